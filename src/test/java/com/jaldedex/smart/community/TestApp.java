package com.jaldedex.smart.community;

import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.util.SPUtils;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;

import backend.Backend;

/**
 * The application of every test (robolectric.properties): starts the backend stand-in of stubs/
 * once and chooses the test server (saved setting "ip_config"), then starts the app as MyApp does.
 * Tests read the server's state through Backend.get().store().
 */
public class TestApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            Backend.start();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start (ports 8097/8092 taken?)", e);
        }
        SPUtils.put(this, "ip_config", IpConstant.TEST);
        clearDefaultEventBus();
        // what the manifest's FirebaseInitProvider does at process start (Robolectric runs no provider)
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    /**
     * Each test starts the app as a new process would; EventBus's default instance (like
     * FirebaseApp's instances) is a static that outlives a test, and MyApp installs a new one.
     */
    private static void clearDefaultEventBus() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
