package app.widget;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The records list's load-more footer.
 */
public class ItemDivider extends ClassicsFooter {

    public ItemDivider(Context context) {
        super(context);
    }
}
