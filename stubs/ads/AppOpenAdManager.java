// Stand-in for the app-open ad shown when the main screen resumes: the ad SDK is an ad service and
// is not served here, so no ad is shown.
package ads;

import android.app.Activity;

public class AppOpenAdManager {
    private static AppOpenAdManager instance;

    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    public void showAd(Activity activity) {
    }
}
