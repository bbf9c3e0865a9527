/*
 * Stores one token string in the SQLite table that CreateDBHelper manages, and serves it through a
 * content provider. Writes and deletes go straight through the CreateDBHelper singleton. Reads go
 * through the content resolver: readContainerLessEssentialData sends the selection "identifier" to
 * CONTENT_URI, and query answers that with the row whose S_NO is 1. onCreate, query and
 * deleteToken share the static db handle, and query reopens it when it is null or closed.
 */
package com.wellato.tokenUtils;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.solvavo.android.KonyMain;

public class ContentProviderHelper extends ContentProvider {

    private final String TAG = getClass().getSimpleName();
    /**
     * Static, so every provider instance and the static deleteToken use the same handle. It is set
     * by onCreate and is reset by query when the handle has been closed.
     */
    private static SQLiteDatabase db = null;

    public static final String AUTHORITY = "com.wellato.appdata.sso";
    public static final String BASE_PATH = "ContainerDataDb";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public static final String TABLE_CONTAINER = "ContainerDataDb";

    @Override
    public synchronized boolean onCreate() {
        // Returns true only when the helper singleton yields a database.
        db = CreateDBHelper.getInstance(getContext()).getDbWritableDatabase();
        return (db != null);
    }

    @Override
    public synchronized Cursor query(Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        try {
            // Handles only the exact CONTENT_URI with a non-null selection. Every other request
            // falls through and returns null.
            if (uri != null && CONTENT_URI.equals(uri) && selection != null) {
                if (db == null || !db.isOpen()) {
                    Log.i(TAG, "db is closed");
                    db = CreateDBHelper.getInstance(KonyMain.getAppContext()).getDbWritableDatabase();
                }
                // The selection is a request keyword matched without regard to case, not an SQL
                // clause. The real filter is always S_NO=1.
                if (selection.length() > 0 && selection.equalsIgnoreCase("identifier")) {
                    return db.query(TABLE_CONTAINER, null, CreateDBHelper.COLUMN_SNO + "=1", null, null, null, null);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "error occured in retrieving cursor object ::" + e.toString());
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Takes the "mprint" value and stores it as row 1, inserting it or overwriting it.
        CreateDBHelper.getInstance(getContext()).insertContainerAppEntry(contentValues.getAsString("mprint"));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns null if the read throws, if no provider client is found, or if the table has no row.
     */
    public static String getToken(Context context) {
        String mdPrint = null;

        try {
            mdPrint = readContainerLessEssentialData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mdPrint;
    }

    /**
     * Writes through the helper directly instead of going through the content resolver.
     */
    public static boolean saveToken(Context context, String tokenToStore) {
        CreateDBHelper createDB = CreateDBHelper.getInstance(context);
        return createDB.insertContainerAppEntry(tokenToStore);
    }

    public static boolean deleteToken(Context context) {
        // A null where clause deletes every row. The result is true for any deleted count,
        // including zero.
        return CreateDBHelper.getInstance(context).deleteContainerAppEntry(db, null, null);
    }

    /**
     * function used to read container less essential data
     */
    public static String readContainerLessEssentialData(Context applicationContext) throws Exception {
        // A null client means the authority could not be resolved, so no token is returned.
        ContentProviderClient client = applicationContext.getContentResolver().acquireContentProviderClient(CONTENT_URI);
        if (client == null) {
            return null;
        }
        String selection = "identifier";
        Cursor c = null;
        try {
            c = client.query(CONTENT_URI, null, selection, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                return c.getString(c.getColumnIndex(CreateDBHelper.COLUMN_CONTAINER_PRINT));
            } else {
                return null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
            client.release();
        }
    }
}
