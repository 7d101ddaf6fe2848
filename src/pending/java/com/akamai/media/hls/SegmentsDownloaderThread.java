/*
 * Runs a background loop that keeps an HLS variant playlist fresh for a SegmentsDownloader. Each
 * pass waits until mReloadTime, then either, once the playlist is complete, waits for the
 * remaining segments to be taken and ends, or downloads the playlist with retries and hands the
 * text to SegmentsDownloader for parsing, after which the next reload is scheduled. stopThread,
 * forcePlaylistUpdate and forcePrimaryBackupSwitch steer the loop through the stop flag, reload
 * time and switch flag it shares with them.
 */
package com.akamai.media.hls;

import android.text.format.Time;
import android.util.Log;

import com.akamai.utils.LogManager;

public class SegmentsDownloaderThread extends Thread
{
    /**
     * Caps load attempts per reload; with 200 ms between failures that is about eight seconds of
     * sleeping before giving up.
     */
    private final int MAX_DOWNLOAD_RETRIES = 40;
    private final static String TAG = "Android SDK HW - SegmentsDownloaderThread";

    private SegmentsDownloader  mSegmentsDownloader;

    /**
     * Set by forcePrimaryBackupSwitch and consumed at the next load attempt in reloadPlaylist,
     * which switches streams once and clears it.
     */
    private boolean             mForcePlaylistSwitch = false;
    private volatile boolean    mStop;

    private HttpDownloader      mHttpLoader;

    private Time                mReloadTime = null;
    private Time                mLastFailoverTime = null;
    /**
     * Counts consecutive reloads that found the playlist unchanged; it stretches the next delay
     * and resets to 0 on any change.
     */
    private int                 mUnchangedCount = 0;
    private int                 mStreamDuration = 0;


    private int mLastSegmentDuration = 0;
    private long mNumberOfBytesDownloaded = 0;

    public SegmentsDownloaderThread(SegmentsDownloader segmentsDownloader)
    {
        mSegmentsDownloader = segmentsDownloader;

        mStop = false;

        mReloadTime = new Time();

        this.mHttpLoader = new HttpDownloader();
    }

    /**
     * The flag ends both the run loop and the retry loop at their next check; cancelling the
     * download on a separate thread lets this call return without waiting on it.
     */
    public void stopThread()
    {
        mStop = true;

        Thread t = new Thread(new Runnable() 
        {
            public void run() 
            {
                mHttpLoader.cancelDownload();
            }
        });

        t.start();
    }

    /**
     * Moves the reload time to now, so the waiting loop in run stops sleeping within about 200 ms
     * and reloads.
     */
    public void forcePlaylistUpdate() 
    {
        if (mReloadTime != null) 
        {
            mReloadTime.setToNow();
        }
    }

    public long getNumberOfBytesDownloaded()
    {
       return mNumberOfBytesDownloaded;
    }

