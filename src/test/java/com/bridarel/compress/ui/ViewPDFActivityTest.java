/*
 * Robolectric tests that drive the PDF viewer activity against a three-page PDF placed under
 * external storage before each test. They check that the page counter follows the pager, that
 * share opens a chooser and that a missing path makes the activity finish. They also check that a
 * password-protected file opened through the password prompt is decrypted while shown and
 * encrypted again once the viewer is destroyed. The viewer helper builds each activity from an
 * intent and runs it through its setup lifecycle.
 */
package com.bridarel.compress.ui;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarel.compress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.Robo;
import app.TestPdfs;
import app.dialog.PasswordDialog;
import app.dialog.PasswordPrompt;
import app.util.PdfCompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPDFActivityTest {
    File pdf;

    @Before
    public void setUp() throws Exception {
        Robo.allFilesAccess(true);
        // The viewer gets this file through the intent's path extra, so the tests pass its
        // absolute path.
        pdf = TestPdfs.pdf(new File(Environment.getExternalStorageDirectory(), "view/three.pdf"), 3);
    }

    ActivityController<ViewPDFActivity> viewer(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views and first page
        // exist before the test inspects them.
        return Robolectric.buildActivity(ViewPDFActivity.class, intent).setup();
    }

    @Test
    public void pagesAndShare() {
        ViewPDFActivity activity = viewer(new Intent().putExtra("path", pdf.getPath())).get();
        // The counter is one-based, so pager index 0 shows 1 / 3.
        assertEquals("1 / 3", activity.pageIndexText.getText().toString());
        assertNotNull(((ImageView) activity.pdfViewer.getChildAt(0)).getDrawable());
        // Moving to index 2, the last page, must change the counter to 3 / 3.
        activity.pdfViewer.setCurrentItem(2);
        assertEquals("3 / 3", activity.pageIndexText.getText().toString());

        activity.shareButton.performClick();
        // Sharing goes through a chooser intent, not a direct target.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void noPathCloses() {
        // With no path extra the activity finishes during setup.
        assertTrue(viewer(new Intent()).get().isFinishing());
    }

    @Test
    public void unlockedFileIsLockedAgainAfterViewing() {
        PdfCompressor compressor = new PdfCompressor(null);
        // Encrypting with pw forces the open to go through the password prompt.
        compressor.encryptPdf(pdf.getPath(), "pw");
        // The host only has to show the dialog; the viewer intent it starts is read back from its
        // shadow.
        UserGuideActivity host = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        PasswordPrompt.showPasswordDialog(host, pdf.getPath(), compressor, 0);
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwdEt)).setText("pw");
        dialog.findViewById(R.id.okTv).performClick();

        // Robolectric records the started intent without launching it, so the viewer is built from
        // it here.
        ActivityController<ViewPDFActivity> controller = viewer(shadowOf(host).getNextStartedActivity());
        assertFalse(compressor.isEncrypted(pdf.getPath()));
        assertEquals("1 / 3", controller.get().pageIndexText.getText().toString());
        // Destroying the viewer is the step that locks the file again.
        controller.pause().stop().destroy();
        assertTrue(compressor.isEncrypted(pdf.getPath()));
        // The removal only succeeds if the file was encrypted again with pw, and it leaves the
        // fixture unlocked.
        assertTrue(compressor.removePassword(pdf.getPath(), "pw"));
    }
}
