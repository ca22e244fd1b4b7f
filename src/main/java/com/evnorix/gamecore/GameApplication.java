/*
 * Concrete application that takes the Flurry key and Google Analytics id from BuildConfig and
 * supplies AdMob-backed ad providers.
 */
package com.evnorix.gamecore;

import android.app.Activity;

public class GameApplication extends BaseApplication {

    @Override
    public String getFlurryApiCode() {
        return BuildConfig.FLURRY_ID;
    }

    @Override
    public AdsProvider getAdsProvider(Activity activity) {
        return new AdsProviderImpl(activity);
    }

    @Override
    public String getGoogleAnalyticsId() {
        return BuildConfig.ANALYTICS_ID;
    }
}
