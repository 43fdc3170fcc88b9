/*
 * Shows a centered, full-width loading dialog that plays a Lottie animation while compression
 * runs. Touches outside the dialog do not close it. onCreate starts the animation and dismiss
 * clears it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bridarel.compress.R;

import androidx.appcompat.app.AppCompatDialog;

import app.util.DensityUtil;

public class CompressingDialog extends AppCompatDialog {

    public LottieAnimationView loadingAnimation;

    public CompressingDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // loadingAnimation is assigned only in onCreate, so this dialog must have been shown
        // before dismiss is called.
        this.loadingAnimation.clearAnimation();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_compressing_layout);
        // Outside taps are ignored so the dialog stays up until the code dismisses it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        window.getDecorView().setPadding(DensityUtil.dpToPx(getContext(), 20.0f), 0, DensityUtil.dpToPx(getContext(), 20.0f), 0);
        // The view looked up by R.id.gifview is a Lottie view, and it starts playing as soon as
        // the dialog is created.
        this.loadingAnimation = findViewById(R.id.gifview);
        this.loadingAnimation.playAnimation();
    }
}
