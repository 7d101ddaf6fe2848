/*
 * Callbacks a player uses to report video and audio property changes, buffering start and end,
 * playback completion and errors, each returning an int.
 */
package com.akamai.media;

public interface IStreamPropertiesChange {

	public abstract int onVideoPropertiesChange(int width, int height, int profile, int bitrate);

	public abstract int onAudioPropertiesChange(int nchannel, int samplingRate, int bitrate);

	public abstract int onStartBuffering();

	public abstract int onEndBuffering();

	public abstract int onPlaybackFinished();
	
	public abstract int onError();

}
