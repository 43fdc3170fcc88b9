/*
 * Asks for a password in an EditText and lets the user show or hide the typed characters with an
 * eye icon. The constructor's mode picks the description text. OK passes the trimmed text to the
 * registered listener and does not dismiss, so the caller decides whether to dismiss or to call
 * showError and keep the dialog open. Cancel dismisses. onCreate sets up the window, looks up the
 * views and binds this dialog as listener for the three clickable views.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarel.compress.R;

import androidx.appcompat.app.AppCompatDialog;

import app.util.DensityUtil;

public class PasswordDialog extends AppCompatDialog implements View.OnClickListener {

    public TextView cancelText;
    public TextView descText;
    /**
     * 0 selects the R.string.enter_pass_lock text; any other value selects
     * R.string.enter_pass_unlock.
     */
    public int mode;
    public EditText passwordInput;
    public OnPasswordListener passwordListener;
    /**
     * Starts false, so the first tap on the eye icon switches the input to visible-password type.
     */
    public boolean passwordVisible = false;
    public TextView okText;
    public ImageView viewPwdIcon;

    public interface OnPasswordListener {
        void onPasswordEntered(String password);
    }

    public PasswordDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPasswordListener(OnPasswordListener listener) {
        this.passwordListener = listener;
    }

    /**
     * OK calls passwordListener without a null check, so setPasswordListener must be called before
     * the user can tap OK.
     */
    @Override
    public void onClick(View v)  {
        int id = v.getId();
        if (id != R.id.cancelTv) {
            if (id != R.id.okTv) {
                if (id == R.id.viewPwdIv) {
                    int resId;
                    // The icon always shows the opposite of the current state. Hiding the text
                    // shows the "visible" drawable, which offers to reveal it, and revealing the
                    // text shows the "unvisiable" drawable.
                    if (passwordVisible) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        resId = R.drawable.icon_pwd_visiable;
                    } else {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        resId = R.drawable.icon_pwd_unvisiable;
                    }
                    viewPwdIcon.setImageResource(resId);
                    // Flipped only after the input type changes, so the next tap reverses exactly
                    // this change.
                    passwordVisible = !passwordVisible;
                }
            } else {
                // Trimming drops leading and trailing spaces, so typing " ab " delivers "ab" to
                // the listener.
                String password = this.passwordInput.getText().toString().trim();
                this.passwordListener.onPasswordEntered(password);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_enter_password);
        setupWindow();
        findViews();
        bindClickListeners();
    }

    public final void bindClickListeners() {
        this.okText.setOnClickListener(this);
        this.cancelText.setOnClickListener(this);
        this.viewPwdIcon.setOnClickListener(this);
    }

    public final void findViews() {
        this.passwordInput = findViewById(R.id.pwdEt);
        this.descText = findViewById(R.id.descTv);
        this.viewPwdIcon = findViewById(R.id.viewPwdIv);
        this.cancelText = findViewById(R.id.cancelTv);
        this.okText = findViewById(R.id.okTv);
        // The description is chosen here rather than in onCreate because it needs descText, which
        // is assigned just above.
        int resId;
        if (mode == 0) {
            resId = R.string.enter_pass_lock;
        } else {
            resId = R.string.enter_pass_unlock;
        }
        descText.setText(getContext().getString(resId));
    }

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

    /**
     * Shows the message as the EditText's error; the dialog stays open so the user can try again.
     */
    public void showError(String error) {
        this.passwordInput.setError(error);
    }
}
