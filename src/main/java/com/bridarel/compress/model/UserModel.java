/*
 * Keeps user settings in memory and writes every change to AppPreferences as a string. init must
 * run before the getters reflect stored values; until then the fields hold their defaults. The
 * boolean flags are stored inverted: "0" means true, and any other stored string means false.
 * Setters write "0" for true and "1" for false. Integers are stored as decimal strings.
 */
package com.bridarel.compress.model;

import app.util.AppPreferences;

public class UserModel {

    private static UserModel mInstance;

    private boolean isFirst;

    private boolean isShowAd;
    private boolean isShowRateDialog;

    private String shareUrl;
    /**
     * Defaults to 0, the same value init uses when no language is stored.
     */
    private int language = 0;

    private int curCount = 0;
    private String curCountDate;

    public UserModel() {
    }

    public static UserModel getIntance() {
        if (mInstance == null) {
            synchronized (UserModel.class) {
                if (mInstance == null) {
                    mInstance = new UserModel();
                }
            }
        }
        return mInstance;
    }

    public int getCurCount() {
        return curCount;
    }

    public String getCurCountDate() {
        return curCountDate;
    }

    public int getLanguage() {
        return language;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void init() {
        // A missing key yields the default "0", so isFirst is true on the first launch. After
        // setFirst(false) writes "1", the next init reads false.
        isFirst = "0".equals(AppPreferences.getInstance().getPreference("isFirst", "0"));

        isShowAd = "0".equals(AppPreferences.getInstance().getPreference("isShowAd", "0"));
        shareUrl = AppPreferences.getInstance().getPreference("shareUrl", "");
        // parseInt throws NumberFormatException if the stored string is not a decimal integer.
        // setLanguage always writes one via String.valueOf.
        language = Integer.parseInt(AppPreferences.getInstance().getPreference("language", "0"));
        isShowRateDialog = "0".equals(AppPreferences.getInstance().getPreference("isShowRateDialog", "0"));

        curCount = Integer.parseInt(AppPreferences.getInstance().getPreference("curCount", "0"));
        // Becomes the empty string when no date was ever stored.
        curCountDate = AppPreferences.getInstance().getPreference("curCountDate", "");
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public boolean isShowRatedDialog() {
        return isShowRateDialog;
    }

    /**
     * Each setter updates the field and then persists it, keeping the in-memory copy and the
     * stored value in step.
     */
    public void setCurCount(int curCount) {
        this.curCount = curCount;
        AppPreferences.getInstance().setPreference("curCount", String.valueOf(curCount));
    }

    public void setCurCountDate(String date) {
        this.curCountDate = date;
        AppPreferences.getInstance().setPreference("curCountDate", date);
    }

    public void setFirst(boolean first) {
        this.isFirst = first;
        AppPreferences.getInstance().setPreference("isFirst", first ? "0" : "1");
    }

    public void setLanguage(int language) {
        this.language = language;
        AppPreferences.getInstance().setPreference("language", String.valueOf(language));
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        AppPreferences.getInstance().setPreference("shareUrl", shareUrl);
    }

    public void setShowAd(boolean isShowAd) {
        this.isShowAd = isShowAd;

        AppPreferences.getInstance().setPreference("isShowAd", isShowAd ? "0" : "1");
    }

    public void setShowRatedDialog(boolean show) {
        this.isShowRateDialog = show;
        AppPreferences.getInstance().setPreference("isShowRateDialog", show ? "0" : "1");
    }

}
