// Stand-in for Linphone's org.linphone.core.AccountCreator: collects user name, password, domain and transport
// and turns them into a ProxyConfig added to its Core (which then registers it).
package org.linphone.core;

public class AccountCreator {
    private final Core core;
    private String username;
    private String password;
    private String domain;
    private TransportType transport = TransportType.Udp;

    AccountCreator(Core core) {
        this.core = core;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    /** Null when user name or domain is missing. */
    public ProxyConfig createProxyConfig() {
        if (username == null || username.isEmpty() || domain == null || domain.isEmpty()) return null;
        ProxyConfig cfg = new ProxyConfig(username, password, domain, transport);
        core.addProxyConfig(cfg);
        return cfg;
    }
}
