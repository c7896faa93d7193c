package galroren.privivan;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Screen logic for survey question 7, the planned crops with a quantity for each. It also compares
 * the Q7 chilli quantity with the Q3 chilli quantity to pick the wording and options of question
 * 8.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {
    private Context context;

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
    // Question 7 controlls
    //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
    EditText et_q7_othercropchk,et_q7_hybridpaddy,et_q7_maize,et_q7_researchpaddy,et_q7_cotton,et_q7_okra,et_q7_tomato,et_q7_cauliflower;
    CheckBox chk_q7_chilli,chk_q7_cotton,chk_q7_hybridpaddy,chk_q7_maize,chk_q7_researchpaddy,chk_q7_okra,chk_q7_tomato,chk_q7_cauliflower,chk_q7_othercrop;
    /**
     * q7_values holds crop/quantity pairs from the last getQuestion7 call. q7_values_croplist
     * holds the crop names offered for selection and always starts with a "select crop" entry.
     */
    ArrayList<GeneralMaster> q7_values,q7_values_croplist;
    EditText et_q7_chilli,et_q7_othercrop,et_q7_othervalue,et_q3_chilli;

    TextView txt_lbl_q8;
    String surveyUser= "";
    /**
     * One JSON object per planted crop is added here by getQuestion7, in the same order as
     * q7_values.
     */
    JsonArray cropPlantedModels = new JsonArray();
    /**
     * Holds "Increase" or "Decrease" once a Q7 chilli quantity has been compared with Q3, and
     * stays empty until then.
     */
    String q8IncDecValues = "";
    //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
    // Initilize the Question 7 controls
    void initq7controles(){
        //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
        // Question 7 controlls
        //* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * //
        chk_q7_chilli=findViewById(R.id.chk_q7_chilli);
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
        et_q7_othercropchk=findViewById(R.id.et_q7_cauliflower);
        et_q7_othervalue=findViewById(R.id.et_q7_othervalue);
        et_q7_othercrop=findViewById(R.id.et_q7_othercrop);

        // Every checkbox change, on or off, enables its quantity field and rebuilds the crop list.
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
        // The other-crop option has two fields, a name and a quantity, so both are enabled.
        chk_q7_othercrop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_q7_othervalue.setEnabled(true);
                et_q7_othercrop.setEnabled(true);
                genrateq7CropList();
            }
        });

        et_q7_chilli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length guard matters because clearing the field below fires this watcher
                // again with empty text. That call then does nothing instead of raising the alert
                // a second time.
                if(s.length()>0){
                    // Q7 chilli is only meaningful against Q3 chilli, so typing here without a Q3
                    // value is undone.
                    if(!et_q3_chilli.getText().toString().trim().equals("")) {
                        if (et_q7_chilli.getText().toString().trim().length() > 0) {
                            int chilliQ3Value = Integer.parseInt(et_q3_chilli.getText().toString().trim());
                            int chilliQ7Value = Integer.parseInt(s.toString().trim());
                            Toast.makeText(context,""+ chilliQ3Value+" "+chilliQ7Value, Toast.LENGTH_SHORT).show();
                            // Equal counts as an increase, matching the "maintaining/increasing"
                            // wording. For example, Q3 = 4 and Q7 = 4 gives Increase, while Q3 = 5
                            // and Q7 = 3 gives Decrease.
                            if (chilliQ3Value <= chilliQ7Value) {
                                q8IncDecValues = "Increase";
                                txt_lbl_q8.setText("8. WHY ARE YOU MAINTAINING/INCREASING CHILLI ACREAGES IN 2025?");
                                bind_q8_increase();
                            } else {
                                q8IncDecValues = "Decrease";
                                txt_lbl_q8.setText("8. WHY ARE YOU DECREASING CHILLI ACREAGES IN CY-2025?");
                                bind_q8_decrease();
                            }
                        }
                    }else {
                        et_q7_chilli.setText("");
                        showAlert("Please first enter Chilli plant in CY-2024 in Q.3");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so a crop drops out of the list as soon as its quantity is
                // emptied.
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

        // The other-crop name becomes the list entry itself, so the list is rebuilt on each change
        // to it.
        et_q7_othercrop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // A crop is listed only when it is ticked and has a non-blank quantity. The order is
        // fixed: chilli, cotton, maize, research paddy, hybrid paddy, okra, tomato, cauliflower,
        // then other.
        q7_values_croplist=new ArrayList<>();
        // The placeholder stays at index 0 even when no crop qualifies.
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
        // Other crop needs both a name and a quantity to be listed. The typed name is used as both
        // code and description.
        if (chk_q7_othercrop.isChecked() && !et_q7_othercrop.getText().toString().trim().equals("") && !et_q7_othervalue.getText().toString().trim().equals("")){
            q7_values_croplist.add(new GeneralMaster(et_q7_othercrop.getText().toString().trim(),et_q7_othercrop.getText().toString().trim()));
        }
    }

    // Save And Validate the Question 7 details.
    boolean getQuestion7(){
        try {
        //1.chilli,2.cotton,3.maize,4.researchpaddy,5.hybridpaddy,6.okra,7.tomato,8.cauliflower,9.other crop&value.
        q7_values=new ArrayList<>();
        // Each ticked crop overwrites this flag in turn, so its final value comes from the last
        // ticked crop in the order below.
        boolean iscropplanting=false;
        boolean isvalidplanting=false;
        // Set only when chilli is ticked and given a quantity. This decides which alert is shown
        // when validation fails.
        boolean isvalidchilliplanting=false;

            if (chk_q7_chilli.isChecked()){
                if(!et_q7_chilli.getText().toString().trim().equals("")){
                    isvalidchilliplanting=true;
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("chilli",et_q7_chilli.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    // An empty message still shows the field's error marker, so the user can see
                    // which quantity is missing.
                    et_q7_chilli.setError("");
                }
            }
            if (chk_q7_cotton.isChecked()){
                if(!et_q7_cotton.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("cotton",et_q7_cotton.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_cotton.setError("");
                }
            }
            if(chk_q7_maize.isChecked()){
                if(!et_q7_maize.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("maize",et_q7_maize.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_maize.setError("");
                }
            }
            if (chk_q7_researchpaddy.isChecked()){
                if(!et_q7_researchpaddy.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("researchpaddy",et_q7_researchpaddy.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_researchpaddy.setError("");
                }
            }
            if (chk_q7_hybridpaddy.isChecked()){
                if(!et_q7_hybridpaddy.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("hybridpaddy",et_q7_hybridpaddy.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_hybridpaddy.setError("");
                }
            }
            if (chk_q7_okra.isChecked()){
                if(!et_q7_okra.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("okra",et_q7_okra.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_okra.setError("");
                }
            }
            if (chk_q7_tomato.isChecked()){
                if(!et_q7_tomato.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("tomato",et_q7_tomato.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_tomato.setError("");
                }
            }
            if (chk_q7_cauliflower.isChecked()){
                if(!et_q7_cauliflower.getText().toString().trim().equals("")){
                    iscropplanting=true;
                    q7_values.add(new GeneralMaster("cauliflower",et_q7_cauliflower.getText().toString().trim()));
                }else{
                    iscropplanting=false;
                    et_q7_cauliflower.setError("");
                }
            }

            // Other crop is stored as name to quantity. The name is checked first, so only one
            // alert appears when both are blank.
            if (chk_q7_othercrop.isChecked()){
                if(!et_q7_othercrop.getText().toString().trim().equals("")){
                    if(!et_q7_othervalue.getText().toString().trim().equals("")){
                        iscropplanting=true;
                    q7_values.add(new GeneralMaster(et_q7_othercrop.getText().toString().trim(),et_q7_othervalue.getText().toString().trim()));

                    }else{
                        iscropplanting=false;
                        showAlert("Please Enter Other Crop quantity for Question 7.");
                        et_q7_othervalue.setError("");
                    }
                }else{
                    showAlert("Please Enter Other Crop name for Question 7.");

                    iscropplanting=false;
                    et_q7_othercrop.setError("");
                }
            }
        // q7_values cannot be empty here, because the flag can only end true right after a crop
        // was added.
        if(iscropplanting) {
            for (int i = 0; i < q7_values.size(); i++) {
                // The return value becomes true only if this loop runs at least once.
                isvalidplanting = true;
                GeneralMaster generalMaster = q7_values.get(i);

                // Both parts are read below, so an entry missing either one gets no JSON object.
                if (generalMaster.Desc()!=null&&generalMaster.Code()!=null) {
                    try {

                        JsonObject plantedobj = new JsonObject();
                        plantedobj.addProperty("SurveyId", 0);
                        // CropCode and CropName both take the crop code. AreaUnderCrop carries the
                        // quantity typed for that crop.
                        plantedobj.addProperty("CropCode", generalMaster.Code());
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
        return isvalidplanting;
    }catch (Exception e){
        return false;
    }
    }

}
