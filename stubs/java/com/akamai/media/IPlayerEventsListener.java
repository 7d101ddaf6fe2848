/*
 * Stand-in for the player-events listener of Akamai's AMP Android SDK, which is not served: the
 * player views hand their events (position, finished, started, error, buffering, ...) to it.
 */
package com.akamai.media;

public interface IPlayerEventsListener {
    boolean onPlayerEvent(int eventType);

    boolean onPlayerExtendedEvent(int eventType, int process, int substantialDuring);
}
