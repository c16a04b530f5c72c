package com.jaldedex.smart.community;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

/** TEMPORARY (mainweb): until TestApp starts each test's app clean. */
public class MainwebTmpApp extends TestApp {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
