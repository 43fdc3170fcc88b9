/*
 * Carries no data, so subscribers react to its type alone.
 */
package app.event;

public class CancelDeleteEvent {
}
