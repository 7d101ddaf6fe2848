/*
 * Stand-in for the media feed of Akamai's AMP Android SDK, which is not served. It reads a JSON feed
 * whose "title" is the clip's title and whose "url" is its stream; "media.a.b" paths look up the
 * feed's other values.
 */
package com.akamai.media;

import org.json.JSONException;
import org.json.JSONObject;

public class AMPFeed {
    private JSONObject mFeed = new JSONObject();
    private String mStreamUrl;

    public void loadFeedFromString(String json) {
        try {
            mFeed = new JSONObject(json);
            mStreamUrl = mFeed.optString("url", null);
        } catch (JSONException e) {
            mFeed = new JSONObject();
        }
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    public String getClipTitle() {
        return mFeed.optString("title", null);
    }

    public String getStringPropertyByPath(String path) {
        String[] keys = path.split("\\.");
        JSONObject node = mFeed;
        for (int i = 1; i < keys.length - 1 && node != null; i++) {
            node = node.optJSONObject(keys[i]);
        }
        return node == null ? null : node.optString(keys[keys.length - 1], null);
    }
}
