// Stand-in for OnReturnValue of DSBridge-Android (wendu.dsbridge, not served by Maven Central):
// receives what a page function called by DWebView.callHandler returned.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
