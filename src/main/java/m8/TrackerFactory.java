/*
 * Shared holder whose default tracker is a DefaultTracker. get goes through forClass, which
 * returns that same object, so every class uses one counter.
 */
package m8;

public class TrackerFactory {

    public static TrackerFactory instance = new TrackerFactory();
    public Tracker tracker = new DefaultTracker();

    public static Tracker get(Class<?> clazz) {
        return instance.tracker.forClass(clazz);
    }
}
