/*
 * Keeps one total per date string in the step table through StepDatabaseHelper, and stores the
 * total as text. saveSteps updates or inserts, so repeated saves for a date keep a single row, and
 * queryByDate reads that row back.
 */
package c.d.a.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.step.core.model.StepRecord;

/**
 * Reads and writes the step table, one row a date.
 */
public final class StepDataDao {
    private final StepDatabaseHelper helper;

    public StepDataDao(Context context) {
        helper = new StepDatabaseHelper(context);
    }

    /**
     * The record stored for curDate, or null when that date has none.
     */
    public StepRecord queryByDate(String curDate) {
        // Try-with-resources closes the cursor. Only the first matching row is read, with column 0
        // as curDate and column 1 as totalSteps.
        try (Cursor cursor = helper.getReadableDatabase().query("step", new String[]{"curDate", "totalSteps"},
                "curDate = ?", new String[]{curDate}, null, null, null)) {
            return cursor.moveToFirst() ? new StepRecord(cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    /**
     * Stores the total of curDate: updates its row, or inserts one when there is none.
     */
    public void saveSteps(String curDate, int totalSteps) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("curDate", curDate);
        values.put("totalSteps", String.valueOf(totalSteps));
        // update returns the number of rows it changed. A result of 0 means the date has no row
        // yet, so the same values are inserted; for example, saving 5 and then 7 for a date leaves
        // one row holding 7.
        if (db.update("step", values, "curDate = ?", new String[]{curDate}) == 0) {
            db.insert("step", null, values);
        }
    }
}
