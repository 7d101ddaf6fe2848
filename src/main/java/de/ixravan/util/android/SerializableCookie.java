/*
 * Wraps an HttpCookie and its URI so both can pass through Java serialization. Both fields are
 * transient, so writeObject and readObject write and read the cookie attributes and the URI string
 * themselves, in one fixed order. Max age is stored as an absolute time in seconds and turned back
 * into remaining seconds on read, with -1 kept unchanged.
 */
package de.ixravan.util.android;

import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Encapsulates the serialization process to {@link HttpCookie}.
 */
public class SerializableCookie implements Serializable {

    /**
     * Must stay unchanged, or streams written earlier can no longer be read back.
     */
    static final long serialVersionUID = 251606380854672213L;

    /**
     * Transient, so default serialization skips both fields and the custom methods below carry
     * them instead.
     */
    private transient HttpCookie cookie;
    private transient URI uri;

    public SerializableCookie(URI uri, HttpCookie cookie) {
        this.uri = uri;
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    public URI getURI() {
        return uri;
    }

    /**
     * The write order here must match readObject exactly; reordering or adding a field breaks
     * existing stored data. Both cookie and uri must be non-null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        // Store an absolute expiry time in seconds unless the cookie is a session cookie (-1)
        long storedMaxAge = cookie.getMaxAge() == -1 ? cookie.getMaxAge() : cookie.getMaxAge() + System.currentTimeMillis() / 1000;
        // Example: max age 3600 written at 1,000,000 seconds is stored as 1,003,600.
        out.writeLong(storedMaxAge);
        
        out.writeBoolean(cookie.getSecure());
        out.writeObject(cookie.getComment());
        out.writeObject(uri.toString());

        if (PersistentCookieStore.debug) {
            Log.d("SerializableCookie", "serialized cookie " + cookie.getName() + "=" + cookie.getName() + " maxAge " + storedMaxAge);
        }
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        HttpCookie deserializedCookie = new HttpCookie(name, value);
        deserializedCookie.setDomain((String) in.readObject());
        deserializedCookie.setPath((String) in.readObject());
        deserializedCookie.setVersion(in.readInt());
        long storedMaxAge = in.readLong();
        // Continuing the example, a read at 1,000,600 gives 3000 seconds left; once the stored
        // time has passed, the result is zero or negative.
        if (storedMaxAge == -1) {
            deserializedCookie.setMaxAge(storedMaxAge);
        } else {
            deserializedCookie.setMaxAge(storedMaxAge - (System.currentTimeMillis() / 1000));
        }
        if (PersistentCookieStore.debug) {
            Log.d("SerializableCookie", "created new cookie " + name + " maxAge " + deserializedCookie.getMaxAge());
        }
        
        deserializedCookie.setSecure(in.readBoolean());
        deserializedCookie.setComment((String) in.readObject());
        String uriString = null;
        // Any failure reading or parsing the URI is logged, not thrown, so uri stays null while
        // the cookie is still restored below.
        try {
            uriString = (String) in.readObject();
            uri = new URI(uriString);
        } catch (URISyntaxException e) {
            Log.e("Read Cookies Error","Unable to deserialize cookie, because the syntax of the uri is wrong: " + uriString, e);
        } catch (Exception e) {
            Log.e("Read Cookies Error","Unable to deserialize cookie uri", e);
        }
        cookie=deserializedCookie;
    }
}
