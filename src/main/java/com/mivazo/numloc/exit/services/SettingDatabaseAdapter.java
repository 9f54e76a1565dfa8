/*
 * Wraps the Setting.db SQLite file, opening it for each operation and closing it in a finally
 * block. createDatabase makes the CommonAllAppsMaster table if it is missing,
 * DeleteAllRecordByCategory empties it and getAllData reads every row into CommonAllApp objects;
 * SettingService calls the first two in that order before refilling the table. Context and handle
 * are static, so all instances share them and the context from the latest constructor call is
 * used.
 */
package com.mivazo.numloc.exit.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public class SettingDatabaseAdapter {

    public static String DATABASE_NAME = "Setting.db";

    static SQLiteDatabase myDatabase;

    public String TAG = "SettingDatabaseAdapter";

    private static Context context;

    /**
     * No key or unique constraint, so inserting the same Id twice keeps both rows.
     */
    private static final String CREATE_CommonAllApps = "CREATE TABLE IF NOT EXISTS CommonAllAppsMaster(Id INTEGER,AppName Text,PackageName Text,PromoBanner Text,Logo Text, Icon Text, ShortDesc Text);";

    public SettingDatabaseAdapter(Context ctx) {
        // The application context, so a service or screen that hands itself in is not kept.
        this.context = ctx.getApplicationContext();

    }

    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_CommonAllApps);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public void DeleteAllRecordByCategory() {
        try{
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,null);
            myDatabase.execSQL("DELETE FROM CommonAllAppsMaster");
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public Collection<? extends CommonAllApp> getAllData() {

        ArrayList<CommonAllApp> categories = new ArrayList<>();
        Cursor cursorClient = null;
        try{
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,null);

            cursorClient = myDatabase.rawQuery("SELECT * FROM CommonAllAppsMaster", null);

            while(cursorClient.moveToNext()) {
                // Columns are read by position 0 to 6, matching SELECT * in the table's declared
                // order; an INTEGER Id such as 12 comes back as the string "12".
                CommonAllApp category = new CommonAllApp(cursorClient.getString(0),cursorClient.getString(1),cursorClient.getString(2),cursorClient
                        .getString(3),cursorClient.getString(4),cursorClient.getString(5),cursorClient.getString(6));
                categories.add(category);
            }

            cursorClient.close();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            myDatabase.close();
        }
        // Any failure, such as the table not existing yet, is printed, and the rows gathered so
        // far, possibly none, are returned instead of an exception.
        return categories;

    }

}
