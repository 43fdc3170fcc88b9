/*
 * Opens the PDF once with PdfBox-Android when the adapter is built. Each page is rendered only
 * when the pager asks for that position, into a new ImageView at 1.5 times the page's point size.
 * The document stays open until release closes it; rendering after that fails.
 */
package pdfpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * One page of the document per item, rendered to a bitmap in an ImageView.
 */
public class PdfPageAdapter extends PagerAdapter {
    public final Context context;
    public PDDocument document;
    public PDFRenderer renderer;

    public PdfPageAdapter(Context context, String path) {
        this.context = context;
        // PdfBox-Android needs its resource loader initialised before a document loads. The
        // application context is used so the loader does not hold the activity.
        PDFBoxResourceLoader.init(context.getApplicationContext());
        try {
            document = PDDocument.load(new File(path));
            renderer = new PDFRenderer(document);
        } catch (IOException e) {
            // A load failure becomes an unchecked exception, so no adapter without a document is
            // ever returned.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int getCount() {
        return document.getNumberOfPages();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        try {
            // At scale 1.5, a 612x792-point Letter page becomes a 918x1188-pixel bitmap.
            imageView.setImageBitmap(renderer.renderImage(position, 1.5f));
        } catch (IOException e) {
            // If rendering fails, the page still gets added, as an empty ImageView.
            e.printStackTrace();
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void release() {
        try {
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
