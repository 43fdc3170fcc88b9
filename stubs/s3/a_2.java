// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package s3;

import android.app.Activity;

public abstract class a_2 {
    public abstract q3.t_2 a();

    public abstract void c(Activity activity);
}
