/*
 * Loads wall-painting ads from the server through PrivivanAdsAPI, shows them in a RecyclerView
 * with a search box, and lets the user approve or reject one ad with a comment and an optional
 * photo. The list is requested in initUI with the option from the launching intent's "key" extra
 * and a fixed value. onGetData then builds a NotificationAdapter, and tapping a row opens
 * showDialogApprove, whose submit sends UpdateStatus. onUpdateStatus then closes the dialog and
 * reloads the same list on success. While the activity is resumed, a fused location client keeps
 * the latest fix in cordinates, which each approval remark carries. The client is rebuilt in every
 * onResume and torn down and nulled in onPause and onDestroy.
 */
package galroren.privivan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import com.google.gson.JsonObject;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import galroren.privivan.app.AppConstant;
import galroren.privivan.app.Config;
import galroren.privivan.app.Prefs;
import galroren.privivan.helper.FileUtilImage;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.PrivivanAdsModel;
import galroren.privivan.newupload.PrivivanAdsAPI;

import org.json.JSONObject;

/**
 * One instance acts as Play Services connection callback, location listener, settings-check
 * callback and ads API listener, so every asynchronous result comes back to a method of this
 * activity.
 */
public class PrivivanAdsVerifyActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback, PrivivanAdsAPI.PrivivanAdsListener {

    String action = "1";
    String cordinatesmsg = "TAG THE PLOT (2ND ROW INSIDE THE PLOT)* \n";
    String address = "";
    public String search = "";
    public String Imagepath1 = "";
    public String Imagepath2 = "";
    public String Imagepath3 = "";
    private long mLastClickTime = 0;
    /**
     * Latest fix as "latitude-longitude", for example 29.1 and 75.7 give "29.1-75.7". It stays
     * empty until onLocationChanged accepts a fix, and an approval sent before that carries an
     * empty coordinate part.
     */
    public String cordinates = "";
    public NotificationAdapter adapter1;
    TextView tvAddress;
    Config config;
    Location location;
    private GoogleApiClient googleApiClient;
    /**
     * Requested update interval of 5 000 ms, set on the LocationRequest in
     * startFusedLocationService.
     */
    private static final long INTERVAL = 1000 * 5;
    /**
     * 10 000 ms, the value passed as the fastest interval of the same request.
     */
    private static final long FASTEST_INTERVAL = 1000 * 10;
    private LocationRequest locationRequest;
    /**
     * Request code given to the Play Services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private Context context;
    boolean IsGPSEnabled = false;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    int REQUEST_CHECK_SETTINGS = 101;
    boolean GpsEnabled, fusedlocationRecieved;
    private Handler handler = new Handler();
    SharedPreferences.Editor loceditor;
    SharedPreferences locdata;
    public SqliteDatabase mDatabase;
    TextView tvCordinates, tvQty;
    double lati, longi;
    RecyclerView rc_list;
    /**
     * Filter option and value of the current list; kept as fields so onUpdateStatus can reload the
     * same list after a successful update.
     */
    String key = "", value = "";
    LinearLayoutManager mManager;

    String userCode;
    public Messageclass msclass;
    /**
     * Full result of the last onGetData. filter always searches this list, never the adapter's
     * possibly narrowed copy.
     */
    List<PrivivanAdsModel> adsList;

    String imagePath, imagePath2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Dialog dialog;
    /**
     * The approval dialog opened last; onUpdateStatus dismisses it once the server reports
     * success.
     */
    Dialog dialog1;
    int imageselect;
    ImageView ivImage;
    EditText et_searchtext;


