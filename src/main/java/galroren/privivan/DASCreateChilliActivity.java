/*
 * Runs a one-farmer chilli crop survey screen: cascading location pickers filled from local SQLite
 * tables, a run of numbered questions, and a fused location reading that supplies the coordinates.
 * Each question has an init method that finds its views and wires listeners, and a getQuestion
 * method that validates the answers and appends JSON rows to one of the shared JsonArray fields.
 * Product answers for questions 10, 12 and 14 are written to ChilliDASProductDetails as soon as
 * each one is added, keyed by referenceId, and are read back from there during validation.
 * validation() clears the arrays, runs the checks in question order and stops at the first
 * failure; it then assembles one payload object and, on confirmation, stores it through
 * insertChillDASData. uploadChilliSurvey sends the stored payloads in one request, and
 * onChilliSurveyUpload marks them as sent when the reply reports success.
 */
package galroren.privivan;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import galroren.privivan.app.Config;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.app.Prefs;
import galroren.privivan.helper.HarvestDayModel;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.ChilliDas2ValuesModel;
import galroren.privivan.model.ChilliDas3ReasonModel;
import galroren.privivan.newupload.ChilliSurveyAPI;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;
import galroren.privivan.app.AppConstant;
import galroren.privivan.model.CommonUtil;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;
import java.util.Date;
import android.graphics.Color;
import android.util.DisplayMetrics;
import com.google.gson.JsonParser;
import org.json.JSONObject;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.database.DatabaseUtils;
import android.widget.TableRow;
import android.graphics.Rect;
import android.util.AttributeSet;
import com.google.android.gms.common.api.Result;

