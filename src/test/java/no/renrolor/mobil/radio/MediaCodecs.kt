package no.renrolor.mobil.radio

import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The host's audio decoder: Robolectric has no media codecs, so the player's PCM streams (the WAV files
 * of the API stand-in) go through a codec that hands the samples on as they are.
 */
object MediaCodecs {
    private const val RAW_DECODER = "robolectric.audio.raw.decoder"
    private const val BUFFER_SIZE = 64 * 1024

    /**
     * Called before each test by RadioAppRule. Adds one decoder that accepts raw audio only and
     * copies each input buffer to output unchanged.
     */
    fun register() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW) }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder()
                .setName(RAW_DECODER)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
        // Input and output buffers are both 64 × 1024 = 65536 bytes. Equal sizes guarantee that
        // output.put(input) always fits.
        ShadowMediaCodec.addDecoder(RAW_DECODER, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output -> output.put(input) })
    }
}
