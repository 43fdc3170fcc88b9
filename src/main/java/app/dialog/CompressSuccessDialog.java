/*
 * Shows a centered dialog after a compression that reports the size of the original and the
 * compressed file, and lets the user open the compressed file in ViewPDFActivity or close the
 * dialog. onCreate runs its steps in a fixed order: inflate the layout, size the window, look up
 * the views, bind this dialog as click listener, then fill the size texts. That order matters
 * because bindClickListeners and updateSizes use view fields that only findViews assigns. setPaths
 * swaps both paths and refreshes the texts, so it must only be called after onCreate has run.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarel.compress.R;
import com.bridarel.compress.ui.ViewPDFActivity;

import androidx.appcompat.app.AppCompatDialog;

import app.util.DensityUtil;

import java.io.File;

public class CompressSuccessDialog extends AppCompatDialog implements View.OnClickListener {

    public LinearLayout cancelLayout;
    public TextView compressedSizeText;
    public String compressedPath;
    public String originalPath;
    public TextView originalSizeText;
    public LinearLayout viewPdfLayout;

    /**
     * Both paths must be non-null, because updateSizes builds java.io.File objects from them.
     */
    public CompressSuccessDialog(Context context, String originalPath, String compressedPath) {
        super(context);
        this.originalPath = originalPath;
        this.compressedPath = compressedPath;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reads each file's length when called and formats it with Formatter.formatFileSize into a
     * human-readable unit. A file that does not exist shows the literal "0 kB" instead, so a path
     * whose output is not written yet still renders.
     */
    public final void updateSizes() {
        File origFile = new File(originalPath);
        File compressedFile = new File(compressedPath);
        String text;

        if (origFile.exists()) {
            text = getContext().getString(R.string.original_pdf,
                    Formatter.formatFileSize(getContext(), origFile.length()));
        } else {
            text = getContext().getString(R.string.original_pdf, "0 kB");
        }
        originalSizeText.setText(text);
        if (compressedFile.exists()) {
            text = getContext().getString(R.string.compressed_pdf, Formatter.formatFileSize(getContext(), compressedFile.length()));
        } else {
            text = getContext().getString(R.string.compressed_pdf, "0 kB");
        }
        compressedSizeText.setText(text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.cancelLl) {
            if (id != R.id.viewPDFLl) {
                return;
            }
            Intent intent = new Intent(getContext(), ViewPDFActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", compressedPath);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_compress_suc);
        setupWindow();
        findViews();
        bindClickListeners();
        updateSizes();
    }

    public final void bindClickListeners() {
        viewPdfLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    public final void findViews() {
        originalSizeText = findViewById(R.id.originalSizeTv);
        compressedSizeText = findViewById(R.id.compressedSizeTv);
        viewPdfLayout = findViewById(R.id.viewPDFLl);
        cancelLayout = findViewById(R.id.cancelLl);
    }

    /**
     * Centers the window at full width and content height. A transparent background lets the
     * layout's own shape show. 20dp of left and right decor padding, converted with
     * DensityUtil.dpToPx, keeps the full-width dialog off the screen edges.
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

    public void setPaths(String originalPath, String compressedPath) {
        this.originalPath = originalPath;
        this.compressedPath = compressedPath;
        updateSizes();
    }
}
