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

/**
 * Screen for the chilli survey. It gets Play services connection callbacks and fused location
 * updates, and hears back from ChilliSurveyAPI through its listener.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, //Assists in managing the connection to the location services and keeps track of its state.
        GoogleApiClient.OnConnectionFailedListener, //Listener for when any connections fail.
        LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

    private static final String TAG = "DEMOMODELRECORD";
    SearchableSpinner spState, spDist, spTaluka, spVillage, spRegion, spZone, spTeritory, spFarmerCategory, spFarmerType, spFocusedVillages;
    RadioGroup radGroupActivity;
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
     * Ends in a newline, so any text appended after this label starts on its own line.
     */
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    Button btnSubmit;

    public SqliteDatabase mDatabase;
    public Messageclass msclass;
    //Fused
    LocationManager locationManager;
    Location location;
    double lati;
    double longi;
    SharedPreferences locdata;
    SharedPreferences.Editor loceditor;
    boolean fusedlocationRecieved;
    String address = "";
    private Context context;

    public String cordinates = "";
    TextView tvCordinates;
    TextView recyclableTextView;

    boolean IsGPSEnabled = false;
    private static final long INTERVAL = 5000;
    private static final long FASTEST_INTERVAL = 10000;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;

    Config config;

    /**
     * Request codes must stay distinct (101 here, 1000 for PLAY_SERVICES_RESOLUTION_REQUEST) so a
     * returned result can be matched to the request that started it.
     */
    int REQUEST_CHECK_SETTINGS = 101;
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, which is
     * the main thread, so posted work can touch views.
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

    Spinner sp_q10_company, sp_q10_product, sp_q10_segment, sp_q10_type;
    Spinner sp_q14_company, sp_q14_product, sp_q14_segment, sp_q14_type;
    Spinner sp_q12_company, sp_q12_product, sp_q12_segment, sp_q12_type;

    EditText other_sp_q10_company, other_sp_q10_product, other_sp_q10_segment;
    EditText other_sp_q12_company, other_sp_q12_product, other_sp_q12_segment;
    EditText other_sp_q14_company, other_sp_q14_product, other_sp_q14_segment, other_sp_q14_type;
    EditText et_q10_qty, et_q12_qty, et_q14_qty;
    TableLayout tbl_q10, tbl_q12, tbl_q14;

    //Questionnaire

    CheckBox chk_q3_cotton, chk_q3_maize, chk_q3_chilli, chk_q3_okra, chk_q3_researchpaddy, chk_q3_hybridpaddy, chk_q3_tomato, chk_q3_cauliflower, chk_q3_othercrop;
    CheckBox chk_q7_cotton, chk_q7_maize, chk_q7_chilli, chk_q7_okra, chk_q7_researchpaddy, chk_q7_hybridpaddy, chk_q7_tomato, chk_q7_cauliflower, chk_q7_othercrop;
    EditText et_q3_cotton, et_q3_maize, et_q3_chilli, et_q3_okra, et_q3_researchpaddy, et_q3_hybridpaddy, et_q3_tomato, et_q3_cauliflower, et_q3_othercrop, et_q3_othercropchk, et_q3_othervalue;
    EditText et_q7_cotton, et_q7_maize, et_q7_chilli, et_q7_okra, et_q7_researchpaddy, et_q7_hybridpaddy, et_q7_tomato, et_q7_cauliflower, et_q7_othercrop, et_q7_othercropchk, et_q7_othervalue;
    EditText other_sp_q4_reason11, other_sp_q4_reason12, other_sp_q4_reason13;
    EditText other_sp_q4_reason21, other_sp_q4_reason22, other_sp_q4_reason23;
    EditText other_sp_q4_reason31, other_sp_q4_reason32, other_sp_q4_reason33;
    Spinner sp_q4_crop1, sp_q4_reason11, sp_q4_reason12, sp_q4_reason13;
    Spinner sp_q4_crop2, sp_q4_reason21, sp_q4_reason22, sp_q4_reason23;
    Spinner sp_q4_crop3, sp_q4_reason31, sp_q4_reason32, sp_q4_reason33;
    ArrayAdapter adapter_sp_q4_crop1, adapter_sp_q4_crop2, adapter_sp_q4_crop3;
    ArrayList<GeneralMaster> q3_values_croplist;
    ArrayList<GeneralMaster> q3_values;
    ArrayList<GeneralMaster> q7_values_croplist;
    ArrayList<GeneralMaster> q7_values;
    /**
     * Starts empty rather than null, so it can be added to before anything else fills it.
     */
    ArrayList<String> ques4select = new ArrayList<>();
    Spinner sp_q5, sp_q11_crop1, sp_q11_crop2, sp_q11_crop3, sp_q13_crop1, sp_q13_crop2, sp_q13_crop3;
    Spinner sp_q8_reason1, sp_q8_reason2, sp_q8_reason3, sp_q15_product1, sp_q15_product2, sp_q15_product3;
    MultiSelectionSpinner sp_q15_reason1mult1, sp_q15_reason1mult2, sp_q15_reason1mult3;
    EditText other_sp_q15_reason1mult1, other_sp_q15_reason1mult2, other_sp_q15_reason1mult3;
    EditText other_sp_q8_reason1, other_sp_q8_reason2, other_sp_q8_reason3;
    TextView txt_lbl_q8, txt_lbl_q15;
    ArrayAdapter adapter_q8_reason1, adapter_q8_reason2, adapter_q8_reason3, adapter_q15_product;
    ArrayAdapter adapter_q15_reason1, adapter_q15_reason2, adapter_q15_reason3;
    GeneralMaster q8_reason1, q8_reason2, q8_reason3, q15_reason1, q15_reason2, q15_reason3;
    TableLayout tbl_current, tbl_next;
    TextView txt_villagelbl;
    ArrayList<GeneralMaster> q11_cdroplist;
    ArrayList<GeneralMaster> q13_cdroplist;
    ArrayList<GeneralMaster> q14_cdroplist;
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
    String userCode;
    private String farmerDetails;
    private String retailerDetails;
    private String talukaRetailer;
    String focusedVillage;

    String str_et_farmername = "";
    String str_et_farmermobile = "";

    String referenceId = "";
    String dist = "";


    List<GeneralMaster> mList = new ArrayList<>();
    ArrayList<HarvestDayModel> farmerListHarvestDay;
    String SERVER = "https://packhouse.seedco.example/api/postSeason/harvestDayData";

    private long mLastClickTime = 0;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    String statecode = "", distcode = "", talukacode = "", villagecode = "", strvillage = "";
    SharedPreferences pref;
    boolean isFocusVillage = false;
    SharedPreferences.Editor editor;

    String surveyUser = "";
    /**
     * Every field starts as an empty string, so reading one before it is assigned gives "" and not
     * null.
     */
    String zone = "", region = "", territory = "", state = "", district = "", taluka = "", village = "", farmercategory = "", farmertype = "", farmername = "", farmermobile = "";


    //modelrecord
    JsonArray cropingPlanModels = new JsonArray();
    JsonArray bestCropModels = new JsonArray();
    JsonArray chiliSegementModels = new JsonArray();
    JsonArray cropPlantedModels = new JsonArray();
    JsonArray maintainChilliModels = new JsonArray();
    JsonArray chilliProductUseModels = new JsonArray();
    JsonArray bestProductModels = new JsonArray();
    JsonArray productPerformingModels = new JsonArray();
    JsonArray productLikeReasonModels = new JsonArray();

    /**
     * Index 0 is a prompt, not a category. A spinner built on this list must treat position 0 as
     * no choice made.
     */
    String[] farmerCategoryFocus = {"Select Category", "RANDOMLY SELECTED FARMER", "CY24 SEEDCO USER FARMER"};
    /**
     * Has only one entry and no prompt, so position 0 here is a real category.
     */
    String[] farmerCategoryNonFocus = {"RANDOMLY SELECTED FARMER"};

    /**
     * Only the base label has a value. The three numbered descriptions start empty.
     */
    String q15_inc_desc = "Increase";
    String q15_inc_desc1 = "";
    String q15_inc_desc2 = "";
    String q15_inc_desc3 = "";


    /**
     * These pair with sp_q4_reason11 to sp_q4_reason33. The first digit is the crop slot (1 to 3)
     * and the second is the reason slot (1 to 3). For example, q4_index23 belongs to the third
     * reason of the second crop. All start at 0.
     */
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
     */
    ChilliDas3ReasonModel q4_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q4_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q4_q3value = new ChilliDas3ReasonModel();

    String valueq5 = "";

    /**
     * One values model per segment. Each segment also has a pair of checkboxes below, one for 2024
     * and one for 2025.
     */
    ChilliDas2ValuesModel q6_freshgreen = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_bullet = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_kakdibyadgi = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_dabbibyadgi = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_reddrylong = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_reddrymediumlomg = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_reddryshort = new ChilliDas2ValuesModel();
    ChilliDas2ValuesModel q6_dualsegment = new ChilliDas2ValuesModel();

    /**
     * These are CheckBox widgets despite the et_ prefix. Each row pairs a 2024 box with a 2025 box
     * for the same segment as the q6 model above.
     */
    CheckBox et_q6_2024_freshgreen, et_q6_2025_freshgreen;
    CheckBox et_q6_2024_bullet, et_q6_2025_bullet;
    CheckBox et_q6_2024_kakdibyadgi, et_q6_2025_kakdibyadgi;
    CheckBox et_q6_2024_dabbibyadgi, et_q6_2025_dabbibyadgi;
    CheckBox et_q6_2024_reddrylong, et_q6_2025_reddrylong;
    CheckBox et_q6_2024_reddrymediumlomg, et_q6_2025_reddrymediumlomg;
    CheckBox et_q6_2024_reddryshort, et_q6_2025_reddryshort;
    CheckBox et_q6_2024_dualsegment, et_q6_2025_dualsegment;

    String q8IncDecValues = "";
    /**
     * Reason models for the three q13 crop slots, matching sp_q13_reason11, sp_q13_reason21 and
     * sp_q13_reason31.
     */
    ChilliDas3ReasonModel q13_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q13_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q13_q3value = new ChilliDas3ReasonModel();

    /**
     * Reason models for the three q11 crop slots, matching sp_q11_crop1 to sp_q11_crop3.
     */
    ChilliDas3ReasonModel q11_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q3value = new ChilliDas3ReasonModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_das_create_chilli);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, so
        // opening the form does not pop it up over the first text field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Called only after the layout is set and the keyboard mode applied, so any view lookups
        // it makes find the inflated views.
        initUI();
    }

}
