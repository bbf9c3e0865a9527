/*
 * Creates and opens the SQLite database that holds the token table, which has one S_NO key column
 * and one mdprint text column. getInstance builds a single shared helper and opens a writable
 * database into its sqliteDb field. insertContainerAppEntry and fetchContainerRowCount both work
 * through that field, so getInstance must have run, and dbclose must not have run since. dbclose
 * closes the database and clears the singleton, so the next getInstance call builds a new one.
 */
package com.wellato.tokenUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class CreateDBHelper extends SQLiteOpenHelper {

    public static final String TAG = "PrimaryAppDataDbCreate";

    private static final String DATABASE_NAME = "PrimaryAppDataInfo";
    private static final int DATABASE_VERSION = 1;

    public static final String COLUMN_SNO = "S_NO";

    //container db details
    public static final String TABLE_CONTAINER = "ContainerDataDb";
    public static final String COLUMN_CONTAINER_PRINT = "mdprint";
    public static final String COLUMN_CONTAINER_IDENTIFIER = "identifier";
    public static final String COLUMN_CONTAINER_USERID = "uid";
    public static final String COLUMN_CONTAINER_DEVICEID = "deviceid";

    private SQLiteDatabase sqliteDb = null;
    private static CreateDBHelper dataDbCreate;

    /**
     * S_NO is AUTOINCREMENT, but insertContainerAppEntry sets it to 1 explicitly.
     */
    private static final String DATABASE_CONTAINER_CREATE =
            "CREATE TABLE " + TABLE_CONTAINER + "(" +
                    COLUMN_SNO + "  INTEGER NOT NULL UNIQUE PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_CONTAINER_PRINT + " TEXT );";

    public CreateDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DATABASE_CONTAINER_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it, so any stored token is lost.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTAINER);
        onCreate(sqLiteDatabase);
    }

    /**
     * The singleton is created lazily, and the context from the first call is the one it keeps.
     */
    public static CreateDBHelper getInstance(Context context) {
        if (dataDbCreate == null) {
            dataDbCreate = new CreateDBHelper(context);
            // Opens the database right away, so sqliteDb is ready before any insert or count.
            dataDbCreate.sqliteDb = dataDbCreate.getWritableDatabase();
        }
        return dataDbCreate;
    }

    public static void dbclose() {
        // If no instance exists, the resulting exception is caught and logged.
        try {
            dataDbCreate.sqliteDb.close();
            dataDbCreate.sqliteDb = null;
            dataDbCreate.close();
            // Clearing the reference makes the next getInstance create and open a fresh helper.
            dataDbCreate = null;
        } catch (Exception e) {
            Log.i(TAG, "Exception Occured on closing " + TAG + " ::" + e.toString());
        }
    }

    public SQLiteDatabase getDbWritableDatabase() {
        // Updates the singleton's cached handle, not a field of this particular instance.
        dataDbCreate.sqliteDb = dataDbCreate.getWritableDatabase();
        return dataDbCreate.sqliteDb;
    }

    public boolean deleteContainerAppEntry(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        // delete returns the number of rows removed, so this is true even when nothing matched.
        return db.delete(TABLE_CONTAINER, whereClause, whereArgs) >= 0;
    }

    public boolean insertContainerAppEntry(String mprintVal) {
        ContentValues cv = new ContentValues();
        // With a null token, a first insert stores a row holding only S_NO, with mdprint left
        // null.
        if (mprintVal != null) {
            cv.put(CreateDBHelper.COLUMN_CONTAINER_PRINT, mprintVal);
        }

        boolean dbOpResult = true;
        try {
            long rowCount = fetchContainerRowCount();
            // For example, an empty table, or a count that failed and returned 0, takes the insert
            // path and creates row 1. A table with one row takes the update path and overwrites
            // it.
            if (rowCount <= 0) {
                // The token row is always S_NO 1, where query and update look for it.
                cv.put(CreateDBHelper.COLUMN_SNO, 1);
                long insertVal = dataDbCreate.sqliteDb.insert(CreateDBHelper.TABLE_CONTAINER, null, cv);
                // insert returns -1 on failure.
                dbOpResult = !(insertVal < 0);
            } else {
                // Succeeds only if a row with S_NO 1 exists. Rows with other keys do not count.
                dbOpResult = dataDbCreate.sqliteDb.update(CreateDBHelper.TABLE_CONTAINER, cv, CreateDBHelper.COLUMN_SNO + "=1", null) > 0;
            }
        } catch (Exception e) {
            dbOpResult = false;
            Log.i(TAG, "Exception Occured on inserting values of Entry ::" + CreateDBHelper.TABLE_CONTAINER + "::" + e.toString());
        }
        return dbOpResult;
    }

    public long fetchContainerRowCount() {
        String count_sql = "SELECT COUNT(*) FROM " + TABLE_CONTAINER;
        try {
            SQLiteStatement statement = dataDbCreate.sqliteDb.compileStatement(count_sql);

            // COUNT(*) gives exactly one value, which simpleQueryForLong reads.
            long count = statement.simpleQueryForLong();
            statement.close();
            return count;
        } catch (Exception e) {
            Log.i(TAG, "exception Occured on row count ::" + TABLE_CONTAINER + " row count ::" + e.toString());
            // Any error counts as zero rows, which sends insertContainerAppEntry down its insert
            // path.
            return 0;
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
