/*
 * SQLite helper for the step database "CountStep.db" at version 1; on first open it creates table
 * step with an autoincrement id plus curDate and totalSteps, both stored as TEXT.
 */
package c.d.a.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 步数数据库辅助类
 */
public final class StepDatabaseHelper extends SQLiteOpenHelper {

    private final String databaseName = "CountStep.db";

    private final int version = 1;

    private final String createSql = "create table step (_id INTEGER PRIMARY KEY AUTOINCREMENT, curDate TEXT, totalSteps TEXT)";

    public StepDatabaseHelper(Context mContext) {
        super(mContext, "CountStep.db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
