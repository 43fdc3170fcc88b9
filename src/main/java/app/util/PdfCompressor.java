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

import h8.l_2;
import la.b_2;
import n8.j2_2;
import n8.j3_2;
import n8.m0_2;
import n8.m2_2;
import n8.p2_2;
import n8.r3_2;
import oa.r_2;
import q9.CompressListener;

public class PdfCompressor {

    public final Activity activity;

    public PdfCompressor(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs asynchronously. The listener is called on the UI thread at start and at finish.
     */
    public void startCompress(String filePath, String outPath, int compressLevel, CompressListener callback) {

        CompressTask task = new CompressTask(filePath, outPath, compressLevel, callback);
        task.execute();

    }

    public static class CompressTask extends AsyncTask<String, String, String> {

        public final String filePath;
        public final String outPath;
        public final int compressLevel;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
         */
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
            listener.onCompressStart();
        }

        @Override
        public String doInBackground(String... strings) {
            // Only IOException and l_2 are caught. On them result stays false, and the listener
            // still receives outPath.
            try {
                j3_2 reader = new j3_2(filePath);
                compressPages(reader);
                writeOutput(reader);
                reader.j();
                result = true;
            } catch (IOException | l_2 e) {
                e.printStackTrace();
                result = false;
            }
            return null;

        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            listener.onCompressFinish(outPath, result);
        }

        public final void writeOutput(j3_2 reader) throws l_2, IOException {
            r3_2 writer = new r3_2(reader, new FileOutputStream(outPath));
            writer.c();
            writer.a();
        }

        /**
         * Walks indices 0 to V()-1, skipping null entries. Only entries where D() is true are cast
         * to m0_2.
         */
        public final void compressPages(j3_2 reader) throws IOException {
            int total = reader.V();
            for (int i = 0; i < total; i++) {
                p2_2 pdfObject = reader.H(i);
                if (pdfObject == null) continue;
                if (pdfObject.D()) {
                    compressPageImages((m0_2) pdfObject);
                }

            }
            reader.z0();
        }

        // 将 DCT 编码的图片按给定质量重新以 JPEG 压缩
        public final void compressPageImages(m0_2 dic) throws IOException {
            j2_2 filterKey = j2_2.Ag;
            p2_2 obj = dic.Z(filterKey);
            System.out.println(dic.T());
            // Leaves the object untouched when its Ag entry is missing or isn't Da.
            if (obj == null || !obj.toString().equals(j2_2.Da.toString())) {
                return;
            }
            y8.a_2 extractor = new y8.a_2(dic);
            byte[] data = extractor.c();
            Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
            // BitmapFactory returns null for data it cannot decode, and such images stay as they
            // were.
            if (src == null) {
                return;
            }
            int w = src.getWidth();
            int h = src.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // compressLevel is the JPEG quality, 0 to 100. Lower gives smaller, lossier output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressLevel, os);
            // Cleared first so no entry of the original image survives beside the new data. Width
            // and height come from the decoded bitmap.
            dic.clear();
            dic.T0(os.toByteArray(), false, 9);
            dic.t0(j2_2.Ih, j2_2.Yi);
            dic.t0(j2_2.Ag, j2_2.Da);
            dic.t0(j2_2.R8, j2_2.i7);
            dic.t0(j2_2.Hi, new m2_2(w));
            dic.t0(j2_2.fa, new m2_2(h));
            dic.t0(j2_2.s5, new m2_2(8));
            dic.t0(j2_2.u6, j2_2.z7);

        }
    }

    /***
     * 判断文件是否有密码
     */
    public boolean isEncrypted(String path) {
        // Any IOException, including an unreadable file, reports true, as if the file had a
        // password.
        j3_2 pdfReader = null;
        try {
            pdfReader = new j3_2(path);
            return pdfReader.X();
        } catch (IOException io) {
            return true;
        } finally {
            if (pdfReader != null) {
                pdfReader.j();
            }
        }
    }

    /**
     * 加密文件
     */
    public void encryptPdf(String path, String password) {
        try {
            File file = new File(path);
            b_2 stamper = b_2.w(file);
            oa.a_2 settings = new oa.a_2();
            // The same password is passed for both arguments. Errors are only printed, and callers
            // get no result.
            r_2 encryptor = new r_2(password, password, settings);
            encryptor.c(128);
            encryptor.g(settings);
            stamper.F(encryptor);
            stamper.G(file);
            stamper.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 移除文件密码
     */
    public boolean removePassword(String path, String password) {
        // Returns true only when no IOException occurs. Other exceptions reach the caller.
        File file = new File(path);
        try {
            b_2 stamper = b_2.A(file, password);
            stamper.J(true);
            stamper.I(path);
            stamper.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
