/*
 * Has no fields; receiving its type is the whole message.
 */
package app.event;

public class DeleteModeOnEvent {
}
