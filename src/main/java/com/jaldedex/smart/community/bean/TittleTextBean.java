/*
 * Describes a title bar as a hiddenBar int, a title string and two lists of items for its left and
 * right sides. Left and Right carry identical fields (type, fontSize, fontColor, text,
 * localImageIndex and remoteImageUrl) and differ only in their toString prefix, so keeping them in
 * step means editing both. Every value is set through plain setters with no checks.
 */
package com.jaldedex.smart.community.bean;

import java.util.List;

public class TittleTextBean {

    /**
     * Defaults to 0; nothing here restricts it to particular values.
     */
    private int hiddenBar;
    private String title;
    /**
     * left and right start null, not empty, so code iterating them has to check for null first.
     */
    private List<Left> left;
    private List<Right> right;

    public void setHiddenBar(int hiddenBar) {
        this.hiddenBar = hiddenBar;
    }

    public int getHiddenBar() {
        return hiddenBar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLeft(List<Left> left) {
        this.left = left;
    }

    public List<Left> getLeft() {
        return left;
    }

    public void setRight(List<Right> right) {
        this.right = right;
    }

    public List<Right> getRight() {
        return right;
    }

    /**
     * Lists print through List.toString, which calls each element's toString, so the output nests
     * Left{...} and Right{...} entries; a null list prints as null.
     */
    @Override
    public String toString() {
        return "TittleTextBean{" +
                "hiddenBar=" + hiddenBar +
                ", title='" + title + '\'' +
                ", left=" + left +
                ", right=" + right +
                '}';
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing TittleTextBean,
     * and code outside must create it as outerBean.new Left().
     */
    public class Left {
        private int type;
        private int fontSize;
        /**
         * Kept as a raw string; no colour format is parsed or checked here.
         */
        private String fontColor;
        private String text;
        /**
         * localImageIndex and remoteImageUrl are independent; this class doesn't decide which one
         * applies, and localImageIndex defaults to 0.
         */
        private int localImageIndex;
        private String remoteImageUrl;

        public int getLocalImageIndex() {
            return localImageIndex;
        }

        public void setLocalImageIndex(int localImageIndex) {
            this.localImageIndex = localImageIndex;
        }

        public String getRemoteImageUrl() {
            return remoteImageUrl;
        }

        public void setRemoteImageUrl(String remoteImageUrl) {
            this.remoteImageUrl = remoteImageUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        /**
         * String fields are quoted and int fields are not, e.g. Left{type=1, fontSize=14,
         * fontColor='null', text='Home', ...} when fontColor is unset.
         */
        @Override
        public String toString() {
            return "Left{" +
                    "type=" + type +
                    ", fontSize=" + fontSize +
                    ", fontColor='" + fontColor + '\'' +
                    ", text='" + text + '\'' +
                    ", localImageIndex=" + localImageIndex +
                    ", remoteImageUrl='" + remoteImageUrl + '\'' +
                    '}';
        }
    }

    /**
     * Same shape and rules as Left, including being a non-static inner class; only its toString
     * prefix differs.
     */
    public class Right {

        private int type;
        private int fontSize;
        private String fontColor;
        private String text;
        private int localImageIndex;
        private String remoteImageUrl;

        public int getLocalImageIndex() {
            return localImageIndex;
        }

        public void setLocalImageIndex(int localImageIndex) {
            this.localImageIndex = localImageIndex;
        }

        public String getRemoteImageUrl() {
            return remoteImageUrl;
        }

        public void setRemoteImageUrl(String remoteImageUrl) {
            this.remoteImageUrl = remoteImageUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return "Right{" +
                    "type=" + type +
                    ", fontSize=" + fontSize +
                    ", fontColor='" + fontColor + '\'' +
                    ", text='" + text + '\'' +
                    ", localImageIndex=" + localImageIndex +
                    ", remoteImageUrl='" + remoteImageUrl + '\'' +
                    '}';
        }
    }

}
