package com.jaldedex.smart.community.bean;

/**
 * Result of a registration.
 */
public class RegisterResultBean {

    private String userId;
}
