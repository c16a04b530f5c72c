// Stand-in for Linphone's org.linphone.core.InfoMessage: the headers and body of a SIP INFO request.
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class InfoMessage {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Content content;

    InfoMessage() {
    }

    Map<String, String> headers() {
        return headers;
    }

    public Content getContent() {
        return content;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
