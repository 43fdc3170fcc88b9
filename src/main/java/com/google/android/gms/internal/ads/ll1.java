/*
 * Each call to b() builds a new kl1 from a's b() result, cast to fs0, and b's b() result, cast to
 * hl1. A cast that fails throws ClassCastException.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements w24 {
    public final k34 a;
    public final k34 b;

    public ll1(k34 first, k34 second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final Object b() {
        return new kl1(
                ((fs0) a).b(),
                (hl1) b.b()
        );
    }
}
