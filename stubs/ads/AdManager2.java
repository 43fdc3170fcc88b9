// Stand-in for the app-open ad shown when the main screen resumes: the ad SDK is an ad service and
// is not served here, so no ad is shown.
package ads;

import android.app.Activity;

public class AdManager2 {
    private static AdManager2 instance;

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void showAd(Activity activity) {
    }
}
