/*
 * A plain View that holds a tab's icon, text and line limit as public fields, without any drawing
 * or layout code of its own.
 */
package app.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabItemView extends View {

    public Drawable icon;

    public CharSequence text;
    public int maxLines;

    public TabItemView(Context context) {
        super(context);
    }
}