    public void run()
    {
        super.run();

        Log.i(TAG, "Running Segment Downloader Thread: " + mStop);

        mNumberOfBytesDownloaded = 0;

        try
        {
            while(mStop == false)
            {
                if (mReloadTime != null) {
                    // Reload time needs to be checked even for the first time, not just after reloading
                    // the playlist
                    Time now = new Time();
                    now.setToNow();

                    // Time.compare(now, time) returns a negative value if now < time
                    if (Time.compare(now, mReloadTime) < 0) {
                        sleep(200);
                        continue;
                    }
                }

                boolean bPlaylistRealoaded = false;
                // A complete playlist is not reloaded again: the thread waits in 200 ms steps
                // until no media segment remains, then marks itself stopped and ends.
                if (mSegmentsDownloader.isPlaylistComplete()) 
                {
                    while(mSegmentsDownloader.hasNextMediaSegment() && mStop == false) 
                    {
                        sleep(200);
                    }

                    if (mStop == false) {
                        LogManager.log(TAG, "Playlist is completed");
                        mStop = true;
                    } else {
                        LogManager.log(TAG, "Thread 1: returning *");
                    }
                    return;
                } 
                else 
                {
                    bPlaylistRealoaded = reloadPlaylist();
                    // A failed download or parse ends the thread; run makes no later attempt.
                    if (bPlaylistRealoaded == false) 
                    {
                        LogManager.error(TAG, "Failed to reload a playlist");
                        return;
                    }
                }
            }
            LogManager.log(TAG, "Thread 1: returning");
        } catch (Exception e) {
            LogManager.error(TAG, "Error in thread: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * A request within 8000 ms of the last accepted one is dropped: calls at 0 s and 5 s set the
     * flag once, while one at 9 s sets it again.
     */
    public synchronized void forcePrimaryBackupSwitch()
    {
        Time currentTime = new Time();
        currentTime.setToNow();

        // ignore switch requests made within 8 seconds of the last one
        if (mLastFailoverTime == null || (currentTime.toMillis(true) - mLastFailoverTime.toMillis(true)) > 8000 ) {
            mForcePlaylistSwitch = true;
            mLastFailoverTime = currentTime;
        }
    }

    private boolean reloadPlaylist()
    {
        boolean bRes = false;
        int nRetry = 0;

        mHttpLoader.setCookies(mSegmentsDownloader.getCookies());

        byte[] arPlaylistData = null;
        String sPlaylistPath = null;

        while (nRetry < MAX_DOWNLOAD_RETRIES)
        {
            if (mStop) {
                break;
            }

            // After 20 failed attempts, a 404 on the last load asks for a primary/backup switch,
            // which the check below carries out at once unless one was accepted in the previous 8
            // seconds.
            if (mHttpLoader.getLastHttpResponseCode() == 404 && nRetry == (MAX_DOWNLOAD_RETRIES/2) )
            {
                LogManager.log(TAG, "Primary/backup switch requested by playlist thread");
                forcePrimaryBackupSwitch();
            }

            if (mForcePlaylistSwitch)
            {
                LogManager.log(TAG, "Primary/backup switch executed by playlist thread and ordered by segment thread");
                mSegmentsDownloader.switchPrimaryBackupStreams();
                mForcePlaylistSwitch = false;
            }

            sPlaylistPath = mSegmentsDownloader.getPlaylistPath();
            arPlaylistData = mHttpLoader.loadFile(sPlaylistPath, null, false);
            // A null or empty body counts as a failure and is retried.
            if (arPlaylistData != null && arPlaylistData.length != 0)
            {
                break;
            }
            else 
            {
                nRetry++;
                LogManager.error(TAG, "Failed to load variant playlist: " + mSegmentsDownloader.getPlaylistPath() +". Number of retries: " + String.valueOf(nRetry) + ". Last HTTP code: " + mHttpLoader.getLastHttpResponseCode());
                try
                {
                    sleep(200);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // The error code is reported only when the loop gave up without a stop request, since
        // stopping can also leave no data.
        if (arPlaylistData == null)
        {
            if (mStop == false)
            {
                mSegmentsDownloader.getBufferProcessor().setLastErrorCode(0, mHttpLoader.getLastHttpResponseCode());
            }
        }
        else
        {
            mNumberOfBytesDownloaded += arPlaylistData.length;

            String sPlaylistData = new String(arPlaylistData);

            bRes = mSegmentsDownloader.reloadPlaylist(sPlaylistPath, sPlaylistData);
            if (bRes == false)
            {
                LogManager.error(TAG, "ReloadPlaylist: Failed to parse variant playlist");
            }
            else
            {
                mLastSegmentDuration = mSegmentsDownloader.getLastSegmentDuration();
                // A reported duration of 0 would make every reload delay 0, so 10 seconds is used
                // instead.
                if (mLastSegmentDuration == 0) 
                {
                    mLastSegmentDuration = 10; // Default to 10 seconds
                }

                if (mSegmentsDownloader.isPlaylistChanged() == false)
                {
                    // The delay for an unchanged playlist grows with mUnchangedCount and is then
                    // cut to two thirds: with 6 s segments the waits are 4000, 6000, then 12000 ms
                    // for every later unchanged reload, and with the 10 s default the first is
                    // 6666 ms.
                    long lTimeoutValue = 0;
                    if (mUnchangedCount == 0)
                    {
                        lTimeoutValue = mLastSegmentDuration * 1000;
                    }
                    else if (mUnchangedCount == 1)
                    {
                        lTimeoutValue = mLastSegmentDuration * 1500;
                    }
                    else
                    {
                        lTimeoutValue = mLastSegmentDuration * 3000;
                    }

                    // reload only after 2/3 of the duration time passed
                    lTimeoutValue = (lTimeoutValue * 2)/3;

                    mUnchangedCount++;
                    mReloadTime.setToNow();
                    mReloadTime.set(mReloadTime.toMillis(false) + lTimeoutValue);
                }
                else
                {
                    mUnchangedCount = 0;

                    // A changed playlist is reloaded after one full segment duration, such as 6000
                    // ms for 6 s segments.
                    long lTimeoutValue = mLastSegmentDuration * 1000;
                    mReloadTime.setToNow();
                    mReloadTime.set(mReloadTime.toMillis(false) + lTimeoutValue);
                }
            }
        }

        return bRes;
    }
    
    public int getStreamDuration() {
        return mStreamDuration;
    }

}
