/*
 * Downloads media segments one at a time on a background thread, optionally through a local
 * netsession proxy, decrypts AES-encrypted ones and hands each to the MemoryBufferProcessor
 * obtained from the SegmentsDownloader. run loops until stopThread sets mStop, waiting while the
 * processor's queue is full and retrying failed downloads. After repeated 404s or empty responses
 * it asks the SegmentsDownloader for a primary/backup switch when failover is available.
 * Cancellation goes through the HttpDownloader's cancel flag, which run clears after dropping the
 * canceled segment. run also ends on a failed download with an empty queue, on a decrypt failure,
 * or when processBuffer rejects a buffer.
 */
package com.akamai.media.hls;

import android.os.Build;
import android.util.Log;

import com.akamai.utils.LogManager;

import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class SegmentProcessingThread extends Thread {

    private static final String TAG = "Android SDK HW - SegmentProcessingThread";
    /**
     * Volatile because stopThread writes it from another thread while run polls it between every
     * download and sleep.
     */
    private volatile boolean mStop;
    private HttpDownloader mHttpLoader;
    /**
     * Per-segment retry cap; with a 200 ms sleep after each failure, 40 failures take about 8
     * seconds, and the 20th is where a failover switch is requested.
     */
    private final int MAX_DOWNLOAD_RETRIES = 40;
    /**
     * Normal queue limit; run lowers it to 2 once the downloader has hit an out of memory
     * condition.
     */
    private final int MAX_SEGMENTS_IN_QUEUE = 4;
    /**
     * Running total of raw, still-encrypted segment bytes; run resets it to 0 each time it starts.
     */
    private long mNumberOfBytesDownloaded;
    private SegmentsDownloader mSegmentsDownloader;
    /**
     * The real segment URL is URL-encoded into the query string of this local endpoint.
     */
    private String NETSESSION_URL_FORMAT = "http://127.0.0.1:9421/api?function=serveFile&url=%s";
    /**
     * Cleared after the first failed download through the netsession interface in mode 1, so later
     * segments go direct until run starts again.
     */
    private boolean mNetsessionInterfaceWorking = true;

    static {
        // Puts the Spongycastle provider first on x86 devices from Ice Cream Sandwich through
        // KitKat Watch, so the Cipher.getInstance call in decryptSegment resolves to it there.
        if (Build.CPU_ABI.startsWith("x86")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                Log.d(TAG, "Enabling Spongycastle libs");
                Security.insertProviderAt(new BouncyCastleProvider(), 1);
            }
        }
    }

    public SegmentProcessingThread (SegmentsDownloader segmentsDownloader) {
        mSegmentsDownloader = segmentsDownloader;
        mHttpLoader = new HttpDownloader();
    }

    public void stopThread() {
        // The flag is set before the cancel so that, when the canceled loadFile returns, run sees
        // mStop and returns instead of retrying.
        mStop = true;
        Thread threadCancel = new Thread(new Runnable() {

            @Override
            public void run() {
                mHttpLoader.cancelDownload();
            }
        });
        threadCancel.start();
    }

    public long getNumberOfBytesDownloaded() {
        return mNumberOfBytesDownloaded;
    }

    /**
     * run clears this flag itself after a canceled download; callers only need it when the thread
     * is not running.
     */
    public void resetCancelDownload() {
        mHttpLoader.resetCancelDownload();
    }

    @Override
    public void run() {
        super.run();
        LogManager.log(TAG ,"Running Segment Processing Thread: " + mStop);
        boolean switchPrimaryBackup = false;
        mNumberOfBytesDownloaded = 0;
        mNetsessionInterfaceWorking = true;
        MemoryBufferProcessor bufferProcessor = mSegmentsDownloader.getBufferProcessor();

        while (!mStop) {
            try {
                boolean noNextSegment = !mSegmentsDownloader.hasNextMediaSegment();
                // Wait while there is no segment or the buffer queue is full, unless processing is forced.
                // The queue limit is lowered after an out of memory condition.
                if (noNextSegment || (bufferProcessor.getBuffersInQueue() >= (mHttpLoader.isOutOfMemoryRaised() ? 2 : MAX_SEGMENTS_IN_QUEUE) && !bufferProcessor.forceBufferProcessing())) {
                    sleep(200);
                    continue;
                }
                byte[] data = null;
                boolean skipSegment = false;
                int fileRetry = 0;
                MediaSegmentsInfo mediaSegment = mSegmentsDownloader.getNextMediaSegment();
                if (mediaSegment == null)
                    sleep(200);
                if (mediaSegment == null)
                    continue;
                // Mode 2 always uses the proxy, mode 1 uses it until a failure; any other value
                // downloads directly.
                int netsessionMode = mSegmentsDownloader.getBufferProcessor().getNetsessionMode();
                mHttpLoader.setCookies(mSegmentsDownloader.getCookies());

                // Mode 2 always goes through the local netsession interface, mode 1 only while it keeps working
                String url;
                if (netsessionMode == 2 || (netsessionMode == 1 && mNetsessionInterfaceWorking))
                    url = String.format(NETSESSION_URL_FORMAT, URLEncoder.encode(mediaSegment.getUrl(), "UTF-8"));
                else
                    url = mediaSegment.getUrl();

                // Ends on success, on cancel, on stop, on a failover break, or after
                // MAX_DOWNLOAD_RETRIES failures.
                while (fileRetry < MAX_DOWNLOAD_RETRIES && !mStop) {
                    LogManager.log(TAG, "Downloading: " + url);
                    data = mHttpLoader.loadFile(url, mediaSegment.getRangeHeader(), false);

                    if (mStop) {
                        return;
                    }

                    if (data != null) {
                        // An empty body is treated as a failure: data becomes null and skipSegment
                        // lets the failover rule below apply as it does for a 404.
                        if (data.length == 0) {
                            LogManager.error(TAG, "Segment data size is 0");
                            skipSegment = true;
                            data = null;
                        }
                        else {
                            skipSegment = false;
                        }
                    }

                    // Checked before data so a canceled download is never counted as a retry.
                    if (mHttpLoader.getDownloadCanceled()) {
                        LogManager.log(TAG, "Download canceled (" + url + "). Going to next segment");
                        break;
                    }
                    else if (data == null) {
                        fileRetry++;
                        LogManager.error(TAG, "Failed to load media segment: " + mediaSegment.getUrlKey() + " (" + url + "). Number of retries: " + fileRetry + ". Last HTTP code: " + mHttpLoader.getLastHttpResponseCode());
                        if (netsessionMode == 1 && mNetsessionInterfaceWorking) {
                            LogManager.log(TAG, "There was an error while using the netsession interface");
                            mNetsessionInterfaceWorking = false;
                            // The switch to the direct URL also holds for all later segments,
                            // since mNetsessionInterfaceWorking stays false.
                            url = mediaSegment.getUrl();
                        }

                        if (mHttpLoader.getLastHttpResponseCode() == 0) {
                            // With no HTTP code the counter wraps from 40 back to 0, so connection
                            // failures keep retrying until the download succeeds, is canceled or
                            // the thread stops.
                            if (fileRetry == MAX_DOWNLOAD_RETRIES) {
                                fileRetry = 0;
                            }
                        }
                        else if ((mHttpLoader.getLastHttpResponseCode() == 404) || skipSegment) {
                            // Set primary / backup switch flag for 404 or for empty files
                            if (mSegmentsDownloader.isFailoverAvailable() && fileRetry == MAX_DOWNLOAD_RETRIES / 2) {
                                switchPrimaryBackup = true;
                                break;
                            }
                        }

                        sleep(200);
                    }
                    else {
                        break;
                    }
                }

                if (mStop) {
                    return;
                }

                if (mHttpLoader.getDownloadCanceled()) {
                    // Reset the flag from cancel download
                    mHttpLoader.resetCancelDownload();
                    continue;
                }

                if (switchPrimaryBackup) {
                    switchPrimaryBackup = false;
                    LogManager.log(TAG, "Primary/backup switch requested by thread processing segments");
                    // The failed segment is not retried here; the next pass takes whatever
                    // getNextMediaSegment returns after the switch.
                    mSegmentsDownloader.reportSegmentDownloadIssues();
                    // Wait up to 5 seconds before going on
                    for (int i = 0; i < 20 && !mStop; i++) {
                        sleep(250);
                    }
                    continue;
                }

                // Retries ran out. With nothing queued, playback cannot go on, so the error is
                // recorded and the thread ends; otherwise the segment is skipped.
                if (data == null) {
                    LogManager.error(TAG, "Failed to load media segment: " + mediaSegment.getUrlKey());
                    int buffersInQueue = bufferProcessor.getBuffersInQueue();
                    if (buffersInQueue == 0) {
                        LogManager.error(TAG, "No buffers in queue. Stopping...");
                        bufferProcessor.setLastErrorCode(0, mHttpLoader.getLastHttpResponseCode());
                        return;
                    }
                    else {
                        LogManager.error(TAG, "There are " + buffersInQueue + " buffers in queue. Retrying...");
                        continue;
                    }
                }

                // Counted before decryption, so this total reflects bytes received over the
                // network.
                mNumberOfBytesDownloaded += data.length;

                if (mediaSegment.getKeyInfo() != null) {
                    data = decryptSegment(mediaSegment, data);
                    if (data == null) {
                        LogManager.error(TAG, "Failed to decrypt media segment: " + mediaSegment.getUrlKey());
                        return;
                    }
                }

                // A second check catches a cancel that arrived while the segment was being
                // decrypted.
                if (mHttpLoader.getDownloadCanceled()) {
                    // Reset the flag from cancel download
                    mHttpLoader.resetCancelDownload();
                    continue;
                }

                LogManager.log(TAG, "Processing... " + mediaSegment.getUrl());
                // A segment is last only when the playlist is complete and nothing follows it.
                boolean lastSegment = mSegmentsDownloader.isPlaylistComplete() && !mSegmentsDownloader.hasNextMediaSegment();

                if (lastSegment)
                    LogManager.log(TAG, "Last segment of the stream");

                boolean success = bufferProcessor.processBuffer(mediaSegment.getUrlKey(), data, bufferProcessor.getBandwidth(), lastSegment, mediaSegment.forceDiscontinuity(), mediaSegment.getPosition(), mediaSegment.getOffset(), mediaSegment.isSegmentAfterSeek());
                if (success) {
                    // Cleared so only the first segment processed after a seek carries the
                    // after-seek flag; a false result from processBuffer ends the thread.
                    mediaSegment.setSegmentAfterSeek(false);
                }
                else {
                    LogManager.log(TAG, "Returning...");
                    return;
                }

            } catch (InterruptedException e) {
                // An interrupt only cuts a sleep short; the loop goes on and ends only through
                // mStop or the returns above.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions raised while stopping are not reported; otherwise the error code is
                // recorded and the loop moves on to the next segment.
                if (!mStop) {
                    LogManager.error(TAG, "Unexpected exception");
                    bufferProcessor.setLastErrorCode(0, mHttpLoader.getLastHttpResponseCode());
                }
            }

        }

        LogManager.log(TAG, "Segment Processing Returning");
    }

    /**
     * Decrypts with AES in CBC mode and PKCS7 padding using the key from KeyInfo; it returns null
     * on any caught crypto error or out of memory, which run treats as fatal.
     */
    private byte[] decryptSegment(MediaSegmentsInfo mediaSegment, byte[] data) {
        byte[] decryptedData = null;
        KeyInfo keyInfo = mediaSegment.getKeyInfo();

        // Without an explicit IV, the media sequence number is used as a big-endian IV
        byte[] iv = keyInfo.getIV();
        // Example: media sequence 258 (0x00000102) gives iv bytes 12 to 15 as 0x00, 0x00, 0x01,
        // 0x02, with bytes 0 to 11 left at zero.
        if (iv == null) {
            iv = new byte[16];
            int mediaSequence = mediaSegment.getMediaSequence();
            iv[12] = (byte)(mediaSequence >>> 24);
            iv[13] = (byte)(mediaSequence >>> 16);
            iv[14] = (byte)(mediaSequence >>> 8);
            iv[15] = (byte)mediaSequence;
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            SecretKey secretKey = new SecretKeySpec(keyInfo.getKeyData(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            decryptedData = cipher.doFinal(data);
        } catch (NoSuchPaddingException e) {
            LogManager.error(TAG, e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            LogManager.error(TAG, e.getLocalizedMessage());
        } catch (InvalidKeyException e) {
            LogManager.error(TAG, e.getLocalizedMessage());
        } catch (InvalidAlgorithmParameterException e) {
            LogManager.error(TAG, e.getLocalizedMessage());
        } catch (BadPaddingException e) {
            LogManager.error(TAG, e.getLocalizedMessage());
        } catch (IllegalBlockSizeException e) {
            LogManager.error(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            LogManager.error(TAG, e.getLocalizedMessage());
        }

        return decryptedData;
    }

    public int getClientBandwidth() {
        // The value comes from the HttpDownloader's own measurement of its downloads.
        return mHttpLoader.getBandwidth();
    }

    public void cancelCurrentDownload() {
        // Unlike stopThread, this leaves mStop false: run drops the current segment, clears the
        // flag and moves on to the next one.
        mHttpLoader.cancelDownload();
    }

}
