// Stand-in for the Google Mobile Ads interstitial shown after a compression: the ad SDK is an ad
// service and is not served here, so no ad is shown.
package app.ads;

import android.app.Activity;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void show(Activity activity) {
    }
}
