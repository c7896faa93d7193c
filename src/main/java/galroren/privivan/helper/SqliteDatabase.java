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

    // Each table keeps Status '0' until an upload answered "True" marks it '1'.
    private static final String POG_STOCK_COLUMNS = "CropName TEXT, ProductName TEXT, CropCode TEXT, ProductCode TEXT, "
            + "RecStock TEXT, ShiftStock TEXT, NetStock TEXT, SoldStock TEXT, BalStock TEXT, CrDate TEXT, Status TEXT DEFAULT '0')";
    private static final String POG_NEXT_COLUMNS = "ProductName TEXT, ProductCode TEXT, BalStock TEXT, actionstatus TEXT, "
            + "Qty TEXT, Date TEXT, AssociateDistributor TEXT, Status TEXT DEFAULT '0')";
    private static final String POG_COMPETITOR_COLUMNS = "UserID TEXT, state TEXT, dist TEXT, taluka TEXT, mktplace TEXT, "
            + "RetailerMobileno TEXT, CropName TEXT, CropCode TEXT, CompanyName TEXT, RecStock TEXT, ShiftStock TEXT, NetStock TEXT, ";
    private static final String POG_RETAILER = "UserID TEXT, state TEXT, dist TEXT, taluka TEXT, mktplace TEXT, RetailerName TEXT, RetailerMobileno TEXT, ";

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
        return insertRow("RetailerPOGTable", new String[]{"UserID", "state", "dist", "taluka", "mktplace", "RetailerName",
                        "RetailerMobileno", "CropName", "ProductName", "CropCode", "ProductCode", "RecStock", "ShiftStock",
                        "NetStock", "SoldStock", "BalStock", "CrDate"}, UserID, state, dist, taluka, mktplace, RetailerName,
                RetailerMobileno, CropName, ProductName, CropCode, ProductCode, RecStock, ShiftStock, NetStock, SoldStock,
                BalStock, CrDate);
    }

    public boolean InsertRetailerNextBtPOGData(String UserID, String RetailerMobileno, String ProductName, String ProductCode,
                                               String BalStock, String actionstatus, String Qty, String Date,
                                               String AssociateDistributor) {
        return insertRow("RetailerNextBtPOGTable", new String[]{"UserID", "RetailerMobileno", "ProductName", "ProductCode",
                        "BalStock", "actionstatus", "Qty", "Date", "AssociateDistributor"}, UserID, RetailerMobileno,
                ProductName, ProductCode, BalStock, actionstatus, Qty, Date, AssociateDistributor);
    }

    public boolean InsertRetailerCompetitatorPOGData(String UserID, String state, String dist, String taluka, String mktplace,
                                                     String RetailerMobileno, String CropName, String CropCode,
                                                     String CompanyName, String RecStock, String ShiftStock, String NetStock,
                                                     String SoldStock, String BalStock, String CrDate) {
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
        return insertRow("DistributorCompetitatorPOGTable", new String[]{"UserID", "state", "dist", "taluka", "mktplace",
                        "RetailerMobileno", "CropName", "CropCode", "CompanyName", "RecStock", "ShiftStock", "NetStock",
                        "placementstock", "BalStock", "CrDate", "DistrCode"}, UserID, state, dist, taluka, mktplace,
                RetailerMobileno, CropName, CropCode, CompanyName, RecStock, ShiftStock, NetStock, placementstock, BalStock,
                CrDate, DistrCode);
    }

    // ---------------------------------------------------------------- coupons (couponDashboard and its screens)
}
