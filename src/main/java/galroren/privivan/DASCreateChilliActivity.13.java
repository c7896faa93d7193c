package galroren.privivan;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import galroren.privivan.model.ChilliDas3ReasonModel;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * In the question 11 region, the screen collects up to three crops, each with up to three reasons.
 * Every reason label of "others" has its own free-text box.
 */
public class DASCreateChilliActivity extends AppCompatActivity
                                     implements GoogleApiClient.ConnectionCallbacks,
                                                GoogleApiClient.OnConnectionFailedListener,
                                                LocationListener, ResultCallback,
                                                ChilliSurveyAPI.ChilliSurveyListener {

    private Context context;

    //region DAS- Question 11-

    Spinner sp_q11_crop1,sp_q11_crop2,sp_q11_crop3;
    Spinner sp_q11_reason11,sp_q11_reason12,sp_q11_reason13;
    EditText other_sp_q11_reason11,other_sp_q11_reason12,other_sp_q11_reason13;
    Spinner sp_q11_reason21,sp_q11_reason22,sp_q11_reason23;
    EditText other_sp_q11_reason21,other_sp_q11_reason22,other_sp_q11_reason23;
    Spinner sp_q11_reason31,sp_q11_reason32,sp_q11_reason33;
    EditText other_sp_q11_reason31,other_sp_q11_reason32,other_sp_q11_reason33;
    /**
     * There is one model per crop row, and each is created up front so the listeners can read it
     * before anything is chosen. Question holds the crop label, and Reason1 to Reason3 hold the
     * reason labels. A null value means not chosen.
     */
    ChilliDas3ReasonModel q11_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q3value = new ChilliDas3ReasonModel();

    /**
     * This binds the question 11 widgets and attaches the gating listeners. It must run after the
     * layout holding these ids is set, and after context is assigned, because the listeners use it
     * for toasts. Spinners also report their initial selection, so these handlers run once at
     * startup, normally through the placeholder branch.
     */
    void initq11controles() {

        sp_q11_crop1 = (Spinner) findViewById(R.id.sp_q11_crop1);
        sp_q11_crop2 = (Spinner) findViewById(R.id.sp_q11_crop2);
        sp_q11_crop3 = (Spinner) findViewById(R.id.sp_q11_crop3);

        sp_q11_reason11 = (Spinner) findViewById(R.id.sp_q11_reason11);
        sp_q11_reason12 = (Spinner) findViewById(R.id.sp_q11_reason12);
        sp_q11_reason13 = (Spinner) findViewById(R.id.sp_q11_reason13);

        sp_q11_reason21 = (Spinner) findViewById(R.id.sp_q11_reason21);
        sp_q11_reason22 = (Spinner) findViewById(R.id.sp_q11_reason22);
        sp_q11_reason23 = (Spinner) findViewById(R.id.sp_q11_reason23);

        sp_q11_reason31 = (Spinner) findViewById(R.id.sp_q11_reason31);
        sp_q11_reason32 = (Spinner) findViewById(R.id.sp_q11_reason32);
        sp_q11_reason33 = (Spinner) findViewById(R.id.sp_q11_reason33);

        other_sp_q11_reason11 = (EditText) findViewById(R.id.other_sp_q11_reason11);
        other_sp_q11_reason12 = (EditText) findViewById(R.id.other_sp_q11_reason12);
        other_sp_q11_reason13 = (EditText) findViewById(R.id.other_sp_q11_reason13);

        other_sp_q11_reason21 = (EditText) findViewById(R.id.other_sp_q11_reason21);
        other_sp_q11_reason22 = (EditText) findViewById(R.id.other_sp_q11_reason22);
        other_sp_q11_reason23 = (EditText) findViewById(R.id.other_sp_q11_reason23);

        other_sp_q11_reason31 = (EditText) findViewById(R.id.other_sp_q11_reason31);
        other_sp_q11_reason32 = (EditText) findViewById(R.id.other_sp_q11_reason32);
        other_sp_q11_reason33 = (EditText) findViewById(R.id.other_sp_q11_reason33);

        sp_q11_crop1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The stored value is the item's toString(), so whatever the adapter items print
                // is what ends up in the model.
                String value = parent.getSelectedItem().toString();
                // Crops 1 and 2 treat any label containing "select", in any case, as the
                // placeholder. A real crop name with that word in it could never be stored.
                if (value.toLowerCase().contains("select")){
                    q11_q1value.setQuestion(null);
                }else {
                    q11_q1value.setQuestion(value);
                    Toast.makeText(context," First "+value,Toast.LENGTH_SHORT).show();
                }
                // The spinner that changed is always passed first, followed by its two siblings in
                // the same group. The crop and reason listeners all keep this order.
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
                    // Crop 2 is accepted only once crop 1 has its third reason, so every crop must
                    // carry all three reasons before the next crop can be chosen. Crop 3 applies
                    // the same rule against crop 2 below.
                    if (q11_q1value.getReason3() != null) {
                        q11_q2value.setQuestion(value);
                        Toast.makeText(context," Second "+value,Toast.LENGTH_SHORT).show();
                    }else{
                        // Position 0 is taken to be the placeholder. Moving back to it makes the
                        // spinner report a new selection, which runs this listener again through
                        // the placeholder branch and leaves the crop stored as null.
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

                // Crop 3 treats only an exact "select crop", ignoring case, as the placeholder.
                // Any other label goes through the completion check for crop 2.
                if (value.toLowerCase().equals("select crop")){
                    q11_q3value.setQuestion(null);
                }
                else {

                    Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();

                    // Crop 2's third reason must be set first. On rejection the spinner goes back
                    // to its placeholder and this listener runs again with that label.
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
                if (value.toLowerCase().equals("select reason")){
                    // Clearing a reason only nulls this one field. Later reasons of the same crop
                    // keep their stored values and spinner positions, so a gap can remain until
                    // they are reselected.
                    q11_q1value.setReason1(null);
                }
                else {

                    // Reasons are filled in strict order. Reason 1 needs the crop, reason 2 needs
                    // reason 1, and reason 3 needs reason 2. The other crops' reason listeners
                    // follow the same chain.
                    if (q11_q1value.getQuestion() != null){

                        q11_q1value.setReason1(value);

                        // The label is trimmed and lowercased, so " Others " also opens the
                        // free-text box. The typed text is not read here, and only the spinner
                        // label is stored in the model.
                        if (value.toLowerCase().trim().equals("others")) {
                            other_sp_q11_reason11.setVisibility(View.VISIBLE);
                        }
                        else {
                            // INVISIBLE hides the box but keeps its space in the layout, so rows
                            // below do not shift. Returning to the placeholder does not change
                            // visibility, so a box shown earlier stays visible.
                            other_sp_q11_reason11.setVisibility(View.INVISIBLE);
                        }

                        Toast.makeText(context," Third "+value,Toast.LENGTH_SHORT).show();
                    }
                    else {
                        sp_q11_reason11.setSelection(0);
                        showAlert("Please select crop 1.");
                    }
                }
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

                    // Without reason 1 this one is rejected and reset to its placeholder, which
                    // then clears reason 2 through the branch above.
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

                    // Reason 3 is the field that unlocks the next crop, so it can be set only
                    // after reasons 1 and 2.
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

                    // Crop 2's reasons depend on q11_q2value. They are therefore blocked until
                    // crop 2 itself passes the check against crop 1's third reason.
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

                    // Crop 3's reasons open only after crop 3 has been stored. That in turn
                    // requires crop 2 to be complete.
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

                    // Setting this completes crop 3. No later crop depends on it.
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

}
