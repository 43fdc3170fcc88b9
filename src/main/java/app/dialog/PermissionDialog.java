/*
 * Shows a dialog with allow and cancel rows whose click behavior comes entirely from listeners
 * supplied by the caller. Both setters must be called before the dialog is first shown, because
 * bindListeners attaches the listeners only once, inside onCreate. A listener set later is never
 * attached. The dialog cannot be cancelled, so closing it is left to those listeners or to the
 * caller.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridarel.compress.R;

import androidx.appcompat.app.AppCompatDialog;

import app.util.DensityUtil;

public class PermissionDialog extends AppCompatDialog {

    public LinearLayout allowLayout;
    public LinearLayout cancelLayout;
    public View.OnClickListener allowClickListener;
    public View.OnClickListener cancelClickListener;

    public PermissionDialog(Context context) {
        super(context);
    }

    public void setAllowClickListener(View.OnClickListener onClickListener) {
        this.allowClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        setContentView(R.layout.dialog_permission);
        setupWindow();
        findViews();
        bindListeners();
    }

    public void setCancelClickListener(View.OnClickListener onClickListener) {
        this.cancelClickListener = onClickListener;
    }

    /**
     * A listener that is still null leaves its row without any click handler instead of clearing
     * an existing one.
     */
    public final void bindListeners() {
        if (this.allowClickListener != null) {
            this.allowLayout.setOnClickListener(this.allowClickListener);
        }
        if (this.cancelClickListener != null) {
            this.cancelLayout.setOnClickListener(this.cancelClickListener);
        }
    }

    public final void findViews() {
        this.allowLayout = findViewById(R.id.allowLl);
        this.cancelLayout = findViewById(R.id.cancelLl);
    }

    /**
     * Centers the window at full width and content height, with a transparent background and 20dp
     * of padding on each side.
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        window.getDecorView().setPadding(DensityUtil.dpToPx(getContext(), 20.0f), 0, DensityUtil.dpToPx(getContext(), 20.0f), 0);
    }
}
