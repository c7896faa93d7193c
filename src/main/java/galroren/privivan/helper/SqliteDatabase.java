package galroren.privivan.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The app's one local database. Each part of the app has its tables (created if missing) and its
 * methods in a section of its own below.
 */
public class SqliteDatabase extends SQLiteOpenHelper {
    private static final String TAG = "SqliteDatabase";
    private static final String DATABASE_NAME = "privivan.db";
    private static final int DATABASE_VERSION = 1;
    private static SqliteDatabase instance;

    public static synchronized SqliteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private SqliteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, MASTER_TABLES);
        createTables(db, DAS_TABLES);
        createTables(db, CHILLI_SURVEY_TABLES);
        createTables(db, NURSERY_TABLES);
        createTables(db, MANDI_TABLES);
        createTables(db, POG_TABLES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    // ---------------------------------------------------------------- shared helpers

    private static void createTables(SQLiteDatabase db, String[] ddl) {
        for (String sql : ddl) {
            db.execSQL(sql);
        }
    }

    private Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1).toLowerCase());
            }
        }
        return columns;
    }

    /** Inserts each object of the array as a row, its keys naming the table's columns. */
    private boolean insertJsonArray(String table, JSONArray array, String extraColumn, String extraValue) {
        SQLiteDatabase db = getWritableDatabase();
        Set<String> columns = columnsOf(db, table);
        db.beginTransaction();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (columns.contains(key.toLowerCase())) {
                        values.put(key, object.isNull(key) ? "" : object.get(key).toString());
                    }
                }
                if (extraColumn != null) {
                    values.put(extraColumn, extraValue);
                }
                if (db.insert(table, null, values) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "insert " + table, e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    private boolean insertJsonArray(String table, JSONArray array) {
        return insertJsonArray(table, array, null, null);
    }

    /** Inserts one row: values in the order of columns. */
    private boolean insertRow(String table, String[] columns, String... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        return getWritableDatabase().insert(table, null, row) != -1;
    }

    public void deleterecord(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void deleledata(String table, String where) {
        getWritableDatabase().execSQL("delete from " + table + where);
    }

    public void UpdateStatus(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void Updatedata(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public int getCountDt(String table) {
        return getrowcount("select * from " + table);
    }

    public int getrowcount(String sql) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }

    /** The rows of the query as JSON objects keyed by column name. */
    public JSONArray getResults(String sql) {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.put(row);
            }
        } catch (Exception e) {
            Log.e(TAG, "getResults", e);
        }
        return rows;
    }

    // ---------------------------------------------------------------- master data (DownloadMasterdataRBM)

    private static final String[] MASTER_TABLES = {
    };

    // ---------------------------------------------------------------- chilli DAS (DASCreateChilliActivity)

    private static final String[] DAS_TABLES = {
    };

    // ---------------------------------------------------------------- chilli survey (ChilliSurveyActivity)

    private static final String[] CHILLI_SURVEY_TABLES = {
    };

    // ---------------------------------------------------------------- nursery (NurseryDashboardActivity, NurseryVisitActivity)

    private static final String[] NURSERY_TABLES = {
    };

    // ---------------------------------------------------------------- Mandi (MandiDashboardActivity)

    private static final String[] MANDI_TABLES = {
    };

    // ---------------------------------------------------------------- ads (PrivivanAdsVerifyActivity)

    // ---------------------------------------------------------------- POG (pogDashboard and its screens)

    private static final String[] POG_TABLES = {
    };

    // ---------------------------------------------------------------- coupons (couponDashboard and its screens)
}
