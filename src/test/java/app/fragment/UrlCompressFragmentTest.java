/*
 * Runs the compress form on page 0 of MainActivity. setUp picks a two-page PDF through a
 * SelectFileEvent, and compress() types the file name and rate and presses the compress button.
 * One test checks the written file, its saved record, the result dialog and the rating dialog that
 * follows it. Another checks that a run still records its result when the activity is destroyed
 * part-way through, and a third checks that bad input writes nothing.
 */
package app.fragment;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import com.bridarel.compress.R;
import com.bridarel.compress.ui.MainActivity;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import app.Robo;
import app.TestPdfs;
import app.data.RecordDatabase;
import app.data.RecordItem;
import app.dialog.RatingDialog;
import app.event.SelectFileEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlCompressFragmentTest {
    ActivityController<MainActivity> controller;
    MainActivity main;
    UrlCompressFragment form;
    File input;
    File outDir;

    @Before
    public void setUp() throws Exception {
        Robo.allFilesAccess(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Robo.waitFor(() -> main.loadingDialog != null && !main.loadingDialog.isShowing());
        form = (UrlCompressFragment) main.fragments.get(0);
        input = TestPdfs.pdf(new File(Environment.getExternalStorageDirectory(), "in/photos.pdf"), 2);
        outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Posting SelectFileEvent sets the form's input file, which compress() relies on.
        EventBus.getDefault().post(new SelectFileEvent(input.getPath()));
    }

    void compress(String name, String rate) {
        form.fileNameEdit.setText(name);
        form.compressionEdit.setText(rate);
        form.compressLayout.performClick();
    }

    @Test
    public void compressReencodesImagesAndSavesRecord() throws Exception {
        // Output goes to Downloads/PDFCompress under the typed name, here small.pdf, and must be
        // non-empty and smaller than the input.
        compress("small", "70");
        Robo.waitFor(() -> form.resultDialog != null && form.resultDialog.isShowing());
        List<RecordItem> records = RecordDatabase.getInstance().queryPage(0);
        File out = new File(records.get(0).getPath());
        assertEquals(new File(outDir, "PDFCompress/small.pdf").getPath(), out.getPath());
        assertTrue(out.length() > 0 && out.length() < input.length());

        PdfReader reader = new PdfReader(out.getPath());
        int jpegs = 0;
        // Every object in the cross-reference table is visited. A stream with the DCTDecode filter
        // holds JPEG bytes, which must decode to a bitmap, and exactly two such streams must
        // exist.
        for (int i = 0; i < reader.getXrefSize(); i++) {
            PdfObject object = reader.getPdfObject(i);
            if (object != null && object.isStream() && PdfName.DCTDECODE.equals(((PRStream) object).get(PdfName.FILTER))) {
                byte[] data = PdfReader.getStreamBytesRaw((PRStream) object);
                assertNotNull(BitmapFactory.decodeByteArray(data, 0, data.length));
                jpegs++;
            }
        }
        reader.close();
        assertEquals(2, jpegs);

        TextView original = form.resultDialog.findViewById(R.id.originalSizeTv);
        TextView compressed = form.resultDialog.findViewById(R.id.compressedSizeTv);
        // Sizes are shown in kB as digits with dots or commas, so the pattern holds across number
        // formats.
        assertTrue(original.getText().toString().matches("Original PDF: [0-9.,]+ kB"));
        assertTrue(compressed.getText().toString().matches("Compressed PDF: [0-9.,]+ kB"));
        // The compress button stays disabled after a finished run.
        assertFalse(form.compressLayout.isEnabled());

        // Closing the result dialog leads on to the rating dialog.
        form.resultDialog.findViewById(R.id.cancelLl).performClick();
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void resultAfterScreenClosedIsStillRecorded() {
        compress("late", "50");
        // The activity is destroyed right after the run starts, and the record must still reach
        // the database.
        controller.pause().stop().destroy();
        Robo.waitFor(() -> RecordDatabase.getInstance().queryPage(0).size() == 1);
        assertEquals(new File(outDir, "PDFCompress/late.pdf").getPath(), RecordDatabase.getInstance().queryPage(0).get(0).getPath());
    }

    @Test
    public void badInputWritesNothing() {
        // An empty name is refused with the enter_file_name error.
        compress("", "50");
        assertEquals(main.getString(R.string.enter_file_name), form.fileNameEdit.getError().toString());
        // Rates of 0 and 100, the ends of the range, and a non-number each produce no file.
        // loadingDialog staying null shows that no run ever began.
        for (String rate : new String[]{"0", "100", "abc"}) {
            compress("bad" + rate, rate);
            Robo.waitFor(() -> true);
            assertFalse(new File(outDir, "PDFCompress/bad" + rate + ".pdf").exists());
        }
        assertNull(form.loadingDialog);
    }
}
