package com.alrevex.counter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
*   This class is responsible for handling the application history using SQLite database.
*   The table fields are 'id', 'num', 'calories', 'weight', 'height'
*   Every row in the history table represents the change a user has made to his weight and height.
* */

public class Sqlite extends SQLiteOpenHelper
{
    public static String DATABASE_NAME = "calories_counter.dp";

    public String TABLE_NAME   = "history_table",
                  ID           = "id",
                  NUM          = "num",
                  CALORIES     = "calories",
                  WEIGHT       = "weight",
                  HEIGHT       = "height";

    public Sqlite(Context context)
    {
        // Version 3. A different version number on an existing database triggers onUpgrade, which
        // deletes all history.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // num, not id, is the autoincrement primary key. HistoryFragment reads columns by position
        // in this order: id, num, calories, weight, height.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                ID + " DOUBLE, " +
                NUM + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                CALORIES + " DOUBLE," +
                WEIGHT + " DOUBLE," +
                HEIGHT + " DOUBLE);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change drops the table and recreates it empty. Existing rows are not
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public long add(double bmi, double calories, double weight, double height)
    {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(ID, bmi);
        values.put(CALORIES, calories);
        values.put(WEIGHT, weight);
        values.put(HEIGHT, height);

        // num is left out so SQLite assigns it. Returns the new row id, or -1 if the insert fails.
        return database.insert(TABLE_NAME, null, values);
    }

    public Cursor getAll()
    {
        // Ascending num gives insertion order, oldest first. The caller must close the returned
        // cursor.
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + NUM + " ASC;";

        return getWritableDatabase().rawQuery(query, null);
    }
}
