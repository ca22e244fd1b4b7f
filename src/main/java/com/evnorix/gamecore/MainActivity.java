/*
 * Fills MainActivityBase's preloadSound hook: each raw resource in the list goes into the shared
 * SoundEngine with preloadEffect, one at a time in list order, and the menu music then goes in
 * with preloadSound, using this activity as the context.
 */
package com.evnorix.gamecore;

import org.cocos2d.sound.SoundEngine;

/**
 * The launcher activity; preloads every effect, voice line and the menu music.
 */
public class MainActivity extends MainActivityBase {

    @Override
    protected void preloadSound() {
        int[] effects = {R.raw.snd_button, R.raw.snd_lose, R.raw.snd_played_card, R.raw.snd_shuffle,
                R.raw.snd_took_card, R.raw.snd_win, R.raw.dab_beres3, R.raw.dab_beres6, R.raw.dab_beres9,
                R.raw.dab_beres12, R.raw.dab_beru, R.raw.dab_cervene, R.raw.dab_kule, R.raw.dab_stojim,
                R.raw.dab_stojis, R.raw.dab_zaludy, R.raw.dab_zelene};
        for (int effect : effects) {
            SoundEngine.sharedEngine().preloadEffect(this, effect);
        }
        SoundEngine.sharedEngine().preloadSound(this, R.raw.mus_menu);
    }
}
