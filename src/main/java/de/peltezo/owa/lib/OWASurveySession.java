package de.peltezo.owa.lib;

import android.content.Context;

import de.peltezo.owa.lib.service.OWAService;
import de.peltezo.owa.lib.service.OWAServiceImpl;
import de.peltezo.owa.lib.utils.OWALogger;
import de.ixravan.mobile.SpringMobile;
import de.ixravan.mobile.qsi.QSIClient;

/**
 * This class is responsible for managing the survey session. To interact with the library you need to call the
 * {@link #initSession(Context, QSIClient, SpringMobile)} method and after this the {@link #startSession()} method. Call the
 * {@link #terminateSession()} method to clean up the current session.
 */
public class OWASurveySession {

    private static final String TAG = OWASurveySession.class.getName();
    /**
     * The one active service. Null means no session has been initialized or it has been cleared.
     * Being static, there is at most one session per process.
     */
    private static OWAService mService;

    /**
     * Private constructor to prevent creation of class
     */
    private OWASurveySession() {
    }

    /**
     * Initializes all necessary parameters to prepare a session. Any previous session is cleared first.
     *
     * @param context
     *            the context the {@link OWASurveySession} belongs to
     * @param qsiClient
     *            preconfigured qsi client
     * @param springMobile
     *            instance of the Spring Mobile library used to send measure points
     */
    public static void initSession(Context context, QSIClient qsiClient, SpringMobile springMobile) {
        // Each missing argument returns before clearSession, so a failed init leaves any previous
        // session and its stored data in place.
        if (context == null) {
            OWALogger.logDebugMessage(TAG, "Missing ApplicationContext.");
            return;
        }

        if (springMobile == null) {
            OWALogger.logDebugMessage(TAG, "Missing Spring Library Client.");
            return;
        }

        if (qsiClient == null) {
            OWALogger.logDebugMessage(TAG, "Missing QSI.");
            return;
        }
        // The old service clears its stored data before the new one is created, so values from the
        // last session are not reused.
        clearSession();
        mService = new OWAServiceImpl(context, qsiClient, springMobile);
        OWALogger.logDebugMessage(TAG, "Session initialized.");
    }

    /**
     * Starts a session
     */
    public static void startSession() {
        if (mService == null) {
            OWALogger.logDebugMessage(TAG, "Initialize the session first.");
            return;
        }
        mService.checkUserInvitation();
        OWALogger.logDebugMessage(TAG, "Session started.");
    }

    /**
     * Terminates a session
     */
    public static void terminateSession() {
        if (mService == null) {
            OWALogger.logDebugMessage(TAG, "Initialize the session first.");
            return;
        }
        OWALogger.logDebugMessage(TAG, "Terminating Session.");
        clearSession();
        OWALogger.logDebugMessage(TAG, "Session terminated.");
    }

    /**
     * Enables/disables the debugging log mode
     *
     * @param enabled
     *            <code>true</code> if the debugging mode should be enabled, otherwise <code>false</code>
     */
    public static void setDebuggingEnabled(boolean enabled) {
        // This sets the logger mode globally and works with or without a session, so it can be
        // called before initSession.
        OWALogger.mode = enabled ? DebugMode.ON : DebugMode.OFF;
    }

    /**
     * Triggers the clear of the session
     */
    private static void clearSession() {
        // The null check makes repeated clears, and clears before any init, a no-op.
        if (mService != null) {
            mService.clear();
            mService = null;
        }
    }
}
