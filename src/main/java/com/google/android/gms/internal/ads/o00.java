/*
 * Rebuilds n00 objects from a SafeParcel. It reads the object header to find where the object
 * ends, then reads field headers in a loop until that position. Field 1 becomes the string id and
 * field 2 becomes the Bundle. A field that never appears stays null.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o00 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new n00[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int h = SafeParcelReader.readHeader(parcel);
            int fid = SafeParcelReader.getFieldId(h);
            if (fid == 1) {
                id = SafeParcelReader.createString(parcel, h);
            } else if (fid == 2) {
                bundle = SafeParcelReader.createBundle(parcel, h);
            } else {
                // Skipping unknown field ids lets parcels that carry extra fields still be read.
                SafeParcelReader.skipUnknownField(parcel, h);
            }
        }
        // Checks that reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new n00(id, bundle);
    }
}
