/*
 * Builds a baseline RGB TIFF by hand from a TiffWriter header and one LZW strip made by
 * writePredicted. The file is then read back through ImageIO and every sample is checked, once
 * with predictor 1 (none) and once with predictor 2 (horizontal differencing).
 */
package app.tiff;

import org.junit.Test;

import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

public class TiffWriterTest {

    @Test
    public void lzwStripReadsBackWithBothPredictors() throws Exception {
        int w = 40, h = 30;
        byte[] px = new byte[w * h * 3];
        // Each sample is x*6 plus band*40, plus 32 on rows where bit 2 of y is set, kept to its
        // low byte. For example, x 39 in band 2 on row 4 gives 234 + 80 + 32 = 346, which is
        // stored as 90.
        for (int i = 0; i < px.length; i++) px[i] = (byte) ((i / 3) % w * 6 + (i % 3) * 40 + ((i / (3 * w)) & 4) * 8);
        for (int pred : new int[]{1, 2}) {
            ByteArrayOutputStream strip = new ByteArrayOutputStream();
            TiffWriter.writePredicted(strip, pred, px, h, 3, w * 3);
            TiffWriter t = new TiffWriter();
            // The tags follow the TIFF standard: width, height, 8 bits per sample, compression 5
            // (LZW), RGB, strip offset, 3 samples per pixel, all rows in one strip, strip byte
            // count and predictor.
            t.addEntry(new TiffWriter.LongEntry(256, w));
            t.addEntry(new TiffWriter.LongEntry(257, h));
            t.addEntry(new TiffWriter.ShortEntry(258, new int[]{8, 8, 8}));
            t.addEntry(new TiffWriter.ShortEntry(259, 5));
            t.addEntry(new TiffWriter.ShortEntry(262, 2));
            t.addEntry(new TiffWriter.LongEntry(273, 0));
            t.addEntry(new TiffWriter.ShortEntry(277, 3));
            t.addEntry(new TiffWriter.LongEntry(278, h));
            t.addEntry(new TiffWriter.LongEntry(279, strip.size()));
            t.addEntry(new TiffWriter.ShortEntry(317, pred));
            // The header is written once only to learn its length, and the strip offset is then
            // added again with that length. The header is written a second time with the strip
            // appended straight after it.
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            t.writeTo(file);
            t.addEntry(new TiffWriter.LongEntry(273, file.size()));
            file.reset();
            t.writeTo(file);
            strip.writeTo(file);

            Raster r = ImageIO.read(new ByteArrayInputStream(file.toByteArray())).getRaster();
            assertEquals(w, r.getWidth());
            assertEquals(h, r.getHeight());
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    for (int b = 0; b < 3; b++)
                        assertEquals("pred " + pred, px[(y * w + x) * 3 + b] & 0xFF, r.getSample(x, y, b));
        }
    }
}
