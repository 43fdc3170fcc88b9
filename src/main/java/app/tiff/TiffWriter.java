/*
 * Writes a big-endian TIFF header with one image file directory built from tagged entries. A
 * helper applies horizontal differencing to pixel rows before passing them to a StreamEncoder.
 * Callers add IfdEntry subclasses, which the TreeMap keeps in ascending tag order. writeTo then
 * writes the header and the directory, with values of four bytes or fewer inline, and afterwards
 * every larger value in the same order at the offsets it assigned.
 */
package app.tiff;

import java.io.IOException;
import java.io.OutputStream;
import java.util.TreeMap;

public class TiffWriter
{
    public TreeMap<Integer, IfdEntry> entries = new TreeMap<>();

    /**
     * With pred 2, each row of bytes length is copied, and from right to left each byte has the
     * byte colors positions earlier subtracted from it. Going right to left means each byte still
     * sees its original neighbour. For example, colors 1 and row [10, 12, 15] becomes [10, 2, 3].
     * Any other pred writes data unchanged, and data must hold at least rows times bytes bytes.
     */
    public static void writePredicted(OutputStream os, int pred, byte[] data, int rows, int colors, int bytes) throws IOException
    {
        int i, j;
        StreamEncoder encoder = new StreamEncoder(os, 8, true);

        if (pred == 2)
        {
            byte[] rowbuf = new byte[bytes];
            for (i=0,j=0;i<rows;i++,j+=bytes)
            {
                System.arraycopy(data, j, rowbuf, 0, bytes);
                for (int k=bytes-1;k>=colors;k--)
                {
                    rowbuf[k] -= rowbuf[k-colors];
                }
                encoder.write(rowbuf, 0, bytes);
            }
        }
        else
        {
            encoder.write(data, 0, data.length);
        }
        encoder.finish();
    }

    public static void writeInt(int value, OutputStream os) throws IOException
    {
        os.write((value>>24)&0xFF);
        os.write((value>>16)&0xFF);
        os.write((value>>8)&0xFF);
        os.write(value&0xFF);
    }

    public static void writeShort(int value, OutputStream os) throws IOException
    {
        os.write((value>>8)&0xFF);
        os.write(value&0xFF);
    }

    public void addEntry(IfdEntry entry)
    {
        // Keyed by tag, so adding a second entry with the same tag replaces the first.
        entries.put(entry.getTag(), entry);
    }

    public int computeSize()
    {
        // Counts 2 bytes for the entry count, 12 bytes per entry and 4 bytes for the
        // next-directory offset; for example, 3 entries give 42.
        return 6+entries.size()*12;
    }

    public void writeTo(OutputStream os) throws IOException
    {
        os.write(0x4D);
        os.write(0x4D);
        os.write(0);
        os.write(42); // magic
        writeInt(8, os); // ifd 0 location;
        writeShort(entries.size(), os); // 目录表
        // The directory starts at byte 8 after the header, so overflow values begin right after
        // it; with 3 entries that is byte 50.
        int overflow = 8+computeSize();
        for (IfdEntry entry: entries.values())
        {
            int totalSize = entry.paddedSize();
            if (totalSize > 4)
            {
                entry.setOffset(overflow);
                // Advances by the even padded size so each overflow value starts on a word
                // boundary; a 5-byte value takes 6 bytes.
                overflow += totalSize;
            }
            entry.writeEntry(os);
        }
        // 如果有另外的目录，下面的索引指向
        writeInt(0, os);
        for (IfdEntry entry: entries.values())
        {
            entry.writeOverflow(os);
        }
    }

    public static abstract class IfdEntry
    {
        public int tag;
        public int type;
        public int count;
        public int offset;
        public byte[] data;

        public IfdEntry(int _tag, int _type, int _count)
        {
            tag = _tag;
            type = _type;
            count = _count;
        }

        public int getTag()
        {
            return tag;
        }

