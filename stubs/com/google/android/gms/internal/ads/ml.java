// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package com.google.android.gms.internal.ads;

public class ml {
}
