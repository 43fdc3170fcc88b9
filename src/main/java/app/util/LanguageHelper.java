/*
 * Maps a numeric language choice to a display name and to a Locale, and applies that Locale to the
 * app's resources. The number is an index into languageNames, stored and read back through
 * UserModel, with -1 meaning no choice yet. setLanguage both records the index and updates the
 * resource configuration, so strings loaded afterwards come from the chosen language.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.bridarel.compress.R;
import com.bridarel.compress.model.UserModel;

import java.util.Locale;

public class LanguageHelper {

    /**
     * Order matters: the switch in setLanguage and getCurrentLanguageName both rely on these
     * positions, so index 0 is English and 13 and 14 are the two Chinese scripts.
     */
    public static String[] languageNames = new String[]{
            "English",
            "العربية",
            "বাংলা",
            "Deutsch",
            "Español",
            "Français",
            "Italiano",
            "ဗမာ",
            "Nederlands",
            "Protuguês",
            "Русский",
            "ไทย",
            "tiếng việt",
            "简体中文",
            "繁體中文"
    };

    public static String getCurrentLanguageName(Context context) {
        int lan = UserModel.getIntance().getLanguage();
        // Any value other than -1 is used directly as an array index, so it must lie in 0 to 14.
        if (lan != -1)
            return languageNames[lan];
        else {
            return context.getResources().getString(R.string.def_la);
        }
    }

    public static Locale setLanguage(Context context, int lan) {
        // English is the result for 0 and for any index the switch does not list.
        Locale targetLocale = Locale.ENGLISH;
        try {

            // Each value is the index of the language's name in languageNames.
            switch (lan) {
                case 1:
                    targetLocale = new Locale("ar");
                    break;
                case 2:
                    targetLocale = new Locale("bn");
                    break;
                case 3:
                    targetLocale = new Locale("de");
                    break;
                case 4:
                    targetLocale = new Locale("es");
                    break;
                case 5:
                    targetLocale = new Locale("fr");
                    break;
                case 6:
                    targetLocale = new Locale("it");
                    break;
                case 7:
                    targetLocale = new Locale("my");
                    break;
                case 8:
                    targetLocale = new Locale("nl");
                    break;
                case 9:
                    targetLocale = new Locale("pt");
                    break;
                case 10:
                    targetLocale = new Locale("ru");
                    break;
                case 11:
                    targetLocale = new Locale("th");
                    break;
                case 12:
                    targetLocale = new Locale("vi");
                    break;
                case 13:
                    targetLocale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 14:
                    targetLocale = Locale.TAIWAN;
                    break;
                default:
                    break;

            }
            Configuration config = context.getResources().getConfiguration();
            // The shared Configuration is changed in place, then pushed back through
            // updateConfiguration so resources reload in the new locale.
            config.locale = targetLocale;
            // The index is saved even when it fell through to English, e.g. 20 is stored as 20.
            UserModel.getIntance().setLanguage(lan);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(config, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetLocale;
    }

}
