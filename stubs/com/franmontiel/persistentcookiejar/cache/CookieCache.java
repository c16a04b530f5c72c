// Stand-in for the CookieCache interface of the PersistentCookieJar library
// (com.franmontiel.persistentcookiejar, not served by Maven Central): the cookies held in memory.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing a held one with the same name, domain, path and flags. */
    void addAll(Collection<Cookie> cookies);
}
