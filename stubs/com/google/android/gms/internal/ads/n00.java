// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class n00 {
    public final String a;
    public final Bundle b;

    public n00(String id, Bundle bundle) {
        this.a = id;
        this.b = bundle;
    }
}
