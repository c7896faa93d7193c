package galroren.privivan;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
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
 * Chilli survey screen. The Q3 region below ties crop ticks and amounts to the Q4 crop spinners
 * and builds the crop plan rows.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback,
        ChilliSurveyAPI.ChilliSurveyListener {


    private Context context;

    Spinner sp_q4_crop1;
    Spinner sp_q4_crop2;
    Spinner sp_q4_crop3;

    ArrayAdapter adapter_sp_q4_crop1;
    ArrayAdapter adapter_sp_q4_crop2;
    ArrayAdapter adapter_sp_q4_crop3;


    EditText et_q3_cauliflower, et_q3_othercropchk, et_q3_othervalue, et_q3_othercrop, et_q3_chilli, et_q3_cotton, et_q3_maize, et_q3_researchpaddy, et_q3_hybridpaddy, et_q3_okra, et_q3_tomato;


    CheckBox chk_q3_cauliflower, chk_q3_othercrop, chk_q3_chilli, chk_q3_cotton, chk_q3_maize, chk_q3_researchpaddy, chk_q3_hybridpaddy, chk_q3_okra, chk_q3_tomato;
    /**
     * Pairs each crop code with its entered amount, and is rebuilt on each getQuestion3 call.
     */
    ArrayList<GeneralMaster> q3_values;
    /**
     * Spinner options for Q4, with the placeholder first. It is replaced, not changed in place, on
     * each rebuild.
     */
    ArrayList<GeneralMaster> q3_values_croplist;

    /**
     * CreatedBy value written into each row, which stays empty until assigned.
     */
    String surveyUser = "";
    JsonArray cropingPlanModels = new JsonArray();

    // region ask new change question 3

    void initq3controles()
    {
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
        et_q3_othercropchk=findViewById(R.id.et_q3_cauliflower);
        et_q3_othervalue=findViewById(R.id.et_q3_othervalue);
        et_q3_othercrop=findViewById(R.id.et_q3_othercrop);

        // Every tick change, checked or unchecked, rebuilds the Q4 list. Unticking removes the
        // crop even while its amount stays filled in.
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


        // afterTextChanged runs after each edit, deletions included, so clearing an amount removes
        // that crop from the Q4 choices at once.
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
                Toast.makeText(context, "" + charSequence, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void afterTextChanged(Editable editable) {


                genrateQ3CropList();
            }
        });

    }

    /**
     * Rebuilds the Q4 crop choices from the current Q3 ticks and amounts. It is called on every
     * tick change and every text edit, so it runs once per keystroke.
     */
    void genrateQ3CropList()
    {


        q3_values_croplist = new ArrayList<GeneralMaster>();
        // Index 0 is a placeholder, so a fresh spinner shows no crop chosen and real crops start
        // at index 1. For example, chilli ticked with "2" and okra ticked but blank gives ["select
        // crop", "chilli"].
        q3_values_croplist.add(new GeneralMaster("select crop", "select crop"));


        if(chk_q3_chilli.isChecked())
        {
            // A ticked crop is listed only once a non-blank amount is typed, so ticking alone adds
            // nothing.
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

        if(chk_q3_othercrop.isChecked())
        {
            // The other crop is offered only when both its name and its amount are filled in. Its
            // spinner label is the typed name, trimmed, used as both code and description.
            if (!et_q3_othercrop.getText().toString().trim().equals("") && !et_q3_othervalue.getText().toString().trim().equals("")) {

                q3_values_croplist.add(new GeneralMaster(et_q3_othercrop.getText().toString().trim(), et_q3_othercrop.getText().toString().trim()));


            }

        }


        // Each spinner gets its own adapter over the same list object. Replacing the adapter drops
        // the current Q4 choice, so any Q3 change puts all three spinners back on the placeholder.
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
     * Checks Q3 and turns each entered crop into a JSON crop plan row. It returns false when the
     * check fails or when an exception is thrown.
     */
    boolean getQuestion3() {

        try {
            q3_values = new ArrayList<>();
            boolean isEmpty = false;
            boolean chilli_selected=false;
            if(chk_q3_chilli.isChecked())
            {
                if (!et_q3_chilli.getText().toString().trim().equals("")) {

                    q3_values.add(new GeneralMaster("chilli", et_q3_chilli.getText().toString().trim()));
                    isEmpty=true;
                    chilli_selected=true;
                }
                else
                {
                    isEmpty=false;
                    // An empty error string marks the field without any message text.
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
                    isEmpty=false;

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
                    isEmpty=false;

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
                    isEmpty=false;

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
                    isEmpty=false;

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
                    isEmpty=false;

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
                    isEmpty=false;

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
                    isEmpty=false;

                    et_q3_cauliflower.setError("");
                }
            }

            if(chk_q3_othercrop.isChecked())
            {
                // A blank other-crop name raises its own alert before the amount is looked at. A
                // blank amount then raises a separate alert.
                if (et_q3_othercrop.getText().toString().trim().equals("")) {
                    showAlert("Please Enter Other Crop name for Question 3.");
                    et_q3_othercrop.setError("");
                    isEmpty = false;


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
                        isEmpty=false;

                    }

                }
            }

            // isEmpty ends up holding whatever the last ticked crop set, checked in the order
            // chilli, cotton, maize, researchpaddy, hybridpaddy, okra, tomato, cauliflower, other.
            // For example, chilli "2" with cotton ticked but blank gives false, while chilli
            // ticked but blank with cotton "2" gives true. With nothing ticked it stays false.
            if(isEmpty)
            {

                for(int i = 0; i< q3_values.size(); i++)
                {
                    GeneralMaster gd = q3_values.get(i);
                    // Entries with a null code or amount get no row, but the Log call below still
                    // runs for them.
                    if(gd.Desc()!=null && gd.Code()!=null){

                        try {
                            JsonObject jobj = new JsonObject();
                            // SurveyId is sent as 0 in every row built here.
                            jobj.addProperty("SurveyId", 0);
                            jobj.addProperty("CropCode", gd.Code());
                            // CropName repeats the code. For the other crop, both are the typed
                            // name. AreaUnderCrop carries the entered amount as text.
                            jobj.addProperty("CropName", gd.Code());


                            jobj.addProperty("AreaUnderCrop", gd.Desc());
                            jobj.addProperty("CreatedBy", surveyUser);


                            // Rows are appended to the field. This method does not clear
                            // cropingPlanModels, so each call that returns true adds another row
                            // per entered crop.
                            cropingPlanModels.add(jobj);
                        }
                        catch (Exception ex)
                        {

                        }
                    }
                    Log.i("Values", gd.Code() + " = " + gd.Desc());
                }

            }
            else
            {
                // This is reached only when isEmpty is false. The alert text depends on whether
                // chilli got an amount, not on any other crop.
                if(chilli_selected==false)
                {
                    showAlert("Chilli is must to select in Q.3 Which crop you plant in cy-2024?");
                }
                else
                {
                    showAlert("Please Select Q.3 Which crop you plant in cy-2024?");
                }
            }

            // True lets the caller go on, and the rows are already in cropingPlanModels by then.
            return isEmpty;

        }
        catch (Exception ex)
        {


        }
        // Any exception inside the try ends up here, and the question is reported as incomplete.
        return false;

    }


    //endregion

}
