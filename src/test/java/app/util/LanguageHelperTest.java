/*
 * Checks that choosing language index 5 through LanguageHelper.setLanguage returns French and sets
 * the resource configuration's locale. It also checks that the index is stored as 5 in UserModel
 * and as the string "5" under the "language" preference, and that the current language is named
 * "Français".
 */
package app.util;

import android.content.Context;

import com.bridarel.compress.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageHelperTest {

    @Test
    public void chosenLanguageIsAppliedStoredAndNamed() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(new Locale("fr"), LanguageHelper.setLanguage(context, 5));
        assertEquals("fr", context.getResources().getConfiguration().locale.getLanguage());
        assertEquals(5, UserModel.getIntance().getLanguage());
        // The preference holds the index as text; "0" is only the default for a missing key.
        assertEquals("5", AppPreferences.getInstance().getPreference("language", "0"));
        assertEquals("Français", LanguageHelper.getCurrentLanguageName(context));
    }
}
