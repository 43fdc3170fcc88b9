/*
 * Forwards calls to the object in field a. a() asks it for a response through e() and wraps the
 * result with q3.t_2.e, passing null if the call throws RemoteException. c(Activity) passes the
 * wrapped activity and field c to a.b3. Both methods log failures through of0.i instead of
 * throwing.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ll extends s3.a_2 {
    public final pl a;
    public final String b;
    public final ml c = new ml();

    public ll(pl remoteAd, String id) {
        this.a = remoteAd;
        this.b = id;
    }

    @Override
    public final q3.t_2 a() {
        y3.m2_2 resp = null;
        try {
            resp = a.e();
        } catch (RemoteException e) {
            of0.i("#007 Could not call remote method.", e);
        }
        return q3.t_2.e(resp);
    }

    @Override
    public final void c(Activity activity) {
        try {
            a.b3(ObjectWrapper.wrap(activity), c);
        } catch (RemoteException e) {
            of0.i("#007 Could not call remote method.", e);
        }
    }
}
