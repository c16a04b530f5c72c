// Stand-in for Linphone's org.linphone.core.ProxyConfig: one SIP account (identity, credentials, server,
// transport) that the Core registers with the SIP server (the Door stand-in), and its registration state.
package org.linphone.core;

public class ProxyConfig {
    final String username;
    final String password;
    final String domain;
    final TransportType transport;
    private final Address identityAddress;
    volatile RegistrationState state = RegistrationState.None;

    ProxyConfig(String username, String password, String domain, TransportType transport) {
        this.username = username;
        this.password = password;
        this.domain = domain;
        this.transport = transport;
        this.identityAddress = new Address(null, username, domain);
    }

    public RegistrationState getState() {
        return state;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public AuthInfo findAuthInfo() {
        return new AuthInfo(username, password);
    }

    @Override
    public String toString() {
        return identityAddress.asStringUriOnly() + ";transport=" + transport + " " + state;
    }
}
