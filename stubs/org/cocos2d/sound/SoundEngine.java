// Stand-in for the cocos2d-android engine (not the engine's code): there is no sound device here,
// so each call logs what it would play, with the resource id.
package org.cocos2d.sound;

import android.content.Context;
import android.util.Log;

public class SoundEngine {
    private static final String TAG = "SoundEngine";
    private static SoundEngine sharedEngine;

    public static synchronized SoundEngine sharedEngine() {
        if (sharedEngine == null) {
            sharedEngine = new SoundEngine();
        }
        return sharedEngine;
    }

    public static synchronized void purgeSharedEngine() {
        sharedEngine = null;
    }

    public void preloadEffect(Context context, int resId) {
        Log.d(TAG, "preloadEffect " + resId);
    }

    public void preloadSound(Context context, int resId) {
        Log.d(TAG, "preloadSound " + resId);
    }

    public void playEffect(Context context, int resId) {
        Log.d(TAG, "playEffect " + resId);
    }

    public void playSound(Context context, int resId, boolean loop) {
        Log.d(TAG, "playSound " + resId + (loop ? " loop" : ""));
    }

    public void pauseSound() {
        Log.d(TAG, "pauseSound");
    }

    public void resumeSound() {
        Log.d(TAG, "resumeSound");
    }

    /**
     * The volume is only logged and never stored, so it changes nothing for any sound, whereas the
     * engine applies it to the music it plays.
     */
    public void setSoundVolume(Float volume) {
        Log.d(TAG, "setSoundVolume " + volume);
    }

    public void realesAllSounds() {
        Log.d(TAG, "realesAllSounds");
    }

    public void realesAllEffects() {
        Log.d(TAG, "realesAllEffects");
    }
}
