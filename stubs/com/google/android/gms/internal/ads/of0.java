// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class of0 {
    public static void i(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }
}
