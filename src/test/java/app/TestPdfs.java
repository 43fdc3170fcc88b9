/*
 * Builds repeatable PDFs with the com.lowagie API. Each page has a numbered line of text and a
 * 120x90 JPEG at top quality. The JPEG's pixels are a gradient plus noise seeded by the page
 * index, so every run writes the same images.
 */
package app;

import android.graphics.Bitmap;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Test data: PDFs with a line of text and one JPEG image per page.
 */
public class TestPdfs {

    public static byte[] jpeg(int w, int h, long seed) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red is 2x and green is 2y, so at 120x90 they peak at 238 and 178 and stay within
                // one byte. Blue comes from the seeded Random.
                bitmap.setPixel(x, y, 0xFF000000 | (x * 2 << 16) | (y * 2 << 8) | random.nextInt(256));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static File pdf(File file, int pages) throws Exception {
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages; i++) {
            // A new page starts before every page except the first, so the file has exactly pages
            // pages.
            if (i > 0) document.newPage();
            document.add(new Paragraph("Page " + (i + 1) + " of the report"));
            document.add(Image.getInstance(jpeg(120, 90, i)));
        }
        document.close();
        return file;
    }
}
