// Stand-in for the Google Mobile Ads banner that the app shows in its tabs: the ad SDK is an ad
// service and is not served here, so no ad is loaded or shown.
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity, FrameLayout container) {
    }

    public void destroy() {
    }
}
