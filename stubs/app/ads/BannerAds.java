// Stand-in for the Google Mobile Ads banner that the app shows in its tabs: the ad SDK is an ad
// service and is not served here, so no ad is loaded or shown.
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerAds {
    private static BannerAds instance;

    public static synchronized BannerAds getInstance() {
        if (instance == null) {
            instance = new BannerAds();
        }
        return instance;
    }

    public void loadAd(Activity activity, FrameLayout container) {
    }

    public void destroy() {
    }
}
