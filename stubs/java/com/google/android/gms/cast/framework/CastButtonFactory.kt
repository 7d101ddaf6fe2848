/*
 * Stand-in for Google's cast framework: sets up the media route (cast) buttons (see CastContext.kt for
 * why it stands in). The buttons look for cast receivers, of which there are none here.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector

object CastButtonFactory {
    private const val CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST"

    @JvmStatic
    fun setUpMediaRouteButton(context: Context, button: MediaRouteButton) {
        button.routeSelector = MediaRouteSelector.Builder()
            .addControlCategory(CAST_CATEGORY)
            .build()
    }
}
