// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface pl {
    y3.m2_2 e() throws RemoteException;

    void b3(IObjectWrapper activity, ml callback) throws RemoteException;
}
