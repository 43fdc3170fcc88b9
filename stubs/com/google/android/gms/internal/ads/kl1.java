// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package com.google.android.gms.internal.ads;

public class kl1 {
    public final Object a;
    public final hl1 b;

    public kl1(Object first, hl1 second) {
        this.a = first;
        this.b = second;
    }
}