/**
 * The activity is its own callback target for every asynchronous source it uses. The Google API
 * client reports connection state through the connection callbacks, and location readings arrive
 * through LocationListener. The location settings check answers through ResultCallback, and the
 * upload reply arrives through ChilliSurveyListener.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, //Assists in managing the connection to the location services and keeps track of its state.
        GoogleApiClient.OnConnectionFailedListener, //Listener for when any connections fail.
        LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

    private static final String TAG = "DEMOMODELRECORD";
    /**
     * These location pickers cascade: a state choice rebinds districts, a district choice rebinds
     * talukas, and a taluka choice rebinds both the village list and the focused-village list.
     * Zone, region and territory are filled once in initUI and do not depend on each other.
     */
    SearchableSpinner spState, spDist, spTaluka, spVillage, spRegion, spZone, spTeritory, spFarmerCategory, spFarmerType, spFocusedVillages;
    RadioGroup radGroupActivity;
    /**
     * In bindFocussedVillages, the checked button decides the farmer category list. It also
     * decides whether the village list comes from DASChilliFocusVillage or holds a single Other
     * entry.
     */
    RadioButton radFocusedActivity, radOtherActivity;
    LinearLayout llOtherVillages, llFocussedVillages;
    EditText et_villagename, et_farmername, et_farmermobile;
    View focus_view;
    boolean GpsEnabled;
    Prefs mPref;
    ImageView imgBtnGps;
    TextView lblheader;

    public String search = "";
    ProgressBar progressBar;
    RelativeLayout relPRogress;
    /**
     * Fixed heading printed above the coordinates in tvCordinates on every accepted location
     * reading.
     */
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    Button btnSubmit;

    public SqliteDatabase mDatabase;
    public Messageclass msclass;
    //Fused
    LocationManager locationManager;
    Location location;
    /**
     * Latitude and longitude of the last accepted reading. onLocationChanged skips readings at
     * exactly 0,0, so in that case these keep their previous values.
     */
    double lati;
    double longi;
    SharedPreferences locdata;
    SharedPreferences.Editor loceditor;
    boolean fusedlocationRecieved;
    /**
     * Stays empty until the first reading that arrives while Config reports a network connection.
     * From then on it holds the literal text address, which is shown above the coordinates in
     * tvAddress.
     */
    String address = "";
    private Context context;

    /**
     * Latitude and longitude joined by a dash, so 18.5 and 73.8 give 18.5-73.8, and a negative
     * longitude adds its own minus sign after the dash. It is empty until the first reading; while
     * empty, saveToDb stops with Location not Found. It is sent as Coordinates in the payload.
     */
    public String cordinates = "";
    TextView tvCordinates;
    TextView recyclableTextView;

    boolean IsGPSEnabled = false;
    /**
     * Values in milliseconds for the LocationRequest: INTERVAL goes to setInterval and
     * FASTEST_INTERVAL to setFastestInterval in startFusedLocationService.
     */
    private static final long INTERVAL = 5000;
    private static final long FASTEST_INTERVAL = 10000;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * onConnected starts updates through this entry point, while stopFusedApi removes them through
     * LocationServices.FusedLocationApi directly.
     */
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;

    Config config;

    int REQUEST_CHECK_SETTINGS = 101;
    /**
     * Created while the activity is constructed on the main thread, so runnables that dowork's
     * worker thread posts here run saveToDb on the main thread. onDestroy sets it to null.
     */
    private Handler handler = new Handler();
    TextView tvAddress;


    ScrollView container;

    Button btn_q10_submit, btn_q12_submit, btn_q14_submit;

    LinearLayout ll_containerfocus;

    SimpleDateFormat dateFormatter;
    Dialog dialog;
    ArrayAdapter<GeneralMaster> adapter_q10_company, adapter_q10_product, adapter_q10_segment, adapter_q10_type;
    ArrayAdapter<GeneralMaster> adapter_q14_company, adapter_q14_product, adapter_q14_segment, adapter_q14_type;
    ArrayAdapter<GeneralMaster> adapter_q12_company, adapter_q12_product, adapter_q12_segment, adapter_q12_type;

    /**
     * Company, product and segment pickers for Q.10, Q.14 and Q.12. Through bindChillDASCompany, a
     * company choice rebinds the product list and a product choice rebinds the segment list. Type
     * and quantity are read only when the question's add button is pressed.
     */
    Spinner sp_q10_company, sp_q10_product, sp_q10_segment, sp_q10_type;
    Spinner sp_q14_company, sp_q14_product, sp_q14_segment, sp_q14_type;
    Spinner sp_q12_company, sp_q12_product, sp_q12_segment, sp_q12_type;

    EditText other_sp_q10_company, other_sp_q10_product, other_sp_q10_segment;
    EditText other_sp_q12_company, other_sp_q12_product, other_sp_q12_segment;
    EditText other_sp_q14_company, other_sp_q14_product, other_sp_q14_segment, other_sp_q14_type;
    /**
     * Quantity text for the add buttons. Q.10 and Q.14 require it to be non-empty but do not check
     * that it is a number, and the Q.12 button stores 0 whatever the field holds.
     */
    EditText et_q10_qty, et_q12_qty, et_q14_qty;
    /**
     * Grids of stored product rows, which showTableData clears and redraws after each add or
     * remove.
     */
    TableLayout tbl_q10, tbl_q12, tbl_q14;

    //Questionnaire

    CheckBox chk_q3_cotton, chk_q3_maize, chk_q3_chilli, chk_q3_okra, chk_q3_researchpaddy, chk_q3_hybridpaddy, chk_q3_tomato, chk_q3_cauliflower, chk_q3_othercrop;
    /**
     * Amounts for the ticked Q.3 crops. et_q3_othercrop holds the typed crop name and
     * et_q3_othervalue its amount, while et_q3_othercropchk only triggers a rebuild of the Q.4
     * crop list when edited.
     */
    EditText et_q3_cotton, et_q3_maize, et_q3_chilli, et_q3_okra, et_q3_researchpaddy, et_q3_hybridpaddy, et_q3_tomato, et_q3_cauliflower, et_q3_othercrop, et_q3_othercropchk, et_q3_othervalue;
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
    // Question 7 controlls
    //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
    CheckBox chk_q7_cotton, chk_q7_maize, chk_q7_chilli, chk_q7_okra, chk_q7_researchpaddy, chk_q7_hybridpaddy, chk_q7_tomato, chk_q7_cauliflower, chk_q7_othercrop;
    /**
     * Same layout as Q.3 for the crop plan. The chilli amount here is compared with the Q.3 chilli
     * amount to choose the Q.8 reason list.
     */
    EditText et_q7_cotton, et_q7_maize, et_q7_chilli, et_q7_okra, et_q7_researchpaddy, et_q7_hybridpaddy, et_q7_tomato, et_q7_cauliflower, et_q7_othercrop, et_q7_othercropchk, et_q7_othervalue;
    /*
     * Question 4
     */
    EditText other_sp_q4_reason11, other_sp_q4_reason12, other_sp_q4_reason13;
    EditText other_sp_q4_reason21, other_sp_q4_reason22, other_sp_q4_reason23;
    EditText other_sp_q4_reason31, other_sp_q4_reason32, other_sp_q4_reason33;
    /**
     * Three crops for Q.4, each with three reason pickers. genrateQ3CropList rebuilds the crop
     * options from the Q.3 answers, and the selections are held in q4_q1value to q4_q3value.
     */
    Spinner sp_q4_crop1, sp_q4_reason11, sp_q4_reason12, sp_q4_reason13;
    Spinner sp_q4_crop2, sp_q4_reason21, sp_q4_reason22, sp_q4_reason23;
    Spinner sp_q4_crop3, sp_q4_reason31, sp_q4_reason32, sp_q4_reason33;
    ArrayAdapter adapter_sp_q4_crop1, adapter_sp_q4_crop2, adapter_sp_q4_crop3;
    /**
     * Options offered to the Q.4 crop pickers: a select crop prompt, followed by each Q.3 crop
     * that is ticked and has an amount.
     */
    ArrayList<GeneralMaster> q3_values_croplist;
    /**
     * Crop name and amount pairs gathered by getQuestion3, rebuilt from scratch on each
     * validation.
     */
    ArrayList<GeneralMaster> q3_values;
    ArrayList<GeneralMaster> q7_values_croplist;
    ArrayList<GeneralMaster> q7_values;
    ArrayList<String> ques4select = new ArrayList<>();
    /**
     * showTableData fills the options of the sp_q11 and sp_q13 crop pickers from the stored Q.10
     * and Q.12 product rows.
     */
    Spinner sp_q5, sp_q11_crop1, sp_q11_crop2, sp_q11_crop3, sp_q13_crop1, sp_q13_crop2, sp_q13_crop3;
    Spinner sp_q8_reason1, sp_q8_reason2, sp_q8_reason3, sp_q15_product1, sp_q15_product2, sp_q15_product3;
    /**
     * Reason pickers for the three Q.15 products. When a product is picked, bind_q15_increase or
     * bind_q15_decrese loads the matching reason list into that product's picker.
     */
    MultiSelectionSpinner sp_q15_reason1mult1, sp_q15_reason1mult2, sp_q15_reason1mult3;
    EditText other_sp_q15_reason1mult1, other_sp_q15_reason1mult2, other_sp_q15_reason1mult3;
    EditText other_sp_q8_reason1, other_sp_q8_reason2, other_sp_q8_reason3;
    TextView txt_lbl_q8, txt_lbl_q15;
    ArrayAdapter<String> adapter_q8_reason1, adapter_q8_reason2, adapter_q8_reason3;
    ArrayAdapter adapter_q15_product;
    ArrayAdapter adapter_q15_reason1, adapter_q15_reason2, adapter_q15_reason3;
    /**
     * Q.8 reasons chosen so far. The listeners set them as the user picks, and getQuestion8
     * rebuilds all three from the spinners, replacing whatever the listeners left.
     */
    GeneralMaster q8_reason1, q8_reason2, q8_reason3, q15_reason1, q15_reason2, q15_reason3;
    TableLayout tbl_current, tbl_next;
    TextView txt_villagelbl;
    /**
     * Product options for the crop pickers of Q.11 (from Q.10 rows) and Q.13 (from Q.12 rows).
     * showTableData rebuilds them with a Select prompt first.
     */
    ArrayList<GeneralMaster> q11_cdroplist;
    ArrayList<GeneralMaster> q13_cdroplist;
    ArrayList<GeneralMaster> q14_cdroplist;
    //*****11th Ques*****//
    Spinner sp_q11_reason11, sp_q11_reason12, sp_q11_reason13;
    EditText other_sp_q11_reason11, other_sp_q11_reason12, other_sp_q11_reason13;
    Spinner sp_q11_reason21, sp_q11_reason22, sp_q11_reason23;
    EditText other_sp_q11_reason21, other_sp_q11_reason22, other_sp_q11_reason23;
    Spinner sp_q11_reason31, sp_q11_reason32, sp_q11_reason33;
    EditText other_sp_q11_reason31, other_sp_q11_reason32, other_sp_q11_reason33;

    ArrayAdapter adaptor_sp_q11_crop1;
    ArrayAdapter adaptor_sp_q11_crop2;
    ArrayAdapter adaptor_sp_q11_crop3;
    ArrayAdapter adaptor_sp_q13_crop1;
    ArrayAdapter adaptor_sp_q13_crop2;
    ArrayAdapter adaptor_sp_q13_crop3;

    MultiSelectionSpinner sp_q13_reason11;
    EditText other_sp_q13_reason11, other_sp_q13_reason12, other_sp_q13_reason13;
    MultiSelectionSpinner sp_q13_reason21;
    EditText other_sp_q13_reason21, other_sp_q13_reason22, other_sp_q13_reason23;
    MultiSelectionSpinner sp_q13_reason31;
    EditText other_sp_q13_reason31, other_sp_q13_reason32, other_sp_q13_reason33;
    /**
     * Read in initUI from the MyPref preferences. It is also copied to surveyUser and used as the
     * prefix of referenceId.
     */
    String userCode;
    private String farmerDetails;
    private String retailerDetails;
    private String talukaRetailer;
    /**
     * Description of the last focused-village choice; the text other, in any case, shows the
     * manual village name field.
     */
    String focusedVillage;

    /**
     * saveToDb copies the trimmed farmer name and mobile number from the text fields into these.
     */
    String str_et_farmername = "";
    String str_et_farmermobile = "";

    /**
     * Used as ReferenceNo when summing product quantities and as the key passed to
     * insertChillDASData.
     * Key for every ChilliDASProductDetails read and delete below. An empty value matches only
     * rows saved with an empty ReferenceNo.
     */
    String referenceId = "";
    /**
     * District name set by the district listener. The payload's DistrictName is taken from
     * district instead, which getgenralInfo fills.
     */
    String dist = "";


    List<GeneralMaster> mList = new ArrayList<>();
    ArrayList<HarvestDayModel> farmerListHarvestDay;
    String SERVER = "https://packhouse.seedco.example/api/postSeason/harvestDayData";

    /**
     * elapsedRealtime of the last accepted submit tap. It starts at 0, so the first tap always
     * passes the 8000 ms window once the device has been up longer than that.
     */
    private long mLastClickTime = 0;

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    /**
     * Codes picked through the location spinners. The state listener URL-encodes statecode,
     * turning a space into +, which bindDist turns back into a space; getgenralInfo later
     * overwrites statecode with the plain code. strvillage holds the village value that saveToDb
     * checks.
     */
    String statecode = "", distcode = "", talukacode = "", villagecode = "", strvillage = "";
    SharedPreferences pref;
    /**
     * True when the focused radio button applied on the last bindFocussedVillages call; sent as
     * IsFocusVillage.
     */
    boolean isFocusVillage = false;
    SharedPreferences.Editor editor;

    /**
     * CreatedBy value written into each row, which stays empty until assigned.
     * Copied into the CreatedBy field of every Q.4 and Q.6 row. It stays empty unless something
     * sets it first.
     */
    String surveyUser = "";
    /**
     * getgenralInfo fills these from the spinners and text fields on each validation. farmername
     * and farmermobile also go to insertChillDASData alongside the payload.
     */
    String zone = "", region = "", territory = "", state = "", district = "", taluka = "", village = "", farmercategory = "", farmertype = "", farmername = "", farmermobile = "";


    //modelrecord
    JsonArray cropingPlanModels = new JsonArray();
    /**
     * Together with cropingPlanModels above, these are the sections of the upload payload, and
     * validation() replaces each with a new array at its start. Sources: cropingPlanModels Q.3,
     * bestCropModels Q.4, chiliSegementModels Q.6, cropPlantedModels Q.7, maintainChilliModels Q.8
     * then Q.15, chilliProductUseModels Q.10 then Q.14, bestProductModels Q.11,
     * productPerformingModels Q.12, productLikeReasonModels Q.13.
     */
    JsonArray bestCropModels = new JsonArray();
    JsonArray chiliSegementModels = new JsonArray();
    JsonArray cropPlantedModels = new JsonArray();
    JsonArray maintainChilliModels = new JsonArray();
    /**
     * Filled by getQuestion10 and never cleared in this class, so each call appends its rows
     * again.
     * getQuestion14 appends to this array and never clears it, so each call adds all the stored
     * Q14 rows again.
     */
    JsonArray chilliProductUseModels = new JsonArray();
    JsonArray bestProductModels = new JsonArray();
    JsonArray productPerformingModels = new JsonArray();
    JsonArray productLikeReasonModels = new JsonArray();

    /**
     * Index 0 is a prompt, not a category. A spinner built on this list must treat position 0 as
     * no choice made.
     * Only the focused list has a placeholder at index 0. The other-village list offers a single
     * real category.
     */
    String[] farmerCategoryFocus = {"Select Category","RANDOMLY SELECTED FARMER", "CY24 PRIVIVAN USER FARMER"};
    String[] farmerCategoryNonFocus = {"RANDOMLY SELECTED FARMER"};

    /**
     * Only the base label has a value. The three numbered descriptions start empty.
     * Stays "Increase" until a product has been added and the quantities compared.
     * Set by each Q14 submit from the quantity comparison there. It stays "Increase" until the
     * first Q14 submit.
     */
    String q15_inc_desc = "Increase";
    String q15_inc_desc1 = "";
    String q15_inc_desc2 = "";
    String q15_inc_desc3 = "";


    int q4_index11 = 0;
    int q4_index12 = 0;
    int q4_index13 = 0;

    int q4_index21 = 0;
    int q4_index22 = 0;
    int q4_index23 = 0;

    int q4_index31 = 0;
    int q4_index32 = 0;
    int q4_index33 = 0;

    /**
     * One reason model per q4 crop slot, matching sp_q4_crop1 to sp_q4_crop3.
     * One model per crop row. The question holds the crop name and reason1..3 hold its reasons.
     * Null means not chosen yet, and the gating checks below test for exactly that.
     * One model per crop slot in Q.4. getQuestion holds the crop and Reason1 to Reason3 hold its
     * three reasons.
     */
    ChilliDas3ReasonModel q4_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q4_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q4_q3value = new ChilliDas3ReasonModel();

    /*
     * Question 5
     */
    String valueq5 = "";

    /*
     * Question 6
     */
    /**
     * One values model per segment. Each segment also has a pair of checkboxes below, one for 2024
     * and one for 2025.
     * Each segment model pairs a 2024 flag (Value1, sent as PreviousYearArea) with a 2025 flag
     * (Value2, sent as CurrentYearArea).
     */
    ChilliDas2ValuesModel q6_freshgreen = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_bullet = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_kakdibyadgi = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_dabbibyadgi = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_reddrylong = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_reddrymediumlomg = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_reddryshort = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_dualsegment = new ChilliDas2ValuesModel();

    CheckBox et_q6_2024_freshgreen, et_q6_2025_freshgreen;
    CheckBox et_q6_2024_bullet, et_q6_2025_bullet;
    CheckBox et_q6_2024_kakdibyadgi, et_q6_2025_kakdibyadgi;
    CheckBox et_q6_2024_dabbibyadgi, et_q6_2025_dabbibyadgi;
    CheckBox et_q6_2024_reddrylong, et_q6_2025_reddrylong;
    CheckBox et_q6_2024_reddrymediumlomg, et_q6_2025_reddrymediumlomg;
    CheckBox et_q6_2024_reddryshort, et_q6_2025_reddryshort;
    CheckBox et_q6_2024_dualsegment, et_q6_2025_dualsegment;

    /**
     * Increase or Decrease, set by the Q.7 chilli watcher from comparing the Q.3 and Q.7 chilli
     * amounts, and sent as IncDecType in the Q.8 row. It stays empty until a Q.7 chilli amount is
     * typed.
     */
    String q8IncDecValues = "";
    /**
     * Reason models for the three q13 crop slots, matching sp_q13_reason11, sp_q13_reason21 and
     * sp_q13_reason31.
     * Each of these holds the crop name chosen in the matching crop spinner. getQuestion13 sends
     * that name as the row's Reason.
     */
    ChilliDas3ReasonModel q13_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q13_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q13_q3value = new ChilliDas3ReasonModel();

    /**
     * Reason models for the three q11 crop slots, matching sp_q11_crop1 to sp_q11_crop3.
     * There is one model per crop row, and each is created up front so the listeners can read it
     * before anything is chosen. Question holds the crop label, and Reason1 to Reason3 hold the
     * reason labels. A null value means not chosen.
     * One model per Q.11 crop row. getQuestion11 writes reasons into these models and never resets
     * them.
     */
    ChilliDas3ReasonModel q11_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q3value = new ChilliDas3ReasonModel();


    /**
     * Sets the layout, keeps the soft keyboard hidden on entry, and hands every other setup step
     * to initUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_das_create_chilli);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initUI();
    }



    /**
     * Order matters here. Views and question listeners are set up first, and referenceId is
     * assigned only near the end. bind_q15_increase is therefore called again last, so that its
     * quantity sums use the real key.
     */
    private void initUI() {
        context = this;

        mPref = Prefs.with(this);

        mDatabase = SqliteDatabase.getInstance(this);
        // Runs before any query in this method, because the zone, region, territory and product
        // binds below read tables through the same helper.
        mDatabase.addChilliDASTables();


        locdata = getApplicationContext().getSharedPreferences("locdata", 0);
        loceditor = locdata.edit();

        // MyPref holds UserID, which is read into userCode further down.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        config = new Config(this);

        lblheader = findViewById(R.id.lblheader);

        tvAddress = findViewById(R.id.tvAddress);
        spState = findViewById(R.id.spState);
        spDist = findViewById(R.id.spDist);

        spTaluka = findViewById(R.id.spTaluka);
        spVillage = findViewById(R.id.spVillage);
        spFocusedVillages = findViewById(R.id.spFocusedVillages);
        spZone = findViewById(R.id.spZone);
        spTeritory = findViewById(R.id.spTeritory);
        spRegion = findViewById(R.id.spRegion);
        spFarmerCategory= findViewById(R.id.spFarmerCategory);
        spFarmerType= findViewById(R.id.spFarmerType);
        et_farmername= findViewById(R.id.et_farmername);
        et_farmermobile= findViewById(R.id.et_farmermobile);

        focus_view =findViewById(R.id.focus_view);
        ll_containerfocus=findViewById(R.id.ll_containerfocus);
        // Each init method finds its question's views and wires listeners. initq15controles calls
        // bind_q15_increase while referenceId is still empty, so its sums can only match rows
        // stored with an empty ReferenceNo.
        initq3controles();
        initq4controles();
        initq5controles();
        initq6controles();
        initq7controles();
        initq8controles();
        initq10controles();
        initq11controles();
        initq12controles();
        initq13controles();
        initq14controles();
        initq15controles();
        // Zone, region and territory lists are filled once here and do not cascade from each
        // other.
        bindZone();
        bindRegion();
        bindTeritory();
        llOtherVillages=findViewById(R.id.llOtherVillages);
        llFocussedVillages=findViewById(R.id.llFocussedVillages);


        btnSubmit = findViewById(R.id.btnSubmit);
        tvCordinates = findViewById(R.id.tvCordinates);
        imgBtnGps = findViewById(R.id.imgBtnGps);
        progressBar = findViewById(R.id.myProgress);
        relPRogress = findViewById(R.id.relPRogress);
        container = findViewById(R.id.container);

        radGroupActivity= findViewById(R.id.radGroupActivity);
        radFocusedActivity= findViewById(R.id.radFocusedActivity);
        radOtherActivity= findViewById(R.id.radOtherActivity);

        et_villagename= findViewById(R.id.et_villagename);
        txt_villagelbl= findViewById(R.id.txt_villagelbl);
        tbl_next= findViewById(R.id.tbl_next);
        tbl_current= findViewById(R.id.tbl_current);


        // The second read replaces the first, so userCode comes from MyPref's UserID. When that
        // key is absent, userCode is null and referenceId below starts with null_.
        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        userCode = pref.getString("UserID", null);
        surveyUser = userCode;
        msclass = new Messageclass(this);

        dialog = new Dialog(this);

        dialog.setContentView(R.layout.activity_participant_list_harvest_day);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        farmerListHarvestDay = new ArrayList<HarvestDayModel>();

        // Captured before any list is bound; bindFocussedVillages sets it again each time it runs.
        isFocusVillage=radFocusedActivity.isChecked();

        // Loads the state list; the state listener registered below then drives the district,
        // taluka and village lists.
        bindState();
        // Key that ties this session's product rows to its survey; for example, U7 and a clock
        // reading of 1234567890123 give U7_1234567890123. Each activity start makes a new key, so
        // rows added in an earlier session are not read back.
        referenceId = userCode + "_" + Calendar.getInstance().getTimeInMillis();
        // Only registers the click listener; nothing is validated yet.
        onSubmitBtnClicked();


        // checkPlayServices may also finish the activity when the problem cannot be resolved by
        // the user. This message is shown in either failure case.
        if (!checkPlayServices())
            msclass.showMessage("This device google play services not supported for Devices location");

// Any radio change rebuilds the village and farmer category lists for the current taluka code,
// which stays empty until a taluka has been picked.
radGroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        bindFocussedVillages(talukacode);
    }
});
        // Each state choice stores the URL-encoded code and name, then rebinds the districts using
        // the encoded code.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {
                    // URLEncoder turns spaces into +, so New State becomes New+State; bindDist
                    // reverses that before querying.
                    statecode = URLEncoder.encode(selection.Code().trim(), "UTF-8");
                    state = URLEncoder.encode(selection.Desc().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bindDist(statecode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the district code and name and rebinds the talukas. A null selection is caught,
        // and the taluka list is still rebound using the previous code.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {
                    distcode = selection.Code().trim();

                    dist = selection.Desc().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bindTaluka(distcode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Records the focused village choice. The description other, in any case, shows the manual
        // village name field, and getgenralInfo then uses that field as the village name.
        spFocusedVillages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {
                        focusedVillage = selection.Desc().trim();
                        Log.d("string", focusedVillage);
                    village=focusedVillage;
                    villagecode=selection.Code();
                    // Both the focused list and the single Other entry of the other-village mode
                    // reach this comparison.
                    if(focusedVillage.toLowerCase().equals("other")){
                        et_villagename.setVisibility(View.VISIBLE);
                        txt_villagelbl.setVisibility(View.VISIBLE);
                    }else{
                        et_villagename.setVisibility(View.GONE);
                        txt_villagelbl.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Writes the same village and villagecode fields as the focused-village listener, so
        // whichever spinner changed last decides villagecode. getgenralInfo later resets village
        // from the focused spinner only.
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {

                  villagecode= selection.Code().trim();
                    village = selection.Desc().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Villages are rebound by taluka name and focused villages by taluka code. Both calls sit
        // after the catch, so they run even when reading the selection fails.
        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {
                    talukacode = selection.Code().trim();

                       taluka = selection.Desc().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    bindVillage(taluka);
                    bindFocussedVillages(talukacode);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping the header uploads every stored survey without going through validation.
        lblheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadChilliSurvey();
            }
        });


        // Each scroll moves focus to ll_containerfocus, taking it away from whichever field held
        // it.
        container.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                ll_containerfocus.setFocusableInTouchMode(true);
                ll_containerfocus.requestFocus();

            }
        });

        // Second call, now that referenceId is set. With a new key no product rows exist yet, so
        // both sums are 0 and the Q.15 pickers start disabled.
        bind_q15_increase(null);

    }

    /**
     * Submit flow: validate, filter repeated taps, confirm, check the device account and clock
     * settings, then save on the main thread and lock the window.
     */
    private void onSubmitBtnClicked() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validation() runs before the tap filter. Each tap, even a rapid repeat,
                // therefore rebuilds the payload arrays and may show validation's own alerts or
                // save dialog.
                if(validation()) {

                    // ignore repeated taps within 8 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 8000) {
                        return;
                    }
                    // The time is stamped only for accepted taps. With a stamp at 100000 ms, a tap
                    // at 105000 ms is dropped and one at 108000 ms passes.
                    mLastClickTime = SystemClock.elapsedRealtime();


                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(DASCreateChilliActivity.this);
                    alertDialog.setTitle("MyActivity");
                    alertDialog.setMessage("Are you sure to submit data");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface di, int which) {

                            di.dismiss();

                            // When CommonUtil's check fails, the method returns here after the
                            // dialog is dismissed and before anything is saved or locked.
                            if (!CommonUtil.validateAutoTimeAndDevAccount(context)) {
                                return;
                            }

                            // dowork only posts saveToDb, so the window flags below are set before
                            // saveToDb actually runs.
                            dowork();

                            // The flag blocks touches on this activity's window only; the alert
                            // dialogs shown by saveToDb have their own windows and stay usable.
                            // Nothing in this class clears the flag, so the screen stays locked
                            // until the activity finishes.
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            );

                            container.setEnabled(false);
                            container.setClickable(false);

                        }
                    });
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int which) {

                            di.dismiss();
                        }

                    });
                    alertDialog.create().show();

            }
        }});
    }

    /**
     * Starts a short-lived worker thread whose only job is to post saveToDb to the handler. The
     * save and its dialogs therefore run on the main thread after the current click handler
     * returns.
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
                    // The pause only delays the worker thread's exit; by then saveToDb is already
                    // queued.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }
    /**
     * Rebuilds the farmer category list and the focused-village list from the radio state. In
     * focused mode the villages come from DASChilliFocusVillage for the given taluka code.
     * Otherwise the only village is Other and the only category is the non-focused one.
     */
    public void bindFocussedVillages(String talukaCode)
    {
        // Clearing first means a failed query leaves the spinner empty instead of showing the
        // previous taluka's villages.
        spFocusedVillages.setAdapter(null);
        try {
            // Debug toast of the taluka code; it shows empty text until a taluka is chosen.
            Toast.makeText(context, ""+talukaCode, Toast.LENGTH_SHORT).show();
            List<GeneralMaster> villages = new ArrayList<GeneralMaster>();
            if(radFocusedActivity.isChecked()) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, farmerCategoryFocus);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spFarmerCategory.setAdapter(adapter);

                // Codes are compared upper-cased on both sides, so a stored code in any case
                // matches. An empty code matches no rows, which leaves only the prompt.
                String qry = "SELECT distinct VillageCode,VillageName  FROM DASChilliFocusVillage where upper(TalukaCode)=? order by VillageName asc  ";
                isFocusVillage=true;
                // Prompt row. Its text contains select, so getgenralInfo rejects it with Village
                // is missing.
                villages.add(new GeneralMaster("SELECT FOCUSED VILLAGE", "SELECT FOCUSED VILLAGE"));
                // Village names are upper-cased for display, while codes stay as stored.
                Cursor cur = mDatabase.getReadableDatabase().rawQuery(qry, new String[]{talukaCode.trim().toUpperCase()});
                cur.moveToFirst();

                while (!cur.isAfterLast()) {
                    villages.add(new GeneralMaster(cur.getString(0), cur.getString(1).toUpperCase()));
                    cur.moveToNext();
                }

                cur.close();
            }
            else{
                isFocusVillage=false;
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, farmerCategoryNonFocus);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spFarmerCategory.setAdapter(adapter);
                // Single entry whose description is other. The listener therefore shows the manual
                // village name field, and getgenralInfo uses the typed name.
                villages.add(new GeneralMaster("Other", "Other"));

            }
            ArrayAdapter<GeneralMaster> villageAdapter = new ArrayAdapter<GeneralMaster>(this,
                    android.R.layout.simple_spinner_dropdown_item, villages);
            villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spFocusedVillages.setAdapter(villageAdapter);


        }catch(Exception e){
            e.printStackTrace();
        }



    }
    /**
     * Returns true only when Play services report SUCCESS. A user-recoverable problem shows the
     * library's error dialog, any other problem shows a toast and finishes the activity, and any
     * exception counts as unavailable.
     */
    private boolean checkPlayServices() {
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
                return false;
            }
            return true;
        }catch(Exception e){return false;}
    }
    /**
     * Location updates run only while the activity is in the foreground: each resume builds and
     * connects a new client, and onPause removes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            startFusedLocationService();
        }catch(Exception ex){
            msclass.showMessage("Funtion name :onresume"+ex.getMessage());
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        try{
            stopFusedApi();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * stopFusedApi repeats onPause's cleanup. When onPause has already released the client it only
     * nulls the fields again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        try
        {
            stopFusedApi();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds and checks the whole survey. Each getter shows its own message and returns false on
     * the first problem, which stops the chain. When all checks pass, it builds the payload and
     * offers a save dialog. Every path, success included, returns false, so the saved row comes
     * only from that dialog's Yes button.
     */
    public boolean validation() {

        // Each getter appends, so new arrays on every call keep rows from an earlier tap from
        // piling up.
        cropingPlanModels = new JsonArray();
        bestCropModels = new JsonArray();
        chiliSegementModels = new JsonArray();
        cropPlantedModels = new JsonArray();
        maintainChilliModels = new JsonArray();
        chilliProductUseModels = new JsonArray();
        bestProductModels = new JsonArray();
        productPerformingModels = new JsonArray();
        productLikeReasonModels = new JsonArray();

        // The order follows the question numbers. Q.9 is answered through the Q.8 controls, whose
        // label switches to question 9 for a decrease.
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
        // Total quantity recorded under question 10 for any company whose name contains PRIVIVAN in
        // any case. IFNULL turns "no matching rows" into 0, so an empty reference number gives 0,
        // not null.
        int selectPrivivanProductQtyFor10 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
        // Both sums read rows that the add buttons have already stored for this referenceId, not
        // whatever is currently on screen.
        int selectPrivivanProductQtyFor14 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");

        Log.i("Cy2024 1", " " + selectPrivivanProductQtyFor10);
        Log.i("Cy2025 2", " " + selectPrivivanProductQtyFor14);

        // Question 15 is required only when question 10 or 14 recorded a nonzero Privivan quantity.
        // With both totals at 0 its answer does not block saving.
        if ((selectPrivivanProductQtyFor10 != 0 || selectPrivivanProductQtyFor14 != 0) && !getQuestion15()) {
            return false;
        }
        try {
            // Timestamp pattern with a 24-hour clock, formatted in the device's default locale and
            // time zone.
            Date date = new Date();
            String InTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            JsonObject dataset = new JsonObject();

            // surveyUser and userCode hold the same value, copied in initUI, so EmployCode and
            // CreatedBy match.
            dataset.addProperty("EmployCode", surveyUser);
            dataset.addProperty("StateCode", statecode);
            dataset.addProperty("StateName", state);
            dataset.addProperty("DistrictCode", distcode);
            // district comes from getgenralInfo; the dist field set by the district listener is
            // not used here.
            dataset.addProperty("DistrictName", district);
            dataset.addProperty("TalukaCode", talukacode);
            dataset.addProperty("TalukaName", taluka);
            // VillageCode comes from whichever village listener fired last. VillageName is the
            // focused spinner's choice, or the typed name for Other.
            dataset.addProperty("VillageCode", villagecode);
            dataset.addProperty("VillageName", village);
            dataset.addProperty("IsFocusVillage", isFocusVillage);
            dataset.addProperty("ActivityDt", InTime);
            dataset.addProperty("FarmerName", et_farmername.getText().toString().trim());
            dataset.addProperty("MobileNo", et_farmermobile.getText().toString().trim());
            // The mobile number doubles as the WhatsApp number; this screen has no separate field
            // for it.
            dataset.addProperty("WhatsAppNo", et_farmermobile.getText().toString().trim());
            // Category and FarmerType are the displayed strings of the spinners, not codes.
            dataset.addProperty("Category", spFarmerCategory.getSelectedItem().toString());
            dataset.addProperty("FarmerType", spFarmerType.getSelectedItem().toString());
            dataset.addProperty("CropPerformance", sp_q5.getSelectedItem().toString().trim());
            dataset.addProperty("Coordinates", cordinates);

            dataset.addProperty("AppVersion", "8.9.34");
            dataset.addProperty("CreatedBy", userCode);


            // The arrays are added by reference, and Gson writes out their contents when toString
            // is called below.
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

            // Second confirmation, after the one in onSubmitBtnClicked. The Yes handler captures
            // InTime and dataset as they stand now, so later edits on screen do not change what is
            // saved.
            new AlertDialog.Builder(context)
                    .setMessage("Do you want to submit ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored with referenceId as the key and status 0, the status that a
                            // successful upload replaces. On success, the Okay button finishes the
                            // activity.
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

            // Returning false keeps onSubmitBtnClicked from starting its own save path; the dialog
            // above handles the save.
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the same payload as validation() from the arrays as they were last filled, and stores
     * it at once without running any checks or asking for confirmation. jsonTableName only labels
     * the log line, and exceptions are dropped silently.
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

    /**
     * Zone is used as both code and description, with the description upper-cased. The prompt row
     * stays first, so an untouched spinner fails the select check in getgenralInfo.
     */
    public void bindZone() {
        try {
            spZone.setAdapter(null);
            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct Zone,Zone  FROM DASChilliLoginModel order by Zone asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                items.add(new GeneralMaster("SELECT ZONE", "SELECT ZONE"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        items.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spZone.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same pattern as bindZone, over the Region column.
     */
    public void bindRegion() {
        try {
            spRegion.setAdapter(null);
            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct Region,Region  FROM DASChilliLoginModel order by Region asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                items.add(new GeneralMaster("SELECT REGION", "SELECT REGION"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        items.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spRegion.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same pattern over the HeadQuarter column, which is shown as the territory.
     */
    public void bindTeritory() {
        try {
            spTeritory.setAdapter(null);
            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct HeadQuarter,HeadQuarter  FROM DASChilliLoginModel order by HeadQuarter asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                items.add(new GeneralMaster("SELECT TERRITORY", "SELECT TERRITORY"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        items.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTeritory.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The query returns the name column first, so column 1 becomes the code and column 0 the
     * upper-cased name.
     */
    public void bindState() {
        try {
            spState.setAdapter(null);
            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct StateName,StateCode  FROM DASChilliEmployeeStates order by StateName asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                items.add(new GeneralMaster("SELECT STATE", "SELECT STATE"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        items.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Lists the districts for a state code. The state listener passes the code URL-encoded, so +
     * is first turned back into a space, for example New+State becomes New State. There is no
     * ORDER BY, so rows come back in the table's order.
     */
    public void bindDist(String stateCode) {
        try {
            stateCode = stateCode.replace("+", " ");
            spDist.setAdapter(null);
            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct DistrictCode,DistrictName  FROM DASChilliEmployeeDistricts where upper(StateCode)=?";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{stateCode.toUpperCase()});
                items.add(new GeneralMaster("SELECT DISTRICT", "SELECT DISTRICT"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        items.add(new GeneralMaster(cursor.getString(0), cursor.getString(1).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDist.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Talukas for the district code, sorted by name. TalukaCode becomes the code and the
     * upper-cased name becomes the description.
     */
    public void bindTaluka(String distCode) {
        try {
            spTaluka.setAdapter(null);
            try {
                List<GeneralMaster> items = new ArrayList<GeneralMaster>();
                String selectQuery = "SELECT distinct TalukaName,TalukaCode  FROM DASChilliEmployeeTalukas where upper(DistrictCode)=? order by TalukaName asc  ";
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{distCode.toUpperCase()});
                items.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        items.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTaluka.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Matched on the taluka name, not the code, against VillageLevelMaster. Upper-casing both
     * sides makes the match case-insensitive.
     */
    public void bindVillage(String taluka) {
        spVillage.setAdapter(null);
        try {
            List<GeneralMaster> items = new ArrayList<GeneralMaster>();
            String selectQuery = "SELECT distinct village,village_code  FROM VillageLevelMaster where upper(taluka)=? order by  village ";
            items.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            SQLiteDatabase db = mDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{taluka.toUpperCase()});
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    items.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
            }
            cursor.close();

            ArrayAdapter<GeneralMaster> adapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null readings and readings at exactly 0,0, leaving the previous coordinates in
     * place. It is synchronized, so only one update changes the location fields at a time.
     */
    @Override
    public synchronized void onLocationChanged(Location location) {
        if (location == null) {
            return;
        } else {
            try {
                if (location.getLatitude() == 0.000000 && location.getLongitude() == 0.000000) {
                    return;
                } else {
                    lati = location.getLatitude();
                    longi = location.getLongitude();
                    this.location = location;
                    Log.d(TAG, "onLocationChanged: " + String.valueOf(longi));
                    // For example, 18.52 and 73.85 give 18.52-73.85.
                    cordinates = String.valueOf(lati) + "-" + String.valueOf(longi);
                    // The address is filled once and never changes after that, even when
                    // connectivity drops.
                    if (address.equals("")) {
                        if (config.NetworkConnection()) {
                            address = "address";
                        }
                    }
                    Log.d(TAG, "onlocation" + cordinates);
                    // Both labels are refreshed on every accepted reading.
                    tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
                    tvAddress.setText(address + "\n" + cordinates);
                }
            } catch (Exception e) {
                Log.d(TAG, "onLocationChanged: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once the client connects. With the GPS provider on, it starts updates. With it off,
     * it asks the settings API to check location settings and sends the result to onResult.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGpsEnabled) {
                fusedlocationRecieved = false;
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    Log.d(TAG, "Fused api connected: ");
                    // Without either location permission it returns quietly: no updates start, and
                    // no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                }
            } else {
                // The settings request reuses the same high-accuracy LocationRequest built in
                // startFusedLocationService.
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onConnected: " + e.toString());
        }
    }

    /**
     * Builds a new request and client on every call, so each onResume starts fresh after onPause
     * released the old client. When GPS is off, it only offers a shortcut to the system location
     * settings; returning from there resumes the activity, which calls this again.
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
                // High accuracy, with a smallest displacement of 0 so that no distance filter
                // applies, plus the two interval constants.
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(INTERVAL);
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(FASTEST_INTERVAL);

                // The client reports back through this activity's callbacks. connect() is
                // asynchronous, and onConnected makes the actual update request.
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
                // YES opens the system location settings. NO only dismisses, so no updates run
                // until the next resume.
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
     * Reads the secure location mode setting. A missing setting is logged and 0 is returned, which
     * is the same value as the off mode.
     */
    public int getLocationMode() {
        int status = 0;
        try {
            status = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
            Log.d(TAG, "getLocationMode status: " + status);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Removes updates before disconnecting. The finally block always nulls the client and request,
     * so later calls and the next startFusedLocationService see a clean state.
     */
    public void stopFusedApi() {
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            // Failures are reported to Firebase crash reporting as well as printed.
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            googleApiClient = null;
            locationRequest = null;
        }
    }

    /**
     * Final checks on the save side after the data has been confirmed. It reads the village value
     * and the farmer fields, checks them in order, and stops at the first missing one with an
     * alert. The survey row itself is written by validation()'s dialog; this method records the
     * activity entry and offers to upload.
     */
    public void saveToDb(){

        // The chosen village's code is kept in strvillage for the checks below
        if(radFocusedActivity.isChecked()){
            // The result of toString() is discarded, but the call still throws when the spinner
            // has nothing selected, which ends the method before any check.
            spFocusedVillages.getSelectedItem().toString();
            strvillage = config.getvalue(spFocusedVillages);
        }

        if(radOtherActivity.isChecked()){
            spState.getSelectedItem().toString();
            spDist.getSelectedItem().toString();
            spTaluka.getSelectedItem().toString();
            spVillage.getSelectedItem().toString();
            strvillage = config.getvalue(spVillage);
        }
        str_et_farmername = et_farmername.getText().toString().trim();
        str_et_farmermobile = et_farmermobile.getText().toString().trim();

        // This local strvillage shadows the field; the checks below read the local copy.
        String struser = userCode;
        String strvillage = this.strvillage;
        String strfarmername = str_et_farmername;
        String strfarmermobile = str_et_farmermobile;
        String strlocation = cordinates;

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String strdatetime = df.format(currentTime);

        // Checks run in this order and the first empty value wins, so a missing user code hides
        // every later problem.
        if (struser.equals("")) {
            showAlert("User Code Missing");
            return;
        } else if (strvillage.equals("")   || strvillage.toLowerCase().contains("select")) {
            showAlert("Village Code Missing");
            return;
        } else if (strvillage.equals("")   || strvillage.toLowerCase().contains("select")) {
            showAlert("Village Name Missing");
            return;
        } else if (strfarmername.equals("")) {
            showAlert("Farmer Name Missing");
            return;
        } else if (strfarmermobile.equals("")) {
            showAlert("Farmer Mobile Missing");
            return;
        } else if (strlocation.equals("")) {
            showAlert("Location not Found");
            return;
        } else if (strdatetime.equals("")) {
            showAlert("Created Date Missing");
            return;
        } else {

            // This toast appears before the activity entry is recorded and before any upload.
            Toast.makeText(context, "Data Saved Successfully.", Toast.LENGTH_SHORT).show();

            // Produces text of the form " FarmerName:X FarmerMobile:N ReferenceNo:K", with a
            // leading space, where X, N and K are the checked name, the mobile number and
            // referenceId.
            String remarks = " FarmerName:"+ strfarmername + " FarmerMobile:" + strfarmermobile + " ReferenceNo:" + referenceId;
            // Records an activity entry through CommonUtil with the current coordinates; the
            // constant arguments are passed as they stand.
            CommonUtil.addGTVActivity(context,"12","Chilli Survey",cordinates,remarks,"GTV","0",0.0);

            boolean isupload = false;
            String strmessage = "Data Saved Successfully.";
            // With a connection, the dialog offers to upload; without one, it only confirms.
            // Either way, No or Okay finishes the activity.
            if (config.NetworkConnection()) {
                isupload = true;
                strmessage = "Data Saved Successfully . Internet is available , would you like to upload it to server ?";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (isupload) {
                builder.setTitle("Information")
                        .setMessage(strmessage)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Uploads every stored survey, not only this one. The activity
                                // stays open until the reply arrives in onChilliSurveyUpload.
                                uploadChilliSurvey();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            } else {
                builder.setTitle("Information")
                        .setMessage(strmessage)
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Sends all surveys returned by getALLChilliDAS in one request. The item at index 5 of each
     * row is parsed as a JSON object and collected into an array under chilliSurveyModel. Without
     * a connection it does nothing and shows nothing. Any exception, such as a row that does not
     * parse, is dropped silently and nothing is sent.
     */
    void uploadChilliSurvey(){
        try {

            JsonObject jobj;
            JsonArray jsonArray = new JsonArray();
            if (config.NetworkConnection()){
                ArrayList[] surveyRows = mDatabase.getALLChilliDAS();
                for (int i=0;i < surveyRows.length;i++){
                    ArrayList surveyRow = surveyRows[i];
                    Log.i("Data",surveyRow.get(5).toString());
                    JsonParser parser = new JsonParser();
                    JsonObject gsonObject = parser.parse(surveyRow.get(5).toString().trim()).getAsJsonObject();
                    Log.i("JSON",gsonObject.toString());
                    jsonArray.add(gsonObject);
                }

                jobj = new JsonObject();
                // Request body shape: one object whose chilliSurveyModel array holds one payload
                // per stored survey.
                jobj.add("chilliSurveyModel", jsonArray);
                Log.i("ChilliSurvey:",jobj.toString());
                // This activity is passed as the listener, so the reply comes back through
                // onChilliSurveyUpload.
                new ChilliSurveyAPI(context,this).UploadChilliDASSurvey(jobj);
            }
        }catch (Exception e){

        }
    }

    /**
     * Shows a single-button alert. Any exception, for example while the activity is finishing, is
     * swallowed.
     */
    void showAlert(String msg){
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Validation Message")
                    .setMessage(""+msg)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }catch (Exception e){

        }
    }

    /**
     * Like showAlert, except that Okay also finishes the activity.
     */
    void showAlertWithFinish(String msg){
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Response")
                    .setMessage(""+msg)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }catch (Exception e){

        }
    }

    /**
     * Reads the server reply. ResultFlag true plus a status of success, trimmed and compared in
     * lower case, marks the stored rows as uploaded and closes the screen after Comment is shown.
     * Any other reply shows Comment and keeps the screen open. A reply that is not JSON, or that
     * lacks a field, shows a generic error.
     */
    @Override
    public void onChilliSurveyUpload(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result.trim());
            // getBoolean throws when ResultFlag is missing, which lands in the generic alert.
            if (jsonObject.getBoolean("ResultFlag")){
                if (jsonObject.getString("status").trim().toLowerCase().equals("success")){

                    // The statement has no WHERE clause, so it sets Status=1 on every row of
                    // ChilliDASData.
                    mDatabase.UpdateStatus("update ChilliDASData set Status=1");

                    showAlertWithFinish(jsonObject.getString("Comment"));

                }else {
                    showAlert(jsonObject.getString("Comment"));
                }
            }else {
                showAlert(jsonObject.getString("Comment"));
            }
        }catch (Exception e){
            showAlert("Something went wrong.");
        }
    }


    /**
     * Builds one table cell whose width is a percentage of the screen width; for example, 25
     * percent of a 1080-pixel screen gives 270 pixels. Header cells switch to the header
     * background with white text. Each new view is also stored in recyclableTextView, which only
     * ever holds the last cell made.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth,
                                         int height, boolean header) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        recyclableTextView = new TextView(this);
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setBackgroundResource(R.drawable.cell_shape);
        recyclableTextView.setPadding(5, 5, 5, 5);
        recyclableTextView.setWidth(widthInPercentOfScreenWidth * screenWidth / 100);
        if (header) {
            recyclableTextView.setBackgroundResource(R.drawable.headerborder);
            recyclableTextView.setTextColor(Color.WHITE);
        }
        return recyclableTextView;
    }


    /**
     * Reads the general details into fields and checks them in a fixed order, showing one message
     * for the first problem. Any null selection throws, which is caught and reported as Error in
     * general data.
     */
    boolean getgenralInfo(){
        try {
            GeneralMaster gZone = (GeneralMaster)spZone.getSelectedItem();
            Log.i("Pass","1");
            GeneralMaster gRegion = (GeneralMaster)spRegion.getSelectedItem();
            Log.i("Pass","2");
            GeneralMaster gTeritory = (GeneralMaster) spTeritory.getSelectedItem();
            Log.i("Pass","3");
            GeneralMaster gState = (GeneralMaster) spState.getSelectedItem();
            Log.i("Pass","4");
            GeneralMaster gDist = (GeneralMaster) spDist.getSelectedItem();
            Log.i("Pass","5");
            GeneralMaster gTaluka = (GeneralMaster) spTaluka.getSelectedItem();
            Log.i("Pass","6");
            // The village always comes from the focused-village spinner; in other-village mode
            // that spinner holds the single Other entry.
            GeneralMaster gVillage = (GeneralMaster) spFocusedVillages.getSelectedItem();
            Log.i("Pass","7");

            zone = gZone.Desc().trim();
            region = gRegion.Desc().trim();
            territory = gTeritory.Desc().trim();
            state = gState.Desc().trim();
            // Overwrites the URL-encoded state code set by the state listener with the plain code.
            statecode = gState.Code().trim();
            district = gDist.Desc().trim();
            distcode = gDist.Code().trim();
            taluka = gTaluka.Desc().trim();
            talukacode = gTaluka.Code().trim();
            village = gVillage.Desc().trim();

            farmercategory = spFarmerCategory.getSelectedItem().toString().trim();
            farmertype = spFarmerType.getSelectedItem().toString().trim();
            farmername = et_farmername.getText().toString().trim();
            farmermobile = et_farmermobile.getText().toString().trim();

            Log.i("Pass","8");

            // Other, in any case, is replaced by the typed village name, and an empty typed name
            // then fails the village check below.
            if (village.toLowerCase().equals("other")){
                village = et_villagename.getText().toString().trim();
            }

            Log.d("zone", zone);
            Log.d("region", region);
            Log.d("territory", territory);
            Log.d("state", state);
            Log.d("district", district);
            Log.d("taluka", taluka);
            Log.d("village", village);
            Log.d("farmercategory", farmercategory);
            Log.d("farmertype", farmertype);
            Log.d("farmername", farmername);
            Log.d("farmermobile", farmermobile);

            // Each prompt row contains select, so an untouched spinner fails its check.
            if (zone.equals("") || zone.toLowerCase().contains("select")){
                msclass.showMessage("Zone is missing");
                return false;
            }else if (region.equals("") || region.toLowerCase().contains("select")){
                msclass.showMessage("Region is missing");
                return false;
            }else if (territory.equals("") || territory.toLowerCase().contains("select")){
                msclass.showMessage("Territory is missing");
                return false;
            }else if (state.equals("") || state.toLowerCase().contains("select")){
                msclass.showMessage("State is missing");
                return false;
            }else if (district.equals("") || district.toLowerCase().contains("select")){
                msclass.showMessage("District is missing");
                return false;
            }else if (taluka.equals("") || taluka.toLowerCase().contains("select")){
                msclass.showMessage("Taluka is missing");
                return false;
            }else if (village.equals("") || village.toLowerCase().contains("select")){
                msclass.showMessage("Village is missing");
                return false;
            }else if (farmercategory.equals("") || farmercategory.toLowerCase().contains("select category")){
                // This check looks for select category rather than select, because RANDOMLY
                // SELECTED FARMER also contains select and must pass.
                msclass.showMessage("Farmer Category is missing");
                return false;
            }else if (farmertype.equals("") || farmertype.toLowerCase().contains("select")){
                msclass.showMessage("Farmer type is missing");
                return false;
            }else if (farmername.equals("") || farmername.length() < 2){
                // At least 2 characters after trimming are required: two letters pass and one
                // letter fails.
                msclass.showMessage("Farmer Name is missing");
                return false;
            }else if (farmermobile.equals("") || farmermobile.length() != 10){
                // Exactly 10 characters are required after trimming; this method does not check
                // that they are digits. For example, 9 or 11 characters fail.
                msclass.showMessage("Mobile number is invalid.");
                return false;
            }else {
                return true;
            }

        }catch (Exception e){
            Log.i("Erro in General ",e.getMessage());
            Toast.makeText(context, "Error in general data.", Toast.LENGTH_SHORT).show();

            return false;
        }
    }


    // region ask new change question 3

    void initq3controles()
    {
        // Finds the Q.3 views. After any checkbox or amount change the Q.4 crop list is rebuilt,
        // so Q.4 offers only the Q.3 crops that are ticked and have an amount.
        chk_q3_chilli=findViewById(R.id.chk_q3_chilli);
        chk_q3_cotton=findViewById(R.id.chk_q3_cotton);
        chk_q3_maize=findViewById(R.id.chk_q3_maize);
        chk_q3_researchpaddy=findViewById(R.id.chk_q3_researchpaddy);
        chk_q3_hybridpaddy=findViewById(R.id.chk_q3_hybridpaddy);
        chk_q3_okra=findViewById(R.id.chk_q3_okra);
        chk_q3_tomato=findViewById(R.id.chk_q3_tomato);
        chk_q3_cauliflower=findViewById(R.id.chk_q3_cauliflower);
        chk_q3_othercrop=findViewById(R.id.chk_q3_othercrop);

        et_q3_chilli=findViewById(R.id.et_q3_chilli);
        et_q3_cotton=findViewById(R.id.et_q3_cotton);
        et_q3_maize=findViewById(R.id.et_q3_maize);
        et_q3_researchpaddy=findViewById(R.id.et_q3_researchpaddy);
        et_q3_hybridpaddy=findViewById(R.id.et_q3_hybridpaddy);
        et_q3_okra=findViewById(R.id.et_q3_okra);
        et_q3_tomato=findViewById(R.id.et_q3_tomato);
        et_q3_cauliflower=findViewById(R.id.et_q3_cauliflower);
        et_q3_othercropchk=findViewById(R.id.et_q3_othercropchk);
        et_q3_othervalue=findViewById(R.id.et_q3_othervalue);
        et_q3_othercrop=findViewById(R.id.et_q3_othercrop);

        // Ticking and unticking both enable the amount field, since setEnabled(true) runs whatever
        // the new state is.
        chk_q3_chilli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.requestFocus();
                et_q3_chilli.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_cotton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_cotton.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_maize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_maize.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_researchpaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_researchpaddy.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_hybridpaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_hybridpaddy.setEnabled(true);
                compoundButton.requestFocus();

                genrateQ3CropList();
            }
        });
        chk_q3_okra.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_okra.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_tomato.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_tomato.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_cauliflower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_cauliflower.setEnabled(true);
                genrateQ3CropList();
            }
        });
        chk_q3_othercrop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                et_q3_othervalue.setEnabled(true);
                et_q3_othercrop.setEnabled(true);
                genrateQ3CropList();
            }
        });


        // Rebuilding on every edit also resets the Q.4 crop pickers to their prompt, because new
        // adapters are set each time.
        et_q3_chilli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_cotton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_maize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_researchpaddy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_hybridpaddy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_okra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override

            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_tomato.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_cauliflower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });


        et_q3_othercropchk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });


        et_q3_othervalue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

        et_q3_othercrop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows each intermediate text of the other-crop name as a toast while typing.
                Toast.makeText(context, "" + charSequence, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

    }

    /**
     * Rebuilds the Q.4 crop options in a fixed order: the select crop prompt, then every Q.3 crop
     * that is ticked and has an amount. For example, chilli ticked with 2 and cotton ticked but
     * blank give select crop and chilli. One list backs all three Q.4 crop spinners.
     */
    void genrateQ3CropList()
    {


        q3_values_croplist = new ArrayList<GeneralMaster>();
        q3_values_croplist.add(new GeneralMaster("select crop", "select crop"));


        // Unticked crops are skipped, even if an amount was typed earlier.
        if(chk_q3_chilli.isChecked())
        {
            if (!et_q3_chilli.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("chilli", "chilli"));


            }
        }

        if(chk_q3_cotton.isChecked())
        {

            if (!et_q3_cotton.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("cotton", "cotton"));

            }

        }

        if(chk_q3_maize.isChecked())
        {
            if (!et_q3_maize.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("maize", "maize"));

            }

        }


        if(chk_q3_researchpaddy.isChecked())
        {
            if (!et_q3_researchpaddy.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("researchpaddy", "researchpaddy"));


            }

        }

        if(chk_q3_hybridpaddy.isChecked())
        {
            if (!et_q3_hybridpaddy.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("hybridpaddy", "hybridpaddy"));


            }

        }

        if(chk_q3_okra.isChecked())
        {
            if (!et_q3_okra.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("okra", "okra"));


            }

        }


        if(chk_q3_tomato.isChecked())
        {
            if (!et_q3_tomato.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("tomato", "tomato"));


            }

        }

        if(chk_q3_cauliflower.isChecked())
        {
            if (!et_q3_cauliflower.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster("cauliflower", "cauliflower"));


            }

        }

        // The other crop joins the list only when it has both a name and an amount, and it is
        // listed under the typed name.
        if(chk_q3_othercrop.isChecked())
        {
            if (!et_q3_othercrop.getText().toString().trim().equals("") && !et_q3_othervalue.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster(et_q3_othercrop.getText().toString().trim(), et_q3_othercrop.getText().toString().trim()));


            }

        }


        // Setting new adapters returns each Q.4 crop spinner to the prompt, so earlier Q.4 crop
        // choices are lost after any Q.3 edit.
        adapter_sp_q4_crop1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q3_values_croplist);
        sp_q4_crop1.setAdapter(null);
        sp_q4_crop1.setAdapter(adapter_sp_q4_crop1);

        adapter_sp_q4_crop2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q3_values_croplist);
        sp_q4_crop2.setAdapter(null);
        sp_q4_crop2.setAdapter(adapter_sp_q4_crop2);

        adapter_sp_q4_crop3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q3_values_croplist);
        sp_q4_crop3.setAdapter(null);
        sp_q4_crop3.setAdapter(adapter_sp_q4_crop3);


    }
    /**
     * Validates Q.3 and adds one cropingPlanModels row per ticked crop with an amount. Chilli is
     * not itself required to pass; the chilli flag only chooses the message when the check fails.
     * Amounts are sent as typed text, with no numeric check.
     */
    boolean getQuestion3() {

        try {
            q3_values = new ArrayList<>();
            boolean isEmpty = false;
            boolean isBlank = false;
            boolean chilli_selected=false;
            // Each ticked crop either adds a name and amount pair, or marks the answer blank and
            // flags its field.
            if(chk_q3_chilli.isChecked())
            {
                if (!et_q3_chilli.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("chilli", et_q3_chilli.getText().toString().trim()));
                    isEmpty=true;
                    chilli_selected=true;
                }
                else
                {
                    isBlank=true;
                    et_q3_chilli.setError("");
                }
            }

            if(chk_q3_cotton.isChecked())
            {
                if (!et_q3_cotton.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("cotton", et_q3_cotton.getText().toString().trim()));
                    isEmpty=true;

                }
                else
                {
                    isBlank=true;

                    et_q3_cotton.setError("");
                }
            }

            if(chk_q3_maize.isChecked())
            {
                if (!et_q3_maize.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("maize", et_q3_maize.getText().toString().trim()));
                    isEmpty=true;

                }
                else
                {
                    isBlank=true;

                    et_q3_maize.setError("");
                }
            }


            if(chk_q3_researchpaddy.isChecked())
            {
                if (!et_q3_researchpaddy.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("researchpaddy", et_q3_researchpaddy.getText().toString().trim()));
                    isEmpty=true;

                }

                else
                {
                    isBlank=true;

                    et_q3_researchpaddy.setError("");
                }
            }

            if(chk_q3_hybridpaddy.isChecked())
            {
                if (!et_q3_hybridpaddy.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("hybridpaddy", et_q3_hybridpaddy.getText().toString().trim()));
                    isEmpty=true;

                }
                else
                {
                    isBlank=true;

                    et_q3_hybridpaddy.setError("");
                }
            }

            if(chk_q3_okra.isChecked())
            {
                if (!et_q3_okra.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("okra", et_q3_okra.getText().toString().trim()));
                    isEmpty=true;

                }

                else
                {
                    isBlank=true;

                    et_q3_okra.setError("");
                }

            }


            if(chk_q3_tomato.isChecked())
            {
                if (!et_q3_tomato.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("tomato", et_q3_tomato.getText().toString().trim()));
                    isEmpty=true;

                }
                else
                {
                    isBlank=true;

                    et_q3_tomato.setError("");
                }

            }

            if(chk_q3_cauliflower.isChecked())
            {
                if (!et_q3_cauliflower.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("cauliflower", et_q3_cauliflower.getText().toString().trim()));
                    isEmpty=true;

                }
                else
                {
                    isBlank=true;

                    et_q3_cauliflower.setError("");
                }
            }

            // The other crop needs a name first and then an amount. Each miss shows its own alert,
            // in addition to the summary alert below.
            if(chk_q3_othercrop.isChecked())
            {
                if (et_q3_othercrop.getText().toString().trim().equals("")) {
                    showAlert("Please Enter Other Crop name for Question 3.");
                    et_q3_othercrop.setError("");
                    isBlank = true;


                }
                else
                {
                    if(!et_q3_othervalue.getText().toString().trim().equals("")){
                        q3_values.add(new GeneralMaster(et_q3_othercrop.getText().toString().trim(), et_q3_othervalue.getText().toString().trim()));
                        isEmpty=true;
                    }
                    else
                    {
                        showAlert("Please Enter Other Crop quantity for Question 3.");


                        et_q3_othervalue.setError("");
                        isBlank=true;

                    }

                }
            }

            // isEmpty is true once any ticked crop has its amount, and isBlank once any ticked
            // crop lacks it. For example, chilli "2" with cotton ticked but blank fails, and so
            // does chilli ticked but blank with cotton "2". With nothing ticked it fails too.
            if(isEmpty && !isBlank)
            {

                // CropCode and CropName both carry the crop name, and AreaUnderCrop carries the
                // typed amount.
                for(int i = 0; i< q3_values.size(); i++)
                {
                    GeneralMaster crop = q3_values.get(i);
                    if(crop.Desc()!=null && crop.Code()!=null){

                        try {
                            JsonObject jobj = new JsonObject();
                            jobj.addProperty("SurveyId", 0);
                            jobj.addProperty("CropCode", crop.Code());
                            jobj.addProperty("CropName", crop.Code());


                            jobj.addProperty("AreaUnderCrop", crop.Desc());
                            jobj.addProperty("CreatedBy", surveyUser);


                            cropingPlanModels.add(jobj);
                        }
                        catch (Exception ex)
                        {

                        }
                    }
                    Log.i("Values", crop.Code() + " = " + crop.Desc());
                }

            }
            else
            {
                // The alert text depends on whether chilli got an amount, not on any other crop.
                if(chilli_selected==false)
                {
                    showAlert("Chilli is must to select in Q.3 Which crop you plant in cy-2024?");
                }
                else
                {
                    showAlert("Please Select Q.3 Which crop you plant in cy-2024?");
                }
            }

            // Same condition as the branch above, so the result matches whether rows were added.
            return isEmpty && !isBlank;

        }
        catch (Exception ex)
        {


        }
        // Reached only after a caught exception; no alert is shown in that case.
        return false;

    }


    //endregion

    /*
     * Wires up the crop and reason spinners for question 4, with their free-text
     * "other" fields, and validates the selections against each other.
     */

	void initq4controles() {
		// Entry order is enforced here. Crop 2 can be picked only after crop 1 has its third
		// reason, and crop 3 only after crop 2 has. Within a crop, each reason can be picked only
		// after the one before it. A blocked pick is put back to the prompt with an alert.
		sp_q4_crop1 = findViewById(R.id.sp_q4_crop1);
		sp_q4_crop2 = findViewById(R.id.sp_q4_crop2);
		sp_q4_crop3 = findViewById(R.id.sp_q4_crop3);
		sp_q4_reason11 = findViewById(R.id.sp_q4_reason11);
		sp_q4_reason12 = findViewById(R.id.sp_q4_reason12);
		sp_q4_reason13 = findViewById(R.id.sp_q4_reason13);
		sp_q4_reason21 = findViewById(R.id.sp_q4_reason21);
		sp_q4_reason22 = findViewById(R.id.sp_q4_reason22);
		sp_q4_reason23 = findViewById(R.id.sp_q4_reason23);
		sp_q4_reason31 = findViewById(R.id.sp_q4_reason31);
		sp_q4_reason32 = findViewById(R.id.sp_q4_reason32);
		sp_q4_reason33 = findViewById(R.id.sp_q4_reason33);
		other_sp_q4_reason11 = findViewById(R.id.other_sp_q4_reason11);
		other_sp_q4_reason12 = findViewById(R.id.other_sp_q4_reason12);
		other_sp_q4_reason13 = findViewById(R.id.other_sp_q4_reason13);
		other_sp_q4_reason21 = findViewById(R.id.other_sp_q4_reason21);
		other_sp_q4_reason22 = findViewById(R.id.other_sp_q4_reason22);
		other_sp_q4_reason23 = findViewById(R.id.other_sp_q4_reason23);
		other_sp_q4_reason31 = findViewById(R.id.other_sp_q4_reason31);
		other_sp_q4_reason32 = findViewById(R.id.other_sp_q4_reason32);
		other_sp_q4_reason33 = findViewById(R.id.other_sp_q4_reason33);
		sp_q4_crop1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				// The select crop prompt from genrateQ3CropList clears the crop, which in turn
				// blocks this row's reason pickers.
				if (my_des.toLowerCase().equals("select crop")) {
					q4_q1value.setQuestion(null);
				} else {
					q4_q1value.setQuestion(my_des);
					Toast.makeText(context, " First " + my_des, Toast.LENGTH_SHORT).show();
				}
				// Also rejects the same crop on two rows: checkSelection resets this spinner to
				// the prompt when it matches another row.
				checkSelection(sp_q4_crop1, sp_q4_crop2, sp_q4_crop3);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_crop2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select crop")) {
					q4_q2value.setQuestion(null);
				} else {
					// Crop 1 counts as complete once its third reason is set, which the listeners
					// allow only after the first two.
					if (q4_q1value.getReason3() != null) {
						q4_q2value.setQuestion(my_des);
						Toast.makeText(context, " Second " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						q4_q2value.setQuestion(null);
						sp_q4_crop2.setSelection(0);
						showAlert("Please complete first crop.1");
					}
				}
				checkSelection(sp_q4_crop2, sp_q4_crop1, sp_q4_crop3);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_crop3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select crop")) {
					q4_q3value.setQuestion(null);
				} else {
					if (q4_q2value.getReason3() != null) {
						q4_q3value.setQuestion(my_des);
						Toast.makeText(context, " Second " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_crop3.setSelection(0);
						q4_q3value.setQuestion(null);
						showAlert("Please complete second crop.2");
					}
				}
				checkSelection(sp_q4_crop3, sp_q4_crop1, sp_q4_crop2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Only a label that reads exactly select reason, compared in lower case, clears the value;
		// any other label is treated as a choice.
		sp_q4_reason11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q1value.setReason1(null);
				} else {
					if (q4_q1value.getQuestion() != null) {
						q4_q1value.setReason1(my_des);
						// Any label containing OTHERS, in upper case, shows the free-text field
						// next to this reason.
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason11.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason11.setVisibility(View.INVISIBLE);								
						}

						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						// Resetting to position 0 fires this listener again with the prompt, which
						// clears the value once more.
						sp_q4_reason11.setSelection(0);
						q4_q1value.setReason1(null);
						showAlert("Please select crop 1.");
					}
				}
				// Stops the same reason from being chosen twice for one crop.
				checkSelection(sp_q4_reason11, sp_q4_reason12, sp_q4_reason13);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q1value.setReason2(null);
				} else {
					if (q4_q1value.getReason1() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason12.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason12.setVisibility(View.INVISIBLE);								
						}
						q4_q1value.setReason2(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason12.setSelection(0);
						q4_q1value.setReason2(null);
						showAlert("Please select reason 1.");
					}
				}
				checkSelection(sp_q4_reason12, sp_q4_reason11, sp_q4_reason13);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q1value.setReason3(null);
				} else {
					if (q4_q1value.getReason2() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason13.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason13.setVisibility(View.INVISIBLE);
						}

						q4_q1value.setReason3(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason13.setSelection(0);
						q4_q1value.setReason3(null);
						showAlert("Please select reason 2.");
					}
				}
				checkSelection(sp_q4_reason13, sp_q4_reason11, sp_q4_reason12);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Crop 2's reasons follow the same chain, gated on q4_q2value instead of q4_q1value.
		sp_q4_reason21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q2value.setReason1(null);
				} else {
					if (q4_q2value.getQuestion() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason21.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason21.setVisibility(View.INVISIBLE);								
						}
						q4_q2value.setReason1(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason21.setSelection(0);
						q4_q2value.setReason1(null);
						showAlert("Please select crop 2.");
					}
				}
				checkSelection(sp_q4_reason21, sp_q4_reason22, sp_q4_reason23);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q2value.setReason2(null);
				} else {
					if (q4_q2value.getReason1() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason22.setVisibility(View.VISIBLE);
							
						}
						else {
							other_sp_q4_reason22.setVisibility(View.INVISIBLE);								
						}
						q4_q2value.setReason2(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason22.setSelection(0);
						q4_q2value.setReason2(null);
						showAlert("Please select first reason.");
					}
				}
				checkSelection(sp_q4_reason22, sp_q4_reason21, sp_q4_reason23);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q2value.setReason3(null);
				} else {
					if (q4_q2value.getReason2() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason23.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason23.setVisibility(View.INVISIBLE);								
						}
						q4_q2value.setReason3(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason23.setSelection(0);
						q4_q2value.setReason3(null);
						showAlert("Please select second reason.");
					}
				}
				checkSelection(sp_q4_reason23, sp_q4_reason21, sp_q4_reason22);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Crop 3's reasons follow the same chain, on q4_q3value.
		sp_q4_reason31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q3value.setReason1(null);
				} else {
					if (q4_q3value.getQuestion() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason31.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason31.setVisibility(View.INVISIBLE);								
						}
						q4_q3value.setReason1(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason31.setSelection(0);
						q4_q3value.setReason1(null);
						showAlert("Please select crop 3.");
					}
				}
				checkSelection(sp_q4_reason31, sp_q4_reason32, sp_q4_reason33);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason32.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q3value.setReason2(null);
				} else {
					if (q4_q3value.getReason1() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason32.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason32.setVisibility(View.INVISIBLE);								
						}
						q4_q3value.setReason2(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason32.setSelection(0);
						q4_q3value.setReason2(null);
						showAlert("Please select first reason");
					}
				}
				checkSelection(sp_q4_reason32, sp_q4_reason31, sp_q4_reason33);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason33.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q3value.setReason3(null);
				} else {
					if (q4_q3value.getReason2() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason33.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason33.setVisibility(View.INVISIBLE);								
						}
						q4_q3value.setReason3(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason33.setSelection(0);
						q4_q3value.setReason3(null);
						showAlert("Please select second reason.");
					}
				}
				checkSelection(sp_q4_reason33, sp_q4_reason31, sp_q4_reason32);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}


    /*
     * Q.4: up to three crops, each with three reasons
     */
    // code for Question.4 for get data==============================================
    boolean getQuestion4() {
        // Checks Q.4 against the spinners' current labels. Crop 1 and its three reasons are
        // required; crop 2 and crop 3 are checked only when picked. An OTHERS reason needs its
        // typed text, which is folded into the stored reason. Rows are built only from models
        // whose crop and three reasons are all set.
        try {
            Log.i("Fisrt", "crop :" + q4_q1value.getQuestion() + " Reason1:" + q4_q1value.getReason1() + "  Reason2:"
                    + q4_q1value.getReason2() + "  Reason3:" + q4_q1value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q4_q2value.getQuestion() + " Reason1:" + q4_q2value.getReason1() + "  Reason2:"
                    + q4_q2value.getReason2() + "  Reason3:" + q4_q2value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q4_q3value.getQuestion() + " Reason1:" + q4_q3value.getReason1() + "  Reason2:"
                    + q4_q3value.getReason2() + "  Reason3:" + q4_q3value.getReason3() + " ");
            // Any label containing select counts as no choice, which is broader than the exact
            // match the listeners use.
            if (sp_q4_crop1.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("You must to select at least one crop.");
                return false;
            }

            if (sp_q4_reason11.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("please select reason 1 of Q.4");
                return false;
            } else if (sp_q4_reason11.getSelectedItem().toString().toLowerCase().contains("others")) {
                if (other_sp_q4_reason11.getText().toString().trim().equals("")) {
                    showAlert("please enter reason 1 of Q.4");
                    other_sp_q4_reason11.setError("");
                    return false;
                } else {
                    // For example, the label OTHERS with the text late rains stores others  late
                    // rains, with two spaces. The value is rebuilt from the spinner on each call,
                    // so repeated validation does not stack the text.
                    q4_q1value.setReason1(sp_q4_reason11.getSelectedItem().toString().toLowerCase() + "  "
                            + other_sp_q4_reason11.getText().toString().trim());
                }
            }

            if (sp_q4_reason12.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("please select reason 2 of Q.4");
                return false;
            } else if (sp_q4_reason12.getSelectedItem().toString().toLowerCase().contains("others")) {
                if (other_sp_q4_reason12.getText().toString().trim().equals("")) {
                    showAlert("please enter reason 2 of Q.4");
                    other_sp_q4_reason12.setError("");
                    return false;
                } else {
                    q4_q1value.setReason2(sp_q4_reason12.getSelectedItem().toString().toLowerCase() + "  "
                            + other_sp_q4_reason12.getText().toString().trim());
                }
            }

            if (sp_q4_reason13.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("please select reason 3 of Q.4");
                return false;
            } else if (sp_q4_reason13.getSelectedItem().toString().toLowerCase().contains("others")) {
                if (other_sp_q4_reason13.getText().toString().trim().equals("")) {
                    showAlert("please enter reason 3 of Q.4");
                    other_sp_q4_reason13.setError("");
                    return false;
                } else {
                    q4_q1value.setReason3(sp_q4_reason13.getSelectedItem().toString().toLowerCase() + "  "
                            + other_sp_q4_reason13.getText().toString().trim());
                }
            }
            // Crop 2's reasons are checked only when a crop 2 is picked, and the same holds for
            // crop 3 below.
            if (!sp_q4_crop2.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q4_reason21.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 1 of Q.4");
                    return false;
                } else if (sp_q4_reason21.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason21.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 1 of Q.4");
                        other_sp_q4_reason21.setError("");
                        return false;
                    } else {
                        q4_q2value.setReason1(sp_q4_reason21.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason21.getText().toString().trim());
                    }
                }

                if (sp_q4_reason22.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 2 of Q.4");
                    return false;
                } else if (sp_q4_reason22.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason22.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.4");
                        other_sp_q4_reason22.setError("");
                        return false;
                    } else {
                        q4_q2value.setReason2(sp_q4_reason22.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason22.getText().toString().trim());
                    }
                }

                if (sp_q4_reason23.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 3 of Q.4");
                    return false;
                } else if (sp_q4_reason23.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason23.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 3 of Q.4");
                        other_sp_q4_reason23.setError("");
                        return false;
                    } else {
                        q4_q2value.setReason3(sp_q4_reason23.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason23.getText().toString().trim());
                    }
                }
            }
            if (!sp_q4_crop3.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q4_reason31.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 1 of Q.4");
                    return false;
                } else if (sp_q4_reason31.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason31.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 1 of Q.4");
                        other_sp_q4_reason31.setError("");
                        return false;
                    } else {
                        q4_q3value.setReason1(sp_q4_reason31.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason31.getText().toString().trim());
                    }
                }

                if (sp_q4_reason32.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 2 of Q.4");
                    return false;
                } else if (sp_q4_reason32.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason32.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.4");
                        other_sp_q4_reason32.setError("");
                        return false;
                    } else {
                        q4_q3value.setReason2(sp_q4_reason32.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason32.getText().toString().trim());
                    }
                }

                if (sp_q4_reason33.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 3 of Q.4");
                    return false;
                } else if (sp_q4_reason33.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason33.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 3 of Q.4");
                        other_sp_q4_reason33.setError("");
                        return false;
                    } else {
                        q4_q3value.setReason3(sp_q4_reason33.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason33.getText().toString().trim());
                    }
                }
            }
            // Add IN JSON ARRAY
            if (q4_q1value.getQuestion() != null && q4_q1value.getReason1() != null && q4_q1value.getReason2() != null
                    && q4_q1value.getReason3() != null) {
                // Reason carries the crop name and Reason1 to Reason3 carry its reasons; each row
                // is stamped with surveyUser.
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("SurveyId", 0);
                jsnobj.addProperty("Reason", q4_q1value.getQuestion());
                jsnobj.addProperty("Reason1", q4_q1value.getReason1());
                jsnobj.addProperty("Reason2", q4_q1value.getReason2());
                jsnobj.addProperty("Reason3", q4_q1value.getReason3());
                jsnobj.addProperty("CreatedBy", surveyUser);
                bestCropModels.add(jsnobj);
            }
            if (q4_q2value.getQuestion() != null && q4_q2value.getReason1() != null && q4_q2value.getReason2() != null
                    && q4_q2value.getReason3() != null) {
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("SurveyId", 0);
                jsnobj.addProperty("Reason", q4_q2value.getQuestion());
                jsnobj.addProperty("Reason1", q4_q2value.getReason1());
                jsnobj.addProperty("Reason2", q4_q2value.getReason2());
                jsnobj.addProperty("Reason3", q4_q2value.getReason3());
                jsnobj.addProperty("CreatedBy", surveyUser);
                bestCropModels.add(jsnobj);
            }
            if (q4_q3value.getQuestion() != null && q4_q3value.getReason1() != null && q4_q3value.getReason2() != null
                    && q4_q3value.getReason3() != null) {
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("SurveyId", 0);
                jsnobj.addProperty("Reason", q4_q3value.getQuestion());
                jsnobj.addProperty("Reason1", q4_q3value.getReason1());
                jsnobj.addProperty("Reason2", q4_q3value.getReason2());
                jsnobj.addProperty("Reason3", q4_q3value.getReason3());
                jsnobj.addProperty("CreatedBy", surveyUser);
                bestCropModels.add(jsnobj);
            }
            Log.i("Question1", bestCropModels.toString().trim());
            // Reaching this point means crop 1 and its reasons passed, although a row is written
            // only for models the listeners completed.
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    // code for Question.5 for get data====================================================
    void initq5controles() {
        // Q.5 is a single spinner whose entries come from the layout.
        sp_q5 = findViewById(R.id.sp_q5);
    }

    /**
     * Any label containing select fails with an alert; otherwise the trimmed label is kept in
     * valueq5.
     */
    boolean getQuestion5() {
        try {
            if (sp_q5.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select Question 5.");
                valueq5 = "";
                return false;
            } else {
                valueq5 = sp_q5.getSelectedItem().toString().trim();
                Log.i("Question 5 :", valueq5);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    // code for Question..6 for get data ================================================
    void initq6controles() {

        /**
         * 2024
         */
        et_q6_2024_freshgreen = findViewById(R.id.et_q6_2024_freshgreen);
        et_q6_2024_bullet = findViewById(R.id.et_q6_2024_bullet);
        et_q6_2024_kakdibyadgi = findViewById(R.id.et_q6_2024_kakdibyadgi);
        et_q6_2024_dabbibyadgi = findViewById(R.id.et_q6_2024_dabbibyadgi);
        et_q6_2024_reddrylong = findViewById(R.id.et_q6_2024_reddrylong);
        et_q6_2024_reddrymediumlomg = findViewById(R.id.et_q6_2024_reddrymediumlomg);
        et_q6_2024_reddryshort = findViewById(R.id.et_q6_2024_reddryshort);
        et_q6_2024_dualsegment = findViewById(R.id.et_q6_2024_dualsegment);

        /**
         * 2025
         */
        et_q6_2025_freshgreen = findViewById(R.id.et_q6_2025_freshgreen);
        et_q6_2025_bullet = findViewById(R.id.et_q6_2025_bullet);
        et_q6_2025_kakdibyadgi = findViewById(R.id.et_q6_2025_kakdibyadgi);
        et_q6_2025_dabbibyadgi = findViewById(R.id.et_q6_2025_dabbibyadgi);
        et_q6_2025_reddrylong = findViewById(R.id.et_q6_2025_reddrylong);
        et_q6_2025_reddrymediumlomg = findViewById(R.id.et_q6_2025_reddrymediumlomg);
        et_q6_2025_reddryshort = findViewById(R.id.et_q6_2025_reddryshort);
        et_q6_2025_dualsegment = findViewById(R.id.et_q6_2025_dualsegment);
    }

    /**
     * Counts the ticked boxes across all segments and both years, then adds one row for each
     * segment with at least one tick. It fails with an alert only when nothing at all is ticked.
     */
    boolean getQuestion6() {
        try {
            int count = 0;
            // Fresh models on each pass, so a box unticked since an earlier pass sends nothing.
            q6_freshgreen = new ChilliDas2ValuesModel();
            q6_bullet = new ChilliDas2ValuesModel();
            q6_kakdibyadgi = new ChilliDas2ValuesModel();
            q6_dabbibyadgi = new ChilliDas2ValuesModel();
            q6_reddrylong = new ChilliDas2ValuesModel();
            q6_reddrymediumlomg = new ChilliDas2ValuesModel();
            q6_reddryshort = new ChilliDas2ValuesModel();
            q6_dualsegment = new ChilliDas2ValuesModel();
            // Value1 marks the first year's box and Value2 the second year's. Each is 1 when
            // ticked and left null otherwise.
            if (et_q6_2024_freshgreen.isChecked()) {
                count = count + 1;
                // Both boxes of a segment set the same key, so the key is present whenever either
                // box is ticked.
                q6_freshgreen.setKey("FRESH GREEN");
                q6_freshgreen.setValue1("1");
            }
            if (et_q6_2025_freshgreen.isChecked()) {
                count = count + 1;
                q6_freshgreen.setKey("FRESH GREEN");
                q6_freshgreen.setValue2("1");
            }
            if (et_q6_2024_bullet.isChecked()) {
                count = count + 1;
                q6_bullet.setKey("BULLET");
                q6_bullet.setValue1("1");
            }
            if (et_q6_2025_bullet.isChecked()) {
                count = count + 1;
                q6_bullet.setKey("BULLET");
                q6_bullet.setValue2("1");
            }
            if (et_q6_2024_kakdibyadgi.isChecked()) {
                count = count + 1;
                q6_kakdibyadgi.setKey("RED DRY LONG-KADDI BYADGI");
                q6_kakdibyadgi.setValue1("1");
            }
            if (et_q6_2025_kakdibyadgi.isChecked()) {
                count = count + 1;
                q6_kakdibyadgi.setKey("RED DRY LONG-KADDI BYADGI");
                q6_kakdibyadgi.setValue2("1");
            }
            if (et_q6_2024_dabbibyadgi.isChecked()) {
                count = count + 1;
                q6_dabbibyadgi.setKey("RED DRY LONG-DABBI BYADGI");
                q6_dabbibyadgi.setValue1("1");
            }
            if (et_q6_2025_dabbibyadgi.isChecked()) {
                count = count + 1;
                q6_dabbibyadgi.setKey("RED DRY LONG-DABBI BYADGI");
                q6_dabbibyadgi.setValue2("1");
            }
            if (et_q6_2024_reddrylong.isChecked()) {
                count = count + 1;
                q6_reddrylong.setKey("RED DRY LONG");
                q6_reddrylong.setValue1("1");
            }
            if (et_q6_2025_reddrylong.isChecked()) {
                count = count + 1;
                q6_reddrylong.setKey("RED DRY LONG");
                q6_reddrylong.setValue2("1");
            }
            if (et_q6_2024_reddrymediumlomg.isChecked()) {
                count = count + 1;
                q6_reddrymediumlomg.setKey("RED DRY MEDIUM");
                q6_reddrymediumlomg.setValue1("1");
            }
            if (et_q6_2025_reddrymediumlomg.isChecked()) {
                count = count + 1;
                q6_reddrymediumlomg.setKey("RED DRY MEDIUM");
                q6_reddrymediumlomg.setValue2("1");
            }
            if (et_q6_2024_reddryshort.isChecked()) {
                count = count + 1;
                q6_reddryshort.setKey("RED DRY SHORT");
                q6_reddryshort.setValue1("1");
            }
            if (et_q6_2025_reddryshort.isChecked()) {
                count = count + 1;
                q6_reddryshort.setKey("RED DRY SHORT");
                q6_reddryshort.setValue2("1");
            }
            if (et_q6_2024_dualsegment.isChecked()) {
                count = count + 1;
                q6_dualsegment.setKey("DUAL SEGEMENT");
                q6_dualsegment.setValue1("1");
            }
            if (et_q6_2025_dualsegment.isChecked()) {
                count = count + 1;
                q6_dualsegment.setKey("DUAL SEGEMENT");
                q6_dualsegment.setValue2("1");
            }
            Log.i("segment 1", "2024 : " + q6_freshgreen.getKey() + " 2024: " + q6_freshgreen.getValue1() + " 2025: "
                    + q6_freshgreen.getValue2());
            Log.i("segment 2",
                    "2024 : " + q6_bullet.getKey() + " 2024: " + q6_bullet.getValue1() + " 2025: " + q6_bullet.getValue2());
            Log.i("segment 3", "2024 : " + q6_kakdibyadgi.getKey() + " 2024: " + q6_kakdibyadgi.getValue1() + " 2025: "
                    + q6_kakdibyadgi.getValue2());
            Log.i("segment 4", "2024 : " + q6_dabbibyadgi.getKey() + " 2024: " + q6_dabbibyadgi.getValue1() + " 2025: "
                    + q6_dabbibyadgi.getValue2());
            Log.i("segment 5", "2024 : " + q6_reddrylong.getKey() + " 2024: " + q6_reddrylong.getValue1() + " 2025: "
                    + q6_reddrylong.getValue2());
            Log.i("segment 6", "2024 : " + q6_reddrymediumlomg.getKey() + " 2024: " + q6_reddrymediumlomg.getValue1()
                    + " 2025: " + q6_reddrymediumlomg.getValue2());
            Log.i("segment 7", "2024 : " + q6_reddryshort.getKey() + " 2024: " + q6_reddryshort.getValue1() + " 2025: "
                    + q6_reddryshort.getValue2());
            Log.i("segment 8", "2024 : " + q6_dualsegment.getKey() + " 2024: " + q6_dualsegment.getValue1() + " 2025: "
                    + q6_dualsegment.getValue2());
            // Unticked segments keep a null key and add no row. For example, fresh green ticked
            // only in its second box sends PreviousYearArea 0 and CurrentYearArea 1.
            addQ6Json("2024", q6_freshgreen.getKey(), q6_freshgreen.getValue1(), q6_freshgreen.getValue2());
            addQ6Json("2024", q6_bullet.getKey(), q6_bullet.getValue1(), q6_bullet.getValue2());
            addQ6Json("2024", q6_kakdibyadgi.getKey(), q6_kakdibyadgi.getValue1(), q6_kakdibyadgi.getValue2());
            addQ6Json("2024", q6_dabbibyadgi.getKey(), q6_dabbibyadgi.getValue1(), q6_dabbibyadgi.getValue2());
            addQ6Json("2024", q6_reddrylong.getKey(), q6_reddrylong.getValue1(), q6_reddrylong.getValue2());
            addQ6Json("2024", q6_reddrymediumlomg.getKey(), q6_reddrymediumlomg.getValue1(),
                    q6_reddrymediumlomg.getValue2());
            addQ6Json("2024", q6_reddryshort.getKey(), q6_reddryshort.getValue1(), q6_reddryshort.getValue2());
            addQ6Json("2024", q6_dualsegment.getKey(), q6_dualsegment.getValue1(), q6_dualsegment.getValue2());
            // Rows have already been added when this fails, but validation() starts with new
            // arrays on the next attempt.
            if (count == 0) {
                showAlert("Please select at least one segment in Q.6");
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds one segment row, with null flags turned into 0. Since neither flag can be null after
     * that, only the segment decides whether a row is added: a null or blank segment adds nothing.
     */
    void addQ6Json(String year, String segment, String year1, String year2) {
        if (year1 == null) {
            year1 = "0";
        }
        if (year2 == null) {
            year2 = "0";
        }
        try {
            if (segment != null && year1 != null && year2 != null && !segment.trim().equals("")
                    && !year1.trim().equals("") && !year2.trim().equals("")) {
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("Segment", segment);
                jsnobj.addProperty("PreviousYearArea", year1);
                jsnobj.addProperty("CurrentYearArea", year2);
                jsnobj.addProperty("CreatedBy", surveyUser);
                chiliSegementModels.add(jsnobj);
            }
        } catch (Exception e) {

        }
    }

    //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
    // Initilize the Question 7 controls
    void initq7controles(){
        //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
        // Question 7 controlls
        //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
        chk_q7_chilli=findViewById(R.id.chk_q7_chilli);
        // The Q.7 views mirror Q.3: each crop has a checkbox and an amount field, and the other
        // crop has a name and an amount.
        chk_q7_cotton=findViewById(R.id.chk_q7_cotton);
        chk_q7_maize=findViewById(R.id.chk_q7_maize);
        chk_q7_researchpaddy=findViewById(R.id.chk_q7_researchpaddy);
        chk_q7_hybridpaddy=findViewById(R.id.chk_q7_hybridpaddy);
        chk_q7_okra=findViewById(R.id.chk_q7_okra);
        chk_q7_tomato=findViewById(R.id.chk_q7_tomato);
        chk_q7_cauliflower=findViewById(R.id.chk_q7_cauliflower);
        chk_q7_othercrop=findViewById(R.id.chk_q7_othercrop);
        et_q7_chilli=findViewById(R.id.et_q7_chilli);
        et_q7_cotton=findViewById(R.id.et_q7_cotton);
        et_q7_maize=findViewById(R.id.et_q7_maize);
        et_q7_researchpaddy=findViewById(R.id.et_q7_researchpaddy);
        et_q7_hybridpaddy=findViewById(R.id.et_q7_hybridpaddy);
        et_q7_okra=findViewById(R.id.et_q7_okra);
        et_q7_tomato=findViewById(R.id.et_q7_tomato);
        et_q7_cauliflower=findViewById(R.id.et_q7_cauliflower);
        et_q7_othercropchk=findViewById(R.id.et_q7_othercropchk);
        et_q7_othervalue=findViewById(R.id.et_q7_othervalue);
        et_q7_othercrop=findViewById(R.id.et_q7_othercrop);

        // Ticking and unticking both enable the amount field and rebuild q7_values_croplist.
        chk_q7_chilli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_chilli.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_cotton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_cotton.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_maize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_maize.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_researchpaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_researchpaddy.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_hybridpaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_hybridpaddy.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_okra.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_okra.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_tomato.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_tomato.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_cauliflower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_cauliflower.setEnabled(true);
                genrateq7CropList();
            }
        });
        chk_q7_othercrop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_othervalue.setEnabled(true);
                et_q7_othercrop.setEnabled(true);
                genrateq7CropList();
            }
        });

        // The chilli amount drives Q.8. Each non-empty edit compares the Q.3 chilli amount with
        // this one and rebinds the Q.8 reason lists, which also clears any Q.8 reasons picked so
        // far.
        et_q7_chilli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, including the clear done below, skips the comparison.
                if(s.length()>0){
                    // Without a Q.3 chilli amount, the typed value is cleared and an alert asks
                    // for Q.3 first.
                    if(!et_q3_chilli.getText().toString().trim().equals("")) {
                        if (et_q7_chilli.getText().toString().trim().length() > 0) {
                            // Both amounts are parsed as whole numbers.
                            int chilliQ3Value = Integer.parseInt(et_q3_chilli.getText().toString().trim());
                            int chilliQ7Value = Integer.parseInt(s.toString().trim());
                            Toast.makeText(context,""+ chilliQ3Value+" "+chilliQ7Value, Toast.LENGTH_SHORT).show();
                            // Equal counts as Increase: with Q.3 at 3, a Q.7 value of 3 or 5 gives
                            // Increase and 2 gives Decrease.
                            if (chilliQ3Value <= chilliQ7Value) {
                                q8IncDecValues = "Increase";
                                txt_lbl_q8.setText("8. WHY ARE YOU MAINTAINING/INCREASING CHILLI ACREAGES IN 2025?");
                                // The bind methods set the question label themselves, so the text
                                // set just above is replaced; after a decrease the label ends up
                                // numbered 9.
                                bind_q8_increase();
                            } else {
                                q8IncDecValues = "Decrease";
                                txt_lbl_q8.setText("8. WHY ARE YOU DECREASING CHILLI ACREAGES IN CY-2025?");
                                bind_q8_decrease();
                            }
                        }
                    }else {
                        // setText re-enters this watcher with empty text, which the length check
                        // above ignores.
                        et_q7_chilli.setText("");
                        showAlert("Please first enter Chilli plant in CY-2024 in Q.3");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });

        et_q7_cotton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_maize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_researchpaddy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_hybridpaddy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });

        et_q7_okra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_tomato.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_cauliflower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_othercropchk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
        et_q7_othervalue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });

        et_q7_othercrop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows each intermediate text of the other-crop name as a toast while typing.
                Toast.makeText(context,""+s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterTextChanged(Editable s) {
                genrateq7CropList();
            }
        });
    }

    // To Genrate Question 7 Crop List
    void genrateq7CropList(){
        // Rebuilds the Q.7 crop options the same way genrateQ3CropList does: a prompt, then each
        // ticked crop with an amount. The other crop needs both a name and an amount.
        q7_values_croplist=new ArrayList<>();
        q7_values_croplist.add(new GeneralMaster("select crop","select crop"));
        if (chk_q7_chilli.isChecked() && !et_q7_chilli.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("chilli","chilli"));
        }
        if (chk_q7_cotton.isChecked()  && !et_q7_cotton.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("cotton","cotton"));
        }
        if (chk_q7_maize.isChecked()  && !et_q7_maize.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("maize","maize"));
        }
        if (chk_q7_researchpaddy.isChecked()  && !et_q7_researchpaddy.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("researchpaddy","researchpaddy"));
        }
        if(chk_q7_hybridpaddy.isChecked()  && !et_q7_hybridpaddy.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("hybridpaddy","hybridpaddy"));
        }
        if (chk_q7_okra.isChecked()  && !et_q7_okra.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("okra","okra"));
        }
        if (chk_q7_tomato.isChecked()  && !et_q7_tomato.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("tomato","tomato"));
        }
        if (chk_q7_cauliflower.isChecked()  && !et_q7_cauliflower.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster("cauliflower","cauliflower"));
        }
        if (chk_q7_othercrop.isChecked() && !et_q7_othercrop.getText().toString().trim().equals("") && !et_q7_othervalue.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster(et_q7_othercrop.getText().toString().trim(),et_q7_othercrop.getText().toString().trim()));
        }
    }

    // Save And Validate the Question 7 details.
    boolean getQuestion7(){
        // Validates Q.7 by the same rules as Q.3 and adds one cropPlantedModels row per ticked
        // crop with an amount. The result is isvalidplanting, which is true only after the row
        // loop has run at least once.
        try {
        //1.chilli,2.cotton,3.maize,4.researchpaddy,5.hybridpaddy,6.okra,7.tomato,8.cauliflower,9.other crop&value.
        q7_values=new ArrayList<>();
        // iscropplanting is set once any ticked crop has its quantity, and isblankplanting once
        // any ticked crop lacks it.
        boolean iscropplanting=false, isblankplanting=false;
        boolean isvalidplanting=false;
        boolean isvalidchilliplanting=false;

            // Chilli also sets its own flag, which only chooses the failure message below.
            if (chk_q7_chilli.isChecked()){
                if(!et_q7_chilli.getText().toString().trim().equals("")){
                    isvalidchilliplanting=true;
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("chilli",et_q7_chilli.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_chilli.setError("");
                }
            }
            if (chk_q7_cotton.isChecked()){
                if(!et_q7_cotton.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("cotton",et_q7_cotton.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_cotton.setError("");
                }
            }
            if(chk_q7_maize.isChecked()){
                if(!et_q7_maize.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("maize",et_q7_maize.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_maize.setError("");
                }
            }
            if (chk_q7_researchpaddy.isChecked()){
                if(!et_q7_researchpaddy.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("researchpaddy",et_q7_researchpaddy.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_researchpaddy.setError("");
                }
            }
            if (chk_q7_hybridpaddy.isChecked()){
                if(!et_q7_hybridpaddy.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("hybridpaddy",et_q7_hybridpaddy.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_hybridpaddy.setError("");
                }
            }
            if (chk_q7_okra.isChecked()){
                if(!et_q7_okra.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("okra",et_q7_okra.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_okra.setError("");
                }
            }
            if (chk_q7_tomato.isChecked()){
                if(!et_q7_tomato.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("tomato",et_q7_tomato.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_tomato.setError("");
                }
            }
            if (chk_q7_cauliflower.isChecked()){
                if(!et_q7_cauliflower.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("cauliflower",et_q7_cauliflower.getText().toString().trim()));
                }else{
                    isblankplanting=true;
                    et_q7_cauliflower.setError("");
                }
            }

            // The other crop requires a name, then an amount. Each miss shows its own alert and
            // blocks the question.
            if (chk_q7_othercrop.isChecked()){
                if(!et_q7_othercrop.getText().toString().trim().equals("")){
                    if(!et_q7_othervalue.getText().toString().trim().equals("")){
                        iscropplanting=true;
                    q7_values.add(new GeneralMaster(et_q7_othercrop.getText().toString().trim(),et_q7_othervalue.getText().toString().trim()));

                    }else{
                        isblankplanting=true;
                        showAlert("Please Enter Other Crop quantity for Question 7.");
                        et_q7_othervalue.setError("");
                    }
                }else{
                    showAlert("Please Enter Other Crop name for Question 7.");

                    isblankplanting=true;
                    et_q7_othercrop.setError("");
                }
            }
        // q7_values cannot be empty here, because the flag is set only when a crop is added.
        if(iscropplanting && !isblankplanting) {
            for (int i = 0; i < q7_values.size(); i++) {
                isvalidplanting = true;
                GeneralMaster generalMaster = q7_values.get(i);

                if (generalMaster.Desc()!=null&&generalMaster.Code()!=null) {
                    try {

                        JsonObject plantedobj = new JsonObject();
                        plantedobj.addProperty("SurveyId", 0);
                        plantedobj.addProperty("CropCode", generalMaster.Code());
                        // CropCode and CropName both hold the crop name, and AreaUnderCrop holds
                        // the typed amount.
                        plantedobj.addProperty("CropName", generalMaster.Code());
                        plantedobj.addProperty("AreaUnderCrop", generalMaster.Desc());
                        plantedobj.addProperty("CreatedBy", surveyUser);
                        cropPlantedModels.add(plantedobj);

                    } catch (Exception ex) {

                    }
                }
                Log.i("Values", generalMaster.Code() + " = " + generalMaster.Desc());
            }
        }else if(isvalidchilliplanting==false){
            showAlert("Chilli is must to select in Q.7 WHAT IS YOUR CROPPING PLAN FOR CY-2025?");
        }else{
            showAlert("Please Select Q.7 WHAT IS YOUR CROPPING PLAN FOR CY-2025?");
        }
        // False is also returned after a failure alert, because the loop did not run.
        return isvalidplanting;
    }catch (Exception e){
        return false;
    }
    }

    /*
     * Chilli survey activity: reason spinners for questions 8 and 9 and the
     * company, product and segment entry for question 10.
     */

	void initq8controles() {

		// The Q.8 pickers are found through the layout's q9 ids. They share one label, txt_lbl_q8,
		// which switches between the two questions.
		sp_q8_reason1 = findViewById(R.id.sp_q9_reason1);
		sp_q8_reason2 = findViewById(R.id.sp_q9_reason2);
		sp_q8_reason3 = findViewById(R.id.sp_q9_reason3);
		txt_lbl_q8 = findViewById(R.id.txt_lbl_q8);
		other_sp_q8_reason1 = findViewById(R.id.other_sp_q9_reason1);
		other_sp_q8_reason2 = findViewById(R.id.other_sp_q9_reason2);
		other_sp_q8_reason3 = findViewById(R.id.other_sp_q9_reason3);
		// Remembers non-prompt choices, and shows the free-text field only for a label equal to
		// other in lower case, such as OTHER.
		sp_q8_reason1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String value = adapterView.getSelectedItem().toString();

				if (!value.toLowerCase().trim().contains("select")) {
					q8_reason1 = new GeneralMaster("reason1", value);
				}
				// Only the OTHER entry shows the free-text box.
				if (value.toLowerCase().trim().equals("other")) {
					other_sp_q8_reason1.setVisibility(View.VISIBLE);
				} else {
					other_sp_q8_reason1.setVisibility(View.INVISIBLE);
				}
				// checkSelection skips labels containing other, so OTHER may appear in more than
				// one slot.
				checkSelection(sp_q8_reason1, sp_q8_reason2, sp_q8_reason3);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Reason 2 is stored only after reason 1 has been chosen. Picking the prompt clears it and
		// shows a hint toast.
		sp_q8_reason2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String value = adapterView.getSelectedItem().toString();

				if (value.toLowerCase().contains("select")) {
					Toast.makeText(context,"Please select reason 1",Toast.LENGTH_SHORT).show();
					q8_reason2 = null;
				} else {
					if (q8_reason1 != null) {
						q8_reason2 = new GeneralMaster("reason2", value);

						if (value.toLowerCase().trim().equals("other")) {
							other_sp_q8_reason2.setVisibility(View.VISIBLE);
						} else {
							other_sp_q8_reason2.setVisibility(View.INVISIBLE);
						}

					}
				}

				checkSelection(sp_q8_reason2, sp_q8_reason1, sp_q8_reason3);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q8_reason3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String value = adapterView.getSelectedItem().toString();
				// Reason 3 is stored only after reason 2; otherwise only a toast appears, and the
				// choice stays on screen.
				if (q8_reason2 != null) {
					if (!value.toLowerCase().trim().contains("select")) {
						q8_reason3 = new GeneralMaster("reason1", value);
					}
					if (value.toLowerCase().trim().equals("other")) {
						other_sp_q8_reason3.setVisibility(View.VISIBLE);
					} else {
						other_sp_q8_reason3.setVisibility(View.INVISIBLE);
					}
				} else {
					Toast.makeText(context,"Please select reason 3",Toast.LENGTH_SHORT).show();

				}

				checkSelection(sp_q8_reason3, sp_q8_reason1, sp_q8_reason2);


			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * Reads all three Q.8 reasons from the spinners. Each must be chosen, and an OTHER reason must
	 * have text, which is stored as, for example, Other- late rains. If a spinner has nothing
	 * selected, the null selection throws and the catch returns false without an alert.
	 */
	boolean getQuestion8() {
		try {
			if (sp_q8_reason1.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
				showAlert("Select Reason 1 for Q. 8 or 9");
				return false;
			}
			if (sp_q8_reason1.getSelectedItem().toString().trim().toLowerCase().equals("other")) {
				if (!other_sp_q8_reason1.getText().toString().trim().equals("")) {
					q8_reason1 = new GeneralMaster("reason1", "Other- " + other_sp_q8_reason1.getText().toString().trim());
				} else {
					showAlert("Please enter reason");
					other_sp_q8_reason1.setError("");
					return false;
				}
			} else {
				q8_reason1 = new GeneralMaster("reason1", sp_q8_reason1.getSelectedItem().toString());
			}
			if (sp_q8_reason2.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
				showAlert("Select Reason 2 for Q. 8 or 9");
				return false;
			}
			if (sp_q8_reason2.getSelectedItem().toString().trim().toLowerCase().equals("other")) {
				if (!other_sp_q8_reason2.getText().toString().trim().equals("")) {
					q8_reason2 = new GeneralMaster("reason2", "Other- " + other_sp_q8_reason2.getText().toString().trim());
				} else {
					showAlert("Please enter reason");
					other_sp_q8_reason2.setError("");
					return false;
				}
			} else {
				q8_reason2 = new GeneralMaster("reason2", sp_q8_reason2.getSelectedItem().toString());
			}
			if (sp_q8_reason3.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
				showAlert("Select Reason 3 for Q. 8 or 9");
				return false;
			}
			if (sp_q8_reason3.getSelectedItem().toString().trim().toLowerCase().equals("other")) {
				if (!other_sp_q8_reason3.getText().toString().trim().equals("")) {
					q8_reason3 = new GeneralMaster("reason3", "Other- " + other_sp_q8_reason3.getText().toString().trim());
				} else {
					showAlert("Please enter reason");
					other_sp_q8_reason3.setError("");
					return false;
				}
			} else {
				q8_reason3 = new GeneralMaster("reason3", sp_q8_reason3.getSelectedItem().toString());
			}

			if (q8_reason1 != null) {
				Log.d("q8 1", q8_reason1.Code() + " " + q8_reason1.Desc());
			}
			if (q8_reason2 != null) {
				Log.d("q8 2", q8_reason2.Code() + " " + q8_reason2.Desc());
			}

			if (q8_reason3 != null) {
				Log.d("q8 3", q8_reason3.Code() + " " + q8_reason3.Desc());
			}

			// Each reason was read from its spinner above, so a passing check always appends the row.
			if (q8_reason1 != null && q8_reason2 != null && q8_reason3 != null) {
				JsonObject maintainChilliModel = new JsonObject();
				// IncDecType comes from the Q.7 comparison. MaintainType and ReasonForMaintain are
				// fixed for this row, which sets it apart from the Q.15 rows added to the same
				// array.
				maintainChilliModel.addProperty("IncDecType", q8IncDecValues);
				maintainChilliModel.addProperty("MaintainType", "Acreages");
				maintainChilliModel.addProperty("ReasonForMaintain", "Chilli");
				maintainChilliModel.addProperty("Reason1", q8_reason1.Desc());
				maintainChilliModel.addProperty("Reason2", q8_reason2.Desc());
				maintainChilliModel.addProperty("Reason3", q8_reason3.Desc());
				maintainChilliModel.addProperty("CreatedBy", surveyUser);


				maintainChilliModels.add(maintainChilliModel);
			}
			Log.i("Model is", maintainChilliModels.toString());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Replaces all three Q.8 adapters with the increase list. Position 0 is the prompt, so each
	 * picker restarts with no choice.
	 */
	void bind_q8_increase() {
		sp_q8_reason1.setAdapter(null);
		sp_q8_reason2.setAdapter(null);
		sp_q8_reason3.setAdapter(null);
		txt_lbl_q8.setText("8. WHY ARE YOU MAINTAINING/INCREASING CHILLI ACREAGES IN 2025?");
		// Only the last entry, OTHER, opens a free-text field in the listeners.
		String[] arrayReason = new String[]{
				"Select REASONS FOR INCREASING CHILLL ACREAGES",
				"MINIMUM ASSURED YIELD/INCOME",
				"HIGH YIELD/INCOME",
				"HIGH MARKET RATE/PRICE",
				"HIGH DISEASE TOLERANCE HYBRID",
				"HIGH PEST TOLERANCE HYBRID ( SUCKING PEST, THRIPS )","LESS DISEASE ATTACK (ANTHRACNOSE, POWDERY MILDEW,LCV)",
				"WILT RESISTANCE HYBRID",
				"LESS LABOUR COST",
				"EASY TO MANAGE",
				"NO ALTERNATE CROP AVAILABLE",
				"OTHER"
		};
		adapter_q8_reason1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		sp_q8_reason1.setAdapter(adapter_q8_reason1);
		sp_q8_reason2.setAdapter(adapter_q8_reason2);
		sp_q8_reason3.setAdapter(adapter_q8_reason3);
	}

	/**
	 * Same as bind_q8_increase, but with the decrease list and the question 9 label.
	 */
	void bind_q8_decrease() {
		sp_q8_reason1.setAdapter(null);
		sp_q8_reason2.setAdapter(null);
		sp_q8_reason3.setAdapter(null);
		txt_lbl_q8.setText("9. WHY ARE YOU DECREASING CHILLI ACREAGES IN CY-2025?");
		String[] arrayReason = new String[]{
				"Select REASONS FOR DECREASING CHILLI ACREAGES",
				"HIGH THRIPS ATTACK",
				"HIGH SUCKING PEST DAMAGE",
				"HIGH DISEASE ATTACK (ANTHRACNOSE, POWDERY MILDEW, LCV)",
				"HIGER WILT IN PLANTS",
				"LOW MARKET RATES",
				"UNFAVOURABLE CLIMATE (HIGH RAINFALL)",
				"UNFAVOURABLE CLIMATE (LOW RAINFALL)",
				"ADVANTAGE IN OTHER CROP (COTTON, MAIZE, SOYBEAN, ETC)",
				"DIFFICULT TO MANAGE",
				"CROP LODGING",
				"OTHER"
		};
		adapter_q8_reason1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		sp_q8_reason1.setAdapter(adapter_q8_reason1);
		sp_q8_reason2.setAdapter(adapter_q8_reason2);
		sp_q8_reason3.setAdapter(adapter_q8_reason3);

	}

	void initq10controles() {
		// Wires Q.10. The company, product and segment pickers cascade, and the add button
		// validates one product and stores it in ChilliDASProductDetails under referenceId. It
		// then redraws the table and recomputes which Q.15 reason list applies. Nothing is kept in
		// memory; getQuestion10 reads the stored rows back.
		try {
			sp_q10_company = findViewById(R.id.sp_q10_company);
			sp_q10_product = findViewById(R.id.sp_q10_product);
			sp_q10_segment = findViewById(R.id.sp_q10_segment);
			other_sp_q10_company = findViewById(R.id.other_sp_q10_company);
			other_sp_q10_product = findViewById(R.id.other_sp_q10_product);
			other_sp_q10_segment = findViewById(R.id.other_sp_q10_segment);
			sp_q10_type = findViewById(R.id.sp_q10_type);
			et_q10_qty = findViewById(R.id.et_q10_qty);
			btn_q10_submit = findViewById(R.id.btn_q10_submit);
			tbl_q10 = findViewById(R.id.tbl_q10);
			// Initial company list: the prompt, OTHER, then every company from
			// DASChilliCompanyMaster.
			bindChillDASCompany(sp_q10_company, adapter_q10_company, "company", "value", "10");
			sp_q10_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

					GeneralMaster master = (GeneralMaster) adapterView.getSelectedItem();
					// The product list is looked up by the company's code. For the prompt or
					// OTHER, that leaves only the prompt and OTHER, unless a stored CompanyId
					// matches that text.
					bindChillDASCompany(sp_q10_product, adapter_q10_product, "product", master.Code(), "10");
					// OTHER shows all three free-text fields.
					if (master.Code().toLowerCase().trim().equals("other")) {
						other_sp_q10_company.setVisibility(View.VISIBLE);
						other_sp_q10_product.setVisibility(View.VISIBLE);
						other_sp_q10_segment.setVisibility(View.VISIBLE);
					} else {
						other_sp_q10_company.setVisibility(View.INVISIBLE);
						other_sp_q10_product.setVisibility(View.INVISIBLE);
						other_sp_q10_segment.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			// The segment list is looked up by product name, and OTHER here shows the product and
			// segment fields.
			sp_q10_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					GeneralMaster master = (GeneralMaster) adapterView.getSelectedItem();
					bindChillDASCompany(sp_q10_segment, adapter_q10_segment, "segment", master.Code(), "10");
					if (master.Code().toLowerCase().trim().equals("other")) {
						other_sp_q10_product.setVisibility(View.VISIBLE);
						other_sp_q10_segment.setVisibility(View.VISIBLE);
					} else {
						other_sp_q10_product.setVisibility(View.INVISIBLE);
						other_sp_q10_segment.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			sp_q10_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					GeneralMaster master = (GeneralMaster) adapterView.getSelectedItem();
					if (master.Code().toLowerCase().trim().equals("other")) {
						other_sp_q10_segment.setVisibility(View.VISIBLE);
					} else {
						other_sp_q10_segment.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			// Checks company, product, segment, type and quantity in that order, and any label
			// containing other needs its typed text. A listed name that merely contains those
			// letters, such as one ending in BROTHERS, also needs typed text.
			btn_q10_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GeneralMaster company = (GeneralMaster) sp_q10_company.getSelectedItem();
					GeneralMaster product = (GeneralMaster) sp_q10_product.getSelectedItem();
					GeneralMaster segment = (GeneralMaster) sp_q10_segment.getSelectedItem();
					// Debug toast of the product label.
					Toast.makeText(context,"Hii "+product.Desc().toLowerCase(),Toast.LENGTH_SHORT).show();
					String type = sp_q10_type.getSelectedItem().toString().trim();
					String qty = et_q10_qty.getText().toString().trim();
					if (company.Desc().toLowerCase().contains("select")) {
						showAlert("Please select Company");
						return;
					} else if (company.Desc().toLowerCase().contains("other")) {
						if (other_sp_q10_company.getText().toString().trim().equals("")) {
							other_sp_q10_company.setError("");
							showAlert("Please Enter Other Company");
							return;
						}
					}

					if (product.Desc().toLowerCase().contains("select")) {
						showAlert("Please select product");
						return;
					} else if (product.Desc().toLowerCase().contains("other")) {
						if (other_sp_q10_product.getText().toString().trim().equals("")) {
							other_sp_q10_product.setError("");
							showAlert("Please Enter Other product");
							return;
						}
					}


					if (segment.Desc().toLowerCase().contains("select")) {
						showAlert("Please select segment");
						return;
					} else if (segment.Desc().toLowerCase().contains("other")) {
						if (other_sp_q10_segment.getText().toString().trim().equals("")) {
							other_sp_q10_segment.setError("");
							showAlert("Please Enter Other segment");
							return;
						}
					}

					// Type options come from the layout, and the prompt is whichever entry
					// contains select.
					if (type.toLowerCase().contains("select")) {
						showAlert("Please select type");
						return;
					}
					// The quantity must be non-empty; its value is not checked here.
					if (qty.equals("")) {
						showAlert("Please enter quantity.");
						return;
					}
					// Typed text is appended after a space, so OTHER plus X gives OTHER X; listed
					// names get a trailing space instead.
					String comp_other_text = "";
					String prod_other_text = "";
					String seg_other_text = "";
					if (company.Desc().toLowerCase().contains("other")) {
						comp_other_text = other_sp_q10_company.getText().toString().trim();
					}
					if (product.Desc().toLowerCase().contains("other")) {
						prod_other_text = other_sp_q10_product.getText().toString().trim();
					}
					if (segment.Desc().toLowerCase().contains("other")) {
						seg_other_text = other_sp_q10_segment.getText().toString().trim();
					}
					// Stores row id 0 and question 10, with the code and name pairs, type,
					// quantity and referenceId.
					if (mDatabase.insertChillDASProductDetails("0",
							"10", company.Code(), company.Desc() + " " + comp_other_text,
							product.Code(), product.Desc() + " " + prod_other_text,
							segment.Code(), segment.Desc() + " " + seg_other_text,
							type, qty,referenceId)) {
						showAlert("product added");
						// Rebinding the company list puts it back at the prompt, which cascades to
						// reset product and segment as well.
						bindChillDASCompany(sp_q10_company, adapter_q10_company, "company", "value", "10");
						sp_q10_type.setSelection(0);
						et_q10_qty.setText("");
						// Refreshes the Q.15 product pickers so that a newly added product can be
						// chosen there.
						addQ15ProductList();
					} else {
						showAlert("Product not added");
					}
					// Runs even after a failed insert, and also rebuilds the Q.11 crop options
					// from the stored Q.10 rows.
					showTableData(tbl_q10, "10");

					// Privivan quantity for question 10 versus question 14 decides the question 15 reasons
					int cy2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='"+referenceId+"'),0) as privivanQty");
					int cy2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='"+referenceId+"'),0) as privivanQty");
					Log.i("Cy2024", " " + cy2024);
					Log.i("Cy2025", " " + cy2025);

					// Equal totals count as Increase, so with no matching rows at all (0 against
					// 0) the increase list applies. Passing null only updates whether the pickers
					// are enabled; the three reason pickers keep their items.
					if (cy2025 >= cy2024) {
						// Increase
						Toast.makeText(context,"Increase",Toast.LENGTH_SHORT).show();
						bind_q15_increase(null);
						q15_inc_desc="Increase";
					} else {
						// Decrease
						Toast.makeText(context,"Decrease",Toast.LENGTH_SHORT).show();
						bind_q15_decrese(null);
						q15_inc_desc="Decrease";
					}
				}
			});
		} catch (Exception ex) {
			Toast.makeText(context, "Error on Product Add.", Toast.LENGTH_SHORT).show();
		}
	}


    /**
     * Redraws a question's product table from the stored rows and, for question 10 or 12, rebuilds
     * the crop options of Q.11 or Q.13. Each row gets a Remove cell that, after confirmation,
     * deletes the row by Id and redraws. Q.12 tables omit the Type and Qty columns.
     */
    void showTableData(TableLayout tbl, String number) {
        try {

            // Crop options start with a Select prompt, and products are appended in query order.
            if (number.equals("10")) {
                sp_q11_crop1.setAdapter(null);
                sp_q11_crop2.setAdapter(null);
                sp_q11_crop3.setAdapter(null);

                q11_cdroplist = new ArrayList<>();
                q11_cdroplist.add(new GeneralMaster("Select", "Select"));

            }
            if (number.equals("12")) {
                sp_q13_crop1.setAdapter(null);
                sp_q13_crop2.setAdapter(null);
                sp_q13_crop3.setAdapter(null);

                q13_cdroplist = new ArrayList<>();
                q13_cdroplist.add(new GeneralMaster("Select", "Select"));


            }

            // q14_cdroplist is reset and filled only when the number is 13.
            if (number.equals("13")) {

                q14_cdroplist = new ArrayList<>();

            }

            tbl.removeAllViews();
            TableRow trow_h = new TableRow(context);
            TextView tv_company_h = makeTableRowWithText("Company", 20, 50, true);
            trow_h.addView(tv_company_h);


            TextView tv_product_h = makeTableRowWithText("Product", 20, 50, true);
            trow_h.addView(tv_product_h);


            TextView tv_segment_h = makeTableRowWithText("Segment", 20, 50, true);
            trow_h.addView(tv_segment_h);

            // The header columns must match the cells added per row below, including in the Q.12
            // case.
            if (!number.equals("12")) {

                TextView tv_seedlinpkt = makeTableRowWithText("Type", 20, 50, true);
                trow_h.addView(tv_seedlinpkt);


                TextView tv_seedlinpktqnt = makeTableRowWithText("Qty", 20, 50, true);
                trow_h.addView(tv_seedlinpktqnt);
            }

            TextView tv_action = makeTableRowWithText("Action", 20, 50, true);
            trow_h.addView(tv_action);
            tbl.addView(trow_h);



            // Both values are quoted through sqlEscapeString, so an apostrophe in referenceId
            // stays inside the literal.
            String GetRecordQuery = "select Id,Question,CompanyId,CompanyName," +
                    "ProducrId,ProductName,SegmentId,SegmentName," +
                    "Type,Qty,ReferenceNo from  ChilliDASProductDetails  where ReferenceNo=" + DatabaseUtils.sqlEscapeString(referenceId) + " and Question=" + DatabaseUtils.sqlEscapeString(number) + " ";

            // Each row comes back as a JSON object keyed by column name. toString() on a JSON
            // string includes its quotes, which the replace calls below strip.
            JsonArray data = mDatabase.getResultsVillageMeetingDetailsNew(GetRecordQuery);
            Log.i("Data", data.toString());

            for (int i = 0; i < data.size(); i++) {
                try {
                    JsonObject jobject = data.get(i).getAsJsonObject();
                    TableRow trow = new TableRow(context);


                    if (number.equals("10")) {
                        // The code is the product id and the description is the product name.
                        q11_cdroplist.add(new GeneralMaster(jobject.get("ProducrId").toString().replace("\"", ""), jobject.get("ProductName").toString().replace("\"", "")));

                    }

                    if (number.equals("12")) {
                        q13_cdroplist.add(new GeneralMaster(jobject.get("ProducrId").toString().replace("\"", ""), jobject.get("ProductName").toString().replace("\"", "")));

                    }

                    if (number.equals("13")) {
                        q14_cdroplist.add(new GeneralMaster(jobject.get("ProducrId").toString().replace("\"", ""), jobject.get("ProductName").toString().replace("\"", "")));

                    }


                    TextView tv_companyname = makeTableRowWithText(jobject.get("CompanyName").toString().replace("\"", ""), 25, 60, false);
                    trow.addView(tv_companyname);


                    TextView tv_productname = makeTableRowWithText(jobject.get("ProductName").toString().replace("\"", ""), 25, 60, false);
                    trow.addView(tv_productname);

                    TextView tv_segmentname = makeTableRowWithText(jobject.get("SegmentName").toString().replace("\"", ""), 25, 60, false);
                    trow.addView(tv_segmentname);

                    if (!number.equals("12")) {

                        TextView tv_seedlingpkt = makeTableRowWithText(jobject.get("Type").toString().replace("\"", ""), 25, 60, false);
                        trow.addView(tv_seedlingpkt);


                        TextView tv_seedlingpktqty = makeTableRowWithText(jobject.get("Qty").toString().replace("\"", ""), 25, 60, false);
                        trow.addView(tv_seedlingpktqty);
                    }


                    TextView remove = makeTableRowWithText("Remove", 25, 60, false);
                    remove.setTextColor(Color.RED);
                    remove.setPadding(5, 5, 5, 5);
                    // The database Id becomes the view id, so it must parse as an int; a failure
                    // lands in the row catch and the row is not added.
                    remove.setId(Integer.parseInt(jobject.get("Id").toString().replace("\"", "").trim()));


                    remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to remove product details?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    int id = v.getId();


                                    // The Id is an int read back from the view, so the statement
                                    // deletes only that row.
                                    String query = "Delete From ChilliDASProductDetails where Id=" + id;
                                    mDatabase.Updatedata(query);

                                    Toast.makeText(context, "Product Details Removed.", Toast.LENGTH_SHORT).show();

                                    // Redrawing also rebuilds the Q.11 or Q.13 options, dropping
                                    // the removed product.
                                    showTableData(tbl, number);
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
                    trow.addView(remove);

                    tbl.addView(trow);


                    // Adapters are rebuilt after each row and all share the growing list, so the
                    // last pass shows every product. With no stored rows this never runs, and the
                    // crop pickers keep the null adapter set above.
                    if (number.equals("10")) {
                        adaptor_sp_q11_crop1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q11_cdroplist);
                        adaptor_sp_q11_crop2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q11_cdroplist);
                        adaptor_sp_q11_crop3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q11_cdroplist);

                        sp_q11_crop1.setAdapter(adaptor_sp_q11_crop1);
                        sp_q11_crop2.setAdapter(adaptor_sp_q11_crop2);
                        sp_q11_crop3.setAdapter(adaptor_sp_q11_crop3);


                    }


                    if (number.equals("12")) {
                        adaptor_sp_q13_crop1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q13_cdroplist);
                        adaptor_sp_q13_crop2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q13_cdroplist);
                        adaptor_sp_q13_crop3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q13_cdroplist);

                        sp_q13_crop1.setAdapter(adaptor_sp_q13_crop1);
                        sp_q13_crop2.setAdapter(adaptor_sp_q13_crop2);
                        sp_q13_crop3.setAdapter(adaptor_sp_q13_crop3);

                    }

                } catch (Exception ex) {
                    // A failed row is reported and the loop continues with the next row.
                    try {
                        Toast.makeText(context, "Error 1" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.i("error 1 is", ex.getMessage());
                    } catch (Exception ex1) {
                        // reporting the row error failed: stop processing the remaining rows
                        Toast.makeText(context, "Error 2" + ex1.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.i("error 2 is", ex1.getMessage());
                        return;
                    }

                }
            }



        } catch (Exception ex) {
            // Failures outside the row loop are reported by toast only.
            Toast.makeText(context, "Error 2" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("error 2 is", ex.getMessage());
        }
    }







    /**
     * Copies the stored Q.10 rows for this referenceId into chilliProductUseModels, renaming the
     * columns to the payload's keys. Fails with an alert when none are stored.
     */
    boolean getQuestion10() {

        try {
            // PlanedYear is a literal that tags these rows apart from the Q.14 rows in the same
            // array, and CreatedBy is surveyUser quoted into the query.
            String GetRecordQuery = "select Id,Question,CompanyId,CompanyName as Company," +
                    "ProducrId,ProductName as Product,SegmentId,SegmentName as Segment," +
                    "Type as SeedlingPKT,Qty as Quantity,ReferenceNo,'2024' as PlanedYear," +
                    DatabaseUtils.sqlEscapeString(surveyUser) + " as CreatedBy from  ChilliDASProductDetails  " +
                    "where ReferenceNo=" + DatabaseUtils.sqlEscapeString(referenceId) + " and Question='10' ";

            JsonArray data = mDatabase.getResultsVillageMeetingDetailsNew(GetRecordQuery);

            for (int i = 0; i < data.size(); i++) {
                try {
                    JsonObject jobject = data.get(i).getAsJsonObject();
                    chilliProductUseModels.add(jobject);
                } catch (Exception ex) {

                }
            }

            if (data.size() == 0) {
                showAlert("Please add Q.10 WHICH CHILLI PRODUCTS DID YOU USE IN CY-2024?");
                return false;
            } else {
                return true;
            }


        } catch (Exception ex) {

        }


        return false;

    }




    /**
     * Fills a picker for Q.10, Q.12, Q.14 or Q.15 with prompt rows followed by the rows of a query
     * chosen by type. Questions 10, 12 and 14 share the same three queries. Q.15 lists the
     * distinct product names from this session's Q.10 and Q.14 rows that match the company
     * pattern. An unmatched type or question falls back to the zone query.
     */
    void bindChillDASCompany(Spinner spinner, ArrayAdapter<GeneralMaster> adapter, String type, String selectedvalue, String questionno) {
        String sql;
        String[] args = null;
        List<GeneralMaster> list;
        try {

            // Default query, used when no branch below replaces it.
            sql = "SELECT distinct Zone,Zone  FROM DASChilliLoginModel order by Zone asc  ";
            list = new ArrayList<GeneralMaster>();


            if (questionno.trim().equals("10")) {

                if (type.trim().equals("company"))
                {
                    list.add(new GeneralMaster("SELECT COMPANY", "SELECT COMPANY"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                    sql = "select CompanyId,CompanyName from DASChilliCompanyMaster";
                }


                if (type.trim().equals("product")) {
                    sql = "select distinct ProductName,ProductName from DASChilliProduct where " +
                            "lower(CompanyId)=?";
                    // Lower-casing both sides makes the match case-insensitive.
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));

                }

                if (type.trim().equals("segment"))
                {
                    sql = "select  distinct  Segment,Segment from DASChilliProduct where" +
                            " lower(ProductName)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT SEGMENT", "SELECT SEGMENT"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }
            }



            if (questionno.trim().equals("12")) {

                if (type.trim().equals("company"))
                {
                    list.add(new GeneralMaster("SELECT COMPANY", "SELECT COMPANY"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                    sql = "select CompanyId,CompanyName from DASChilliCompanyMaster";
                }


                if (type.trim().equals("product")) {
                    sql = "select distinct ProductName,ProductName from DASChilliProduct where " +
                            "lower(CompanyId)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));

                }

                if (type.trim().equals("segment"))
                {
                    sql = "select  distinct  Segment,Segment from DASChilliProduct where" +
                            " lower(ProductName)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT SEGMENT", "SELECT SEGMENT"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }
            }


            if (questionno.trim().equals("14")) {
                if (type.trim().equals("company"))
                {
                    list.add(new GeneralMaster("SELECT COMPANY", "SELECT COMPANY"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                    sql = "select CompanyId,CompanyName from DASChilliCompanyMaster";
                }


                if (type.trim().equals("product")) {
                    sql = "select distinct ProductName,ProductName from DASChilliProduct where " +
                            "lower(CompanyId)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }

                if (type.trim().equals("segment"))
                {
                    sql = "select  distinct  Segment,Segment from DASChilliProduct where" +
                            " lower(ProductName)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT SEGMENT", "SELECT SEGMENT"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }

            }



            // Only the prompt comes before these names, with no OTHER, and selectedvalue is not
            // used; the key is referenceId.
            if (questionno.trim().equals("15")) {

                if (type.trim().equals("product"))
                {
                    sql = "select distinct trim(ProductName),trim(ProductName)  from ChilliDASProductDetails " +
                            "where ReferenceNo=? and Question in (10,14) and upper(CompanyName) like '%PRIVIVAN%'";
                    args = new String[]{referenceId};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                }


            }

            // The adapter is cleared first, and a failure ends the method without touching the
            // list.
            try {
                spinner.setAdapter(null);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        } catch (Exception ex) {
            // invalid arguments: leave the spinner untouched
            return;
        }

        try {
            SQLiteDatabase db = mDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The first column becomes the code and the upper-cased second column the
                // description.
                list.add(new GeneralMaster(cursor.getString(0), cursor.getString(1).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();

            adapter = new ArrayAdapter(this,  android.R.layout.simple_spinner_dropdown_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    void initq12controles() {
        // Wires Q.12 like Q.10, but stores type NA and quantity 0, so Q.12 rows never add to the
        // quantity sums. Choosing OTHER as the company shows only the company text field here.
        try {
            //PRODUCT NAME
            sp_q12_company = findViewById(R.id.sp_q12_company);
            sp_q12_product = findViewById(R.id.sp_q12_product);
            sp_q12_segment = findViewById(R.id.sp_q12_segment);
            other_sp_q12_company = findViewById(R.id.other_sp_q12_company);
            other_sp_q12_product = findViewById(R.id.other_sp_q12_product);
            other_sp_q12_segment = findViewById(R.id.other_sp_q12_segment);

            sp_q12_type = findViewById(R.id.sp_q12_type);
            et_q12_qty = findViewById(R.id.et_q12_qty);
            btn_q12_submit = findViewById(R.id.btn_q12_submit);
            tbl_q12 = findViewById(R.id.tbl_q12);

            bindChillDASCompany(sp_q12_company, adapter_q12_company, "company", "value", "12");

            sp_q12_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    bindChillDASCompany(sp_q12_product, adapter_q12_product, "product", item.Code(), "12");
                    // Only the company free-text field is toggled here; product and segment have
                    // their own listeners.
                    if (item.Code().toLowerCase().trim().equals("other"))
                        other_sp_q12_company.setVisibility(View.VISIBLE);
                    else
                        other_sp_q12_company.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q12_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    if (item.Code().toLowerCase().trim().equals("other"))
                        other_sp_q12_product.setVisibility(View.VISIBLE);
                    else
                        other_sp_q12_product.setVisibility(View.INVISIBLE);
                    bindChillDASCompany(sp_q12_segment, adapter_q12_segment, "segment", item.Code(), "12");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q12_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    if (item.Code().toLowerCase().trim().equals("other"))
                        other_sp_q12_segment.setVisibility(View.VISIBLE);
                    else
                        other_sp_q12_segment.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Checks company, product and segment, and any label containing other needs its typed
            // text; type and quantity are not checked.
            btn_q12_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralMaster company = (GeneralMaster) sp_q12_company.getSelectedItem();
                    GeneralMaster product = (GeneralMaster) sp_q12_product.getSelectedItem();
                    GeneralMaster segment = (GeneralMaster) sp_q12_segment.getSelectedItem();

                    if (company.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Company");
                        return;
                    }
                    if (company.Desc().toLowerCase().contains("other")
                            && other_sp_q12_company.getText().toString().trim().equals("")) {
                        other_sp_q12_company.setError("");
                        showAlert("Please Enter Other Company");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Product");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("other")
                            && other_sp_q12_product.getText().toString().trim().equals("")) {
                        other_sp_q12_product.setError("");
                        showAlert("Please Enter Other Product");
                        return;
                    }

                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select product");
                        return;
                    }

                    if (segment.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select segment");
                        return;
                    }
                    if (segment.Desc().toLowerCase().contains("other")
                            && other_sp_q12_segment.getText().toString().trim().equals("")) {
                        other_sp_q12_segment.setError("");
                        showAlert("Please Enter Other Segment");
                        return;
                    }

                    String other_company = "";
                    String other_product = "";
                    String other_segment = "";
                    if (company.Desc().toLowerCase().contains("other"))
                        other_company = other_sp_q12_company.getText().toString().trim();
                    if (product.Desc().toLowerCase().contains("other"))
                        other_product = other_sp_q12_product.getText().toString().trim();
                    if (segment.Desc().toLowerCase().contains("other"))
                        other_segment = other_sp_q12_segment.getText().toString().trim();


                    // Type and quantity are stored as NA and 0, whatever the screen shows.
                    if (mDatabase.insertChillDASProductDetails("0",
                            "12",
                            company.Code(), company.Desc() + " " + other_company,
                            product.Code(), product.Desc() + " " + other_product,
                            segment.Code(), segment.Desc() + " " + other_segment,
                            "NA", "0", referenceId)

                    ) {
                        // Resets the company list, which cascades product and segment back to
                        // their prompts. Type and quantity are cleared even though they are not
                        // stored.
                        showAlert("product added");
                        bindChillDASCompany(sp_q12_company, adapter_q12_company, "company", "value", "12");
                        sp_q12_type.setSelection(0);
                        et_q12_qty.setText("");

                    } else {
                        showAlert("Product not added");
                    }
                    // Also rebuilds the Q.13 crop options from the stored Q.12 rows.
                    showTableData(tbl_q12, "12");
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Copies the stored Q.12 rows into productPerformingModels, and fails with an alert when none
     * exist.
     */
    boolean getQuestion12() {
        try {
            // Uses the same column aliases as Q.10, so every product section has the same keys.
            String query = "select Id,Question,CompanyId,CompanyName as Company,ProducrId,ProductName as Product,SegmentId,SegmentName as Segment,Type as SeedlingPKT,Qty as Quantity,ReferenceNo," +
                    "'2024' as PlanedYear,'" + surveyUser + "' as CreatedBy" +
                    " from  ChilliDASProductDetails  where ReferenceNo='" + referenceId + "' and Question='12' ";
            JsonArray jObjdetails = mDatabase.getResultsVillageMeetingDetailsNew(query);
            for (int i = 0; i < jObjdetails.size(); i++) {
                try {
                    JsonObject jEntity = jObjdetails.get(i).getAsJsonObject();
                    productPerformingModels.add(jEntity);
                } catch (Exception e) {

                }
            }

            if (jObjdetails.size() == 0) {
                showAlert("Please Add at least one product in Q.12 WHICH OTHER/NEW CHILLI PRODUCTS ARE PERFORMING BETTER IN YOUR VILLAGE IN CY-2024? ");
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    void initq14controles() {
        // Wires Q.14 exactly like Q.10, storing rows under question 14; its table does not feed
        // any crop list.
        try {
            //PRODUCT NAME
            sp_q14_company = findViewById(R.id.sp_q14_company);
            sp_q14_product = findViewById(R.id.sp_q14_product);
            sp_q14_segment = findViewById(R.id.sp_q14_segment);
            other_sp_q14_company = findViewById(R.id.other_sp_q14_company);
            other_sp_q14_product = findViewById(R.id.other_sp_q14_product);
            other_sp_q14_segment = findViewById(R.id.other_sp_q14_segment);

            sp_q14_type = findViewById(R.id.sp_q14_type);
            et_q14_qty = findViewById(R.id.et_q14_qty);
            btn_q14_submit = findViewById(R.id.btn_q14_submit);
            tbl_q14 = findViewById(R.id.tbl_q14);

            bindChillDASCompany(sp_q14_company, adapter_q14_company, "company", "value", "14");

            sp_q14_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    bindChillDASCompany(sp_q14_product, adapter_q14_product, "product", item.Code(), "14");
                    if (item.Code().toLowerCase().equals("other"))
                        other_sp_q14_company.setVisibility(View.VISIBLE);
                    else
                        other_sp_q14_company.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q14_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    bindChillDASCompany(sp_q14_segment, adapter_q14_segment, "segment", item.Code(), "14");
                    if (item.Code().toLowerCase().equals("other"))
                        other_sp_q14_product.setVisibility(View.VISIBLE);
                    else
                        other_sp_q14_product.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q14_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    if (item.Code().toLowerCase().equals("other"))
                        other_sp_q14_segment.setVisibility(View.VISIBLE);
                    else
                        other_sp_q14_segment.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Same checks and storage as the Q.10 button, followed by the same update of the Q.15
            // direction.
            btn_q14_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralMaster company = (GeneralMaster) sp_q14_company.getSelectedItem();
                    GeneralMaster product = (GeneralMaster) sp_q14_product.getSelectedItem();
                    GeneralMaster segment = (GeneralMaster) sp_q14_segment.getSelectedItem();
                    String type = sp_q14_type.getSelectedItem().toString().trim();
                    String qty = et_q14_qty.getText().toString().trim();

                    if (company.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Company");
                        return;
                    }
                    if (company.Desc().toLowerCase().contains("other")
                            && other_sp_q14_company.getText().toString().trim().equals("")) {
                        other_sp_q14_company.setError("");
                        showAlert("Please Enter Other Company");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Product");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("other")
                            && other_sp_q14_product.getText().toString().trim().equals("")) {
                        other_sp_q14_product.setError("");
                        showAlert("Please Enter Other Product");
                        return;
                    }

                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select product");
                        return;
                    }

                    if (segment.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select segment");
                        return;
                    }
                    if (segment.Desc().toLowerCase().contains("other")
                            && other_sp_q14_segment.getText().toString().trim().equals("")) {
                        other_sp_q14_segment.setError("");
                        showAlert("Please Enter Other Segment");
                        return;
                    }


                    if (type.toLowerCase().contains("select")) {
                        showAlert("Please select type");
                        return;
                    }

                    if (qty.equals("")) {
                        showAlert("Please enter quantity.");
                        return;
                    }

                    String other_company = "";
                    String other_product = "";
                    String other_segment = "";
                    if (company.Desc().toLowerCase().contains("other"))
                        other_company = other_sp_q14_company.getText().toString().trim();
                    if (product.Desc().toLowerCase().contains("other"))
                        other_product = other_sp_q14_product.getText().toString().trim();
                    if (segment.Desc().toLowerCase().contains("other"))
                        other_segment = other_sp_q14_segment.getText().toString().trim();


                    if (mDatabase.insertChillDASProductDetails("0",
                            "14",
                            company.Code(), company.Desc() + " " + other_company,
                            product.Code(), product.Desc() + " " + other_product,
                            segment.Code(), segment.Desc() + " " + other_segment,
                            type, qty, referenceId)

                    ) {
                        showAlert("Product added");
                        bindChillDASCompany(sp_q14_company, adapter_q14_company, "company", "value", "14");
                        sp_q14_type.setSelection(0);
                        et_q14_qty.setText("");
                        addQ15ProductList();
                    } else {
                        showAlert("Product not added");
                    }
                    // showTableData rebuilds no crop list for question 14.
                    showTableData(tbl_q14, "14");

                    int cy2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                    int cy2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");

                    Log.i("Cy2024", " " + cy2024);
                    Log.i("Cy2025", " " + cy2025);

                    // Equal totals count as Increase, as in the Q.10 button.
                    if (cy2025 >= cy2024) {
                        Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                        bind_q15_increase(null);
                        q15_inc_desc="Increase";
                    } else {
                        Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                        bind_q15_decrese(null);
                        q15_inc_desc="Decrease";
                    }


                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Rebinds all three Q.15 product pickers, which resets any product already chosen there.
     */
    void addQ15ProductList() {
        bindChillDASCompany(sp_q15_product1, adapter_q15_product, "product", "value", "15");
        bindChillDASCompany(sp_q15_product2, adapter_q15_product, "product", "value", "15");
        bindChillDASCompany(sp_q15_product3, adapter_q15_product, "product", "value", "15");


    }

    /**
     * Appends the stored Q.14 rows to the same array as Q.10; the PlanedYear literal is what tells
     * the two sets apart.
     */
    boolean getQuestion14() {
        try {
            String query = "select Id,Question,CompanyId,CompanyName as Company,ProducrId,ProductName as Product,SegmentId,SegmentName as Segment,Type as SeedlingPKT,Qty as Quantity,ReferenceNo," +
                    "'2025' as PlanedYear,'" + surveyUser + "' as CreatedBy" +
                    " from  ChilliDASProductDetails  where ReferenceNo='" + referenceId + "' and Question='14' ";
            JsonArray jObjdetails = mDatabase.getResultsVillageMeetingDetailsNew(query);
            for (int i = 0; i < jObjdetails.size(); i++) {
                try {
                    JsonObject jEntity = jObjdetails.get(i).getAsJsonObject();
                    chilliProductUseModels.add(jEntity);
                } catch (Exception e) {

                }
            }

            if (jObjdetails.size() == 0) {
                showAlert("Please Add at least one product in Q.14 WHICH CHILLI PRODUCTS HAVE YOU PLANNED/PLANNING TO USE IN CY-2025? ");
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
    //---------------------- Question 12 & 14 ----------------------


    void initq13controles() {
        // Q.13 crops come from the stored Q.12 products through showTableData. Each crop has a
        // multi-select reason picker with an optional free-text field.
        sp_q13_crop1 = findViewById(R.id.sp_q13_crop1);
        sp_q13_crop2 = findViewById(R.id.sp_q13_crop2);
        sp_q13_crop3 = findViewById(R.id.sp_q13_crop3);

        sp_q13_reason11 = findViewById(R.id.sp_q13_reason11);
        sp_q13_reason21 = findViewById(R.id.sp_q13_reason21);
        sp_q13_reason31 = findViewById(R.id.sp_q13_reason31);
        other_sp_q13_reason11 = findViewById(R.id.other_sp_q13_reason11);
        other_sp_q13_reason21 = findViewById(R.id.other_sp_q13_reason21);
        other_sp_q13_reason31 = findViewById(R.id.other_sp_q13_reason31);

        // Loads the reason list into all three pickers before any of their listeners are set.
        bind_q13_reason();

        sp_q13_crop1.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position,
                            long id)
                    {
                        String question=parent.getSelectedItem().toString();
                        // The crop is stored only when it is not the "Select" placeholder.
                        // Reselecting the placeholder keeps the previous crop name in q13_q1value.
                        if(!question.toLowerCase().contains("select")) {
                            q13_q1value.setQuestion(question);
                            Toast.makeText(context, " First "+question, Toast.LENGTH_SHORT).show();
                        }
                        checkSelection(sp_q13_crop1, sp_q13_crop2, sp_q13_crop3);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {

                    }
                });

        // Crop 2 and crop 3 store their names the same way, without the completion gating used in
        // Q.4 and Q.11.
        sp_q13_crop2.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position,
                            long id)
                    {
                        String question=parent.getSelectedItem().toString();

                        if(!question.toLowerCase().contains("select")) {
                            q13_q2value.setQuestion(question);
                            Toast.makeText(context, " Second "+question, Toast.LENGTH_SHORT).show();
                        }
                        checkSelection(sp_q13_crop2, sp_q13_crop1, sp_q13_crop3);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {

                    }
                });


        sp_q13_crop3.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position,
                            long id)
                    {
                        String question=parent.getSelectedItem().toString();

                        if(!question.toLowerCase().contains("select")) {
                            q13_q3value.setQuestion(question);
                        }
                        checkSelection(sp_q13_crop3, sp_q13_crop1, sp_q13_crop2);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {

                    }
                });
    }


    /**
     * Adds one productLikeReasonModels row per picked Q.13 crop. Unpicked crops are skipped, so a
     * Q.13 with no crop picked passes with no rows. A reason picker still holding index 0 fails,
     * and OTHERS needs its typed text.
     */
    boolean getQuestion13() {
        try {
            Log.i("Selected Values", sp_q13_reason11.getSelectedStrings().toString().trim());
            if (!sp_q13_crop1.getSelectedItem().toString().toLowerCase().contains("select")) {
                // Index 0 is the Select prompt, so any selection that still includes it counts as
                // unanswered.
                if (sp_q13_reason11.getSelectedIndices().contains(0)) {
                    showAlert("Please select crop1 reason in Q.13");
                    return false;
                } else {
                    String reason = "";
                    // OTHERS is matched exactly as it is listed in bind_q13_reason.
                    if (sp_q13_reason11.getSelectedStrings().contains("OTHERS")) {
                        if (other_sp_q13_reason11.getText().toString().trim().equals("")) {
                            showAlert("Please enter other reason in Q.13");
                            other_sp_q13_reason11.setError("");
                            return false;
                        } else
                            reason = "Other- " + other_sp_q13_reason11.getText().toString().trim();
                    }

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Reason", q13_q1value.getQuestion());
                    // The typed-other prefix, a space, and the selected strings with the bracket
                    // characters removed. For example, HIGH YIELD and OTHERS with the text dry
                    // give Other- dry HIGH YIELD, OTHERS, and without OTHERS the value starts with
                    // a space.
                    jsonObject.addProperty("Reason1", reason + " " + sp_q13_reason11.getSelectedStrings().toString().trim().replace("[", "").replace("]", ""));
                    jsonObject.addProperty("Reason2", "");
                    jsonObject.addProperty("Reason3", "");
                    jsonObject.addProperty("CreatedBy", surveyUser);
                    productLikeReasonModels.add(jsonObject);

                }
            }


            if (!sp_q13_crop2.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q13_reason21.getSelectedIndices().contains(0)) {
                    showAlert("Please select crop2 reason in Q.13");
                    return false;
                } else {
                    String reason = "";
                    if (sp_q13_reason21.getSelectedStrings().contains("OTHERS")) {
                        if (other_sp_q13_reason21.getText().toString().trim().equals("")) {
                            showAlert("Please enter other reason in Q.13");
                            other_sp_q13_reason21.setError("");
                            return false;
                        } else
                            reason = "Other- " + other_sp_q13_reason21.getText().toString().trim();
                    }

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Reason", q13_q2value.getQuestion());
                    jsonObject.addProperty("Reason1", reason + " " + sp_q13_reason21.getSelectedStrings().toString().trim().replace("[", "").replace("]", ""));
                    jsonObject.addProperty("Reason2", "");
                    jsonObject.addProperty("Reason3", "");
                    jsonObject.addProperty("CreatedBy", surveyUser);
                    productLikeReasonModels.add(jsonObject);

                }
            }

            if (!sp_q13_crop3.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q13_reason31.getSelectedIndices().contains(0)) {
                    showAlert("Please select crop3 reason in Q.13");
                    return false;
                } else {
                    String reason = "";
                    if (sp_q13_reason31.getSelectedStrings().contains("OTHERS")) {
                        if (other_sp_q13_reason31.getText().toString().trim().equals("")) {
                            showAlert("Please enter other reason in Q.13");
                            other_sp_q13_reason31.setError("");
                            return false;
                        } else
                            reason = "Other- " + other_sp_q13_reason31.getText().toString().trim();
                    }

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Reason", q13_q3value.getQuestion());
                    jsonObject.addProperty("Reason1", reason + " " + sp_q13_reason31.getSelectedStrings().toString().trim().replace("[", "").replace("]", ""));
                    jsonObject.addProperty("Reason2", "");
                    jsonObject.addProperty("Reason3", "");
                    jsonObject.addProperty("CreatedBy", surveyUser);
                    productLikeReasonModels.add(jsonObject);

                }
            }

            Log.i("Model is ", productLikeReasonModels.toString());

        } catch (Exception ex) {
            return false;
        }
        // Also reached when no crop was picked at all.
        return true;
    }

    /**
     * Sets the same reason list on all three Q.13 pickers, each starting on index 0. A picker's
     * free-text field is shown whenever its selection includes OTHERS.
     */
    void bind_q13_reason() {
        final String[] reason = {"Select ", "HIGH YIELD", "HIGH MARKET RATE or PRICE", "HIGH THRIPS TOLERANCE HYBRID", "HIGH SUCKING PEST TOLERANCE HYBRID", "LESS DISEASE ATTACK (LCV, ANTHRACNOS, POWDERY MILDEW)", "ERECT or SEMI-ERECT NOT SPREADING OPEN PLANT TYPE", "EARLYNESS OF FRUIT", "COLOUR RETENTION OF DRY PRODUCT", "HIGH LEVEL OF PUNGENCY OF DRY PRODUCT", "HIGH RECOVERY PERCENTAGE", "SUITABLE FOR HIGH RAINFALL", "SUITABLE FOR LOW RAINFALL", "GOOD ADAPTABILITY", "OTHERS", "NONE"};

        sp_q13_reason11.setItems(reason);
        sp_q13_reason11.hasNoneOption(true);
        sp_q13_reason11.setSelection(new int[]{0}); // setting by default index 0

        sp_q13_reason21.setItems(reason);
        sp_q13_reason21.hasNoneOption(true);
        sp_q13_reason21.setSelection(new int[]{0}); // setting by default index 0

        sp_q13_reason31.setItems(reason);
        sp_q13_reason31.hasNoneOption(true);
        sp_q13_reason31.setSelection(new int[]{0}); // setting by default index 0

        sp_q13_reason11.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int pos) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices1 ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q13_reason11.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q13_reason11.setVisibility(View.INVISIBLE);
                }
            }
        });

        sp_q13_reason21.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int pos) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices2 ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q13_reason21.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q13_reason21.setVisibility(View.INVISIBLE);
                }
            }
        });

        sp_q13_reason31.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int pos) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices3 ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings3 ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q13_reason31.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q13_reason31.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    //region DAS- Question 11-

    void initq11controles() {

        // Finds the Q.11 views. Crops come from the stored Q.10 products. As in Q.4, crop 2 and
        // crop 3 are gated on the previous crop's third reason, and each reason on the one before
        // it.
        sp_q11_crop1 = findViewById(R.id.sp_q11_crop1);
        sp_q11_crop2 = findViewById(R.id.sp_q11_crop2);
        sp_q11_crop3 = findViewById(R.id.sp_q11_crop3);

        sp_q11_reason11 = findViewById(R.id.sp_q11_reason11);
        sp_q11_reason12 = findViewById(R.id.sp_q11_reason12);
        sp_q11_reason13 = findViewById(R.id.sp_q11_reason13);

        sp_q11_reason21 = findViewById(R.id.sp_q11_reason21);
        sp_q11_reason22 = findViewById(R.id.sp_q11_reason22);
        sp_q11_reason23 = findViewById(R.id.sp_q11_reason23);

        sp_q11_reason31 = findViewById(R.id.sp_q11_reason31);
        sp_q11_reason32 = findViewById(R.id.sp_q11_reason32);
        sp_q11_reason33 = findViewById(R.id.sp_q11_reason33);

        other_sp_q11_reason11 = findViewById(R.id.other_sp_q11_reason11);
        other_sp_q11_reason12 = findViewById(R.id.other_sp_q11_reason12);
        other_sp_q11_reason13 = findViewById(R.id.other_sp_q11_reason13);

        other_sp_q11_reason21 = findViewById(R.id.other_sp_q11_reason21);
        other_sp_q11_reason22 = findViewById(R.id.other_sp_q11_reason22);
        other_sp_q11_reason23 = findViewById(R.id.other_sp_q11_reason23);

        other_sp_q11_reason31 = findViewById(R.id.other_sp_q11_reason31);
        other_sp_q11_reason32 = findViewById(R.id.other_sp_q11_reason32);
        other_sp_q11_reason33 = findViewById(R.id.other_sp_q11_reason33);

        // Any label containing select clears crop 1; otherwise the label is stored.
        sp_q11_crop1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().contains("select")){
                    q11_q1value.setQuestion(null);
                }else {
                    q11_q1value.setQuestion(value);
                    Toast.makeText(context," First "+value,Toast.LENGTH_SHORT).show();
                }
                checkSelection(sp_q11_crop1,sp_q11_crop2,sp_q11_crop3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_q11_crop2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().contains("select")){
                    q11_q2value.setQuestion(null);
                }else {
                    // Unlike Q.4, a blocked choice is only reset here. The reset re-enters this
                    // listener with the prompt, which then clears q11_q2value's crop.
                    if (q11_q1value.getReason3() != null) {
                        q11_q2value.setQuestion(value);
                        Toast.makeText(context," Second "+value,Toast.LENGTH_SHORT).show();
                    }else{
                        sp_q11_crop2.setSelection(0);
                        showAlert("Please complete first crop.");
                    }

                }

                checkSelection(sp_q11_crop2,sp_q11_crop1,sp_q11_crop3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_q11_crop3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();

                // Any label without "select" goes through the completion check for crop 2.
                if (value.toLowerCase().contains("select")){
                    q11_q3value.setQuestion(null);
                }
                else {

                    Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();

                    // Crop 3 requires crop 2's third reason.
                    if (q11_q2value.getReason3() != null){

                        q11_q3value.setQuestion(value);
                        Toast.makeText(context," Second "+value,Toast.LENGTH_SHORT).show();
                    }else {

                        sp_q11_crop3.setSelection(0);
                        showAlert("Please complete second crop.");
                    }

                }
                checkSelection(sp_q11_crop3,sp_q11_crop1,sp_q11_crop2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set onItemSelectedListener reason 1 for crop 1
        sp_q11_reason11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                // Only an exact select reason label, in lower case, clears the value.
                if (value.toLowerCase().equals("select reason")){
                    q11_q1value.setReason1(null);
                }
                else {

                    if (q11_q1value.getQuestion() != null){

                        q11_q1value.setReason1(value);

                        // Unlike Q.4, the free-text field opens only for a label exactly equal to
                        // others, not for one that merely contains it.
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason11.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason11.setVisibility(View.INVISIBLE);
                        }

                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The reset re-enters this listener with the prompt, which leaves Reason1
                        // unset.
                        sp_q11_reason11.setSelection(0);
                        showAlert("Please select crop 1.");
                    }
                }
                // Prevents the same reason from being chosen twice for one crop.
                checkSelection(sp_q11_reason11,sp_q11_reason12,sp_q11_reason13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set onItemSelectedListener reason 2 for crop 1
        sp_q11_reason12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q1value.setReason2(null);
                }
                else {

                    if (q11_q1value.getReason1() != null){

                        q11_q1value.setReason2(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason12.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason12.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason12.setSelection(0);
                        showAlert("Please select reason 1.");
                    }
                }
                checkSelection(sp_q11_reason12,sp_q11_reason11,sp_q11_reason13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set onItemSelectedListener reason 3 for crop 1
        sp_q11_reason13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q1value.setReason3(null);
                }
                else {

                    if (q11_q1value.getReason2() != null){

                        q11_q1value.setReason3(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason13.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason13.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason13.setSelection(0);
                        showAlert("Please select reason 2.");
                    }
                }
                checkSelection(sp_q11_reason13,sp_q11_reason11,sp_q11_reason12);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set on item selected for first reason of crop 2
        sp_q11_reason21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q2value.setReason1(null);
                }
                else {

                    if (q11_q2value.getQuestion() != null){

                        q11_q2value.setReason1(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason21.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason21.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason21.setSelection(0);
                        showAlert("Please select crop 2.");
                    }
                }
                checkSelection(sp_q11_reason21,sp_q11_reason22,sp_q11_reason23);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set on item selected for second reason of crop 2
        sp_q11_reason22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q2value.setReason2(null);
                }
                else {

                    if (q11_q2value.getReason1() != null){

                        q11_q2value.setReason2(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason22.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason22.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason22.setSelection(0);
                        showAlert("Please select first reason.");
                    }
                }
                checkSelection(sp_q11_reason22,sp_q11_reason21,sp_q11_reason23);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set on item selected for third reason of crop 2
        sp_q11_reason23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q2value.setReason3(null);
                }
                else {

                    if (q11_q2value.getReason2() != null){

                        q11_q2value.setReason3(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason23.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason23.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason23.setSelection(0);
                        showAlert("Please select second reason.");
                    }
                }
                checkSelection(sp_q11_reason23,sp_q11_reason21,sp_q11_reason22);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set on item selected for first reason of crop 3
        sp_q11_reason31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q3value.setReason1(null);
                }
                else {

                    if (q11_q3value.getQuestion() != null){

                        q11_q3value.setReason1(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason31.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason31.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason31.setSelection(0);
                        showAlert("Please select crop 3.");
                    }
                }
                checkSelection(sp_q11_reason31,sp_q11_reason32,sp_q11_reason33);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set on item selected for second reason of crop 3
        sp_q11_reason32.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q3value.setReason2(null);
                }
                else {

                    if (q11_q3value.getReason1() != null){

                        q11_q3value.setReason2(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason32.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason32.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason32.setSelection(0);
                        showAlert("Please select first reason");
                    }
                }
                checkSelection(sp_q11_reason32,sp_q11_reason31,sp_q11_reason33);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set on item selected for third reason of crop 3
        sp_q11_reason33.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getSelectedItem().toString();
                if (value.toLowerCase().equals("select reason")){
                    q11_q3value.setReason3(null);
                }
                else {

                    if (q11_q3value.getReason2() != null){

                        q11_q3value.setReason3(value);
                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason33.setVisibility(View.VISIBLE);
                        }
                        else {
                            other_sp_q11_reason33.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        sp_q11_reason33.setSelection(0);
                        showAlert("Please select second reason.");
                    }
                }
                checkSelection(sp_q11_reason33,sp_q11_reason31,sp_q11_reason32);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //endregion




    boolean getQuestion11() {
        // Checks Q.11 from the spinners. Crop 1 and its three reasons are required, crop 2 and
        // crop 3 are checked only when picked, and an OTHERS reason needs its text. addJson11 then
        // adds a row for each model whose crop and reasons are all set.
        try {

            //*****************first Crop Details**********************//
            if (sp_q11_crop1.getSelectedItem().toString().trim().toLowerCase().equals("select")) {
                // Crop 1 is required, and only the exact Select prompt from showTableData fails
                // this check.
                showAlert("Please select at least one reason fot Q. 11");
                return false;
            }
            if (sp_q11_reason11.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select 1st product reason 1 for Q. 11");
                return false;
            } else {
                if (sp_q11_reason11.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q11_reason11.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 1 of Q.11");
                        other_sp_q11_reason11.setError("");
                        return false;
                    } else {
                        // For example, OTHERS with the text late rains stores others  late rains,
                        // with two spaces.
                        q11_q1value.setReason1(sp_q11_reason11.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason11.getText().toString().trim());
                    }
                }
            }
            if (sp_q11_reason12.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select 1st product reason 2 for Q. 11");
                return false;
            } else {
                if (sp_q11_reason12.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q11_reason12.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.11");
                        other_sp_q11_reason12.setError("");
                        return false;
                    } else {
                        q11_q1value.setReason2(sp_q11_reason12.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason12.getText().toString().trim());
                    }
                }
            }
            if (sp_q11_reason13.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select 1st product reason 3 for Q. 11");
                return false;
            } else {
                if (sp_q11_reason13.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q11_reason13.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.11");
                        other_sp_q11_reason13.setError("");
                        return false;
                    } else {
                        q11_q1value.setReason3(sp_q11_reason13.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason13.getText().toString().trim());
                    }
                }
            }


            //*****************Second Crop Details**********************//
            if (!sp_q11_crop2.getSelectedItem().toString().trim().toLowerCase().equals("select")) {
                // Crop 2 and crop 3 are checked only when picked.
                if (sp_q11_reason21.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    showAlert("Please select 2nd product reason 1 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason21.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason21.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason21.setError("");
                            return false;
                        } else {
                            q11_q2value.setReason1(sp_q11_reason21.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason21.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason22.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    showAlert("Please select 2nd product reason 2 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason22.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason22.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason22.setError("");
                            return false;
                        } else {
                            q11_q2value.setReason2(sp_q11_reason22.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason22.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason23.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    showAlert("Please select 2nd product reason 3 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason23.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason23.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason23.setError("");
                            return false;
                        } else {
                            q11_q2value.setReason3(sp_q11_reason23.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason23.getText().toString().trim());
                        }
                    }
                }
            }

            //*****************Third Crop Details**********************//
            if (!sp_q11_crop3.getSelectedItem().toString().trim().toLowerCase().equals("select")) {
                if (sp_q11_reason31.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    showAlert("Please select 3rd product reason 1 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason31.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason31.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason31.setError("");
                            return false;
                        } else {
                            q11_q3value.setReason1(sp_q11_reason31.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason31.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason32.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    showAlert("Please select 3rd product reason 2 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason32.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason32.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason32.setError("");
                            return false;
                        } else {
                            q11_q3value.setReason2(sp_q11_reason32.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason32.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason33.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    showAlert("Please select 3rd product reason 3 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason33.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason33.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason33.setError("");
                            return false;
                        } else {
                            q11_q3value.setReason3(sp_q11_reason33.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason33.getText().toString().trim());
                        }
                    }
                }
            }
            Log.i("Fisrt", "crop :" + q11_q1value.getQuestion() + " Reason1:" + q11_q1value.getReason1() + "  Reason2:" + q11_q1value.getReason2() + "  Reason3:" + q11_q1value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q11_q2value.getQuestion() + " Reason1:" + q11_q2value.getReason1() + "  Reason2:" + q11_q2value.getReason2() + "  Reason3:" + q11_q2value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q11_q3value.getQuestion() + " Reason1:" + q11_q3value.getReason1() + "  Reason2:" + q11_q3value.getReason2() + "  Reason3:" + q11_q3value.getReason3() + " ");
            // addJson11 skips any crop whose model is incomplete, so an unpicked crop adds
            // nothing.
            addJson11(q11_q1value.getQuestion(), q11_q1value.getReason1(), q11_q1value.getReason2(), q11_q1value.getReason3());
            addJson11(q11_q2value.getQuestion(), q11_q2value.getReason1(), q11_q2value.getReason2(), q11_q2value.getReason3());
            addJson11(q11_q3value.getQuestion(), q11_q3value.getReason1(), q11_q3value.getReason2(), q11_q3value.getReason3());
            Log.i("bestProductModels",bestProductModels.toString());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Adds one bestProductModels row when the crop and all three reasons are non-null. The single
     * & gives the same result as && for these booleans.
     */
    void addJson11(String question, String reason1, String reason2, String reason3) {
        if (question != null && reason1 != null & reason2 != null && reason3 != null) {
            JsonObject h1 = new JsonObject();
            h1.addProperty("Reason", question);
            h1.addProperty("Reason1", reason1);
            h1.addProperty("Reason2", reason2);
            h1.addProperty("Reason3", reason3);
            h1.addProperty("CreatedBy", surveyUser);
            bestProductModels.add(h1);
        }
    }

    /**
     * Finds the Q.15 views, fills the product pickers from the stored rows, and wires each product
     * picker to choose its own reason list. The bind_q15_increase call here runs while referenceId
     * is still empty.
     */
    void initq15controles() {
        sp_q15_product1 = findViewById(R.id.sp_q15_product1);
        sp_q15_product2 = findViewById(R.id.sp_q15_product2);
        sp_q15_product3 = findViewById(R.id.sp_q15_product3);
        //Ques15
        sp_q15_reason1mult1 = findViewById(R.id.sp_q15_reason1mult1);
        sp_q15_reason1mult2 = findViewById(R.id.sp_q15_reason1mult2);
        sp_q15_reason1mult3 = findViewById(R.id.sp_q15_reason1mult3);

        other_sp_q15_reason1mult1 = findViewById(R.id.other_sp_q15_reason1mult1);
        other_sp_q15_reason1mult2 = findViewById(R.id.other_sp_q15_reason1mult2);
        other_sp_q15_reason1mult3 = findViewById(R.id.other_sp_q15_reason1mult3);

        txt_lbl_q15 = findViewById(R.id.txt_lbl_q15);


        bind_q15_increase(null);

        // Each product picker holds only the prompt until rows matching the company pattern are
        // stored.
        DASCreateChilliActivity.this.bindChillDASCompany(sp_q15_product1, adapter_q15_product, "product", "value", "15");
        DASCreateChilliActivity.this.bindChillDASCompany(sp_q15_product2, adapter_q15_product, "product", "value", "15");
        DASCreateChilliActivity.this.bindChillDASCompany(sp_q15_product3, adapter_q15_product, "product", "value", "15");

        sp_q15_product1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Duplicate products across the three pickers are rejected before the lookup runs.
                checkSelection(sp_q15_product1, sp_q15_product2,sp_q15_product3);
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                if (gm != null) {
                    gm.Code().trim();
                    String productName = gm.Desc().trim();
                    // Picking the prompt leaves the reason picker unchanged.
                    if (!productName.toLowerCase().contains("select")) {
                        // quotes are doubled so the name stays inside the SQL string literal
                        String safeName = productName.toUpperCase().replace("'", "''");
                        // Sums only this product's quantity in each question. upper and trim on
                        // both sides make the name match ignore case and surrounding spaces.
                        int privivanQty2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        int privivanQty2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "'  and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        Log.i("Cy2024 1", " " + privivanQty2024);
                        Log.i("Cy2025 2", " " + privivanQty2025);
                        // For example, 10 in Q.10 and 4 in Q.14 give Decrease, while 4 and 10, or
                        // equal amounts, give Increase. The rebind resets this reason picker's
                        // choices.
                        if (privivanQty2025 >= privivanQty2024) {
                            Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                            bind_q15_increase(sp_q15_reason1mult1);
                            q15_inc_desc1 = "Increase";
                        } else {
                            Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                            bind_q15_decrese(sp_q15_reason1mult1);
                            q15_inc_desc1 = "Decrease";
                        }


                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same logic for the second product, setting sp_q15_reason1mult2 and q15_inc_desc2.
        sp_q15_product2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                checkSelection(sp_q15_product2, sp_q15_product1,sp_q15_product3);
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                if (gm != null) {
                    gm.Code().trim();
                    String productName = gm.Desc().trim();
                    if (!productName.toLowerCase().contains("select")) {
                        // quotes are doubled so the name stays inside the SQL string literal
                        String safeName = productName.toUpperCase().replace("'", "''");
                        int privivanQty2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        int privivanQty2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "'  and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        Log.i("Cy2024 1", " " + privivanQty2024);
                        Log.i("Cy2025 2", " " + privivanQty2025);
                        if (privivanQty2025 >= privivanQty2024) {
                            Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                            bind_q15_increase(sp_q15_reason1mult2);
                            q15_inc_desc2 = "Increase";
                        } else {
                            Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                            bind_q15_decrese(sp_q15_reason1mult2);
                            q15_inc_desc2 = "Decrease";
                        }


                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same logic for the third product, setting sp_q15_reason1mult3 and q15_inc_desc3.
        sp_q15_product3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                checkSelection(sp_q15_product3, sp_q15_product1,sp_q15_product2);
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                if (gm != null) {
                    gm.Code().trim();
                    String productName = gm.Desc().trim();
                    if (!productName.toLowerCase().contains("select")) {
                        // quotes are doubled so the name stays inside the SQL string literal
                        String safeName = productName.toUpperCase().replace("'", "''");
                        int privivanQty2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        int privivanQty2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "'  and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        Log.i("Cy2024 1", " " + privivanQty2024);
                        Log.i("Cy2025 2", " " + privivanQty2025);
                        if (privivanQty2025 >= privivanQty2024) {
                            Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                            bind_q15_increase(sp_q15_reason1mult3);
                            q15_inc_desc3 = "Increase";
                        } else {
                            Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                            bind_q15_decrese(sp_q15_reason1mult3);
                            q15_inc_desc3 = "Decrease";
                        }


                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * ScrollView that offers no focusable children and reports every focus request for its
     * descendants as handled.
     */
    public class FixedFocusScrollView extends ScrollView {

        public FixedFocusScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public FixedFocusScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FixedFocusScrollView(Context context) {
            super(context);
        }

        /**
         * Returning an empty list means focus searches find no focusable view inside this view.
         */
        @Override
        public ArrayList<View> getFocusables(int direction) {
            return new ArrayList<>();
        }

        /**
         * Returning true reports focus as handled without giving it to any child.
         */
        @Override
        protected boolean onRequestFocusInDescendants(
                int direction, Rect previouslyFocusedRect) {
            return true;
        }

    }

    /**
     * Adds one maintainChilliModels row per picked Q.15 product, after the Q.8 row. Unpicked
     * products are skipped, a reason picker still on index 0 fails, and OTHERS needs its text.
     * validation() calls this only when some quantity matched the company pattern.
     */
    boolean getQuestion15() {
        try {
            Log.i("Selected Values 12", sp_q15_reason1mult1.getSelectedStrings().toString().trim());
            // A disabled product picker still shows its prompt, so it is skipped here.
            if (!(sp_q15_product1.getSelectedItem().toString().toLowerCase().contains("select"))) {
                if (sp_q15_reason1mult1.getSelectedIndices().contains(0)) {
                    showAlert("Please select product 1 reason in Q.15");
                    return false;
                }
                String mehco = "";
                if (sp_q15_reason1mult1.getSelectedStrings().contains("OTHERS")) {
                    if (other_sp_q15_reason1mult1.getText().toString().trim().equals("")) {
                        showAlert("Please enter other reason in Q.15");
                        other_sp_q15_reason1mult1.setError("");
                        return false;
                    }
                    mehco = "Other- " + other_sp_q15_reason1mult1.getText().toString().trim() + " - ";
                }
                JsonObject item1 = new JsonObject();
                // IncDecType is the per-product direction set when this product was picked.
                item1.addProperty("IncDecType", q15_inc_desc1);
                item1.addProperty("MaintainType", "Quantity");
                item1.addProperty("ReasonForMaintain", sp_q15_product1.getSelectedItem().toString());
                // Unlike getQuestion13, the list's text is sent as it is, brackets included.
                item1.addProperty("Reason1", sp_q15_reason1mult1.getSelectedStrings().toString().trim());
                // Reason2 holds Other- text - when OTHERS is chosen, for example Other- dry - ,
                // and is empty otherwise.
                item1.addProperty("Reason2", "" + mehco + "");
                item1.addProperty("Reason3", "");
                item1.addProperty("CreatedBy", surveyUser);

                maintainChilliModels.add(item1);
            }

            if (!sp_q15_product2.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q15_reason1mult2.getSelectedIndices().contains(0)) {
                    showAlert("Please select product 2 reason in Q.15");
                    return false;
                }
                String mehco = "";
                if (sp_q15_reason1mult2.getSelectedStrings().contains("OTHERS")) {
                    if (other_sp_q15_reason1mult2.getText().toString().trim().equals("")) {
                        showAlert("Please enter other reason in Q.15");
                        other_sp_q15_reason1mult2.setError("");
                        return false;
                    }
                    mehco = "Other- " + other_sp_q15_reason1mult2.getText().toString().trim() + " - ";
                }
                JsonObject item2 = new JsonObject();
                item2.addProperty("IncDecType", q15_inc_desc2);
                item2.addProperty("MaintainType", "Quantity");
                item2.addProperty("ReasonForMaintain", sp_q15_product2.getSelectedItem().toString());
                item2.addProperty("Reason1", sp_q15_reason1mult2.getSelectedStrings().toString().trim());
                // For product 2, an empty Reason2 becomes a single space.
                item2.addProperty("Reason2", "" + mehco + " ");
                item2.addProperty("Reason3", "");
                item2.addProperty("CreatedBy", surveyUser);

                maintainChilliModels.add(item2);
            }

            if (!sp_q15_product3.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q15_reason1mult3.getSelectedIndices().contains(0)) {
                    showAlert("Please select product 3 reason in Q.15");
                    return false;
                }
                String mehco = "";
                if (sp_q15_reason1mult3.getSelectedStrings().contains("OTHERS")) {
                    if (other_sp_q15_reason1mult3.getText().toString().trim().equals("")) {
                        showAlert("Please enter other reason in Q.15");
                        other_sp_q15_reason1mult3.setError("");
                        return false;
                    }
                    mehco = "Other- " + other_sp_q15_reason1mult3.getText().toString().trim() + " - ";
                }
                JsonObject item3 = new JsonObject();
                item3.addProperty("IncDecType", q15_inc_desc3);
                item3.addProperty("MaintainType", "Quantity");
                item3.addProperty("ReasonForMaintain", sp_q15_product3.getSelectedItem().toString());
                item3.addProperty("Reason1", sp_q15_reason1mult3.getSelectedStrings().toString().trim());
                item3.addProperty("Reason2", "" + mehco + "");
                item3.addProperty("Reason3", "");
                item3.addProperty("CreatedBy", surveyUser);

                maintainChilliModels.add(item3);
            }
            Log.i("Json Data", maintainChilliModels.toString().trim());
        } catch (Exception e) {
            // Any exception, including a null selection, is reported by toast and blocks saving.
            Toast.makeText(context, "Please check Question 15", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Enables or disables all Q.15 pickers according to this session's Q.10 and Q.14 totals, and
     * sets the free-text toggles on the reason pickers again. When a reason picker is passed, it
     * also loads the increase reasons into it, starting at index 0.
     */
    void bind_q15_increase(MultiSelectionSpinner reasonSpinner) {
        // Q.15 is enabled only when a Privivan quantity was entered in Q.10 or Q.14
        String safeReferenceId = String.valueOf(referenceId).replace("'", "''");
        // IFNULL turns the sum over no matching rows into 0, so a reference with no rows counts as
        // no quantity.
        int privivanQty10 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        int privivanQty14 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        // Both totals at 0 disable every Q.15 picker, and either total above 0 enables all of
        // them.
        if (privivanQty10 == 0 && privivanQty14 == 0) {
            sp_q15_product1.setEnabled(false);
            sp_q15_product2.setEnabled(false);
            sp_q15_product3.setEnabled(false);

            sp_q15_reason1mult1.setEnabled(false);
            sp_q15_reason1mult2.setEnabled(false);
            sp_q15_reason1mult3.setEnabled(false);

        } else {
            sp_q15_product1.setEnabled(true);
            sp_q15_product2.setEnabled(true);
            sp_q15_product3.setEnabled(true);

            sp_q15_reason1mult1.setEnabled(true);
            sp_q15_reason1mult2.setEnabled(true);
            sp_q15_reason1mult3.setEnabled(true);

        }

        sp_q15_reason1mult1.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int id) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                // OTHERS in the selection shows this product's free-text field, and removing it
                // hides the field again.
                if (strings.contains("OTHERS")) {
                    other_sp_q15_reason1mult1.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q15_reason1mult1.setVisibility(View.INVISIBLE);
                }
            }
        });
        sp_q15_reason1mult2.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int id) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q15_reason1mult2.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q15_reason1mult2.setVisibility(View.INVISIBLE);
                }
            }
        });
        sp_q15_reason1mult3.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int id) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q15_reason1mult3.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q15_reason1mult3.setVisibility(View.INVISIBLE);
                }
            }
        });

        String[] increaseReasons = {"Select Increase", "HIGH YIELD", "HIGH MARKET RATE or PRICE", "HIGH THRIPS TOLERANCE HYBRID",
                "HIGH SUCKING PEST TOLERANCE HYBRID", "LESS DISEASE ATTACK (LCV , ANTHRACNOSE, POWDERY MILDEW)",
                "ERECT or SEMI-ERECT NOT SPREADING PLANT TYPE", "BETTER SHAPE AND SIZE OF FRUIT ( GIRTH & LENGTH OF FRUIT)",
                "MORE NO. OF SEEDS PER FRUITS", "MAKRET RATE FOR FIRST TWO PICKING OF GREEN CHILLI", "EARLYNESS OF FRUIT",
                "COLOUR RETENTION OF DRY PRODUCT", "HIGH LEVEL OF PUNGENCY OF DRY PRODUCT", "HIGH RECOVERY PERCENTAGE",
                "SUITABLE FOR HIGH RAINFALL", "SUITABLE FOR LOW RAINFALL", "GOOD ADAPTABILITY", "OTHERS", "NONE"};
        adapter_q15_reason1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, increaseReasons);

        // With null, as passed by the add buttons, the reason pickers keep whatever list they
        // already hold.
        if (reasonSpinner != null) {
            reasonSpinner.setItems(increaseReasons);
            reasonSpinner.hasNoneOption(true);
            reasonSpinner.setSelection(new int[]{0});
        }
    }

    void bind_q15_decrease() {

    }

    /**
     * Same as bind_q15_increase, but loads the decrease reasons, which begin with their own prompt
     * at index 0.
     */
    void bind_q15_decrese(MultiSelectionSpinner reasonSpinner) {
        // Q.15 is enabled only when a Privivan quantity was entered in Q.10 or Q.14
        String safeReferenceId = String.valueOf(referenceId).replace("'", "''");
        int privivanQty10 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        int privivanQty14 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        if (privivanQty10 == 0 && privivanQty14 == 0) {
            sp_q15_product1.setEnabled(false);
            sp_q15_product2.setEnabled(false);
            sp_q15_product3.setEnabled(false);

            sp_q15_reason1mult1.setEnabled(false);
            sp_q15_reason1mult2.setEnabled(false);
            sp_q15_reason1mult3.setEnabled(false);

        } else {
            sp_q15_product1.setEnabled(true);
            sp_q15_product2.setEnabled(true);
            sp_q15_product3.setEnabled(true);

            sp_q15_reason1mult1.setEnabled(true);
            sp_q15_reason1mult2.setEnabled(true);
            sp_q15_reason1mult3.setEnabled(true);

        }

        sp_q15_reason1mult1.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int id) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q15_reason1mult1.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q15_reason1mult1.setVisibility(View.INVISIBLE);
                }
            }
        });
        sp_q15_reason1mult2.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int id) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q15_reason1mult2.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q15_reason1mult2.setVisibility(View.INVISIBLE);
                }
            }
        });
        sp_q15_reason1mult3.setListener(new MultiSelectionSpinner.MySpinnerListener() {
            @Override
            public void onItemClicked(int id) {
            }

            @Override
            public void selectedIndices(List<Integer> indices) {
                Log.i("indices ", indices.toString());
            }

            @Override
            public void selectedStrings(List<String> strings) {
                Log.i("Strings ", strings.toString());
                if (strings.contains("OTHERS")) {
                    other_sp_q15_reason1mult3.setVisibility(View.VISIBLE);
                } else {
                    other_sp_q15_reason1mult3.setVisibility(View.INVISIBLE);
                }
            }
        });
        String[] decreaseReasons = {"Select Decrease", "LOW YIELD", "LOW MARKET RATES", "HIGH THRIPS ATTACK",
                "HIGH SUCKING PEST DAMAGE", "HIGH DISEASE ATTACK (ANTHRACNOSE, POWDERY MILDEW, LCV)",
                "HIGER WILT IN PLANTS", "SPEADING PLANT TYPE", "UNFAVOURABLE CLIMATE (HIGH RAINFALL)",
                "UNFAVOURABLE CLIMATE (LOW RAINFALL)", "ADVANTAGE IN OTHER CROP (COTTON, MAIZE, SOYBEAN, ETC)",
                "DIFFICULT TO MANAGE", "CROP LODGING", "OTHERS"};

        adapter_q15_reason1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, decreaseReasons);
        adapter_q15_reason2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, decreaseReasons);
        adapter_q15_reason3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, decreaseReasons);

        if (reasonSpinner != null) {
            reasonSpinner.setItems(decreaseReasons);
            reasonSpinner.hasNoneOption(true);
            reasonSpinner.setSelection(new int[]{0});
        }
    }

    /**
     * Rejects a choice that equals the current choice of either other picker, comparing trimmed
     * labels exactly. Labels containing select or other, in lower case, are never checked, so
     * prompts and OTHER entries may repeat; this also exempts labels such as ADVANTAGE IN OTHER
     * CROP. A duplicate shows an alert and resets this picker to position 0.
     */
    public void checkSelection(Spinner currentSpinner, Spinner spinner2, Spinner spinner3) {
        try {
            // A picker with nothing selected compares as an empty string.
            String currentValue = currentSpinner.getSelectedItem() != null ? currentSpinner.getSelectedItem().toString().trim() : "";
            String value2 = spinner2.getSelectedItem() != null ? spinner2.getSelectedItem().toString().trim() : "";
            String value3 = spinner3.getSelectedItem() != null ? spinner3.getSelectedItem().toString().trim() : "";
            if (currentValue.toLowerCase().contains("select") || currentValue.toLowerCase().contains("other")) {
                return; // Skip checking if it is "Select" or "Other"
            }
            if (currentValue.equals(value2)) {
                showAlert("Reason Already Selected.2");
                // The reset fires this picker's listener again with the prompt, which
                // checkSelection then skips.
                currentSpinner.setSelection(0); // Reset to default selection
            } else if (currentValue.equals(value3)) {
                showAlert("Reason Already Selected.3");
                currentSpinner.setSelection(0); // Reset to default selection
            }
        } catch (Exception e) {

        }
    }



    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * The result of the location settings check is not acted on here.
     */
    @Override
    public void onResult(Result result) {

    }

    /**
     * A suspended connection is ignored; updates restart only when the next onResume builds a new
     * client.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Connection failures are ignored, so no reading arrives and the coordinates stay as they were
     * until a later resume connects.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
