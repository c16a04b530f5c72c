/*
 * Holds one banner's Uri string; the no-argument constructor leaves it null until setUri.
 */
package com.jaldedex.smart.community.bean;

public class BannerViewBean {

    private String Uri;

    public BannerViewBean(){}
    public BannerViewBean(String uri){
        this.Uri=uri;
    }

    public String getUri() {
        return Uri;
    }

    public void setUri(String uri) {
        Uri = uri;
    }
}
