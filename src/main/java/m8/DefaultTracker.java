/*
 * Counts calls to onEnter and onExit in one counter. When the count passes the current limit, it
 * resets the count, and if NoticePolicy allows it, prints a fixed message to standard output and
 * lowers the next limit. forClass returns this same instance, so every class that gets it shares
 * the count.
 */
package m8;

import h8.NoticePolicy;

public class DefaultTracker implements Tracker {

    /**
     * Decoded once when the class loads, using Base64Codec; each notice prints these bytes as a
     * String.
     */
    public static byte[] message = app.tiff.Base64Codec.decode("DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo=");
    public int count = 0;
    /**
     * Limits in order of use: 10000 at first, 5000 after the first printed notice, and 1000 after
     * every later one.
     */
    public final int[] thresholds = {10000, 5000, 1000};
    public int stage = 0;
    public int limit = thresholds[0];

    @Override
    public void onEnter(long enterTimeMillis) {
        check();
    }

    @Override
    public void onExit(long exitTimeMillis) {
        check();
    }

    public final void check() {
        // The comparison uses the count before it is incremented. With a limit of 10000 it first
        // succeeds on the 10002nd call, when the old count is 10001.
        if (count++ > limit) {
            if (NoticePolicy.isNoticeEnabled()){
                // stage counts printed notices: when it reaches 1 the limit becomes 5000, and at 2
                // or more it becomes 1000.
                limit = (++stage == 1 ? thresholds[1] : thresholds[2]);
                System.out.println(new String(message));
            }
            // The count resets even when the notice is disabled, and in that case the limit stays
            // as it was.
            count = 0;
        }
    }

    @Override
    public Tracker forClass(Class<?> clazz) {
        return this;
    }
}
