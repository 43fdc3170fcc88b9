/*
 * Builds a horizontal row of five ImageViews in code, all unlit at first. A tap stores that star's
 * 1-based number as the rating, redraws all five stars, and then notifies the listener if one is
 * set. The rating is 0 until the first tap.
 */
package com.bridarel.compress.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarel.compress.R;

/**
 * Five stars; a tap on star n lights stars 1..n and reports n.
 */
public class FiveStarsLayout extends LinearLayout {

    public interface ChangeListener {
        void onChanged(int num);
    }

    private final ImageView[] stars = new ImageView[5];
    private int ratedVal = 0;
    private ChangeListener changeListener;

    public FiveStarsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < stars.length; i++) {
            // Copied into a final local so that each click handler captures its own 1-based
            // number.
            final int num = i + 1;
            stars[i] = new ImageView(context);
            stars[i].setImageResource(R.drawable.star_off);
            stars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rate(num);
                }
            });
            addView(stars[i]);
        }
    }

    private void rate(int num) {
        ratedVal = num;
        for (int i = 0; i < stars.length; i++) {
            // For num 3, indices 0, 1 and 2 get star_on, while 3 and 4 get star_off.
            stars[i].setImageResource(i < num ? R.drawable.star_on : R.drawable.star_off);
        }
        // The listener is optional: a tap before setChangeListener only updates ratedVal and the
        // images.
        if (changeListener != null) {
            changeListener.onChanged(num);
        }
    }

    public int getRatedVal() {
        return ratedVal;
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }
}
