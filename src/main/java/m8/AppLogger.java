/*
 * Logging contract: plain, info and error messages, a per-level enabled check, and a lookup for a
 * logger tied to a class.
 */
package m8;

public interface AppLogger {
    void log(String message);
    boolean isEnabled(LogLevel logLevel);
    AppLogger forClass(Class<?> clazz);
    void info(String s);

    void error(String s, Exception ex);
}
