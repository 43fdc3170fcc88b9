package base;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of every screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * true lays the screen under a transparent status bar; false leaves the theme's bar.
     */
    public void setStatusBarTransparent(boolean transparent) {
        if (transparent) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
