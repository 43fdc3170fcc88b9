// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package q3;

public class t_2 {
    public final y3.m2_2 a;

    public t_2(y3.m2_2 value) {
        this.a = value;
    }

    public static t_2 e(y3.m2_2 value) {
        return new t_2(value);
    }
}
