// Stand-in for Linphone's org.linphone.core.Transports: the local SIP ports per transport (0 = off,
// -1 = let the core pick a free port).
package org.linphone.core;

public class Transports {
    int udpPort;
    int tcpPort;
    int tlsPort;
    int dtlsPort;

    Transports(int udpPort, int tcpPort, int tlsPort, int dtlsPort) {
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
        this.tlsPort = tlsPort;
        this.dtlsPort = dtlsPort;
    }

    public void setTcpPort(int port) {
        this.tcpPort = port;
    }

    public void setTlsPort(int port) {
        this.tlsPort = port;
    }

    public void setDtlsPort(int port) {
        this.dtlsPort = port;
    }

    @Override
    public String toString() {
        return "udp " + udpPort + ", tcp " + tcpPort + ", tls " + tlsPort + ", dtls " + dtlsPort;
    }
}
