/*
 * Tests the navigation drawer of MainActivity and the screens it opens. row() opens the drawer
 * without animation, taps a row, draws the window until the drawer has closed, and returns the
 * next started intent. Tests that use row() first take the user guide intent from the first start
 * off the queue, so row() sees only its own. Other tests cover the first-start guide, the language
 * list and the family apps screen.
 */
package com.bridarel.compress.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.bridarel.compress.R;
import com.bridarel.compress.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.Robo;
import app.util.LanguageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    MainActivity main;

    @Before
    public void setUp() {
        Robo.allFilesAccess(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Intent row(int id) {
        // Opening without animation makes isDrawerOpen true at once.
        main.drawerLayout.openDrawer(Gravity.LEFT, false);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        main.findViewById(id).performClick();
        // The drawer slides shut as it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(main.drawerLayout.getWidth(), main.drawerLayout.getHeight(), Bitmap.Config.ARGB_8888));
        Robo.waitFor(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return !main.drawerLayout.isDrawerOpen(Gravity.LEFT);
        });
        // Returns null when the tapped row started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void guideOpensOnFirstStartOnly() {
        // The first start of MainActivity opens the user guide, and both its got button and its
        // back icon finish it.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        UserGuideActivity first = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        first.gotButton.performClick();
        assertTrue(first.isFinishing());
        UserGuideActivity again = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        again.backFinishIv.performClick();
        assertTrue(again.isFinishing());

        // Once the guide has been shown, a second MainActivity starts nothing.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void rowsStartTheirIntentsAndCloseDrawer() {
        // Drops the guide intent left by the first start.
        shadowOf(main).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), row(R.id.user_guide).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), row(R.id.policy_policy).getComponent().getClassName());

        Intent store = row(R.id.familyApps);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The family apps row opens a Google Play search URL. The feedback row sends mail with a
        // fixed subject, and the share row opens a chooser around a send whose text ends with the
        // app's details id.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/search"));

        Intent mail = row(R.id.feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("PDF Compress Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent share = ((Intent) row(R.id.share_app).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.bridarel.compress"));

        // The colon in the expected version text is full-width, so the check needs that exact
        // character.
        assertEquals("Version：1.0.0", main.versionNameTv.getText().toString());
    }

    @Test
    public void languageRowSetsChosenLanguage() {
        shadowOf(main).getNextStartedActivity();
        // Indexes 3 and 13 in the language list must give the locales de and zh_CN.
        String[] picks = {"de", "zh_CN"};
        int[] indexes = {3, 13};
        for (int i = 0; i < 2; i++) {
            row(R.id.language_opt);
            AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
            // The list marks the current choice: 0 before any pick, then the index picked in the
            // previous round.
            assertEquals(i == 0 ? 0 : indexes[i - 1], list.getListView().getCheckedItemPosition());
            // Picking an item closes the list, shows that language's name in the drawer and stores
            // the index in UserModel.
            list.getListView().performItemClick(null, indexes[i], 0);
            assertFalse(list.isShowing());
            assertEquals(LanguageHelper.languageNames[indexes[i]], main.languageTv.getText().toString());
            assertEquals(indexes[i], UserModel.getIntance().getLanguage());
            assertEquals(picks[i], main.getResources().getConfiguration().locale.toString());
        }
    }

    @Test
    public void familyAppsRowsOpenStore() {
        FamilyAppsActivity apps = Robolectric.buildActivity(FamilyAppsActivity.class).setup().get();
        // Each install row opens its app's market page, and the screen finishes only through the
        // back icon.
        apps.dyInstallLayout.performClick();
        assertEquals("market://details?id=com.exampledev.dydownloader",
                shadowOf(apps).getNextStartedActivity().getDataString());
        apps.lemonInstallLayout.performClick();
        assertEquals("market://details?id=com.exampledev.lemoon",
                shadowOf(apps).getNextStartedActivity().getDataString());
        assertFalse(apps.isFinishing());
        apps.backFinishIv.performClick();
        assertTrue(apps.isFinishing());
    }
}
