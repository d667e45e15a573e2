// Stand-in for the ad service's interstitial, which is not served here and is not rebuilt: there
// is no ad network, so every load ends in no fill and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** The code that a load reports when no ad filled it. */
    public static final int NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    /** Loads an ad: the listener hears of the no fill on the main thread. */
    public void loadAd(AdRequest request) {
        // Unlike the ad library, which requests an ad over the network, every load here only
        // reports no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(NO_FILL);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never, as none fills. */
    public boolean isLoaded() {
        return false;
    }

    public void show() { }
}
