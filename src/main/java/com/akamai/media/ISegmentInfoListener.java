package com.akamai.media;

/**
* Interface used to pass segment info events from the player.
*
*/
public interface ISegmentInfoListener {
	public boolean onPlayerExtendedEvent(int eventType, String name, int value);
	
	public boolean onPlayerExtendedEvent(int eventType, String name, byte[] value);
	
	/**
	 * Event type codes passed as eventType to onPlayerExtendedEvent.
	 */
	public static final int PLAYER_EVENT_SEGMENT_DOWNLOADED = 1;
	public static final int PLAYER_EVENT_CURRENT_SEGMENT_INFO = 2;
}
