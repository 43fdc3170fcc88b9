/*
 * Discards every message, reports every level as disabled, and returns itself from forClass, so
 * one instance serves any class.
 */
package m8;

public final class NoOpLogger implements AppLogger {

    @Override
    public void log(String message) {

    }

    @Override
    public boolean isEnabled(LogLevel logLevel) {
        return false;
    }

    @Override
    public AppLogger forClass(Class<?> clazz) {
        return this;
    }

    @Override
    public void info(String s) {

    }

    @Override
    public void error(String s, Exception ex) {

    }
}
