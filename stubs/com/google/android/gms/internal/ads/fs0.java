// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package com.google.android.gms.internal.ads;

public class fs0 implements k34 {
    public final Object a;

    public fs0(Object value) {
        this.a = value;
    }

    @Override
    public Object b() {
        return a;
    }
}