    private static final String TAG = "DEMOMODELRECORD";
    Prefs mPref;
    LocationManager locationManager;
    TextView lblheader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privivan_ads_verify);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initUI();
        setTitle("Privivan Ads List");

    }

    /**
     * Sets context, msclass, config, preferences and the RecyclerView before the list request goes
     * out, since onGetData, onLocationChanged and onResume all use these fields.
     */
    private void initUI() {

        context = this;

        mPref = Prefs.with(this);
        mDatabase = SqliteDatabase.getInstance(this);

        locdata = getApplicationContext().getSharedPreferences("locdata", MODE_PRIVATE);
        loceditor = locdata.edit();
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        config = new Config(this);

        lblheader = findViewById(R.id.lblheader);
        userCode = mPref.getString(AppConstant.USER_CODE_TAG, "");
        // Overwrites the value read just above, so ModifiedBy on every approval is the "UserID"
        // stored in MyPref, or null when that key is absent.
        userCode = pref.getString("UserID", null);
        msclass = new Messageclass(this);
        mManager = new LinearLayoutManager(context);
        rc_list = findViewById(R.id.rc_list);
        et_searchtext = findViewById(R.id.et_searchtext);
        rc_list.setLayoutManager(mManager);


        // checkPlayServices may already have shown a dialog or called finish; this message is
        // shown in addition whenever it returns false.
        if (!checkPlayServices()) {
            msclass.showMessage("This device google play services not supported for Devices location");
        }

        // The launching intent must carry extras with a "key" string; without extras getExtras()
        // returns null and this line throws.
        key = getIntent().getExtras().getString("key");
        value = "Hisar";

        // Asynchronous: rows appear only when PrivivanAdsAPI calls onGetData.
        getAdsList(key, value);

        et_searchtext = findViewById(R.id.et_searchtext);
        et_searchtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Runs after every edit and filters from the full adsList again. Empty text matches
            // every ad, because contains("") is true, so clearing the box restores the whole list.
            @Override
            public void afterTextChanged(Editable s) {
                String text = et_searchtext.getText().toString().trim();
                filter(text);
            }
        });

    }

    /**
     * Returns true only when Play Services report SUCCESS. A user-recoverable error shows the
     * resolution dialog and returns false. Any other error shows a toast, finishes the activity
     * and also returns false, and an exception likewise leaves false.
     */
    private boolean checkPlayServices() {
        int resultCode;
        boolean deviceSupported = false;
        try {
            resultCode = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Toast.makeText(PrivivanAdsVerifyActivity.this,
                            "This device is not supported.", Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
            } else {
                deviceSupported = true;
            }
        } catch (Exception e) {
        }
        return deviceSupported;
    }

    /**
     * Starts a fresh location client on each resume, paired with stopFusedApi in onPause.
     * Returning from the location settings screen also comes through here, so turning GPS on there
     * takes effect.
     */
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

    /**
     * After onPause has already nulled googleApiClient, this second stopFusedApi call finds no
     * client and only clears the fields again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            stopFusedApi();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so two deliveries cannot interleave their writes to lati, longi and
     * cordinates. A null fix or one at exactly 0.0, 0.0 is dropped and the previous coordinates
     * stay.
     */
    @Override
    public synchronized void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        try {
            if ((location.getLatitude() == 0.0) && (location.getLongitude() == 0.0)) {
                return;
            }

            lati = location.getLatitude();
            longi = location.getLongitude();
            this.location = location;
            Log.d(TAG, "onLocationChanged: " + String.valueOf(longi));

            // String.valueOf keeps the sign, so a negative latitude such as -33.8 with longitude
            // 151.2 gives "-33.8-151.2".
            cordinates = String.valueOf(lati) + "-" + String.valueOf(longi);


            if (!address.equals("") || !config.NetworkConnection()) {


            } else {
                address = "";


            }
            Log.d(TAG, "onlocation" + cordinates);
        } catch (Exception e) {
            Log.d(TAG, "onLocationChanged: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Called once googleApiClient.connect() succeeds. With the GPS provider on, it asks for
     * updates to onLocationChanged. Otherwise it starts a location settings check whose result
     * goes to onResult.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationManager locationManager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fusedlocationRecieved = false;
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    Log.d(TAG, "Fused api connected: ");

                    // Updates are requested if either fine or coarse location is granted. With
                    // neither, the method returns silently and no permission is asked for here, so
                    // cordinates stays as it was.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                }
            } else {
                // The client and locationRequest are only built while GPS is on, so this branch
                // runs when GPS was turned off between connect() and this callback. setAlwaysShow
                // asks the settings check to always show its dialog.
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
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
     * With GPS on, it builds a high-accuracy request and a new client and connects asynchronously;
     * the work continues in onConnected. With GPS off, no client is built and only an alert
     * offering the location settings is shown.
     */
    private synchronized void startFusedLocationService() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                IsGPSEnabled = true;
            } else {
                IsGPSEnabled = false;
            }

            if (IsGPSEnabled) {
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(INTERVAL);
                // A displacement of 0 means updates are not held back until the device has moved
                // some distance.
                locationRequest.setSmallestDisplacement(0);
                locationRequest.setFastestInterval(FASTEST_INTERVAL);

                // A new client is made on every call; stopFusedApi in onPause has already
                // disconnected and dropped the previous one.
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
                // Answering YES opens the system location settings, and NO only closes the alert;
                // either way no updates arrive until a later resume finds GPS on.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("MyActivity");
                alert.setMessage("Please enable location and Gps");
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                });
                alert.create();
                alert.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the system LOCATION_MODE setting, or 0 when the setting cannot be found, the same
     * value as LOCATION_MODE_OFF.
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


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Receives the settings-check result from onConnected; the body is empty, so the result
     * changes nothing here.
     */
    @Override
    public void onResult(@NonNull Result result) {

    }

    /**
     * Removes updates and disconnects only when the client is connected. The finally block nulls
     * the client and request in every case, even if removal throws, so a second call does nothing
     * and the next onResume starts clean. Errors are reported to FirebaseCrash.
     */
    public void stopFusedApi() {
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            googleApiClient = null;
            locationRequest = null;
        }
    }





    /**
     * Sends a body of the form {"FilterValue": value, "FilterOption": key}. Any exception while
     * building or sending it is swallowed, and then no list appears and no message is shown.
     */
    void getAdsList(String key, String value) {
        try {


            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("FilterValue", value);
            jsonObject.addProperty("FilterOption", key);
            // The request runs through PrivivanAdsAPI, and its results come back to onGetData or
            // onUpdateStatus on this activity.
            new PrivivanAdsAPI(context, this).getData(jsonObject);

        } catch (Exception e) {

        }
    }

    /**
     * Shows a one-button alert; the "" + string concatenation turns a null argument into the text
     * "null".
     */
    void showAlert(String string) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("Validation Message")
                    .setMessage("" + string)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {

        }
    }

    /**
     * The adapter is detached first, so a null result leaves an empty list instead of the old
     * rows. The toast shows the row count, for example "12". Text already in the search box is not
     * applied again, so the new adapter shows every row.
     */
    @Override
    public void onGetData(List<PrivivanAdsModel> adsList) {

        try {
            this.adsList = adsList;
            rc_list.setAdapter(null);
            if (this.adsList != null) {
                Toast.makeText(context, "" + adsList.size(), Toast.LENGTH_SHORT).show();
                mManager = new LinearLayoutManager(context);
                rc_list.setLayoutManager(mManager);
                // The cast needs the API to deliver an ArrayList; any other List type throws here,
                // and the empty catch leaves the list detached.
                adapter1 = new NotificationAdapter((ArrayList<PrivivanAdsModel>) this.adsList, context);
                rc_list.setAdapter(adapter1);

            } else {
                Toast.makeText(context, "No record found.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Expects a JSON object with a boolean "ResultFlag", a "status" and a "Comment". Only
     * ResultFlag true with status "success" in any letter case closes the dialog and reloads. Any
     * other status, or a false flag, shows the comment and leaves the dialog open for another try.
     * A parse error or a missing field shows the generic message.
     */
    @Override
    public void onUpdateStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.trim());
            if (jsonObject.getBoolean("ResultFlag")) {
                if (jsonObject.getString("status").toLowerCase().equals("success")) {
                    // dialog1 is null when no approval dialog has been opened yet.
                    if(dialog1!=null){if(dialog1.isShowing()){dialog1.dismiss();}}
                    showAlert(jsonObject.getString("status") + ": " + jsonObject.getString("Comment"));
                    getAdsList(key, value);
                } else {
                    showAlert(jsonObject.getString("status") + ": " + jsonObject.getString("Comment"));
                }

            } else {
                showAlert("Something went wrong: " + jsonObject.getString("Comment"));
            }
        } catch (Exception e) {
            showAlert("Something went wrong");
        }
    }


    /**
     * Matches the painter name as a case-insensitive substring, for example "ram" matches
     * "Ramesh".
     */
    private void filter(String text) {
        // nothing to filter until the list has been loaded
        if (adsList == null || adapter1 == null) {
            return;
        }

        //new array list that will hold the filtered data
        ArrayList<PrivivanAdsModel> filteredAds = new ArrayList<>();

        //looping through existing elements
        for (PrivivanAdsModel model : adsList) {
            //if the existing elements contains the search input
            if (model.getPainterName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filteredAds.add(model);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        if (filteredAds.isEmpty()) {
            // With no match, the adapter keeps the rows it was showing before and only this toast
            // appears.
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
        } else {
            adapter1.filterList(filteredAds);
        }
    }


    /**
     * Inner class so that row clicks can call the activity's showAlert and showDialogApprove. Its
     * list is the one on screen, which filterList may narrow.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.DataObjectHolder> {
        private static final int UNSELECTED = -1;
        ArrayList<PrivivanAdsModel> bhartiModelArrayList = null;
        Context context;

        /**
         * The list must not be null; its size is read for the log at once.
         */
        public NotificationAdapter(ArrayList<PrivivanAdsModel> bhartiModelArrayList, Context c) {
            this.bhartiModelArrayList = bhartiModelArrayList;
            Log.i("Seller produ:", ">>" + bhartiModelArrayList.size());
            this.context = c;
        }

        public void filterList(ArrayList<PrivivanAdsModel> filteredAds) {
            // Only the adapter's list is replaced. adsList keeps the full server
            // result, so the next search starts from all records again.
            this.bhartiModelArrayList = filteredAds;
            notifyDataSetChanged();
        }

        /**
         * Because getItemViewType returns the position, a new card is inflated for each distinct
         * position rather than shared between positions.
         */
        @Override
        public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.card_mahycoads, parent, false);
            return new DataObjectHolder(view);
        }

        @Override
        public int getItemCount() {
            return bhartiModelArrayList.size();
        }


        /**
         * The id is the row's index in the current list, so after filterList the same id belongs
         * to a different ad.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type. A holder is
            // therefore only reused for the same position, which after filterList holds another ad.
            return position;
        }

        /**
         * Fills one card from the ad at this position. An exception anywhere is only logged and
         * skips the remaining steps, including the click listener. For example, a null remark or a
         * modified date that does not parse leaves the row unclickable.
         */
        @Override
        public void onBindViewHolder(final NotificationAdapter.DataObjectHolder holder, final int position) {

            try {
                final PrivivanAdsModel model = bhartiModelArrayList.get(position);
                holder.txt_product.setTextColor(Color.BLACK);
                holder.txt_product.setText(Html.fromHtml("<b style='color:RED;'>" + model.getProductName() + "</b>"));
                holder.txt_message.setText(Html.fromHtml("<b>Painted by </b>" + model.getPainterName()));

                // With a file name, Glide loads it center-cropped to 200 by 200 and shows the
                // placeholder while loading or on error. Without one, any pending load is cleared
                // so it cannot fill the view later.
                if (model.getApproveUploadFile() != null) {

                    Glide.with(context).load("https://files.example/UploadFile/WallPatinting/" + model.getApproveUploadFile())
                            .placeholder(R.drawable.appinformation)
                            .error(R.drawable.appinformation)
                            .override(200, 200)
                            .centerCrop()
                            .into(holder.imageView3);

                } else {
                    Glide.with(context).clear(holder.imageView3);
                    holder.imageView3.setImageDrawable(null);
                }

                // parse reads only the leading "yyyy-MM-dd" part, so a value with a time after it
                // still parses and is shown as dd/MM/yyyy. An empty or unparsable value leaves the
                // date text unchanged.
                if (model.getCreatedDt() != null) {
                    if (!model.getCreatedDt().trim().equals("")) {

                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(model.getCreatedDt());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                            holder.txt_date.setText("Created Date:\n" + simpleDateFormat.format(date));
                        } catch (Exception e) {

                        }

                    }

                } else {
                    // Reached only when the date is null, so the card shows "Created Date:"
                    // followed by the text "null".
                    holder.txt_date.setText("Created Date:\n" + model.getCreatedDt());
                }
                String village_address = model.getStateName() + "/" + model.getDistrictName() + "/" + model.getTalukaName() + "/" + model.getVillageName();
                // split drops trailing empty parts: "good~note" shows "good", while "good~" gives
                // one part and shows "good~" unchanged.
                if (model.getRemark().split("~").length > 1) {
                    holder.txt_loc.setText(Html.fromHtml("<b>Village:</b>" + village_address + "<br><b>Remark:</b>" + model.getRemark().split("~")[0]));
                } else {
                    holder.txt_loc.setText(Html.fromHtml("<b>Village:</b>" + village_address + "<br><b>Remark:</b>" + model.getRemark()));
                }


                //status part
                if (model.getApprovalStatus() != null && !model.getApprovalStatus().trim().equals("")) {
                    Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(model.getModifiedDt());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                    holder.txt_finalstatus.setText(model.getApprovalStatus() + "");
                    holder.txt_status.setText(Html.fromHtml("Modify Comment: \n" + model.getApprovalRemark()));
                    // Produces text such as "Modified Details:\nU12(05/03/2020)", with the
                    // modifier id and the date reformatted to dd/MM/yyyy.
                    holder.txt_modified.setText("Modified Details:\n" + model.getModifiedBy() + "(" + simpleDateFormat.format(date) + ")");
                } else {
                    holder.txt_finalstatus.setText("");
                    holder.txt_status.setText("");
                    holder.txt_modified.setText("");
                }
                // A null status does nothing. A trimmed status longer than 4 characters, such as
                // "Approved" or "Rejected" (8), only shows an alert. A shorter one, including
                // empty, opens the approval dialog.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (model.getApprovalStatus() != null) {

                                if (model.getApprovalStatus().trim().length() > 4) {
                                    showAlert("Status already updated to : " + model.getApprovalStatus().trim());
                                } else {
                                    showDialogApprove(model.getWallPaintingId(), model.getProductName(), model.getPainterName(), model.getCreatedDt(), model.getStateName() + "/" + model.getDistrictName() + "/" + model.getTalukaName() + "/" + model.getVillageName());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            } catch (Exception e) {
                Log.i("Error ", e.getMessage());
            }

        }

        /**
         * Looks up the card's views once per holder. The product text lives in R.id.txt_gtv and
         * the modified text in R.id.txt_ModifiedDt.
         */
        public class DataObjectHolder extends RecyclerView.ViewHolder {

            TextView txt_message, txt_date, txt_product, txt_finalstatus;
            LinearLayout linearLayout;
            ImageView imageView3;
            TextView txt_status;
            TextView txt_loc;
            TextView txt_modified;

            public DataObjectHolder(View itemView) {
                super(itemView);

                txt_message = itemView.findViewById(R.id.txt_message);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_product = itemView.findViewById(R.id.txt_gtv);
                txt_finalstatus = itemView.findViewById(R.id.txt_finalstatus);
                linearLayout = itemView.findViewById(R.id.cc);
                txt_status = itemView.findViewById(R.id.txt_status);
                txt_loc = itemView.findViewById(R.id.txt_loc);
                txt_modified = itemView.findViewById(R.id.txt_ModifiedDt);
                imageView3 = itemView.findViewById(R.id.imageView3);
            }
        }
    }

    /**
     * Builds a new dialog each time and replaces dialog1. Imagepath1 is reset so a photo picked in
     * an earlier dialog is not sent with this approval.
     */
    private void showDialogApprove(final int WallPaintingId, final String ProductName, String PainterName, String CreatedDt, final String v_address) {
        try {
            dialog1 = new Dialog(context);
            Imagepath1 = "";
            dialog1.setContentView(R.layout.dialog_approval_form_mahycoads);
            final EditText et_comments = dialog1.findViewById(R.id.et_comment);
            Button btnSubmit = dialog1.findViewById(R.id.btnSubmit);
            Button btnphoto = dialog1.findViewById(R.id.btnphoto);
            final ImageView imgphoto = dialog1.findViewById(R.id.imgphoto);
            final RadioButton radApproved = dialog1.findViewById(R.id.radApproved);
            RadioButton radReject = dialog1.findViewById(R.id.radReject);
            btnphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked bitmap is shown, then the file is compressed under a name made of
                    // "privivanAds", the class name, the stored UserID and the current epoch
                    // milliseconds. Imagepath1 then takes the path that FileUtilImage.savefilepath
                    // holds.
                    PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(PickResult r) {
                            imgphoto.setImageBitmap(r.getBitmap());
                            if (imgphoto.getDrawable() != null) {
                                Date date1 = new Date();
                                AppConstant.queryImageUrl = r.getPath();
                                AppConstant.imageUri = Uri.fromFile(new File(AppConstant.queryImageUrl));
                                imgphoto.setVisibility(View.VISIBLE);
                                AppConstant.Imagename = "privivanAds" + getClass().getSimpleName() + pref.getString("UserID", null) + String.valueOf(date1.getTime());
                                FileUtilImage.compressImageFile(AppConstant.queryImageUrl, AppConstant.imageUri, context, AppConstant.Imagename);
                                Imagepath1 = FileUtilImage.savefilepath;
                                Toast.makeText(context, "" + Imagepath1, Toast.LENGTH_SHORT).show();
                            } else {
                                imgphoto.setVisibility(View.GONE);
                            }
                        }
                    }).setOnPickCancel(new IPickCancel() {
                        @Override
                        public void onCancelClick() {
                        }
                    }).show(PrivivanAdsVerifyActivity.this);
                }
            });

            // The title reads "ProductName(PainterName)".
            dialog1.setTitle(ProductName + "(" + PainterName + ")");
            dialog1.show();

            // Approved only when radApproved is checked; any other state, including neither button
            // checked, sends "Rejected". The dialog stays open until onUpdateStatus sees success,
            // so each extra tap sends another request.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Date date = new Date();
                        String approvalStatus = "";
                        if (radApproved.isChecked()) {
                            approvalStatus = "Approved";
                        } else {
                            approvalStatus = "Rejected";
                        }
                        // No locale is given, so this uses the device's default locale for the
                        // local time stamp.
                        String ApprovalDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("WallPaintingId", WallPaintingId);
                        // The comment and the current fix are joined, for example "ok Coordinates:
                        // 29.1-75.7".
                        jsonObject.addProperty("ApprovalRemark", et_comments.getText().toString().trim() + " Coordinates: " + cordinates);
                        jsonObject.addProperty("ApprovalDt", ApprovalDt);
                        jsonObject.addProperty("ApprovalStatus", approvalStatus);
                        // The upload value is looked up in the local database by the compressed
                        // file path. If no photo was picked in this dialog, Imagepath1 is still
                        // the empty string.
                        jsonObject.addProperty("ApproveUploadFile", mDatabase.getImageDatadetail(Imagepath1.trim()));
                        // userCode can be null; Gson's addProperty stores a null string as a JSON
                        // null.
                        jsonObject.addProperty("ModifiedBy", userCode);
                        // The server's reply comes back to onUpdateStatus on this activity.
                        new PrivivanAdsAPI(context, PrivivanAdsVerifyActivity.this).UpdateStatus(jsonObject);
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            // Any failure while building the dialog is shown as a toast with the exception
            // message.
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
