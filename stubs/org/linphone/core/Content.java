// Stand-in for Linphone's org.linphone.core.Content: a typed text body (type/subtype plus UTF-8 text).
package org.linphone.core;

public class Content {
    private String type;
    private String subtype;
    private String text;

    Content() {
    }

    String getType() {
        return type;
    }

    String getSubtype() {
        return subtype;
    }

    public String getStringBuffer() {
        return text;
    }

    public void setUtf8Text(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
