package com.jaldedex.smart.community.bean;

/**
 * A community of the community list.
 */
public class CommunitiesListBean {

    private String communityId;
    private String communityName;
}
