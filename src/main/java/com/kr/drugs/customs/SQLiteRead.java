package com.kr.drugs.customs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves a prebuilt SQLite file, data2.db from assets. It is copied into the app's databases
 * folder when the helper first creates the database or upgrades it.
 */
public class SQLiteRead  extends SQLiteOpenHelper {
    public static int fav_q = 0;
    public static int cou_q = 0;

    /**
     * The table names.
     */
    private static String catsTable = "tb_cats";

    private static String singlesTable = "tb_single";

    /**
     * The Constant DATABASENAME.
     */
    private static String db_name = "data2.db";

    /**
     * The path string.
     */
    private String myPath ;

    /**
     * The Database string.
     */
    private String DB_PATH ;

    /**
     * The database.
     */
    private SQLiteDatabase myDataBase;

    /**
     * The context.
     */
    private final Context context;

    /** Set when the helper creates or upgrades the database. */
    private boolean isCreateDatabase = false, isUpgradeDatabase = false;

    public SQLiteRead(Context context) {
        // Version 1. Raising it makes onUpgrade run, so initializeDataBase replaces the file with
        // a fresh copy from assets.
        super(context, db_name, null, 1);
        this.context = context;

        String dataDir = context.getFilesDir().getPath();
        // Every "files" in the path is removed. For example, /data/data/pkg/files becomes
        // /data/data/pkg/, and DB_PATH becomes /data/data/pkg//databases/.
        dataDir = dataDir.replace("files", "");
        DB_PATH = dataDir + "/databases/";
        myPath = DB_PATH + db_name;
    }

    /**
     * Method to initialize the database
     */
    public void initializeDataBase() {
        // Must come before the checks: opening makes SQLiteOpenHelper call onCreate or onUpgrade,
        // which set the flags read below.
        this.getWritableDatabase();
        if (isCreateDatabase) {
            // Overwrites the empty database the helper has just created.
            copyDataBase();
        } else if (isUpgradeDatabase) {
            // The helper's connection is closed and the old file deleted first, so the copy fully
            // replaces it and the next open reads the copy.
            close();
            context.deleteDatabase(db_name);
            copyDataBase();
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     */

    private void copyDataBase() {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            // Open your local db as the input stream
            myInput = context.getAssets().open(db_name);

            // Path to the just created empty db
            myOutput = new FileOutputStream(myPath);
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // The loop ends when read returns -1 at end of stream, or 0.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // Copy failures are only logged, and the app goes on with whatever file is at myPath.
            Log.d(this.getClass().getName(), "copyDataBase : " + e);
        } finally {
            try {
                // If either stream failed to open it is null, and the exception thrown here is
                // caught below.
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Only sets the flag; the asset copy runs afterwards in initializeDataBase.
        this.isCreateDatabase = true;

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        isUpgradeDatabase = true;

    }

    /**
     * Method to open the database
     */

    public void openDataBase() {

        try {
            // Keeps one handle. Call this before getData, or getData fails on the null handle and
            // returns an empty list.
            if (myDataBase == null) {
                myDataBase = this.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close database
     *
     */
    @Override
    public synchronized void close() {
        // Closes our own handle before the helper's, and drops it so openDataBase opens a new one.
        if (myDataBase != null) {
            if (myDataBase.isOpen()) {
                myDataBase.close();
            }
            myDataBase = null;
        }

        super.close();
    }

    /**
     * isCat chooses tb_cats, otherwise tb_single; rows come in _id order. Returns an empty list
     * when there are no rows or on any error.
     */
    public ArrayList<ContentBean> getData(boolean isCat) {
        ArrayList<ContentBean> rows = new ArrayList<>();
        String getdata;
        if(isCat)
            getdata = "SELECT * FROM " + catsTable + " ORDER BY _id ASC";
        else
            getdata = "SELECT * FROM " + singlesTable + " ORDER BY _id ASC";
        ContentBean bean;
        Cursor cursor = null;
        try {
            cursor = myDataBase.rawQuery(getdata, null);

            if (cursor.getCount() > 0) {
                rows.clear();

                int idx1 = cursor.getColumnIndex("_id");
                int idx2 = cursor.getColumnIndex("title");
                int idx3 = cursor.getColumnIndex("link");

                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    bean = new ContentBean();
                    bean.setId(cursor.getString(idx1));
                    // A null title or link throws here, and the rows read so far are returned.
                    bean.setTitle(cursor.getString(idx2).trim());
                    bean.setLink(cursor.getString(idx3).trim());

                    rows.add(bean);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e(this.getClass().getName(), "getData : " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return rows;
    }
}
