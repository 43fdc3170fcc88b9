package app.util;

/**
 * Swallows every message: log has an empty body and writes nothing.
 */
public class Logger {
    public static void log(String msg) {
    }
}
