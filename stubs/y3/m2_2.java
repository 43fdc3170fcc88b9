// Stands in for a piece of the Google Mobile Ads SDK, which isn't served; a plain stand-in.
package y3;

public class m2_2 {
}
