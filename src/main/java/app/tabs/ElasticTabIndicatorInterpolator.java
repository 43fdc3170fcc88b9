/*
 * Moves the TabLayout indicator between tabs with different easing on its two edges, so it
 * stretches while moving and then shrinks onto the target tab. The edge in front uses easeOut and
 * gets ahead early. The edge behind uses easeIn and catches up late. Both edges are interpolated
 * between the start tab's and the end tab's indicator rectangles.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabIndicatorInterpolatorBridge;

import com.google.android.material.animation.AnimationUtils;

public class ElasticTabIndicatorInterpolator extends TabIndicatorInterpolatorBridge {

    /**
     * Sine easing that is fast at first: progress 0.5 gives about 0.707, and 0 and 1 map to 0 and
     * 1.
     */
    public static float easeOut(float progress) {
        return (float) Math.sin(progress * Math.PI / 2);
    }

    /**
     * Cosine easing that is slow at first: progress 0.5 gives about 0.293, and 0 and 1 map to 0
     * and 1.
     */
    public static float easeIn(float progress) {
        return (float) (1 - Math.cos(progress * Math.PI / 2));
    }

    @Override
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle,
            View endTitle, float fraction, Drawable indicator) {
        RectF startIndicator = TabIndicatorInterpolatorBridge.calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = TabIndicatorInterpolatorBridge.calculateIndicatorWidthForTab(tabLayout, endTitle);
        float left, right;
        // When moving right, the right edge leads. At fraction 0.5 the left edge has covered about
        // 29% of its distance and the right edge about 71%, so the indicator is wider than either
        // tab.
        if (startIndicator.left < endIndicator.left) {
            /**
             * Left ------ Right
             */
            left = easeIn(fraction);
            right = easeOut(fraction);
        } else {
            /**
             * Right ------ Left
             */
            left = easeOut(fraction);
            right = easeIn(fraction);
        }
        // Only the horizontal edges change. Top and bottom are taken from the current bounds, and
        // the float edges are cut to int before lerp.
        indicator.setBounds(AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, left),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, right),
                indicator.getBounds().bottom);
    }
}
