// Public bridge to material's package-private TabIndicatorInterpolator, under the name the
// decompiled code uses (com.google.android.material.tabs.a_2).
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a_2 extends TabIndicatorInterpolator {

    public static RectF a(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    public void c(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        super.setIndicatorBoundsForOffset(tabLayout, startTitle, endTitle, fraction, indicator);
    }

    // TabLayout calls this package-private method; route it to c so subclasses can override it.
    @Override
    void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        c(tabLayout, startTitle, endTitle, fraction, indicator);
    }
}
