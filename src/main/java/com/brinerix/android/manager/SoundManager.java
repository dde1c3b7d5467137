/*
 * Plays a click sound through one shared SoundPool, which is built and loaded on the first call.
 */
package com.brinerix.android.manager;

import android.content.Context;
import android.media.SoundPool;

import com.brinerix.android.R;

public class SoundManager {
    private static SoundPool soundPool;
    private static int clickSound;

    public static void positiveClick(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().build();
            // The sample id returned by load is kept in clickSound and reused for every later
            // play. The context is only used on this first call.
            clickSound = soundPool.load(context, R.raw.click, 1);
        }
        soundPool.play(clickSound, 1, 1, 0, 0, 1);
    }
}
