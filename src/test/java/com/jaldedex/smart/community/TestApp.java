package com.jaldedex.smart.community;

import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.util.SPUtils;

import java.io.IOException;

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
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        SPUtils.put(this, "ip_config", IpConstant.TEST);
        super.onCreate();
    }
}
