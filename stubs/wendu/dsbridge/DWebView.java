// Stand-in for DWebView of DSBridge-Android (wendu.dsbridge, not served by Maven Central): a
// JavaScript bridge over android.webkit.WebView, both ways.
//
// Page to native. The view adds itself to the page as the JavaScript interface "_dsbridge", whose
// one entry point is
//     String _dsbridge.call(String method, String argsJson)
// method is "namespace.name", or just "name" for an object added with a null or empty namespace;
// argsJson is a JSON object {"data": <the argument>, "callback": "<page function name>"}, both
// optional. The call finds the public @JavascriptInterface method of that name on the object
// added with addJavascriptObject(object, namespace), and calls it with the argument (a JSON object
// or array as org.json's JSONObject/JSONArray, else a String, Number or Boolean; null when absent):
//   - name(Object arg): call returns {"code":0,"data":<what it returned>};
//   - name(Object arg, CompletionHandler handler): call returns {"code":0} and each
//     handler.complete(value) runs <callback>(value) in the page through evaluateJavascript,
//     on the main thread;
//   - no such method, or it threw: call returns {"code":-1,"message":"..."}.
// Once the page has set up its handlers it calls _dsbridge.call("_dsb.ready", "{}"); from then
// until the next loadUrl, reload or goBack, isBridgeReady() is true.
// (A test can play the page by calling call(...) directly and reading the script given to
// evaluateJavascript.)
//
// Native to page. callHandler("a.b", args, onReturnValue) runs, through evaluateJavascript, the
// page function window.a.b with the args (as JSON values) and passes its return value, decoded
// from JSON (a JSONObject/JSONArray, String, Number, Boolean or null), to onReturnValue.onValue.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean bridgeReady;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    /** Lets the page call the object's @JavascriptInterface methods as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** True once the current page has said that its handlers are set up. */
    public boolean isBridgeReady() {
        return bridgeReady;
    }

    @Override
    public void loadUrl(String url) {
        bridgeReady = false;
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        bridgeReady = false;
        super.reload();
    }

    @Override
    public void goBack() {
        bridgeReady = false;
        super.goBack();
    }

    /** The page's entry point into native methods; see the top of this file. */
    @JavascriptInterface
    public String call(String method, String argsJson) {
        JSONObject result = new JSONObject();
        try {
            if ("_dsb.ready".equals(method)) {
                bridgeReady = true;
                return result.put("code", 0).toString();
            }
            int dot = method.lastIndexOf('.');
            String namespace = dot < 0 ? "" : method.substring(0, dot);
            String name = method.substring(dot + 1);
            JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            Object arg = args.opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            String callback = args.optString("callback", null);
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return error(result, "no object for namespace \"" + namespace + "\"");
            }
            Method async = findMethod(target, name, Object.class, CompletionHandler.class);
            if (async != null) {
                async.invoke(target, arg, (CompletionHandler<Object>) value -> answerPage(callback, value));
                return result.put("code", 0).toString();
            }
            Method sync = findMethod(target, name, Object.class);
            if (sync == null) {
                return error(result, "no method " + method);
            }
            Object value = sync.invoke(target, arg);
            return result.put("code", 0).put("data", JSONObject.wrap(value)).toString();
        } catch (InvocationTargetException e) {
            return error(result, String.valueOf(e.getCause()));
        } catch (JSONException | IllegalAccessException e) {
            return error(result, String.valueOf(e));
        }
    }

    private static Method findMethod(Object target, String name, Class<?>... parameterTypes) {
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String error(JSONObject result, String message) {
        try {
            return result.put("code", -1).put("message", message).toString();
        } catch (JSONException e) {
            return "{\"code\":-1}";
        }
    }

    private void answerPage(String callback, Object value) {
        if (callback == null || callback.isEmpty()) {
            return;
        }
        String script = callback + ".apply(null," + new JSONArray().put(JSONObject.wrap(value)) + ")";
        runOnMainThread(() -> evaluateJavascript(script, null));
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONArray jsonArgs = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                jsonArgs.put(JSONObject.wrap(arg));
            }
        }
        String script = "(function(){var f=window,p=" + JSONObject.quote(method) + ".split('.');"
                + "for(var i=0;i<p.length&&f;i++){f=f[p[i]];}"
                + "return typeof f==='function'?f.apply(null," + jsonArgs + "):null;})()";
        runOnMainThread(() -> evaluateJavascript(script, value -> {
            if (handler == null) {
                return;
            }
            Object decoded = null;
            try {
                decoded = value == null ? null : new JSONTokener(value).nextValue();
            } catch (JSONException e) {
                decoded = value;
            }
            handler.onValue((T) (decoded == JSONObject.NULL ? null : decoded));
        }));
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
