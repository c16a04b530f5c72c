package com.jaldedex.smart.community.bean;

/**
 * A home page notice of the older notice call.
 */
public class HomePageNoticeBean {

    private String noticeId;
    private String title;
    private String content;
}
