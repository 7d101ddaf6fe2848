/*
 * Assembles a survey URL by appending query parameters to a base URL. Setters store values and
 * return the builder for chaining, so calls can be strung together before build(). build() always
 * emits p8=app first, then p0 through p7 in that order, one for each field that is non-null.
 * Values are appended exactly as given, with no encoding.
 */
package de.peltezo.owa.lib.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class URLBuilder {

    private String baseUrl;
    private String deviceId;
    private String timeStamp;
    private String sampleID;
    private String site;
    private String appName;
    private String libVersion;
    private String backLink;
    private String displayname;

    public URLBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public URLBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public URLBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public URLBuilder setBackLink(String backLink) {
        this.backLink = backLink;
        return this;
    }

    public URLBuilder setLibVersion(String libVersion) {
        this.libVersion = libVersion;
        return this;
    }

    public URLBuilder setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public URLBuilder setSite(String site) {
        this.site = site;
        return this;
    }

    public URLBuilder setSampleID(String sampleID) {
        this.sampleID = sampleID;
        return this;
    }

    public URLBuilder setDisplayname(String displayname) {
        this.displayname = displayname;
        return this;
    }

    public String build() {

        String urlString = baseUrl;
        List<String> pList = new ArrayList<String>(Arrays.asList("p8=app"));

        if (displayname != null) {
            pList.add("p0=" + displayname);
        }

        if (deviceId != null) {
            pList.add("p1=" + deviceId);
        }

        if (timeStamp != null) {
            pList.add("p2=" + timeStamp);
        }

        if (sampleID != null) {
            pList.add("p3=" + sampleID);
        }

        if (site != null) {
            pList.add("p4=" + site);
        }

        if (appName != null) {
            pList.add("p5=" + appName);
        }

        if (libVersion != null) {
            pList.add("p6=" + libVersion);
        }

        if (backLink != null) {
            pList.add("p7=" + backLink);
        }

        // A base that already carries a query string is continued with &; otherwise ? opens the
        // query.
        if (baseUrl.contains("?") || pList.size() <= 0) {
            urlString += "&";
        } else {
            urlString += "?";
        }

        for (String item : pList) {
            urlString += item;

            // Places & between items but not after the last one, using each item's list position.
            if ((pList.indexOf(item) + 1) < pList.size()) {
                urlString += "&";
            }
        }

        return urlString;
    }
}
