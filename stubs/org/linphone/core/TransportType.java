// Stand-in for Linphone's org.linphone.core.TransportType: the SIP transport a proxy config uses.
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls, Dtls
}
