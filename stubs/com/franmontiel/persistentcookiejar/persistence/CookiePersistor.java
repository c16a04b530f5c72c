// Stand-in for the CookiePersistor interface of the PersistentCookieJar library
// (com.franmontiel.persistentcookiejar, not served by Maven Central): where cookies outlive the
// process.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);
}
