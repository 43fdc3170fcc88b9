/*
 * Message carrying one record, fixed when the event is built.
 */
package app.event;

import app.data.RecordItem;

public class RecordAddedEvent {
    public final RecordItem record;

    public RecordAddedEvent(RecordItem record) {
        this.record = record;
    }
}
