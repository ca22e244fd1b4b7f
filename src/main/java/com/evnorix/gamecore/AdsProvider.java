/*
 * Contract for showing a full-screen interstitial ad from game code.
 */
package com.evnorix.gamecore;

public interface AdsProvider {
    void showInterstitialAd();
}
