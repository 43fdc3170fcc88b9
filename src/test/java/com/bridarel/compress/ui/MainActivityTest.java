/*
 * Tests how MainActivity starts and how it handles back. With all-files access it scans external
 * storage for PDFs and fills AllFileModel; without access it shows a PermissionDialog whose cancel
 * closes the app. The back key first leaves delete mode, then returns from the records page to
 * page 0. AllFileModel is shared by every test, so setUp clears it.
 */
package com.bridarel.compress.ui;

import android.os.Environment;
import android.view.View;

import com.bridarel.compress.R;
import com.bridarel.compress.model.AllFileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import app.Robo;
import app.dialog.PermissionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AllFileModel.getIntance().clear();
    }

    @Test
    public void startWithAccessScansPdfsOnly() throws Exception {
        Robo.allFilesAccess(true);
        File root = Environment.getExternalStorageDirectory();
        // One PDF sits two folders deep with an upper-case extension, and a text file sits beside
        // them. The scan must therefore recurse, match the extension without regard to case and
        // skip other files.
        File a = new File(root, "docs/a.pdf");
        File b = new File(root, "docs/deep/B.PDF");
        b.getParentFile().mkdirs();
        for (File f : new File[]{a, b, new File(root, "docs/notes.txt")}) f.createNewFile();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.waitFor(() -> !AllFileModel.getIntance().getPathList().isEmpty());

        // The set comparison ignores order, and the size check adds that no path is listed twice.
        assertEquals(new HashSet<>(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath())),
                new HashSet<>(AllFileModel.getIntance().getPathList()));
        assertEquals(2, AllFileModel.getIntance().getPathList().size());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(2, activity.tabLayout.getTabCount());
    }

    @Test
    public void startWithoutAccessAsksAndCancelCloses() {
        Robo.allFilesAccess(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelLl).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteModeAndBack() {
        Robo.allFilesAccess(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The delete icon is hidden on page 0 and shown on page 1.
        assertEquals(View.GONE, activity.deleteIv.getVisibility());
        activity.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, activity.deleteIv.getVisibility());

        activity.deleteIv.performClick();
        assertEquals(View.VISIBLE, activity.selectAllIv.getVisibility());

        // The first back only leaves delete mode and stays on page 1. The second goes to page 0
        // and does not finish the activity.
        activity.onBackPressed();
        Robo.waitFor(() -> activity.editMode == 0);
        assertEquals(View.VISIBLE, activity.deleteIv.getVisibility());
        assertEquals(View.GONE, activity.selectAllIv.getVisibility());
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }
}
