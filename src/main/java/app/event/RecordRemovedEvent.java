/*
 * Posted by AppStoreUtil.deleteRecord after trying to delete the record's file.
 */
package app.event;

import app.data.RecordItem;

public class RecordRemovedEvent {
    public final RecordItem record;

    public RecordRemovedEvent(RecordItem record) {
        this.record = record;
    }
}
