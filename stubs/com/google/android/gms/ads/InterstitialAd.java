// Stand-in for the Google Play services ads client (a host program these machines lack): an
// interstitial that "loads" at once and logs when it is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls onAdLoaded at once; the real ad loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd " + adUnitId);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        Log.d(TAG, "show " + adUnitId);
    }
}
