package pdfview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import pdfpage.PdfPageAdapter;

/**
 * Pages through a PDF file, one page per screen.
 */
public class PdfViewerView extends ViewPager {

    public PdfViewerView(Context context, String path) {
        super(context);
        setAdapter(new PdfPageAdapter(context, path));
    }
}
