// Stand-in for the app's backend server (the user center, the community service and the web host
// that IpConstant names for the test server: http://app.test-service.example:8097/ for the API,
// :8092/ for web pages), with the image host of Http.img_url (ImageHost). A small working server
// on the JDK's HTTP server, keeping its own state (Store) from a starting data file.
//
// Start alone, from the project folder (it needs only gson):
//   G=$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar
//   javac -d /tmp/backend -cp $G stubs/backend/*.java && java -cp /tmp/backend:$G backend.Backend [data.json]
// It listens on 127.0.0.1:8097, 127.0.0.1:8092 and, over HTTPS, 127.0.0.1:443 for the image host
// (stubs/hosts points both host names there; port 443 needs root or a lowered
// net.ipv4.ip_unprivileged_port_start) and
// prints each one-time code it "sends" (no SMS or mail gateway can be had).
// Tests start it in-process with Backend.start() and read its state through Backend.get().store().
//
// Every answer is the app's JsonResult {"statusCode","message","success","result"}, statusCode
// "200" for success. Every API request must carry the signed query of StringUtil.toEncryption:
// sign = SHA-256 hex of "appUuid=..&tenantUuid=..&ts=..&key=<secret>" over those of the three
// keys present, in that order; a bad one is refused with "400". Calls that need a session answer
// "3001" without a valid session cookie.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    public static final String HOST = "127.0.0.1";
    public static final int API_PORT = 8097;
    public static final int WEB_PORT = 8092;
    private static final String STOP_KEY = "backend.stop";
    /** Keys of the signed query, in the order the app signs them. */
    private static final String[] SIGNED_KEYS = {"appUuid", "tenantUuid", "ts"};

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private static class Route {
        boolean session;
        Handler handler;
    }

    private static Backend running;

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final WebPages webPages;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer api;
    private HttpServer web;
    private HttpsServer images;
    private ExecutorService executor;

    private Backend(Store store) {
        this.store = store;
        new UserCenter(store).register(this);
        new Homes(store).register(this);
        webPages = new WebPages(store);
    }

    /** The data file: system property backend.data, else stubs/backend/data.json of the working dir. */
    public static Path dataFile() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    /**
     * Starts the server on the test ports once; later calls return the running one. A server that
     * another class loader of this JVM started (a test sandbox of another configuration) is
     * stopped first, through the stop action kept in the system properties.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Object other = System.getProperties().remove(STOP_KEY);
            if (other instanceof Runnable) ((Runnable) other).run();
            running = start(HOST, API_PORT, WEB_PORT, dataFile());
            Runnable stop = running::stop;
            System.getProperties().put(STOP_KEY, stop);
        }
        return running;
    }

    public static synchronized Backend get() {
        return running;
    }

    public static Backend start(String host, int apiPort, int webPort, Path data) throws IOException {
        Backend backend = new Backend(new Store(data));
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        backend.api = HttpServer.create(new InetSocketAddress(host, apiPort), 0);
        backend.api.createContext("/", exchange -> backend.handle(exchange, false));
        backend.api.setExecutor(backend.executor);
        backend.web = HttpServer.create(new InetSocketAddress(host, webPort), 0);
        backend.web.createContext("/", exchange -> backend.handle(exchange, true));
        backend.web.setExecutor(backend.executor);
        backend.api.start();
        backend.web.start();
        backend.images = ImageHost.start(host, backend.store, backend.executor);
        return backend;
    }

    public Store store() {
        return store;
    }

    public synchronized void stop() {
        api.stop(0);
        web.stop(0);
        images.stop(0);
        executor.shutdownNow();
        synchronized (Backend.class) {
            if (running == this) running = null;
        }
    }

    void route(String method, String path, boolean session, Handler handler) {
        Route route = new Route();
        route.session = session;
        route.handler = handler;
        routes.put(method + " " + path, route);
    }

    private void handle(HttpExchange exchange, boolean webHost) throws IOException {
        Call call;
        try {
            call = new Call(exchange);
        } catch (IOException e) {
            exchange.close();
            return;
        }
        Route route = routes.get(call.method + " " + call.path);
        if (route == null && webHost) {
            webPages.serve(call);
            return;
        }
        try {
            if (route == null) throw new ApiError(ApiError.NOT_FOUND, "handler not found");
            Object result;
            synchronized (store) {
                store.purgeRemoved();
                checkSign(call.query);
                if (route.session) {
                    call.user = store.sessionUser(call.cookie(UserCenter.SESSION_COOKIE));
                    if (call.user == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "not logged in");
                }
                result = route.handler.handle(call);
            }
            answer(call, "200", "success", result);
        } catch (ApiError e) {
            answer(call, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(call, "500", "internal server error", null);
        }
    }

    private void checkSign(Map<String, String> query) throws ApiError {
        StringBuilder text = new StringBuilder();
        for (String key : SIGNED_KEYS) {
            String value = query.get(key);
            if (value != null) text.append(key).append('=').append(value).append('&');
        }
        text.append("key=").append(store.data.secret);
        if (!Store.sha256(text.toString()).equalsIgnoreCase(String.valueOf(query.get("sign")))) {
            throw new ApiError(ApiError.BAD_PARAMETER, "sign check failure");
        }
    }

    private void answer(Call call, String statusCode, String message, Object result) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("statusCode", statusCode);
        body.put("message", message);
        body.put("success", "200".equals(statusCode));
        body.put("result", result);
        call.send(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        Path data = args.length > 0 ? Paths.get(args[0]) : dataFile();
        start(HOST, API_PORT, WEB_PORT, data);
        System.out.println("backend: API on http://" + HOST + ":" + API_PORT + "/, web pages on http://" + HOST + ":" + WEB_PORT
                + "/, images on https://" + HOST + ":" + ImageHost.PORT + "/");
        // the server's threads are daemons: keep the process alive
        Object forever = new Object();
        synchronized (forever) {
            while (true) {
                try {
                    forever.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
