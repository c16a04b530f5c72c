// Stand-in for the app's image host (Http.img_url, https://image-bucket.example/): serves over
// HTTPS on 127.0.0.1:443 the files the server keeps (uploaded avatars, face photos and repair
// files, under the paths its answers give) and the notice pictures that the data file names
// (files beside it, e.g. notice/7101.png). stubs/hosts points the host name at this machine. The
// certificate is a self-signed one for that name, kept with its key in image-bucket.p12 (password
// below); the test JVM trusts it through surefire's argLine (javax.net.ssl.trustStore).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class ImageHost {
    static final int PORT = 443;
    static final String PASSWORD = "image-bucket";

    private final Store store;

    private ImageHost(Store store) {
        this.store = store;
    }

    /** The key store: system property backend.imageKeys, else stubs/backend/image-bucket.p12 of the working dir. */
    static Path keyFile() {
        return Paths.get(System.getProperty("backend.imageKeys", "stubs/backend/image-bucket.p12"));
    }

    static HttpsServer start(String host, Store store, Executor executor) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, PORT), 0);
        try (InputStream in = Files.newInputStream(keyFile())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("image host key store " + keyFile(), e);
        }
        server.createContext("/", new ImageHost(store)::serve);
        server.setExecutor(executor);
        server.start();
        return server;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        String path = call.path.substring(1);
        byte[] data = store.picture(path);
        String type = URLConnection.guessContentTypeFromName(path);
        call.send(data == null ? 404 : 200, type == null ? "application/octet-stream" : type, data == null ? new byte[0] : data);
    }
}
