/*
 * Tests SelectFileActivity, the list of PDFs taken from AllFileModel, and how a tap on it fills
 * the compress form in the running MainActivity. setUp starts MainActivity, waits for its scan to
 * end and then clears AllFileModel, so each test lists only the paths it adds. The list must be
 * opened with open() after those paths are in place.
 */
package com.bridarel.compress.ui;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarel.compress.R;
import com.bridarel.compress.model.AllFileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.Robo;
import app.TestPdfs;
import app.dialog.PasswordDialog;
import app.fragment.UrlCompressFragment;
import app.util.PdfCompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectFileActivityTest {
    MainActivity main;
    UrlCompressFragment form;
    File dir;

    @Before
    public void setUp() {
        Robo.allFilesAccess(true);
        // The model is also cleared before the start, so nothing from an earlier test is in it
        // while MainActivity scans.
        AllFileModel.getIntance().clear();
        dir = new File(Environment.getExternalStorageDirectory(), "in");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.waitFor(() -> main.loadingDialog != null && !main.loadingDialog.isShowing());
        form = (UrlCompressFragment) main.fragments.get(0);
        AllFileModel.getIntance().clear();
    }

    SelectFileActivity open() {
        SelectFileActivity list = Robolectric.buildActivity(SelectFileActivity.class).setup().get();
        // The always-true wait gives the list one pass to load before its rows are counted.
        Robo.waitFor(() -> true);
        return list;
    }

    @Test
    public void tapPlainFileFillsForm() throws Exception {
        AllFileModel.getIntance().getPathList().add(TestPdfs.pdf(new File(dir, "one.pdf"), 1).getPath());
        AllFileModel.getIntance().getPathList().add(TestPdfs.pdf(new File(dir, "report.pdf"), 1).getPath());
        SelectFileActivity list = open();
        RecyclerView rows = list.fileRecyclerView;
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, list.emptyLayout.getVisibility());

        // Row 1 is report.pdf. Tapping it sets the name to report_edited and the rate to 50,
        // enables compress and closes the list.
        rows.getChildAt(1).performClick();
        assertEquals("report_edited", form.fileNameEdit.getText().toString());
        assertEquals("50", form.compressionEdit.getText().toString());
        assertTrue(form.compressLayout.isEnabled());
        assertTrue(list.isFinishing());
    }

    @Test
    public void reopenedAppListsEachFileOnce() throws Exception {
        // These files exist only on disk, and each restart of MainActivity scans them again. After
        // two restarts the list must still show each file once.
        TestPdfs.pdf(new File(dir, "one.pdf"), 1);
        TestPdfs.pdf(new File(dir, "two.pdf"), 1);
        for (int start = 0; start < 2; start++) {
            // Back from page 0 finishes MainActivity, so a fresh one is built each round.
            main.onBackPressed();
            assertTrue(main.isFinishing());
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Robo.waitFor(() -> main.loadingDialog != null && !main.loadingDialog.isShowing());
        }
        assertEquals(2, open().fileRecyclerView.getChildCount());
    }

    @Test
    public void emptyListShowsEmptyView() {
        assertEquals(View.VISIBLE, open().emptyLayout.getVisibility());
    }

    @Test
    public void lockedFileAsksPassword() throws Exception {
        String path = TestPdfs.pdf(new File(dir, "secret.pdf"), 1).getPath();
        PdfCompressor compressor = new PdfCompressor(main);
        // The file is encrypted with pw1 before it is listed.
        compressor.encryptPdf(path, "pw1");
        assertTrue(compressor.isEncrypted(path));
        AllFileModel.getIntance().getPathList().add(path);
        SelectFileActivity list = open();
        list.fileRecyclerView.getChildAt(0).performClick();

        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.pwdEt);
        // A wrong password sets wrong_pwd as the field error and keeps both the dialog and the
        // list open.
        input.setText("wrong");
        dialog.findViewById(R.id.okTv).performClick();
        assertEquals(list.getString(R.string.wrong_pwd), input.getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(list.isFinishing());

        input.setText("pw1");
        // The right password closes the dialog and leaves the file on disk no longer encrypted. It
        // also fills the form from the file's name and closes the list.
        dialog.findViewById(R.id.okTv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(compressor.isEncrypted(path));
        assertEquals("secret_edited", form.fileNameEdit.getText().toString());
        assertTrue(list.isFinishing());
    }
}
