package com.jaldedex.smart.community.bean;

/**
 * A home page notice. createDt is "date'T'time"; titleImgUrl is relative to Http.img_url.
 */
public class HomePageNotice2Bean {

    private String noticeId;
    private String title;
    private String content;
    private String createDt;
    private String titleImgUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDt() {
        return createDt;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }
}
