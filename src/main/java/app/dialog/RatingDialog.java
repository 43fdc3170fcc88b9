/*
 * Shows a star rating dialog. Choosing stars swaps the Lottie animation for a face image and
 * switches the rate button to its enabled background. The rate button then acts on the rating:
 * above 4 opens the app store page for this package, 3 to 4 shows a thank-you toast, and anything
 * between 0 and 3 opens a feedback message. Any nonzero rating also turns off UserModel's
 * show-rated flag and dismisses the dialog. The close button calls the optional listener and
 * dismisses. dismiss drops the listener each time, so a reused dialog needs setRatingListener
 * again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bridarel.compress.R;
import com.bridarel.compress.model.UserModel;
import com.bridarel.compress.views.FiveStarsLayout;

import app.util.AppStoreUtil;
import app.util.DensityUtil;

public class RatingDialog extends Dialog {
    public Button ratingButton;
    public ImageView closeButton;
    public FiveStarsLayout starLayout;
    public OnRatingListener ratingListener;
    public ImageView moodImage;
    public LottieAnimationView lottieView;

    public RatingDialog(Context context) {
        super(context);
    }

    /**
     * Clearing the listener here is why the close handler calls onRated before dismiss and not
     * after.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.ratingListener != null) {
            this.ratingListener = null;
        }
    }

    /**
     * Must run after findViews, because all three handlers use the view fields that findViews
     * assigns.
     */
    public final void setupListeners() {
        starLayout.setChangeListener(new FiveStarsLayout.ChangeListener() {
            @Override
            public void onChanged(int num) {
                moodImage.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.GONE);
                ratingButton.setBackgroundResource(R.drawable.rate_btn_enable_bg);
                // Face mapping: 5 gives like, 4 gives custom, 1 gives cry, and any other value,
                // such as 2 or 3, gives rate_expression_c.
                if (num == 5) {
                    moodImage.setImageResource(R.drawable.rate_expression_like);
                } else if (num == 4) {
                    moodImage.setImageResource(R.drawable.rate_expression_custom);
                } else if (num == 1) {
                    moodImage.setImageResource(R.drawable.rate_expression_cry);
                } else {
                    moodImage.setImageResource(R.drawable.rate_expression_c);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RatingDialog.this.ratingListener != null) {
                    ratingListener.onRated();
                }
                dismiss();
            }
        });
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float ratedVal = starLayout.getRatedVal();
                // Worked cases: 4.5 opens the app store, 4.0 or 3.0 shows the thank-you toast, 2.5
                // sends feedback, and 0 shows the first_select toast and keeps the dialog open.
                if (ratedVal > 0.0f) {
                    if (ratedVal > 4.0f) {
                        AppStoreUtil.openAppStore(RatingDialog.this.getContext(), RatingDialog.this.getContext().getPackageName());
                    } else {
                        if (ratedVal <= 4.0f && ratedVal >= 3.0f) {
                            Toast.makeText(RatingDialog.this.getContext(), RatingDialog.this.getContext().getResources().getString(R.string.thank_feedback), Toast.LENGTH_SHORT).show();
                        } else {
                            // The feedback subject is the app name, a hyphen and the feedbacks
                            // string joined together.
                            AppStoreUtil.sendFeedback(getContext(),
                                    getContext().getString(R.string.app_name) + "-" + getContext().getString(R.string.feedbacks));
                        }
                    }
                    // Only a submitted rating clears this flag; closing with the close icon leaves
                    // it unchanged.
                    UserModel.getIntance().setShowRatedDialog(false);
                    dismiss();
                    return;
                }
                Toast.makeText(RatingDialog.this.getContext(), RatingDialog.this.getContext().getResources().getString(R.string.first_select), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void findViews() {
        this.closeButton = findViewById(R.id.closeIv);
        this.ratingButton = findViewById(R.id.ratingBtn);
        this.starLayout = findViewById(R.id.starLayout);
        this.moodImage = findViewById(R.id.mojiIv);
        this.lottieView = findViewById(R.id.lotIv);
    }

    public void setRatingListener(OnRatingListener onRatingListener) {
        this.ratingListener = onRatingListener;
    }

    public interface OnRatingListener {
        void onRated();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must come before setContentView; the dialog shows no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rating);
        // Back presses and outside touches do not close it, so only the close and rate buttons do.
        setCancelable(false);
        Window window = getWindow();
        // If the window is null, the views are never looked up and no handlers are attached.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setPadding(DensityUtil.dpToPx(getContext(), 20.0f), 0, DensityUtil.dpToPx(getContext(), 20.0f), 0);
            findViews();
            setupListeners();
        }
    }
}
