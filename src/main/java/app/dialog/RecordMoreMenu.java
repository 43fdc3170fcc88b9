/*
 * Builds a popup menu of record actions (open, share, lock and delete) from the menu_records_more
 * layout, 120dp wide and as tall as its content. It takes focus and closes on outside touches. The
 * caller attaches one click listener per row through the setters, and toggle shows the menu next
 * to an anchor view or hides it if it is already showing. The screen height is read once in the
 * constructor and later decides whether the menu drops below the anchor or is lifted above it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridarel.compress.R;

import app.util.DensityUtil;
import app.data.RecordItem;

public class RecordMoreMenu extends PopupWindow {

    public View contentView;
    public int screenHeight;

    public RecordMoreMenu(Activity activity, RecordItem recordItem) {
        // Inflated with no parent, so the content is a standalone view handed straight to
        // setContentView.
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_records_more, null);
        setContentView(this.contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(DensityUtil.dpToPx(activity, 120.0f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        // A transparent background keeps the layout's own shape visible around the rows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimStyle);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measured once, so toggle reuses this value even if the display size changes later.
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Each setter looks up its row in contentView, so it can be called at any time after
     * construction.
     */
    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        this.contentView.findViewById(R.id.deleteLl).setOnClickListener(onClickListener);
    }

    public void setOnLockClickListener(View.OnClickListener onClickListener) {
        this.contentView.findViewById(R.id.lockLl).setOnClickListener(onClickListener);
    }

    public void setOnOpenClickListener(View.OnClickListener onClickListener) {
        this.contentView.findViewById(R.id.openLl).setOnClickListener(onClickListener);
    }

    public void setOnShareClickListener(View.OnClickListener onClickListener) {
        this.contentView.findViewById(R.id.shareLl).setOnClickListener(onClickListener);
    }

    /**
     * Shows the menu 250px to the left of the anchor. Its vertical offset depends on where the
     * anchor is: if the anchor's top is above two thirds of the screen, the menu drops directly
     * below it. Otherwise it moves up by 150dp plus the anchor's height. Example: with an 1800px
     * screen the threshold is 1200px. An anchor at y=1300 with a height of 60px on a 3x display
     * moves up by 450+60=510px. If the menu is already showing, the call only dismisses it.
     */
    public void toggle(View view) {
        if (!isShowing()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            showAsDropDown(view, -250, this.screenHeight * 2 / 3 > location[1] ? 0 : -(DensityUtil.dpToPx(view.getContext(), 150.0f) + view.getHeight()));
            return;
        }
        dismiss();
    }
}
