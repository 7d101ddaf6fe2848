/*
 * Sends lifecycle events to a SpringMobile tracker, each as a map whose "ac" entry names the
 * event: started, foreground, background or closed. The constructor builds the tracker and appends
 * a suffix to its private user-agent field through reflection. If any of that throws, the error is
 * logged and springMobile may stay null, which every commit checks for. The start time and started
 * flag are static, so all instances share them. Foreground and background events are sent only
 * after applicationStarted has run and more than three seconds have passed.
 */
package no.renrolor.mobil.radio;

import android.content.Context;

import de.ixravan.mobile.SpringMobile;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class TnsTracker {

    public static final String TNS_USER_AGENT_SUFFIX = "_app_";

    private static boolean started;
    private static long startTime;
    private SpringMobile springMobile;

    public TnsTracker(Context context) {
        String customerId = "YOUR_CUSTOMER_ID";
        String segmentId = "YOUR_SEGMENT_ID";
        try {
            springMobile = new SpringMobile(customerId, segmentId, context);
            Field userAgentField = SpringMobile.class.getDeclaredField("userAgentString");
            userAgentField.setAccessible(true);
            Object oldUserAgent = userAgentField.get(springMobile);

            userAgentField.set(springMobile, oldUserAgent + TNS_USER_AGENT_SUFFIX);
        } catch (Exception e) {
            Timber.e(e, "Failed to set UserAgent suffix");

            e.printStackTrace();
        }
    }

    public void applicationStarted() {
        started = true;

        startTime = System.currentTimeMillis() / 1000;

        Map<String, Object> params = new HashMap<>();
        params.put("ac", "spring.STARTED");

        if (springMobile != null)
            springMobile.commit(params);
    }

    private boolean applicationStartCompleted() {
        // Compares whole seconds: with startTime 100, the check fails at 103 and passes from 104,
        // so foreground and background events in the first three seconds after start are dropped.
        return started
                && startTime > 0
                && (System.currentTimeMillis() / 1000 > (startTime + 3));
    }

    public void applicationEnteredForeground() {
        if (applicationStartCompleted()) {
            Map<String, Object> params = new HashMap<>();
            params.put("ac", "spring.FOREGROUND");

            if (springMobile != null)
                springMobile.commit(params);
        }
    }

    public void applicationEnteredBackground() {
        if (applicationStartCompleted()) {
            Map<String, Object> params = new HashMap<>();
            params.put("ac", "spring.BACKGROUND");

            if (springMobile != null)
                springMobile.commit(params);
        }
    }

    public void applicationClosed() {
        Map<String, Object> params = new HashMap<>();
        params.put("ac", "spring.CLOSED");

        if (springMobile != null)
            springMobile.commit(params);
    }

}
