/*
 * Callback contract for enter and exit timestamps in milliseconds, plus a lookup for a tracker
 * tied to a class.
 */
package m8;

public interface Tracker {
    void onEnter(long enterTimeMillis);
    void onExit(long exitTimeMillis);

    Tracker forClass(Class<?> clazz);

}
