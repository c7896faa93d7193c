/*
 * Owns the app's single SQLite file. One shared helper creates every section's tables, and each
 * section adds its own insert, query and status methods over them. Downloaded JSON arrays and
 * models go in through insertJsonArray or insertModels, which keep only the keys that name a
 * column. Screen input goes in through insertRow, with column lists in parameter order. Reads come
 * back as JSON, Gson arrays, text lines or cursors. The add...Tables methods rerun a section's
 * CREATE TABLE IF NOT EXISTS statements, so a screen can make sure its tables exist before it uses
 * them.
 */
package galroren.privivan.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import galroren.privivan.MandiDashboardActivity;
import galroren.privivan.NurseryDashboardActivity;
import galroren.privivan.app.HttpUtils;
import galroren.privivan.model.NurseryVisitLocalModel;

/**
 * The app's one local database. Each part of the app has its tables (created if missing) and its
 * methods in a section of its own below.
 */
public class SqliteDatabase extends SQLiteOpenHelper {
    private static final String TAG = "SqliteDatabase";
    private static final String DATABASE_NAME = "privivan.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * The one helper shared by every caller. It is built from the application context, so it holds
     * no reference to a screen.
     */
    private static SqliteDatabase instance;

    /**
     * Synchronized so that two first calls cannot build two helpers over the same file.
     */
    public static synchronized SqliteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private SqliteDatabase(Context context) {
        // The file is opened lazily: creating it and running onCreate happen at the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every list holds CREATE TABLE IF NOT EXISTS statements, so the order of the sections
        // does not matter and running them again is harmless.
        createTables(db, MASTER_TABLES);
        createTables(db, DAS_TABLES);
        createTables(db, CHILLI_SURVEY_TABLES);
        createTables(db, NURSERY_TABLES);
        createTables(db, MANDI_TABLES);
        createTables(db, POG_TABLES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning onCreate only adds tables that are missing. Existing tables keep their rows
        // and their columns, since nothing is dropped or altered.
        onCreate(db);
    }

    // ---------------------------------------------------------------- shared helpers

    private static void createTables(SQLiteDatabase db, String[] ddl) {
        // Each statement runs in its own execSQL call, because execSQL takes a single statement.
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
        // The column set is read once, before the transaction, and reused for every object in the
        // array.
        Set<String> columns = columnsOf(db, table);
        // A single transaction spans the whole array and commits only after the last row, so one
        // failed row leaves none of the array stored.
        db.beginTransaction();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Keys that are not columns are dropped. Example: an object with CropCode C1
                    // and an Extra key, inserted into CropMaster, stores only CropCode.
                    if (columns.contains(key.toLowerCase())) {
                        // JSON null is stored as an empty string, and numbers or booleans as their
                        // text.
                        values.put(key, object.isNull(key) ? "" : object.get(key).toString());
                    }
                }
                // The extra column, such as InTime for coupons, gets the same value on every row
                // and replaces any key of that name.
                if (extraColumn != null) {
                    values.put(extraColumn, extraValue);
                }
                if (db.insert(table, null, values) == -1) {
                    // Returning here skips setTransactionSuccessful, so the endTransaction call in
                    // finally rolls back the rows already inserted.
                    return false;
                }
            }
            db.setTransactionSuccessful();
            // An empty array commits nothing and still returns true.
            return true;
        } catch (Exception e) {
            // A non-object element or any other error is logged and reported as false, and the
            // rows are rolled back the same way.
            Log.e(TAG, "insert " + table, e);
            return false;
        } finally {
            // endTransaction always runs, and it commits only when setTransactionSuccessful has
            // run first.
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
            // values[i] goes into columns[i]. Fewer values than columns throws; extra values are
            // ignored.
            row.put(columns[i], values[i]);
        }
        // Returns false when SQLite rejects the row. There is no transaction, so each call stands
        // alone.
        return getWritableDatabase().insert(table, null, row) != -1;
    }

    public void deleterecord(String sql) {
        // This method and the other execSQL wrappers below run the caller's complete SQL text as
        // given, with no bound arguments.
        getWritableDatabase().execSQL(sql);
    }

    public void deleledata(String table, String where) {
        // where is appended right after the table name, so it must start with a space, as in "
        // where Status='1'". An empty where deletes every row.
        getWritableDatabase().execSQL("delete from " + table + where);
    }

    public void UpdateStatus(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void Updatedata(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public int getCountDt(String table) {
        // Counts the rows by running select * and taking the row count from the cursor.
        return getrowcount("select * from " + table);
    }

    public int getrowcount(String sql) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            // The cursor closes when the try block ends, including when getCount throws.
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
                    // Every value is read as a string and SQL null becomes an empty string, so
                    // callers cannot tell a null from an empty value.
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.put(row);
            }
        } catch (Exception e) {
            // On an error the rows read so far are returned and the error is only logged.
            Log.e(TAG, "getResults", e);
        }
        return rows;
    }

    /** The rows of the query as Gson objects keyed by column, every value a string. */
    public JsonArray getResultsVillageMeetingDetailsNew(String sql) {
        JsonArray rows = new JsonArray();
        // Unlike getResults there is no catch here, so a query error reaches the caller.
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

    public JsonArray getResultsCropShowNew(String sql) {
        // Another name for getResultsVillageMeetingDetailsNew, with the same result.
        return getResultsVillageMeetingDetailsNew(sql);
    }

    public JSONArray getResultsVillageDetails(String sql) {
        // This method and getjsonResults below both return getResults unchanged.
        return getResults(sql);
    }

    public JSONArray getjsonResults(String sql) {
        return getResults(sql);
    }

    /** The file's content in base64, or "" when it can't be read. */
    public String getImageDatadetail(String path) {
        try {
            // NO_WRAP gives one line with no breaks. The whole file is read into memory first, and
            // readBytes closes the stream. Any read error, such as a missing file, gives an empty
            // string.
            return Base64.encodeToString(HttpUtils.readBytes(new FileInputStream(path)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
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

    /** The master tables that a master-data download refills. */
    private static final String[] REFILLED_MASTER_TABLES = {"VillageLevelMaster", "StateTerritoryMaster", "CropMaster",
            "MyActivityMaster", "CommentMaster", "VehicleMaster", "MDOTBMMaster", "RBMMaster", "MDO_checkHybridMaster",
            "MDO_NEWRetailer", "RetailerMaster"};
    /**
     * The order must match the parameters of insertDemoModelData and the table definition, because
     * insertRow pairs columns and values by position.
     */
    private static final String[] DEMO_MODEL_COLUMNS = {"uId", "userCode", "plotType", "state", "district", "taluka", "village", "farmerName", "mobileNumber", "whatsappNumber", "crop", "product", "area", "seedQuantity", "sowingDateStr", "sowingDate", "coordinates", "soilType", "irrigationMode", "spacingRow", "spacingPlan", "imgName", "imgPath", "isSynced", "status", "checkHybrids", "remarks", "checkHybridsSelected", "focussedVillage", "vill_code"};
    /**
     * The order must match the parameters of insertDemoModelReview, for the same pairing by
     * position.
     */
    private static final String[] DEMO_REVIEW_COLUMNS = {"uId", "uIdP", "userCode", "taluka", "farmerName", "mobileNumber", "crop", "product", "sowingDate", "area", "visitingDate", "coordinates", "purposeVisit", "comment", "imgName", "imgPath", "isSynced", "status", "focussedVillage", "fieldPest", "fieldDiseases", "fieldNutrients", "fieldOther", "cropCondition", "recommendations"};

    /** Empties the master tables before a download refills them. */
    public boolean deletetable() {
        SQLiteDatabase db = getWritableDatabase();
        // Only these tables are emptied. The other master tables, such as FocussedVillageMaster,
        // mdo_pogsapdata and the demo and coupon tables, keep their rows.
        for (String table : REFILLED_MASTER_TABLES) {
            // A null where clause makes each delete remove every row of the table.
            db.delete(table, null, null);
        }
        return true;
    }

    public boolean insertVillageMasterdata1(JSONArray array) {
        // Like the other JSON inserts in this section, this stores the whole array or none of it
        // and returns whether it was stored.
        return insertJsonArray("VillageLevelMaster", array);
    }

    public boolean InsertCropMasterDatanew(JSONArray array) {
        return insertJsonArray("CropMaster", array);
    }

    public boolean InsertMyActivityDatanew(JSONArray array) {
        return insertJsonArray("MyActivityMaster", array);
    }

    public boolean InsertCommentrDatanew(JSONArray array) {
        return insertJsonArray("CommentMaster", array);
    }

    public boolean InsertRetailerDatanew(JSONArray array) {
        return insertJsonArray("RetailerMaster", array);
    }

    public boolean insertmdopogsapdata(JSONArray array) {
        return insertJsonArray("mdo_pogsapdata", array);
    }

    public boolean InsertVehicle(String vehicleNo) {
        // Each single-row insert returns whether SQLite accepted the row. Unlike the JSON inserts,
        // these add rows without emptying or checking the table first.
        return insertRow("VehicleMaster", new String[]{"VehicleNo"}, vehicleNo);
    }

    public boolean insertStateTerritoryMasterData(String zone, String territory, String state, String stateCode) {
        return insertRow("StateTerritoryMaster", new String[]{"zone", "territory", "state", "state_code"},
                zone, territory, state, stateCode);
    }

    public boolean insertFocussedVillageMasterData(String vilCode, String vilDesc, String taluka) {
        return insertRow("FocussedVillageMaster", new String[]{"vil_code", "vil_desc", "taluka"}, vilCode, vilDesc, taluka);
    }

    public boolean insertMdoTbm(String mdoCode, String mdoName, String tbmCode, String tbmName) {
        return insertRow("MDOTBMMaster", new String[]{"MDOCode", "MDO_name", "TBMCode", "TBMName"},
                mdoCode, mdoName, tbmCode, tbmName);
    }

    public boolean insertRbm(String rbmCode, String rbmName, String tbmCode, String tbmName) {
        return insertRow("RBMMaster", new String[]{"RBMCode", "RBMName", "TBMCode", "TBMName"},
                rbmCode, rbmName, tbmCode, tbmName);
    }

    public boolean insertCheckHybridMaster(String hybridName) {
        return insertRow("MDO_checkHybridMaster", new String[]{"hybridName"}, hybridName);
    }

    public boolean InsertMDO_NEWRetailer(String state, String type, String mdocode, String marketplace, String dist,
                                         String taluka, String mobileno, String firmname, String name, String retailercode) {
        // The ten values follow the parameter order, which is also the order of the table's
        // columns.
        return insertRow("MDO_NEWRetailer", new String[]{"state", "type", "mdocode", "marketplace", "dist", "taluka",
                "mobileno", "firmname", "name", "retailercode"}, state, type, mdocode, marketplace, dist, taluka, mobileno,
                firmname, name, retailercode);
    }

    public boolean insertDemoModelData(String uId, String userCode, String plotType, String state, String district, String taluka, String village, String farmerName, String mobileNumber, String whatsappNumber, String crop, String product, String area, String seedQuantity, String sowingDateStr, String sowingDate, String coordinates, String soilType, String irrigationMode, String spacingRow, String spacingPlan, String imgName, String imgPath, String isSynced, String status, String checkHybrids, String remarks, String checkHybridsSelected, String focussedVillage, String vill_code) {
        // The thirty values are passed in DEMO_MODEL_COLUMNS order.
        return insertRow("DemoModelData", DEMO_MODEL_COLUMNS, uId, userCode, plotType, state, district, taluka, village, farmerName, mobileNumber, whatsappNumber, crop, product, area, seedQuantity, sowingDateStr, sowingDate, coordinates, soilType, irrigationMode, spacingRow, spacingPlan, imgName, imgPath, isSynced, status, checkHybrids, remarks, checkHybridsSelected, focussedVillage, vill_code);
    }

    public boolean insertDemoModelReview(String uId, String uIdP, String userCode, String taluka, String farmerName, String mobileNumber, String crop, String product, String sowingDate, String area, String visitingDate, String coordinates, String purposeVisit, String comment, String imgName, String imgPath, String isSynced, String status, String focussedVillage, String fieldPest, String fieldDiseases, String fieldNutrients, String fieldOther, String cropCondition, String recommendations) {
        // The twenty-five values are passed in DEMO_REVIEW_COLUMNS order.
        return insertRow("DemoReviewData", DEMO_REVIEW_COLUMNS, uId, uIdP, userCode, taluka, farmerName, mobileNumber, crop, product, sowingDate, area, visitingDate, coordinates, purposeVisit, comment, imgName, imgPath, isSynced, status, focussedVillage, fieldPest, fieldDiseases, fieldNutrients, fieldOther, cropCondition, recommendations);
    }

    public boolean InsertCouponSchemeMasternew(JSONArray array) {
        return insertJsonArray("CouponSchemeMaster", array);
    }

    public boolean InsertCouponMasternew(JSONArray array, String inTime) {
        // Every coupon in the array gets the same InTime, which marks the download that brought
        // it.
        return insertJsonArray("couponMaster", array, "InTime", inTime);
    }

    public boolean InsertCouponCheckDatanew(JSONArray array) {
        return insertJsonArray("CheckUploadCoupon", array);
    }

    public boolean InsertHDPSMasterScheme(JSONArray array) {
        return insertJsonArray("HDPSMasterScheme", array);
    }

    public boolean InsertHDPSCouponRecords(JSONArray array, String inTime) {
        // Every HDPS coupon record in the array gets the same InTime.
        return insertJsonArray("HDPSCouponRecords", array, "InTime", inTime);
    }

    /** Logs the row counts of the HDPS tables after a download. */
    public void printColumnNoHDPSDownload() {
        // getCountDt selects every row of each table just to count them.
        Log.d(TAG, "HDPSMasterScheme rows: " + getCountDt("HDPSMasterScheme")
                + ", HDPSCouponRecords rows: " + getCountDt("HDPSCouponRecords"));
    }

    // ---------------------------------------------------------------- chilli DAS (DASCreateChilliActivity)

    private static final String[] DAS_TABLES = {
            // Masters filled by the sign-in (not part of this code).
            "CREATE TABLE IF NOT EXISTS DASChilliLoginModel (Zone TEXT, Region TEXT, HeadQuarter TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliEmployeeStates (StateCode TEXT, StateName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliEmployeeDistricts (StateCode TEXT, DistrictCode TEXT, DistrictName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliEmployeeTalukas (DistrictCode TEXT, TalukaCode TEXT, TalukaName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliFocusVillage (TalukaCode TEXT, VillageCode TEXT, VillageName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliCompanyMaster (CompanyId TEXT, CompanyName TEXT)",
            "CREATE TABLE IF NOT EXISTS DASChilliProduct (CompanyId TEXT, ProductName TEXT, Segment TEXT)",
            // Written by the screen.
            "CREATE TABLE IF NOT EXISTS ChilliDASProductDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT, Status TEXT, Question TEXT, CompanyId TEXT, CompanyName TEXT, ProducrId TEXT, ProductName TEXT, SegmentId TEXT, SegmentName TEXT, Type TEXT, Qty TEXT, ReferenceNo TEXT)",
            "CREATE TABLE IF NOT EXISTS ChilliDASData (ReferenceNo TEXT, FarmerName TEXT, MobileNo TEXT, InTime TEXT, Status TEXT, JsonData TEXT)",
    };

    public void addChilliDASTables() {
        // Reruns the DAS statements, so calling this on every screen start is harmless.
        createTables(getWritableDatabase(), DAS_TABLES);
    }

    public boolean insertChillDASProductDetails(String status, String question, String companyId, String companyName,
                                                String productId, String productName, String segmentId, String segmentName,
                                                String type, String qty, String referenceNo) {
        // productId is stored in the column spelled ProducrId. Id is filled by AUTOINCREMENT, and
        // the other columns take the arguments in order.
        return insertRow("ChilliDASProductDetails", new String[]{"Status", "Question", "CompanyId", "CompanyName", "ProducrId",
                        "ProductName", "SegmentId", "SegmentName", "Type", "Qty", "ReferenceNo"},
                status, question, companyId, companyName, productId, productName, segmentId, segmentName, type, qty, referenceNo);
    }

    public boolean insertChillDASData(String referenceNo, String farmerName, String mobileNo, String inTime, String status, String json) {
        // The JsonData column stores the caller's JSON text whole, next to the searchable header
        // fields.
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
                    // Every value is read with getString, in the select's column order, so each
                    // list holds six strings.
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        }
        // An empty result gives a zero-length array.
        return rows.toArray(new ArrayList[0]);
    }

    /** Column 0 of the query's first row as a number (0 when there is none). */
    public int getNursaryCropCount(String sql) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            // Reads only the first column of the first row. Example: select count(*) over three
            // matching rows returns 3.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    // ---------------------------------------------------------------- chilli survey (ChilliSurveyActivity)

    private static final String HARVEST_DAY_TABLE =
            "CREATE TABLE IF NOT EXISTS HarvestDayData (_id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueId TEXT, isSynced TEXT, activityImgName TEXT, activityImgPath TEXT, farmerListPhotoName TEXT, farmerListPhoto TEXT)";

    /**
     * HARVEST_DAY_TABLE is in this list and is also run alone by addshellinday, so either call
     * creates it.
     */
    private static final String[] CHILLI_SURVEY_TABLES = {
            "CREATE TABLE IF NOT EXISTS tbl_chilliSurvey (ReferenceID TEXT, Status TEXT, CreatedDate TEXT, FarmerName TEXT, FarmerMobile TEXT, StateCode TEXT, StateName TEXT, DistrictCode TEXT, DistrictName TEXT, TalukaCode TEXT, TalukaName TEXT, VillageCode TEXT, VillageName TEXT, IsAtHome TEXT, NoOfPktBought TEXT, NoOfSeedPurchase TEXT, DirectSeedPurchase TEXT, Coordinates TEXT, Info1 TEXT, AppVersion TEXT, AtNursaryOption TEXT, IsAtNursary TEXT, Info2 TEXT, CreatedBy TEXT)",
            "CREATE TABLE IF NOT EXISTS tbl_chilliSurveyHybridDtls (_id INTEGER PRIMARY KEY AUTOINCREMENT, ReferenceID TEXT, Year TEXT, Company TEXT, Hybrid TEXT, NoOfPackets TEXT, CreatedBy TEXT, HybridType TEXT)",
            // Filled by the sign-in, which is not part of this code.
            "CREATE TABLE IF NOT EXISTS tbl_chillistates (StateCode TEXT, StateName TEXT, DistrictCode TEXT, DistrictName TEXT)",
            "CREATE TABLE IF NOT EXISTS GTVActivity (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityCode TEXT, ActivityName TEXT, Coordinates TEXT, Remarks TEXT, Type TEXT, Status TEXT, Value TEXT, UserCode TEXT, CreatedDate TEXT)",
            HARVEST_DAY_TABLE,
    };

    public void addChilliSurveyTables() {
        // Reruns the chilli survey statements, including those for GTVActivity and HarvestDayData.
        createTables(getWritableDatabase(), CHILLI_SURVEY_TABLES);
    }

    /** The harvest-day records that the screen's harvest-day upload reads. */
    public void addshellinday() {
        // Creates only HarvestDayData, not the other chilli survey tables.
        getWritableDatabase().execSQL(HARVEST_DAY_TABLE);
    }

    /** The packets of the current-year hybrids stored under this survey. */
    public int getPurchasedChilliCount(String referenceId) {
        // sum adds the NoOfPackets text values as numbers. An aggregate always returns one row, so
        // moveToFirst succeeds even when nothing matches. Example: Current rows of 2 and 3 packets
        // give 5, and rows of any other Year are left out.
        try (Cursor cursor = getReadableDatabase().rawQuery("select sum(NoOfPackets) from tbl_chilliSurveyHybridDtls where ReferenceID=? and Year='Current'", new String[]{referenceId})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean isChilliSurveyHybridRecordInserted(String referenceId, String year, String company, String hybrid, String noOfPackets, String createdBy, String hybridType) {
        // Returns true when the insert succeeds; it does not look for an existing record first.
        return insertRow("tbl_chilliSurveyHybridDtls", new String[]{"ReferenceID", "Year", "Company", "Hybrid", "NoOfPackets", "CreatedBy", "HybridType"},
                referenceId, year, company, hybrid, noOfPackets, createdBy, hybridType);
    }

    /** One survey header; the values in the order of the table's columns. */
    public boolean isChilliSurveyRecordInserted(String... values) {
        // Needs 24 values in this column order, ReferenceID first and CreatedBy last.
        return insertRow("tbl_chilliSurvey", new String[]{"ReferenceID", "Status", "CreatedDate", "FarmerName", "FarmerMobile", "StateCode", "StateName",
                "DistrictCode", "DistrictName", "TalukaCode", "TalukaName", "VillageCode", "VillageName", "IsAtHome", "NoOfPktBought", "NoOfSeedPurchase",
                "DirectSeedPurchase", "Coordinates", "Info1", "AppVersion", "AtNursaryOption", "IsAtNursary", "Info2", "CreatedBy"}, values);
    }

    /** Marks a harvest-day record as sent; this table keeps only isSynced. */
    public void updateHarvestDayData(String status, String isSynced, String activityImgSynced, String farmerListPhotoSynced, String id) {
        // The update is matched by _id. Only isSynced is written; status, activityImgSynced and
        // farmerListPhotoSynced are not used by the statement.
        getWritableDatabase().execSQL("update HarvestDayData set isSynced=? where _id=?", new Object[]{isSynced, id});
    }

    /** One field activity, as CommonUtil.addGTVActivity records it. */
    public boolean insertGTVActivity(String... values) {
        // Nine values in this column order. _id comes from AUTOINCREMENT.
        return insertRow("GTVActivity", new String[]{"ActivityCode", "ActivityName", "Coordinates", "Remarks", "Type", "Status", "Value", "UserCode", "CreatedDate"}, values);
    }

    // ---------------------------------------------------------------- nursery (NurseryDashboardActivity, NurseryVisitActivity)

    private static final String[] NURSERY_TABLES = {
            "CREATE TABLE IF NOT EXISTS NurseryTaggMaster (NurseryTagId TEXT, StateCode TEXT, StateName TEXT, DistrictCode TEXT, DistrictName TEXT, TalukaCode TEXT, TalukaName TEXT, NurseryPlace TEXT, FirmName TEXT, NurseryName TEXT, OwnerName TEXT, EducationQualification TEXT, MobileNo TEXT, WhatsAppNo TEXT, ExperienceInNurseryBusiness TEXT, TotalCapacity TEXT, UtilizationofCapacity TEXT, UtilizationofCapacityInPer TEXT, PurchasedSeedsByFarmer TEXT, PurchasedSeedsByFarmerInPer TEXT, PurchasedSeedsByNursery TEXT, PurchasedSeedsByNurseryInPer TEXT, RefrenceNo TEXT, Coordinates TEXT, Addr TEXT, UploadImage TEXT, Info1 TEXT, Info2 TEXT, Info3 TEXT, ActivityDt TEXT, CreatedDt TEXT, CreatedBy TEXT, IsActive TEXT, LastVisited TEXT, LastVisitDt TEXT)",
            "CREATE TABLE IF NOT EXISTS NurseryVisitsMaster (Id INTEGER PRIMARY KEY AUTOINCREMENT, NurseryVisitId TEXT, StateCode TEXT, StateName TEXT, DistrictCode TEXT, DistrictName TEXT, TalukaCode TEXT, TalukaName TEXT, NurseryTagId TEXT, NurseryReferenceId TEXT, NurseryName TEXT, Coordinates TEXT, RefrenceNo TEXT, IsCollateralObserved TEXT, UploadUserFarmerListImage TEXT, UploadPrivivanCollateralImage TEXT, UploadActivityImage TEXT, Remark TEXT, Info1 TEXT, Info2 TEXT, Info3 TEXT, IsNurseryClosed TEXT, IsDelete TEXT, CreatedDt TEXT, CreatedBy TEXT, Status TEXT)",
            "CREATE TABLE IF NOT EXISTS NersaryVisitProduct (Id INTEGER PRIMARY KEY AUTOINCREMENT, ReferenceNo TEXT, CropCode TEXT, CropName TEXT, ProductName TEXT, ProducCode TEXT, NoSeedlingSold TEXT, IsPrivivanProductPlan TEXT, NoPlannedSeed TEXT, NurseryVisitPlanId TEXT, NurseryVisitId TEXT, NurseryVisitProductPlanId TEXT, CropNo TEXT, isEdit TEXT, isDelete TEXT, Info1 TEXT, Info2 TEXT, CreatedBy TEXT, PKRefrenceNo1 TEXT)",
            "CREATE TABLE IF NOT EXISTS NurseryVisitsMasterData (NurseryVisitId TEXT, NurseryReferenceId TEXT, FirmName TEXT, NurseryName TEXT, OwnerName TEXT, NurseryPlace TEXT, StateCode TEXT, StateName TEXT, DistrictCode TEXT, DistrictName TEXT, TalukaCode TEXT, TalukaName TEXT, RefrenceNo TEXT, Coordinates TEXT, Remark TEXT, Info1 TEXT, Info2 TEXT, Info3 TEXT, ActivityDt TEXT, CreatedDt TEXT, CreatedBy TEXT, ModifiedDt TEXT, ModifiedBy TEXT, UploadPrivivanCollateralImage TEXT, UploadActivityImage TEXT, UploadUserFarmerListImage TEXT, IsCollateralObserved TEXT, NurseryTagId TEXT, IsNurseryClosed TEXT)",
            "CREATE TABLE IF NOT EXISTS NurseryVisitPlan (NurseryVisitPlanId TEXT, NurseryVisitId TEXT, CropNo TEXT, CropCode TEXT, CropName TEXT, NoPlannedSeed TEXT, IsPrivivanProductPlan TEXT, info1 TEXT, info2 TEXT, isEdit TEXT, isDelete TEXT, RefrenceNo TEXT, CreatedBy TEXT, CreatedDt TEXT, ModifiedBy TEXT, ModifiedDt TEXT)",
            "CREATE TABLE IF NOT EXISTS NurseryVisitProductPlan (NurseryVisitProductPlanId TEXT, ProductCode TEXT, ProductName TEXT, NoOfSeedlings TEXT, PKRefrenceNo TEXT, CreatedBy TEXT, CreatedDt TEXT, ModifiedBy TEXT, ModifiedDt TEXT)",
    };

    /** Every visit of a nursery: the downloaded history, and the visits recorded here that it does not hold yet. */
    private static final String NURSERY_ALL_VISITS = "(select NurseryTagId, RefrenceNo, CreatedDt, CreatedBy, Info2, IsNurseryClosed from NurseryVisitsMasterData"
            + " union all select NurseryTagId, RefrenceNo, CreatedDt, CreatedBy, Info2, IsNurseryClosed from NurseryVisitsMaster"
            + " where RefrenceNo not in (select RefrenceNo from NurseryVisitsMasterData where RefrenceNo is not null))";

    public void addNarsaryTaggingTables() {
        // Creates the same six nursery tables as addNurseryVisitTable does.
        createTables(getWritableDatabase(), NURSERY_TABLES);
    }

    public void addNurseryVisitTable() {
        // Creates the same six nursery tables as addNarsaryTaggingTables does.
        createTables(getWritableDatabase(), NURSERY_TABLES);
    }

    public Cursor fetchAlreadyExistsHarvestDayData(String date) {
        // Returns an open cursor that the caller must close. date is matched against uniqueId.
        return getReadableDatabase().rawQuery("select * from HarvestDayData where uniqueId=?", new String[]{date});
    }

    public boolean insertNurasaryVisit(String... values) {
        // Twenty-five values in this column order. Id is filled by AUTOINCREMENT, and Status comes
        // from the caller.
        return insertRow("NurseryVisitsMaster", new String[]{"NurseryVisitId", "StateCode", "StateName", "DistrictCode", "DistrictName",
                "TalukaCode", "TalukaName", "NurseryTagId", "NurseryReferenceId", "NurseryName", "Coordinates", "RefrenceNo",
                "IsCollateralObserved", "UploadUserFarmerListImage", "UploadPrivivanCollateralImage", "UploadActivityImage", "Remark",
                "Info1", "Info2", "Info3", "IsNurseryClosed", "IsDelete", "CreatedDt", "CreatedBy", "Status"}, values);
    }

    /** One product row of a visit's crop plan; PKRefrenceNo1 keeps the crop name, as the visit history matches products to crops by it. */
    public boolean insertNursaryVisitProduct(String... values) {
        // values must hold at least three entries, and values[2] is CropName. Example: seventeen
        // values give an eighteen-value row whose last entry repeats the crop name in
        // PKRefrenceNo1.
        String[] row = Arrays.copyOf(values, values.length + 1);
        row[values.length] = values[2];
        return insertRow("NersaryVisitProduct", new String[]{"ReferenceNo", "CropCode", "CropName", "ProductName", "ProducCode",
                "NoSeedlingSold", "IsPrivivanProductPlan", "NoPlannedSeed", "NurseryVisitPlanId", "NurseryVisitId",
                "NurseryVisitProductPlanId", "CropNo", "isEdit", "isDelete", "Info1", "Info2", "CreatedBy", "PKRefrenceNo1"}, row);
    }

    public int CreateNurseryTaggedData(ArrayList<NurseryDashboardActivity.Root> list) {
        // The four Create methods store a downloaded list through insertModels, all rows or none,
        // and return the count stored.
        return insertModels("NurseryTaggMaster", list);
    }

    public int CreateNurseryVisitMaster(ArrayList<NurseryDashboardActivity.NurseryVisitobjectModels> list) {
        return insertModels("NurseryVisitsMasterData", list);
    }

    public int CreateNurseryPlan(List<NurseryDashboardActivity.NurseryVisitPlanDownloadModels> list) {
        return insertModels("NurseryVisitPlan", list);
    }

    public int CreateNurseryProductPlan(List<NurseryDashboardActivity.NurseryVisitProductPlanDownloadModels> list) {
        return insertModels("NurseryVisitProductPlan", list);
    }

    /** Inserts the downloaded models, their JSON keys naming the columns; the count inserted. */
    private int insertModels(String table, List<?> list) {
        try {
            // Gson turns the models into a JSON array whose keys are the serialized field names.
            // insertJsonArray keeps those keys that match a column in any letter case.
            JSONArray rows = new JSONArray(new Gson().toJson(list));
            // Success returns the list's size. A failure in any row, or in serializing, returns 0
            // and stores nothing, and an empty list also returns 0.
            return insertJsonArray(table, rows) ? rows.length() : 0;
        } catch (Exception e) {
            Log.e(TAG, "insert " + table, e);
            return 0;
        }
    }

    public boolean isNurseryClose(String tagId) {
        // NURSERY_ALL_VISITS merges the downloaded visits with the local ones whose RefrenceNo the
        // download does not hold, so a visit in both places counts once. A local visit with a null
        // RefrenceNo fails the not in test and is left out. The nursery counts as closed when any
        // of its visits has IsNurseryClosed set to true, in any letter case.
        try (Cursor cursor = getReadableDatabase().rawQuery("select 1 from " + NURSERY_ALL_VISITS
                + " where NurseryTagId=? and lower(IsNurseryClosed)='true'", new String[]{tagId})) {
            return cursor.moveToFirst();
        }
    }

    /** Whole days since the nursery's last visit, or -1 when it has none. */
    public int getLastVisitDay(String tagId) {
        // julianday turns both dates into day numbers, and the cast drops the fraction, so a visit
        // 10.7 days ago gives 10. max(CreatedDt) compares the dates as text. A date that julianday
        // cannot parse yields null, which reads as -1, the same as a nursery with no visits.
        try (Cursor cursor = getReadableDatabase().rawQuery("select cast(julianday('now','localtime') - julianday(max(CreatedDt)) as integer) from "
                + NURSERY_ALL_VISITS + " where NurseryTagId=?", new String[]{tagId})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : -1;
        }
    }

    /** "date~visitor~plan flag" of the nursery's last visit, or "" when it has none. */
    public String getLastVisitDetails(String tagId) {
        // Only CreatedBy and Info2 pass through ifnull, so a missing visitor gives date, an empty
        // field and the flag, as in D~~Y. The latest visit is chosen by the julianday of its date.
        try (Cursor cursor = getReadableDatabase().rawQuery("select CreatedDt || '~' || ifnull(CreatedBy,'') || '~' || ifnull(Info2,'') from "
                + NURSERY_ALL_VISITS + " where NurseryTagId=? order by julianday(CreatedDt) desc limit 1", new String[]{tagId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** The reference number of the nursery's last downloaded visit (whose plan is held here), or "NA". */
    public String getLastVisitReferenceID(String tagId) {
        // Reads NurseryVisitsMasterData alone, so visits recorded on this device and not yet
        // downloaded are not counted.
        try (Cursor cursor = getReadableDatabase().rawQuery("select RefrenceNo from NurseryVisitsMasterData where NurseryTagId=?"
                + " order by julianday(CreatedDt) desc limit 1", new String[]{tagId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "NA";
        }
    }

    /** Marks uploaded (Status '1') the NurseryVisitsMaster rows of these visits, by their Id. */
    public void markNurseryVisitsSent(JsonArray visits) {
        for (int i = 0; i < visits.size(); i++) {
            // Each element must be an object with an Id member; otherwise Gson throws and the
            // elements after it stay unmarked. One update runs per element, with no transaction.
            getWritableDatabase().execSQL("Update NurseryVisitsMaster set Status='1' where Id=?",
                    new Object[]{visits.get(i).getAsJsonObject().get("Id").getAsString()});
        }
    }

    /** The tagged nurseries with their visits so far, for the visit list. */
    public ArrayList<NurseryVisitLocalModel> getNurseryVisitList() {
        // last is the shared tail of the correlated subqueries. It picks this nursery's rows from
        // the merged visit set.
        String last = " from " + NURSERY_ALL_VISITS + " v where v.NurseryTagId=t.NurseryTagId";
        // From lastDt, the latest visit date, the outer select derives daysAfter, nextDt 60 days
        // later, the remaining days until nextDt (negative once overdue) and tageddays since
        // tagging. Example: a last visit 50 days ago gives daysAfter 50 and remaining 10. With no
        // visits lastDt is null, and so are the three values derived from it.
        String sql = "select *, cast(julianday('now','localtime') - julianday(lastDt) as integer) as daysAfter,"
                + " date(lastDt, '+60 days') as nextDt, cast(julianday(lastDt, '+60 days') - julianday('now','localtime') as integer) as remaining,"
                + " cast(julianday('now','localtime') - julianday(CreatedDt) as integer) as tageddays from (select t.NurseryTagId, t.NurseryName,"
                + " t.CreatedDt, t.CreatedBy, t.RefrenceNo, t.LastVisitDt, (select count(*)" + last + ") as total,"
                + " (select CreatedDt" + last + " order by julianday(CreatedDt) desc limit 1) as lastDt,"
                + " (select CreatedBy" + last + " order by julianday(CreatedDt) desc limit 1) as lastBy,"
                + " (select count(*)" + last + " and lower(IsNurseryClosed)='true') as closed"
                + " from NurseryTaggMaster t order by t.NurseryName)";
        ArrayList<NurseryVisitLocalModel> list = new ArrayList<>();
        // Columns are found by name, so renaming one in the select makes getColumnIndexOrThrow
        // throw.
        try (Cursor c = getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                NurseryVisitLocalModel m = new NurseryVisitLocalModel();
                m.setNurseryTagId(c.getString(c.getColumnIndexOrThrow("NurseryTagId")));
                m.setNurseryName(c.getString(c.getColumnIndexOrThrow("NurseryName")));
                m.setNurseryTagDate(c.getString(c.getColumnIndexOrThrow("CreatedDt")));
                m.setNurseryCreatedBy(c.getString(c.getColumnIndexOrThrow("CreatedBy")));
                m.setReferenceNo(c.getString(c.getColumnIndexOrThrow("RefrenceNo")));
                String lastDt = c.getString(c.getColumnIndexOrThrow("lastDt"));
                String tagLastDt = c.getString(c.getColumnIndexOrThrow("LastVisitDt"));
                // When no visit is held, this falls back to the tag row's LastVisitDt, then to an
                // empty string.
                m.setLastVisitDt(lastDt != null ? lastDt : tagLastDt != null ? tagLastDt : "");
                m.setLastVisitedBy(c.getString(c.getColumnIndexOrThrow("lastBy")));
                m.setTotalVisitTillDate(c.getString(c.getColumnIndexOrThrow("total")));
                m.setDaysAfterLastVisit(c.getString(c.getColumnIndexOrThrow("daysAfter")));
                m.setNextVisitDate(c.getString(c.getColumnIndexOrThrow("nextDt")));
                m.setNextVisitRemainingDays(c.getString(c.getColumnIndexOrThrow("remaining")));
                m.setTageddays(c.getString(c.getColumnIndexOrThrow("tageddays")));
                // closed counts the visits flagged as closed, and any such visit marks the nursery
                // closed as 1.
                m.setIsClosed(c.getInt(c.getColumnIndexOrThrow("closed")) > 0 ? "1" : "0");
                list.add(m);
            }
        }
        return list;
    }

    /** "nursery place~due date" of the first open nursery whose next visit (60 days after the last) falls in the next 7 days, else "~". */
    public String get7DaysVisitRemain() {
        // The inner join leaves out nurseries with no visits. having keeps nurseries with no
        // closed visit whose due date, 60 days after the latest visit, is 0 to 7 days away. The
        // nursery with the earliest latest visit comes first. Example: a last visit 55 days ago is
        // due in 5 days and qualifies, while one 52 days ago is due in 8 and does not.
        try (Cursor cursor = getReadableDatabase().rawQuery("select t.NurseryPlace, strftime('%d/%m/%Y', max(v.CreatedDt), '+60 days') as due"
                + " from NurseryTaggMaster t join " + NURSERY_ALL_VISITS + " v on v.NurseryTagId=t.NurseryTagId group by t.NurseryTagId"
                + " having sum(lower(v.IsNurseryClosed)='true')=0 and julianday(max(v.CreatedDt), '+60 days') - julianday('now','localtime') between 0 and 7"
                + " order by julianday(max(v.CreatedDt)) limit 1", null)) {
            // The due date is formatted as day/month/year. With no match the result is just the
            // separator.
            return cursor.moveToFirst() ? cursor.getString(0) + "~" + cursor.getString(1) : "~";
        }
    }

    // ---------------------------------------------------------------- Mandi (MandiDashboardActivity)

    private static final String[] MANDI_TABLES = {
            "CREATE TABLE IF NOT EXISTS MandiMeetingMasterData (MandiMeetingId TEXT, StateCode TEXT, StateName TEXT, DistrictCode TEXT, DistrictName TEXT, TalukaCode TEXT, TalukaName TEXT, MandiName TEXT, MandiRefrenceNo TEXT, Coordinates TEXT, Addr TEXT, ActivityDt TEXT, RefrenceNo TEXT, CreatedBy TEXT, CreatedDt TEXT)",
    };

    public void addMandiMeetingTables() {
        // Reruns the Mandi statement, so calling this on every screen start is harmless.
        createTables(getWritableDatabase(), MANDI_TABLES);
    }

    /** Stores the downloaded Mandi meetings; returns how many rows were written. */
    public int CreateMandiTaggedData(ArrayList<MandiDashboardActivity.JsonDataModel> rows) {
        // Each value list below follows this column order.
        String[] columns = {"MandiMeetingId", "StateCode", "StateName", "DistrictCode", "DistrictName", "TalukaCode",
                "TalukaName", "MandiName", "MandiRefrenceNo", "Coordinates", "Addr", "ActivityDt", "RefrenceNo", "CreatedBy", "CreatedDt"};
        int count = 0;
        for (MandiDashboardActivity.JsonDataModel m : rows) {
            // Rows go in one at a time with no transaction, so a rejected row is skipped while the
            // others stay. Example: ten meetings with one rejected return 9.
            if (insertRow("MandiMeetingMasterData", columns, m.getMandiMeetingId(), m.getStateCode(), m.getStateName(),
                    m.getDistrictCode(), m.getDistrictName(), m.getTalukaCode(), m.getTalukaName(), m.getMandiName(),
                    m.getMandiRefrenceNo(), m.getCoordinates(), m.getAddr(), m.getActivityDt(), m.getRefrenceNo(),
                    m.getCreatedBy(), m.getCreatedDt())) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- POG (pogDashboard and its screens)

    // Each table keeps Status '0' until an upload answered "True" marks it '1'.
    private static final String POG_STOCK_COLUMNS = "CropName TEXT, ProductName TEXT, CropCode TEXT, ProductCode TEXT, "
            + "RecStock TEXT, ShiftStock TEXT, NetStock TEXT, SoldStock TEXT, BalStock TEXT, CrDate TEXT, Status TEXT DEFAULT '0')";
    /**
     * The stock and next fragments end with a closing bracket and finish their CREATE TABLE. The
     * competitor and retailer fragments end with a comma and need more columns after them. Status
     * defaults to '0', so inserts that leave it out store pending rows.
     */
    private static final String POG_NEXT_COLUMNS = "ProductName TEXT, ProductCode TEXT, BalStock TEXT, actionstatus TEXT, "
            + "Qty TEXT, Date TEXT, AssociateDistributor TEXT, Status TEXT DEFAULT '0')";
    private static final String POG_COMPETITOR_COLUMNS = "UserID TEXT, state TEXT, dist TEXT, taluka TEXT, mktplace TEXT, "
            + "RetailerMobileno TEXT, CropName TEXT, CropCode TEXT, CompanyName TEXT, RecStock TEXT, ShiftStock TEXT, NetStock TEXT, ";
    private static final String POG_RETAILER = "UserID TEXT, state TEXT, dist TEXT, taluka TEXT, mktplace TEXT, RetailerName TEXT, RetailerMobileno TEXT, ";

    /**
     * Nine tables in three groups: retailer, distributor and distributor-as-retailer. Each group
     * has a POGTable, a NextBtPOGTable and a CompetitatorPOGTable, and POG_UPLOAD_TABLES lists
     * them in this same order.
     */
    private static final String[] POG_TABLES = {
            "CREATE TABLE IF NOT EXISTS RetailerPOGTable (" + POG_RETAILER + POG_STOCK_COLUMNS,
            "CREATE TABLE IF NOT EXISTS RetailerNextBtPOGTable (UserID TEXT, RetailerMobileno TEXT, " + POG_NEXT_COLUMNS,
            "CREATE TABLE IF NOT EXISTS RetailerCompetitatorPOGTable (" + POG_COMPETITOR_COLUMNS
                    + "SoldStock TEXT, BalStock TEXT, CrDate TEXT, Status TEXT DEFAULT '0')",
            "CREATE TABLE IF NOT EXISTS DistributorPOGTable (UserID TEXT, state TEXT, dist TEXT, taluka TEXT, mktplace TEXT, DistrCode TEXT, " + POG_STOCK_COLUMNS,
            "CREATE TABLE IF NOT EXISTS DistributorNextBtPOGTable (UserID TEXT, DistrCode TEXT, " + POG_NEXT_COLUMNS,
            "CREATE TABLE IF NOT EXISTS DistributorCompetitatorPOGTable (" + POG_COMPETITOR_COLUMNS
                    + "placementstock TEXT, BalStock TEXT, CrDate TEXT, DistrCode TEXT, Status TEXT DEFAULT '0')",
            "CREATE TABLE IF NOT EXISTS DistributorAsRetailerPOGTable (" + POG_RETAILER + POG_STOCK_COLUMNS,
            "CREATE TABLE IF NOT EXISTS DistributorAsRetailerNextBtPOGTable (UserID TEXT, RetailerMobileno TEXT, " + POG_NEXT_COLUMNS,
            "CREATE TABLE IF NOT EXISTS DistributorAsRetailerCompetitatorPOGTable (" + POG_COMPETITOR_COLUMNS
                    + "SoldStock TEXT, BalStock TEXT, CrDate TEXT, Status TEXT DEFAULT '0')",
    };

    public boolean InsertRetailerPOGData(String UserID, String state, String dist, String taluka, String mktplace,
                                         String RetailerName, String RetailerMobileno, String CropName, String ProductName,
                                         String CropCode, String ProductCode, String RecStock, String ShiftStock,
                                         String NetStock, String SoldStock, String BalStock, String CrDate) {
        // Seventeen values in column order. Status is left at its default of '0'.
        return insertRow("RetailerPOGTable", new String[]{"UserID", "state", "dist", "taluka", "mktplace", "RetailerName",
                        "RetailerMobileno", "CropName", "ProductName", "CropCode", "ProductCode", "RecStock", "ShiftStock",
                        "NetStock", "SoldStock", "BalStock", "CrDate"}, UserID, state, dist, taluka, mktplace, RetailerName,
                RetailerMobileno, CropName, ProductName, CropCode, ProductCode, RecStock, ShiftStock, NetStock, SoldStock,
                BalStock, CrDate);
    }

    public boolean InsertRetailerNextBtPOGData(String UserID, String RetailerMobileno, String ProductName, String ProductCode,
                                               String BalStock, String actionstatus, String Qty, String Date,
                                               String AssociateDistributor) {
        // Nine values in column order. Status defaults to '0'.
        return insertRow("RetailerNextBtPOGTable", new String[]{"UserID", "RetailerMobileno", "ProductName", "ProductCode",
                        "BalStock", "actionstatus", "Qty", "Date", "AssociateDistributor"}, UserID, RetailerMobileno,
                ProductName, ProductCode, BalStock, actionstatus, Qty, Date, AssociateDistributor);
    }

    public boolean InsertRetailerCompetitatorPOGData(String UserID, String state, String dist, String taluka, String mktplace,
                                                     String RetailerMobileno, String CropName, String CropCode,
                                                     String CompanyName, String RecStock, String ShiftStock, String NetStock,
                                                     String SoldStock, String BalStock, String CrDate) {
        // Fifteen values in column order. Status defaults to '0'.
        return insertRow("RetailerCompetitatorPOGTable", new String[]{"UserID", "state", "dist", "taluka", "mktplace",
                        "RetailerMobileno", "CropName", "CropCode", "CompanyName", "RecStock", "ShiftStock", "NetStock",
                        "SoldStock", "BalStock", "CrDate"}, UserID, state, dist, taluka, mktplace, RetailerMobileno, CropName,
                CropCode, CompanyName, RecStock, ShiftStock, NetStock, SoldStock, BalStock, CrDate);
    }

    public boolean InsertDistributorCompetitatorPOGData(String UserID, String state, String dist, String taluka,
                                                        String mktplace, String RetailerMobileno, String CropName,
                                                        String CropCode, String CompanyName, String RecStock,
                                                        String ShiftStock, String NetStock, String placementstock,
                                                        String BalStock, String CrDate, String DistrCode) {
        // The distributor table has placementstock where the retailer competitor tables have
        // SoldStock, and it ends with DistrCode. Status defaults to '0'.
        return insertRow("DistributorCompetitatorPOGTable", new String[]{"UserID", "state", "dist", "taluka", "mktplace",
                        "RetailerMobileno", "CropName", "CropCode", "CompanyName", "RecStock", "ShiftStock", "NetStock",
                        "placementstock", "BalStock", "CrDate", "DistrCode"}, UserID, state, dist, taluka, mktplace,
                RetailerMobileno, CropName, CropCode, CompanyName, RecStock, ShiftStock, NetStock, placementstock, BalStock,
                CrDate, DistrCode);
    }

    /** The POG tables in the order of a POG upload's Table1..Table9. */
    private static final String[] POG_UPLOAD_TABLES = {"RetailerPOGTable", "RetailerNextBtPOGTable",
            "RetailerCompetitatorPOGTable", "DistributorPOGTable", "DistributorNextBtPOGTable",
            "DistributorCompetitatorPOGTable", "DistributorAsRetailerPOGTable",
            "DistributorAsRetailerNextBtPOGTable", "DistributorAsRetailerCompetitatorPOGTable"};

    /** Marks sent the rows of each POG table that went in the upload (its Table1..Table9). */
    public void markPOGSent(JSONObject upload) {
        // Table1 maps to POG_UPLOAD_TABLES[0], which is RetailerPOGTable, and so on up to Table9
        // and the last table. A missing TableN gives null, which markSent skips.
        for (int i = 0; i < POG_UPLOAD_TABLES.length; i++) {
            markSent(POG_UPLOAD_TABLES[i], upload.optJSONArray("Table" + (i + 1)));
        }
    }

    /**
     * Marks sent (Status '1') the rows of the table that equal, column for column, a row of an
     * upload (as getResults read them); rows stored after that read stay pending.
     */
    private void markSent(String table, JSONArray uploaded) {
        for (int r = 0; uploaded != null && r < uploaded.length(); r++) {
            JSONObject row = uploaded.optJSONObject(r);
            List<String> where = new ArrayList<>();
            List<String> args = new ArrayList<>();
            for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                String column = columns.next();
                where.add("ifnull(" + column + ",'')=?");
                args.add(row.optString(column));
            }
            ContentValues sent = new ContentValues();
            sent.put("Status", "1");
            getWritableDatabase().update(table, sent, String.join(" and ", where), args.toArray(new String[0]));
        }
    }

    // ---------------------------------------------------------------- coupons (couponDashboard and its screens)

    public boolean InsertCouponPaymentAmount(String paymentAmount, String remainingAmount) {
        // newCouponScanAmount is not set, so it stays null.
        return insertRow("couponPaymentAmount", new String[]{"paymentAmount", "remainingAmount"}, paymentAmount, remainingAmount);
    }

    /** Each row of the query as one line of text, its columns joined by spaces. */
    public List<String> getCouponRows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Columns are joined by three spaces and a null shows as nothing. Example: C1,
                    // null and 100 become C1, six spaces, then 100.
                    row.append(i == 0 ? "" : "   ").append(cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
