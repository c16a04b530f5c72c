// Stand-in for CompletionHandler of DSBridge-Android (wendu.dsbridge, not served by Maven
// Central): how an asynchronous native method added with DWebView.addJavascriptObject gives the
// page its answer (see DWebView).
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
