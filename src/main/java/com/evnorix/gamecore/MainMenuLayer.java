package com.evnorix.gamecore;

import android.content.Intent;
import android.net.Uri;

import org.cocos2d.sound.SoundEngine;

/**
 * Main menu whose Rules item opens the rules page in a browser.
 */
public class MainMenuLayer extends MainMenuLayerBase {

    @Override
    public void showRules(Object sender) {
        // The click plays only while sounds are on in the preferences.
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        // The page address comes from string resources, so each locale can give its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.activity.getString(R.string.rules_url)));
        MainActivity.activity.startActivity(intent);
    }
}
