/*
 * Describes one stream variant by bitrate, frame size, video codec and profile, and audio codec,
 * and carries it across Android components as a Parcelable. Values are set only by the two
 * constructors and read through getters, so an instance does not change afterwards; compareTo
 * orders variants by bitrate alone.
 */
package com.akamai.media.hls;

import android.os.Parcel;
import android.os.Parcelable;

public class VariantItem implements Parcelable, Comparable<VariantItem>
{
    private int     mBitrate;
    private int     mWidth;
    private int     mHeight;
    private String  mProfile        = "";
    private String  mVideoCodec     = "";
    private String  mAudioCodec     = "";
    
    /**
     * Lets Parcel readers rebuild items through the Parcel constructor and allocate typed arrays
     * of them.
     */
    public static final Parcelable.Creator<VariantItem> CREATOR = new Parcelable.Creator<VariantItem>()
    {
        public VariantItem createFromParcel(Parcel in) 
        {
            return new VariantItem(in);
        }
     
        public VariantItem[] newArray(int size) 
        {
            return new VariantItem[size];
        }
    };

    public VariantItem(int bitrate, int width, int height, String videoCodec, String videoProfile, String audioCodec)
    {
        mBitrate    = bitrate;
        mWidth      = width;
        mHeight     = height;
        mProfile    = videoProfile;
        mVideoCodec = videoCodec;
        mAudioCodec = audioCodec;
    }
    
    /**
     * Reads three ints then three strings in exactly the order writeToParcel writes them;
     * reordering either side would shift values into the wrong fields.
     */
    public VariantItem(Parcel in) 
    {
        mBitrate    = in.readInt();
        mWidth      = in.readInt();
        mHeight     = in.readInt();
        mProfile    = in.readString();
        mVideoCodec = in.readString();
        mAudioCodec = in.readString();
    }
    
    public int getBitrate()
    {
        return mBitrate;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public String getVideoProfile() {
        return mProfile;
    }
    
    public String getVideoCodec()
    {
        return mVideoCodec;
    }
    
    public String getAudioCodec()
    {
        return mAudioCodec;
    }

    @Override
    public int describeContents() 
    {
            return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeInt(mBitrate);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mProfile);
        dest.writeString(mVideoCodec);
        dest.writeString(mAudioCodec);
    }
    
    /**
     * Only bitrate counts: a 1280x720 and a 1920x1080 variant both at 2000000 compare as 0, while
     * 800000 against 2000000 gives -1, so sorting yields ascending bitrate.
     */
    @Override
    public int compareTo(VariantItem another)
    {
        return mBitrate == another.mBitrate ? 0 : mBitrate < another.mBitrate ? -1 : 1;
    }
}
