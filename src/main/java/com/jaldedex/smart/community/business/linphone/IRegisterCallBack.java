package com.jaldedex.smart.community.business.linphone;

import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

/**
 * SIP registration result of one proxy config, passed on by LinphoneBusiness.
 */
public interface IRegisterCallBack {

    void onRegisterResult(ProxyConfig proxyConfig, RegistrationState state, String message);
}
