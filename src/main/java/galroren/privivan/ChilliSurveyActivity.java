/*
 * Collects a chilli survey for one farmer: name and mobile, a typed taluka and village, a state
 * and district picked from cascading lists read from the local SQLite database, where the seed
 * came from, and hybrid rows for the current and next year. Hybrid rows are written to
 * tbl_chilliSurveyHybridDtls as soon as they are added and are tied to the screen's referenceId.
 * On submit the header goes to tbl_chilliSurvey with Status 0, once validation passes and a
 * location fix exists. Play services location updates run between onResume and onPause and keep
 * the coordinate fields current. After a save the user can upload every Status 0 header with its
 * hybrid rows through ChilliSurveyAPI, whose callback marks them as sent. Submitting blocks touch
 * on the window until restoreTouch or showAlert lifts it; a harvest-day dialog and its upload path
 * use the same database helper.
 */
package galroren.privivan;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import galroren.privivan.app.AppConstant;
import galroren.privivan.app.Config;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.app.HttpUtils;
import galroren.privivan.app.Prefs;
import galroren.privivan.helper.AddFarmerListHarvestDayAdapter;
import galroren.privivan.helper.HarvestDayModel;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.CommonUtil;
import galroren.privivan.newupload.ChilliSurveyAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Play services connection listener, location listener, settings-result
 * callback and ChilliSurveyAPI listener, so callbacks from all of these land on the fields of this
 * instance. Many fields are written by spinner listeners or getValues and read later by
 * validation, saveToDb and the add buttons. The order in which those run decides which values
 * reach the database.
 */
