/*
 * Records one visit to a tagged nursery and uploads the visits that have not been sent. The
 * launching intent supplies taggedId, and binding the state list starts a chain of spinner
 * callbacks: district, taluka and nursery are filled from that nursery's row, and villages are
 * filled by taluka. Choosing the nursery reloads up to three crop plans from its last visit. Fused
 * location updates fill cordinates, which submit requires. Submit writes product rows under
 * referenceNo, then the visit row, and when online sends every visit with Status 0.
 * onNursaryUpload then marks the visits kept in uploadedVisits as sent.
 */
package galroren.privivan;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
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
import galroren.privivan.helper.FileUtilImage;
import galroren.privivan.helper.HarvestDayModel;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.CommonUtil;
import galroren.privivan.model.ThreeValuesModel;
import galroren.privivan.newupload.NursaryVisitAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Play services connection callback, location listener, image-picker
 * receiver, click handler for the four photo buttons and upload listener. All of those callbacks
 * therefore land in this class and share its fields. Most state is kept in fields rather than
 * passed along. The spinners' listeners write the chosen codes into fields, and getValues later
 * reads those fields together with the widgets to build the saved rows.
 */
public class NurseryVisitActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, IPickResult, View.OnClickListener, NursaryVisitAPI.NursaryVisitListener {

    /**
     * Database helper taken from SqliteDatabase.getInstance in initUI. Every read and write on
     * this screen goes through it, from the master lists to the visit rows and the upload queries.
     * It must therefore be set before any binding method runs.
     */
    public SqliteDatabase mDatabase;
    int REQUEST_CHECK_SETTINGS = 101;
    /**
     * Two preference files are opened in initUI: locdata and MyPref, each with an editor. MyPref
     * supplies the UserID used for userCode and for the photo file names in onPickResult.
     */
    SharedPreferences.Editor loceditor;
    SharedPreferences locdata;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * Ends up holding MyPref's UserID, because initUI overwrites the value first read from Prefs.
     * It prefixes referenceNo, is part of every photo file name and is written as the creator of
     * product and visit rows. If the key is absent the value is null, and string concatenation
     * then puts the text null into referenceNo.
     */
    String userCode;
    private Context context;
    private String territory;
    private String croptype;

    /**
     * Filled by the location spinners' listeners. state and statecode are stored URL-encoded,
     * while dist, distcode, taluka and talukacode keep the plain trimmed text. All of them go into
     * the visit row exactly as held here.
     */
    private String taluka, state, dist, statecode, talukacode, distcode, talukaRetailer, farmerDetails, retailerDetails;
    private Handler handler = new Handler();

    private TextView recyclableTextView;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    Calendar dateSelected = Calendar.getInstance();

    String plotType = "";

    /**
     * Nursery tag id from the launching intent, trimmed. The state, district, taluka and nursery
     * queries all filter NurseryTaggMaster on this value rather than on their arguments, so the
     * whole location chain shows the one tagged nursery.
     */
    String taggedId = "";

    /**
     * Elapsed-realtime stamp of the last accepted submit tap. The submit listener ignores taps
     * that come less than 8000 ms after it.
     */
    private long mLastClickTime = 0;


    TextView tvAddress;
    /**
     * Latest fix written as latitude, a dash, then longitude, set by onLocationChanged. It stays
     * empty until a fix that is not exactly 0,0 arrives, and getValues refuses to save while it is
     * empty.
     */
    public String cordinates = "";
    /**
     * fusedlocationRecieved is cleared in onConnected. IsGPSEnabled records whether the GPS
     * provider was on when startFusedLocationService last ran. That value decides whether a client
     * is built or the enable-location dialog is shown.
     */
    boolean fusedlocationRecieved;
    boolean IsGPSEnabled = false;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;


    Button btnSaveClose;


    Dialog dialog;
    ImageView imgBtnGps;

    LocationManager locationManager;
    /**
     * Both are rebuilt by every startFusedLocationService call while GPS is on, and both are reset
     * to null by stopFusedApi. Their lifetime therefore follows onResume and onPause.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    /**
     * Milliseconds handed to the location request. INTERVAL is the wanted update interval and
     * FASTEST_INTERVAL is the fastest rate at which the listener accepts updates.
     */
    private static final long INTERVAL = 5000;
    private static final long FASTEST_INTERVAL = 10000;


    /**
     * Searchable spinners for the place chain, the nursery, the territory and the three crop
     * plans. spProductXY is product slot Y of crop X, and each crop spinner's listener rebinds its
     * own three product spinners.
     */
    SearchableSpinner spDist, spState, spVillage, sp_nersary_name, spTerritory;
    SearchableSpinner spCropType1, spProduct11, spProduct12, spProduct13;
    SearchableSpinner spCropType2, spProduct21, spProduct22, spProduct23;
    SearchableSpinner spCropType3, spProduct31, spProduct32, spProduct33;
    /**
     * Crop and product items loaded from the last visit by preSelectCropDetails. The bind methods
     * put them first in their spinner's list, so the old choice shows at position 0. A crop
     * listener clears its three product items once a different crop object is chosen, so an old
     * product never appears under a new crop.
     */
    GeneralMaster gm_crop1, gm_crop2, gm_crop3;
    GeneralMaster gm_crop1Product1, gm_crop1Product2, gm_crop1Product3;
    GeneralMaster gm_crop2Product1, gm_crop2Product2, gm_crop2Product3;
    GeneralMaster gm_crop3Product1, gm_crop3Product2, gm_crop3Product3;
    LinearLayout llOtherVillages, llFocussedVillages, ll_collatral, ll_closenursery;
    /**
     * ll_crop1 to ll_crop3 are the per-crop product panels that hideshowcrop shows or hides.
     * ll_crop_plan wraps the whole crop plan and follows switch_noplan.
     */
    LinearLayout ll_crop1, ll_crop2, ll_crop3, ll_crop_plan;
    TextView txtcrop1, txtcrop2, txtcrop3;
    RadioGroup radGroupActivity;
    RadioButton radOtherActivity;
    RadioButton radFocusedActivity;
    Button btnAddDialog, btnActivityPhoto, btnFarmerListPhoto, btnPhtoCollatral, btnPhtoclosenursery;
    TextView tvCordinates, lblheader, tvQty;
    /**
     * Each of the three per-crop product switches turns that crop's product spinners and seedling
     * fields on or off, and getValues reads them to decide whether product rows are required.
     * switch_collatral and switch_closenursery show their photo sections. switch_noplan decides
     * whether a crop plan is asked for at all.
     */
    Switch switch_crop_is_mahycoproduct1, switch_crop_is_mahycoproduct2, switch_crop_is_mahycoproduct3, switch_collatral, switch_closenursery, switch_noplan;
    Button btn_addproduct1, btn_addproduct2, btn_addproduct3, btnSubmit;
    /**
     * Planned seedling count per crop. isValidCropSeedling compares each one against the sum of
     * that crop's three product seedling fields.
     */
    EditText et_planned_seedling1, et_planned_seedling2, et_planned_seedling3;
    ImageView ivImage, ivImageFarmerListPhoto, ivImageCollatral, ivImagenurseryClose, ivImageclosenursery;
    SearchableSpinner spCropType, spTaluka;
    ScrollView container;
    ProgressBar progressBar;
    RelativeLayout relPRogress;
    CardView crdSpace;
    Config config;
    public Messageclass msclass;

    RecyclerView recDemoList;
    LinearLayoutManager layoutManager;

    TextView lblnersary_nursery_purchased, lblnersary_utilizecapacity, lblnersary_farmer_purchased;


    boolean GpsEnabled;


    String action = "1";
    EditText et_villagename, et_mandiname, et_farmername, et_currentharvet, et_tilldateharvest, et_expectedharvest, et_rate, et_currentmarketrate, et_farmerfeedback, et_agentfeedback;


    EditText et_distributor;
    /**
     * Prefix shown above the coordinates in tvCordinates on every accepted fix.
     */
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    /**
     * Geocoded address line. Once it is not empty it is kept, so the geocoder is called only until
     * its first success.
     */
    String address = "";
    public String search = "";
    File photoFile = null, photoFile2 = null;

    EditText et_crop_1_seedlings, et_crop_2_seedlings, et_crop_3_seedlings;


    Prefs mPref;
    /**
     * Seedling counts per product slot. The fields ending 1x belong to crop 1, 2x to crop 2 and 3x
     * to crop 3, and the last digit matches the spProduct spinner of the same slot.
     */
    EditText et_crop_1_seedlings11, et_crop_1_seedlings12, et_crop_1_seedlings13;
    EditText et_crop_1_seedlings21, et_crop_1_seedlings22, et_crop_1_seedlings23;
    EditText et_crop_1_seedlings31, et_crop_1_seedlings32, et_crop_1_seedlings33;
    EditText et_nersary_crop1, et_nersary_crop2, et_nersary_crop3, et_nersery_potential_village, et_nersery_potential_village_distance, et_nersery_potential_taluka;
    EditText et_comment;

    /**
     * tbl_12 lists the product rows of this visit and is redrawn after each AddProduct. tbl_10 and
     * tbl_11 list the potential villages and distributors stored under the same referenceNo.
     */
    TableLayout tbl_10, tbl_11, tbl_12;

    /**
     * Saved paths of the compressed photos, filled by onPickResult according to imageselect: 1 is
     * the nursery photo, 2 the farmer list, 3 the collateral and 4 the closed nursery. getValues
     * always requires Imagepath1, and requires Imagepath3 when the collateral switch is on.
     * uploadNursaryData later replaces the stored paths with image data.
     */
    public String Imagepath1 = "", Imagepath2 = "", Imagepath3 = "", Imagepath4 = "";
    // The visits of the upload awaiting its reply; only these are marked sent.
    JsonArray uploadedVisits = new JsonArray();


    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    List<GeneralMaster> mList = new ArrayList<>();
    /**
     * SERVER is the endpoint that every syncHarvestDayDataSingleImage call posts to, whatever URL
     * argument it is given.
     */
    String SERVER = "https://harvestday.example/api/postSeason/harvestDayData", imagePath, imagePath2, str_et_nersary_farmer_purchased, str_et_nersary_owner, str_et_nersary_totalcapcity, str_et_nersary_utilizecapacity, str_et_nersary_name, str_et_nersary_qulification, str_et_nersary_expe, str_et_nersary_place, str_et_mobile, str_et_whatsappnumber, str_et_nersary_nursery_purchased;


    private static final String IMAGE_DIRECTORY_NAME = "DEMOMODELPHOTO";
    Button btnNurseryClose;
    /**
     * Which photo slot the open picker fills, from 1 to 4. onClick sets it just before the picker
     * opens, and onPickResult reads it when the picture comes back. Tapping another photo button
     * before the result arrives changes the slot that result goes to.
     */
    int imageselect;
    private static final String TAG = "DEMOMODELRECORD";
    /**
     * Either focussed or other. The dialog's radio group switches it, and it is written into each
     * HarvestDayModel added from the dialog.
     */
    String villageType = "focussed";
    /**
     * farmerCount is the running total of farmers added in the dialog; each add puts the entered
     * number on top of it.
     */
    int farmerNumber = 0, farmerCount = 0;
    /**
     * Last accepted coordinates, set together with location and cordinates in onLocationChanged.
     */
    double lati, longi;
    String str_et_mandiname = "", str_et_farmername = "", str_et_currentharvet = "", str_et_tilldateharvest = "", str_et_expectedharvest = "", str_et_rate = "", str_et_currentmarketrate = "", str_et_farmerfeedback = "", str_et_agentfeedback = "";
    String str_sw_isfocusvillage = "false", str_issamewhatsapp = "";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Villages added in the harvest-day dialog, shown through AddFarmerListHarvestDayAdapter. A
     * village is refused when an existing entry's name already contains the selected name.
     */
    ArrayList<HarvestDayModel> farmerListHarvestDay;
    /**
     * village holds the description from the main village spinner or the code from the dialog's
     * village spinner, whichever listener fired last.
     */
    String village, strVillageName = "";
    Location location;

    /**
     * Key of this visit, built once in initUI from userCode, an underscore and the current
     * milliseconds. Every product, potential-village and distributor row of the visit, and the
     * visit row itself, is stored under it, so it must not change while the screen is open.
     * Opening the screen again gives a new key.
     */
    String referenceNo = "";
    boolean qunatityflag = false;

    double totalcapecity = 0, totalutilized = 0, totalutilizedPer = 0, totalfamrerpurchased = 0, totalnurserypurchase = 0, totalfamrerpurchasedPer = 0, totalnurserypurchasePer = 0;

    /**
     * Identity of the chosen nursery, taken from its ThreeValuesModel: the reference id from
     * value1, the name, and the tag id from the code. getValues writes all three into the visit
     * row.
     */
    String nurseryReferenceID = "";
    String nurseryName = "";
    String nurseryTagID = "";


