/*
 * Stand-in for the ring-buffer entry of Kantar/TNS Gallup's "spring" SDK, which is not served: an
 * object with the time it was buffered.
 */
package de.ixravan.util.android;

import java.io.Serializable;

public class BufferObject implements Serializable {
    private final Object object;
    private final long createTime = System.currentTimeMillis();

    public BufferObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public long getCreateTime() {
        return createTime;
    }
}
