/*
 * Robolectric tests for ad SDK pieces. o00 must read a safe-parcel into an n00 and reject a
 * truncated one. ll must forward to a pl remote and, on RemoteException, log under tag Ads and
 * return a null-holding result. ll1 must build a kl1 from two providers. Remote is a hand-written
 * pl fake that records what it receives and can be switched to throw.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {

    @Test
    public void o00ReadsFieldsAndRejectsTruncatedParcel() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Parcel p = Parcel.obtain();
        // The header reserves a length that finishObjectHeader fills in; the reader relies on it
        // to know where the object ends.
        int h = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 1, "id-1", false);
        SafeParcelWriter.writeBundle(p, 2, extras, false);
        // n00 has no field for 3, so the reader must skip it.
        SafeParcelWriter.writeInt(p, 3, 42);
        SafeParcelWriter.finishObjectHeader(p, h);
        p.setDataPosition(0);
        n00 n = (n00) new o00().createFromParcel(p);
        // The reader has to end exactly at the end of the data, past the skipped field too.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals("id-1", n.a);
        assertEquals("v", n.b.getString("k"));

        // Dropping 8 bytes leaves the header's length past the end of the data, so the reader must
        // throw ParseException.
        p.setDataSize(p.dataSize() - 8);
        p.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new o00().createFromParcel(p));
        p.recycle();
    }

    /**
     * Setting fail makes both calls throw RemoteException; otherwise b3 records its arguments.
     */
    static class Remote implements pl {
        final y3.m2_2 resp = new y3.m2_2();
        boolean fail;
        IObjectWrapper wrapped;
        ml callback;

        public y3.m2_2 e() throws RemoteException {
            if (fail) throw new RemoteException("down");
            return resp;
        }

        public void b3(IObjectWrapper activity, ml cb) throws RemoteException {
            if (fail) throw new RemoteException("down");
            wrapped = activity;
            callback = cb;
        }
    }

    @Test
    public void llForwardsAndLogsRemoteErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Remote remote = new Remote();
        ll ad = new ll(remote, "unit");
        // a() wraps the result of e() in a t_2, so its field is the very same object.
        assertSame(remote.resp, ad.a().a);
        ad.c(activity);
        assertSame(activity, ObjectWrapper.unwrap(remote.wrapped));
        // ll hands its own ml field c to the remote as the callback.
        assertSame(ad.c, remote.callback);

        remote.fail = true;
        ShadowLog.clear();
        // Even on RemoteException a() returns a t_2, just with null inside.
        assertNull(ad.a().a);
        ad.c(activity);
        // The log was cleared first, so the two entries come from the two failing calls.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void ll1BuildsKl1FromProviders() {
        Object value = new Object();
        hl1 second = new hl1();
        // b() takes the first provider's value and the second's hl1 and passes them to kl1 in that
        // order.
        kl1 built = (kl1) new ll1(new fs0(value), () -> second).b();
        assertSame(value, built.a);
        assertSame(second, built.b);
    }
}
