package no.renrolor.mobil.radio

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host's media session service: on a device the system hands a session's metadata to the
 * controllers of that session; Robolectric's controllers only hold what a test sets. These shadows
 * (named in robolectric.properties) pass a session's metadata on to its controllers and their callbacks.
 */
@Implements(MediaSession::class)
class RelayingMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        // Runs the real setMetadata first, so the session holds the metadata before any controller
        // is told. directlyOn bypasses this shadow, so the call does not recurse.
        Shadow.directlyOn<Unit, MediaSession>(session, MediaSession::class.java, "setMetadata", ClassParameter.from(MediaMetadata::class.java, metadata))
        // Only controllers built on this session's token receive the metadata and their callbacks.
        RelayedMediaController.controllers
            .filter { it.sessionToken == session.sessionToken }
            .forEach { Shadow.extract<ShadowMediaController>(it).executeOnMetadataChanged(metadata) }
    }
}

@Implements(MediaController::class)
class RelayedMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        // Every controller built in this JVM is recorded. The token filter in setMetadata picks
        // out a session's own controllers.
        controllers += controller
    }

    companion object {
        /**
         * CopyOnWriteArrayList lets one thread iterate while another adds a new controller.
         */
        val controllers = CopyOnWriteArrayList<MediaController>()
    }
}
