/*
 * Keeps the app's reminders in one local calendar of the system calendar provider, made by the app
 * itself. Each public method first checks that both the read and write calendar permissions are
 * granted. addCalendarEvent gets the calendar's id from obtainCalendarAccountID, which looks the
 * calendar up by account name and local type or creates it, then inserts the event row and a
 * reminder row tied to that event's new id. queryAccountEvent reads back the id and title of each
 * event in a calendar, and deleteCalendarEvent removes one event by that row id.
 */
package com.box.aiqu.util.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads and writes the app's reminders in the system calendar. The results follow the callers:
 * 0 done, -1 failed, -2 no calendar permission.
 */
public class CalendarProviderManager {
    /**
     * The lookup and the creation both use this name, so changing it means the existing calendar
     * is no longer found and a second one is made on next use.
     */
    private static final String ACCOUNT_NAME = "com.box.aiqu";
    private static final String CALENDAR_NAME = "aiqu";

    /**
     * The id of the app's own local calendar, made on first use; -1 when it cannot be had, -2
     * without the calendar permissions.
     */
    public static long obtainCalendarAccountID(Context context) {
        if (!hasPermission(context)) {
            return -2;
        }
        ContentResolver resolver = context.getContentResolver();
        // The match needs both the account name and the local account type, and only the _ID
        // column is read.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor != null) {
            try {
                // When several calendars match, the first row returned is the one used.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally also runs on the early return above, so the cursor is closed on both
                // paths.
                cursor.close();
            }
        }
        // Reached when no calendar matched or the query gave no cursor; the calendar is created
        // then.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar's time zone is the device's default at the moment of creation.
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // A local calendar may only be made by a sync adapter, so the insert says it is one.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // parseId takes the row id from the last path segment of the returned uri; for example, a
        // uri ending in /calendars/7 gives 7.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /**
     * Adds the event to the app's calendar with an alert advanceTime minutes before it starts.
     */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        if (!hasPermission(context)) {
            return -2;
        }
        long calendarId = obtainCalendarAccountID(context);
        // Any negative id from the lookup, whether -1 or -2, is reported to callers as -1.
        if (calendarId < 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.EVENT_LOCATION, event.eventLocation);
        values.put(CalendarContract.Events.DTSTART, event.start);
        values.put(CalendarContract.Events.DTEND, event.end);
        // DTSTART and DTEND are milliseconds since the epoch, and the event is tied to the
        // device's current default zone.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The alarm flag is set on the event before its reminder row exists; the reminder is added
        // below.
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // Without a rule the event happens once.
        if (event.rRule != null) {
            values.put(CalendarContract.Events.RRULE, event.rRule);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        // When the event insert fails, no reminder is attempted.
        if (eventUri == null) {
            return -1;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // With advanceTime 15, the alert fires 15 minutes before the event starts.
        reminder.put(CalendarContract.Reminders.MINUTES, event.advanceTime);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If this insert fails, the event added above stays in the calendar even though -1 is
        // returned.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -1 : 0;
    }

    /**
     * The events of that calendar (id and title); null when the calendar cannot be read.
     */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calendarId) {
        if (!hasPermission(context)) {
            return null;
        }
        // The selection uses the given calendar id and no sort order, so rows come in the
        // provider's order.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE},
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)}, null);
        if (cursor == null) {
            return null;
        }
        List<CalendarEvent> events = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Only id and title are filled and the rest is zero or null; the id here is the
                // event's row id, the one deleteCalendarEvent takes.
                events.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1), null, null, 0, 0, 0, null));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * The number of events deleted (0 or 1), or -2 without permission.
     */
    public static int deleteCalendarEvent(Context context, long eventId) {
        if (!hasPermission(context)) {
            return -2;
        }
        return context.getContentResolver().delete(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
    }

    /**
     * Both permissions are needed, since the methods both read and write calendar rows.
     */
    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
