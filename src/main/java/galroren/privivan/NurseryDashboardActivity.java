/*
 * Lets a field user pick a state, district and taluka from a local village master table, pull
 * nursery master data for that taluka into SQLite, open the visit entry screen, and upload pending
 * visits. Each spinner selection refills the next spinner, and the taluka choice supplies the code
 * that both download buttons post as their filter. Download replies arrive on Retrofit callbacks,
 * which clear the target tables and hand the rows to an AsyncTask that inserts them off the main
 * thread. An upload gathers rows with Status=0 and swaps each stored image path for the value the
 * database helper returns. It nests plan and product rows under each visit and sends the result
 * through NursaryVisitAPI, whose reply returns in onNursaryUpload. Fused location updates start in
 * onResume and stop in onPause and onDestroy, and they keep the latest fix in fields.
 */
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
import android.text.Html;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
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
import com.google.gson.annotations.SerializedName;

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

/**
 * Implements the GoogleApiClient connection callbacks and LocationListener for fused updates,
 * ResultCallback for the location-settings check, and NursaryVisitListener so that NursaryVisitAPI
 * can deliver the upload reply to onNursaryUpload.
 */
public class NurseryDashboardActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback, NursaryVisitAPI.NursaryVisitListener {

    /**
     * Editor for the "locdata" preferences file, opened in initUI together with locdata.
     */
    SharedPreferences.Editor loceditor;
    SharedPreferences locdata;
    /**
     * "MyPref" preferences; initUI reads the signed-in user's "UserID" from this file.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Config config;
    boolean GpsEnabled;
    LocationManager locationManager;
    Calendar dateSelected = Calendar.getInstance();
    String action = "1";
    /**
     * lati and longi hold the last fix that onLocationChanged accepted; a fix at exactly (0,0)
     * never reaches them.
     */
    double lati;
    double longi;
    /**
     * Prefix text that getCompleteAddressString puts in tvCordinates, above the coordinate string.
     */
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    /**
     * Stays empty until the first fix that arrives while the network is up; after that it holds
     * either placeholder text or a geocoded address line.
     */
    String address = "";
    Location location;
    private static final String TAG = "DEMOMODELRECORD";
    private static final String IMAGE_DIRECTORY_NAME = "DEMOMODELPHOTO";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    // Location update intervals in milliseconds
    private static final long INTERVAL = 1000 * 5; // 5 sec
    /**
     * Passed to setFastestInterval, in milliseconds: 1000 * 10 = 10000.
     */
    private static final long FASTEST_INTERVAL = 1000 * 10; // 10 sec
    /**
     * A single dialog is shared by both master downloads; it is shown only when not already
     * showing and is dismissed as the first step of each callback.
     */
    ProgressDialog progressDialog;
    public String search = "";
    List<GeneralMaster> mList = new ArrayList<>();
    /**
     * Shared helper returned by SqliteDatabase.getInstance; every table read and write in this
     * activity goes through it.
     */
    public SqliteDatabase mDatabase;
    String SERVER = "https://packhouse.example/api/postSeason/harvestDayData";
    public Messageclass msclass;

    TextView txt_vistDue;

    String plotType = "", soilType = "", irrigationType = "";

    private long mLastClickTime = 0;
    /**
     * Assigned twice in initUI; the second read from "MyPref" replaces the first, so the value
     * ends up as "UserID" or null.
     */
    String userCode;

    TextView lblheader, tvAddress, tvCordinates;
    CardView crdSpace;
    Prefs mPref;
    ImageView imgBtnGps;
    Button btnCreate, btnSubmit, btnUploading, btnDownloadMasterTagged, btnDownloadMasterVisit;
    LinearLayout llFocussedVillages, llOtherVillages;
    SearchableSpinner spVillage, spFocusedVillages, spState, spDist, spTaluka;
    String imagePath, imagePath2;

    /**
     * statecode and state are stored URL-encoded (UTF-8); the district and taluka fields below are
     * stored as trimmed plain text.
     */
    private String statecode;
    private String state, dist, distcode, taluka, talukacode;
    private String talukaRetailer, farmerDetails, retailerDetails;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    private Context context;

    private String croptype;

    /**
     * Set from the visit download reply before DownlaodNurseryVisit starts, and read by that
     * task's doInBackground, so the task must not run before these fields are assigned.
     */
    List<NurseryVisitPlanDownloadModels> planDownloadModels;
    List<NurseryVisitProductPlanDownloadModels> productPlanDownloadModels;
    // The visits of the upload awaiting its reply; only these are marked sent.
    JsonArray uploadedVisits = new JsonArray();

    /**
     * Built as latitude + "-" + longitude, for example 18.52 and 73.85 give "18.52-73.85".
     */
    public String cordinates = "";
    /**
     * Recomputed on each startFusedLocationService call from whether the GPS provider is enabled.
     */
    boolean IsGPSEnabled = false;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;

