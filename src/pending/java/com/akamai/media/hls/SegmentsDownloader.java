package com.akamai.media.hls;

import android.util.Log;

import com.akamai.utils.LogManager;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SegmentsDownloader
{


    private static final String TAG = "Android SDK HW - SegmentsDownloader";

    private String mPrimaryPlaylistUrl;
    private String mBackupPlaylistUrl;

    // Specify if playback is using primary playlist. Otherwise use backup playlist
    private boolean mWorkingWithPrimary = true;

    // The playlist parser
    private PlayListParser mPlaylist = null;

    // Last playlist was changed. This is set to true whenever a new playlist is load
    private boolean mPlaylistChanged = true;

    private boolean mFirstlyLoaded = true;
    private boolean mNextSegmentIsFromSwitch = false;

    // Last downloaded segment (either playlist index or sequence media number)
    private String mLastDownloadedSegmentUrl = null;
    private long mLastDownloadedSegmentMediaSequence = 0;

    // Index of current segment to be processed and downloaded
    private int mCurrentSegmentIndex = -1;

    // Special case: index of current segment for seeking
    private int mSeekingSegmentIndex = -1;

    private SegmentsDownloaderThread mSegmentsDownloaderThread;

    private SegmentProcessingThread mSegmentProcessingThread;

    private MemoryBufferProcessor mProcessor;
    private int mSeekOffset;
    private int mSegmentOffset;

    // Utility variable for initialization of segments downloader for unit testing
    private boolean mCreateForUnitTesting = false;

    // Table of cookies
    private Hashtable<String,String> mCookies;

    // Media sequence ID of last played segment
    private int mLastPlayedSegmentSequence = -1;

    // Value in seconds of start position of playback
    private int mStartPosition = -1;

    // Lock guarding the playlist and segment index access
    private final Lock mLock = new ReentrantLock();

    // Value in seconds of offset of start position of playback
    private int mStartPositionOffset = 0;

    // Start position offset
    private int mTempStartPositionOffset = 0;

    // Last position in DVR returned by getPosition method
    private int mLastDVRPositionReturned = -1;

    public SegmentsDownloader(MemoryBufferProcessor bufferProcessor, String primaryPlaylistUrl,
            String backupPlaylistUrl, Hashtable<String,String> cookies, PlayListParser activePlaylist,
            int tempStartPositionOffset, int startPositionOffset, int seekingSegmentIndex)
    {
        if (activePlaylist != null)
            mPlaylist = new PlayListParser(activePlaylist);
        else
            mPlaylist = new PlayListParser();

        mPrimaryPlaylistUrl = primaryPlaylistUrl;
        mBackupPlaylistUrl = backupPlaylistUrl;
        mCookies = cookies;

        // Initialize the buffer processor and segment offsets
        mProcessor = bufferProcessor;
        mTempStartPositionOffset = tempStartPositionOffset;
        mStartPositionOffset = startPositionOffset;
        mSeekingSegmentIndex = seekingSegmentIndex;
        
        LogManager.log(TAG, "Segments Downloader started. Primary: " + mPrimaryPlaylistUrl
                +", Backup: " + mBackupPlaylistUrl);

        // Create downloader and processor threads
        mSegmentsDownloaderThread = new SegmentsDownloaderThread(this);
        mSegmentProcessingThread = new SegmentProcessingThread(this);
    }

    public void start(int lastPlayedItemMediaSeguence, int dvrPosition, int startPosition, boolean isPrimary)
    {
        if (startPosition >= 0)
            mStartPosition = startPosition;

        mWorkingWithPrimary = isPrimary;

        mLastPlayedSegmentSequence = lastPlayedItemMediaSeguence;
        mLastDVRPositionReturned = dvrPosition;
        if (!mCreateForUnitTesting)
        {
            mSegmentsDownloaderThread.start();
            mSegmentProcessingThread.start();
        }
    }

    public int getStreamDuration()
    {
        return mPlaylist.getDuration();
    }

    public int getClientBandwidth()
    {
        return mSegmentProcessingThread.getClientBandwidth();
    }
    
    public long getNumberOfBytesDownloaded()
    {
        return mSegmentProcessingThread.getNumberOfBytesDownloaded()
                + mSegmentsDownloaderThread.getNumberOfBytesDownloaded();
    }

    public boolean isPlayingPrimary()
    {
        return mWorkingWithPrimary;
    }

    public boolean isFailoverAvailable()
    {
        return mBackupPlaylistUrl != null;
    }

    public int getSeekingSegmentIndex()
    {
        return mSeekingSegmentIndex;
    }

    void stop()
    {
        try
        {
            if (mSegmentsDownloaderThread != null)
            {
                LogManager.log(TAG, "Stopping mSegmentsDownloaderThread");
                mSegmentsDownloaderThread.stopThread();
                mSegmentsDownloaderThread.join(250);
                LogManager.log(TAG, "The mSegmentsDownloaderThread is stopped");
            }
            if (mSegmentProcessingThread != null)
            {
                LogManager.log(TAG, "Stopping mSegmentProcessingThread");
                mSegmentProcessingThread.stopThread();
                mSegmentProcessingThread.join(250);
                LogManager.log(TAG, "The mSegmentProcessingThread is stopped");
            }
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, "stopDownloader: " + e.getMessage());
        }
    }

    public int getNumberOfSegmentsInQueue()
    {
        if (mCurrentSegmentIndex != -1)
            return mPlaylist.items().size() - mCurrentSegmentIndex;
        else
            return 0;
    }

    public SeekResult seekTo(int positionInSeconds)
    {
        SeekResult seekResult = null;

        // First check if a valid position is requested
        if (!isLive())
        {
            if (positionInSeconds < 0 || positionInSeconds > getStreamDuration())
            {
                Log.e(TAG, "Invalid position: " + positionInSeconds
                        + ". Stream Duration: " + getStreamDuration());
                return seekResult;
            }
        }
        else
        {
            int segmentsBeforeLiveDuration = getSegmentsBeforeLiveDuration();
            if (positionInSeconds < 0
                    || positionInSeconds > segmentsBeforeLiveDuration)
            {
                Log.e(TAG, "Invalid position: " + positionInSeconds
                        + ". Segments before live duration: "
                        + getSegmentsBeforeLiveDuration());
                return seekResult;
            }
        }

        try
        {
            mLock.lock();

            // Determine the segment and offset in segment from specified position
            mSeekingSegmentIndex = getSeekingSegmentIndex(positionInSeconds);

            // Cancel current download
            mSegmentProcessingThread.cancelCurrentDownload();

            // Set the correct seeking index
            mCurrentSegmentIndex = mSeekingSegmentIndex;

            Log.d(TAG, "Seeking - CurrentSegment: " + mCurrentSegmentIndex);

            if (mCurrentSegmentIndex < 0)
            {
                Log.e(TAG, "seekTo failed");
                mSeekingSegmentIndex = -1;
                return seekResult;
            }

            // Prepare the returning value
            seekResult = new SeekResult();

            // Set the seek offset for the current media segment information
            MediaSegmentsInfo nextSegment = mPlaylist.items().get(
                    mCurrentSegmentIndex);
            nextSegment.setOffset(mSeekOffset);
            nextSegment.setSegmentAfterSeek(true);

            // Set the segment and offset to seeking result
            seekResult.SegmentUrl = nextSegment.getUrlKey();
            seekResult.Offset = mSegmentOffset;
            mLastDVRPositionReturned = -1;
            mTempStartPositionOffset = 0;
            LogManager.log(TAG, "Seeking position: " + positionInSeconds
                    + " mCurrentSegmentIndex: " + mCurrentSegmentIndex + " "
                    + seekResult.SegmentUrl);
        }
        finally
        {
            mLock.unlock();
        }

        return seekResult;
    }

    public boolean isLive()
    {
        return !mPlaylist.isComplete() && !mPlaylist.isEvent();
    }

    public MediaSegmentsInfo getNextMediaSegment()
    {
        // Don't return any segments if no valid playlist is available
        if (!hasNextMediaSegment())
            return null;

        // Since the MediaSegment object will be modified, we need
        // to to write lock here
        mLock.lock();

        try
        {
            // The playlist may have been reloaded since the check above
            if (!hasNextMediaSegment())
                return null;

            // Skip the index in case of seeking
            if (mSeekingSegmentIndex != -1)
            {
                if (mCurrentSegmentIndex != mSeekingSegmentIndex)
                    mCurrentSegmentIndex = mSeekingSegmentIndex;
                mSegmentProcessingThread.resetCancelDownload();
                mSeekingSegmentIndex = -1;
            }
            
            MediaSegmentsInfo nextMediaSegment =
                    mPlaylist.items().get(mCurrentSegmentIndex);

            // Increment the segment's index pointes
            mCurrentSegmentIndex++;

            // Save last downloaded segment's information
            mLastDownloadedSegmentMediaSequence = nextMediaSegment.getMediaSequence();
            mLastDownloadedSegmentUrl = nextMediaSegment.getUrlKey();
            
            if (mNextSegmentIsFromSwitch)
            {
                LogManager.log(TAG, "Next segment is from switch: forcing discontinuity");
                nextMediaSegment.setForceDiscontinuity(true);
                mNextSegmentIsFromSwitch = false;
            }
            
            return nextMediaSegment;
        }
        finally
        {
            mLock.unlock();
        }
    }

    public synchronized void switchPrimaryBackupStreams()
    {
        if (mBackupPlaylistUrl != null)
        {
            mWorkingWithPrimary = (mWorkingWithPrimary == true) ? false : true;

            // This is to switch stream ASAP
            if (mSegmentsDownloaderThread != null)
                mSegmentsDownloaderThread.forcePlaylistUpdate();
            
            mNextSegmentIsFromSwitch = true;
            
            LogManager.log(TAG, "switchPrimaryBackup. Working with primary: "
                    + mWorkingWithPrimary);
        }
        else
        {
            // Playback is working with primary process always
            mWorkingWithPrimary = true;
        }
    }

    public void reportSegmentDownloadIssues()
    {
        if (mSegmentsDownloaderThread != null)
        {
            mSegmentsDownloaderThread.forcePrimaryBackupSwitch();
            mSegmentsDownloaderThread.forcePlaylistUpdate();
        }
    }

    public boolean hasNextMediaSegment()
    {
        mLock.lock();
        try
        {
            return mPlaylist != null
                    && mPlaylist.items() != null
                    && mPlaylist.items().size() != 0
                    && mCurrentSegmentIndex != -1
                    && mCurrentSegmentIndex < mPlaylist.items().size();
        }
        finally
        {
            mLock.unlock();
        }
    }

    public boolean isPlaylistComplete()
    {
        return mPlaylist != null && mPlaylist.isValid() && mPlaylist.isComplete();
    }

    public boolean reloadPlaylist(String playlistUrl, String playlistContent)
    {
        if (mPlaylist != null && mPlaylist.getContentData() != null &&
             mPlaylist.getContentData().equalsIgnoreCase(playlistContent))
        {
            mPlaylistChanged = false;
            return true;
        }

        mLock.lock();

        // Reset current playlist data for new playlist
        mPlaylistChanged = true;
        mCurrentSegmentIndex = -1;

        try
        {
            mPlaylist.load(playlistUrl, playlistContent, mCookies);

            if (mPlaylist.isValid() && mPlaylist.items().size() != 0)
            {
                int itemsCount = mPlaylist.items().size();

                // Processing the segment index pointer (sequence number or playlist index)
                if (!mFirstlyLoaded)
                {
                    boolean found = false;
                    for (int index = 0; index < itemsCount; index++)
                    {
                        MediaSegmentsInfo segmentInfo = mPlaylist.items().get(index);
                        if (mPlaylist.getMediaSequence() != 0)
                        {
                            // Sequence number could be skipped or repeated -> get the next one if found
                            if (segmentInfo.getMediaSequence() > mLastDownloadedSegmentMediaSequence)
                            {
                                found = true;
                                mCurrentSegmentIndex = index;
                                break;
                            }
                        }
                        else
                        {
                            if (segmentInfo.getUrlKey().equalsIgnoreCase(mLastDownloadedSegmentUrl))
                            {
                                found = true;
                                mCurrentSegmentIndex = index + 1;
                                break;
                            }
                        }
                    }

                    // If current segment index is not changed (previous segments are still existing)
                    if (!found)
                    {
                        // Last downloaded segment not found -> start from the default segment
                        if (mCurrentSegmentIndex == -1)
                        {
                            if (isLive())
                            {
                                // Preparing for live streams, set the next segment to the 3rd index from the end
                                if (itemsCount > 3)
                                    mCurrentSegmentIndex = itemsCount - 3;
                                else
                                    mCurrentSegmentIndex = 0;
                            }
                            else
                            {
                                mCurrentSegmentIndex = 0;
                            }
                        }
                    }
                }
                else
                {
                    // First loading -> use prev playback segment last position for seamless playback
                    boolean switchToBegin = true;
                    if (mLastPlayedSegmentSequence != -1)
                    {
                        for (int index = 0; index < itemsCount; index++)
                        {
                            MediaSegmentsInfo segmentInfo = mPlaylist.items().get(index);

                            // The segment has been played -> should start from the next one if it exists
                            if (segmentInfo.getMediaSequence() == mLastPlayedSegmentSequence)
                            {
                                // Get data from the next segment if it exists
                                if (index < itemsCount - 1)
                                {

                                    mCurrentSegmentIndex = index + 1;
                                    switchToBegin = false;
                                }
                                else
                                {
                                    // In case of live streams, the playlist is still growing, so the
                                    // last index + 1 is only used for non-live streams
                                    if (!isLive())
                                    {
                                        mCurrentSegmentIndex = index + 1;
                                        switchToBegin = false;
                                    }
                                }
                            }
                        }
                    }
                    // Specific start position indicated
                    if (mStartPosition != -1)
                    {
                        if (mStartPosition < mPlaylist.getDuration())
                        {
                            mCurrentSegmentIndex = getSeekingSegmentIndex(mStartPosition);
                            mTempStartPositionOffset = mPlaylist.items().get(mCurrentSegmentIndex).getPosition();
                            mStartPositionOffset = mTempStartPositionOffset;
                            MediaSegmentsInfo nextSegment = mPlaylist.items().get(mCurrentSegmentIndex);
                            nextSegment.setOffset(mSeekOffset);
                            switchToBegin = false;
                        }
                        // Start at BEGIN position should be executed once only
                        mStartPosition = -1;
                    }

                    // Switch back to beginning for on demand live configuration
                    LogManager.log(TAG, "Switch to begin...");
                    if (switchToBegin)
                    {
                        // Preparing for live streams, set the next segment to the 3rd index from the end
                        // In case the playlist for live streams is still growing, by setting
                        // next segment index near the last index, it ensures no gap in
                        // downloading segment
                        if (isLive())
                        {
                            if (itemsCount > 3)
                                mCurrentSegmentIndex = itemsCount - 3;
                            else
                                mCurrentSegmentIndex = 0;
                        }
                        else
                        {
                            // Preparing for on-demand streams, set the next segment to 1st index
                            mCurrentSegmentIndex = 0;
                        }
                        
                        MediaSegmentsInfo nextSegment = mPlaylist.items().get(mCurrentSegmentIndex);
                        nextSegment.setSegmentAfterSeek(true);
                    }

                    mFirstlyLoaded = false;
                }

                if (mCurrentSegmentIndex == -1)
                {
                    LogManager.log(TAG, "Invalid playback");
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        finally
        {
            mLock.unlock();
        }

        return true;
    }

    public boolean isPlaylistChanged()
    {
        return mPlaylistChanged;
    }

    public Hashtable<String, String> getCookies()
    {
        return mCookies;
    }

    public String getPlaylistPath()
    {
        return (mWorkingWithPrimary == true) ? mPrimaryPlaylistUrl : mBackupPlaylistUrl;
    }

    public int getLastSegmentDuration()
    {
        int duration = Math.round(mPlaylist.items().get(mPlaylist.items().size() - 1).getDuration());
        return duration;
    }

    public MemoryBufferProcessor getBufferProcessor()
    {
        return mProcessor;
    }

    public PositionResult getPosition(String urlKey, int positionInSegment)
    {
        mLock.lock();
        PositionResult result = new PositionResult();

        boolean found = false;
        int position = 0;
        int segmentDuration = 0;

        try
        {
            PlayListParser playlist = mPlaylist;
            MediaSegmentsInfo segment = playlist.getItemByUrl(urlKey);

            // Check the previous playlist
            if (segment == null)
            {
                playlist = playlist.getLastPlaylist();
                if (playlist != null)
                    segment = playlist.getItemByUrl(urlKey);
            }

            // Check one more previous playlist
            if (playlist != null && segment == null)
            {
                playlist = playlist.getLastPlaylist();
                if (playlist != null)
                    segment = playlist.getItemByUrl(urlKey);
            }

            if (segment != null)
            {
                found = true;
                position = segment.getPosition();
                segmentDuration = Math.round(segment.getDuration());
            }

            Date currentDate = new Date();
            if (found)
            {
                if (mLastDVRPositionReturned == -1)
                    mLastDVRPositionReturned = position;
                
                // Determine correct reporting DVR position
                if (Math.abs(mLastDVRPositionReturned - position) <= segmentDuration)
                    position = mLastDVRPositionReturned;
                else
                    mLastDVRPositionReturned = position;

                // For on-demand streams, always return its date as its calling time
                result.setPositionInDVR(position);
                if (isLive())
                {
                    int timeShift = (getSegmentsBeforeLiveDuration() - position);
                    if (timeShift < 0)
                        timeShift = 0;
                    else
                        timeShift = timeShift * 1000; // Convert to milliseconds
                    
                    result.setPositionAsDate(new Date(currentDate.getTime() - timeShift));
                }
                else
                {
                    result.setPositionAsDate(currentDate);
                }
            }
            else
            {
                if (isLive())
                {
                    // Determine date if no segment is specified
                    result.setPositionAsDate(new Date(currentDate.getTime()
                            - getSegmentsBeforeLiveDuration() * 1000));
                }
                else
                {
                    result.setPositionAsDate(currentDate);
                }
            }
        }
        finally
        {
            mLock.unlock();
        }
        return result;
    }

    public void setCreateForUnitTesting()
    {
        mCreateForUnitTesting = true;
    }
    
    private int getSeekingSegmentIndex(int positionInSeconds)
    {
        if (mPlaylist != null && mPlaylist.items() != null && mPlaylist.items().size() != 0)
        {
            mSegmentOffset = 0;

            try
            {
                mLock.lock();
                int playlistSize = mPlaylist.items().size();
                if (positionInSeconds == getStreamDuration())
                {
                    // special case: seeking to the end returns the last element if it is not live
                    // - if it is live, return length-3
                    if (isLive())
                        return playlistSize - 3;
                    else
                        return playlistSize - 1;
                }

                for (int i = 0; i < playlistSize; i++)
                {
                    int currentSegmentDuration = Math.round(mPlaylist.items()
                            .get(i).getDuration());
                    if (mSegmentOffset + currentSegmentDuration > positionInSeconds)
                    {
                        mSeekOffset = 0;
                        // Only cater for LIVE streams as in unsuccessful playlist reloading,
                        // the previous downloading index is kept for further usage
                        // In VOD streams, seeking doesn't impact on those successful segments
                        // already downloaded
                        if (isLive() && (i > playlistSize - 3))
                        {
                            // If seeking to the end part of the stream, automatically
                            // seek to 3rd item from the last index
                            i = playlistSize - 3;
                        }
                        else
                            mSeekOffset = positionInSeconds - mSegmentOffset;
                        
                        Log.d(TAG, "seekTo segment: " + i
                                + ", offset(s): "
                                + mSeekOffset);
                        return i;
                    }
                    mSegmentOffset += currentSegmentDuration;
                }
            }
            finally
            {
                mLock.unlock();
            }
        }

        // If it reaches here, seeking has not been fulfilled
        return -1;
    }

    public int getMediaSequenceForSegment(String segmentPath)
    {
        mLock.lock();
        try
        {
            MediaSegmentsInfo segment = mPlaylist.getItemByUrl(segmentPath);
            if (segment == null)
                return -1;
            return segment.getMediaSequence();
        }
        finally
        {
            mLock.unlock();
        }
        
    }

    public int getSegmentsBeforeLiveDuration()
    {
        int numberOfSegmentsBeforeLiveDuration = 0;
        mLock.lock();

        try
        {
            PlayListParser currentPlaylist = mPlaylist;
            if (currentPlaylist.items() == null)
            {
                currentPlaylist = currentPlaylist.getLastPlaylist();
                if (currentPlaylist == null)
                    return numberOfSegmentsBeforeLiveDuration;

                if (currentPlaylist.items() == null)
                {
                    currentPlaylist = currentPlaylist.getLastPlaylist();
                    if (currentPlaylist == null || currentPlaylist.items() == null)
                        return numberOfSegmentsBeforeLiveDuration;
                }
            }
            int segmentCount = currentPlaylist.items().size();
            int startSegmentIndex = 0;
            int liveStreamDuration = 0;

            if (segmentCount > 2)
                startSegmentIndex = segmentCount - 3;

            for (int index = startSegmentIndex; index < segmentCount; index++)
            {
                MediaSegmentsInfo segment = currentPlaylist.items().get(index);
                liveStreamDuration += segment.getDuration();
            }
            
            numberOfSegmentsBeforeLiveDuration = currentPlaylist.getDuration()  - liveStreamDuration;
        }
        finally
        {
            mLock.unlock();
        }

        return numberOfSegmentsBeforeLiveDuration;
    }

    public int getStartPositionOffset()
    {
        return mStartPositionOffset;
    }

    public int getTempStartPositionOffset()
    {
        return mTempStartPositionOffset;
    }

    public PlayListParser getPlaylist()
    {
        return mPlaylist;
    }
}
