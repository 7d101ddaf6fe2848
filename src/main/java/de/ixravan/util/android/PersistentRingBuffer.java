package de.ixravan.util.android;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Queue mirrored to ".buffer.ser" in the given folder. Each push and each pop that removes an
 * element rewrites the whole file. The comparator only tests equality and never orders anything.
 */
public class PersistentRingBuffer {
    private static final boolean DEBUG = false;
    private static final String TAG = PersistentRingBuffer.class.getSimpleName();

    /**
     * list to store all the elements
     */
    public List<Object> buffer;
    private File bufferFile;
    private Comparator comparator;

    /**
     * defines the max size of the buffer, used to decide
     * when the oldest elements are dropped
     */
    private int size;

    /**
     * Creates a new RingBuffer with the specified size
     *
     * @param size the max size of the ringbuffer
     */
    public PersistentRingBuffer(int size, File folder) throws IOException {
        this(size, folder, null);
    }

    /**
     * Creates a new RingBuffer with the specified size and comparator
     *
     * @param size the max size of the ringbuffer
     */
    public PersistentRingBuffer(int size, File folder, Comparator comparator) throws IOException {
        this.size = size;
        this.buffer = new LinkedList<Object>();
        this.comparator = comparator;

        // The result is ignored. If the folder is missing, createNewFile below throws IOException
        // out of the constructor.
        folder.mkdirs();

        this.bufferFile = new File(folder.getAbsolutePath() + File.separator + ".buffer.ser");

        // A new file gets an empty stream written at once, so readBuffer sees a valid stream
        // header.
        if (!this.bufferFile.exists()) {
            this.bufferFile.createNewFile();
            writeBuffer();
        }

        // Elements read before a failed read are kept.
        readBuffer();
    }

    /**
     * Returns the current number of elements
     *
     * @return the size
     */
    public int size() {
        return this.buffer.size();
    }

    /*
     * Convenience method to remove the first element
     */
    private Object dropFirst() {
        return dropFirst(null);
    }

    /*
     * Convenience method to remove the first element only
     * if it matches the given object (or the given object is null)
     */
    private Object dropFirst(Object object) {

        synchronized (this.buffer) {
            if (this.buffer.size() > 0) {
                if ((object != null) && ((this.comparator == null) || (this.comparator.compare(buffer.get(0), object) != 0))) {
                    return null;
                }
                return this.buffer.remove(0);
            }
            return null;
        }
    }

    /*
     * Convenience method to remove the last element
     */
    private Object dropLast() {
        // Throws on an empty list; push calls this only after isLast found a tail element.
        synchronized (this.buffer) {
            return this.buffer.remove(this.buffer.size() - 1);
        }
    }

    /*
     * Convenience method to add the given element at the end of the buffer
     */
    private void appendTail(Object object) {
        synchronized (this.buffer) {
            this.buffer.add(object);
        }
    }

    /*
     * Convenience method to check whether the given element is
     * equals to the last element in this buffer
     */
    private boolean isLast(Object object) {

        // without a comparator no element is considered equal
        if (this.comparator == null) {
            return false;
        }

        synchronized (this.buffer) {
            if (this.buffer.size() > 0) {
                if (this.comparator.compare(buffer.get(buffer.size() - 1), object) == 0) {
                    return true;
                }
                else {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Stores the given parameter in the ringbuffer
     *
     * @param p the element to be stored
     * @return always true
     */
    public synchronized boolean push(Object p) {
        if (p == null) {
            throw new NullPointerException("parameter may not be null");
        }
        synchronized (this.buffer) {
            // if the last element is the same as the current, replace it
            if (isLast(p)) {
                dropLast();
            }

            // Trimming runs before the append, so the list can end with size + 1 elements. With
            // size 3, the list holds 4 after the fourth push.
            while (buffer.size() > this.size) {
                dropFirst();
            }
            appendTail(p);

            writeBuffer();
        }
        return true;
    }

    /**
     * Removes and returns the oldest element from the ringbuffer.
     *
     * @return the next element
     */
    public synchronized Object pop() {
        return pop(null);
    }

    /**
     * Pops the first entry from the buffer iff it
     * matches the argument.
     *
     * @param object the element the first entry has to match, or null for any
     * @return the matching element or null
     */
    public synchronized Object pop(Object object) {
        Object o = null;

        synchronized (this.buffer) {
            if (buffer.size() > 0) {
                o = dropFirst(object);
                if (o != null) {
                    writeBuffer();
                }
            }
            else {
                throw new NoSuchElementException();
            }
        }

        return o;
    }

    /**
     * Returns the next element from the ringbuffer without consuming it.
     *
     * @return the next element
     */
    public synchronized Object peek() {
        if (buffer.size() > 0) {
            return buffer.get(0);
        }
        else {
            throw new NoSuchElementException();
        }
    }

    /*
     * Try to save the buffer to disk
     */
    protected void writeBuffer() {
        try {
            synchronized (this.buffer) {
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(this.bufferFile));
                for (Object obj : this.buffer) {
                    oos.writeObject(obj);
                }
                oos.flush();
                oos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * Try to read the buffer from disk
     */
    protected void readBuffer() {
        if (!this.bufferFile.exists()) {
            return;
        }
        synchronized (this.buffer) {
            this.buffer.clear();

            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(this.bufferFile));
                Object obj = null;
                while ((obj = ois.readObject()) != null) {
                    this.buffer.add(obj);
                }
            } catch (EOFException e) {
                // ignored, just ran at the end of the (or an empty) bufferfile
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