    /**
     * Only the layout is set here; all wiring, database work and first binding happen in initUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nersery_visit);

        // Keeps the soft keyboard hidden when the screen opens, so the first focused field does
        // not bring it up over the form.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initUI();


    }

    /**
     * Runs once from onCreate. Fields, database tables and preferences are set first, then the
     * views are looked up, then the lists are bound, and the listeners are attached last. Spinner
     * selection callbacks come after layout, so the first ones find their views and data already
     * in place.
     */
    private void initUI() {


        context = this;

        mPref = Prefs.with(this);
        mDatabase = SqliteDatabase.getInstance(this);
        // Creates the nursery tagging tables before any query on this screen reads them.
        mDatabase.addNarsaryTaggingTables();

        // locdata and MyPref are two separate preference files. Their editors are opened here so
        // other code can write without opening them again.
        locdata = getApplicationContext().getSharedPreferences("locdata", 0);
        loceditor = locdata.edit();
        pref = getApplicationContext().getSharedPreferences("MyPref", 0);
        editor = pref.edit();

        // Config provides the network check used before uploading and before geocoding.
        config = new Config(NurseryVisitActivity.this);

        lblheader = findViewById(R.id.lblheader);

        tvQty = findViewById(R.id.tvQty);

        tvAddress = findViewById(R.id.tvAddress);
        spState = findViewById(R.id.spState);
        spDist = findViewById(R.id.spDist);
        spTaluka = findViewById(R.id.spTaluka);
        spVillage = findViewById(R.id.spVillage);
        sp_nersary_name = findViewById(R.id.sp_nersary_name);
        switch_collatral = findViewById(R.id.switch_collatral);

        ll_collatral = findViewById(R.id.ll_collatral);
        btnPhtoCollatral = findViewById(R.id.btnPhtoCollatral);
        ivImageCollatral = findViewById(R.id.ivImageCollatral);

        switch_closenursery = findViewById(R.id.switch_closenursery);
        switch_noplan = findViewById(R.id.switch_noplan);
        ll_closenursery = findViewById(R.id.ll_closenursery);
        ivImageclosenursery = findViewById(R.id.ivImageclosenursery);
        btnPhtoclosenursery = findViewById(R.id.btnPhtoclosenursery);

        switch_crop_is_mahycoproduct1 = findViewById(R.id.switch_crop_is_mahycoproduct1);
        switch_crop_is_mahycoproduct2 = findViewById(R.id.switch_crop_is_mahycoproduct2);
        switch_crop_is_mahycoproduct3 = findViewById(R.id.switch_crop_is_mahycoproduct3);

        spCropType1 = findViewById(R.id.spCropType1);
        spCropType2 = findViewById(R.id.spCropType2);
        spCropType3 = findViewById(R.id.spCropType3);

        spProduct11 = findViewById(R.id.spProduct11);
        spProduct12 = findViewById(R.id.spProduct12);
        spProduct13 = findViewById(R.id.spProduct13);

        spProduct21 = findViewById(R.id.spProduct21);
        spProduct22 = findViewById(R.id.spProduct22);
        spProduct23 = findViewById(R.id.spProduct23);

        spProduct31 = findViewById(R.id.spProduct31);
        spProduct32 = findViewById(R.id.spProduct32);
        spProduct33 = findViewById(R.id.spProduct33);

        spTerritory = findViewById(R.id.spTerritory);

        et_planned_seedling1 = findViewById(R.id.et_planned_seedling1);
        et_planned_seedling2 = findViewById(R.id.et_planned_seedling2);
        et_planned_seedling3 = findViewById(R.id.et_planned_seedling3);

        btn_addproduct1 = findViewById(R.id.btn_addproduct1);
        btn_addproduct2 = findViewById(R.id.btn_addproduct2);
        btn_addproduct3 = findViewById(R.id.btn_addproduct3);

        llOtherVillages = findViewById(R.id.llOtherVillages);
        llFocussedVillages = findViewById(R.id.llFocussedVillages);

        btnSubmit = findViewById(R.id.btnSubmit);

        lblnersary_nursery_purchased = findViewById(R.id.lblnersary_nursery_purchased);
        lblnersary_utilizecapacity = findViewById(R.id.lblnersary_utilizecapacity);
        lblnersary_farmer_purchased = findViewById(R.id.lblnersary_farmer_purchased);

        ll_crop1 = findViewById(R.id.ll_crop1);
        ll_crop2 = findViewById(R.id.ll_crop2);
        ll_crop3 = findViewById(R.id.ll_crop3);
        ll_crop_plan = findViewById(R.id.ll_crop_plan);

        txtcrop1 = findViewById(R.id.txtcrop1);
        txtcrop2 = findViewById(R.id.txtcrop2);
        txtcrop3 = findViewById(R.id.txtcrop3);

        // The cr flags are field initialisers and are already true here, and a true flag hides its
        // panel. All three crop product panels therefore start hidden until their header is tapped
        // or an earlier plan is loaded.
        hideshowcrop(cr1, cr2, cr3);


        // Attaches the header tap handlers; each one flips one cr flag and redraws all three
        // panels.
        cropHideButtonClicked();

        et_crop_1_seedlings11 = findViewById(R.id.et_crop_1_seedlings11);
        et_crop_1_seedlings12 = findViewById(R.id.et_crop_1_seedlings12);
        et_crop_1_seedlings13 = findViewById(R.id.et_crop_1_seedlings13);


        et_crop_1_seedlings21 = findViewById(R.id.et_crop_1_seedlings21);
        et_crop_1_seedlings22 = findViewById(R.id.et_crop_1_seedlings22);
        et_crop_1_seedlings23 = findViewById(R.id.et_crop_1_seedlings23);


        et_crop_1_seedlings31 = findViewById(R.id.et_crop_1_seedlings31);
        et_crop_1_seedlings32 = findViewById(R.id.et_crop_1_seedlings32);
        et_crop_1_seedlings33 = findViewById(R.id.et_crop_1_seedlings33);


        et_nersary_crop1 = findViewById(R.id.et_nersary_crop1);
        et_nersary_crop2 = findViewById(R.id.et_nersary_crop2);
        et_nersary_crop3 = findViewById(R.id.et_nersary_crop3);


        et_nersery_potential_village = findViewById(R.id.et_nersery_potential_village);
        et_nersery_potential_village_distance = findViewById(R.id.et_nersery_potential_village_distance);
        et_nersery_potential_taluka = findViewById(R.id.et_nersery_potential_taluka);

        tbl_10 = findViewById(R.id.tbl_10);
        tbl_11 = findViewById(R.id.tbl_11);
        tbl_12 = findViewById(R.id.tbl_12);

        et_distributor = findViewById(R.id.et_distributor);
        et_comment = findViewById(R.id.et_comment);

        ivImageFarmerListPhoto = findViewById(R.id.ivImageFarmerListPhoto);
        btnFarmerListPhoto = findViewById(R.id.btnActivityFarmerlist);
        btnActivityPhoto = findViewById(R.id.btnActivityPhoto);
        tvCordinates = findViewById(R.id.tvCordinates);
        ivImage = findViewById(R.id.ivImage);

        imgBtnGps = findViewById(R.id.imgBtnGps);

        progressBar = (ProgressBar) findViewById(R.id.myProgress);
        relPRogress = findViewById(R.id.relPRogress);

        container = findViewById(R.id.container);
        radGroupActivity = findViewById(R.id.radGroupActivity);
        radFocusedActivity = findViewById(R.id.radFocusedActivity);
        radOtherActivity = findViewById(R.id.radOtherActivity);
        // The Prefs value is replaced on the next line by MyPref's UserID, so the second source
        // wins even when it is null.
        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        userCode = pref.getString("UserID", null);


        msclass = new Messageclass(this);
        // The dialog gets its layout now; openDialog later looks up its controls and shows it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_participant_list_harvest_day);


        dateFormatter = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);

        // Example: UserID U1 and a clock reading of 123456 ms give U1_123456. The milliseconds
        // make each screen's key differ from the previous one for the same user.
        referenceNo = userCode + "_" + Calendar.getInstance().getTimeInMillis();


        // Requires the launching intent to carry extras, because getExtras() returning null would
        // throw here and nothing around this check catches it. A missing taggedId key leaves
        // taggedId at its initial value.
        if (getIntent().getExtras().getString("taggedId") != null) {
            taggedId = getIntent().getExtras().getString("taggedId").trim();
            Toast.makeText(context, "Tagged Id is " + taggedId, Toast.LENGTH_SHORT).show();
        }


        farmerListHarvestDay = new ArrayList<>();


        // Setting the state adapter makes that spinner report position 0 after layout. Its
        // listener calls bindDist, the district spinner then calls bindTaluka, and the taluka
        // listener calls bindNursery and bindVillage. These calls start the whole location chain.
        bindState();
        bindTerritory();
        bindFocussedVillages();
        onSubmitBtnClicked();
        onTextChangedQty();
        // The switch's listener is attached further down, so this call does not run it, and
        // ll_crop_plan keeps its layout visibility until the switch is toggled. With the switch
        // on, getValues requires crop 1 and at least one product row.
        switch_noplan.setChecked(true);


        // checkPlayServices may already have shown a resolution dialog or closed the screen; this
        // message is added on top whenever it returns false.
        if (!checkPlayServices()) {
            msclass.showMessage("This device google play services not supported for Devices location");
        }

