/*
 * Message whose one field tells whether an item became checked.
 */
package app.event;

public class ItemSelectedEvent {
    public final boolean checked;

    public ItemSelectedEvent(boolean checked) {
        this.checked = checked;
    }
}
