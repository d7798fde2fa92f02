package com.box.aiqu.util.calendar;

/**
 * A reminder event in the phone's calendar. Built by the app to be added (id is then the game's
 * id), or read back from the calendar (id is then the event's own row id).
 */
public class CalendarEvent {
    /**
     * Only id and title have getters; CalendarProviderManager reads the other fields directly
     * within this package.
     */
    private final long id;
    private final String title;
    final String description;
    final String eventLocation;
    final long start;
    final long end;
    /**
     * Minutes before the start at which the calendar alerts.
     */
    final int advanceTime;
    /**
     * Repeat rule in RFC 5545 form, or null for a single event.
     */
    final String rRule;

    /**
     * start and end go straight into DTSTART and DTEND, so they are milliseconds since the epoch.
     */
    public CalendarEvent(long id, String title, String description, String eventLocation,
                         long start, long end, int advanceTime, String rRule) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
