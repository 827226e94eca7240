/*
 * Tracks a current EventRecord, a snapshot of it in previous, and the entries added since the
 * current record was set. setCurrent starts a new round by putting a clone of the record into
 * previous and clearing entries. addEntry appends records, and clone copies every record through
 * its own clone call.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NavigationState {
    private EventRecord current;
    private EventRecord previous;
    private final List<EventRecord> entries;

    @Override
    public final Object clone() {
        // The constructor sets previous to a clone of current. That value is then replaced by a
        // clone of this object's previous, so changes made to previous after setCurrent carry
        // over.
        NavigationState navigationState = new NavigationState(this.current.clone());
        navigationState.previous = this.previous.clone();
        for (EventRecord entry : this.entries) {
            navigationState.entries.add(entry.clone());
        }
        return navigationState;
    }

    public NavigationState() {
        this.current = new EventRecord("", 0, (Map<String, Object>) null);
        this.previous = new EventRecord("", 0, (Map<String, Object>) null);
        this.entries = new ArrayList<>();
    }

    public final EventRecord getCurrent() {
        return this.current;
    }

    public final void addEntry(String str, long j, Map<String, Object> map) {
        this.entries.add(new EventRecord(str, j, map));
    }

    public final void setCurrent(EventRecord eventRecord) {
        this.current = eventRecord;
        this.previous = eventRecord.clone();
        this.entries.clear();
    }

    public final EventRecord getPrevious() {
        return this.previous;
    }

    public final void setPrevious(EventRecord eventRecord) {
        this.previous = eventRecord;
    }

    /**
     * Returns the live list, so changes made by callers show up here, and setCurrent clears
     * whatever they hold.
     */
    public final List<EventRecord> getEntries() {
        return this.entries;
    }

    public NavigationState(EventRecord eventRecord) {
        this.current = eventRecord;
        this.previous = eventRecord.clone();
        this.entries = new ArrayList<>();
    }
}
