package app.tiff;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * LZW encoder for TIFF strips: codes start one bit wider than codeSize and grow to 12 bits, packed
 * most-significant bit first. The stream starts with a clear code, and a clear code resets the
 * table whenever it fills. With tiff set, the width grows one code early (TIFF's "early change").
 */
public class StreamEncoder
{
    public OutputStream os;
    public int codeSize;
    public boolean tiff;
    public int clearCode;
    public int endCode;
    public int next;
    public int width;
    public int prefix = -1;
    public int bitBuf;
    public int bitCount;
    public HashMap<Integer, Integer> table = new HashMap<>();

    public StreamEncoder(OutputStream _os, int _codeSize, boolean _tiff) throws IOException
    {
        os = _os;
        codeSize = _codeSize;
        tiff = _tiff;
        clearCode = 1<<codeSize;
        endCode = clearCode+1;
        width = codeSize+1;
        reset();
    }

    public void reset() throws IOException
    {
        // The clear code goes out at the old width, then the table and width start over.
        writeCode(clearCode);
        table.clear();
        next = clearCode+2;
        width = codeSize+1;
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        for (int i=off;i<off+len;i++)
        {
            int c = b[i]&((1<<codeSize)-1);
            if (prefix < 0)
            {
                prefix = c;
                continue;
            }
            int key = (prefix<<codeSize)|c;
            Integer code = table.get(key);
            if (code != null)
            {
                prefix = code;
                continue;
            }
            writeCode(prefix);
            table.put(key, next++);
            prefix = c;
            if (next == 4096)
                reset();
            else
                grow();
        }
    }

    /**
     * The decoder adds its entry one code later than this encoder, so without early change the
     * width grows once next passes 1<<width (513), and with it once next reaches 1<<width (512).
     */
    public void grow()
    {
        if (width < 12 && next > (1<<width)-(tiff ? 1 : 0))
            width++;
    }

    public void writeCode(int code) throws IOException
    {
        bitBuf = (bitBuf<<width)|code;
        bitCount += width;
        while (bitCount >= 8)
        {
            os.write((bitBuf>>(bitCount-8))&0xFF);
            bitCount -= 8;
        }
        bitBuf &= (1<<bitCount)-1;
    }

    public void finish() throws IOException
    {
        if (prefix >= 0)
        {
            writeCode(prefix);
            // The decoder still adds an entry after this last code, which may widen the end code.
            next++;
            grow();
            prefix = -1;
        }
        writeCode(endCode);
        if (bitCount > 0)
            os.write((bitBuf<<(8-bitCount))&0xFF);
        bitBuf = 0;
        bitCount = 0;
    }
}
