// Public bridge to Material 1.4.0's package-private TabIndicatorInterpolator, so that
// app.tabs.ElasticTabIndicatorInterpolator can extend it from another package.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabIndicatorInterpolatorBridge extends TabIndicatorInterpolator {

    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    // TabLayout calls this package-private method; made public here so subclasses can override it.
    @Override
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        super.setIndicatorBoundsForOffset(tabLayout, startTitle, endTitle, fraction, indicator);
    }
}
