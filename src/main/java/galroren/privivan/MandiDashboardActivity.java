package galroren.privivan;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import galroren.privivan.app.AppConstant;
import galroren.privivan.app.Config;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.app.Prefs;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.newupload.NursaryVisitAPI;
import galroren.privivan.retro.RetrofitClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MandiDashboardActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback, NursaryVisitAPI.NursaryVisitListener {

    private Context context;
    boolean GpsEnabled;
    boolean fusedlocationRecieved;
    private static final String TAG = "DEMOMODELRECORD";
    private static final long INTERVAL = 1000 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 10;
    SharedPreferences locdata, pref;
    SharedPreferences.Editor editor, loceditor;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    TextView lblheader, tvAddress,tvCordinates, txt_vistDue;
    Button btnSubmit;
    ImageView imgBtnGps;
    public Messageclass msclass;
    double lati;
    double longi;
    Config config;
    Location location;
    Prefs mPref;
    public SqliteDatabase mDatabase;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    String userCode;
    public String cordinates = "";
    private static final String IMAGE_DIRECTORY_NAME = "DEMOMODELPHOTO";
    /*Date Variable*/
    Calendar dateSelected = Calendar.getInstance();
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    private String farmerDetails;
    private String retailerDetails;
    String action = "1";
    String croptype, cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n", address = "";
    Button btnDownloadMasterTagged;
    Button btnDownloadMasterVisit;
    Button btnCreate;
    ProgressDialog progressDialog;
    Button btnUploading;
    public String search = "";
    List<GeneralMaster> mList = new ArrayList<>();
    SearchableSpinner spState;
    SearchableSpinner spDist;
    SearchableSpinner spTaluka;
    SearchableSpinner spVillage;
    SearchableSpinner spFocusedVillages;
    private String statecode;
    private String state;
    private String distcode;
    private String dist;
    private String taluka;
    private String talukacode;
    String SERVER = "https://packhouse.privivan.com/api/postSeason/harvestDayData";
    LinearLayout llOtherVillages;
    LinearLayout llFocussedVillages;
    CardView crdSpace;
    String plotType = "", soilType = "", irrigationType = "";
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandi_dashboard);
        // The keyboard stays hidden when the screen opens, because the first inputs are spinners.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initUI();
    }

    private void initUI() {

        context = MandiDashboardActivity.this;
        mPref = Prefs.with(MandiDashboardActivity.this);
        mDatabase = SqliteDatabase.getInstance(MandiDashboardActivity.this);
        // The Mandi meeting tables are set up before any query on this screen runs.
        mDatabase.addMandiMeetingTables();
        locdata = getApplicationContext().getSharedPreferences("locdata", MODE_PRIVATE);
        loceditor = locdata.edit();
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        editor = pref.edit();
        config = new Config(this);
        msclass = new Messageclass(this);
        lblheader = findViewById(R.id.lblheader);
        tvAddress = findViewById(R.id.tvAddress);
        tvCordinates = findViewById(R.id.tvCordinates);
        txt_vistDue = findViewById(R.id.txt_vistDue);
        imgBtnGps = findViewById(R.id.imgBtnGps);

        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        // This second read replaces the value taken from Prefs just above, so userCode comes from
        // the "UserID" key in MyPref and is null when that key is absent.
        userCode = pref.getString("UserID", null);
        spState = findViewById(R.id.spState);
        spDist = findViewById(R.id.spDist);
        spTaluka = findViewById(R.id.spTaluka);
        btnDownloadMasterTagged = findViewById(R.id.btnDownloadMasterTagged);
        btnDownloadMasterVisit = findViewById(R.id.btnDownloadMasterVisit);
        btnCreate = findViewById(R.id.btnCreate);
        btnUploading = findViewById(R.id.btnUploading);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");

        mDatabase.addMandiMeetingTables();

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                GeneralMaster gen = (GeneralMaster) parent.getSelectedItem();
                try {
                    // The code and name are URL-encoded, so a state code with spaces or other
                    // reserved characters is passed on in encoded form. bindDist matches it
                    // against state_code in its query.
                    statecode = URLEncoder.encode(gen.Code().trim(), "utf-8");
                    state = URLEncoder.encode(gen.Desc().trim(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // This runs on every state selection, including the placeholder row. The
                // placeholder's code does not match any state_code, so the district list ends up
                // holding only its own placeholder.
                bindDist(statecode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                GeneralMaster gen = (GeneralMaster) adapterView.getSelectedItem();
                try {

                    dist = gen.Desc().trim();
                    distcode = gen.Code().trim();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The district is passed by name rather than by code, and bindTaluka matches it in
                // upper case. So two districts with the same name would give a merged taluka list.
                bindTaluka(dist);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                GeneralMaster gen = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    taluka = gen.Desc().trim();
                    talukacode = gen.Code().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ButtonClicked();
        bindState();

    }

    public void bindState() {

        try {
            spState.setAdapter(null);
            try {
                List<GeneralMaster> listbucket = new ArrayList<GeneralMaster>();
                Cursor objTCursor = null;
                String selquery = "SELECT distinct state,state_code  FROM VillageLevelMaster order by state asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                objTCursor = db.rawQuery(selquery, null);
                // The first row is a placeholder whose code and text are both "SELECT STATE", so
                // the spinner always has at least one entry even when the master table is empty.
                listbucket.add(new GeneralMaster("SELECT STATE", "SELECT STATE"));
                for (objTCursor.moveToFirst(); !objTCursor.isAfterLast(); objTCursor.moveToNext()) {
                    // GeneralMaster is built as (code, description): column 1 is state_code and
                    // column 0 is the upper-cased state name.
                    listbucket.add(new GeneralMaster(objTCursor.getString(1), (objTCursor.getString(0).toUpperCase())));
                }

                objTCursor.close();
                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, listbucket);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            msclass.showMessage(e1.getMessage());
            e1.printStackTrace();
        }
    }

    public void bindDist(String state) {

        try {
            spDist.setAdapter(null);
            try {
                List<GeneralMaster> listbucket = new ArrayList<GeneralMaster>();
                Cursor objTCursor = null;
                String selquery = "SELECT distinct district,district_code  FROM VillageLevelMaster where state_code=? order by district asc  ";

                SQLiteDatabase db = mDatabase.getReadableDatabase();
                objTCursor = db.rawQuery(selquery, new String[]{state});
                listbucket.add(new GeneralMaster("SELECT DISTRICT", "SELECT DISTRICT"));
                for (objTCursor.moveToFirst(); !objTCursor.isAfterLast(); objTCursor.moveToNext()) {
                    // The district list follows the same layout as the state list: the code from
                    // column 1, the upper-cased name from column 0.
                    listbucket.add(new GeneralMaster(objTCursor.getString(1), (objTCursor.getString(0).toUpperCase())));
                }
                objTCursor.close();
                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, listbucket);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDist.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {

            msclass.showMessage(e1.getMessage());
            e1.printStackTrace();

        }
    }

    public void bindTaluka(String dist) {

        try {
            spTaluka.setAdapter(null);

            try {
                List<GeneralMaster> listbucket = new ArrayList<GeneralMaster>();
                Cursor objTCursor = null;
                String selquery = "SELECT distinct taluka,taluka_code  FROM VillageLevelMaster where upper(district)=? order by taluka asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                // The name is upper-cased on both sides of the comparison, so case differences
                // between the stored district and the spinner text do not matter.
                objTCursor = db.rawQuery(selquery, new String[]{dist.toUpperCase()});
                listbucket.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                for (objTCursor.moveToFirst(); !objTCursor.isAfterLast(); objTCursor.moveToNext()) {
                    // The taluka list follows the same layout as the state and district lists: the
                    // code from column 1, the upper-cased name from column 0.
                    listbucket.add(new GeneralMaster(objTCursor.getString(1), (objTCursor.getString(0).toUpperCase())));
                }
                objTCursor.close();
                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, listbucket);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTaluka.setAdapter(adapter);
            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e1) {
            msclass.showMessage(e1.getMessage());
            e1.printStackTrace();

        }
    }

    void ButtonClicked() {
        try {
            btnDownloadMasterTagged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(context, "Download master", Toast.LENGTH_SHORT).show();
                    // The text comparison relies on the placeholder row every list starts with,
                    // "SELECT TALUKA", so a choice of that row is refused here and a real taluka
                    // goes on to the download. The value is set by the taluka spinner listener, so
                    // a taluka has to have been selected before this button is pressed.
                    if (taluka.toLowerCase().contains("select")) {

                        showAlert("Please select taluka");
                    } else {
                        downloadMandiMeetingMaster();
                    }
                }
            });
            btnDownloadMasterVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(context, "Download master", Toast.LENGTH_SHORT).show();
                    if (taluka.toLowerCase().contains("select")) {

                        showAlert("Please select taluka");
                    }
                }
            });
            btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MandiMeetingActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
    }

    void downloadMandiMeetingMaster() {

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            JsonObject jsonObject = new JsonObject();
            // The request filters by the taluka code, not the name. The code comes from the last
            // taluka selection.
            jsonObject.addProperty("FilterValue", talukacode);
            jsonObject.addProperty("FilterOption", "GetByTalukaCode");

            RetrofitClient.getInstance().getMyApi()
                    .getMandiMeetingData(jsonObject)
                    .enqueue(new Callback<APIModel>() {
                        @Override
                        public void onResponse(Call<APIModel> call, Response<APIModel> response) {

                            Log.i("pass1", "pass1");
                            // The dialog is dismissed before the body is parsed, so it closes even
                            // when parsing throws below.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                APIModel apiModel = response.body();

                                Toast.makeText(MandiDashboardActivity.this, apiModel.getSuccess() + "   " + apiModel.getMessage(), Toast.LENGTH_SHORT).show();

                                // A body without jsondata takes the null branch; a missing body
                                // throws and lands in the catch below. Either way the user sees a
                                // "Something went wrong" toast.
                                List<JsonDataModel> root = response.body().getJsondata();
                                if (root != null) {
                                    Toast.makeText(MandiDashboardActivity.this, "" + root.size(), Toast.LENGTH_SHORT).show();
                                    Log.i("pass1", "pass1" + root.size());
                                    // Only a non-empty list replaces the local master data, so an
                                    // empty response keeps the rows already stored.
                                    if (root.size() > 0) {

                                        insertMandiMeetingsToLocal(root);
                                    } else {

                                        Toast.makeText(MandiDashboardActivity.this, "List is Empty", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    Toast.makeText(MandiDashboardActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                                Toast.makeText(MandiDashboardActivity.this, "Something went wrong " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<APIModel> call, Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(MandiDashboardActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

                            Log.i("Error is ", t.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void insertMandiMeetingsToLocal(List<JsonDataModel> root) {

        try {

            Log.i("pass1", "pass2" + root.size());
            // The old master rows are deleted before the background insert starts, so the table
            // holds only the latest download for the chosen taluka. If the insert then fails, the
            // table stays empty until the next successful download.
            mDatabase.deleterecord("delete from MandiMeetingMasterData");
            DownlaodMaster downlaodMaster = new DownlaodMaster(context, root);
            downlaodMaster.execute();

        } catch (Exception e) {

        }
    }

    private boolean checkPlayServices() {
        boolean isPlayservicesOn = false;
        try {

            // Returns true only when Play services report SUCCESS. A recoverable error shows the
            // system dialog; any other error closes the activity.
            int resultcode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultcode != ConnectionResult.SUCCESS) {
                isPlayservicesOn = false;
                if (GooglePlayServicesUtil.isUserRecoverableError(resultcode)) {

                    GooglePlayServicesUtil.getErrorDialog(resultcode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {

                    Toast.makeText(this,
                            "This device is not supported.", Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
            } else {
                isPlayservicesOn = true;
            }
        } catch (Exception e) {
            isPlayservicesOn = false;
        }
        return isPlayservicesOn;
    }

    /*
    * Google api callback methods
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fusedlocationRecieved = false;
                if (googleApiClient != null && googleApiClient.isConnected()) {

                    Log.d(TAG, "Fused api connected: ");
                    // Without either location permission, the method returns without asking for
                    // updates and no coordinates are ever recorded.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                }
            } else {
                // When GPS is off at connect time, the settings check is sent instead; its result
                // comes to onResult.
                LocationSettingsRequest.Builder builder =
                        new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(this);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onConnected: " + e.toString());
        }


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /*
    * Google api callback methods
     */
    @Override
    public synchronized void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        try {

            // A fix of exactly 0,0 is dropped and the previous coordinates are kept, so a location
            // that has not been fixed yet never overwrites a good one.
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {

                return;
            } else {
                lati = location.getLatitude();
                longi = location.getLongitude();
                this.location = location;
                Log.d(TAG, "onLocationChanged: " + String.valueOf(longi));
                // The coordinates are joined with "-", so a negative latitude or longitude puts a
                // second minus sign into the string. For example, 19.07 and -72.8 give
                // "19.07--72.8".
                cordinates = String.valueOf(lati) + "-" + String.valueOf(longi);
                // Only a placeholder is stored here; the geocoder lookup is not called from this
                // callback.
                if (address.equals("") && config.NetworkConnection()) {
                    address="address";
                }
                Log.d(TAG, "onlocation" + cordinates);
            }
        } catch (Exception e) {
            Log.d(TAG, "onLocationChanged: " + e.toString());
            e.printStackTrace();
        }
    }

    private String getCompleteAddressString(double latitude, double longitude) {

        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Only a null result is checked here. An empty list makes get(0) throw, and that
            // exception is caught below and only logged.
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                strAdd = returnedAddress.getAddressLine(0);
                address = strAdd;
                tvAddress.setText(strAdd + "\n" + cordinates);
                tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My", "Canont get Address!");
        }
        // The address is delivered through the address field and the two TextViews; the return
        // value is always an empty string.
        return "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private synchronized void startFusedLocationService() {
        try {

            LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // Fused updates start only when the GPS provider is on. Otherwise the user is offered
            // the location settings screen, and onResume tries again on return.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                IsGPSEnabled = true;
            } else {
                IsGPSEnabled = false;
            }
            if (IsGPSEnabled == true) {

                // A new request and client are built on every resume, because stopFusedApi clears
                // both fields on pause.
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(INTERVAL);
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(FASTEST_INTERVAL);

                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                if (googleApiClient != null) {
                    try {


                        googleApiClient.connect();


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "startFusedLocationService: " + e.toString());
                    }
                }
                GpsEnabled = true;
            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MandiDashboardActivity.this);
                // Setting Dialog Title
                alertDialog.setTitle("MyActivity");
                // Setting Dialog Message
                alertDialog.setMessage("Please enable location and Gps");
                // On pressing Settings button
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                // on pressing cancel button
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.create().show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            startFusedLocationService();
        } catch (Exception e) {
            msclass.showMessage("Funtion name :onresume" + e.getMessage());

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            stopFusedApi();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            stopFusedApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLocationMode() {
        // Returns 0 when the setting cannot be read.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
            Log.d(TAG, "getLocationMode status: " + locationMode);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

    public void stopFusedApi() {
        try {
            // Updates are removed only while the client is connected, since removal needs a
            // connected client.
            if (googleApiClient != null && googleApiClient.isConnected()) {

                //Remove location updates for a listener.
                // The current Activity is the listener, so
                // the argument is "this".
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            // Both fields are cleared even when disconnect throws, so the next onResume always
            // starts from a fresh client.
            googleApiClient = null;
            locationRequest = null;
        }
    }

    @Override
    public void onResult(Result result) {

    }

    boolean IsGPSEnabled = false;
    int REQUEST_CHECK_SETTINGS = 101;

    @Override
    public void onNursaryUpload(String response) {

        try {
            Toast.makeText(context, "" + response, Toast.LENGTH_SHORT).show();
            JSONObject jsonObj = new JSONObject(response.trim());
            // Local rows are marked uploaded only when ResultFlag is true and status equals
            // "success", ignoring case and surrounding spaces. Every other reply leaves them
            // pending so they can be sent again.
            if (jsonObj.getBoolean("ResultFlag")) {
                if (jsonObj.getString("status").trim().toLowerCase().equals("success")) {
                    // This statement has no WHERE clause, so every visit row is set to Status 1,
                    // not only the rows that were just sent.
                    mDatabase.UpdateStatus("Update NurseryVisitsMaster set Status='1'");
                    showAlertWithFinish(jsonObj.getString("Comment"));
                } else {
                    showAlert(jsonObj.getString("Comment"));
                }
            } else {
                showAlert(jsonObj.getString("Comment"));
            }

            // The button label is refreshed after every reply, success or not, from the count of
            // rows whose Status is still 0.
            JsonArray jsonArray = mDatabase.getResultsCropShowNew("select * from NurseryVisitsMaster where Status=0");
            btnUploading.setText("Upload Data : " + jsonArray.size());

        } catch (Exception e) {
            showAlert("Something went wrong.");
        }
    }

    void showAlert(String message) {
        try {

            AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
            alertBox.setTitle("Validation Message")
                    .setMessage("" + message)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    });

            alertBox.show();
        } catch (Exception e) {
        }
    }

    void showAlertWithFinish(String message) {
        try {

            AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
            alertBox.setTitle("Response")
                    .setMessage("" + message)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();

                            // The activity closes only after the user confirms the dialog, so the
                            // server comment is read first.
                            finish();
                        }
                    });

            alertBox.show();
        } catch (Exception e) {
        }
    }


    /**
     * One Mandi meeting record in the master download. Field names match the keys of the JSON
     * response, so renaming a field stops it from being filled.
     */
    public class JsonDataModel {
        String MandiMeetingId ;
        String StateCode ;
        String StateName ;
        String DistrictCode ;
        String DistrictName ;
        String TalukaCode ;
        String TalukaName ;
        String MandiName ;
        String MandiRefrenceNo ;
        String Coordinates ;
        String Addr ;
        String ActivityDt ;
        String RefrenceNo ;
        String CreatedBy ;
        String CreatedDt ;

        public String getMandiMeetingId() {
            return MandiMeetingId;
        }

        public void setMandiMeetingId(String mandiMeetingId) {
            MandiMeetingId = mandiMeetingId;
        }
         public String getStateCode() {
                    return StateCode;
                }
                public void setStateCode(String stateCode) {
                    StateCode = stateCode;
                }
                public String getStateName() {
                    return StateName;
                }
                public void setStateName(String stateName) {
                    StateName = stateName;
                }
                public String getDistrictCode() {
                    return DistrictCode;
                }
                public void setDistrictCode(String districtCode) {
                    DistrictCode = districtCode;
                }
                public String getDistrictName() {
                    return DistrictName;
                }
                public void setDistrictName(String districtName) {
                    DistrictName = districtName;
                }
                public String getTalukaCode() {
                    return TalukaCode;
                }
                public void setTalukaCode(String talukaCode) {
                    TalukaCode = talukaCode;
                }
                public String getTalukaName() {
                    return TalukaName;
                }
                public void setTalukaName(String talukaName) {
                    TalukaName = talukaName;
                }
                public String getMandiName() {
                    return MandiName;
                }
                public void setMandiName(String mandiName) {
                    MandiName = mandiName;
                }
                public String getMandiRefrenceNo() {
                    return MandiRefrenceNo;
                }
                public void setMandiRefrenceNo(String mandiRefrenceNo) {
                    MandiRefrenceNo = mandiRefrenceNo;
                }
                public String getCoordinates() {
                    return Coordinates;
                }
                public void setCoordinates(String coordinates) {
                    Coordinates = coordinates;
                }
                public String getAddr() {
                    return Addr;
                }
                public void setAddr(String addr) {
                    Addr = addr;
                }
                public String getActivityDt() {
                    return ActivityDt;
                }
                public void setActivityDt(String activityDt) {
                    ActivityDt = activityDt;
                }
                public String getRefrenceNo() {
                    return RefrenceNo;
                }
                public void setRefrenceNo(String refrenceNo) {
                    RefrenceNo = refrenceNo;
                }
                public String getCreatedBy() {
                    return CreatedBy;
                }
                public void setCreatedBy(String createdBy) {
                    CreatedBy = createdBy;
                }
                public String getCreatedDt() {
                    return CreatedDt;
                }
                public void setCreatedDt(String createdDt) {
                    CreatedDt = createdDt;
                }
            }



    /**
     * Response envelope of the Mandi meeting call. The success flag is kept as a string, and the
     * records are in jsondata.
     */
    public class APIModel {
        String success;
        String message;
        List<JsonDataModel> jsondata;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<JsonDataModel> getJsondata() {
            return jsondata;
        }

        public void setJsondata(List<JsonDataModel> jsondata) {
            this.jsondata = jsondata;
        }
    }


    /**
     * Writes the downloaded records to the local database off the UI thread and shows a blocking
     * progress dialog while it runs.
     */
    class DownlaodMaster extends AsyncTask {
        ProgressDialog pb;
        Context context;
        ArrayList<JsonDataModel> root;
        int cnt = 0;
        String message = "";

        DownlaodMaster(Context context,List<JsonDataModel> root) {
            this.context = context;
            // The cast needs the list from the response to be an ArrayList; a List of any other
            // kind would throw ClassCastException here, before the task starts.
            this.root = (ArrayList<JsonDataModel>) root;
            Log.i("pass1", "pass3" + root.size());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(context);
            pb.setMessage("Please wait downloading Mandi Meeting master data.");
            pb.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // An empty or null list skips the insert and leaves cnt at 0, which is then what the
            // toast shows.
            if (root != null && root.size() > 0) {

                // This runs on the background thread, so the count from the insert is kept in a
                // field and only read in onPostExecute on the UI thread.
                cnt = mDatabase.CreateMandiTaggedData(root);
                Log.i("pass1", "pass1 done" + cnt);
            }

            Log.i("Cnt", cnt + "");
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // The dialog is dismissed on the UI thread once the insert has finished. The alert
            // message is always empty, because the message field is never set.
            pb.dismiss();
            Toast.makeText(context, "" + cnt, Toast.LENGTH_SHORT).show();
            AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
            alertBox.setTitle("Nursery Visit Master Data Download Finish.")
                    .setMessage("" + message)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    });

            alertBox.show();
        }
    }
}
