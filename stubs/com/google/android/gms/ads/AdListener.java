// Stand-in for the Google Play services ads client (a host program these machines lack): told when
// an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
