/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" for null or empty
 * input.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(s.getBytes());

            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, and single digits get a leading zero,
                // e.g. byte -1 gives "ff" and byte 10 gives "0a".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }
}
