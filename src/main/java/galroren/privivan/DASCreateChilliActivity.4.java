package galroren.privivan;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import galroren.privivan.app.Config;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.CommonUtil;
import galroren.privivan.newupload.ChilliSurveyAPI;

import org.json.JSONObject;

public class DASCreateChilliActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener,ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

    private Context context;
    public SqliteDatabase mDatabase;
    public Messageclass msclass;
    Config config;
    RadioButton radFocusedActivity, radOtherActivity;

    SearchableSpinner spZone, spRegion, spTeritory, spState, spDist, spTaluka, spVillage, spFocusedVillages;
    SearchableSpinner spFarmerCategory, spFarmerType;
    EditText et_farmername, et_farmermobile, et_villagename;

    String zone = "",region = "", territory = "", state = "", statecode = "", district = "",
            distcode = "", taluka = "", talukacode = "", village = "", strvillage = "";
    String farmercategory = "", farmertype = "", farmername = "", farmermobile = "";
    public String cordinates = "";

    String str_et_farmername = "";
    String str_et_farmermobile = "";

    String referenceId = "";

    TextView recyclableTextView;
    String userCode;

    /**
     * Runs the checks in order, and only the first failure is shown before returning. Once all
     * pass, it records the GTV activity and asks about uploading.
     */
    public void saveToDb(){

        // Selections are read but not kept; validation uses the strvillage field
        if(radFocusedActivity.isChecked()){
            spFocusedVillages.getSelectedItem().toString();
            config.getvalue(spFocusedVillages);
        }

        if(radOtherActivity.isChecked()){
            spState.getSelectedItem().toString();
            spDist.getSelectedItem().toString();
            spTaluka.getSelectedItem().toString();
            spVillage.getSelectedItem().toString();
            config.getvalue(spVillage);
        }

        String struser = userCode;
        // This local shadows the field of the same name and takes its value.
        String strvillage = this.strvillage;
        String strfarmername = str_et_farmername;
        String strfarmermobile = str_et_farmermobile;
        String strlocation = cordinates;

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String cd = df.format(currentTime);
        String strdatetime = cd + "";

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

            Toast.makeText(context, "Data Saved Successfully.", Toast.LENGTH_SHORT).show();

            String remarks = " FarmerName:"+ strfarmername + " FarmerMobile:" + strfarmermobile + " ReferenceNo:" + referenceId;
            CommonUtil.addGTVActivity(context,"12","Chilli Survey",cordinates,remarks,"GTV","0",0.0);

            boolean isupload = false;
            String strmessage = "Data Saved Successfully.";
            // With a network connection, the dialog offers an upload (Yes) or closing (No).
            // Without one, Okay only closes the activity.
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
                                // The activity stays open here; onChilliSurveyUpload closes it
                                // through showAlertWithFinish when the upload succeeds.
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
     * Sends every row from getALLChilliDAS in one request, shaped as {"chilliSurveyModel":[...]}.
     * Without a network connection nothing is sent and no message is shown.
     */
    void uploadChilliSurvey(){
        try {

            JsonObject jobj;
            JsonArray jsonArray = new JsonArray();
            if (config.NetworkConnection()){
                ArrayList array1[] = mDatabase.getALLChilliDAS();
                for (int i=0;i < array1.length;i++){
                    ArrayList array2 = array1[i];
                    // Column 5 of each row holds the survey as JSON object text. If a row does not
                    // parse as an object, the exception ends the method before any request is
                    // made.
                    Log.i("Data",array2.get(5).toString());
                    JsonParser parser = new JsonParser();
                    JsonObject gsonObject = parser.parse(array2.get(5).toString().trim()).getAsJsonObject();
                    Log.i("JSON",gsonObject.toString());
                    jsonArray.add(gsonObject);
                }

                jobj = new JsonObject();
                jobj.add("chilliSurveyModel", jsonArray);
                Log.i("ChilliSurvey:",jobj.toString());
                new ChilliSurveyAPI(context,this).UploadChilliDASSurvey(jobj);
            }
        }catch (Exception e){

        }
    }

    /**
     * Closing the dialog only dismisses it, so the user stays on the screen to correct the input.
     * ""+msg turns a null message into the text "null".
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
     * Unlike showAlert, pressing Okay here also finishes the activity.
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

    @Override
    public void onChilliSurveyUpload(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result.trim());
            if (jsonObject.getBoolean("ResultFlag")){
                if (jsonObject.getString("status").trim().toLowerCase().equals("success")){

                    // The statement has no WHERE clause, so it sets Status=1 on every row of
                    // tbl_chilliSurvey.
                    mDatabase.UpdateStatus("update tbl_chilliSurvey set Status=1");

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
     * Width is a percentage of the screen width in pixels, multiplied before dividing so integer
     * math keeps precision. For example, 33 on a 1080-pixel screen gives 33*1080/100 = 356.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth,
                                         int height, boolean header) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // The field is replaced on each call, so it only refers to the last cell created.
        recyclableTextView = new TextView(this);
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setBackgroundResource(R.drawable.cell_shape);
        recyclableTextView.setPadding(5, 5, 5, 5);
        recyclableTextView.setWidth(widthInPercentOfScreenWidth * screenWidth / 100);
        if (header) {
            // For headers, this overrides the background and text colour set above.
            recyclableTextView.setBackgroundResource(R.drawable.headerborder);
            recyclableTextView.setTextColor(Color.WHITE);
        }
        return recyclableTextView;
    }


    /**
     * Copies every spinner and text field into the fields, then validates them in screen order. It
     * returns true only when all checks pass.
     */
    boolean getgenralInfo(){
        try {
            GeneralMaster gZone = (GeneralMaster)spZone.getSelectedItem();
            // The numbered "Pass" logs show how far the reads got before an exception.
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
            // The village comes from spFocusedVillages, not spVillage.
            GeneralMaster gVillage = (GeneralMaster) spFocusedVillages.getSelectedItem();
            Log.i("Pass","7");

            zone = gZone.Desc().trim();
            region = gRegion.Desc().trim();
            territory = gTeritory.Desc().trim();
            state = gState.Desc().trim();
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

            // Choosing "other" in any case replaces the village with the typed name. That name
            // then goes through the same empty and "select" check.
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
                msclass.showMessage("Farmer Category is missing");
                return false;
            }else if (farmertype.equals("") || farmertype.toLowerCase().contains("select")){
                msclass.showMessage("Farmer type is missing");
                return false;
            }else if (farmername.equals("") || farmername.length() < 2){
                msclass.showMessage("Farmer Name is missing");
                return false;
            }else if (farmermobile.equals("") || farmermobile.length() != 10){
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

}
