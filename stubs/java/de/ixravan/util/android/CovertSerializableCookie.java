/*
 * Stand-in for the cookie serialiser of Kantar/TNS Gallup's "spring" SDK, which is not served: the
 * SDK's SerializableCookie with the expiry members that PersistentCookieStore reads.
 */
package de.ixravan.util.android;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Date;

public class CovertSerializableCookie extends SerializableCookie {

    public CovertSerializableCookie(URI uri, HttpCookie cookie) {
        super(uri, cookie);
    }

    public boolean hasExpired() {
        return getCookie().hasExpired();
    }

    public String getExpireDateString() {
        long maxAge = getCookie().getMaxAge();
        return maxAge == -1 ? "session" : new Date(System.currentTimeMillis() + maxAge * 1000).toString();
    }
}
