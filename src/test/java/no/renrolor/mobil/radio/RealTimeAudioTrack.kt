package no.renrolor.mobil.radio

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer

/**
 * The host's sound output: Robolectric's audio track counts everything written as played at once, so a
 * player would run through a stream as fast as it can read it. This one (named in robolectric.properties)
 * plays in the app's time: the play head moves at the track's sample rate while it plays, and it takes no
 * more than its buffer holds ahead of the head.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    /**
     * Counts in frames, not bytes, like the head position and the buffer size; flush sets both
     * back to zero.
     */
    private var framesWritten = 0L
    private var framesPlayed = 0L
    private var playing = false
    private var lastUpdate = 0L

    private val frameSize: Int
        get() = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
            else -> 2
        }

    /** Moves the play head on by the time passed while playing, no further than what has been written. */
    private fun update() {
        val now = SystemClock.elapsedRealtime()
        // At 44100 Hz, 100 ms of playing moves the head 4410 frames. It never passes
        // framesWritten, so when writes fall behind, the head waits where the data ends.
        if (playing) framesPlayed = minOf(framesWritten, framesPlayed + (now - lastUpdate) * track.sampleRate / 1000)
        lastUpdate = now
    }

    private fun accept(size: Int): Int {
        update()
        // Free room in bytes: the buffer's frames less those written but not yet played. This can
        // go below zero, hence the clamp below.
        val free = (track.bufferSizeInFrames - (framesWritten - framesPlayed)) * frameSize
        // Rounded down to whole frames, so a write never splits a frame: with 16-bit stereo
        // (4-byte frames), 10 bytes become 8.
        return minOf(size.toLong(), free.coerceAtLeast(0)).toInt() / frameSize * frameSize
    }

    @Implementation
    override fun play() {
        // Brings lastUpdate up to now before playing starts, so time spent stopped is not counted
        // as played.
        update()
        super.play()
        playing = true
    }

    @Implementation
    protected fun native_pause() {
        update()
        playing = false
    }

    @Implementation
    protected fun native_stop() {
        update()
        playing = false
    }

    @Implementation
    override fun flush() {
        super.flush()
        // Run after the parent's flush so the head counts again from now, from zero.
        update()
        framesWritten = 0
        framesPlayed = 0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        update()
        return framesPlayed.toInt()
    }

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, offset: Int, size: Int, format: Int, isBlocking: Boolean): Int {
        val accepted = accept(size)
        // A full buffer takes nothing and returns 0 without passing the write on.
        if (accepted == 0) return 0
        val written = super.native_write_native_bytes(buffer, offset, accepted, format, isBlocking)
        // Only the bytes the parent reports written are counted, never the bytes asked for.
        if (written > 0) framesWritten += written / frameSize
        return written
    }

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, isBlocking: Boolean): Int {
        val accepted = accept(size)
        if (accepted == 0) return 0
        val written = super.native_write_byte(data, offset, accepted, format, isBlocking)
        if (written > 0) framesWritten += written / frameSize
        return written
    }
}
