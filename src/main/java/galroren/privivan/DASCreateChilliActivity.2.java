package galroren.privivan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;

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
import galroren.privivan.helper.HarvestDayModel;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.CommonUtil;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Survey entry screen for chilli DAS records: the state, district, taluka and village spinners
 * cascade, a radio pair switches between focused and other villages, a submit saves the record
 * locally, and tapping the header starts an upload whose result comes back through
 * ChilliSurveyListener.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {
    private Context context;
    public SqliteDatabase mDatabase;

    ImageView imgBtnGps;

    TextView tvAddress;

    Button btnSubmit;

    SimpleDateFormat dateFormatter;
    ArrayList<HarvestDayModel> farmerListHarvestDay;

    LinearLayout llFocussedVillages;
    LinearLayout llOtherVillages;
    String village = "";


    public Messageclass msclass;

    RadioGroup radGroupActivity;
    RadioButton radFocusedActivity;
    RadioButton radOtherActivity;



    View focus_view;
    LinearLayout ll_containerfocus;
    EditText et_villagename,et_farmername,et_farmermobile;
    TextView txt_villagelbl;

    /**
     * Finds the views, binds the spinners and wires their listeners. Listeners read fields set
     * here, so the lookups must come first.
     */
    private void initUI() {
        context = this;

        mPref = Prefs.with(this);

        mDatabase = SqliteDatabase.getInstance(this);
        // Runs before any spinner is bound, because bindFocussedVillages queries
        // DASChilliFocusVillage.
        mDatabase.addChilliDASTables();


        locdata = getApplicationContext().getSharedPreferences("locdata", 0);
        loceditor = locdata.edit();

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


        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        // This read replaces the one above, so the MyPref "UserID" value is kept. It is null when
        // that key is absent.
        userCode = pref.getString("UserID", null);
        surveyUser = userCode;
        msclass = new Messageclass(this);

        dialog = new Dialog(this);

        dialog.setContentView(R.layout.activity_participant_list_harvest_day);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        farmerListHarvestDay = new ArrayList<HarvestDayModel>();

        isFocusVillage=radFocusedActivity.isChecked();

        bindState();
        // Fixed once per screen, for example user "E100" at 1234567 ms gives "E100_1234567".
        referenceId = userCode + "_" + Calendar.getInstance().getTimeInMillis();
        onSubmitBtnClicked();


        if (!checkPlayServices())
            msclass.showMessage("This device google play services not supported for Devices location");

// Switching mode rebuilds both the village list and the farmer-category list, which drops any
// choice already made in them.
radGroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        bindFocussedVillages("");
    }
});
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {
                    // Only the state code and name are URL-encoded. District, taluka and village
                    // values are stored as they are. UTF-8 is always available, so the catch is
                    // not reached in practice.
                    statecode = URLEncoder.encode(selection.Code().trim(), "UTF-8");
                    state = URLEncoder.encode(selection.Desc().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Each level rebinds the next: state to district, district to taluka, taluka to
                // both village lists.
                bindDist(statecode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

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

        spFocusedVillages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                GeneralMaster selection = (GeneralMaster) parent.getSelectedItem();
                try {
                        // Both village spinners write village and villagecode, so whichever was
                        // selected last is the one kept.
                        focusedVillage = selection.Desc().trim();
                        Log.d("string", focusedVillage);
                    village=focusedVillage;
                    villagecode=selection.Code();
                    // The match ignores case. In other-village mode "Other" is the only entry, so
                    // the manual name field is always shown there.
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
                    // The plain village list is looked up by taluka name and the focused list by
                    // taluka code.
                    bindVillage(taluka);
                    bindFocussedVillages(talukacode);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lblheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadChilliSurvey();
            }
        });


        // Any scroll moves focus to the container, which takes it away from whichever field was
        // being edited.
        container.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                ll_containerfocus.setFocusableInTouchMode(true);
                ll_containerfocus.requestFocus();

            }
        });

        bind_q15_increase(null);

    }

    SearchableSpinner spDist;
    SearchableSpinner spState;
    Dialog dialog;
    SearchableSpinner spTaluka;
    SearchableSpinner spZone;
    SearchableSpinner spRegion;
    SearchableSpinner spTeritory;
    SearchableSpinner spVillage;
    SearchableSpinner spFocusedVillages;
    SearchableSpinner spFarmerCategory;
    SearchableSpinner spFarmerType;
    Config config;
    Prefs mPref;
    SharedPreferences pref, locdata;
    SharedPreferences.Editor editor, loceditor;
    String userCode ;
    RelativeLayout relPRogress;
    ScrollView container;
    TableLayout tbl_current;
    TableLayout tbl_next;

    TextView tvCordinates;
    TextView lblheader;

    private long mLastClickTime = 0;
    ProgressBar progressBar;
    private Handler handler = new Handler();
    String referenceId = "";
    String dist = "", statecode = "", distcode = "", talukacode = "", villagecode = "";
    boolean isFocusVillage = false;
    String surveyUser = "", state = "", taluka = "";
    String focusedVillage;
    /**
     * Only the focused list has a placeholder at index 0. The other-village list offers a single
     * real category.
     */
    String[] farmerCategoryFocus = {"Select Category","RANDOMLY SELECTED FARMER", "CY24 PRIVIVAN USER FARMER"};
    String[] farmerCategoryNonFocus ={"RANDOMLY SELECTED FARMER"};

    private void onSubmitBtnClicked() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs before the debounce, so a failed validation does not start the 8
                // second window.
                if(validation()) {

                    // ignore repeated taps within 8 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 8000) {
                        return;
                    }
                    // Stamped before the confirmation dialog appears, so answering NO still blocks
                    // another submit for 8 seconds.
                    mLastClickTime = SystemClock.elapsedRealtime();


                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(DASCreateChilliActivity.this);
                    alertDialog.setTitle("MyActivity");
                    alertDialog.setMessage("Are you sure to submit data");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface di, int which) {

                            di.dismiss();

                            // Returning here skips both the save and the touch lock, so the screen
                            // stays usable.
                            if (!CommonUtil.validateAutoTimeAndDevAccount(context)) {
                                return;
                            }

                            dowork();

                            // Touches are blocked only after the save has been queued, so the form
                            // cannot be edited or submitted again while saveToDb runs.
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
     * The worker thread only posts saveToDb to handler. handler was created on the main thread, so
     * the save itself runs there. The sleep only delays the worker's exit.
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
     * Rebuilds the farmer-category and village spinners for the checked mode. Focused mode lists
     * the taluka's focus villages after a placeholder. Other mode offers just "Other". Also
     * updates isFocusVillage.
     */
    public void bindFocussedVillages(String talukaCode)
    {
        // Clears the old list first, so if an exception is thrown below, the spinner stays empty
        // instead of showing the previous taluka's villages.
        spFocusedVillages.setAdapter(null);
        try {
            Toast.makeText(context, ""+talukaCode, Toast.LENGTH_SHORT).show();
            List<GeneralMaster> listDist = new ArrayList<GeneralMaster>();
            if(radFocusedActivity.isChecked()) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, farmerCategoryFocus);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spFarmerCategory.setAdapter(adapter);

                // The code is trimmed and upper-cased, and the column is upper-cased, so the match
                // ignores case and surrounding spaces. Distinct removes repeated village rows.
                String qry = "SELECT distinct VillageCode,VillageName  FROM DASChilliFocusVillage where upper(TalukaCode)=? order by VillageName asc  ";
                isFocusVillage=true;
                // Index 0 is a placeholder, so a real village always has a position of 1 or more.
                listDist.add(new GeneralMaster("SELECT FOCUSED VILLAGE", "SELECT FOCUSED VILLAGE"));
                Cursor cur = mDatabase.getReadableDatabase().rawQuery(qry, new String[]{talukaCode.trim().toUpperCase()});
                // On an empty result the cursor is already after the last row, so the loop is
                // skipped and only the placeholder remains.
                cur.moveToFirst();

                while (!cur.isAfterLast()) {
                    // A null VillageName throws here. The catch below then leaves
                    // spFocusedVillages without an adapter.
                    listDist.add(new GeneralMaster(cur.getString(0), cur.getString(1).toUpperCase()));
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
                listDist.add(new GeneralMaster("Other", "Other"));

            }
            ArrayAdapter<GeneralMaster> dataAdapter2 = new ArrayAdapter<GeneralMaster>(this,
                    android.R.layout.simple_spinner_dropdown_item, listDist);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spFocusedVillages.setAdapter(dataAdapter2);


        }catch(Exception e){
            e.printStackTrace();
        }



    }
    /**
     * Returns true only when Play services are available. A recoverable problem shows Google's fix
     * dialog with request code 1000. Any other problem closes the screen. Both cases, and any
     * exception, return false.
     */
    private boolean checkPlayServices() {
        try {
            int resultCode = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            1000).show();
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
     * Location updates run only while the screen is in front. They start here and stop in onPause
     * and onDestroy, and errors from stopping are swallowed.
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




}
