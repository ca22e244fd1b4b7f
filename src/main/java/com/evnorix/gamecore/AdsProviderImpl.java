/*
 * Shows AdMob interstitial ads: the constructor builds one InterstitialAd tied to the activity and
 * attaches a listener, and each showInterstitialAd call starts a fresh load that the listener
 * displays once it arrives. A static helper turns a string into a lowercase hex MD5 digest.
 */
package com.evnorix.gamecore;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsProviderImpl implements AdsProvider {
    private InterstitialAd interstitial;
    private Context context;

    /**
     * The ad unit id comes from BuildConfig, and the listener is attached before any load so that
     * a loaded ad gets shown.
     */
    public AdsProviderImpl(Activity activity) {
        context = activity;
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(BuildConfig.ADMOB_ID);
        interstitial.setAdListener(createAdListener());
    }

    public void showInterstitialAd() {
        Log.e(AdsProviderImpl.class.getSimpleName(), "DEBUG: " + BuildConfig.DEBUG);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial != null) interstitial.show();
            }
        };
    }

    /**
     * Each byte is masked to 0..255 and padded to two hex digits, so byte 0x0A gives "0a" and the
     * 16-byte digest gives 32 characters; getBytes uses the platform default charset, and an empty
     * string is returned if MD5 is unavailable.
     */
    public final static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
}
