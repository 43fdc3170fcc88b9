/*
 * Strips a file name's extension by cutting at the last dot.
 */
package app.util;

public class FileNameUtils {


    /**
     * 查找去掉后缀名的文件名称
     */
    public static String stripExtension(String filename) {
        if (filename == null || filename.length() <= 0) {
            return filename;
        }
        // For example, "a.tar.gz" gives "a.tar", "notes" is unchanged and ".hidden" gives "".
        int extensionPos = filename.lastIndexOf('.');
        if (extensionPos > -1 && extensionPos < filename.length()) {
            return filename.substring(0, extensionPos);
        }
        return filename;
    }


}
