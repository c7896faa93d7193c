package galroren.privivan.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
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
            "CREATE TABLE IF NOT EXISTS VillageLevelMaster (state TEXT, state_code TEXT, district TEXT, district_code TEXT, taluka TEXT, taluka_code TEXT, village TEXT, village_code TEXT)",
            "CREATE TABLE IF NOT EXISTS FocussedVillageMaster (vil_code TEXT, vil_desc TEXT, taluka TEXT)",
            "CREATE TABLE IF NOT EXISTS StateTerritoryMaster (zone TEXT, territory TEXT, state TEXT, state_code TEXT)",
            "CREATE TABLE IF NOT EXISTS CropMaster (CropCode TEXT, CropName TEXT, CropType TEXT, ProductName TEXT, Prod_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS MyActivityMaster (ActivityCode TEXT, ActivityName TEXT)",
            "CREATE TABLE IF NOT EXISTS CommentMaster (CommentCode TEXT, Comment TEXT)",
            "CREATE TABLE IF NOT EXISTS VehicleMaster (VehicleNo TEXT)",
            "CREATE TABLE IF NOT EXISTS MDOTBMMaster (MDOCode TEXT, MDO_name TEXT, TBMCode TEXT, TBMName TEXT)",
            "CREATE TABLE IF NOT EXISTS RBMMaster (RBMCode TEXT, RBMName TEXT, TBMCode TEXT, TBMName TEXT)",
            "CREATE TABLE IF NOT EXISTS MDO_checkHybridMaster (hybridName TEXT)",
            "CREATE TABLE IF NOT EXISTS MDO_NEWRetailer (state TEXT, type TEXT, mdocode TEXT, marketplace TEXT, dist TEXT, taluka TEXT, mobileno TEXT, firmname TEXT, name TEXT, retailercode TEXT)",
            "CREATE TABLE IF NOT EXISTS RetailerMaster (RetailerCode TEXT, RetailerName TEXT, activity TEXT, MobileNo TEXT, state TEXT, dist TEXT, taluka TEXT, mktplace TEXT, TBMCode TEXT)",
            "CREATE TABLE IF NOT EXISTS mdo_pogsapdata (Crop_Name TEXT, Crop_Code TEXT, Product_Name TEXT, Product_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS DemoModelData (uId TEXT, userCode TEXT, plotType TEXT, state TEXT, district TEXT, taluka TEXT, village TEXT, farmerName TEXT, mobileNumber TEXT, whatsappNumber TEXT, crop TEXT, product TEXT, area TEXT, seedQuantity TEXT, sowingDateStr TEXT, sowingDate TEXT, coordinates TEXT, soilType TEXT, irrigationMode TEXT, spacingRow TEXT, spacingPlan TEXT, imgName TEXT, imgPath TEXT, isSynced TEXT, status TEXT, checkHybrids TEXT, remarks TEXT, checkHybridsSelected TEXT, focussedVillage TEXT, vill_code TEXT)",
            "CREATE TABLE IF NOT EXISTS ValidatedDemoModelData (uId TEXT, userCode TEXT, plotType TEXT, state TEXT, district TEXT, taluka TEXT, village TEXT, farmerName TEXT, mobileNumber TEXT, whatsappNumber TEXT, crop TEXT, product TEXT, area TEXT, seedQuantity TEXT, sowingDateStr TEXT, sowingDate TEXT, coordinates TEXT, soilType TEXT, irrigationMode TEXT, spacingRow TEXT, spacingPlan TEXT, imgName TEXT, imgPath TEXT, isSynced TEXT, status TEXT, checkHybrids TEXT, remarks TEXT, checkHybridsSelected TEXT, focussedVillage TEXT, vill_code TEXT)",
            "CREATE TABLE IF NOT EXISTS DemoReviewData (uId TEXT, uIdP TEXT, userCode TEXT, taluka TEXT, farmerName TEXT, mobileNumber TEXT, crop TEXT, product TEXT, sowingDate TEXT, area TEXT, visitingDate TEXT, coordinates TEXT, purposeVisit TEXT, comment TEXT, imgName TEXT, imgPath TEXT, isSynced TEXT, status TEXT, focussedVillage TEXT, fieldPest TEXT, fieldDiseases TEXT, fieldNutrients TEXT, fieldOther TEXT, cropCondition TEXT, recommendations TEXT)",
            "CREATE TABLE IF NOT EXISTS ValidatedDemoReviewData (uId TEXT, uIdP TEXT, userCode TEXT, taluka TEXT, farmerName TEXT, mobileNumber TEXT, crop TEXT, product TEXT, sowingDate TEXT, area TEXT, visitingDate TEXT, coordinates TEXT, purposeVisit TEXT, comment TEXT, imgName TEXT, imgPath TEXT, isSynced TEXT, status TEXT, focussedVillage TEXT, fieldPest TEXT, fieldDiseases TEXT, fieldNutrients TEXT, fieldOther TEXT, cropCondition TEXT, recommendations TEXT)",
            "CREATE TABLE IF NOT EXISTS CouponSchemeMaster (SchemeId TEXT, SchemeName TEXT, Crop TEXT, Amount TEXT, ValidFrom TEXT, ValidTo TEXT)",
            "CREATE TABLE IF NOT EXISTS couponMaster (CouponCode TEXT, SchemeId TEXT, Crop TEXT, Amount TEXT, Status TEXT, InTime TEXT)",
            "CREATE TABLE IF NOT EXISTS CheckUploadCoupon (CouponCode TEXT, FarmerName TEXT, MobileNo TEXT, Crop TEXT, Amount TEXT)",
            "CREATE TABLE IF NOT EXISTS couponPaymentAmount (paymentAmount TEXT, remainingAmount TEXT, newCouponScanAmount TEXT)",
            "CREATE TABLE IF NOT EXISTS CouponRecordData (couponsIssued TEXT, crop TEXT, FarmerName TEXT, MobileNo TEXT, Amount TEXT, CreatedDt TEXT)",
            "CREATE TABLE IF NOT EXISTS HDPSMasterScheme (SchemeId TEXT, SchemeName TEXT, Crop TEXT, Amount TEXT)",
            "CREATE TABLE IF NOT EXISTS HDPSCouponRecords (CouponCode TEXT, FarmerName TEXT, MobileNo TEXT, Crop TEXT, Amount TEXT, InTime TEXT)",
    };

    // ---------------------------------------------------------------- chilli DAS (DASCreateChilliActivity)

    private static final String[] DAS_TABLES = {
            // Masters filled by the sign-in (not part of this code).
            "CREATE TABLE IF NOT EXISTS DASChilliLoginModel (Zone TEXT, Region TEXT, HeadQuarter TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliEmployeeStates (StateCode TEXT, StateName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliEmployeeDistricts (DistrictCode TEXT, DistrictName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliEmployeeTalukas (DistrictCode TEXT, TalukaCode TEXT, TalukaName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliFocusVillage (TalukaCode TEXT, VillageCode TEXT, VillageName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliCompanyMaster (CompanyId TEXT, CompanyName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliProduct (CompanyId TEXT, ProductName TEXT, Segment TEXT)",
            // Written by the screen.
            "CREATE TABLE IF NOT EXISTS ChilliDASProductDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT, Status TEXT, Question TEXT, CompanyId TEXT, CompanyName TEXT, ProducrId TEXT, ProductName TEXT, SegmentId TEXT, SegmentName TEXT, Type TEXT, Qty TEXT, ReferenceNo TEXT)",
            "CREATE TABLE IF NOT EXISTS ChilliDASData (ReferenceNo TEXT, FarmerName TEXT, MobileNo TEXT, InTime TEXT, Status TEXT, JsonData TEXT)",
    };

    public void addChilliDASTables() {
        createTables(getWritableDatabase(), DAS_TABLES);
    }

    public boolean insertChillDASProductDetails(String status, String question, String companyId, String companyName,
                                                String productId, String productName, String segmentId, String segmentName,
                                                String type, String qty, String referenceNo) {
        return insertRow("ChilliDASProductDetails", new String[]{"Status", "Question", "CompanyId", "CompanyName", "ProducrId",
                        "ProductName", "SegmentId", "SegmentName", "Type", "Qty", "ReferenceNo"},
                status, question, companyId, companyName, productId, productName, segmentId, segmentName, type, qty, referenceNo);
    }

    public boolean insertChillDASData(String referenceNo, String farmerName, String mobileNo, String inTime, String status, String json) {
        return insertRow("ChilliDASData", new String[]{"ReferenceNo", "FarmerName", "MobileNo", "InTime", "Status", "JsonData"},
                referenceNo, farmerName, mobileNo, inTime, status, json);
    }

    /** Every DAS survey not yet uploaded (Status 0), one list per row: ReferenceNo, FarmerName, MobileNo, InTime, Status, JsonData. */
    public ArrayList[] getALLChilliDAS() {
        List<ArrayList<String>> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "select ReferenceNo, FarmerName, MobileNo, InTime, Status, JsonData from ChilliDASData where Status = ?", new String[]{"0"})) {
            while (cursor.moveToNext()) {
                ArrayList<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows.toArray(new ArrayList[0]);
    }

    /** Column 0 of the query's first row as a number (0 when there is none). */
    public int getNursaryCropCount(String sql) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The rows of the query as JSON objects keyed by column name, every value a string. */
    public JsonArray getResultsVillageMeetingDetailsNew(String sql) {
        JsonArray rows = new JsonArray();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.addProperty(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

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
