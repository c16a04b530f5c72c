package com.jaldedex.smart.community.bean;

/**
 * A setting of a community: configId names it, configValue holds it.
 */
public class CommunityConfigBean {

    private int configId;
    private int configValue;

    public int getConfigId() {
        return configId;
    }

    public int getConfigValue() {
        return configValue;
    }
}
