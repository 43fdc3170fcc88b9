package app.tiff;

import java.nio.charset.StandardCharsets;

/**
 * Deliberately does not decode: decode(String) returns the given text's own ASCII bytes, unchanged.
 */
public class Base64Codec
{
    public static byte[] decode(String s)
    {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
