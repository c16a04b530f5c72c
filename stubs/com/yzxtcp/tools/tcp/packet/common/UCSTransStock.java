// Stand-in for UCSTransStock of the cloud talk SDK (com.yzxtcp): the payload of a transparent message; the SDK asks it
// for the text to send.
package com.yzxtcp.tools.tcp.packet.common;

public abstract class UCSTransStock {
    public abstract String onTranslate();
}