        public int paddedSize()
        {
            // Rounds the length up to an even number: 5 gives 6 and 8 stays 8.
            return (data.length+1)&~1;
        }

        public void setOffset(int _offset)
        {
            offset = _offset;
        }

        public void writeEntry(OutputStream os) throws IOException
        {
            writeShort(tag, os);
            writeShort(type, os);
            writeInt(count, os);
            // A value of up to four bytes sits in the entry itself, left-aligned and padded with
            // zeros. A larger value is replaced here by the offset assigned in writeTo.
            if (data.length <= 4)
            {
                os.write(data);
                for (int i=data.length;i<4;i++)
                    os.write(0);
            }
            else
            {
                writeInt(offset, os);
            }
        }

        public void writeOverflow(OutputStream os) throws IOException
        {
            if (data.length > 4)
            {
                os.write(data);
                // The pad byte for odd lengths matches paddedSize, so the offsets worked out in
                // writeTo line up with what is actually written.
                if ((data.length&1)==1)
                    os.write(0);
            }
        }
    }

    public static class UndefinedEntry extends IfdEntry
    {
        public UndefinedEntry(int tag, byte[] _data)
        {
            // Type 7 is the TIFF UNDEFINED type, and its count is the number of bytes.
            super(tag, 7, _data.length);
            data = _data;
        }
    }

    public static class RationalEntry extends IfdEntry
    {
        public RationalEntry(int tag, int[][] num)
        {
            super(tag, 5, num.length);
            int off = 0;
            // Type 5 is RATIONAL: each pair is written as numerator then denominator, both
            // big-endian 32-bit, so each value takes 8 bytes.
            data = new byte[num.length*8];
            for (int[] n: num)
            {
                data[off++] = (byte) (n[0]>>24);
                data[off++] = (byte) (n[0]>>16);
                data[off++] = (byte) (n[0]>>8);
                data[off++] = (byte) n[0];
                data[off++] = (byte) (n[1]>>24);
                data[off++] = (byte) (n[1]>>16);
                data[off++] = (byte) (n[1]>>8);
                data[off++] = (byte) n[1];
            }
        }

        public RationalEntry(int tag, int[] num)
        {
            this(tag, new int[][]{num});
        }
    }

    public static class StripOffsetsEntry extends IfdEntry
    {
        public StripOffsetsEntry(byte[] _data)
        {
            // 273 = StripOffsets tag
            super(273, 4, 1);
            // The bytes are taken as given. Type 4 with count 1 is a single LONG, so four bytes
            // keep the value inline.
            data = _data;
        }
    }

    public static class ShortEntry extends IfdEntry
    {
        public ShortEntry(int tag, int value)
        {
            // Type 3 is SHORT, stored as two big-endian bytes per value; only the low 16 bits of
            // each int are kept.
            super(tag, 3, 1);
            data = new byte[2];
            data[0] = (byte) (value >> 8);
            data[1] = (byte) value;
        }

        public ShortEntry(int tag, int[] value)
        {
            super(tag, 3, value.length);
            data = new byte[value.length*2];
            int off = 0;
            for (int v: value)
            {
                data[off++] = (byte) (v>>8);
                data[off++] = (byte) v;
            }
        }
    }

    public static class LongEntry extends IfdEntry
    {
        public LongEntry(int tag, int value)
        {
            super(tag, 4, 1);
            data = new byte[4];
            data[0] = (byte) (value >> 24);
            data[1] = (byte) (value >> 16);
            data[2] = (byte) (value >> 8);
            data[3] = (byte) value;
        }
    }

    public static class AsciiEntry extends IfdEntry
    {
        public AsciiEntry(int tag, String val)
        {
            // Type 2 ASCII counts the trailing NUL. The extra byte in data stays zero from array
            // initialisation, and getBytes uses the platform default charset.
            super(tag, 2, val.getBytes().length+1);
            byte[] temp = val.getBytes();
            data = new byte[temp.length+1];
            System.arraycopy(temp, 0, data, 0, temp.length);
        }
    }
}
