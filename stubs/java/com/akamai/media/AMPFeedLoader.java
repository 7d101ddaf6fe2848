/*
 * Stand-in for the feed loader of Akamai's AMP Android SDK, which is not served: it downloads a feed
 * in the background and hands it (or null, when it can't be had) to its listener.
 */
package com.akamai.media;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class AMPFeedLoader extends AsyncTask<String, Void, AMPFeed> {

    public interface AMPFeedLoaderListener {
        void feedLoaded(AMPFeed feed);
    }

    private final AMPFeedLoaderListener mListener;

    public AMPFeedLoader(AMPFeedLoaderListener listener) {
        mListener = listener;
    }

    @Override
    protected AMPFeed doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            AMPFeed feed = new AMPFeed();
            feed.loadFeedFromString(out.toString("UTF-8"));
            return feed;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AMPFeed feed) {
        mListener.feedLoaded(feed);
    }
}
