/*
 * Declares a source of two float readings, each returned by its own getter.
 */
package app.metrics;

public interface MetricsProvider {
    float getFirstValue();
    float getSecondValue();
}
