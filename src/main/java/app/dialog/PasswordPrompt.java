/*
 * Opens a PasswordDialog for a protected PDF and wires its listener to
 * PdfCompressor.removePassword. If the password works, the step chosen by mode runs and the dialog
 * is dismissed. If it fails, the dialog shows the wrong_pwd error and stays open for another
 * attempt. Every attempt, whichever way it ends, is logged.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridarel.compress.R;
import com.bridarel.compress.ui.ViewPDFActivity;

import app.event.SelectFileEvent;

import org.greenrobot.eventbus.EventBus;
import app.util.Logger;
import app.util.PdfCompressor;

public class PasswordPrompt {
    /**
     * After a successful unlock, mode 0 opens the viewer with the path and password. Mode 1 posts
     * a SelectFileEvent and finishes the activity. Other modes only dismiss.
     */
    public static void showPasswordDialog(Activity activity, final String path, final PdfCompressor compressor, final int mode) {
        // The dialog mode is fixed at 1, so it always shows the unlock description. The method's
        // own mode argument only chooses the step that runs after success.
        final PasswordDialog passwordDialog = new PasswordDialog(activity, 1);
        passwordDialog.setPasswordListener(new PasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                if (compressor.removePassword(path, password)) {
                    if (mode == 0) {
                        Intent intent = new Intent(activity, ViewPDFActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        bundle.putString("password", password);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (mode == 1) {
                        EventBus.getDefault().post(new SelectFileEvent(path));
                        activity.finish();
                    }
                    // Dismissed only after the mode step has run; with any other mode this is the
                    // only effect.
                    passwordDialog.dismiss();
                } else {
                    passwordDialog.showError(activity.getString(R.string.wrong_pwd));
                }
                // Runs after both the success branch and the error branch.
                Logger.log("password entered");
            }
        });
        passwordDialog.show();
    }
}