    /**
     * Keeps the soft keyboard hidden on entry, then lets initUI do the rest of the setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursery_dashboard);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initUI();
    }

    /**
     * Order matters here: the nursery and DAS tables are created before the Status=0 count and the
     * due-visit query run. The three spinner listeners are attached before bindState fills the
     * state list, so any selection event raised for the new adapter already reaches them.
     */
    private void initUI() {
        context = this;
        mPref = Prefs.with(this);
        mDatabase = SqliteDatabase.getInstance(this);
        // Must run before any query below that reads NurseryVisitsMaster.
        mDatabase.addNurseryVisitTable();
        locdata = getApplicationContext().getSharedPreferences("locdata", 0);
        loceditor = locdata.edit();
        pref = getApplicationContext().getSharedPreferences("MyPref", 0);
        editor = pref.edit();
        config = new Config(this);
        msclass = new Messageclass(this);
        lblheader = findViewById(R.id.lblheader);
        tvAddress = findViewById(R.id.tvAddress);
        tvCordinates = findViewById(R.id.tvCordinates);
        txt_vistDue = findViewById(R.id.txt_vistDue);

        imgBtnGps = findViewById(R.id.imgBtnGps);

        // The second assignment overrides this one, so only the "UserID" preference value is kept.
        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        userCode = pref.getString("UserID", null);

        /*-----------------------NURSERY TAG---------------------*/
        spState = findViewById(R.id.spState);
        spDist = findViewById(R.id.spDist);
        spTaluka = findViewById(R.id.spTaluka);
        btnDownloadMasterTagged = findViewById(R.id.btnDownloadMasterTagged);
        btnDownloadMasterVisit = findViewById(R.id.btnDownloadMasterVisit);
        btnCreate = findViewById(R.id.btnCreate);
        /*-----------------------NURSERY VISIT---------------------*/
        btnUploading = findViewById(R.id.btnUploading);

        // Created once and reused by both download methods instead of creating a new dialog per
        // request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");

        mDatabase.addChilliDASTables();

        // Each row with Status=0 counts as not uploaded; the same count is refreshed in onResume
        // and after each upload reply.
        JsonArray array = mDatabase.getResultsCropShowNew("select * from NurseryVisitsMaster where Status=0");
        btnUploading.setText("Upload Data : " + array.size());

        // The helper returns "village~duedate", and a bare "~" means no visit is due. Split drops
        // trailing empty parts, so a value such as "abc~" yields one element and the banner stays
        // blank.
        String data = mDatabase.get7DaysVisitRemain();
        Log.i("Data is ", "data us " + data);
        if (!data.trim().equals("~")) {
            String[] vdata = data.split("~");
            if (vdata.length > 1) {
                String village = vdata[0];
                String duedate = vdata[1];
                txt_vistDue.setText(Html.fromHtml("Due date of visit of <b>" + village + "</b> nursery is " + duedate + ". Kindly visit."));
            }
        }
        // Trims, then URL-encodes, the selected code and name, and passes the encoded code to
        // bindDist. For the placeholder item, "SELECT STATE" encodes to "SELECT+STATE", which
        // matches no state_code, so the district list ends up holding only its own placeholder.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GeneralMaster object = (GeneralMaster) parent.getSelectedItem();
                try {
                    statecode = URLEncoder.encode(object.Code().trim(), "UTF-8");
                    state = URLEncoder.encode(object.Desc().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bindDist(statecode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Passes the district name, not distcode, to bindTaluka. Picking the "SELECT DISTRICT"
        // placeholder leaves the taluka list with only its placeholder.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                GeneralMaster object = (GeneralMaster) parent.getSelectedItem();
                try {
                    dist = object.Desc().trim();
                    distcode = object.Code().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bindTaluka(dist);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // taluka gates both download buttons and talukacode becomes the FilterValue they post. The
        // placeholder sets taluka to "SELECT TALUKA", which the buttons reject.
        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GeneralMaster object = (GeneralMaster) parent.getSelectedItem();
                try {
                    taluka = object.Desc().trim();
                    talukacode = object.Code().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Buttons are wired before bindState, so they exist before the first spinner selection can
        // arrive.
        ButtonClicked();
        bindState();
    }

    /**
     * Rebuilds the state list from the distinct state/state_code pairs in VillageLevelMaster,
     * sorted by state name. A placeholder goes first, so position 0 is never a real state. Each
     * row is built as (code from column 1, upper-cased name from column 0), in the same argument
     * order as the placeholder.
     */
    public void bindState() {
        try {
            // Clears the old adapter before the query, so if the query throws the spinner stays
            // empty instead of showing stale items.
            spState.setAdapter(null);

            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct state,state_code  FROM VillageLevelMaster order by state asc  ";

                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                items.add(new GeneralMaster("SELECT STATE", "SELECT STATE"));
                if (cursor.moveToFirst()) {
                    do {
                        items.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    } while (cursor.moveToNext());
                }
                // Closed before the adapter is built; the adapter receives a copied list, not the
                // cursor.
                cursor.close();
                ArrayAdapter<GeneralMaster> dataAdapter = new ArrayAdapter<GeneralMaster>(this,
                        android.R.layout.simple_spinner_dropdown_item, items);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(dataAdapter);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as bindState, filtered by the state code bound as a query argument. An empty
     * result leaves just the "SELECT DISTRICT" placeholder.
     */
    public void bindDist(String state_code) {
        try {
            spDist.setAdapter(null);

            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct district,district_code  FROM VillageLevelMaster where state_code=? order by district asc  ";

                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(state_code)});
                items.add(new GeneralMaster("SELECT DISTRICT", "SELECT DISTRICT"));
                if (cursor.moveToFirst()) {
                    do {
                        items.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> dataAdapter = new ArrayAdapter<GeneralMaster>(this,
                        android.R.layout.simple_spinner_dropdown_item, items);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDist.setAdapter(dataAdapter);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Receives a district name (see the spDist listener), not a code.
     */
    public void bindTaluka(String districtName) {
        try {
            spTaluka.setAdapter(null);

            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                // Both sides are upper-cased, so a district stored as "Abc" matches a selected
                // "ABC" and the match ignores case.
                String selectQuery = "SELECT distinct taluka,taluka_code  FROM VillageLevelMaster where upper(district)=? order by taluka asc  ";

                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{districtName.toUpperCase()});
                items.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                if (cursor.moveToFirst()) {


                    do {
                        items.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> dataAdapter = new ArrayAdapter<GeneralMaster>(this,
                        android.R.layout.simple_spinner_dropdown_item, items);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTaluka.setAdapter(dataAdapter);


            } catch (Exception e) {
                // Unlike the other two bind methods, a failure in this inner block is also shown
                // to the user.
                msclass.showMessage(e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Wires the two master-download buttons, the create button and the upload button. Any
     * exception thrown while wiring is swallowed.
     */
    void ButtonClicked() {
        try {
            btnDownloadMasterTagged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Download master", Toast.LENGTH_SHORT).show();
                    // The check relies on every placeholder containing "select" once lower-cased:
                    // "SELECT TALUKA" becomes "select taluka" and blocks the download, while a
                    // real taluka name passes.
                    if (taluka.toLowerCase().contains("select")) {
                        showAlert("Please select taluka");
                    } else {
                        downloadTaggedMasterData();
                    }
                }
            });


            btnDownloadMasterVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Download master", Toast.LENGTH_SHORT).show();
                    if (taluka.toLowerCase().contains("select")) {
                        showAlert("Please select taluka");
                    } else {
                        downloadVisitMasterData();
                    }
                }
            });

            // Opens the visit entry screen; returning here triggers onResume, which refreshes the
            // pending-upload count.
            btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, NurseryVisitDetails.class);
                    startActivity(i);
                }
            });
            btnUploading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uploads only when Config reports a connection; otherwise it shows a toast
                    // and leaves the pending rows untouched.
                    if (Config.isInternetConnected(context)) {
                        uploadNurseryVisits();
                    } else {
                        Toast.makeText(context, "No Internet available.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {

        }
    }


    /**
     * Posts {"FilterValue": talukacode, "FilterOption": "GetByTalukaCode"} and handles the reply
     * asynchronously. Only a non-empty list reaches InsertNurseryTagToLocal, so on a null body, an
     * empty list or a failure the existing local tagged data is kept.
     */
    void downloadTaggedMasterData() {
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            JsonObject object = new JsonObject();

            object.addProperty("FilterValue", talukacode);
            object.addProperty("FilterOption", "GetByTalukaCode");


            Call<List<Root>> call = RetrofitClient.getInstance().getMyApi().GetNurseryTaggedMaster(object);
            call.enqueue(new Callback<List<Root>>() {
                @Override
                public void onResponse(Call<List<Root>> call, Response<List<Root>> response) {
                    Log.i("pass1", "pass1");
                    // The shared dialog is dismissed before the body is examined, so it closes on
                    // every reply path, including the exception path.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    try {
                        List<Root> rootNurseryData = response.body();
                        if (rootNurseryData != null) {
                            Log.i("pass1", "pass1" + rootNurseryData.size());
                            if (rootNurseryData.size() > 0) {
                                InsertNurseryTagToLocal(rootNurseryData);
                            } else {
                                Toast.makeText(NurseryDashboardActivity.this, "List is Empty", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(NurseryDashboardActivity.this, "No Nursery Found.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(NurseryDashboardActivity.this, "Something went wrong " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                // Network or conversion errors land here; the message is shown and logged, and
                // nothing is written locally.
                @Override
                public void onFailure(Call<List<Root>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(NurseryDashboardActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("Error is ", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the same taluka filter as the tagged download, but the reply is a single RootVisit
     * object that carries three lists. All three lists must be present: a null one throws inside
     * the try, and the empty catch ends the handler without storing anything.
     */
    void downloadVisitMasterData() {
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            JsonObject object = new JsonObject();

            object.addProperty("FilterValue", talukacode);
            object.addProperty("FilterOption", "GetByTalukaCode");


            Call<RootVisit> call = RetrofitClient.getInstance().getMyApi().GetNurseryVisitMaster(object);
            call.enqueue(new Callback<RootVisit>() {
                @Override
                public void onResponse(Call<RootVisit> call, Response<RootVisit> response) {

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    try {
                        RootVisit rootVisit = response.body();
                        if (rootVisit != null) {

                            // Shows the visit, plan and product counts, in that order, one per
                            // line.
                            Toast.makeText(NurseryDashboardActivity.this, "" + rootVisit.nurseryVisitobjectModels.size() + "\n" + rootVisit.nurseryVisitPlanDownloadModels.size() + "\n" + rootVisit.nurseryVisitProductPlanDownloadModels.size(), Toast.LENGTH_SHORT).show();
                            Log.i("ddd", "" + rootVisit.nurseryVisitobjectModels.size() + "\n" + rootVisit.nurseryVisitPlanDownloadModels.size() + "\n" + rootVisit.nurseryVisitProductPlanDownloadModels.size());
                            // These lists are read by DownlaodNurseryVisit in doInBackground, so
                            // they are set before that task starts below.
                            productPlanDownloadModels = rootVisit.nurseryVisitProductPlanDownloadModels;
                            planDownloadModels = rootVisit.nurseryVisitPlanDownloadModels;
                            // When the visit list is empty, nothing is cleared or inserted, even
                            // if the plan lists were just stored in the fields above.
                            if (rootVisit.nurseryVisitobjectModels.size() > 0) {
                                InsertNurseryVisitToLocal(rootVisit.nurseryVisitobjectModels);
                            } else
                                Toast.makeText(NurseryDashboardActivity.this, "No Data Found.", Toast.LENGTH_SHORT).show();


                            // Runs for any non-null body, including the "No Data Found." case.
                            Prefs.with(context).save("NURSERYTAGGEDDATE", "");

                        } else
                            Toast.makeText(NurseryDashboardActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<RootVisit> call, Throwable t) {

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Deletes all of NurseryTaggMaster on the main thread, then starts the background insert. The
     * table is therefore empty from this point until the task finishes.
     */
    void InsertNurseryTagToLocal(List<Root> nurseryTag) {
        try {
            Log.i("pass1", "pass2" + nurseryTag.size());
            mDatabase.deleterecord("delete from NurseryTaggMaster");

            new DownlaodChilliDAS(context, nurseryTag).execute();
        } catch (Exception e) {

        }
    }

    /**
     * Clears the visit master, plan and product plan tables together before the background task
     * writes the new downloads, so the three tables are refilled from the same reply.
     */
    void InsertNurseryVisitToLocal(List<NurseryVisitobjectModels> nurseryVisit) {
        try {

            mDatabase.deleterecord("delete from NurseryVisitsMasterData");
            mDatabase.deleterecord("delete from NurseryVisitPlan");
            mDatabase.deleterecord("delete from NurseryVisitProductPlan");

            new DownlaodNurseryVisit(context, nurseryVisit).execute();
        } catch (Exception e) {

        }
    }

    /***
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        boolean available = false;
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Toast.makeText(this,
                            "This device is not supported.", Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
            } else {
                available = true;
            }
        } catch (Exception e) {

        }
        return available;
    }

    /**
     * Recounts pending uploads and builds a new location client on each resume; onPause tears the
     * client down, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            JsonArray array = mDatabase.getResultsCropShowNew("select * from NurseryVisitsMaster where Status=0");
            btnUploading.setText("Upload Data : " + array.size());
            startFusedLocationService();
        } catch (Exception e) {
            msclass.showMessage("Funtion name :" + "onresume" + e.getMessage());

        }
    }

    /**
     * Stops location updates whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            stopFusedApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stops updates here; if onPause already ran, stopFusedApi finds a null client and does
     * nothing except clear the fields again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            stopFusedApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized and only takes a fix that is non-null and not at exactly (0,0). It then updates
     * lati, longi, location and cordinates together.
     */
    @Override
    public synchronized void onLocationChanged(Location location) {

        if (location == null)
            return;
        try {


            if ((location.getLatitude() == 0)
                    && location.getLongitude() == 0) {
                return;
            }
            lati = location.getLatitude();
            longi = location.getLongitude();
            this.location = location;

            Log.d(TAG, "onLocationChanged: " + String.valueOf(longi));
            cordinates = String.valueOf(lati) + "-" + String.valueOf(longi);

            // Sets the placeholder text only when address is still empty and the network is up, so
            // this branch does nothing once address has any value.
            if (address.equals("")) {
                if (config.NetworkConnection()) {
                    address = "address";
                }
            }
            Log.d("DEMOMODELRECORD", "onlocation" + cordinates);
        } catch (Exception e) {
            Log.d(TAG, "onLocationChanged: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes one result and stores its first address line in address and both text
     * views. It returns an empty string in every case, so callers must read the fields instead. An
     * empty result list throws inside the try and is only logged.
     */
    private String getCompleteAddressString(double latitude, double longitude) {
        try {

            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                String strAdd = returnedAddress.getAddressLine(0);
                address = strAdd;

                tvAddress.setText(strAdd + "\n" + cordinates);
                tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My", "Canont get Address!");
        }
        return "";
    }

    /**
     * Runs after googleApiClient.connect() succeeds. With GPS on, it requests updates using the
     * locationRequest built in startFusedLocationService. With GPS off, it asks the settings API
     * to check that request with setAlwaysShow(true), and the outcome goes to this activity's
     * onResult.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Reset on each connection so it reflects only fixes received after this connect.
                fusedlocationRecieved = false;

                if (googleApiClient != null && googleApiClient.isConnected()) {
                    Log.d(TAG, "Fused api connected: ");
                    // The request is skipped only when both fine and coarse permission are
                    // missing; either one is enough to continue.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                }
            } else {
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Does any work only when the GPS provider is enabled; otherwise it offers a dialog that opens
     * the location settings screen. A new GoogleApiClient is built on every call, and connect() is
     * asynchronous, so updates begin only once onConnected runs.
     */
    private synchronized void startFusedLocationService() {
        try {
            LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                IsGPSEnabled = true;
            } else IsGPSEnabled = false;
            if (IsGPSEnabled) {
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                // 1000 * 5 = 5000 ms between requested updates.
                locationRequest.setInterval(INTERVAL);

                // Zero displacement means fixes are still delivered when the device has not moved.
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(FASTEST_INTERVAL);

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
                        Log.d(TAG, "startFusedLocationService: " + e.toString());
                    }
                }
                GpsEnabled = true;
            } else {
                // YES opens the system location settings and NO only closes the dialog. Neither
                // choice restarts location here; the next onResume checks GPS again.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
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
     * Returns the Settings.Secure.LOCATION_MODE value, or 0 when that setting does not exist.
     */
    public int getLocationMode() {
        int status = 0;
        try {
            status = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            Log.d(TAG, "getLocationMode status: " + status);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Removes updates and disconnects only while the client is connected. The finally block nulls
     * the client and the request even when removal throws, so the next start always builds new
     * ones.
     */
    public void stopFusedApi() {
        try {

            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            // Besides the stack trace, the exception is also sent to Firebase crash reporting.
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            googleApiClient = null;
            locationRequest = null;
        }
    }

    /**
     * Writes the downloaded visit masters in doInBackground, then their plan and product plan
     * lists, which it reads from the outer activity fields. Its own progress dialog covers the
     * work, and onPostExecute shows the master row count on the main thread.
     */
    class DownlaodNurseryVisit extends AsyncTask {

        ArrayList<NurseryVisitobjectModels> root;
        /**
         * Set from the number CreateNurseryVisitMaster returns; it stays 0 when the list is null
         * or empty.
         */
        int cnt = 0;
        ProgressDialog pb;
        Context context;
        String message = "";

        DownlaodNurseryVisit(Context con, List<NurseryVisitobjectModels> root) {
            context = con;
            // The cast requires an ArrayList; Gson builds List fields as ArrayList by default, so
            // lists from the visit reply qualify.
            this.root = (ArrayList<NurseryVisitobjectModels>) root;
            Log.i("pass1", "pass3" + root.size());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(context);
            pb.setMessage("Please wait downloading nursery visit master data.");
            pb.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Plans and product plans are written only when there is at least one visit master,
            // and each list is written only if it is non-empty.
            if (root != null && root.size() > 0) {
                cnt = mDatabase.CreateNurseryVisitMaster(root);
                if (planDownloadModels != null && planDownloadModels.size() > 0) {
                    mDatabase.CreateNurseryPlan(planDownloadModels);
                }
                if (productPlanDownloadModels != null && productPlanDownloadModels.size() > 0) {
                    mDatabase.CreateNurseryProductPlan(productPlanDownloadModels);
                }
                Log.i("pass1", "pass1 done" + cnt);
            }
            Log.i("Cnt", "" + cnt);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pb.dismiss();
            Toast.makeText(context, "" + cnt, Toast.LENGTH_SHORT).show();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Nursery Visit Master Data Download Finish.")
                    .setMessage("" + message)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same flow as DownlaodNurseryVisit, but it inserts the tagged nursery list with
     * CreateNurseryTaggedData and has no secondary lists.
     */
    class DownlaodChilliDAS extends AsyncTask {

        ArrayList<Root> root;
        int cnt = 0;
        ProgressDialog pb;
        Context context;
        String message = "";

        DownlaodChilliDAS(Context con, List<Root> root) {
            context = con;
            // Needs an ArrayList, as above; the list comes from the Retrofit body of the tagged
            // download.
            this.root = (ArrayList<Root>) root;
            Log.i("pass1", "pass3" + root.size());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(context);
            pb.setMessage("Please wait downloading nursery tagged master data.");
            pb.show();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (root != null && root.size() > 0) {
                cnt = mDatabase.CreateNurseryTaggedData(root);
                Log.i("pass1", "pass1 done" + cnt);
            }
            Log.i("Cnt", "" + cnt);

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pb.dismiss();
            Toast.makeText(context, "" + cnt, Toast.LENGTH_SHORT).show();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Nursery Visit Master Data Download Finish.")
                    .setMessage("" + message)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    //Fused location
    private GoogleApiClient googleApiClient;
    /**
     * Built together with the client and read by onConnected for both the update request and the
     * settings check.
     */
    private LocationRequest locationRequest;
    /**
     * Set to false in onConnected before updates are requested.
     */
    boolean fusedlocationRecieved;

    int REQUEST_CHECK_SETTINGS = 101;

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Receives the LocationSettingsResult requested in onConnected when GPS is off.
     */
    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {

    }

    public class Root {

        @SerializedName("NurseryTagId")
        public int nurseryTagId;
        @SerializedName("StateCode")
        public String stateCode;
        @SerializedName("StateName")
        public String stateName;
        @SerializedName("DistrictCode")
        public String districtCode;
        @SerializedName("DistrictName")
        public String districtName;
        @SerializedName("TalukaCode")
        public String talukaCode;
        @SerializedName("TalukaName")
        public String talukaName;
        @SerializedName("NurseryPlace")
        public String nurseryPlace;
        @SerializedName("FirmName")
        public String firmName;
        @SerializedName("NurseryName")
        public String nurseryName;
        @SerializedName("OwnerName")
        public String ownerName;
        @SerializedName("EducationQualification")
        public String educationQualification;
        @SerializedName("MobileNo")
        public String mobileNo;
        @SerializedName("WhatsAppNo")
        public String whatsAppNo;
        /**
         * The quantity and percentage fields are doubles, so Gson keeps fractional values from the
         * JSON.
         */
        @SerializedName("ExperienceInNurseryBusiness")
        public double experienceInNurseryBusiness;
        @SerializedName("TotalCapacity")
        public double totalCapacity;
        @SerializedName("UtilizationofCapacity")
        public double utilizationofCapacity;
        @SerializedName("UtilizationofCapacityInPer")
        public double utilizationofCapacityInPer;
        @SerializedName("PurchasedSeedsByFarmer")
        public double purchasedSeedsByFarmer;
        @SerializedName("PurchasedSeedsByFarmerInPer")
        public double purchasedSeedsByFarmerInPer;
        @SerializedName("PurchasedSeedsByNursery")
        public double purchasedSeedsByNursery;
        @SerializedName("PurchasedSeedsByNurseryInPer")
        public double purchasedSeedsByNurseryInPer;
        @SerializedName("RefrenceNo")
        public String refrenceNo;
        @SerializedName("Coordinates")
        public String coordinates;
        @SerializedName("Addr")
        public String addr;
        @SerializedName("UploadImage")
        public String uploadImage;
        @SerializedName("Info1")
        public String info1;
        @SerializedName("Info2")
        public String info2;
        @SerializedName("Info3")
        public String info3;
        @SerializedName("ActivityDt")
        public String activityDt;
        @SerializedName("CreatedDt")
        public String createdDt;
        @SerializedName("CreatedBy")
        public String createdBy;
        @SerializedName("IsActive")
        public boolean isActive;
        @SerializedName("LastVisited")
        public String lastVisited;
        @SerializedName("LastVisitDt")
        public String lastVisitDt;

        public int getNurseryTagId() {
            return nurseryTagId;
        }

        public void setNurseryTagId(int nurseryTagId) {
            this.nurseryTagId = nurseryTagId;
        }

        public String getStateCode() {
            return stateCode;
        }

        public void setStateCode(String stateCode) {
            this.stateCode = stateCode;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getTalukaCode() {
            return talukaCode;
        }

        public void setTalukaCode(String talukaCode) {
            this.talukaCode = talukaCode;
        }

        public String getTalukaName() {
            return talukaName;
        }

        public void setTalukaName(String talukaName) {
            this.talukaName = talukaName;
        }

        public String getNurseryPlace() {
            return nurseryPlace;
        }

        public void setNurseryPlace(String nurseryPlace) {
            this.nurseryPlace = nurseryPlace;
        }

        public String getFirmName() {
            return firmName;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public String getNurseryName() {
            return nurseryName;
        }

        public void setNurseryName(String nurseryName) {
            this.nurseryName = nurseryName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getEducationQualification() {
            return educationQualification;
        }

        public void setEducationQualification(String educationQualification) {
            this.educationQualification = educationQualification;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getWhatsAppNo() {
            return whatsAppNo;
        }

        public void setWhatsAppNo(String whatsAppNo) {
            this.whatsAppNo = whatsAppNo;
        }

        public double getExperienceInNurseryBusiness() {
            return experienceInNurseryBusiness;
        }

        /**
         * This setter and the other numeric setters take an int, which is widened into the double
         * field, so a fraction can be stored only through Gson or direct field access.
         */
        public void setExperienceInNurseryBusiness(int experienceInNurseryBusiness) {
            this.experienceInNurseryBusiness = experienceInNurseryBusiness;
        }

        public double getTotalCapacity() {
            return totalCapacity;
        }

        public void setTotalCapacity(int totalCapacity) {
            this.totalCapacity = totalCapacity;
        }

        public double getUtilizationofCapacity() {
            return utilizationofCapacity;
        }

        public void setUtilizationofCapacity(int utilizationofCapacity) {
            this.utilizationofCapacity = utilizationofCapacity;
        }

        public double getUtilizationofCapacityInPer() {
            return utilizationofCapacityInPer;
        }

        public void setUtilizationofCapacityInPer(int utilizationofCapacityInPer) {
            this.utilizationofCapacityInPer = utilizationofCapacityInPer;
        }

        public double getPurchasedSeedsByFarmer() {
            return purchasedSeedsByFarmer;
        }

        public void setPurchasedSeedsByFarmer(int purchasedSeedsByFarmer) {
            this.purchasedSeedsByFarmer = purchasedSeedsByFarmer;
        }

        public double getPurchasedSeedsByFarmerInPer() {
            return purchasedSeedsByFarmerInPer;
        }

        public void setPurchasedSeedsByFarmerInPer(int purchasedSeedsByFarmerInPer) {
            this.purchasedSeedsByFarmerInPer = purchasedSeedsByFarmerInPer;
        }

        public double getPurchasedSeedsByNursery() {
            return purchasedSeedsByNursery;
        }

        public void setPurchasedSeedsByNursery(int purchasedSeedsByNursery) {
            this.purchasedSeedsByNursery = purchasedSeedsByNursery;
        }

        public double getPurchasedSeedsByNurseryInPer() {
            return purchasedSeedsByNurseryInPer;
        }

        public void setPurchasedSeedsByNurseryInPer(int purchasedSeedsByNurseryInPer) {
            this.purchasedSeedsByNurseryInPer = purchasedSeedsByNurseryInPer;
        }

        public String getRefrenceNo() {
            return refrenceNo;
        }

        public void setRefrenceNo(String refrenceNo) {
            this.refrenceNo = refrenceNo;
        }

        public String getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(String coordinates) {
            this.coordinates = coordinates;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getUploadImage() {
            return uploadImage;
        }

        public void setUploadImage(String uploadImage) {
            this.uploadImage = uploadImage;
        }

        public String getInfo1() {
            return info1;
        }

        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        public String getInfo2() {
            return info2;
        }

        public void setInfo2(String info2) {
            this.info2 = info2;
        }

        public String getInfo3() {
            return info3;
        }

        public void setInfo3(String info3) {
            this.info3 = info3;
        }

        public String getActivityDt() {
            return activityDt;
        }

        public void setActivityDt(String activityDt) {
            this.activityDt = activityDt;
        }

        public String getCreatedDt() {
            return createdDt;
        }

        public void setCreatedDt(String createdDt) {
            this.createdDt = createdDt;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public String getLastVisited() {
            return lastVisited;
        }

        public void setLastVisited(String lastVisited) {
            this.lastVisited = lastVisited;
        }

        public String getLastVisitDt() {
            return lastVisitDt;
        }

        public void setLastVisitDt(String lastVisitDt) {
            this.lastVisitDt = lastVisitDt;
        }

    }

    public class NurseryVisitPlanDownloadModels {

        String NurseryVisitPlanId;
        String NurseryVisitId;
        String CropNo;
        String CropCode;
        String CropName;
        String NoPlannedSeed;
        String IsPrivivanProductPlan;
        String info1;
        String info2;
        String isEdit;
        String isDelete;
        String RefrenceNo;
        String CreatedBy;
        String CreatedDt;
        String ModifiedBy;
        String ModifiedDt;

        public String getNurseryVisitPlanId() {
            return NurseryVisitPlanId;
        }

        public void setNurseryVisitPlanId(String nurseryVisitPlanId) {
            NurseryVisitPlanId = nurseryVisitPlanId;
        }

        public String getNurseryVisitId() {
            return NurseryVisitId;
        }

        public void setNurseryVisitId(String nurseryVisitId) {
            NurseryVisitId = nurseryVisitId;
        }

        public String getCropNo() {
            return CropNo;
        }

        public void setCropNo(String cropNo) {
            CropNo = cropNo;
        }

        public String getCropCode() {
            return CropCode;
        }

        public void setCropCode(String cropCode) {
            CropCode = cropCode;
        }

        public String getCropName() {
            return CropName;
        }

        public void setCropName(String cropName) {
            CropName = cropName;
        }

        public String getNoPlannedSeed() {
            return NoPlannedSeed;
        }

        public void setNoPlannedSeed(String noPlannedSeed) {
            NoPlannedSeed = noPlannedSeed;
        }

        public String getIsPrivivanProductPlan() {
            return IsPrivivanProductPlan;
        }

        public void setIsPrivivanProductPlan(String isPrivivanProductPlan) {
            IsPrivivanProductPlan = isPrivivanProductPlan;
        }

        public String getInfo1() {
            return info1;
        }

        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        public String getInfo2() {
            return info2;
        }

        public void setInfo2(String info2) {
            this.info2 = info2;
        }

        public String getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(String isEdit) {
            this.isEdit = isEdit;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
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

        public String getModifiedBy() {
            return ModifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            ModifiedBy = modifiedBy;
        }

        public String getModifiedDt() {
            return ModifiedDt;
        }

        public void setModifiedDt(String modifiedDt) {
            ModifiedDt = modifiedDt;
        }
    }


    /**
     * One product row under a crop plan; its JSON keys must match these field names exactly, as in
     * the plan model. PKRefrenceNo holds the reference that links the product to its visit.
     */
    public class NurseryVisitProductPlanDownloadModels {

        String NurseryVisitProductPlanId;
        String ProductCode;
        String ProductName;
        String NoOfSeedlings;
        String PKRefrenceNo;
        String CreatedBy;
        String CreatedDt;
        String ModifiedBy;
        String ModifiedDt;

        public String getNurseryVisitProductPlanId() {
            return NurseryVisitProductPlanId;
        }

        public void setNurseryVisitProductPlanId(String nurseryVisitProductPlanId) {
            NurseryVisitProductPlanId = nurseryVisitProductPlanId;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getNoOfSeedlings() {
            return NoOfSeedlings;
        }

        public void setNoOfSeedlings(String noOfSeedlings) {
            NoOfSeedlings = noOfSeedlings;
        }

        public String getPKRefrenceNo() {
            return PKRefrenceNo;
        }

        public void setPKRefrenceNo(String PKRefrenceNo) {
            this.PKRefrenceNo = PKRefrenceNo;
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

        public String getModifiedBy() {
            return ModifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            ModifiedBy = modifiedBy;
        }

        public String getModifiedDt() {
            return ModifiedDt;
        }

        public void setModifiedDt(String modifiedDt) {
            ModifiedDt = modifiedDt;
        }
    }

    /**
     * One visit row in the visit reply's list, passed to CreateNurseryVisitMaster. The image
     * fields hold whatever text the server sends for each image.
     */
    public class NurseryVisitobjectModels {

        @SerializedName("NurseryVisitId")
        public int nurseryVisitId;
        @SerializedName("NurseryReferenceId")
        public int nurseryReferenceId;
        @SerializedName("FirmName")
        public String firmName;
        @SerializedName("NurseryName")
        public String nurseryName;
        @SerializedName("OwnerName")
        public String ownerName;
        @SerializedName("NurseryPlace")
        public String nurseryPlace;
        @SerializedName("StateCode")
        public String stateCode;
        @SerializedName("StateName")
        public String stateName;
        @SerializedName("DistrictCode")
        public String districtCode;
        @SerializedName("DistrictName")
        public String districtName;
        @SerializedName("TalukaCode")
        public String talukaCode;
        @SerializedName("TalukaName")
        public String talukaName;
        @SerializedName("RefrenceNo")
        public String refrenceNo;
        @SerializedName("Coordinates")
        public String coordinates;
        @SerializedName("Remark")
        public String remark;
        @SerializedName("Info1")
        public String info1;
        @SerializedName("Info2")
        public String info2;
        @SerializedName("Info3")
        public String info3;
        @SerializedName("ActivityDt")
        public String activityDt;
        @SerializedName("CreatedDt")
        public String createdDt;
        @SerializedName("CreatedBy")
        public String createdBy;
        @SerializedName("ModifiedDt")
        public String modifiedDt;
        @SerializedName("ModifiedBy")
        public String modifiedBy;
        @SerializedName("UploadPrivivanCollateralImage")
        public String uploadPrivivanCollateralImage;
        @SerializedName("UploadActivityImage")
        public String uploadActivityImage;
        @SerializedName("UploadUserFarmerListImage")
        public String uploadUserFarmerListImage;
        @SerializedName("IsCollateralObserved")
        public boolean isCollateralObserved;
        @SerializedName("NurseryTagId")
        public int nurseryTagId;
        @SerializedName("IsNurseryClosed")
        public boolean isNurseryClosed;


    }

    public class RootVisit {

        @SerializedName("NurseryVisitId")
        public int nurseryVisitId;
        @SerializedName("NurseryReferenceId")
        public int nurseryReferenceId;
        @SerializedName("FirmName")
        public String firmName;
        @SerializedName("NurseryName")
        public String nurseryName;
        @SerializedName("OwnerName")
        public String ownerName;
        @SerializedName("NurseryPlace")
        public String nurseryPlace;
        @SerializedName("StateCode")
        public String stateCode;
        @SerializedName("StateName")
        public String stateName;
        @SerializedName("DistrictCode")
        public String districtCode;
        @SerializedName("DistrictName")
        public String districtName;
        @SerializedName("TalukaCode")
        public String talukaCode;
        @SerializedName("TalukaName")
        public String talukaName;
        @SerializedName("RefrenceNo")
        public String refrenceNo;
        @SerializedName("Coordinates")
        public String coordinates;
        @SerializedName("Remark")
        public String remark;
        @SerializedName("Info1")
        public String info1;
        @SerializedName("Info2")
        public String info2;
        @SerializedName("Info3")
        public String info3;
        @SerializedName("ActivityDt")
        public String activityDt;
        @SerializedName("CreatedDt")
        public String createdDt;
        @SerializedName("CreatedBy")
        public String createdBy;
        @SerializedName("ModifiedDt")
        public String modifiedDt;
        @SerializedName("ModifiedBy")
        public String modifiedBy;
        @SerializedName("UploadPrivivanCollateralImage")
        public String uploadPrivivanCollateralImage;
        @SerializedName("UploadActivityImage")
        public String uploadActivityImage;
        @SerializedName("UploadUserFarmerListImage")
        public String uploadUserFarmerListImage;
        @SerializedName("IsCollateralObserved")
        public boolean isCollateralObserved;
        @SerializedName("NurseryTagId")
        public int nurseryTagId;
        @SerializedName("IsNurseryClosed")
        public boolean isNurseryClosed;
        public List<NurseryVisitobjectModels> nurseryVisitobjectModels;
        public List<NurseryVisitProductPlanDownloadModels> nurseryVisitProductPlanDownloadModels;
        public List<NurseryVisitPlanDownloadModels> nurseryVisitPlanDownloadModels;

    }

    /**
     * NursaryVisitAPI calls this with the raw reply text. Rows are marked sent only when
     * ResultFlag is true and status, trimmed and lower-cased, equals "success". For example,
     * {"ResultFlag":true,"status":" Success ","Comment":"..."} passes. A missing key or non-JSON
     * text throws and shows "Something went wrong.", with no rows marked.
     */
    @Override
    public void onNursaryUpload(String response) {
        try {
            Toast.makeText(context, "" + response, Toast.LENGTH_SHORT).show();
            JSONObject jsonObject = new JSONObject(response.trim());
            if (jsonObject.getBoolean("ResultFlag")) {
                if (jsonObject.getString("status").trim().toLowerCase().equals("success")) {
                    // Only the rows sent in this request are marked as uploaded.
                    mDatabase.markNurseryVisitsSent(uploadedVisits);
                    // Only this path closes the activity, and it does so when the user taps Okay.
                    showAlertWithFinish(jsonObject.getString("Comment"));
                } else {
                    showAlert(jsonObject.getString("Comment"));
                }
            } else {
                showAlert(jsonObject.getString("Comment"));
            }
            // The count is refreshed after any reply that parsed, so a successful upload drops the
            // button's number by the rows marked.
            JsonArray array = mDatabase.getResultsCropShowNew("select * from NurseryVisitsMaster where Status=0");
            btnUploading.setText("Upload Data : " + array.size());
        } catch (Exception e) {
            showAlert("Something went wrong.");
        }
    }

    /**
     * Sends every row with Status=0 in one request. TerritoryCode and TerritoryName are both
     * aliased from Info1. For each visit, its four image fields are replaced with the value
     * getImageDatadetail returns for the stored path, and its crop plans, each with its products,
     * are nested under it.
     */
    void uploadNurseryVisits() {
        try {
            JsonArray array = mDatabase.getResultsCropShowNew("select *,Info1 as TerritoryCode,Info1 as TerritoryName from NurseryVisitsMaster where Status=0");
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    Log.i("File Path", "" + array.get(i).getAsJsonObject().get("UploadUserFarmerListImage").toString().trim());
                    // JsonElement.toString() returns a JSON string with its quotes, so the quotes
                    // are stripped before the lookup, for example "\"/x/a.jpg\"" becomes /x/a.jpg.
                    // A JSON null field becomes the text "null".
                    array.get(i).getAsJsonObject().addProperty("UploadUserFarmerListImage", mDatabase.getImageDatadetail(array.get(i).getAsJsonObject().get("UploadUserFarmerListImage").toString().trim().replace("\"", "")));
                    Log.i("File Base64", "" + mDatabase.getImageDatadetail(array.get(i).getAsJsonObject().get("UploadUserFarmerListImage").toString().trim().replace("\"", "")));
                    array.get(i).getAsJsonObject().addProperty("UploadPrivivanCollateralImage", mDatabase.getImageDatadetail(array.get(i).getAsJsonObject().get("UploadPrivivanCollateralImage").toString().trim().replace("\"", "")));
                    array.get(i).getAsJsonObject().addProperty("UploadActivityImage", mDatabase.getImageDatadetail(array.get(i).getAsJsonObject().get("UploadActivityImage").toString().trim().replace("\"", "")));
                    // Info3 holds the closed nursery photo.
                    array.get(i).getAsJsonObject().addProperty("Info3", mDatabase.getImageDatadetail(array.get(i).getAsJsonObject().get("Info3").toString().trim().replace("\"", "")));

                    // DISTINCT runs over all the listed plan columns, so product rows that share
                    // these values for the same reference collapse into one plan row. ReferenceNo
                    // is renamed RefrenceNo to match the key the server reads.
                    String planquery = "select distinct CropName,CropCode,NurseryVisitPlanId,NurseryVisitId,CropNo,CropCode,CropName,NoPlannedSeed,IsPrivivanProductPlan,info1,info2,isEdit,isDelete,CreatedBy,ReferenceNo as RefrenceNo from NersaryVisitProduct where ReferenceNo='" + array.get(i).getAsJsonObject().get("RefrenceNo").toString().trim().replace("\"", "") + "'";
                    JsonArray detailarray = mDatabase.getResultsVillageMeetingDetailsNew(planquery);
                    for (int j = 0; j < detailarray.size(); j++) {
                        JsonObject detailobj = detailarray.get(j).getAsJsonObject();
                        // Picks the products of one plan by reference and crop name, renaming the
                        // local columns to the server's key names before nesting them as
                        // nurseryVisitProductPlanModels.
                        String productquery = "select NurseryVisitProductPlanId,NurseryVisitPlanId,ProducCode as ProductCode,ProductName,NoSeedlingSold as NoOfSeedlings,PKRefrenceNo1 as CreatedBy,ReferenceNo as PKRefrenceNo from  NersaryVisitProduct where ReferenceNo='" + detailobj.get("RefrenceNo").toString().trim().replace("\"", "") + "' and CropName='" + detailobj.get("CropName").toString().trim().replace("\"", "") + "'";
                        Log.i("SQQL", productquery);
                        JsonArray productarray = mDatabase.getResultsVillageMeetingDetailsNew(productquery);
                        detailarray.get(j).getAsJsonObject().add("nurseryVisitProductPlanModels", productarray);
                    }

                    array.get(i).getAsJsonObject().add("nurseryVisitPlanModels", detailarray);
                }

                JsonObject body = new JsonObject();
                body.add("nurseryVisitModels", array);

                String payload = body.toString();
                // Logcat truncates long lines, so the payload is logged in 2000-character chunks
                if (payload.length() < 2000) {
                    Log.v("NURASRY TAGGING", "" + payload);
                } else {
                    // Logs fixed-size slices. For a length of 4500, v is 2: the slices are 0 to
                    // 2000, 2000 to 4000, then from 4000 to the end, because a max of 6000 is past
                    // the end. For a length of exactly 4000, the last pass logs an empty
                    // substring.
                    int v = payload.length() / 2000;
                    int counter = 0;
                    for (int vw = 0; vw <= v; vw++) {
                        counter++;
                        int max = 2000 * (counter);
                        if (max >= payload.length()) {
                            Log.v("NURASRY TAGGING", "" + payload.substring((2000 * vw)));
                        } else {
                            Log.v("NURASRY TAGGING", "" + payload.substring((2000 * vw), max));
                        }
                    }

                }

                // Stored before the request is sent, so onNursaryUpload marks exactly this batch,
                // even if new rows were saved while the reply was pending.
                uploadedVisits = array;
                // The reply is delivered through the listener passed here, which is
                // onNursaryUpload on this activity.
                new NursaryVisitAPI(context, this).UploadNursaryVisit(body);

            } else
                showAlert("No record found.");

            Log.i("Nursary Tagging", "" + array.toString().trim());
        } catch (Exception e) {

            Log.i("Nursary Tagging", e.getMessage());
        }
    }

    /**
     * Shows msg in a "Validation Message" dialog whose button only closes the dialog; failures to
     * build it are ignored.
     */
    void showAlert(String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Validation Message")
                    .setMessage("" + msg)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {

        }
    }

    /**
     * Same as showAlert, but tapping Okay also finishes the activity; it is used after a
     * successful upload.
     */
    void showAlertWithFinish(String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Response")
                    .setMessage("" + msg)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        } catch (Exception e) {

        }
    }
}
