/*
 * Returns a class logger from one shared instance. Its default NoOpLogger returns itself from
 * forClass, so every call discards output until the logger field is replaced.
 */
package m8;

public class LoggerFactory {

    public static LoggerFactory instance = new LoggerFactory();
    public AppLogger logger = new NoOpLogger();

    public static AppLogger get(Class<?> clazz) {
        return instance.logger.forClass(clazz);
    }
}
