/*
 * Robolectric tests of RatingDialog, shown on a UserGuideActivity with the rated-dialog flag set.
 * Each test can tap a star, then presses the rating button and checks what follows. Five stars
 * open the market link and close the dialog and clear the flag. Three stars show the thank-you
 * toast, and one star opens a mailto intent. With no star, a select-first toast appears and the
 * dialog and flag stay as they were.
 */
package app.dialog;

import android.content.Intent;
import android.view.ViewGroup;

import com.bridarel.compress.R;
import com.bridarel.compress.model.UserModel;
import com.bridarel.compress.ui.UserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    UserGuideActivity activity;
    RatingDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        // Set before the dialog is built, so every test starts with the flag true.
        UserModel.getIntance().setShowRatedDialog(true);
        dialog = new RatingDialog(activity);
        dialog.show();
    }

    Intent rate(int stars) {
        // Stars are the children of starLayout in order, so star n is child n-1. A value of 0
        // skips the tap.
        if (stars > 0) ((ViewGroup) dialog.findViewById(R.id.starLayout)).getChildAt(stars - 1).performClick();
        dialog.findViewById(R.id.ratingBtn).performClick();
        // The next intent the activity started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fiveStarsOpenStorePage() {
        Intent intent = rate(5);
        assertEquals("market://details?id=com.bridarel.compress", intent.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(UserModel.getIntance().isShowRatedDialog());
    }

    @Test
    public void threeStarsThank() {
        rate(3);
        assertEquals(activity.getString(R.string.thank_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneStarOpensFeedbackMail() {
        Intent intent = rate(1);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
    }

    @Test
    public void noStarKeepsDialog() {
        rate(0);
        assertEquals(activity.getString(R.string.first_select), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(UserModel.getIntance().isShowRatedDialog());
    }
}
