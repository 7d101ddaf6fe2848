/*
 * Stand-in for the audio output of the native renderer of Akamai's AMP Android SDK. The renderer's
 * native library is not part of the project, so there is no audio interface to set up.
 */
package com.akamai.media;

import android.util.Log;

class AudioController {
    void InitializeAudioInterface() {
        Log.w("AudioController", "no native renderer: audio interface not initialized");
    }
}
