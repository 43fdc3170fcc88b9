/*
 * Log severity levels; their ordinals follow the declaration order, from ERROR to TRACE.
 */
package m8;

public enum

LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
