package com.jaldedex.smart.community.bean;

/**
 * An intercom account of the first account API (POST /communities/app/license/account). No field
 * of it is read: the app fetches its accounts with getCloudAccount (CloudAccountBean2) and
 * getCloudAccountV2 (CloudAccountBeanV2).
 */
public class CloudAccountBean {
}