        // Each radio choice shows one village section and hides the other. Choosing focused binds
        // the focused-village list into spVillage. Choosing other rebinds the state list, which
        // runs the district, taluka and village chain again.
        radGroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {
                    case R.id.radFocusedActivity:
                        if (radFocusedActivity.isChecked()) {
                            bindFocussedVillage(spVillage);
                            llFocussedVillages.setVisibility(View.VISIBLE);
                            llOtherVillages.setVisibility(View.GONE);
                        } else {
                            bindState();
                            llFocussedVillages.setVisibility(View.GONE);
                            llOtherVillages.setVisibility(View.VISIBLE);
                        }
                        // Clears the other option whenever the focused button's id is reported, so
                        // only one of the two stays checked.
                        radOtherActivity.setChecked(false);
                        break;

                    case R.id.radOtherActivity:
                        if (radOtherActivity.isChecked()) {
                            bindState();
                            llFocussedVillages.setVisibility(View.GONE);
                            llOtherVillages.setVisibility(View.VISIBLE);
                        } else {
                            bindFocussedVillage(spVillage);
                            llFocussedVillages.setVisibility(View.VISIBLE);
                            llOtherVillages.setVisibility(View.GONE);
                        }
                        break;
                }

            }
        });

        // Stores the state code and name URL-encoded, then rebinds the districts. A name with a
        // space, such as NEW STATE, is kept as NEW+STATE and written that way into the visit row.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    statecode = URLEncoder.encode(gm.Code().trim(), "UTF-8");
                    state = URLEncoder.encode(gm.Desc().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // bindDist filters by taggedId, so the district list does not depend on the code
                // passed here.
                bindDist(statecode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Keeps the territory code URL-encoded. getValues writes it into the visit row and
        // recognises the placeholder entry by its text.
        spTerritory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    territory = URLEncoder.encode(gm.Code().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Unlike the state, the district code and name are kept as plain trimmed text. A failure
        // reading the item is only printed, and bindTaluka still runs with the previous name.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {

                    dist = gm.Desc().trim();
                    distcode = gm.Code().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bindTaluka(dist);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both lines write village, so it ends up holding the description, not the code.
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();

                try {
                    village = gm.Code().trim();
                    village = gm.Desc().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The taluka name and code are kept as plain text. The code goes to bindNursery, and the
        // name goes to bindVillage, which matches VillageLevelMaster rows on the taluka name.
        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    taluka = gm.Desc().trim();
                    talukacode = gm.Code().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bindNursery(talukacode);
                bindVillage(taluka);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This listener also runs for the placeholder. croptype holds the URL-encoded name of
        // whichever crop spinner fired last, because all three listeners write it.
        spCropType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The item is the adapter's own object, so the check below compares by reference.
                // bindcroptypePreSelect puts the very gm_crop1 object first in the list, so
                // keeping the preselected crop keeps its products. Any other entry, even one with
                // the same name further down, clears them.
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    croptype = URLEncoder.encode(gm.Desc().trim(), "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(NurseryVisitActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
                // Products kept from the earlier visit belong to its crop alone.
                if (gm != gm_crop1) gm_crop1Product1 = gm_crop1Product2 = gm_crop1Product3 = null;
                // checkSelection resets this spinner to the placeholder when the same crop is
                // already chosen for crop 2 or 3, and that fires this listener again with SELECT
                // CROP. The product spinners are rebound with the crop name in every case. A crop
                // with no CropMaster products therefore gets only the placeholder and any kept
                // product.
                checkSelection(spCropType1, spCropType2, spCropType3);
                bindProductName(spProduct11, gm.Desc().trim());
                bindProductName(spProduct12, gm.Desc().trim());
                bindProductName(spProduct13, gm.Desc().trim());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same flow as crop 1, for the second crop. Kept products are cleared when a different
        // crop object is chosen, duplicates of crops 1 and 3 are refused, and spProduct21 to
        // spProduct23 are rebound.
        spCropType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    croptype = URLEncoder.encode(gm.Desc().trim(), "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(NurseryVisitActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
                // Products kept from the earlier visit belong to its crop alone.
                if (gm != gm_crop2) gm_crop2Product1 = gm_crop2Product2 = gm_crop2Product3 = null;
                checkSelection(spCropType2, spCropType1, spCropType3);
                bindProductName(spProduct21, gm.Desc().trim());
                bindProductName(spProduct22, gm.Desc().trim());
                bindProductName(spProduct23, gm.Desc().trim());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same flow for the third crop. It checks against crops 1 and 2 and rebinds spProduct31 to
        // spProduct33.
        spCropType3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                try {
                    croptype = URLEncoder.encode(gm.Desc().trim(), "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(NurseryVisitActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
                // Products kept from the earlier visit belong to its crop alone.
                if (gm != gm_crop3) gm_crop3Product1 = gm_crop3Product2 = gm_crop3Product3 = null;
                checkSelection(spCropType3, spCropType1, spCropType2);
                bindProductName(spProduct31, gm.Desc().trim());
                bindProductName(spProduct32, gm.Desc().trim());
                bindProductName(spProduct33, gm.Desc().trim());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // All four photo buttons route to onClick(View), which tells them apart by view id and
        // sets imageselect.
        btnActivityPhoto.setOnClickListener(this);
        btnFarmerListPhoto.setOnClickListener(this);
        btnPhtoCollatral.setOnClickListener(this);
        btnPhtoCollatral.setOnClickListener(this);
        btnPhtoclosenursery.setOnClickListener(this);

        // Passing C rather than V loads every CropMaster crop regardless of type, and each list
        // starts with SELECT CROP.
        bindcroptype(spCropType1, "C");
        bindcroptype(spCropType2, "C");
        bindcroptype(spCropType3, "C");


        btn_addproduct1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        btn_addproduct2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        btn_addproduct3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Choosing a nursery first clears every crop, product and seedling field. The Other entry
        // then opens tagging; any real nursery is loaded instead. A closed nursery is refused, a
        // visit within the last 60 days is reported, and the crop plan of the last visit is loaded
        // into the form.
        sp_nersary_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                ThreeValuesModel gm = (ThreeValuesModel) adapterView.getSelectedItem();
                try {

                    // Clearing happens before loading, so a plan from a previously chosen nursery
                    // never mixes with the new one. setSelection(0) also fires the crop listeners,
                    // which rebind the product spinners.
                    spCropType1.setSelection(0);
                    spCropType2.setSelection(0);
                    spCropType3.setSelection(0);
                    et_planned_seedling1.setText("");
                    et_planned_seedling2.setText("");
                    et_planned_seedling3.setText("");
                    spProduct11.setSelection(0);
                    spProduct12.setSelection(0);
                    spProduct13.setSelection(0);
                    spProduct21.setSelection(0);
                    spProduct22.setSelection(0);
                    spProduct23.setSelection(0);
                    spProduct31.setSelection(0);
                    spProduct32.setSelection(0);
                    spProduct33.setSelection(0);
                    et_crop_1_seedlings11.setText("");
                    et_crop_1_seedlings12.setText("");
                    et_crop_1_seedlings13.setText("");
                    et_crop_1_seedlings21.setText("");
                    et_crop_1_seedlings22.setText("");
                    et_crop_1_seedlings23.setText("");
                    et_crop_1_seedlings31.setText("");
                    et_crop_1_seedlings32.setText("");
                    et_crop_1_seedlings33.setText("");


                    // A nursery entry whose code is Other opens the tagging screen instead of
                    // loading a visit, and nothing else is read for it.
                    if (gm.getCode().trim().equals("Other")) {
                        Intent intent = new Intent(context, NurseryTaggingActivity.class);
                        startActivity(intent);
                    } else {
                        nurseryReferenceID = gm.getValue1();
                        nurseryName = gm.getName();
                        nurseryTagID = gm.getCode();
                        Log.i("Values", nurseryName + " " + nurseryReferenceID + " " + nurseryTagID);
                        // The placeholder entry's code is SELECT NURSERY, which contains select
                        // once lowercased, so no lookup runs for it.
                        if (!nurseryTagID.toLowerCase().contains("select")) {
                            // A closed nursery cannot be visited. The alert is shown and the
                            // spinner goes back to the placeholder, which fires this listener
                            // again and stops at the select check.
                            if (mDatabase.isNurseryClose(nurseryTagID)) {

                                showAlert("Nursery is closed.");
                                sp_nersary_name.setSelection(0);

                            } else {
                                // The alert shows only for 0 to 59 days. A value of 60 or more, or
                                // any negative value, skips straight to loading the last plan.
                                int day_diff = mDatabase.getLastVisitDay(nurseryTagID);
                                if (day_diff >= 0 && day_diff < 60) {
                                    String message = mDatabase.getLastVisitDetails(nurseryTagID);
                                    // The details come as date~creator~plan flag; all three parts
                                    // must be there, as index 2 is read.
                                    String[] parts = message.split("~");
                                    // Example: details shaped like date~97212~false split into
                                    // three parts. Fewer than three parts skip the alert but still
                                    // load the plan below.
                                    if (parts.length > 2) {
                                        String lastVisitDateTime = parts[0];
                                        String createdBy = parts[1];
                                        String visitCreatedBy = parts[1];
                                        String IsPrivivanProductPlan = parts[2];

                                        String info = "";
                                        // Only the first three characters of the creator pick the
                                        // label, so 97212 is compared as 972. A creator of three
                                        // characters or fewer is compared whole.
                                        if (visitCreatedBy.length() > 3) {
                                            visitCreatedBy = createdBy.substring(0, 3).trim();
                                        }
                                        // Prefixes 972 and 971 get the TBM label, 970 gets EAE,
                                        // and anything else gets KA. The full creator text stays
                                        // inside the brackets, so 97212 shows as TBM (97212).
                                        if (visitCreatedBy.equals("972") || visitCreatedBy.equals("971")) {
                                            visitCreatedBy = "TBM (" + createdBy + ")";
                                        } else if (visitCreatedBy.equals("970")) {
                                            visitCreatedBy = "EAE (" + createdBy + ")";
                                        } else {
                                            visitCreatedBy = "KA (" + createdBy + ")";
                                        }
                                        // getFormatedDate turns a leading yyyy-MM-dd into
                                        // dd/MM/yyyy, and the message shows NA when the stored
                                        // date cannot be parsed.
                                        info = "The last date of visit to " + nurseryName + " was on date-" + getFormatedDate(lastVisitDateTime) + " by " + visitCreatedBy;
                                        // Any plan flag text that contains false adds the no-plan
                                        // note.
                                        if (IsPrivivanProductPlan.trim().contains("false")) {
                                            info = info + ". No plan was selected.";
                                        }
                                        showAlert(info + "");
                                    }
                                }
                                // NA from the lookup means there is no earlier visit to copy.
                                // Otherwise the last visit's reference goes to
                                // preSelectCropDetails.
                                String lastVisitReferenceNo = mDatabase.getLastVisitReferenceID(nurseryTagID);
                                if (lastVisitReferenceNo.trim().equals("NA")) {
                                    Toast.makeText(context, "No Visit Found.", Toast.LENGTH_SHORT).show();
                                } else {
                                    preSelectCropDetails(lastVisitReferenceNo);
                                }
                            }

                        }
                    }


                } catch (Exception e) {
                    // Any failure in the lookups is printed, and the form stays as far as it got,
                    // with the fields already cleared above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The collateral section, with its photo button and preview, shows only while the switch
        // is on, and getValues then requires Imagepath3.
        switch_collatral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    ll_collatral.setVisibility(View.VISIBLE);
                } else {
                    ll_collatral.setVisibility(View.GONE);
                }
            }
        });

        // Shows the closed-nursery photo section while the switch is on. Its photo goes to
        // Imagepath4, and the switch state is saved with the visit.
        switch_closenursery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    ll_closenursery.setVisibility(View.VISIBLE);
                } else {
                    ll_closenursery.setVisibility(View.GONE);
                }
            }
        });


        // When on, the crop plan panel shows, and getValues then requires crop 1 and at least one
        // product row. When off, the visit is saved with no product rows.
        switch_noplan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    ll_crop_plan.setVisibility(View.VISIBLE);
                } else {
                    ll_crop_plan.setVisibility(View.GONE);
                }
            }
        });


        // Turning the switch off disables crop 1's three product spinners and seedling fields
        // without clearing them. getValues reads the switch itself, and when it is off writes one
        // crop 1 row with 0 seedlings instead of the product rows.
        switch_crop_is_mahycoproduct1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    spProduct11.setEnabled(true);
                    spProduct12.setEnabled(true);
                    spProduct13.setEnabled(true);

                    et_crop_1_seedlings11.setEnabled(true);
                    et_crop_1_seedlings12.setEnabled(true);
                    et_crop_1_seedlings13.setEnabled(true);
                } else {
                    spProduct11.setEnabled(false);
                    spProduct12.setEnabled(false);
                    spProduct13.setEnabled(false);

                    et_crop_1_seedlings11.setEnabled(false);
                    et_crop_1_seedlings12.setEnabled(false);
                    et_crop_1_seedlings13.setEnabled(false);

                }
            }
        });


        // Crop 2's product switch enables or disables spProduct21 to spProduct23 and their
        // seedling fields in the same way.
        switch_crop_is_mahycoproduct2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    spProduct21.setEnabled(true);
                    spProduct22.setEnabled(true);
                    spProduct23.setEnabled(true);

                    et_crop_1_seedlings21.setEnabled(true);
                    et_crop_1_seedlings22.setEnabled(true);
                    et_crop_1_seedlings23.setEnabled(true);
                } else {
                    spProduct21.setEnabled(false);
                    spProduct22.setEnabled(false);
                    spProduct23.setEnabled(false);

                    et_crop_1_seedlings21.setEnabled(false);
                    et_crop_1_seedlings22.setEnabled(false);
                    et_crop_1_seedlings23.setEnabled(false);
                }
            }
        });


        // Crop 3's product switch enables or disables spProduct31 to spProduct33 and their
        // seedling fields in the same way.
        switch_crop_is_mahycoproduct3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    spProduct31.setEnabled(true);
                    spProduct32.setEnabled(true);
                    spProduct33.setEnabled(true);

                    et_crop_1_seedlings31.setEnabled(true);
                    et_crop_1_seedlings32.setEnabled(true);
                    et_crop_1_seedlings33.setEnabled(true);
                } else {
                    spProduct31.setEnabled(false);
                    spProduct32.setEnabled(false);
                    spProduct33.setEnabled(false);

                    et_crop_1_seedlings31.setEnabled(false);
                    et_crop_1_seedlings32.setEnabled(false);
                    et_crop_1_seedlings33.setEnabled(false);
                }
            }
        });


        // Keeps a product from being chosen twice within crop 1. If this slot duplicates slot 2 or
        // 3, this slot is reset to the placeholder.
        spProduct11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct11, spProduct12, spProduct13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spProduct12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct12, spProduct11, spProduct13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spProduct13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct13, spProduct11, spProduct12);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same duplicate rule within crop 2; every product spinner passes itself first, so only
        // the spinner just changed is reset.
        spProduct21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct21, spProduct22, spProduct23);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spProduct22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct22, spProduct21, spProduct23);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spProduct23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct23, spProduct21, spProduct22);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same duplicate rule within crop 3.
        spProduct31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct31, spProduct32, spProduct33);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spProduct32.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct32, spProduct31, spProduct33);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spProduct33.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkSelection(spProduct33, spProduct31, spProduct32);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * One visibility flag per crop product panel, where true means hidden. Header taps flip them.
     * preSelectCropDetails sets a flag to false when it shows a loaded plan, so the next tap on
     * that header hides the panel.
     */
    boolean cr1 = true, cr2 = true, cr3 = true;

    /**
     * Each header tap flips its own flag and then redraws all three panels from the current flags.
     */
    void cropHideButtonClicked() {
        try {


            txtcrop1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    cr1 = !cr1;


                    hideshowcrop(cr1, cr2, cr3);
                }
            });
            txtcrop2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    cr2 = !cr2;


                    hideshowcrop(cr1, cr2, cr3);
                }
            });


            txtcrop3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    cr3 = !cr3;
                    hideshowcrop(cr1, cr2, cr3);
                }
            });

        } catch (Exception e) {

        }


    }


    /**
     * Example: (true, false, true) hides crops 1 and 3 and shows crop 2's panel.
     */
    public void hideshowcrop(boolean cropa, boolean cropb, boolean cropc) {
        try {


            if (cropa) {
                ll_crop1.setVisibility(View.GONE);
            } else {
                ll_crop1.setVisibility(View.VISIBLE);
            }


            if (cropb) {
                ll_crop2.setVisibility(View.GONE);
            } else {
                ll_crop2.setVisibility(View.VISIBLE);
            }


            if (cropc) {
                ll_crop3.setVisibility(View.GONE);
            } else {
                ll_crop3.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }

    }


    /**
     * Loads the plans of an earlier visit under the given reference; plan rows 0, 1 and 2 fill
     * crops 1, 2 and 3, and any further rows are ignored. Each crop item is stored in its gm_crop
     * field before its spinner is bound, because bindcroptypePreSelect reads that field to put the
     * old crop first. For crops whose plan flag is on, up to three product rows fill the product
     * slots in the same way.
     */
    private void preSelectCropDetails(String referenceNo) {
        try {
            // DISTINCT over crop code, name, plan flag and planned count folds repeated rows that
            // carry the same values into one plan.
            String planQuery = "select Distinct CropCode,CropName,IsPrivivanProductPlan,NoPlannedSeed from NurseryVisitPlan where RefrenceNo='" + referenceNo + "'";

            Log.i("QQQ", planQuery);
            JSONArray plans = mDatabase.getjsonResults(planQuery);
            Log.i("j", plans.toString());
            if (plans.length() > 0) {
                for (int i = 0; i < plans.length(); i++) {
                    JSONObject jsonObject = plans.getJSONObject(i);
                    if (i == 0) {
                        gm_crop1 = new GeneralMaster(jsonObject.getString("CropCode"), jsonObject.getString("CropName"));
                        bindcroptypePreSelect(spCropType1, "C", 1);
                        et_planned_seedling1.setText(jsonObject.getString("NoPlannedSeed") + "");
                        // A false flag turns the crop's product switch off, and its listener
                        // disables that crop's product spinners and fields. The panel visibility
                        // is left as the flags had it.
                        if (jsonObject.getString("IsPrivivanProductPlan").trim().equals("false")) {
                            switch_crop_is_mahycoproduct1.setChecked(false);
                        } else {
                            // Shows the panel and records it as shown, so a later header tap hides
                            // it instead of showing it again.
                            ll_crop1.setVisibility(View.VISIBLE);
                            cr1 = false;
                            // Products are tied to this crop by finding the crop name anywhere
                            // inside the product row's CreatedBy text. Of the matching rows, the
                            // first three in result order fill slots 1 to 3, and the rest are
                            // ignored.
                            String productQuery = "select Distinct ProductCode,ProductName,NoOfSeedlings from NurseryVisitProductPlan where PKRefrenceNo='" + referenceNo + "' and CreatedBy like '%" + jsonObject.getString("CropName") + "%'";
                            JSONArray products = mDatabase.getjsonResults(productQuery);
                            for (int k = 0; k < products.length(); k++) {
                                JSONObject jsonObject1 = products.getJSONObject(k);
                                if (k == 0) {
                                    // The product item is stored before bindProductNameAutoFill
                                    // runs, because that method reads gm_crop1Product1 to put the
                                    // old product first in spProduct11.
                                    gm_crop1Product1 = new GeneralMaster(jsonObject1.getString("ProductCode") + "", jsonObject1.getString("ProductName"));
                                    et_crop_1_seedlings11.setText(jsonObject1.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct11, jsonObject.getString("CropName"), 1, 1);
                                } else if (k == 1) {
                                    gm_crop1Product2 = new GeneralMaster(jsonObject1.getString("ProductCode"), jsonObject1.getString("ProductName"));
                                    et_crop_1_seedlings12.setText(jsonObject1.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct12, jsonObject.getString("CropName"), 1, 2);

                                } else if (k == 2) {
                                    gm_crop1Product3 = new GeneralMaster(jsonObject1.getString("ProductCode"), jsonObject1.getString("ProductName"));
                                    et_crop_1_seedlings13.setText(jsonObject1.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct13, jsonObject.getString("CropName"), 1, 3);
                                }
                            }
                        }

                    } else if (i == 1) {
                        // Crop 2 follows the same steps as crop 1, using its own fields, spinners
                        // and panel.
                        gm_crop2 = new GeneralMaster(jsonObject.getString("CropCode"), jsonObject.getString("CropName"));
                        bindcroptypePreSelect(spCropType2, "C", 2);
                        et_planned_seedling2.setText(jsonObject.getString("NoPlannedSeed") + "");

                        if (jsonObject.getString("IsPrivivanProductPlan").trim().equals("false")) {
                            switch_crop_is_mahycoproduct2.setChecked(false);
                        } else {
                            ll_crop2.setVisibility(View.VISIBLE);
                            cr2 = false;
                            String productQuery = "select ProductCode,ProductName,NoOfSeedlings from NurseryVisitProductPlan where PKRefrenceNo='" + referenceNo + "' and CreatedBy like '%" + jsonObject.getString("CropName") + "%'";
                            JSONArray products = mDatabase.getjsonResults(productQuery);
                            for (int l = 0; l < products.length(); l++) {
                                JSONObject jsonObject2 = products.getJSONObject(l);
                                if (l == 0) {
                                    gm_crop2Product1 = new GeneralMaster(jsonObject2.getString("ProductCode"), jsonObject2.getString("ProductName"));
                                    et_crop_1_seedlings21.setText(jsonObject2.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct21, jsonObject.getString("CropName"), 2, 1);

                                } else if (l == 1) {
                                    gm_crop2Product2 = new GeneralMaster(jsonObject2.getString("ProductCode"), jsonObject2.getString("ProductName"));
                                    et_crop_1_seedlings22.setText(jsonObject2.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct22, jsonObject.getString("CropName"), 2, 2);
                                } else if (l == 2) {
                                    gm_crop2Product3 = new GeneralMaster(jsonObject2.getString("ProductCode"), jsonObject2.getString("ProductName"));
                                    et_crop_1_seedlings23.setText(jsonObject2.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct23, jsonObject.getString("CropName"), 2, 3);
                                }
                            }

                        }
                    } else if (i == 2) {
                        // Crop 3 follows the same steps, using the third set of fields and
                        // spinners.
                        gm_crop3 = new GeneralMaster(jsonObject.getString("CropCode"), jsonObject.getString("CropName"));
                        bindcroptypePreSelect(spCropType3, "C", 3);
                        et_planned_seedling3.setText(jsonObject.getString("NoPlannedSeed") + "");

                        if (jsonObject.getString("IsPrivivanProductPlan").trim().equals("false")) {
                            switch_crop_is_mahycoproduct3.setChecked(false);
                        } else {
                            ll_crop3.setVisibility(View.VISIBLE);
                            cr3 = false;
                            String productQuery = "select ProductCode,ProductName,NoOfSeedlings from NurseryVisitProductPlan where PKRefrenceNo='" + referenceNo + "' and CreatedBy like '%" + jsonObject.getString("CropName") + "%'";
                            JSONArray products = mDatabase.getjsonResults(productQuery);
                            for (int m = 0; m < products.length(); m++) {
                                JSONObject jsonObject3 = products.getJSONObject(m);
                                if (m == 0) {
                                    gm_crop3Product1 = new GeneralMaster(jsonObject3.getString("ProductCode"), jsonObject3.getString("ProductName"));
                                    et_crop_1_seedlings31.setText(jsonObject3.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct31, jsonObject.getString("CropName"), 3, 1);
                                } else if (m == 1) {
                                    gm_crop3Product2 = new GeneralMaster(jsonObject3.getString("ProductCode"), jsonObject3.getString("ProductName"));
                                    et_crop_1_seedlings32.setText(jsonObject3.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct32, jsonObject.getString("CropName"), 3, 2);
                                } else if (m == 2) {
                                    gm_crop3Product3 = new GeneralMaster(jsonObject3.getString("ProductCode"), jsonObject3.getString("ProductName"));
                                    et_crop_1_seedlings33.setText(jsonObject3.getString("NoOfSeedlings"));
                                    bindProductNameAutoFill(spProduct33, jsonObject.getString("CropName"), 3, 3);
                                }
                            }


                        }
                    }
                }
            }

        } catch (Exception e) {

            // A failure anywhere leaves the crops loaded so far in place and reports the message;
            // later crops stay empty.
            Toast.makeText(context, "Error is " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("Error is ", e.getMessage());

        }
    }

    /**
     * Wires the submit button, with taps debounced. A tap at 10,000 ms elapsed is accepted; one at
     * 15,000 is ignored, since 5,000 is under 8,000; one at 18,500 goes through.
     */
    private void onSubmitBtnClicked() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 8000) {
                    return;
                }
                // The stamp is taken before validation, so a tap that only produces a validation
                // alert still blocks the next tap for 8 seconds.
                mLastClickTime = SystemClock.elapsedRealtime();

                getValues();
            }
        });
    }

    /**
     * Parses the leading yyyy-MM-dd of the given text and rewrites it as dd/MM/yyyy.
     * SimpleDateFormat.parse ignores text after the date, so a stored value that also has a time
     * part still works. Unparsable or null input returns NA.
     */
    public String getFormatedDate(String str) {
        String date = "NA";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = sdf.parse(str);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            date = formatter.format(myDate);
        } catch (Exception e) {
            return "NA";
        }
        return date;
    }

    /**
     * Validates the form, writes the visit and starts the upload. Checks run in a fixed order, and
     * the first failure shows its alert and stops. Only when all of them pass are old product rows
     * for this reference removed, the crop and product rows added, the visit row written and, when
     * online, every unsent visit uploaded. Any exception inside ends in the Something went wrong
     * alert.
     */
    public void getValues() {
        try {

            // Creation time saved with the visit row, in yyyy-MM-dd HH:mm:ss using the default
            // locale.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());


            // Placeholders are recognised by the word select anywhere in the item text, ignoring
            // case. An empty spinner has no selected item, and the exception that follows ends in
            // the generic alert.
            if (spState.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select state");
            } else if (spDist.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select district");
            } else if (spTaluka.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select taluka");
            } else if (spTerritory.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select territory");
            } else if (cordinates.equals("")) {
                showAlert("No location found. Please retry again.");
            } else if (sp_nersary_name.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select nursery");
            } else if (!isValidCropSeedling(et_planned_seedling1, et_crop_1_seedlings11, et_crop_1_seedlings12, et_crop_1_seedlings13)) {
                showAlert("Number of Seedling planned for each crop 1  to be more than sum of each product seedlings");
            } else if (!isValidCropSeedling(et_planned_seedling2, et_crop_1_seedlings21, et_crop_1_seedlings22, et_crop_1_seedlings23)) {
                showAlert("Number of Seedling planned for each crop 2  to be more than sum of each product seedlings");
            } else if (!isValidCropSeedling(et_planned_seedling3, et_crop_1_seedlings31, et_crop_1_seedlings32, et_crop_1_seedlings33)) {
                showAlert("Number of Seedling planned for each crop 3  to be more than sum of each product seedlings");
            } else if (switch_collatral.isChecked() && Imagepath3.trim().equals("")) {
                showAlert("Please add collateral photo");
            } else if (et_comment.getText().toString().trim().equals("")) {
                showAlert("Please enter comment");
                et_comment.setError("");

            } else if (Imagepath1.trim().equals("")) {
                showAlert("Please add nursery photo ");
            } else {
                // Rows left by an earlier submit of this visit that a later check refused go first.
                mDatabase.getWritableDatabase().delete("NersaryVisitProduct", "ReferenceNo=?", new String[]{referenceNo});

                //For crop 1
                if (switch_noplan.isChecked()) {
                    // With the plan switch on, crop 1 must be chosen. Crops 2 and 3 are handled
                    // only when a crop is picked.
                    if (spCropType1.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                        showAlert("Please add at least one product.");
                        return;
                    }
                    // Crop 1's planned count must not be empty; the value is stored exactly as
                    // typed.
                    String plannedSeedlings1 = et_planned_seedling1.getText().toString().trim();
                    if (plannedSeedlings1.equals("")) {
                        et_planned_seedling1.setError("");
                        showAlert("Planned Seedling Missing in Crop 1");
                        return;
                    } else {
                        // With crop 1's product switch on, product slot 1 and its seedling count
                        // are required. Slots 2 and 3 are optional, but each needs a count once a
                        // product is chosen.
                        if (switch_crop_is_mahycoproduct1.isChecked()) {
                            if (spProduct11.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                showAlert("Please select product");
                                return;
                            } else {
                                String seedlings11 = et_crop_1_seedlings11.getText().toString().trim();
                                if (seedlings11.equals("")) {
                                    et_crop_1_seedlings11.setError("");
                                    showAlert("Number of Seedling Missing");
                                    return;
                                } else {
                                    // Rechecks crop 1's totals before its first row is written.
                                    if (!isValidCropSeedling(et_planned_seedling1, et_crop_1_seedlings11, et_crop_1_seedlings12, et_crop_1_seedlings13)) {
                                        showAlert("Number of Seedling planned for each crop 1  to be more than sum of each product seedlings");
                                        return;
                                    } else {
                                        // Each AddProduct call inserts a row at once; if a later
                                        // check in this same submit fails, the rows stay under this
                                        // referenceNo until the next submit deletes them.
                                        AddProduct(spCropType1, spProduct11, switch_crop_is_mahycoproduct1, plannedSeedlings1, seedlings11, "false", "false", "1", "1", "1", "1");
                                        // Slot 2 is saved only when its spinner holds a real
                                        // product.
                                        if (!spProduct12.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                            String seedlings12 = et_crop_1_seedlings12.getText().toString().trim();
                                            if (seedlings12.equals("")) {
                                                et_crop_1_seedlings12.setError("");
                                                showAlert("Number of Seedling Missing");
                                                return;
                                            } else {
                                                if (!isValidCropSeedling(et_planned_seedling2, et_crop_1_seedlings21, et_crop_1_seedlings22, et_crop_1_seedlings23)) {
                                                    showAlert("Number of Seedling planned for each crop 2  to be more than sum of each product seedlings");
                                                    return;
                                                } else {
                                                    AddProduct(spCropType1, spProduct12, switch_crop_is_mahycoproduct1, plannedSeedlings1, seedlings12, "false", "false", "1", "1", "1", "1");
                                                }
                                            }
                                        }

                                        // Slot 3 follows the same rule as slot 2.
                                        if (!spProduct13.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                            String seedlings13 = et_crop_1_seedlings13.getText().toString().trim();
                                            if (seedlings13.equals("")) {
                                                et_crop_1_seedlings13.setError("");
                                                showAlert("Number of Seedling Missing");
                                                return;
                                            } else {
                                                if (!isValidCropSeedling(et_planned_seedling3, et_crop_1_seedlings31, et_crop_1_seedlings32, et_crop_1_seedlings33)) {
                                                    showAlert("Number of Seedling planned for each crop 3  to be more than sum of each product seedlings");
                                                    return;
                                                } else {
                                                    AddProduct(spCropType1, spProduct13, switch_crop_is_mahycoproduct1, plannedSeedlings1, seedlings13, "false", "false", "1", "1", "1", "1");
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        } else {
                            // With the product switch off, one row still records crop 1 and its
                            // planned count, with 0 seedlings and the switch state false. Its
                            // product fields come from whatever spProduct13 shows.
                            AddProduct(spCropType1, spProduct13, switch_crop_is_mahycoproduct1, plannedSeedlings1, "0", "false", "false", "1", "1", "1", "1");

                        }

                    }
                }


                //For crop 2
                if (switch_noplan.isChecked() && !spCropType2.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    String plannedSeedlings2 = et_planned_seedling2.getText().toString().trim();
                    if (plannedSeedlings2.equals("")) {
                        et_planned_seedling2.setError("");
                        showAlert("Planned Seedling Missing in Crop 2");
                        return;
                    } else {
                        if (switch_crop_is_mahycoproduct2.isChecked()) {
                            if (spProduct21.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                showAlert("Please select product");
                                return;
                            } else {
                                String seedlings21 = et_crop_1_seedlings21.getText().toString().trim();
                                if (seedlings21.equals("")) {
                                    et_crop_1_seedlings21.setError("");
                                    showAlert("Number of Seedling Missing");
                                    return;
                                } else {
                                    // Crop 2's rows pass 2 as AddProduct's last argument, where
                                    // crop 1's rows pass 1, and that value is stored with each
                                    // row.
                                    AddProduct(spCropType2, spProduct21, switch_crop_is_mahycoproduct2, plannedSeedlings2, seedlings21, "false", "false", "1", "1", "1", "2");

                                    if (!spProduct22.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                        String seedlings22 = et_crop_1_seedlings22.getText().toString().trim();
                                        if (seedlings22.equals("")) {
                                            et_crop_1_seedlings22.setError("");
                                            showAlert("Number of Seedling Missing");
                                            return;
                                        } else {
                                            AddProduct(spCropType2, spProduct22, switch_crop_is_mahycoproduct2, plannedSeedlings2, seedlings22, "false", "false", "1", "1", "1", "2");
                                        }
                                    }


                                    if (!spProduct23.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                        String seedlings23 = et_crop_1_seedlings23.getText().toString().trim();
                                        if (seedlings23.equals("")) {
                                            et_crop_1_seedlings23.setError("");
                                            showAlert("Number of Seedling Missing");
                                            return;
                                        } else {
                                            AddProduct(spCropType2, spProduct23, switch_crop_is_mahycoproduct2, plannedSeedlings2, seedlings23, "false", "false", "1", "1", "1", "2");
                                        }
                                    }

                                }
                            }
                        } else {
                            // Same fallback as crop 1: one row with 0 seedlings when crop 2's
                            // product switch is off.
                            AddProduct(spCropType2, spProduct23, switch_crop_is_mahycoproduct2, plannedSeedlings2, "0", "false", "false", "1", "1", "1", "2");

                        }

                    }
                }


                //For crop 3
                if (switch_noplan.isChecked() && !spCropType3.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    String plannedSeedlings3 = et_planned_seedling3.getText().toString().trim();
                    if (plannedSeedlings3.equals("")) {
                        et_planned_seedling3.setError("");
                        showAlert("Planned Seedling Missing in Crop 3");
                        return;
                    } else {
                        if (switch_crop_is_mahycoproduct3.isChecked()) {
                            if (spProduct31.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                showAlert("Please select product");
                                return;
                            } else {
                                String seedlings31 = et_crop_1_seedlings31.getText().toString().trim();
                                if (seedlings31.equals("")) {
                                    et_crop_1_seedlings31.setError("");
                                    showAlert("Number of Seedling Missing");
                                    return;
                                } else {
                                    AddProduct(spCropType3, spProduct31, switch_crop_is_mahycoproduct3, plannedSeedlings3, seedlings31, "false", "false", "1", "1", "1", "3");
                                    if (!spProduct32.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                        String seedlings32 = et_crop_1_seedlings32.getText().toString().trim();
                                        if (seedlings32.equals("")) {
                                            et_crop_1_seedlings32.setError("");
                                            showAlert("Number of Seedling Missing");
                                            return;
                                        } else {
                                            AddProduct(spCropType3, spProduct32, switch_crop_is_mahycoproduct3, plannedSeedlings3, seedlings32, "false", "false", "1", "1", "1", "3");
                                        }
                                    }


                                    if (!spProduct33.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                                        String seedlings33 = et_crop_1_seedlings33.getText().toString().trim();
                                        if (seedlings33.equals("")) {
                                            et_crop_1_seedlings33.setError("");
                                            showAlert("Number of Seedling Missing");
                                            return;
                                        } else {
                                            AddProduct(spCropType3, spProduct33, switch_crop_is_mahycoproduct3, plannedSeedlings3, seedlings33, "false", "false", "1", "1", "1", "3");
                                        }
                                    }

                                }
                            }
                        } else {
                            AddProduct(spCropType3, spProduct33, switch_crop_is_mahycoproduct3, plannedSeedlings3, "0", "false", "false", "1", "1", "1", "3");
                        }
                    }

                }


                // Reads back every product row under this reference, including those just written,
                // to count them.
                String sql = "select * from  NersaryVisitProduct  where ReferenceNo='" + referenceNo + "' ";
                JsonArray jsonArray = mDatabase.getResultsVillageMeetingDetailsNew(sql);
                // Shows the row count and the plan switch state as a short toast.
                Toast.makeText(context, jsonArray.size() + "   " + switch_noplan.isChecked(), Toast.LENGTH_SHORT).show();
                // With the plan switch on, at least one row must exist. With it off, the visit is
                // saved with none.
                if (switch_noplan.isChecked() && jsonArray.size() == 0) {
                    showAlert("Please Add at least one product ");
                    return;
                }


                // The visit row is written only after every product row it refers to; Info3 holds
                // Imagepath4, the closed nursery photo.
                boolean saved = mDatabase.insertNurasaryVisit("0", "" + statecode, "" + state, "" + distcode, "" + dist, "" + talukacode, "" + taluka, "" + nurseryTagID, "" + nurseryReferenceID, "" + nurseryName, "" + cordinates, "" + referenceNo, "" + switch_collatral.isChecked(), "" + Imagepath2, "" + Imagepath3, "" + Imagepath1, "" + et_comment.getText().toString().trim(), "" + territory, "" + switch_noplan.isChecked(), "" + Imagepath4, "" + switch_closenursery.isChecked(), "false", "" + now, "" + userCode, "0");

                // On success the activity log entry is written and the closing alert is shown, and
                // the upload starts at once without waiting for Okay. Tapping Okay closes the
                // screen.
                if (saved) {
                    // Summary text for the activity log, joining state, district, taluka and the
                    // nursery's tag id and name with # labels. state is still URL-encoded at this
                    // point.
                    String summary = "#State: " + state + " #Dist: " + dist + " #Taluka: " + taluka + " #Nursery Name: " + nurseryTagID + "-" + nurseryName;
                    // Logs the visit, with its coordinates, into the app's activity list through
                    // CommonUtil.
                    CommonUtil.addGTVActivity(this, "32", "Nursery Visit", cordinates, summary, "GTV", "0", 0.0);
                    showAlertWithFinish("Data saved Successfully");

                    // A save made offline keeps Status 0 and goes up with a later upload call.
                    if (config.NetworkConnection()) {
                        uploadNursaryData();
                    }

                } else {
                    // When insertNurasaryVisit returns false, the product rows stay in place under
                    // this reference.
                    showAlert("Something went wrong");
                }

            }


        } catch (Exception e) {
            // Logs the message and shows the generic alert; nothing written before the failure is
            // undone.
            Log.i("Error is  ", "" + e.getMessage());
            showAlert("Something went wrong");
        }
    }


    /**
     * Returns true when the planned count is at least the sum of the three product counts. Planned
     * 100 against products 40, 35 and empty gives 75 and passes, and 100 against 100 also passes,
     * but 60 plus 50 against 100 fails. An empty planned field passes, and any text that is not an
     * integer makes it fail.
     */
    public boolean isValidCropSeedling(EditText cropseedling, EditText pr1, EditText pr2, EditText pr3) {
        boolean flag = false;
        try {
            String edt_cropseedling = cropseedling.getText().toString().trim();
            String edt_pr1 = pr1.getText().toString().trim();
            String edt_pr2 = pr2.getText().toString().trim();
            String edt_pr3 = pr3.getText().toString().trim();
            // With no planned count there is nothing to compare; callers that need a planned count
            // check for it separately.
            if (edt_cropseedling.equals("")) {
                return true;
            }

            // Integer.parseInt throws on text such as 12.5 or on values above 2147483647, and the
            // catch turns that into false.
            int planned = Integer.parseInt(edt_cropseedling);
            int productTotal = 0;
            if (!edt_pr1.equals("")) productTotal = productTotal + Integer.parseInt(edt_pr1);
            if (!edt_pr2.equals("")) productTotal = productTotal + Integer.parseInt(edt_pr2);
            if (!edt_pr3.equals("")) productTotal = productTotal + Integer.parseInt(edt_pr3);


            if (planned >= productTotal) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception e) {
            return false;
        }

        return flag;
    }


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


    public void bindFocussedVillages() {
        try {
            if (mPref.getString(AppConstant.GTVSELECTEDBUTTON, "").trim().equals("GTV")) {

                // When the stored button choice is GTV, the other-village option is hidden and
                // only the focused path remains.
                radOtherActivity.setVisibility(View.GONE);

                String textvalue = mPref.getString(AppConstant.GTVSelectedVillage, "");
                String id = mPref.getString(AppConstant.GTVSelectedVillageCode, "");
                List list = new ArrayList();
                list.add(new GeneralMaster("SELECT FOCUSED VILLAGE", "SELECT FOCUSED VILLAGE"));
                list.add(new GeneralMaster(id, textvalue));
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            } else {
                List list = new ArrayList();
                list.add(new GeneralMaster("SELECT FOCUSED VILLAGE", "SELECT FOCUSED VILLAGE"));
                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                Cursor cursor = db1.rawQuery("SELECT distinct vil_desc,vil_code  FROM FocussedVillageMaster order by vil_desc asc  ", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns true only when Play services report SUCCESS. A problem the user can fix shows the
     * services' own resolution dialog. Any other failure shows a toast and finishes the screen,
     * and an exception leaves the result false.
     */
    private boolean checkPlayServices() {
        boolean rtn = false;
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                rtn = true;

            }
        } catch (Exception e) {
        }

        return rtn;
    }


    /**
     * Runs on every return to the screen. The nursery preview is hidden while it has no picture,
     * and location updates are started again, so coming back from the location settings starts GPS
     * tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ivImage.getDrawable() != null) {
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        try {
            startFusedLocationService();
        } catch (Exception e) {
            msclass.showMessage("Funtion name :onresume" + e.getMessage());
        }
    }


    /**
     * Stops location updates whenever the screen leaves the foreground; onResume starts them
     * again.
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
     * Drops the handler and stops location once more. If the client is already gone, stopFusedApi
     * only resets the fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        try {
            stopFusedApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private File createImageFile4() {
        File imageFile;
        try {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            String mImageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new java.util.Date()) + ".jpg";
            imageFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
            return imageFile;
        } catch (Exception e) {
            e.printStackTrace();

            msclass.showMessage(e.getMessage());
            return null;
        }

    }


    private File createImageFile() {
        File image;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(imageFileName, ".jpg", storageDir);

        } catch (Exception e) {
            e.printStackTrace();

            msclass.showMessage(e.toString());
            return null;
        }
        return image;
    }


    public boolean validationFarmerDetail() {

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

        if (spCropType.getSelectedItemPosition() == 0) {
            msclass.showMessage("Please Select Crop");
            return false;
        }

        return true;
    }

    /**
     * Tells whether an image view shows the given drawable resource by comparing the view
     * drawable's constant state with that of a freshly loaded copy of the resource. A null
     * context, view or drawable gives false.
     */
    public static boolean checkImageResource(Context ctx, ImageView imageView, int imageResource) {
        boolean result = false;
        if (ctx != null && imageView != null && imageView.getDrawable() != null) {
            Drawable.ConstantState constantState;
            // The themed getDrawable overload exists from Lollipop on; older devices use the
            // unthemed one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                constantState = ctx.getResources().getDrawable(imageResource, ctx.getTheme()).getConstantState();
            } else {
                constantState = ctx.getResources().getDrawable(imageResource).getConstantState();
            }
            // compare
            result = imageView.getDrawable().getConstantState() == constantState;
        }
        return result;
    }


    public String uniqueId() {

        String id = spCropType.getSelectedItem().toString().trim() + plotType;

        Log.d("UID", id);
        return id;
    }

    /**
     * Fills the state spinner from the tagged nursery's row in NurseryTaggMaster without a
     * placeholder. The spinner therefore lands on that state at once, and its listener carries the
     * chain on. With no matching row the list is empty, and getValues then ends in the generic
     * alert.
     */
    public void bindState() {
        try {
            spState.setAdapter(null);
            try {
                List list = new ArrayList();


                String str = "select StateName,StateCode from NurseryTaggMaster where NurseryTagId=?";
                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                Cursor cursor = db1.rawQuery(str, new String[]{taggedId});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // GeneralMaster takes the code first and the description second. Here the code
                    // is column 1 and the description is the uppercased name in column 0.
                    list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(spinnerArrayAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads every territory after a SELECT TERRITORY placeholder. The territory column is read
     * twice, so code and description hold the same value.
     */
    public void bindTerritory() {
        try {
            spTerritory.setAdapter(null);
            try {
                List list = new ArrayList();
                list.add(new GeneralMaster("SELECT TERRITORY", "SELECT TERRITORY"));

                String str = "select territory,territory from StateTerritoryMaster";
                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                Cursor cursor = db1.rawQuery(str, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTerritory.setAdapter(spinnerArrayAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Builds the nursery list. Each ThreeValuesModel gets the tag id as code, plus the uppercased
     * name, reference and mobile number.
     */
    public void bindNursery(String taluka) {
        try {
            sp_nersary_name.setAdapter(null);
            try {
                List list = new ArrayList();
                list.add(new ThreeValuesModel("SELECT NURSERY", "SELECT NURSERY", "", ""));
                String str = "SELECT distinct NurseryTagId,NurseryName,RefrenceNo,MobileNo  FROM NurseryTaggMaster where NurseryTagId=?";

                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                // The nursery list is read by taggedId, not by the taluka argument, after a
                // "select" entry that a closed nursery goes back to; the tagged nursery is chosen
                // as soon as the list is set.
                Cursor cursor = db1.rawQuery(str, new String[]{taggedId});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {


                    // A null name, reference or mobile column throws on toUpperCase. The throw is
                    // caught before the adapter is set, which leaves the spinner empty.
                    list.add(new ThreeValuesModel(cursor.getString(0), cursor.getString(1).toUpperCase(), cursor.getString(2).toUpperCase(), cursor.getString(3).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<ThreeValuesModel> spinnerArrayAdapter = new ArrayAdapter<ThreeValuesModel>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_nersary_name.setAdapter(spinnerArrayAdapter);
                // Selects the last entry. With one matching row the list has two entries and index
                // 1 is the nursery; with none it has one entry and index 0 is the placeholder.
                sp_nersary_name.setSelection(list.size() - 1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as bindState, for the district. There is one entry per matching
     * NurseryTaggMaster row and no placeholder, so the district is chosen at once and starts the
     * taluka binding.
     */
    public void bindDist(String statecode) {
        try {
            spDist.setAdapter(null);
            try {
                List list = new ArrayList();

                String str = "select DistrictName,DistrictCode from NurseryTaggMaster where NurseryTagId=?";

                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                Cursor cursor = db1.rawQuery(str, new String[]{taggedId});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDist.setAdapter(spinnerArrayAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Taluka counterpart of bindDist; its selection then binds the nursery and village lists. A
     * failure here is shown as a message as well as printed.
     */
    public void bindTaluka(String dist) {
        try {
            spTaluka.setAdapter(null);
            try {
                List list = new ArrayList();
                String str = "select TalukaName,TalukaCode from NurseryTaggMaster where NurseryTagId=?";
                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                Cursor cursor = db1.rawQuery(str, new String[]{taggedId});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTaluka.setAdapter(spinnerArrayAdapter);

            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Crop list used when an earlier plan is loaded. The stored gm_crop item for slot 1, 2 or 3
     * comes first, then SELECT CROP, then every crop from CropMaster. The old crop therefore shows
     * at position 0 and appears again further down.
     */
    private void bindcroptypePreSelect(Spinner spinner, String croptype, int croptempno) {
        try {

            List list = new ArrayList();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter;
            String s = "";
            // Only V narrows the list to one crop type; the callers here pass C, which gives all
            // crops.
            if (croptype.equals("V")) {
                s = "SELECT distinct CropName,CropType  FROM CropMaster where CropType='" + croptype + "' ";
            } else {
                s = "SELECT distinct CropName,CropType  FROM CropMaster  ";
            }

            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery(s, null);
            // For a slot number other than 1 to 3 no old crop is added, and the placeholder comes
            // first.
            if (croptempno == 1) {
                list.add(gm_crop1);
            } else if (croptempno == 2) {
                list.add(gm_crop2);
            } else if (croptempno == 3) {
                list.add(gm_crop3);
            }

            list.add(new GeneralMaster("SELECT CROP", "SELECT CROP"));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0)));
                cursor.moveToNext();
            }
            cursor.close();
            spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);


        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Fresh crop list: SELECT CROP first, then each distinct crop name with its crop type as the
     * code.
     */
    private void bindcroptype(Spinner spinner, String croptype) {
        try {

            List list = new ArrayList();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter;
            String s = "";
            if (croptype.equals("V")) {
                s = "SELECT distinct CropName,CropType  FROM CropMaster where CropType='" + croptype + "' ";
            } else {
                s = "SELECT distinct CropName,CropType  FROM CropMaster  ";
            }

            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery(s, null);
            list.add(new GeneralMaster("SELECT CROP", "SELECT CROP"));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0)));
                cursor.moveToNext();
            }
            cursor.close();
            spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);


        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    private boolean isAlreadydone(String harvestDate) {
        boolean flag = true;

        Cursor cursor = mDatabase.fetchAlreadyExistsHarvestDayData(harvestDate);
        if (cursor.getCount() == 0) {
            flag = true;
        } else {
            flag = false;
        }
        cursor.close();

        return flag;
    }

    /**
     * Village list for the chosen taluka name, with the placeholder first. Villages are matched on
     * the taluka name rather than its code, and the uppercased village name is shown.
     */
    public void bindVillage(String name) {
        spVillage.setAdapter(null);
        try {
            List list = new ArrayList();
            String str = "SELECT distinct village,village_code  FROM VillageLevelMaster where taluka='" + name + "' order by  village ";
            list.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery(str, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(spinnerArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the list for one product spinner. A product kept from an earlier visit for exactly
     * this spinner goes first, so it shows at position 0, followed by SELECT PRODUCT and every
     * CropMaster product of the crop. With gm_crop1Product2 set, spProduct12 gets the old product,
     * SELECT PRODUCT and then the products, while spProduct11 with no kept item starts at SELECT
     * PRODUCT.
     */
    private void bindProductName(Spinner spinner, String cropname) {
        try {
            Log.i("Called ", "Produc Name  Called");
            List list = new ArrayList();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter;
            if (spinner == spProduct11 && gm_crop1Product1 != null) {
                list.add(gm_crop1Product1);
            }
            if (spinner == spProduct12 && gm_crop1Product2 != null) {
                list.add(gm_crop1Product2);
            }
            if (spinner == spProduct13 && gm_crop1Product3 != null) {
                list.add(gm_crop1Product3);
            }

            if (spinner == spProduct21 && gm_crop2Product1 != null) {
                list.add(gm_crop2Product1);
            }
            if (spinner == spProduct22 && gm_crop2Product2 != null) {
                list.add(gm_crop2Product2);
            }
            if (spinner == spProduct23 && gm_crop2Product3 != null) {
                list.add(gm_crop2Product3);
            }

            if (spinner == spProduct31 && gm_crop3Product1 != null) {
                list.add(gm_crop3Product1);
            }
            if (spinner == spProduct32 && gm_crop3Product2 != null) {
                list.add(gm_crop3Product2);
            }
            if (spinner == spProduct33 && gm_crop3Product3 != null) {
                list.add(gm_crop3Product3);
            }


            list.add(new GeneralMaster("SELECT PRODUCT", "SELECT PRODUCT"));
            // Products are looked up by crop name. Each item has Prod_Code as its code and the
            // uppercased product name as its description.
            String s = "SELECT distinct ProductName, Prod_Code  FROM CropMaster where CropName='" + cropname + "' ";

            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery(s, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Variant used while loading an earlier plan: c picks the crop and p the slot. The stored
     * product for that slot is put first without a null check, so preSelectCropDetails sets it
     * before calling.
     */
    private void bindProductNameAutoFill(Spinner spinner, String cropname, int c, int p) {
        try {
            List list = new ArrayList();
            Log.i("LLD", "c=" + c + " p=" + p);
            Log.i("Called ", "Produc Name Auto Fill Called");

            if (c == 1) {
                if (p == 1) {
                    Log.i("LLD", "c=" + gm_crop1Product1.Code() + " p=" + gm_crop1Product1.Desc());
                    list.add(gm_crop1Product1);
                } else if (p == 2) {
                    list.add(gm_crop1Product2);
                } else if (p == 3) {
                    list.add(gm_crop1Product3);
                }

            } else if (c == 2) {
                if (p == 1) {
                    list.add(gm_crop2Product1);
                } else if (p == 2) {
                    list.add(gm_crop2Product2);
                } else if (p == 3) {
                    list.add(gm_crop2Product3);
                }
            } else if (c == 3) {
                if (p == 1) {
                    list.add(gm_crop3Product1);
                } else if (p == 2) {
                    list.add(gm_crop3Product2);
                } else if (p == 3) {
                    list.add(gm_crop3Product3);
                }
            }
            list.add(new GeneralMaster("SELECT PRODUCT", "SELECT PRODUCT"));


            String s = "SELECT distinct ProductName, Prod_Code  FROM CropMaster where CropName='" + cropname + "' ";

            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery(s, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(1), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void getArrayList(String s) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Table", mDatabase.getResults(s));

            JSONArray jsonArray2 = jsonObject.getJSONArray("Table");

            String array[] = new String[jsonArray2.length() + 1];
            array[0] = "SELECT PRODUCT";
            int k = 1;
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                array[k] = jsonObject1.getString("ProductName");
                k++;
            }

        } catch (Exception e) {
            Utility.showAlertDialog("Error", e.getMessage(), context);
            e.printStackTrace();

        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap myBitmap = null;
        if (data != null) {
            try {
                myBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imageselect == 1) {
            ivImage.setImageBitmap(myBitmap);
        }

    }


    /**
     * Each photo button sets its slot in imageselect and asks for the camera permission if it is
     * denied. It then opens the picker straight away, without waiting for the permission answer.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnActivityPhoto:
                imageselect = 1;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 101);
                }
                PickImageDialog.build(new PickSetup()).show(this);
                break;

            case R.id.btnActivityFarmerlist:
                imageselect = 2;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 101);
                }
                PickImageDialog.build(new PickSetup()).show(this);
                break;

            case R.id.btnPhtoCollatral:
                imageselect = 3;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 101);
                }
                PickImageDialog.build(new PickSetup()).show(this);
                break;

            case R.id.btnPhtoclosenursery:
                imageselect = 4;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 101);
                }
                PickImageDialog.build(new PickSetup()).show(this);
                break;

        }

    }


    /**
     * Handles the picker result for the slot in imageselect. The bitmap is shown in that slot's
     * preview, the file is compressed under a new name, and the path is stored in the matching
     * Imagepath field. A picker error only shows its message and changes nothing.
     */
    @Override
    public void onPickResult(PickResult pickResult) {
        if (pickResult.getError() == null) {
            if (imageselect == 1) {
                ivImage.setImageBitmap(pickResult.getBitmap());
                if (ivImage.getDrawable() != null) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
            }

            if (imageselect == 2) {
                ivImageFarmerListPhoto.setImageBitmap(pickResult.getBitmap());
                if (ivImageFarmerListPhoto.getDrawable() != null) {
                    ivImageFarmerListPhoto.setVisibility(View.VISIBLE);
                } else {
                    ivImageFarmerListPhoto.setVisibility(View.GONE);
                }
            }

            if (imageselect == 3) {
                ivImageCollatral.setImageBitmap(pickResult.getBitmap());


                if (ivImageCollatral.getDrawable() != null) {
                    ivImageCollatral.setVisibility(View.VISIBLE);
                } else {
                    ivImageCollatral.setVisibility(View.GONE);
                }
            }


            if (imageselect == 4) {
                ivImageclosenursery.setImageBitmap(pickResult.getBitmap());


                if (ivImageclosenursery.getDrawable() != null) {
                    ivImageclosenursery.setVisibility(View.VISIBLE);
                } else {
                    ivImageclosenursery.setVisibility(View.GONE);
                }
            }

            Date dt = new Date();
            // The picked path and its file Uri go into AppConstant's shared static fields, which
            // are then passed to compressImageFile.
            AppConstant.queryImageUrl = pickResult.getPath();
            AppConstant.imageUri = Uri.fromFile(new File(AppConstant.queryImageUrl));

            if (imageselect == 1) {
                // The name joins a prefix, the class name, the UserID and the milliseconds, so
                // UserID U1 at 123456 ms gives nurseryvisitactivityNurseryVisitActivityU1123456.
                // The stored path is taken from FileUtilImage.savefilepath right after the
                // compress call.
                AppConstant.Imagename = "nurseryvisitactivity" + this.getClass().getSimpleName() + pref.getString("UserID", null) + String.valueOf(dt.getTime());
                FileUtilImage.compressImageFile(AppConstant.queryImageUrl, AppConstant.imageUri, NurseryVisitActivity.this, AppConstant.Imagename);
                Imagepath1 = FileUtilImage.savefilepath;
            }

            if (imageselect == 2) {
                AppConstant.Imagename = "nurseryvisitfarmelist" + this.getClass().getSimpleName() + pref.getString("UserID", null) + String.valueOf(dt.getTime());
                FileUtilImage.compressImageFile(AppConstant.queryImageUrl, AppConstant.imageUri, NurseryVisitActivity.this, AppConstant.Imagename);
                Imagepath2 = FileUtilImage.savefilepath;
            }

            if (imageselect == 3) {
                AppConstant.Imagename = "nurseryvisitcollatral" + this.getClass().getSimpleName() + pref.getString("UserID", null) + String.valueOf(dt.getTime());
                FileUtilImage.compressImageFile(AppConstant.queryImageUrl, AppConstant.imageUri, NurseryVisitActivity.this, AppConstant.Imagename);
                Imagepath3 = FileUtilImage.savefilepath;
            }


            if (imageselect == 4) {
                AppConstant.Imagename = "nurseryvisitnurseryclose" + this.getClass().getSimpleName() + pref.getString("UserID", null) + String.valueOf(dt.getTime());
                FileUtilImage.compressImageFile(AppConstant.queryImageUrl, AppConstant.imageUri, NurseryVisitActivity.this, AppConstant.Imagename);
                Imagepath4 = FileUtilImage.savefilepath;
            }


        } else {
            // On a picker error only the message is shown, and the slot's earlier picture and path
            // stay as they were.
            Toast.makeText(this, pickResult.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ignores null fixes and fixes at exactly 0,0. Otherwise it stores the position and builds
     * cordinates from latitude, a dash and longitude. For example, 18.5 and 73.8 give 18.5-73.8,
     * and a negative longitude gives two dashes, as in 10.0--20.0.
     */
    @Override
    public synchronized void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        try {

            if (location.getLatitude() == 0 && location.getLongitude() == 0) {

            } else {
                lati = location.getLatitude();
                longi = location.getLongitude();
                this.location = location;
                Log.d(TAG, "onLocationChanged: " + String.valueOf(longi));

                cordinates = lati + "-" + longi;

                // The geocoder is asked only while address is still empty and a network is
                // present, so one success stops any further lookups.
                if (address.equals("")) {
                    if (config.NetworkConnection())
                        address = getCompleteAddressString(lati, longi);
                }
                Log.d(TAG, "onlocation" + cordinates);

                // Both labels are refreshed on every accepted fix, even while the address is still
                // empty.
                tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
                tvAddress.setText(address + "\n" + cordinates);

            }
        } catch (Exception e) {
            Log.d(TAG, "onLocationChanged: " + e.toString());

            e.printStackTrace();
        }
    }

    /**
     * Sets the address field itself and returns the address, or "" when none is found. The geocoder
     * is called on the caller's thread, which here is the location callback.
     */
    private String getCompleteAddressString(double latitude, double longitude) {
        String strAdd = "";
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most one address. An empty result makes get(0) throw, which the catch
            // logs, and empty text is returned. A null result also returns empty text.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                // The field and the return value get the same first address line.
                address = strAdd = returnedAddress.getAddressLine(0);
                if (checkImageResource(this, imgBtnGps, R.drawable.ic_location_on)) {
                    tvAddress.setText(address + "\n" + cordinates);
                    tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
                } else {
                    tvAddress.setText(address + "\n" + cordinates);
                    tvCordinates.setText(cordinatesmsg + "\n" + cordinates);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * Runs once the client connects. With GPS on and either location permission granted, updates
     * are requested with this activity as the listener. With GPS off, a location settings check
     * runs with this activity as its callback, and onResult receives it.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fusedlocationRecieved = false;
                if (googleApiClient != null && googleApiClient.isConnected()) {


                    Log.d(TAG, "Fused api connected: ");
                    // Without either location permission it returns quietly. No updates arrive,
                    // cordinates stays empty, and submit keeps refusing.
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
                        LocationServices.SettingsApi
                                .checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onConnected: " + e.toString());
        }
    }

    /**
     * Called from each onResume. With GPS on it builds a high-accuracy request and a new client
     * and connects; the connection is asynchronous, and onConnected requests the updates. With GPS
     * off it offers to open the location settings instead.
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
                // A smallest displacement of 0 means updates are not held back by distance; only
                // the intervals limit them.
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(FASTEST_INTERVAL);

                googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
                if (googleApiClient != null) {
                    try {
                        googleApiClient.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "startFusedLocationService: " + e.toString());
                    }
                }
                // GpsEnabled records that a client was started for this resume.
                GpsEnabled = true;
            } else {

                // YES opens the system location settings. When the user returns, onResume runs
                // this method again and finds GPS on.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("MyActivity");
                builder.setMessage("Please enable location and Gps");
                //Setting Positive "Yes" Button
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {

                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();

                    }

                });

                //Setting Negative "NO" Button
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {

                        dialog.dismiss();

                    }
                });

                //Showing Alert Message
                builder.create().show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the secure location mode. A missing setting is printed, and 0 is returned.
     */
    public int getLocationMode() {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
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
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResult(@NonNull Result result) {

    }

    /**
     * Removes updates and disconnects only a client that is connected. The finally block nulls the
     * client and the request in every case, so the next startFusedLocationService builds fresh
     * ones.
     */
    public void stopFusedApi() {
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            // A failure while stopping is reported to Firebase crash reporting as well as printed.
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            googleApiClient = null;
            locationRequest = null;
        }
    }

    public void onTextChangedQty() {

    }


    /**
     * Runs getValues and swallows anything it throws.
     */
    public void saveToDb() {
        try {


            getValues();
        } catch (Exception e) {

        }
    }


    /**
     * Shows a result dialog whose Okay button closes the screen. The dialog stays cancelable, so
     * dismissing it any other way keeps the screen open.
     */
    void showAlertWithFinish(String str) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Response")
                    .setMessage("" + str)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    }).show();
        } catch (Exception e) {

        }
    }


    /**
     * Plain validation dialog; Okay only dismisses it.
     */
    void showAlert(String str) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Validation Message")
                    .setMessage("" + str)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    }).show();
        } catch (Exception e) {

        }
    }

    /**
     * Confirmation that cannot be cancelled. OK asks Config to refresh the activity, then hides
     * the progress overlay and gives touch back to the window and the form.
     */
    public void uploadData(String response) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("MyActivity");
        builder.setMessage("Data Saved Successfully");
        builder.setCancelable(false);

        //Setting Positive "Yes" Button
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog,
                                final int which) {
                Config.refreshActivity(NurseryVisitActivity.this);
                dialog.dismiss();
                relPRogress.setVisibility(View.GONE);
                container.setClickable(true);
                container.setEnabled(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }

        });


        //Showing Alert Message
        builder.create().show();

    }


    /**
     * Sends each HarvestDayData row whose isSynced is 0 as its own request. Both photo paths in
     * the row are replaced by getImageDatadetail's output, the row is wrapped under the Table key
     * and posted, and a success reply marks it. The returned text is the reply to the last row
     * sent, or empty when there was none.
     */
    public String uploadHarvestDayData(String result) {
        Cursor cursor = mDatabase.getReadableDatabase().rawQuery("select  *  from " + "HarvestDayData" + " where  isSynced ='" + 0 + "'", null);
        String response = "";
        if (cursor.getCount() > 0) {
            try {
                JSONArray objTable2 = mDatabase.getResultsVillageDetails("select  *  from " + "HarvestDayData" + " where  isSynced ='" + 0 + "'");
                for (int i = 0; i < objTable2.length(); i++) {
                    JSONObject dataObject = new JSONObject();

                    String localphotoName = objTable2.getJSONObject(i).getString("activityImgName");
                    String localphotoPath = objTable2.getJSONObject(i).getString("activityImgPath");

                    String base64 = mDatabase.getImageDatadetail(localphotoPath);
                    objTable2.getJSONObject(i).put("activityImgPath", base64);


                    String farmerListPhotoName = objTable2.getJSONObject(i).getString("farmerListPhotoName");
                    String farmerListPhoto = objTable2.getJSONObject(i).getString("farmerListPhoto");

                    String farmerListPhotoBase64 = mDatabase.getImageDatadetail(farmerListPhoto);
                    objTable2.getJSONObject(i).put("farmerListPhoto", farmerListPhotoBase64);

                    String keyId = objTable2.getJSONObject(i).getString("_id");
                    String key = "Table";
                    dataObject.put(key, objTable2.getJSONObject(i));
                    Log.d("HarvestDayData", dataObject.toString());
                    response = syncHarvestDayDataSingleImage(result, SERVER, dataObject, localphotoName, localphotoPath, farmerListPhotoName, farmerListPhoto);

                    // A reply that is not JSON throws here. The catch sits outside the loop, so
                    // the remaining rows wait for the next call.
                    handleHarvestDayDataImageSyncResponse("HarvestDayData", response, keyId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return response;
    }


    /**
     * Posts dataObject to SERVER with the stored access token and returns the reply text; the URL
     * and photo arguments do not change the request.
     */
    public synchronized String syncHarvestDayDataSingleImage(String financial_years, String URL,
                                                             JSONObject dataObject,
                                                             String localphotoName,
                                                             String localphotoPath,
                                                             String farmerListPhotoName,
                                                             String farmerListPhoto
    ) {
        return HttpUtils.POSTJSON(SERVER, dataObject, mPref.getString(AppConstant.ACCESS_TOKEN_TAG, ""));
    }


    /**
     * Marks the row only when the reply has success set to true. The value is read through its
     * text, so both a boolean true and the string true count. Any other reply leaves the row
     * unmarked for a later try.
     */
    public void handleHarvestDayDataImageSyncResponse(String table_name, String result, String _id) throws JSONException {
        if (table_name.equals("HarvestDayData")) {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("success")) {
                if (Boolean.parseBoolean(jsonObject.get("success").toString()) == true) {
                    mDatabase.updateHarvestDayData("0", "1", "1", "1", _id);
                }
            }
        }
        Log.d("HarvestDayData", "HarvestDayData: " + result);
    }


    /**
     * Sets up and shows the harvest-day dialog. Its own village and taluka spinners are bound, and
     * a tap on the header starts the nursery upload. Add appends a village with its farmer count,
     * and Save and Close asks before discarding a half-filled entry.
     */
    public void openDialog() {

        try {
            SearchableSpinner spVillage = dialog.findViewById(R.id.spVillage);
            SearchableSpinner spTaluka = dialog.findViewById(R.id.spTaluka);
            recDemoList = dialog.findViewById(R.id.recDemoList);
            TextView txtFarmerCount = dialog.findViewById(R.id.txtFarmerCount);
            TextView txtVillageCount = dialog.findViewById(R.id.txtVillageCount);


            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recDemoList.setLayoutManager(layoutManager);

            lblheader = dialog.findViewById(R.id.lblheader);
            TextView txtVisitCount = dialog.findViewById(R.id.noDataText);
            TextView clearSearch = dialog.findViewById(R.id.clearSearch);
            EditText etFarmerNo = dialog.findViewById(R.id.etFarmerNo);
            btnAddDialog = dialog.findViewById(R.id.btnAdd);
            btnSaveClose = dialog.findViewById(R.id.btnSaveClose);
            RadioGroup radGroup = dialog.findViewById(R.id.radGroup);
            RadioButton radFocused = dialog.findViewById(R.id.radFocused);
            RadioButton radOther = dialog.findViewById(R.id.radOther);
            CardView cardTaluka = dialog.findViewById(R.id.cardTaluka);


            bindFocussedVillage(spVillage);
            bindTaluka(spTaluka);


            dialog.setCancelable(true);
            lblheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadNursaryData();
                }
            });


            btnAddDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String currentTimeStamp = sdf.format(new Date());
                    HarvestDayModel model = new HarvestDayModel();
                    // Both a real village and a farmer count are needed before anything is added.
                    if (spVillage.getSelectedItemPosition() != 0 && etFarmerNo.getText().toString().length() != 0) {

                        if (farmerListHarvestDay != null) {
                            if (farmerListHarvestDay.size() > 0) {
                                for (int i = 0; i < farmerListHarvestDay.size(); i++) {
                                    // The village is refused when an existing entry's name
                                    // contains the selected name, so with NEWTOWN in the list,
                                    // TOWN counts as present. The loop returns on the first match
                                    // and otherwise fills the same model on each pass.
                                    if (farmerListHarvestDay.get(i).getVillageName().contains(spVillage.getSelectedItem().toString())) {
                                        Toast.makeText(context, "Already Existed", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        model.setVillageName(spVillage.getSelectedItem().toString());
                                        model.setFarmerCount(etFarmerNo.getText().toString());
                                        model.setUniqueID(spVillage.getSelectedItem().toString() + currentTimeStamp);
                                        model.setVillageType(villageType);
                                    }
                                }


                                // The farmer count is added to the running total, and the two
                                // counters show the total and the number of villages.
                                farmerCount = farmerCount + Integer.valueOf(etFarmerNo.getText().toString());
                                farmerListHarvestDay.add(model);


                                txtFarmerCount.setText(String.valueOf(farmerCount));
                                txtVillageCount.setText(String.valueOf(farmerListHarvestDay.size()));

                                etFarmerNo.setText("");
                                // Both spinners go back to their placeholders, ready for the next
                                // entry.
                                spVillage.setSelection(0);
                                spTaluka.setSelection(0);

                            } else {
                                model.setVillageName(spVillage.getSelectedItem().toString());
                                model.setFarmerCount(etFarmerNo.getText().toString());
                                model.setUniqueID(spVillage.getSelectedItem().toString() + currentTimeStamp);
                                model.setVillageType(villageType);
                                farmerCount = farmerCount + Integer.valueOf(etFarmerNo.getText().toString());
                                farmerListHarvestDay.add(model);


                                txtFarmerCount.setText(String.valueOf(farmerCount));
                                txtVillageCount.setText(String.valueOf(farmerListHarvestDay.size()));

                                etFarmerNo.setText("");
                                spVillage.setSelection(0);
                                spTaluka.setSelection(0);
                            }
                            // Redraws the list after every add.
                            createAndAddData();
                        }
                    } else {
                        msclass.showMessage("Please select village and Farmers");
                    }
                }
            });

            dialog.show();


            btnSaveClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closes at once when nothing is filled in. Otherwise the user is asked: Yes
                    // closes the dialog and No keeps it open.
                    if (spTaluka.getSelectedItemPosition() == 0 && spVillage.getSelectedItemPosition() == 0
                            && etFarmerNo.getText().toString().length() == 0) {

                        dialog.dismiss();
                    } else {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("MyActivity");
                        builder.setMessage("Do you want to close the dailog ?");
                        builder.setCancelable(false);

                        //Setting Positive "Yes" Button
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface,
                                                final int which) {

                                dialog.dismiss();

                            }

                        });

                        //Setting Negative "NO" Button
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface,
                                                final int which) {

                                dialogInterface.dismiss();

                            }
                        });

                        //Showing Alert Message
                        builder.create().show();
                    }

                }
            });


            spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();

                    try {
                        // Here village takes the code, and bindFocussedVillage fills the code with
                        // the village description.
                        village = gm.Code().trim();
                        Log.i("vilage selected", village);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                    try {
                        // The dialog's taluka items carry the name in both fields, so taluka holds
                        // the name here.
                        taluka = gm.Code().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bindNursery("MH01013");
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Switches between focused villages, with the taluka card hidden, and other villages
            // by taluka, with the card shown. villageType follows the choice, and the list is
            // redrawn.
            radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radGroup, int i) {
                    switch (i) {
                        case R.id.radFocused:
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
                            break;
                        case R.id.radOther:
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
                            break;
                    }
                    Log.d("Villagetype", villageType);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Focused villages from FocussedVillageMaster, ordered by description, with the placeholder
     * first. Both code and description are taken from vil_desc.
     */
    public void bindFocussedVillage(SearchableSpinner spVillage) {
        spVillage.setAdapter(null);
        try {
            List list = new ArrayList();
            list.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));

            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery("SELECT distinct vil_desc,vil_code  FROM FocussedVillageMaster order by vil_desc asc  ", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));

                cursor.moveToNext();
            }
            cursor.close();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spVillage.setAdapter(spinnerArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every distinct taluka in VillageLevelMaster, with SELECT TALUKA first. Code and description
     * both hold the taluka name.
     */
    private void bindTaluka(SearchableSpinner spTaluka) {
        try {
            spTaluka.setAdapter(null);

            try {
                List list = new ArrayList();

                SQLiteDatabase db1 = mDatabase.getReadableDatabase();
                Cursor cursor = db1.rawQuery("SELECT distinct taluka,taluka_code  FROM VillageLevelMaster  order by  taluka", null);

                list.add(new GeneralMaster("SELECT TALUKA", "SELECT TALUKA"));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                    cursor.moveToNext();
                }
                cursor.close();
                ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTaluka.setAdapter(spinnerArrayAdapter);

            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Redraws the dialog list with the whole farmerListHarvestDay. recDemoList is looked up in
     * openDialog, so a call made before that fails and shows the error as a toast.
     */
    public void createAndAddData() {
        try {
            if (villageType.contains("other")) {
                ArrayList<HarvestDayModel> array = new ArrayList<>();
                for (int i = 0; i < farmerListHarvestDay.size(); i++) {

                    if (farmerListHarvestDay.get(i).getVillageType().contains("other")) {
                        array.add(farmerListHarvestDay.get(i));
                    }
                }

            } else if (villageType.contains("focussed")) {
                ArrayList<HarvestDayModel> array = new ArrayList<>();
                for (int i = 0; i < farmerListHarvestDay.size(); i++) {
                    if (farmerListHarvestDay.get(i).getVillageType().contains("focussed")) {
                        array.add(farmerListHarvestDay.get(i));
                    }
                }
            }
            recDemoList.setLayoutManager(new LinearLayoutManager(context));
            recDemoList.setAdapter(new AddFarmerListHarvestDayAdapter(context, farmerListHarvestDay));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog variant of bindVillage: the villages of the given taluka name, with the village name
     * in both fields.
     */
    private void bindVillage(SearchableSpinner spVillage, String name) {
        spVillage.setAdapter(null);
        try {
            List list = new ArrayList();
            String str = "SELECT distinct village,village_code  FROM VillageLevelMaster where taluka='" + name + "' order by  village ";
            list.add(new GeneralMaster("SELECT VILLAGE", "SELECT VILLAGE"));
            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            Cursor cursor = db1.rawQuery(str, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new GeneralMaster(cursor.getString(0), cursor.getString(0).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(spinnerArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds a table of the potential villages stored under referenceNo: a header row, then one
     * row per record ending in a red Remove cell whose view id is the record ID. Confirming Remove
     * deletes that record and redraws tbl_10.
     */
    void showTableData(TableLayout tl) {
        try {
            tl.removeAllViews();
            Log.i("Pass1", "1");
            //-----------------Table Header--------------------
            TableRow tr = new TableRow(context);
            tr.addView(makeTableRowWithText("Village Name", 20, 50, true));
            tr.addView(makeTableRowWithText("Distance", 20, 50, true));
            tr.addView(makeTableRowWithText("Taluka", 20, 50, true));
            tr.addView(makeTableRowWithText("Action", 20, 50, true));

            tl.addView(tr);
            Log.i("Pass1", "2");
            //------------------------------------------------

            String query = "select ID,VillageName,VillageDistance,Taluka,Info1,Info2,CreatedBy,ReferenceNo  from  NursaryPotentialVillage  where ReferenceNo='" + referenceNo + "' ";

            JsonArray rows = mDatabase.getResultsVillageMeetingDetailsNew(query);
            Log.i("Dtata", rows.toString());
            Log.i("Pass1", "3");

            for (int i = 0; i < rows.size(); i++) {
                try {
                    JsonObject item = rows.get(i).getAsJsonObject();


                    TableRow tr_e = new TableRow(context);
                    // Gson's toString keeps the quotes around a string value, so a name comes back
                    // wrapped in quote marks, and replace strips them.
                    tr_e.addView(makeTableRowWithText(item.get("VillageName").toString().replace("\"", ""), 25, 60, false));

                    tr_e.addView(makeTableRowWithText(item.get("VillageDistance").toString().replace("\"", ""), 25, 60, false));
                    tr_e.addView(makeTableRowWithText(item.get("Taluka").toString().replace("\"", ""), 25, 60, false));
                    TextView btn = makeTableRowWithText("Remove", 25, 60, false);
                    btn.setTextColor(Color.RED);
                    btn.setPadding(5, 5, 5, 5);
                    // The record ID becomes the cell's view id, so the click handler can find the
                    // row to delete. A non-numeric ID throws; that row is skipped with a toast
                    // while the others still show.
                    btn.setId(Integer.parseInt(item.get("ID").toString().replace("\"", "").trim()));
                    Log.i("Pass1", "4");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            new AlertDialog.Builder(context)
                                    .setMessage("Do you want to remove product details?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            int rowId = v.getId();
                                            mDatabase.Updatedata("Delete From NursaryPotentialVillage where ID=" + rowId);
                                            Toast.makeText(context, "Product Details Removed.", Toast.LENGTH_SHORT).show();

                                            showTableData(tbl_10);


                                            dialog.dismiss();


                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    })
                                    .show();

                        }
                    });

                    tr_e.addView(btn);

                    Log.i("Pass1", "5");
                    tl.addView(tr_e);
                    Log.i("Pass1", "6");
                } catch (Exception e) {
                    Toast.makeText(context, "Error 1" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("error 1 is", e.getMessage());
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error 2" + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("error 2 is", e.getMessage());

        }

    }

    /**
     * Same layout for the distributors stored under referenceNo, with a 75 percent name column and
     * a 25 percent action column. Remove deletes the record and redraws tbl_11.
     */
    void showDistributorTableData(TableLayout tl) {
        try {
            tl.removeAllViews();
            Log.i("Pass1", "1");
            //-----------------Table Header--------------------
            TableRow tr = new TableRow(context);
            tr.addView(makeTableRowWithText("Distributor name", 75, 50, true));
            tr.addView(makeTableRowWithText("Action", 25, 50, true));


            tl.addView(tr);
            Log.i("Pass1", "2");
            //------------------------------------------------

            String query = "select ID,DistributorName,Info1,CreatedBy,ReferenceNo  from  NurseryDistributor  where ReferenceNo='" + referenceNo + "' ";

            JsonArray rows = mDatabase.getResultsVillageMeetingDetailsNew(query);
            Log.i("Dtata", rows.toString());
            Log.i("Pass1", "3");

            for (int i = 0; i < rows.size(); i++) {
                try {
                    JsonObject item = rows.get(i).getAsJsonObject();


                    TableRow tr_e = new TableRow(context);
                    tr_e.addView(makeTableRowWithText(item.get("DistributorName").toString().replace("\"", ""), 75, 60, false));


                    TextView btn = makeTableRowWithText("Remove", 25, 60, false);
                    btn.setTextColor(Color.RED);
                    btn.setPadding(5, 5, 5, 5);
                    btn.setId(Integer.parseInt(item.get("ID").toString().replace("\"", "").trim()));
                    Log.i("Pass1", "4");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            new AlertDialog.Builder(context)
                                    .setMessage("Do you want to remove product details?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            int rowId = v.getId();
                                            mDatabase.Updatedata("Delete From NurseryDistributor where ID=" + rowId);
                                            Toast.makeText(context, "Distributor Details Removed.", Toast.LENGTH_SHORT).show();

                                            showDistributorTableData(tbl_11);


                                            dialog.dismiss();


                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    })
                                    .show();

                        }
                    });

                    tr_e.addView(btn);

                    Log.i("Pass1", "5");
                    tl.addView(tr_e);
                    Log.i("Pass1", "6");
                } catch (Exception e) {
                    Toast.makeText(context, "Error 1" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("error 1 is", e.getMessage());
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error 2" + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("error 2 is", e.getMessage());

        }

    }

    /**
     * Product rows of this visit, with crop, product and seedling columns. AddProduct calls this
     * after every insert, so the table follows the rows written during submit. Remove deletes by
     * Id and redraws tbl_12.
     */
    void showProductTableData(TableLayout tl) {
        try {
            tl.removeAllViews();
            Log.i("Pass1", "1");
            //-----------------Table Header--------------------
            TableRow tr = new TableRow(context);
            tr.addView(makeTableRowWithText("Crop", 25, 50, true));
            tr.addView(makeTableRowWithText("Product", 25, 50, true));
            tr.addView(makeTableRowWithText("Seedling", 25, 50, true));
            tr.addView(makeTableRowWithText("", 25, 50, true));


            tl.addView(tr);
            Log.i("Pass1", "2");
            //------------------------------------------------

            String query = "select Id,ReferenceNo,CropCode,CropName,ProductName,NoSeedlingSold,Info1,Info2,CreatedBy  from  NersaryVisitProduct  where ReferenceNo='" + referenceNo + "' ";

            JsonArray rows = mDatabase.getResultsVillageMeetingDetailsNew(query);
            Log.i("Dtata", rows.toString());
            Log.i("Pass1", "3");

            for (int i = 0; i < rows.size(); i++) {
                try {
                    JsonObject item = rows.get(i).getAsJsonObject();


                    TableRow tr_e = new TableRow(context);
                    tr_e.addView(makeTableRowWithText(item.get("CropName").toString().replace("\"", ""), 25, 60, false));
                    tr_e.addView(makeTableRowWithText(item.get("ProductName").toString().replace("\"", ""), 25, 60, false));
                    tr_e.addView(makeTableRowWithText(item.get("NoSeedlingSold").toString().replace("\"", ""), 25, 60, false));

                    TextView btn = makeTableRowWithText("Remove", 25, 60, false);
                    btn.setTextColor(Color.RED);
                    btn.setPadding(5, 5, 5, 5);
                    btn.setId(Integer.parseInt(item.get("Id").toString().replace("\"", "").trim()));
                    Log.i("Pass1", "4");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            new AlertDialog.Builder(context)
                                    .setMessage("Do you want to remove product details?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            int rowId = v.getId();
                                            mDatabase.Updatedata("Delete From NersaryVisitProduct where Id=" + rowId);
                                            Toast.makeText(context, "Product Details Removed.", Toast.LENGTH_SHORT).show();

                                            showProductTableData(tbl_12);


                                            dialog.dismiss();


                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    })
                                    .show();

                        }
                    });

                    tr_e.addView(btn);

                    Log.i("Pass1", "5");
                    tl.addView(tr_e);
                    Log.i("Pass1", "6");
                } catch (Exception e) {
                    Toast.makeText(context, "Error 1" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("error 1 is", e.getMessage());
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error 2" + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("error 2 is", e.getMessage());

        }

    }


    /**
     * Makes one bordered cell whose width is a percentage of the screen width. Header cells get
     * the header border and white text.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth, int fixedHeightInPixels, boolean contentheader) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(this);
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setBackgroundResource(R.drawable.cell_shape);
        recyclableTextView.setPadding(5, 5, 5, 5);
        // Multiplying before dividing keeps precision in integer math. Twenty-five percent of 1080
        // pixels is 25 * 1080 / 100 = 270, and of 1081 pixels it is 27025 / 100 = 270.
        recyclableTextView.setWidth(widthInPercentOfScreenWidth * screenWidth / 100);
        if (contentheader == true) {
            recyclableTextView.setBackgroundResource(R.drawable.headerborder);
            recyclableTextView.setTextColor(Color.WHITE);
        }
        return recyclableTextView;
    }


    /**
     * Sends every visit with Status 0 in one request, each with its four images as base64 and its
     * crop plans with their product rows nested inside.
     */
    void uploadNursaryData() {
        try {
            // Both territory aliases read Info1, so TerritoryCode and TerritoryName carry the same
            // value.
            String query="select *,Info1 as TerritoryCode,Info1 as TerritoryName from NurseryVisitsMaster where Status=0";
            JsonArray nursaryVisitList = mDatabase.getResultsCropShowNew(query);

            // Each visit row is enriched in place before the request is built, so the same objects
            // end up in both the payload and uploadedVisits.
            if(nursaryVisitList.size()>0){

                for(int i=0;i<nursaryVisitList.size();i++){
                    //Add here farmer image data
                    Log.i("File Path",nursaryVisitList.get(i).getAsJsonObject().get("UploadUserFarmerListImage").toString().trim());
                    // Each stored path is read as a JSON string and stripped of Gson's quotes. Its
                    // property is then replaced in place by getImageDatadetail's output, so the
                    // payload carries image data instead of paths.
                    nursaryVisitList.get(i).getAsJsonObject().addProperty("UploadUserFarmerListImage",mDatabase.getImageDatadetail(nursaryVisitList.get(i).getAsJsonObject().get("UploadUserFarmerListImage").toString().trim().replace("\"","")));
                    Log.i("File Base64",mDatabase.getImageDatadetail(nursaryVisitList.get(i).getAsJsonObject().get("UploadUserFarmerListImage").toString().trim().replace("\"","")));
                    nursaryVisitList.get(i).getAsJsonObject().addProperty("UploadPrivivanCollateralImage",mDatabase.getImageDatadetail(nursaryVisitList.get(i).getAsJsonObject().get("UploadPrivivanCollateralImage").toString().trim().replace("\"","")));
                    nursaryVisitList.get(i).getAsJsonObject().addProperty("UploadActivityImage",mDatabase.getImageDatadetail(nursaryVisitList.get(i).getAsJsonObject().get("UploadActivityImage").toString().trim().replace("\"","")));
                    nursaryVisitList.get(i).getAsJsonObject().addProperty("Info3",mDatabase.getImageDatadetail(nursaryVisitList.get(i).getAsJsonObject().get("Info3").toString().trim().replace("\"","")));
                    //Add here nursary product plan Data
                    // Plans are read from NersaryVisitProduct by the visit's RefrenceNo; DISTINCT
                    // over all these columns gives one plan per different row values.
                    String planQuery="select distinct CropName,CropCode,NurseryVisitPlanId,NurseryVisitId,CropNo,CropCode,CropName,NoPlannedSeed,IsPrivivanProductPlan,info1,info2,isEdit,isDelete,CreatedBy,ReferenceNo as RefrenceNo from NersaryVisitProduct where ReferenceNo='"+nursaryVisitList.get(i).getAsJsonObject().get("RefrenceNo").toString().trim().replace("\"","")+"'";

                    JsonArray nursaryVisitPlanList = mDatabase.getResultsVillageMeetingDetailsNew(planQuery);
                    // Each plan gets a nurseryVisitProductPlanModels array holding the product
                    // rows with the same reference and crop name, with their columns renamed
                    // through the query's aliases.
                    for(int l=0;l<nursaryVisitPlanList.size();l++) {
                        JsonObject nursaryVisitPlan= nursaryVisitPlanList.get(l).getAsJsonObject();
                        //Add here product plan data
                        String productQuery="select NurseryVisitProductPlanId,NurseryVisitPlanId,ProducCode as ProductCode,ProductName,NoSeedlingSold as NoOfSeedlings,PKRefrenceNo1 as CreatedBy,ReferenceNo as PKRefrenceNo from  NersaryVisitProduct where ReferenceNo='" + nursaryVisitPlan.get("RefrenceNo").toString().trim().replace("\"", "") + "' and CropName='"+nursaryVisitPlan.get("CropName").toString().trim().replace("\"", "")+"'";
                        Log.i("SQQL",productQuery);
                        JsonArray nursaryVisitPlanProduct = mDatabase.getResultsVillageMeetingDetailsNew(productQuery);
                        nursaryVisitPlanList.get(l).getAsJsonObject().add("nurseryVisitProductPlanModels",nursaryVisitPlanProduct);
                    }
                    // The plans are attached to their visit as nurseryVisitPlanModels.
                    nursaryVisitList.get(i).getAsJsonObject().add("nurseryVisitPlanModels",nursaryVisitPlanList);

                }


                // Every unsent visit goes into one object under nurseryVisitModels and is sent as
                // a single request.
                JsonObject jsonObject=new JsonObject();

                jsonObject.add("nurseryVisitModels",nursaryVisitList);


                // Logcat truncates long lines, so the payload is logged in 2000-char parts
                String payload = jsonObject.toString();
                // Example: 4500 characters give partNum 2 and are logged as [0,2000), [2000,4000)
                // and [4000,4500). Exactly 4000 characters log [0,2000) and [2000,4000), then an
                // empty part.
                if (payload.length() < 2000) {
                    Log.v("NURASRY TAGGING", payload);
                } else {
                    int partNum = (payload.length() / 2000);
                    for (int k = 0; k <= partNum; k++) {
                        if ((k + 1) * 2000 >= payload.length()) {
                            Log.v("NURASRY TAGGING", payload.substring(k * 2000));
                        } else {
                            Log.v("NURASRY TAGGING", payload.substring(k * 2000, (k + 1) * 2000));
                        }
                    }
                }


                // Set before the request starts, so the reply handler works on the same list that
                // was sent.
                uploadedVisits = nursaryVisitList;
                // The API is given this activity as its listener, and the reply is handled in
                // onNursaryUpload.
                new NursaryVisitAPI(context, NurseryVisitActivity.this).UploadNursaryVisit(jsonObject);

            }else{
                // With no visit at Status 0, nothing is sent and an alert says so.
                showAlert("No record found.");
            }
            Log.i("Nursary Tagging",nursaryVisitList.toString().trim());



        }catch (Exception e){
            Log.i("Nursary Tagging",e.getMessage());

        }
    }


    /**
     * Shows the raw reply as a toast, then reads it as JSON. ResultFlag true with status success
     * marks the sent visits and shows Comment in the closing alert. Any other answer shows Comment
     * in a plain alert and leaves the visits unsent. A reply that is not JSON, or lacks these
     * keys, ends in Something went wrong.
     */
    @Override
    public void onNursaryUpload(String response) {
        try {
            Toast.makeText(context, "" + response, Toast.LENGTH_SHORT).show();
            JSONObject jsonObject = new JSONObject(response.trim());
            if (jsonObject.getBoolean("ResultFlag")) {
                if (jsonObject.getString("status").trim().toLowerCase().equals("success")) {
                    // Only the visits of this request are set to Status 1; a visit saved while the
                    // upload was running stays to be sent.
                    mDatabase.markNurseryVisitsSent(uploadedVisits);
                    showAlertWithFinish(jsonObject.getString("Comment"));
                } else {
                    showAlert(jsonObject.getString("Comment"));
                }
            } else {
                showAlert(jsonObject.getString("Comment"));
            }
        } catch (Exception e) {
            showAlert("Something went wrong.");
        }
    }


    /**
     * Writes one product row for this visit from the selected crop and product items, then redraws
     * tbl_12. The crop code and name, product name and code, seedlings, switch state and planned
     * count go first, followed by str_n3 to str_n6, str_n1, str_n2, two empty values and userCode.
     * Returns the insert's result; a null selection or a failed cast is logged and gives false.
     */
    public boolean AddProduct(SearchableSpinner sp_crop, SearchableSpinner sp_product, Switch sw_privivan_product, String str_nurasry_planned_seedling, String str_nurasry_seedling, String str_n1, String str_n2, String str_n3, String str_n4, String str_n5, String str_n6) {

        boolean flag = false;
        try {
            GeneralMaster gm_crop = (GeneralMaster) sp_crop.getSelectedItem();
            GeneralMaster gm_product = (GeneralMaster) sp_product.getSelectedItem();

            flag = mDatabase.insertNursaryVisitProduct(referenceNo, gm_crop.Code(), gm_crop.Desc(), gm_product.Desc(), gm_product.Code(), str_nurasry_seedling, "" + sw_privivan_product.isChecked(), "" + str_nurasry_planned_seedling, "" + str_n3, "" + str_n4, "" + str_n5, "" + str_n6, "" + str_n1, "" + str_n2, "" + "", "", "" + userCode);
            showProductTableData(tbl_12);
        } catch (Exception e) {
            Log.i("Error is", e.getMessage());
        }

        return flag;
    }


    /**
     * Refuses a duplicate choice within a group of three spinners by comparing the first one's
     * text with the other two. Placeholders and entries containing other are never refused.
     * Example: crop 1 is CROP A and crop 2 is then set to CROP A. Crop 2's listener passes
     * spCropType2 first, its text equals spCropType1's, so Already Selected.2 shows and crop 2
     * returns to its placeholder.
     */
    public void checkSelection(SearchableSpinner sp1, SearchableSpinner sp2, SearchableSpinner sp3) {
        try {
            String sp1String = "", sp2String = "", sp3String = "";
            if (sp1.getSelectedItem() != null) {
                sp1String = sp1.getSelectedItem().toString().trim();
            }

            if (sp2.getSelectedItem() != null) {
                sp2String = sp2.getSelectedItem().toString().trim();
            }

            if (sp3.getSelectedItem() != null) {
                sp3String = sp3.getSelectedItem().toString().trim();
            }

            if (sp1String.toLowerCase().contains("select") || sp1String.toLowerCase().contains("other")) {

            } else {
                if (sp1String.equals(sp2String)) {
                    showAlert("Already Selected.2");
                    sp1.setSelection(0);

                } else if (sp1String.equals(sp3String)) {
                    showAlert("Already Selected.3");
                    sp1.setSelection(0);
                }
            }
        } catch (Exception e) {

        }


    }

}
