/*
 * Shrinks PDFs by re-encoding their JPEG images, and sets or removes passwords. startCompress runs
 * a CompressTask off the main thread. The task opens the input with PdfReader, replaces each
 * DCT-encoded image stream with a new JPEG at the requested quality and drops unreferenced
 * objects. It writes the result through a fully compressing PdfStamper, then reports outPath and a
 * success flag to the listener on the main thread. The password methods instead use PDFBox,
 * overwrite the given file in place and return success as a boolean.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.lowagie.text.DocumentException;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import app.listener.CompressListener;

public class PdfCompressor {

    public final Activity activity;

    public PdfCompressor(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once; progress arrives through the callback's showLoading and onCompressFinished.
     * compressLevel reaches Bitmap.compress as JPEG quality, which expects 0 to 100.
     */
    public void startCompress(String filePath, String outPath, int compressLevel, CompressListener callback) {

        CompressTask task = new CompressTask(filePath, outPath, compressLevel, callback);
        task.execute();

    }

    /**
     * The result field is written in doInBackground and read in onPostExecute; the AsyncTask
     * parameters and return value carry nothing.
     */
    public static class CompressTask extends AsyncTask<String, String, String> {

        public final String filePath;
        public final String outPath;
        public final int compressLevel;
        public boolean result;
        public final CompressListener listener;


        public CompressTask(String filePath, String outPath, int compressLevel, CompressListener listener) {
            this.filePath = filePath;
            this.outPath = outPath;
            this.compressLevel = compressLevel;
            this.listener = listener;
            this.result = false;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            listener.showLoading();
        }

        @Override
        public String doInBackground(String... strings) {
            // Only IOException and DocumentException are caught. On them result stays false, and the listener
            // still receives outPath.
            PdfReader reader = null;
            try {
                reader = new PdfReader(filePath);
                // Images must be rewritten in the reader before writeOutput, because the stamper
                // saves the reader's objects as they stand at that point.
                compressPages(reader);
                writeOutput(reader);
                result = true;
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            return null;

        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            listener.onCompressFinished(outPath, result);
        }

        public final void writeOutput(PdfReader reader) throws DocumentException, IOException {
            // The output file is created or truncated before stamping, so a failed stamp can leave
            // an empty or partial file at outPath; the finally block closes the stream either way.
            FileOutputStream os = new FileOutputStream(outPath);
            try {
                PdfStamper writer = new PdfStamper(reader, os);
                writer.setFullCompression();
                // Closing the stamper is what writes the document into os, so it must come before
                // os.close.
                writer.close();
            } finally {
                os.close();
            }
        }

        /**
         * Walks indices 0 to getXrefSize()-1, skipping null entries. Only entries where isStream() is true are cast
         * to PRStream.
         */
        public final void compressPages(PdfReader reader) throws IOException {
            int total = reader.getXrefSize();
            for (int i = 0; i < total; i++) {
                PdfObject pdfObject = reader.getPdfObject(i);
                if (pdfObject == null) continue;
                if (pdfObject.isStream()) {
                    compressPageImages((PRStream) pdfObject);
                }

            }
            // Runs after the loop so that objects no longer referenced are left out of the output.
            reader.removeUnusedObjects();
        }

        // 将 DCT 编码的图片按给定质量重新以 JPEG 压缩
        public final void compressPageImages(PRStream dic) throws IOException {
            PdfObject obj = dic.get(PdfName.FILTER);
            System.out.println(dic.type());
            // Leaves the object untouched when its FILTER entry is missing or isn't DCTDECODE.
            if (obj == null || !obj.toString().equals(PdfName.DCTDECODE.toString())) {
                return;
            }
            // Raw bytes are taken undecoded because the raw content of a DCT stream is itself a
            // JPEG that BitmapFactory can read.
            byte[] data = PdfReader.getStreamBytesRaw(dic);
            Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (src == null) {
                return;
            }
            int w = src.getWidth();
            int h = src.getHeight();
            // Drawing into a fresh ARGB_8888 bitmap gives the encoder plain RGB pixels, matching
            // the DeviceRGB, 8-bit entries written below; e.g. compressLevel 60 re-encodes at JPEG
            // quality 60.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressLevel, os);
            // Clearing removes every existing entry, so only the keys put back below describe the
            // new image.
            dic.clear();
            dic.setData(os.toByteArray(), false, PdfStream.BEST_COMPRESSION);
            dic.put(PdfName.TYPE, PdfName.XOBJECT);
            // setData with compress false stores the JPEG bytes as given and removes FILTER, so
            // DCTDECODE must be put back after it.
            dic.put(PdfName.FILTER, PdfName.DCTDECODE);
            dic.put(PdfName.SUBTYPE, PdfName.IMAGE);
            dic.put(PdfName.WIDTH, new PdfNumber(w));
            dic.put(PdfName.HEIGHT, new PdfNumber(h));
            dic.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
            dic.put(PdfName.COLORSPACE, PdfName.DEVICERGB);

        }
    }

    /***
     * 判断文件是否有密码
     */
    public boolean isEncrypted(String path) {
        PdfReader pdfReader = null;
        try {
            // Any IOException while opening, such as an unreadable path, is reported as encrypted.
            pdfReader = new PdfReader(path);
            return pdfReader.isEncrypted();
        } catch (IOException io) {
            return true;
        } finally {
            if (pdfReader != null) {
                pdfReader.close();
            }
        }
    }

    /**
     * 加密文件，返回是否成功
     */
    public boolean encryptPdf(String path, String password) {
        File file = new File(path);
        // try-with-resources closes the document on both paths; save writes over the source file.
        try (PDDocument document = PDDocument.load(file)) {
            // A new AccessPermission grants all permissions, and the 128-bit key length is set
            // before protect applies the policy.
            AccessPermission settings = new AccessPermission();
            // The same password is passed for both arguments. Errors are printed and reported as false.
            StandardProtectionPolicy encryptor = new StandardProtectionPolicy(password, password, settings);
            encryptor.setEncryptionKeyLength(128);
            encryptor.setPermissions(settings);
            document.protect(encryptor);
            document.save(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 移除文件密码
     */
    public boolean removePassword(String path, String password) {
        File file = new File(path);
        // A wrong password makes load throw an IOException subclass, which is reported as false;
        // on success every security setting is dropped and the file is overwritten.
        try (PDDocument document = PDDocument.load(file, password)) {
            document.setAllSecurityToBeRemoved(true);
            document.save(path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
