/*
 * Checks that ElasticTabIndicatorInterpolator moves the two edges of the tab indicator along
 * different easing curves. A fixed, filling TabLayout with two tabs is laid out at 400 by 100
 * pixels, and each tab's indicator rectangle is taken through TabIndicatorInterpolatorBridge. The
 * bounds set at offset 0.5 are then compared with lerp() in both directions.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bridarel.compress.ui.PrivacyPolicyActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabIndicatorInterpolatorBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElasticTabIndicatorInterpolatorTest {

    /**
     * Both ends are cut to int before interpolating, and only the step is rounded. From 10.6 to
     * 50.2 at f 0.5 this gives 10 + round(0.5 * 40) = 30.
     */
    static int lerp(float from, float to, double f) {
        return (int) from + (int) Math.round(f * ((int) to - (int) from));
    }

    @Test
    public void edgesFollowEasingsInBothDirections() {
        // The activity only supplies a themed context for the TabLayout.
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        TabLayout tabs = new TabLayout(activity);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.addTab(tabs.newTab().setText("One"));
        tabs.addTab(tabs.newTab().setText("Two"));
        activity.addContentView(tabs, new ViewGroup.LayoutParams(400, 100));
        tabs.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 400, 100);
        View t0 = tabs.getTabAt(0).view, t1 = tabs.getTabAt(1).view;
        RectF r0 = TabIndicatorInterpolatorBridge.calculateIndicatorWidthForTab(tabs, t0), r1 = TabIndicatorInterpolatorBridge.calculateIndicatorWidthForTab(tabs, t1);
        assertTrue(r0.left < r1.left);
        // At offset 0.5 the ease-in factor 1 - cos(π/4) is about 0.293 and the ease-out factor
        // sin(π/4) is about 0.707. For lefts of 0 and 200, the left edge would move to 0 +
        // round(58.6) = 59.
        double easeIn = 1 - Math.cos(Math.PI / 4), easeOut = Math.sin(Math.PI / 4);

        Drawable d = new ColorDrawable();
        d.setBounds(0, 10, 0, 20);
        // Moving right, the left edge trails on ease-in and the right edge leads on ease-out. Top
        // and bottom stay as the drawable had them.
        new ElasticTabIndicatorInterpolator().setIndicatorBoundsForOffset(tabs, t0, t1, 0.5f, d);
        assertEquals(lerp(r0.left, r1.left, easeIn), d.getBounds().left);
        assertEquals(lerp(r0.right, r1.right, easeOut), d.getBounds().right);
        assertEquals(10, d.getBounds().top);
        assertEquals(20, d.getBounds().bottom);

        // Moving left, the roles swap: the left edge now leads on ease-out and the right edge
        // trails on ease-in.
        new ElasticTabIndicatorInterpolator().setIndicatorBoundsForOffset(tabs, t1, t0, 0.5f, d);
        assertEquals(lerp(r1.left, r0.left, easeOut), d.getBounds().left);
        assertEquals(lerp(r1.right, r0.right, easeIn), d.getBounds().right);
    }
}