public class ChilliSurveyActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

    private Context context;
    private static final String IMAGE_DIRECTORY_NAME = "DEMOMODELPHOTO";
    Button btnSaveClose, btnAddDialog;
    TextView recyclableTextView;
    private String dist, state, taluka;
    TextView lblheader;
    ArrayList<HarvestDayModel> farmerListHarvestDay;
    RecyclerView recDemoList;
    Dialog dialog;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    String focusedVillage, village;
    LinearLayoutManager layoutManager;
    Calendar dateSelected = Calendar.getInstance();
    String action = "1";
    TextView tvAddress;
    /**
     * Fixed caption placed above the coordinates in tvCordinates each time onLocationChanged or
     * getCompleteAddressString writes them.
     */
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    LocationManager locationManager;
    ImageView imgBtnGps;
    TextView tvCordinates;
    Config config;
    String address = "";
    public String search = "";
    SearchableSpinner spDist, spVillage, spTaluka, spFocusedVillages;
    List<GeneralMaster> mList = new ArrayList<>();
    SearchableSpinner spState;
    Button btnSubmit, btn_addcurrent, btn_addnext;
    EditText et_farmername, et_farmermobile, et_companycurrent, et_hybridcurrent, et_noofpktcurrent, et_companynext, et_hybridnext,
            et_noofpktnext, et_directseedpurchase, et_noofseedpurchase, et_noofpktbought, et_villagename, et_talukaname;
    RadioGroup radGroupActivity, rg_atfrom;
    RadioButton radFocusedActivity, radOtherActivity, rb_athome, rb_atnursary, rb_atnursary1, rb_atnursary2;
    Spinner sp_hybridtype;
    LinearLayout llOtherVillages, llFocussedVillages, ll_at_home, ll_at_nursary;
    /**
     * Endpoint to which syncHarvestDayDataSingleImage posts each unsynced HarvestDayData row.
     */
    String SERVER = "https://packhouse.example/api/postSeason/harvestDayData";
    public SqliteDatabase mDatabase;
    String plotType = "", soilType = "", irrigationType = "";
    CardView crdSpace;
    private String talukaRetailer, retailerDetails, farmerDetails;
    String pkRetailerMobileNumber;
    ProgressBar progressBar;
    RelativeLayout relPRogress;
    TableLayout tbl_next, tbl_current;
    ScrollView container;
    /**
     * SystemClock.elapsedRealtime() of the last submit that passed validation. Starting at 0 lets
     * the first tap through, because time since boot is normally well past 8000 ms.
     */
    private long mLastClickTime = 0;
    Prefs mPref;
    String userCode;
    /**
     * Latest fix written as latitude, a hyphen and longitude. It stays empty until
     * onLocationChanged accepts a fix, and saveToDb refuses to save while it is empty.
     */
    public String cordinates = "";
    SharedPreferences pref;
    public Messageclass msclass;
    SharedPreferences.Editor editor;
    /**
     * Request code handed to the Play services error dialog when checkPlayServices finds a problem
     * the user can fix.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final String TAG = "DEMOMODELRECORD";
    double lati;
    double longi;
    boolean IsGPSEnabled = false;
    /**
     * Five seconds and ten seconds in milliseconds, passed to setInterval and setFastestInterval
     * when startFusedLocationService builds the request.
     */
    private static final long INTERVAL = 1000 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 10;
    /**
     * Used by onConnected to request updates; stopFusedApi removes them through
     * LocationServices.FusedLocationApi directly.
     */
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    int REQUEST_CHECK_SETTINGS = 101;
    Location location;
    boolean fusedlocationRecieved;
    boolean GpsEnabled;
    SharedPreferences locdata;
    SharedPreferences.Editor loceditor;
    /**
     * Main-thread handler through which dowork posts saveToDb; onDestroy sets it to null.
     */
    private Handler handler = new Handler();
    String imagePath, imagePath2;
    /**
     * Holds either "focussed" or "other". The harvest-day dialog sets it from its radio group and
     * uses it to choose which village list to bind and how each added entry is tagged.
     */
    String villageType = "focussed";
    /**
     * farmerCount is the running total of farmers added in the harvest-day dialog and is shown in
     * txtFarmerCount. totalpurchasedpackt is reset to 0 whenever the current-year table is
     * redrawn.
     */
    int farmerNumber = 0, farmerCount = 0, totalpurchasedpackt = 0;
    String str_et_farmername = "", str_et_farmermobile = "", str_et_noofpktbought = "", str_et_noofseedpurchase = "",
            str_et_directseedpurchase = "", str_et_companycurrent = "", str_et_hybridcurrent = "", str_et_noofpktcurrent = "", str_et_companynext = "", str_et_hybridnext = "", str_et_noofpktnext = "";
    /**
     * Copied from rb_athome and rb_atnursary by getValues and written into the header row as the
     * strings "true" or "false".
     */
    boolean isrb_athome = true;
    boolean isrb_atnursary = false;
    /**
     * Links one survey header to its hybrid rows. initUI sets it once to the user code, an
     * underscore and the current epoch milliseconds; for example "U1" at 1234567890123 gives
     * "U1_1234567890123". Every hybrid insert and lookup on this screen, and the header insert,
     * use it.
     */
    String referenceId = "";
    /**
     * statecode, distcode and talukacode come from the spinner listeners, and statecode is
     * URL-encoded. strvillage and strtaluka are the typed texts captured by getValues; validation
     * and saveToDb check and store these for taluka and village.
     */
    String statecode = "", distcode = "", talukacode = "", strvillage = "", strtaluka = "";
    /**
     * Holds "1" while rb_atnursary1 is checked and "2" while rb_atnursary2 is checked. The two
     * listeners below keep it in step, and saveToDb stores it. The add-current handler uses its
     * own local int of the same name.
     */
    String selectedatAtNursary = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chilli_survey);
        // Keeps the soft keyboard hidden when the window first gets focus, until the user taps a
        // field.
        getWindow().setSoftInputMode(

                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initUI();
    }

    /**
     * Wires the whole screen. It looks up the views and sets default radio states before their
     * listeners exist, so no listener fires for those defaults. It then fills the state and
     * focused-village spinners from SQLite, fixes referenceId and attaches the listeners that
     * drive the location cascade. The database helper must be ready before bindState, which
     * queries it.
     */
    private void initUI() {
        context = this;
        mPref = Prefs.with(ChilliSurveyActivity.this);
        mDatabase = SqliteDatabase.getInstance(this);
        mDatabase.addChilliSurveyTables();


        locdata = getApplicationContext().getSharedPreferences("locdata", MODE_PRIVATE);
        loceditor = locdata.edit();

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        config = new Config(ChilliSurveyActivity.this);
        lblheader = findViewById(R.id.lblheader);
        tvAddress = findViewById(R.id.tvAddress);

        spState = findViewById(R.id.spState);
        spDist = findViewById(R.id.spDist);
        spTaluka = findViewById(R.id.spTaluka);
        spVillage = findViewById(R.id.spVillage);
        spFocusedVillages = findViewById(R.id.spFocusedVillages);
        llOtherVillages = findViewById(R.id.llOtherVillages);
        llFocussedVillages = findViewById(R.id.llFocussedVillages);
        btnSubmit = findViewById(R.id.btnSubmit);
        et_farmername = findViewById(R.id.et_farmername);
        et_farmermobile = findViewById(R.id.et_farmermobile);
        tvCordinates = findViewById(R.id.tvCordinates);
        imgBtnGps = findViewById(R.id.imgBtnGps);
        progressBar = findViewById(R.id.myProgress);
        relPRogress = findViewById(R.id.relPRogress);
        container = findViewById(R.id.container);

        radGroupActivity = findViewById(R.id.radGroupActivity);
        radFocusedActivity = findViewById(R.id.radFocusedActivity);
        radOtherActivity = findViewById(R.id.radOtherActivity);

        // Other-village mode is the starting state. The radGroupActivity listener is attached
        // further down, so this call neither rebinds lists nor swaps layouts; the two visibility
        // lines below set the matching layout by hand.
        radOtherActivity.setChecked(true);

        llFocussedVillages.setVisibility(View.GONE);
        llOtherVillages.setVisibility(View.VISIBLE);

        et_farmername = findViewById(R.id.et_farmername);
        et_farmermobile = findViewById(R.id.et_farmermobile);
        et_noofpktbought = findViewById(R.id.et_noofpktbought);
        et_noofseedpurchase = findViewById(R.id.et_noofseedpurchase);
        et_directseedpurchase = findViewById(R.id.et_directseedpurchase);
        et_companycurrent = findViewById(R.id.et_companycurrent);
        et_hybridcurrent = findViewById(R.id.et_hybridcurrent);
        et_noofpktcurrent = findViewById(R.id.et_noofpktcurrent);
        et_companynext = findViewById(R.id.et_companynext);
        et_hybridnext = findViewById(R.id.et_hybridnext);
        et_noofpktnext = findViewById(R.id.et_noofpktnext);
        sp_hybridtype = findViewById(R.id.sp_seedtype);

        et_villagename = findViewById(R.id.et_villagename);
        et_talukaname = findViewById(R.id.et_talukaname);
        btn_addcurrent = findViewById(R.id.btn_addcurrent);
        btn_addnext = findViewById(R.id.btn_addnext);
        rg_atfrom = findViewById(R.id.rg_atfrom);
        rb_athome = findViewById(R.id.rb_athome);
        rb_atnursary = findViewById(R.id.rb_atnursary);
        rb_atnursary1 = findViewById(R.id.rb_atnursary1);
        rb_atnursary2 = findViewById(R.id.rb_atnursary2);
        // Set before its listener is attached, so selectedatAtNursary keeps its "1" default. Which
        // purchase field shows at first comes from the layout, not from the listener.
        rb_atnursary1.setChecked(true);

        // rb_atnursary1 and rb_atnursary2 uncheck each other by hand. Checking option 1 clears
        // option 2, whose listener then runs its else branch (value "1", seed-count field shown).
        // This branch then finishes with the same result, so both paths agree. The other option's
        // field is cleared so that a stale number is not read for it.
        rb_atnursary1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb_atnursary2.setChecked(false);
                    et_directseedpurchase.setText("");
                    et_noofseedpurchase.setVisibility(View.VISIBLE);
                    et_directseedpurchase.setVisibility(View.GONE);
                    selectedatAtNursary = "1";

                } else {
                    selectedatAtNursary = "2";
                    et_noofseedpurchase.setVisibility(View.GONE);
                    et_directseedpurchase.setVisibility(View.VISIBLE);
                }
            }
        });
        rb_atnursary2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb_atnursary1.setChecked(false);
                    et_noofseedpurchase.setText("");
                    et_directseedpurchase.setVisibility(View.VISIBLE);
                    et_noofseedpurchase.setVisibility(View.GONE);
                    selectedatAtNursary = "2";

                } else {
                    selectedatAtNursary = "1";
                    et_directseedpurchase.setVisibility(View.GONE);
                    et_noofseedpurchase.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_at_home = findViewById(R.id.ll_at_home);
        ll_at_nursary = findViewById(R.id.ll_at_nursary);
        tbl_next = findViewById(R.id.tbl_next);
        tbl_current = findViewById(R.id.tbl_current);

        // Shows the home-purchase panel while rb_athome is checked and the nursery panel for any
        // other choice in rg_atfrom.
        rg_atfrom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rb_athome.isChecked()) {
                    ll_at_home.setVisibility(View.VISIBLE);
                    ll_at_nursary.setVisibility(View.GONE);
                } else {
                    ll_at_home.setVisibility(View.GONE);
                    ll_at_nursary.setVisibility(View.VISIBLE);

                }
            }
        });
        // The value read from Prefs is replaced at once by the MyPref entry under UserID, which is
        // null when that key was never written. The second value is the one that referenceId and
        // every insert use.
        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        userCode = pref.getString("UserID", null);

        msclass = new Messageclass(this);

        // Built once here with the harvest-day layout; openDialog looks up its views and shows it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_participant_list_harvest_day);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        farmerListHarvestDay = new ArrayList<>();


        bindState();

        bindFocussedVillages();

        // Built after userCode is read, because it starts with that value.
        referenceId = userCode + "_" + Calendar.getInstance().getTimeInMillis();

        onSubmitBtnClicked();
        // checkPlayServices may already have finished the activity or opened a resolution dialog;
        // this message appears whenever it returns false.
        if (!checkPlayServices()) {
            msclass.showMessage("This device google play services not supported for Devices location");
        }


        // Switching between focused and other village mode swaps the two layouts and rebinds
        // lists. Focused mode loads the focused villages into spVillage. Other mode reloads the
        // states, which restarts the state, district, taluka and village cascade.
        radGroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.radFocusedActivity) {
                    if (radFocusedActivity.isChecked()) {
                        bindFocussedVillage(spVillage);
                        llFocussedVillages.setVisibility(View.VISIBLE);
                        llOtherVillages.setVisibility(View.GONE);
                    } else {
                        bindState();
                        llFocussedVillages.setVisibility(View.GONE);
                        llOtherVillages.setVisibility(View.VISIBLE);
                    }

                    radOtherActivity.setChecked(false);

                } else if (i == R.id.radOtherActivity) {
                    if (radOtherActivity.isChecked()) {
                        bindState();
                        llFocussedVillages.setVisibility(View.GONE);
                        llOtherVillages.setVisibility(View.VISIBLE);
                    } else {
                        bindFocussedVillage(spVillage);
                        llFocussedVillages.setVisibility(View.VISIBLE);
                        llOtherVillages.setVisibility(View.GONE);
                    }


                }
            }
        });
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                try {
                    // Code() is the StateCode, saved as statecode; the URL-encoded name goes to
                    // bindDist.
                    statecode = URLEncoder.encode(ob.Code().trim(), "UTF-8");
                    state = URLEncoder.encode(ob.Desc().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bindDist(state);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // distcode and dist are kept for saveToDb. The trimmed district name, not the code,
        // selects the talukas.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                try {
                    distcode = ob.Code().trim();
                    dist = ob.Desc().trim();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                bindTaluka(dist);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In focused mode the chosen village description also becomes village, and it is logged
        // for tracing.
        spFocusedVillages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                try {
                    focusedVillage = ob.Desc().trim();
                    Log.d("string", focusedVillage);
                    village = focusedVillage;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // village first gets the code and is then overwritten with the description, so it ends up
        // holding the description.
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                try {
                    village = ob.Code().trim();
                    village = ob.Desc().trim();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // talukacode is stored, and bindVillage filters VillageLevelMaster by the taluka name.
        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                try {
                    talukacode = ob.Code().trim();
                    taluka = ob.Desc().trim();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                bindVillage(taluka);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mDatabase.addshellinday();
    }

    /**
     * Copies every form field, plus the two source flags, into fields, so the add buttons and
     * validation work from one snapshot taken at click time. Any exception is swallowed; a failure
     * part way leaves the later fields holding their previous values.
     */
    void getValues() {

        try {

            str_et_farmername = et_farmername.getText().toString().trim();
            str_et_farmermobile = et_farmermobile.getText().toString().trim();
            str_et_noofpktbought = et_noofpktbought.getText().toString().trim();
            str_et_noofseedpurchase = et_noofseedpurchase.getText().toString().trim();
            str_et_directseedpurchase = et_directseedpurchase.getText().toString().trim();
            str_et_companycurrent = et_companycurrent.getText().toString().trim();
            str_et_hybridcurrent = et_hybridcurrent.getText().toString().trim();
            str_et_noofpktcurrent = et_noofpktcurrent.getText().toString().trim();
            str_et_companynext = et_companynext.getText().toString().trim();
            str_et_hybridnext = et_hybridnext.getText().toString().trim();
            str_et_noofpktnext = et_noofpktnext.getText().toString().trim();
            strvillage = et_villagename.getText().toString().trim();
            strtaluka = et_talukaname.getText().toString().trim();
            isrb_atnursary = rb_atnursary.isChecked();
            isrb_athome = rb_athome.isChecked();
        } catch (Exception ex) {

        }
    }

    /**
     * Attaches the three button handlers. Submit validates, asks for confirmation, blocks touch
     * and saves. Each add button validates one hybrid row and inserts it for referenceId at once,
     * before the survey header exists.
     */
    private void onSubmitBtnClicked() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot has to come first, because validation reads the str_* fields. Only
                // name and mobile are read again inside validation itself.
                getValues();
                if (validation()) {

                    // Ignore repeated submits within 8 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 8000) {

                    } else {

                        // Recorded after validation passes and before the confirmation, so
                        // choosing NO still starts the 8-second window. A valid tap at 10 000 ms
                        // ignores taps before 18 000 ms, and a tap at 18 000 ms or later opens the
                        // dialog again.
                        mLastClickTime = SystemClock.elapsedRealtime();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(ChilliSurveyActivity.this);
                        builder.setTitle("MyActivity");
                        builder.setMessage("Are you sure to submit data");

                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                        // When the device time or account check fails, the handler
                                        // returns before touch is blocked, so the form stays
                                        // usable.
                                        if (!CommonUtil.validateAutoTimeAndDevAccount(context)) {
                                            return;
                                        }
                                        // saveToDb reaches the main thread through the handler, so
                                        // it cannot run before this click handler returns. The
                                        // window is therefore already untouchable when saveToDb
                                        // starts, and its restoreTouch calls always come after
                                        // this block.
                                        dowork();
                                        // Touch stays blocked until the screen finishes or a
                                        // rejected save or failed upload shows its message
                                        // (restoreTouch).
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        container.setEnabled(false);
                                        container.setClickable(false);
                                    }

                                });
                        builder.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
        // Adds one current-year hybrid row. Besides the three required fields, the running total
        // of current-year packets for referenceId may not exceed what the chosen purchase source
        // says was bought.
        btn_addcurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getValues();
                if (str_et_companycurrent.trim().equals("")) {
                    et_companycurrent.setError("Required");
                    return;
                }
                if (str_et_hybridcurrent.trim().equals("")) {
                    et_hybridcurrent.setError("Required");
                    return;
                }
                if (str_et_noofpktcurrent.trim().equals("")) {
                    et_noofpktcurrent.setError("Required");
                    return;
                }

                // These locals code the source for the total check only: home is 1, shop seed
                // raised at a nursery is 2, seedlings bought from a nursery is 3, and 0 means none
                // applies. They shadow the String field of the same name.
                int selectedatAtHome = 0;
                int selectedatAtNursary = 0;
                int purchasedChilliCount = 0;
                if (rb_athome.isChecked()) {
                    selectedatAtHome = 1;
                    if (str_et_noofpktbought.trim().equals("")) {
                        showAlert("Please enter No. of packets bought");
                        str_et_noofseedpurchase = "0";
                        str_et_directseedpurchase = "0";
                        return;
                    }
                }
                if (rb_atnursary.isChecked()) {
                    if (rb_atnursary1.isChecked()) {
                        selectedatAtNursary = 2;
                        if (et_noofseedpurchase.getText().toString().trim().equals("")) {
                            showAlert("Please enter Seed packets purchased from Shop and Seedling Raised at nursery");
                            et_noofseedpurchase.setError("");
                            str_et_noofpktbought = "0";
                            str_et_directseedpurchase = "0";
                            return;
                        }
                    }
                    if (rb_atnursary2.isChecked()) {
                        selectedatAtNursary = 3;
                        if (et_directseedpurchase.getText().toString().trim().equals("")) {
                            et_directseedpurchase.setError("");
                            showAlert("Please enter No. of seedling purchased from Nursery ");
                            str_et_noofpktbought = "0";
                            str_et_noofseedpurchase = "0";
                            return;
                        }
                    }

                }

                // The value getPurchasedChilliCount returns for referenceId is taken as the
                // packets already entered for the current year.
                purchasedChilliCount = mDatabase.getPurchasedChilliCount(referenceId);
                int totalpurchased = 0;
                if (selectedatAtHome == 1) {
                    totalpurchased = Integer.parseInt(et_noofpktbought.getText().toString().trim());
                } else if (selectedatAtNursary == 2) {
                    totalpurchased = Integer.parseInt(et_noofseedpurchase.getText().toString().trim());
                } else if (selectedatAtNursary == 3) {
                    totalpurchased = Integer.parseInt(et_directseedpurchase.getText().toString().trim());
                }
                // Example: 10 packets bought at home with 6 already recorded. Adding 5 gives 11,
                // which is above 10 and is refused; adding 4 gives exactly 10 and passes. With no
                // source checked, totalpurchased stays 0 and any positive count is refused.
                int enteredtotal = purchasedChilliCount + Integer.parseInt(et_noofpktcurrent.getText().toString().trim().replace("\"", ""));
                if (enteredtotal > totalpurchased) {
                    showAlert("No. Packets should not be greater than purchased packets in current year.");
                    return;
                }
                try {

                    // Current-year rows carry an empty hybrid type. The table is redrawn from the
                    // database and the inputs cleared only after a successful insert, so a failed
                    // insert leaves the typed values in place.
                    boolean isInserted = mDatabase.isChilliSurveyHybridRecordInserted(referenceId, "Current", str_et_companycurrent, str_et_hybridcurrent, str_et_noofpktcurrent, userCode, "");

                    if (isInserted) {
                        showAlert("Current year hybrid details added.");
                        showHybridDetails("Current");

                        et_companycurrent.setText("");
                        et_hybridcurrent.setText("");
                        et_noofpktcurrent.setText("");
                    }
                } catch (Exception ec) {
                    showAlert("" + ec.getMessage());
                }


            }
        });
        // Adds one next-year hybrid row. No purchase limit applies here, but a hybrid type other
        // than the placeholder must be chosen.
        btn_addnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getValues();
                if (str_et_companynext.trim().equals("")) {
                    et_companynext.setError("Required");
                    return;
                }
                if (str_et_hybridnext.trim().equals("")) {
                    et_hybridnext.setError("Required");
                    return;
                }
                if (str_et_noofpktnext.trim().equals("")) {
                    et_noofpktnext.setError("Required");
                    return;
                }

                // The placeholder is recognised by its text: an item that reads exactly "select",
                // ignoring case and surrounding spaces, is refused.
                if (!sp_hybridtype.getSelectedItem().toString().trim().toLowerCase().equals("select")) {

                } else {
                    showAlert("Please choose Hybrid Type");
                    return;
                }


                boolean isInserted = mDatabase.isChilliSurveyHybridRecordInserted(referenceId, "Next", str_et_companynext, str_et_hybridnext, str_et_noofpktnext, userCode, sp_hybridtype.getSelectedItem().toString().trim());

                if (isInserted) {
                    showAlert("Next year hybrid details added.");
                    showHybridDetails("Next");
                    et_companynext.setText("");
                    et_hybridnext.setText("");
                    et_noofpktnext.setText("");
                    // Position 0 returns the type spinner to its placeholder for the next entry.
                    sp_hybridtype.setSelection(0);
                }


            }
        });
    }

    /**
     * Passes saveToDb to the main thread through handler from a short-lived worker thread. The
     * save itself runs on the main thread, and the 100 ms sleep only delays the end of the worker
     * thread.
     */
    private void dowork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        saveToDb();
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fills spFocusedVillages from FocussedVillageMaster, sorted by description, with a
     * placeholder first so that position 0 means nothing is chosen. Each entry is built from
     * vil_code and the upper-cased vil_desc. A database error is only logged and leaves the
     * spinner with no adapter.
     */
    public void bindFocussedVillages() {
        spFocusedVillages.setAdapter(null);
        try {

            List<GeneralMaster> users;
            users = new ArrayList<GeneralMaster>();
            Cursor cursor;
            cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct vil_desc,vil_code  FROM FocussedVillageMaster order by vil_desc asc  ", null);
            users.add(new GeneralMaster("SELECT FOCUSED VILLAGE", "SELECT FOCUSED VILLAGE"));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                users.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            // Creating adapter for spinner
            ArrayAdapter<GeneralMaster> dataAdapter1 =
                    new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, users);
            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spFocusedVillages.setAdapter(dataAdapter1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Returns true only when Play services report SUCCESS. A problem the user can fix opens the
     * services error dialog; any other failure shows a toast and finishes the activity. Both cases
     * return false, as does an exception thrown during the check.
     */
    private boolean checkPlayServices() {
        boolean isavailable = false;
        try {
            int resultCode = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Toast.makeText(this, "This device is not supported.",
                            Toast.LENGTH_LONG).show();
                    finish();
                }
                isavailable = false;
            } else {
                isavailable = true;
            }
        } catch (Exception ex) {

        }
        return isavailable;
    }




    /**
     * Location updates start on every resume and are removed on pause, so the fix changes only
     * while the screen is in front. A new client is built on each start, because stopFusedApi
     * clears the old one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            startFusedLocationService();
        } catch (Exception ex) {
            msclass.showMessage("Funtion name :onresume" + ex.getMessage());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            stopFusedApi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * stopFusedApi acts only on a connected client, so calling it again after onPause does nothing
     * more than clear the fields once more.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        try {
            stopFusedApi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its message through
     * showAlert. The order is: user code, farmer name, mobile, state, district, typed taluka and
     * village, the purchase count for the chosen source, then at least one current-year and one
     * next-year hybrid row under referenceId.
     */
    public boolean validation() {

        String state=spState.getSelectedItem().toString();
        String district=spDist.getSelectedItem().toString();

        str_et_farmername = et_farmername.getText().toString().trim();
        str_et_farmermobile = et_farmermobile.getText().toString().trim();


        String userCode = this.userCode;
        String name = this.str_et_farmername;
        String mobile = this.str_et_farmermobile;

        Calendar calendar = Calendar.getInstance();
        Date cd = calendar.getTime();
        System.out.println("Current time => " + cd);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedDate = df.format(cd);
        String createdDate = "" + formattedDate;

        if (userCode.equals("")) {
            showAlert("User Code Missing");
            return false;
        }

        if (name.equals("")) {
            showAlert("Farmer Name Missing");
            return false;
        }
        if (mobile.equals("")) {
            showAlert("Farmer Mobile Missing");
            return false;
        }
        // Only the length is checked, so any 10-character entry passes.
        if (mobile.length() != 10) {
            showAlert("Farmer Mobile Invalid");
            return false;
        }

        // State and district are read as the display text of the selected items; text that
        // contains "select" in any case counts as nothing chosen.
        if (state.equals("") || state.toLowerCase().contains("select")) {
            showAlert("State Name Missing");
            return false;
        }
        if (district.equals("") || district.toLowerCase().contains("select")) {
            showAlert("District Name Missing");
            return false;
        }

        if (strtaluka.equals("")) {
            showAlert("Taluka Name Missing");
            return false;
        }
        if (strvillage.equals("")) {
            showAlert("Village Name Missing");
            return false;
        }



        if (createdDate.equals("")) {
            showAlert("Created Date Missing");
            return false;
        }

        // Only the count for the checked source is required. The counts of the other sources are
        // set to "0" on these failing paths.
        if (rb_athome.isChecked()) {
            if (str_et_noofpktbought.trim().equals("")) {
                showAlert("Please enter No. of packets bought");
                str_et_noofseedpurchase = "0";
                str_et_directseedpurchase = "0";
                return false;
            }
        }
        if (rb_atnursary.isChecked()) {
            if (rb_atnursary1.isChecked()) {
                if (et_noofseedpurchase.getText().toString().trim().equals("")) {
                    showAlert("Please enter Seed packets purchased from Shop and Seedling Raised at nursery");
                    et_noofseedpurchase.setError("");
                    str_et_noofpktbought = "0";
                    str_et_directseedpurchase = "0";
                    return false;
                }
            }
            if (rb_atnursary2.isChecked()) {
                if (et_directseedpurchase.getText().toString().trim().equals("")) {
                    et_directseedpurchase.setError("");
                    showAlert("Please enter No. of seedling purchased from Nursery ");
                    str_et_noofpktbought = "0";
                    str_et_noofseedpurchase = "0";
                    return false;
                }
            }

        }

        // The hybrid rows come from the add buttons, not from this form's fields, so a survey
        // needs at least one stored row for each year under this referenceId.
        String query = "select * from tbl_chilliSurveyHybridDtls where ReferenceID='" + this.referenceId.trim() + "' and Year='Current'";

        JsonArray dt_current = mDatabase
                .getResultsVillageMeetingDetailsNew(query);

        if (dt_current.size() == 0) {
            showAlert("Please enter current Year hybrid details. ");
            return false;
        }

        query = "select * from tbl_chilliSurveyHybridDtls where ReferenceID='" + this.referenceId.trim() + "' and Year='Next'";

        JsonArray dt_Next = mDatabase
                .getResultsVillageMeetingDetailsNew(query);

        if (dt_Next.size() == 0) {
            showAlert("Please enter next Year hybrid details. ");
            return false;
        }


        return true;
    }

    /**
     * Checks selection positions rather than text. Every bind method here puts a placeholder at
     * position 0, so 0 means nothing chosen. Focused mode needs only a focused village; other mode
     * needs state, district, taluka and village.
     */
    public boolean validationFarmerDetail() {
        if (radFocusedActivity.isChecked()) {
            if (spFocusedVillages.getSelectedItemPosition() == 0) {
                Utility.showAlertDialog("Info", "Please Select Village", context);
                return false;
            }
        }
        if (radOtherActivity.isChecked()) {

            if (spState.getSelectedItemPosition() == 0) {
                msclass.showMessage("Please Select State");
                return false;
            }
            if (spDist.getSelectedItemPosition() == 0) {
                msclass.showMessage("Please Select District");
                return false;
            }
            if (spTaluka.getSelectedItemPosition() == 0) {
                msclass.showMessage("Please Select Taluka");
                return false;
            }
            if (spVillage.getSelectedItemPosition() == 0) {
                msclass.showMessage("Please  enter village name");
                return false;
            }
        }

        return true;
    }

    /**
     * Fills spState from tbl_chillistates with one entry per distinct state, sorted by name, after
     * a placeholder. A query error is logged and leaves the spinner with no adapter.
     */
    public void bindState() {
        try {
            spState.setAdapter(null);
            try {
                List<GeneralMaster> users;
                users = new ArrayList<GeneralMaster>();
                Cursor cursor;

                cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct StateName,StateCode  FROM tbl_chillistates order by StateName asc  ", null);
                users.add(new GeneralMaster("SELECT STATE", "SELECT STATE"));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // StateCode is the code and StateName the text; bindDist looks districts up by name.
                    users.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                // Creating adapter for spinner
                ArrayAdapter<GeneralMaster> dataAdapter1 =
                        new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, users);
                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spState.setAdapter(dataAdapter1);

            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void bindDist(String stateName) {
        try {
            // Turns the plus signs that URL-encoding put in place of spaces back into spaces.
            // "ANDHRA+PRADESH" becomes "ANDHRA PRADESH", which is then upper-cased and compared
            // with the upper-cased StateName.
            stateName = stateName.replace("+", " ");
            spDist.setAdapter(null);
            try {
                List<GeneralMaster> users;
                users = new ArrayList<GeneralMaster>();
                Cursor cursor;

                // Case-insensitive match on the state name; each district row carries DistrictCode
                // and DistrictName.
                cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct DistrictCode,DistrictName  FROM tbl_chillistates where upper(StateName)='" + stateName.toUpperCase() + "' order by DistrictName asc  ", null);
                users.add(new GeneralMaster("SELECT DISTRICT", "SELECT DISTRICT"));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    users.add(new GeneralMaster(cursor.getString(0), cursor.getString(1).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                // Creating adapter for spinner
                ArrayAdapter<GeneralMaster> dataAdapter1 =
                        new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, users);
                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spDist.setAdapter(dataAdapter1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Lists the distinct talukas of one district from VillageLevelMaster, sorted by name after a
     * placeholder. The district name is matched case-insensitively and passed as a bound argument.
     */
    public void bindTaluka(String districtName) {
        try {
            spTaluka.setAdapter(null);
            try {
                List<GeneralMaster> users;
                users = new ArrayList<GeneralMaster>();
                Cursor cursor;

                cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct taluka,taluka_code  FROM VillageLevelMaster where upper(district)=? order by taluka asc  ", new String[]{districtName.toUpperCase()});
                users.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    users.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                // Creating adapter for spinner
                ArrayAdapter<GeneralMaster> dataAdapter1 =
                        new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, users);
                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spTaluka.setAdapter(dataAdapter1);

            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();

            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Lists the villages of one taluka from VillageLevelMaster, matched case-insensitively by
     * taluka name, after a SELECT VILLAGE placeholder. Errors are logged and leave spVillage with
     * no adapter.
     */
    public void bindVillage(String talukaName) {
        spVillage.setAdapter(null);
        try {

            List<GeneralMaster> users;
            users = new ArrayList<GeneralMaster>();
            Cursor cursor;
            String query = "SELECT distinct village,village_code  FROM VillageLevelMaster where upper(taluka)=? order by  village ";

            users.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            cursor = mDatabase.getReadableDatabase().rawQuery(query, new String[]{talukaName.toUpperCase()});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                users.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            // Creating adapter for spinner
            ArrayAdapter<GeneralMaster> dataAdapter1 =
                    new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, users);
            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spVillage.setAdapter(dataAdapter1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs synchronized on the activity, as does startFusedLocationService. A null fix or a fix at
     * exactly 0,0 is dropped, so the previous coordinates stay. An accepted fix stores latitude
     * and longitude and formats cordinates, for example 18.5 and 73.8 as "18.5-73.8", then
     * rewrites both location text views.
     */
    @Override
    public synchronized void onLocationChanged(Location location) {

        if (location == null)
            return;
        try {

            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                return;
            }
            lati = location.getLatitude();
            longi = location.getLongitude();
            this.location = location;
            Log.d(TAG, "onLocationChanged: " + String.valueOf(longi));
            cordinates = String.valueOf(lati) + "-" + String.valueOf(longi);
            // While no address is known and a network is reported, address is set once to the
            // literal word "address"; tvAddress then shows that word above the coordinates.
            if (address.equals("")
                    && config.NetworkConnection()) {
                address = "address";
            }

            Log.d(TAG, "onlocation" + cordinates);

            this.tvCordinates.setText(this.cordinatesmsg + "\n" + cordinates);
            this.tvAddress.setText(address + "\n" + cordinates);
        } catch (Exception ex) {
            Log.d(TAG, "onLocationChanged: " + ex.toString());
            ex.printStackTrace();
        }

    }


    /**
     * Reverse-geocodes one result. When the list is non-null it stores the first address line and
     * rewrites both location views. An empty list makes get(0) throw, and that exception, like any
     * geocoder error, is only logged. The return value is an empty string in every case.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                this.address = returnedAddress.getAddressLine(0);
                this.tvAddress.setText(address + "\n" + this.cordinates);
                this.tvCordinates.setText(this.cordinatesmsg + "\n" + this.cordinates);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My", "Canont get Address!");
        }
        return "";
    }


    /**
     * Called by GoogleApiClient once connect succeeds. With GPS on, it requests updates for
     * locationRequest, but returns silently if neither fine nor coarse location permission is
     * granted. With GPS off, it asks the settings API to check the request with
     * setAlwaysShow(true) and sends the result to onResult.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fusedlocationRecieved = false;
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    Log.d(TAG, "Fused api connected: ");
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
                        LocationServices.SettingsApi.checkLocationSettings(
                                googleApiClient,
                                builder.build()
                        );
                result.setResultCallback(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d(TAG, "onConnected: " + ex.toString());
        }
    }

    /**
     * Called from onResume. With GPS on, it builds a high-accuracy request and a new client and
     * then connects; updates start later, in onConnected. With GPS off, it offers the system
     * location settings. Returning from there resumes the activity, which runs this method again.
     */
    private synchronized void startFusedLocationService() {
        try {


            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                IsGPSEnabled = true;
            } else {
                IsGPSEnabled = false;
            }

            if (IsGPSEnabled) {
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(INTERVAL);
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(FASTEST_INTERVAL);

                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                if (googleApiClient != null) {
                    try {
                        // connect returns at once; the outcome arrives through onConnected or
                        // onConnectionFailed.
                        googleApiClient.connect();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d(TAG, "startFusedLocationService: " + ex.toString());
                    }
                }
                GpsEnabled = true;
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("MyActivity");
                builder.setMessage("Please enable location and Gps");
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Intent gpsOptionsIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(gpsOptionsIntent);
                                dialog.dismiss();

                            }

                        });
                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the secure LOCATION_MODE setting and returns 0 when that setting does not exist.
     */
    public int getLocationMode() {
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

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {

    }

    /**
     * Removes updates and disconnects only while connected, but the finally block clears both the
     * client and the request in every case, so the next start builds them again.
     */
    public void stopFusedApi() {
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {

                LocationServices.FusedLocationApi.removeLocationUpdates(
                        googleApiClient, ChilliSurveyActivity.this);
                googleApiClient.disconnect();
            }
        } catch (Exception ex) {
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        } finally {
            googleApiClient = null;
            locationRequest = null;
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Runs on the main thread through dowork, after submit has blocked touch. It reads name and
     * mobile again and checks, in order, the user code, the typed village, farmer name, mobile, a
     * location fix and the date. Any failure goes through showAlert, which also makes the form
     * touchable again. On success it inserts the header with Status 0 and asks whether to upload
     * now.
     */
    public void saveToDb() {

        String village1 = "";

        String stateName = "";

        // village1 holds the selected spinner entry as returned by config.getvalue. The header
        // insert below stores strvillage, the typed village.
        if (radFocusedActivity.isChecked()) {
            village1 = spFocusedVillages.getSelectedItem().toString();
            village1 = config.getvalue(spFocusedVillages);
        }
        if (radOtherActivity.isChecked()) {
            stateName= spState.getSelectedItem().toString();
            spDist.getSelectedItem().toString();
            spTaluka.getSelectedItem().toString();
            village1 = spVillage.getSelectedItem().toString();
            village1 = config.getvalue(spVillage);
        }

        this.str_et_farmername = et_farmername.getText().toString().trim();
        this.str_et_farmermobile = et_farmermobile.getText().toString().trim();


        String userCode = this.userCode;
        String name =strvillage;
        String farmername = this.str_et_farmername;
        String farmMobile = this.str_et_farmermobile;
        String latlng = this.cordinates;

        Calendar calendar = Calendar.getInstance();
        Date cd = calendar.getTime();
        System.out.println("Current time => " + cd);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedDate = df.format(cd);
        String createdDate = "" + formattedDate;

        if (userCode.equals("")) {
            showAlert("User Code Missing");
        } else if (name.equals("") || name.toLowerCase().contains("select")) {
            showAlert("Village Code Missing");
        } else if (strvillage.equals("") || strvillage.toLowerCase().contains("select")) {
            showAlert("Village Name Missing");
        } else if (farmername.equals("")) {
            showAlert("Farmer Name Missing");
        } else if (farmMobile.equals("")) {
            showAlert("Farmer Mobile Missing");
        } else if (latlng.equals("")) {
            showAlert("Location not Found");
        } else if (createdDate.equals("")) {
            showAlert("Created Date Missing");
        } else {
            // Status 0 marks the header as not yet uploaded. uploadChilliSurvey selects exactly
            // these rows, and a successful upload sets them to 1.
            int status = 0;

            // The header carries the state code and name, district code and name, the typed taluka
            // and village, the source flags as "true" or "false", the three purchase counts and
            // the coordinates. Several columns are passed as empty strings, and stateName stays
            // empty unless other-village mode is on.
            boolean isinserted = mDatabase.isChilliSurveyRecordInserted(referenceId, "" + status, createdDate, this.str_et_farmername,
                    str_et_farmermobile, statecode, stateName, distcode, dist, "", strtaluka, "",strvillage, isrb_athome + "",
                    str_et_noofpktbought, str_et_noofseedpurchase, str_et_directseedpurchase,
                    this.cordinates, "", "8.9.34", selectedatAtNursary + "", isrb_atnursary + "", "", this.userCode);
            if (isinserted) {
                Toast.makeText(context, "Data Saved Successfully.", Toast.LENGTH_SHORT).show();
                String activityRemarks = " #Farmer Name: " + farmername + " #Farmer Mobile: " + farmMobile + " #ReferenceNo: " + referenceId;
                // Also logs a GTV activity entry with the coordinates and a remark holding the
                // farmer name, mobile and referenceId.
                CommonUtil.addGTVActivity(context, "12", "Chilli Survey",
                        cordinates, activityRemarks, "GTV", "0", 0.0);
                // The prompt depends on connectivity. With a network, Yes uploads and No closes
                // the screen; without one, Okay closes it. These dialogs have their own windows,
                // so they still take taps while the activity window is untouchable.
                int flag = 0;
                String msg = "Data Saved Successfully.";
                if (this.config.NetworkConnection()) {
                    msg = "Data Saved Successfully . Internet is available , would you like to upload it to server ?";
                    flag = 1;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);


                if (flag != 0) {
                    dialog.setTitle("Information").setMessage(msg).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            uploadChilliSurvey();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The saved header keeps Status 0, so the next upload from this screen
                            // sends it along with any newer ones.
                            finish();
                        }
                    }).show();
                } else {
                    dialog.setTitle("Information").setMessage(msg).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                }


            } else {
                // Touch is restored here only on a failed insert; on success it stays blocked
                // while the dialog above decides what happens next.
                restoreTouch();
                Toast.makeText(context, "Data not saved.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads every header still at Status 0, not only the one just saved. Each header gets a
     * RefrenceNo copy of its ReferenceID and an array of its hybrid rows under
     * chilliSurveyHybridModels. All headers go under chilliSurveyModels in one object, and the
     * reply comes back through onChilliSurveyUpload.
     */
    void  uploadChilliSurvey(){
        try {
            if(this.config.NetworkConnection()) {
                JsonArray dt_header = this.mDatabase.getResultsVillageMeetingDetailsNew("select *,ReferenceID as RefrenceNo from tbl_chilliSurvey where Status=0");
                for (int i = 0; i < dt_header.size(); i++){
                    // Gson's toString keeps the JSON quotes around the id, so they are removed
                    // before the id goes into the query; the quoted U1_123 becomes plain U1_123.
                    String query="select * from tbl_chilliSurveyHybridDtls where ReferenceID='" + dt_header.get(i).getAsJsonObject().get("ReferenceID").toString().trim().replace("\"","") + "'";

                    JsonArray hybridRows = this.mDatabase.getResultsVillageMeetingDetailsNew(query);
                    dt_header.get(i).getAsJsonObject().add("chilliSurveyHybridModels",hybridRows);
                }
                JsonObject mainObj = new JsonObject();
                mainObj.add("chilliSurveyModels", dt_header);

                Log.i("ChilliSurvey:",mainObj.toString());

                ChilliSurveyAPI uploadingObj = new ChilliSurveyAPI(this.context, this);
                uploadingObj.UploadChilliSurvey(mainObj);
            }
        }catch (Exception ex){
            // A failure while building the request makes the form touchable again, so the user can
            // retry.
            restoreTouch();
            return;
        }
    }

    /**
     * Used for both validation and server messages. It lifts the touch block first, so any
     * rejected submit or failed upload reported here leaves the form usable. Errors while showing
     * the dialog are ignored.
     */
    void  showAlert(String message){
        try {
            restoreTouch();
            new AlertDialog.Builder(context).setTitle("Validation Message").setMessage("" + message).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }catch (Exception ex){}
    }
    /** Makes the form touchable again after a submit blocked it. */
    void restoreTouch() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        container.setEnabled(true);
        container.setClickable(true);
    }

    /**
     * Used after a successful upload. Pressing Okay finishes the activity, so touch is not
     * restored first.
     */
    void  showAlertWithFinish(String message){
        try {
            new AlertDialog.Builder(context).setTitle("Response").setMessage("" + message).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }catch (Exception ex){}
    }

    /**
     * Shows a fixed "Data Saved Successfully" dialog that cannot be cancelled. Its OK button
     * refreshes the activity through Config.refreshActivity, hides the progress overlay and lifts
     * the touch block.
     */
    public void uploadData(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChilliSurveyActivity.this);
        builder.setTitle("MyActivity");
        builder.setMessage("Data Saved Successfully");
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Config.refreshActivity(ChilliSurveyActivity.this);
                        dialog.dismiss();
                        relPRogress.setVisibility(View.GONE);
                        container.setClickable(true);
                        container.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                });
        builder.create().show();
    }

    /**
     * Sends each HarvestDayData row whose isSynced is '0' as a separate request. In each row the
     * two image path columns are replaced by what getImageDatadetail returns; the row is wrapped
     * as {"Table": row}, posted, and marked synced when the reply reports success. Returns the
     * last reply, or an empty string when no rows are pending. An exception ends the loop; rows
     * already marked stay marked and the rest wait for a later run.
     */
    public String uploadHarvestDayData(String tableName) {

        JSONArray jsonArrayTable;
        // This cursor only supplies the row count; getResultsVillageDetails reads the rows again
        // as JSON.
        Cursor cursor = this.mDatabase.getReadableDatabase().rawQuery("select  *  from HarvestDayData where  isSynced ='0'", null);
        int numRows = cursor.getCount();
        jsonArrayTable = new JSONArray();
        String response = "";
        if (numRows > 0) {
            try {
                jsonArrayTable = mDatabase.getResultsVillageDetails("select  *  from HarvestDayData where  isSynced ='0'");

                for (int recordIndex = 0; recordIndex < jsonArrayTable.length(); recordIndex++) {
                    JSONObject paramObject = new JSONObject();

                    String _id = "", activityImgName = "", activityImgPath = "", farmerListPhotoName = "",
                            farmerListPhoto = "";

                    // The names and stored paths are read before the paths are replaced, so the
                    // sync call below receives the stored paths, not the replaced values.
                    activityImgName = jsonArrayTable.getJSONObject(recordIndex).getString("activityImgName");
                    activityImgPath = jsonArrayTable.getJSONObject(recordIndex).getString("activityImgPath");
                    jsonArrayTable.getJSONObject(recordIndex).put("activityImgPath", mDatabase.getImageDatadetail(activityImgPath));
                    farmerListPhotoName = jsonArrayTable.getJSONObject(recordIndex).getString("farmerListPhotoName");
                    farmerListPhoto = jsonArrayTable.getJSONObject(recordIndex).getString("farmerListPhoto");
                    jsonArrayTable.getJSONObject(recordIndex).put("farmerListPhoto", mDatabase.getImageDatadetail(farmerListPhoto));
                    _id = jsonArrayTable.getJSONObject(recordIndex).getString("_id");

                    paramObject.put("Table", jsonArrayTable.getJSONObject(recordIndex));
                    Log.d("HarvestDayData", paramObject.toString());

                    response = syncHarvestDayDataSingleImage(tableName, SERVER, paramObject, activityImgName, activityImgPath, farmerListPhotoName,
                            farmerListPhoto);

                    handleHarvestDayDataImageSyncResponse("HarvestDayData", response, _id);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
            return response;
        }
        return response;
    }

    /**
     * A reply counts as success only when ResultFlag is true and status, trimmed and compared
     * without case, equals "success". Then Status becomes 1 on every row of tbl_chilliSurvey, and
     * the Comment is shown before the screen closes. Any other reply shows its Comment through
     * showAlert. A reply that fails to parse or lacks a field shows a generic message; both of
     * these paths make the form touchable again.
     */
    @Override
    public void onChilliSurveyUpload(String response) {
        try {

            JSONObject jsonResponse = new JSONObject(response.trim());
            if (jsonResponse.getBoolean("ResultFlag")) {
                if (jsonResponse.getString("status").trim().toLowerCase().equals("success")) {
                    this.mDatabase.UpdateStatus("update tbl_chilliSurvey set Status=1");
                    showAlertWithFinish(jsonResponse.getString("Comment"));
                } else {
                    showAlert(jsonResponse.getString("Comment"));
                }
            } else {
                showAlert(jsonResponse.getString("Comment"));
            }

        } catch (Exception ex) {
            showAlert("Something went wrong.");
        }
    }

    /**
     * Runs uploadHarvestDayData on a background thread and reports on the main thread. If success
     * is true, it shows a message and lifts the touch block and the progress overlay. If success
     * is false, it shows a poor-network dialog; if success is missing, a generic dialog; each
     * lifts the block when Ok is pressed. An empty or unparseable result is only logged.
     */
    private class UploadHarvestDayDataServer extends AsyncTask<String, String, String> {

        private ProgressDialog p;

        public UploadHarvestDayDataServer(String capturedImageName, Context activityContext) {

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return uploadHarvestDayData("HarvestDayData");
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                result = result.trim();
                Log.d("Response", result);
                JSONObject resultObject;
                resultObject = new JSONObject(result);
                if (resultObject.has("success")) {
                    if (Boolean.parseBoolean(resultObject.get("success").toString())) {

                        msclass.showMessage("Data Uploaded Successfully");
                        relPRogress.setVisibility(View.GONE);
                        container.setClickable(true);
                        container.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChilliSurveyActivity.this);
                        builder.setTitle("MyActivity");
                        builder.setMessage("Poor Internet: Please try after sometime.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        relPRogress.setVisibility(View.GONE);
                                        container.setClickable(true);
                                        container.setEnabled(true);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }

                                });
                        builder.create().show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChilliSurveyActivity.this);
                    builder.setTitle("Info");
                    builder.setMessage("Something went wrong please try again later.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    relPRogress.setVisibility(View.GONE);
                                    container.setClickable(true);
                                    container.setEnabled(true);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }

                            });
                    builder.create().show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts jsonObjectTable to SERVER with HttpUtils.POSTJSON, passing the access token stored
     * under ACCESS_TOKEN_TAG (or an empty string), and returns the reply text. The method is
     * synchronized on the activity, so concurrent callers send one at a time.
     */
    public synchronized String syncHarvestDayDataSingleImage(String tableName, String url, JSONObject jsonObjectTable, String activityImgName, String activityImgPath,
                                                             String farmerListPhotoName, String farmerListPhoto) {
        return HttpUtils.POSTJSON(SERVER, jsonObjectTable, mPref.getString(AppConstant.ACCESS_TOKEN_TAG, ""));
    }

    /**
     * Handles only HarvestDayData replies: when the parsed reply has a success value that reads as
     * true, the row identified by uniqueId is updated through updateHarvestDayData. A reply that
     * is not valid JSON throws JSONException to the caller, which stops the upload loop there.
     */
    public void handleHarvestDayDataImageSyncResponse(String tableName, String response, String uniqueId) throws JSONException {

        JSONObject resultObject;

        if (tableName.equals("HarvestDayData")) {
            resultObject = new JSONObject(response);
            if (resultObject.has("success")) {

                if (Boolean.parseBoolean(resultObject.get("success").toString())) {

                    mDatabase.updateHarvestDayData("0", "1", "1", "1", uniqueId);
                }
            }
        }
        Log.d("HarvestDayData", "HarvestDayData: " + response);
    }


    /**
     * Opens the harvest-day dialog. Its village and taluka spinners are separate from the form's
     * and are declared locally under the same names. Entries collect in farmerListHarvestDay with
     * a running farmerCount. The radio group switches villageType, which decides whether the
     * taluka card shows and which village list the taluka listener binds.
     */
    public void openDialog() {
        try {

            SearchableSpinner spVillage = dialog.findViewById(R.id.spVillage);
            SearchableSpinner spTaluka = dialog.findViewById(R.id.spTaluka);
            recDemoList = dialog.findViewById(R.id.recDemoList);
            TextView txtFarmerCount = dialog.findViewById(R.id.txtFarmerCount);
            TextView txtVillageCount = dialog.findViewById(R.id.txtVillageCount);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recDemoList.setLayoutManager(layoutManager);

            lblheader = dialog.findViewById(R.id.lblheader);
            TextView noDataText = dialog.findViewById(R.id.noDataText);
            TextView clearSearch = dialog.findViewById(R.id.clearSearch);
            EditText etFarmerNo = dialog.findViewById(R.id.etFarmerNo);
            btnAddDialog = dialog.findViewById(R.id.btnAdd);
            btnSaveClose = dialog.findViewById(R.id.btnSaveClose);
            RadioGroup radGroup = dialog.findViewById(R.id.radGroup);
            RadioButton radFocused = dialog.findViewById(R.id.radFocused);
            RadioButton radOther = dialog.findViewById(R.id.radOther);
            CardView cardTaluka = dialog.findViewById(R.id.cardTaluka);
            // Starts with focused villages in the village spinner and every taluka, with no
            // district filter, in the taluka spinner.
            bindFocussedVillage(spVillage);
            bindTaluka(spTaluka);

            dialog.setCancelable(true);
            btnAddDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    Date myDate = new Date();
                    // The unique id of an entry is the village name followed by this click's
                    // yyyyMMdd_HHmmss timestamp.
                    String filename = timeStampFormat.format(myDate);
                    HarvestDayModel harvestDayModel = new HarvestDayModel();
                    // Position 0 is the placeholder, so an entry needs a real village and a
                    // non-empty farmer count.
                    if (spVillage.getSelectedItemPosition() == 0 || etFarmerNo.getText().toString().length() == 0) {
                        msclass.showMessage("Please select village and Farmers");
                        return;
                    }
                    if (farmerListHarvestDay != null) {
                        if (farmerListHarvestDay.size() > 0) {
                            for (int i = 0; i < farmerListHarvestDay.size(); i++) {
                                // Duplicates are found by substring: if any existing entry's name
                                // contains the selected name (for example an entry "RAMPUR EAST"
                                // when "RAMPUR" is chosen), nothing is added. Otherwise each pass
                                // sets the same values on the single harvestDayModel.
                                if (farmerListHarvestDay.get(i).getVillageName().contains(spVillage.getSelectedItem().toString())) {
                                    Toast.makeText(context, "Already Existed", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    harvestDayModel.setVillageName(spVillage.getSelectedItem().toString());
                                    harvestDayModel.setFarmerCount(etFarmerNo.getText().toString());
                                    harvestDayModel.setUniqueID(spVillage.getSelectedItem().toString() + filename);
                                    harvestDayModel.setVillageType(villageType);
                                }

                            }
                            // Counts add up across entries: 12 farmers and then 8 more show 20,
                            // while txtVillageCount shows the list size.
                            farmerCount = farmerCount + Integer.valueOf(etFarmerNo.getText().toString());


                            farmerListHarvestDay.add(harvestDayModel);
                            txtFarmerCount.setText(String.valueOf(farmerCount));
                            txtVillageCount.setText(String.valueOf(farmerListHarvestDay.size()));
                            etFarmerNo.setText("");
                            spVillage.setSelection(0);
                            // Both dialog spinners go back to their placeholders and the count
                            // field is cleared, ready for the next entry.
                            spTaluka.setSelection(0);
                        } else {
                            harvestDayModel.setVillageName(spVillage.getSelectedItem().toString());
                            harvestDayModel.setFarmerCount(etFarmerNo.getText().toString());
                            harvestDayModel.setUniqueID(spVillage.getSelectedItem().toString() + filename);
                            harvestDayModel.setVillageType(villageType);
                            farmerCount = farmerCount + Integer.valueOf(etFarmerNo.getText().toString());
                            farmerListHarvestDay.add(harvestDayModel);
                            txtFarmerCount.setText(String.valueOf(farmerCount));
                            txtVillageCount.setText(String.valueOf(farmerListHarvestDay.size()));
                            etFarmerNo.setText("");
                            spVillage.setSelection(0);
                            spTaluka.setSelection(0);
                        }

                        // Redraws the list after each accepted entry.
                        createAndAddData();
                    }
                }
            });

            dialog.show();


            btnSaveClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes at once only when taluka, village and count are all untouched;
                    // otherwise it asks first. Yes dismisses the harvest-day dialog itself,
                    // because that listener's parameter has a different name and dialog refers to
                    // the field; No dismisses only the question.
                    if (spTaluka.getSelectedItemPosition() == 0 && spVillage.getSelectedItemPosition() == 0 && etFarmerNo.getText().toString().length() == 0) {
                        dialog.dismiss();

                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("MyActivity");
                        builder.setMessage("Do you want to close the dailog ?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            });


            // Stores the chosen item's code in the activity-wide village field, the same field the
            // main form's village spinners write.
            spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                    try {
                        village = ob.Code().trim();
                        Log.i("vilage selected", village);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // taluka, also shared with the main form, takes the code of the chosen entry. In other
            // mode the villages of that taluka are bound; in focused mode the focused list is
            // rebound; an empty villageType only shows a toast.
            spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    GeneralMaster ob = (GeneralMaster) parent.getSelectedItem();
                    try {
                        taluka = ob.Code().trim();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!villageType.isEmpty()) {
                        if (villageType.contains("other")) {
                            bindVillage(spVillage, taluka);
                        } else {
                            bindFocussedVillage(spVillage);
                        }
                    } else {
                        Toast.makeText(context, "Please select village type", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Each switch sets villageType, binds the matching list, shows the taluka card only in
            // other mode and redraws the entry list. The focused branch also unchecks radOther.
            radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    if (i == R.id.radFocused) {
                        if (radFocused.isChecked()) {
                            villageType = "focussed";
                            bindFocussedVillage(spVillage);
                            cardTaluka.setVisibility(View.GONE);
                        } else {
                            villageType = "other";
                            bindTaluka(spTaluka);

                            cardTaluka.setVisibility(View.VISIBLE);
                        }

                        createAndAddData();
                        radOther.setChecked(false);
                    } else if (i == R.id.radOther) {
                        if (radOther.isChecked()) {
                            villageType = "other";
                            bindTaluka(spTaluka);

                            cardTaluka.setVisibility(View.VISIBLE);
                        } else {
                            villageType = "focussed";
                            bindFocussedVillage(spVillage);
                            cardTaluka.setVisibility(View.GONE);
                        }
                        createAndAddData();

                    }
                    Log.d("Villagetype", villageType);

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fills the given spinner with focused villages after a SELECT VILLAGE placeholder, using
     * vil_desc for both parts of each entry. Both the form's spVillage and the dialog's village
     * spinner are filled through it.
     */
    public void bindFocussedVillage(SearchableSpinner spVillage) {
        spVillage.setAdapter(null);
        try {

            List<GeneralMaster> village;
            village = new ArrayList<GeneralMaster>();
            Cursor cursor;
            cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct vil_desc,vil_code  FROM FocussedVillageMaster order by vil_desc asc  ", null);
            village.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                village.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));

                cursor.moveToNext();
            }

            cursor.close();
            // Creating adapter for spinner
            ArrayAdapter<GeneralMaster> dataAdapter1 =
                    new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, village);
            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spVillage.setAdapter(dataAdapter1);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Lists every distinct taluka in VillageLevelMaster, with no district filter, using the taluka
     * name for both parts of each entry. As a result, the dialog's taluka listener passes a name
     * to bindVillage.
     */
    private void bindTaluka(SearchableSpinner spTaluka) {
        try {
            spTaluka.setAdapter(null);
            try {
                List<GeneralMaster> users;
                users = new ArrayList<GeneralMaster>();
                Cursor cursor;

                cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct taluka,taluka_code  FROM VillageLevelMaster  order by  taluka", null);
                users.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    users.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                // Creating adapter for spinner
                ArrayAdapter<GeneralMaster> dataAdapter1 =
                        new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, users);
                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spTaluka.setAdapter(dataAdapter1);

            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();

            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Builds per-type lists that stay local to this call, then rebuilds the harvest-day list view
     * with a fresh layout manager and an adapter over the whole farmerListHarvestDay.
     */
    public void createAndAddData() {
        try {

            if (villageType.contains("other")) {
                ArrayList<HarvestDayModel> otherVillageEntries = new ArrayList<>();
                for (int i = 0; i < farmerListHarvestDay.size(); i++) {
                    if (farmerListHarvestDay.get(i).getVillageType().contains("other")) {
                        otherVillageEntries.add(farmerListHarvestDay.get(i));
                    }
                }

            } else if (villageType.contains("focussed")) {
                ArrayList<HarvestDayModel> focussedVillageEntries = new ArrayList<>();
                for (int i = 0; i < farmerListHarvestDay.size(); i++) {
                    if (farmerListHarvestDay.get(i).getVillageType().contains("focussed")) {
                        focussedVillageEntries.add(farmerListHarvestDay.get(i));
                    }
                }

            }

            recDemoList.setLayoutManager(new LinearLayoutManager(context));
            recDemoList.setAdapter(new AddFarmerListHarvestDayAdapter(context, farmerListHarvestDay));

        } catch (Exception ex) {

            ex.printStackTrace();
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Lists the villages of one taluka, matched exactly rather than case-insensitively as in
     * bindVillage(String), using the village name for both parts of each entry.
     */
    private void bindVillage(SearchableSpinner spVillage, String taluka) {

        spVillage.setAdapter(null);
        try {

            List<GeneralMaster> users;
            users = new ArrayList<GeneralMaster>();
            Cursor cursor;
            String query = "SELECT distinct village,village_code  FROM VillageLevelMaster where taluka=? order by  village ";

            users.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            cursor = mDatabase.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(taluka)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                users.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            // Creating adapter for spinner
            ArrayAdapter<GeneralMaster> dataAdapter1 =
                    new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, users);
            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spVillage.setAdapter(dataAdapter1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Redraws one year's table from the database. It empties the table, adds a header row, then
     * adds one row per stored record for referenceId with company, hybrid, packets and a Remove
     * link. Next-year rows show the packet count followed by the hybrid type, so 5 with type X
     * reads "5 X". Gson prints values with their quotes, so the quotes are removed from each
     * first.
     */
    public void showHybridDetails(String year) {
        try {
            String query = "select * from tbl_chilliSurveyHybridDtls where Year='" + year + "' and ReferenceID='" + referenceId + "'";
            if (year.equals("Current")) {
                totalpurchasedpackt = 0;
                tbl_current.removeAllViews();
            } else {
                tbl_next.removeAllViews();
            }
            TableRow headerRow = new TableRow(context);
            headerRow.addView(makeTableRowWithText("Company", 25, 60, true));
            headerRow.addView(makeTableRowWithText("Hybrid", 25, 60, true));
            headerRow.addView(makeTableRowWithText("Pkts", 25, 60, true));
            headerRow.addView(makeTableRowWithText("", 25, 60, true));
            if (year.equals("Current")) {
                tbl_current.addView(headerRow);
            } else {
                tbl_next.addView(headerRow);
            }
            JsonArray hybridRows = mDatabase.getResultsVillageMeetingDetailsNew(query);
            for (int i = 0; i < hybridRows.size(); i++) {

                try {

                    TextView tvCompany, tvHybrid, tvPkts;
                    JsonObject row = hybridRows.get(i).getAsJsonObject();
                    tvCompany = new TextView(context);
                    tvHybrid = new TextView(context);
                    tvPkts = new TextView(context);

                    tvCompany.setText("" + row.get("Company").toString());
                    tvHybrid.setText("" + row.get("Hybrid").toString());

                    TableRow tableRow = new TableRow(context);

                    tableRow.addView(makeTableRowWithText(row.get("Company").toString().replace("\"", ""), 25, 60, false));
                    tableRow.addView(makeTableRowWithText(row.get("Hybrid").toString().replace("\"", ""), 25, 60, false));
                    if (year.equals("Current")) {
                        tableRow.addView(makeTableRowWithText(row.get("NoOfPackets").toString().replace("\"", ""), 25, 60, false));
                    } else {
                        tableRow.addView(makeTableRowWithText(row.get("NoOfPackets").toString().replace("\"", "") + " " + row.get("HybridType").toString().replace("\"", "").trim(), 25, 60, false));
                    }

                    TextView tvRemove = makeTableRowWithText("Remove", 25, 60, false);
                    tvRemove.setTextColor(Color.RED);
                    tvRemove.setPadding(5, 5, 5, 5);
                    // The row id is kept on the view so the remove handler can delete it
                    tvRemove.setId(Integer.parseInt(row.get("_id").toString().replace("\"", "").trim()));
                    tvRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(context).setMessage("Do you want to remove hybrid details?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the record by that id and redraws the same year's
                                    // table, which also rebuilds all of its Remove links.
                                    int id = v.getId();
                                    mDatabase.Updatedata("Delete From tbl_chilliSurveyHybridDtls where _id=" + id);
                                    Toast.makeText(context, "Hybrid Details Removed.", Toast.LENGTH_SHORT).show();
                                    showHybridDetails(year);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    });
                    tableRow.addView(tvRemove);

                    if (year.equals("Current")) {
                        tbl_current.addView(tableRow);
                    } else {
                        tbl_next.addView(tableRow);
                    }


                } catch (Exception ex) {
                    // A row that fails to build, such as a record whose _id is not numeric, is
                    // reported and skipped; the remaining rows are still drawn.
                    showAlert(ex.getMessage());
                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds one cell whose width is a share of the screen width: 25 percent of a 1080-pixel
     * screen gives 25 * 1080 / 100 = 270 pixels. Multiplying before dividing keeps the integer
     * result close to exact. Header cells use the header background and white text instead.
     * recyclableTextView is overwritten on every call, and each call returns a new view.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth, int height, boolean isheader) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int rowTextViewWidth = widthInPercentOfScreenWidth * screenWidth / 100;
        recyclableTextView = new TextView(ChilliSurveyActivity.this);
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setBackgroundResource(R.drawable.cell_shape);
        recyclableTextView.setPadding(5, 5, 5, 5);
        recyclableTextView.setWidth(rowTextViewWidth);
        if (isheader == true) {
            recyclableTextView.setBackgroundResource(R.drawable.headerborder);
            recyclableTextView.setTextColor(Color.WHITE);
        }
        return recyclableTextView;
    }


}
