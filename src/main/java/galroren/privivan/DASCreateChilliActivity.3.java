package galroren.privivan;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import galroren.privivan.app.Config;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Screen for a chilli survey entry. It tags plot coordinates from fused location updates, walks
 * the location dropdowns, validates the question sections and saves the answers as one JSON record
 * in the local database.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {
    Config config;

    Spinner sp_q5;
    EditText et_farmername;
    EditText et_farmermobile;
    Location location;
    boolean fusedlocationRecieved;
    SearchableSpinner spZone, spRegion, spTeritory, spState, spDist, spTaluka, spVillage;
    TextView tvCordinates;
    TextView tvAddress;
    String userCode;
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    String address = "";
    /**
     * Holds "latitude-longitude" from the latest accepted fix, for example "19.8762-75.3433". It
     * stays empty until a fix arrives.
     */
    public String cordinates = "";


    SearchableSpinner spFarmerType, spFarmerCategory;


    private GoogleApiClient googleApiClient;
    boolean GpsEnabled;

    double lati, longi;
    boolean IsGPSEnabled = false;
    private LocationRequest locationRequest;

    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    /**
     * Used as ReferenceNo when summing product quantities and as the key passed to
     * insertChillDASData.
     */
    String referenceId = "";

    String statecode = "";
    String distcode = "";
    String talukacode = "";
    String villagecode = "";
    boolean isFocusVillage = false;

    private Context context;

    String surveyUser = "";
    String state = "";
    String district = "";
    String taluka = "";
    String village = "";
    String farmername = "";
    String farmermobile = "";

    JsonArray cropingPlanModels = new JsonArray();
    JsonArray bestCropModels = new JsonArray();
    JsonArray chiliSegementModels = new JsonArray();
    JsonArray cropPlantedModels = new JsonArray();
    JsonArray maintainChilliModels = new JsonArray();
    JsonArray chilliProductUseModels = new JsonArray();
    JsonArray bestProductModels = new JsonArray();
    JsonArray productPerformingModels = new JsonArray();
    JsonArray productLikeReasonModels = new JsonArray();


    public SqliteDatabase mDatabase;

    public boolean validation() {

        // Each pass starts with empty arrays, so nothing gathered by an earlier validation attempt
        // ends up in this payload.
        cropingPlanModels = new JsonArray();
        bestCropModels = new JsonArray();
        chiliSegementModels = new JsonArray();
        cropPlantedModels = new JsonArray();
        maintainChilliModels = new JsonArray();
        chilliProductUseModels = new JsonArray();
        bestProductModels = new JsonArray();
        productPerformingModels = new JsonArray();
        productLikeReasonModels = new JsonArray();

        // Sections are checked in order and stop at the first failure. Later sections are not
        // evaluated once an earlier one fails.
        if (!getgenralInfo()) {
            return false;
        }
        if (!getQuestion3()) {
            return false;
        }
        if (!getQuestion4()) {
            return false;
        }
        if (!getQuestion5()) {
            return false;
        }
        if (!getQuestion6()) {
            return false;
        }
        if (!getQuestion7()) {
            return false;
        }
        if (!getQuestion8()) {
            return false;
        }
        if (!getQuestion10()) {
            return false;
        }
        if (!getQuestion11()) {
            return false;
        }
        if (!getQuestion12()) {
            return false;
        }
        if (!getQuestion13()) {
            return false;
        }
        if (!getQuestion14()) {
            return false;
        }
        Toast.makeText(context, "" + getQuestion15(), Toast.LENGTH_SHORT).show();
        // Total quantity recorded under question 10 for any company whose name contains PRIVIVAN in
        // any case. IFNULL turns "no matching rows" into 0, so an empty reference number gives 0,
        // not null.
        int selectPrivivanProductQtyFor10 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
        int selectPrivivanProductQtyFor14 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");

        Log.i("Cy2024 1", " " + selectPrivivanProductQtyFor10);
        Log.i("Cy2025 2", " " + selectPrivivanProductQtyFor14);

        // Question 15 is required only when question 10 or 14 recorded a nonzero Privivan quantity.
        // With both totals at 0 its answer does not block saving.
        if ((selectPrivivanProductQtyFor10 != 0 || selectPrivivanProductQtyFor14 != 0) && !getQuestion15()) {
            return false;
        }
        try {
            Date date = new Date();
            String InTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            JsonObject dataset = new JsonObject();

            dataset.addProperty("EmployCode", surveyUser);
            dataset.addProperty("StateCode", statecode);
            dataset.addProperty("StateName", state);
            dataset.addProperty("DistrictCode", distcode);
            dataset.addProperty("DistrictName", district);
            dataset.addProperty("TalukaCode", talukacode);
            dataset.addProperty("TalukaName", taluka);
            dataset.addProperty("VillageCode", villagecode);
            dataset.addProperty("VillageName", village);
            dataset.addProperty("IsFocusVillage", isFocusVillage);
            dataset.addProperty("ActivityDt", InTime);
            dataset.addProperty("FarmerName", et_farmername.getText().toString().trim());
            dataset.addProperty("MobileNo", et_farmermobile.getText().toString().trim());
            // The WhatsApp number is always the same as the mobile number field.
            dataset.addProperty("WhatsAppNo", et_farmermobile.getText().toString().trim());
            dataset.addProperty("Category", spFarmerCategory.getSelectedItem().toString());
            dataset.addProperty("FarmerType", spFarmerType.getSelectedItem().toString());
            dataset.addProperty("CropPerformance", sp_q5.getSelectedItem().toString().trim());
            dataset.addProperty("Coordinates", cordinates);

            dataset.addProperty("AppVersion", "8.9.34");
            dataset.addProperty("CreatedBy", userCode);


            dataset.add("cropingPlanModels", cropingPlanModels);
            dataset.add("bestCropModels", bestCropModels);
            dataset.add("chiliSegementModels", chiliSegementModels);

            dataset.add("cropPlantedModels", cropPlantedModels);
            dataset.add("maintainChilliModels", maintainChilliModels);
            dataset.add("chilliProductUseModels", chilliProductUseModels);

            dataset.add("bestProductModels", bestProductModels);
            dataset.add("productPerformingModels", productPerformingModels);
            dataset.add("productLikeReasonModels", productLikeReasonModels);

            Log.i("Data is ", dataset.toString());

            new AlertDialog.Builder(context)
                    .setMessage("Do you want to submit ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // InTime and the payload were fixed when the dialog was built, so
                            // ActivityDt is the validation time, not the time Yes was tapped. The
                            // record is written with status "0".
                            boolean isInsert = mDatabase.insertChillDASData(referenceId, farmername, farmermobile, InTime, "0", dataset.toString());
                            if (isInsert) {
                                showAlertWithFinish("Data Saved Successfully.");
                            } else {
                                showAlert("Something went wrong.");
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

            // Returns false on success as well, because saving happens later in the dialog's Yes
            // handler. The return value never signals that a record was stored.
            return false;
        } catch (Exception e) {
            // Any runtime failure while building the payload ends here with no message. One
            // example is a spinner with no adapter returning a null selected item.
            return false;
        }
    }

    /**
     * Builds the same payload as validation() and stores it at once, with no confirmation dialog.
     * It uses whatever the model arrays currently hold, which is the content left by the last
     * validation() call. jsonTableName is only used as the log tag. Exceptions are swallowed
     * silently.
     */
    public void payloadData(String jsonTableName) {
        try {
            Date date = new Date();
            String InTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            JsonObject dataset = new JsonObject();
            dataset.addProperty("EmployCode", surveyUser);
            dataset.addProperty("StateCode", statecode);
            dataset.addProperty("StateName", state);
            dataset.addProperty("DistrictCode", distcode);
            dataset.addProperty("DistrictName", district);
            dataset.addProperty("TalukaCode", talukacode);
            dataset.addProperty("TalukaName", taluka);
            dataset.addProperty("VillageCode", villagecode);
            dataset.addProperty("VillageName", village);
            dataset.addProperty("IsFocusVillage", isFocusVillage);
            dataset.addProperty("ActivityDt", InTime);
            dataset.addProperty("FarmerName", et_farmername.getText().toString().trim());
            dataset.addProperty("MobileNo", et_farmermobile.getText().toString().trim());
            dataset.addProperty("WhatsAppNo", et_farmermobile.getText().toString().trim());
            dataset.addProperty("Category", spFarmerCategory.getSelectedItem().toString());
            dataset.addProperty("FarmerType", spFarmerType.getSelectedItem().toString());
            dataset.addProperty("CropPerformance", sp_q5.getSelectedItem().toString().trim());
            dataset.addProperty("Coordinates", cordinates);

            dataset.addProperty("AppVersion", "8.9.34");
            dataset.addProperty("CreatedBy", userCode);


            dataset.add("cropingPlanModels", cropingPlanModels);
            dataset.add("bestCropModels", bestCropModels);
            dataset.add("chiliSegementModels", chiliSegementModels);

            dataset.add("cropPlantedModels", cropPlantedModels);
            dataset.add("maintainChilliModels", maintainChilliModels);
            dataset.add("chilliProductUseModels", chilliProductUseModels);

            dataset.add("bestProductModels", bestProductModels);
            dataset.add("productPerformingModels", productPerformingModels);
            dataset.add("productLikeReasonModels", productLikeReasonModels);

            Log.i(" " + jsonTableName, dataset.toString());

            boolean isInsert = mDatabase.insertChillDASData(referenceId, farmername, farmermobile, InTime, "0", dataset.toString());
            if (isInsert) {
                showAlert("Data Saved Successfully.");
            } else {
                showAlert("Something went wrong.");
            }
        } catch (Exception e) {

        }
    }

    public void bindZone() {
        try {
            // The adapter is cleared first, so a failed query leaves the spinner empty rather than
            // showing stale entries.
            spZone.setAdapter(null);
            try {
                List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct Zone,Zone  FROM DASChilliLoginModel order by Zone asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                // Position 0 is always the "SELECT ZONE" placeholder, so real zones start at index
                // 1. Both values come from the Zone column, with the display value upper-cased.
                branch_item.add(new GeneralMaster("SELECT ZONE", "SELECT ZONE"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        branch_item.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
                countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spZone.setAdapter(countryadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void bindRegion() {
        try {
            spRegion.setAdapter(null);
            try {
                List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct Region,Region  FROM DASChilliLoginModel order by Region asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                branch_item.add(new GeneralMaster("SELECT REGION", "SELECT REGION"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        branch_item.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
                countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spRegion.setAdapter(countryadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void bindTeritory() {
        try {
            spTeritory.setAdapter(null);
            try {
                List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
                // Territories are read from the HeadQuarter column.
                String selectQuery = "SELECT distinct HeadQuarter,HeadQuarter  FROM DASChilliLoginModel order by HeadQuarter asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                branch_item.add(new GeneralMaster("SELECT TERRITORY", "SELECT TERRITORY"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        branch_item.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
                countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTeritory.setAdapter(countryadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void bindState() {
        try {
            spState.setAdapter(null);
            try {
                List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct StateName,StateCode  FROM DASChilliEmployeeStates order by StateName asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                branch_item.add(new GeneralMaster("SELECT STATE", "SELECT STATE"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        // Both values are built from StateName. The StateCode column selected by
                        // the query is not read.
                        branch_item.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
                countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(countryadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void bindDist(String stateCode) {
        try {
            stateCode = stateCode.replace("+", " ");
            spDist.setAdapter(null);
            try {
                List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct DistrictCode,DistrictName  FROM DASChilliEmployeeDistricts";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                branch_item.add(new GeneralMaster("SELECT DISTRICT", "SELECT DISTRICT"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        // The code comes from column 0 (DistrictCode) and the upper-cased name
                        // from column 1.
                        branch_item.add(new GeneralMaster(cursor.getString(0), cursor.getString(1).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
                countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDist.setAdapter(countryadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void bindTaluka(String distCode) {
        try {
            spTaluka.setAdapter(null);
            try {
                List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct TalukaName,TalukaCode  FROM DASChilliEmployeeTalukas where upper(DistrictCode)=? order by TalukaName asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                // Matching is case-insensitive because both sides are upper-cased. A null distCode
                // throws inside the try and leaves the spinner without an adapter.
                Cursor cursor = db.rawQuery(selectQuery, new String[]{distCode.toUpperCase()});
                branch_item.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        // The column order is reversed compared with the query: the code
                        // (TalukaCode) goes first and the upper-cased TalukaName second.
                        branch_item.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
                countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTaluka.setAdapter(countryadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void bindVillage(String taluka) {
        // Cleared outside the try, so a null taluka or a query failure leaves the village spinner
        // empty.
        spVillage.setAdapter(null);
        try {
            List<GeneralMaster> branch_item = new ArrayList<GeneralMaster>();
            String selectQuery = "SELECT distinct village,village_code  FROM VillageLevelMaster where upper(taluka)=? order by  village ";
            branch_item.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            SQLiteDatabase db = mDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{taluka.toUpperCase()});
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    // The code (village_code) goes first and the upper-cased village name second,
                    // with matching on upper-cased taluka names.
                    branch_item.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
            }
            cursor.close();

            ArrayAdapter<GeneralMaster> countryadapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, branch_item);
            countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(countryadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        if (location == null) {
            return;
        } else {
            try {
                // A fix at exactly (0, 0) is dropped and leaves the previous coordinates in place.
                if (location.getLatitude() == 0.000000 && location.getLongitude() == 0.000000) {
                    return;
                } else {
                    lati = location.getLatitude();
                    longi = location.getLongitude();
                    this.location = location;
                    Log.d("DEMOMODELRECORD", "onLocationChanged: " + String.valueOf(longi));
                    cordinates = String.valueOf(lati) + "-" + String.valueOf(longi);
                    // The address is filled at most once, on the first fix taken while the network
                    // is available. Later fixes only refresh the coordinates.
                    if (address.equals("")) {
                        if (config.NetworkConnection()) {
                            address = "address";
                        }
                    }
                    Log.d("DEMOMODELRECORD", "onlocation" + cordinates);
                    tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
                    tvAddress.setText(address + "\n" + cordinates);
                }
            } catch (Exception e) {
                Log.d("DEMOMODELRECORD", "onLocationChanged: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // With GPS on, updates are requested straight away. With GPS off, the settings check
            // below reports its result through this activity's ResultCallback.
            if (isGpsEnabled) {
                fusedlocationRecieved = false;
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    Log.d("DEMOMODELRECORD", "Fused api connected: ");
                    // Updates are skipped only when both fine and coarse permissions are denied.
                    // Either one alone is enough to continue.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                }
            } else {
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                // Asks for the location-settings prompt to be shown even if the user declined it
                // before.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DEMOMODELRECORD", "onConnected: " + e.toString());
        }
    }

    /**
     * The API client and location request are built only when GPS is enabled. Otherwise the user
     * is sent to the system location settings, and this must be called again to start updates.
     */
    private synchronized void startFusedLocationService() {
        LocationManager locationManagement;
        try {
            locationManagement = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            IsGPSEnabled = locationManagement.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (IsGPSEnabled) {
                this.IsGPSEnabled = true;
            } else {
                this.IsGPSEnabled = false;
            }

            if (IsGPSEnabled) {
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Asks for an update every 5 seconds at high accuracy. A displacement of 0 means
                // updates arrive even when the device has not moved.
                locationRequest.setInterval(5000);
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(10000);

                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                if (googleApiClient != null) {
                    try {
                        googleApiClient.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("DEMOMODELRECORD", "startFusedLocationService: " + e.toString());
                    }
                }
                GpsEnabled = true;
            } else {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DASCreateChilliActivity.this);
                alertDialog.setTitle("MyActivity");
                alertDialog.setMessage("Please enable location and Gps");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the setting cannot be read. 0 is also the value of LOCATION_MODE_OFF, so a
     * missing setting reads as location off.
     */
    public int getLocationMode() {
        int status = 0;
        try {
            status = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
            Log.d("DEMOMODELRECORD", "getLocationMode status: " + status);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    public void stopFusedApi() {
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                // Listener removal and disconnect happen only while connected. A client that is
                // still connecting is not disconnected here.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            // Cleared even when stopping fails. startFusedLocationService must run again before
            // onConnected can request updates.
            googleApiClient = null;
            locationRequest = null;
        }
    }
}
