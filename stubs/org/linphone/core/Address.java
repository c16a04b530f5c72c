// Stand-in for Linphone's org.linphone.core.Address: a SIP address "Display Name" <sip:user@domain>.
package org.linphone.core;

public class Address {
    private final String displayName;
    private final String username;
    private final String domain;

    Address(String displayName, String username, String domain) {
        this.displayName = displayName;
        this.username = username;
        this.domain = domain;
    }

    /**
     * Reads "sip:user@domain", "user@domain" or "\"Name\" <sip:user@domain>"; null when there is no
     * user@domain in it.
     */
    static Address parse(String text) {
        if (text == null) return null;
        String s = text.trim();
        String name = null;
        int lt = s.indexOf('<');
        if (lt >= 0 && s.indexOf('>', lt) > lt) {
            name = s.substring(0, lt).trim();
            if (name.startsWith("\"") && name.endsWith("\"") && name.length() >= 2) {
                name = name.substring(1, name.length() - 1);
            }
            if (name.isEmpty()) name = null;
            s = s.substring(lt + 1, s.indexOf('>', lt));
        }
        if (s.startsWith("sip:")) s = s.substring(4);
        else if (s.startsWith("sips:")) s = s.substring(5);
        // Linphone's Address keeps URI parameters and splits off the port; here everything after
        // the first ';' is dropped, and "sip:a@h:5060;x=y" gets domain "h:5060".
        int semi = s.indexOf(';');
        if (semi >= 0) s = s.substring(0, semi);
        int at = s.indexOf('@');
        if (at <= 0 || at == s.length() - 1) return null;
        return new Address(name, s.substring(0, at), s.substring(at + 1));
    }

    String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUsername() {
        return username;
    }

    public String asStringUriOnly() {
        return "sip:" + username + "@" + domain;
    }

    @Override
    public String toString() {
        return displayName == null ? asStringUriOnly() : "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }
}
