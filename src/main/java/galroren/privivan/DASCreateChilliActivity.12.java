package galroren.privivan;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.model.ChilliDas3ReasonModel;
import galroren.privivan.newupload.ChilliSurveyAPI;

public class DASCreateChilliActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

    private Context context;
    Spinner sp_q13_crop1, sp_q13_crop2, sp_q13_crop3;
    MultiSelectionSpinner sp_q13_reason11, sp_q13_reason21, sp_q13_reason31;
    EditText other_sp_q13_reason11, other_sp_q13_reason21, other_sp_q13_reason31;
    String surveyUser = "";
    /**
     * Q.13 rows built by getQuestion13, one per crop that passed validation.
     */
    JsonArray productLikeReasonModels = new JsonArray();
    /**
     * Each of these holds the crop name chosen in the matching crop spinner. getQuestion13 sends
     * that name as the row's Reason.
     */
    ChilliDas3ReasonModel q13_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q13_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q13_q3value = new ChilliDas3ReasonModel();


    /**
     * Looks up the Q.13 views and wires their listeners. bind_q13_reason must run after the reason
     * spinners are found, because it calls methods on them.
     */
    void initq13controles() {
        sp_q13_crop1 = (Spinner) findViewById(R.id.sp_q13_crop1);
        sp_q13_crop2 = (Spinner) findViewById(R.id.sp_q13_crop2);
        sp_q13_crop3 = (Spinner) findViewById(R.id.sp_q13_crop3);

        sp_q13_reason11 = (MultiSelectionSpinner) findViewById(R.id.sp_q13_reason11);
        sp_q13_reason21 = (MultiSelectionSpinner) findViewById(R.id.sp_q13_reason21);
        sp_q13_reason31 = (MultiSelectionSpinner) findViewById(R.id.sp_q13_reason31);
        other_sp_q13_reason11 = (EditText) findViewById(R.id.other_sp_q13_reason11);
        other_sp_q13_reason21 = (EditText) findViewById(R.id.other_sp_q13_reason21);
        other_sp_q13_reason31 = (EditText) findViewById(R.id.other_sp_q13_reason31);

        bind_q13_reason();

        sp_q13_crop1.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> arg0, View arg1, int arg2,
                            long arg3)
                    {
                        String question=arg0.getSelectedItem().toString();
                        // The crop is stored only when it is not the "select crop" placeholder.
                        // Reselecting the placeholder keeps the previous crop name in q13_q1value.
                        if(!question.toLowerCase().equals("select crop")) {
                            q13_q1value.setQuestion(question);
                            // The toast uses context, which must already be set when a selection
                            // event fires.
                            Toast.makeText(context, " First "+question, Toast.LENGTH_SHORT).show();
                        }
                        // The spinner that changed is passed first and the other two after it. The
                        // other crop listeners follow the same order.
                        checkSelection(sp_q13_crop1, sp_q13_crop2, sp_q13_crop3);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0)
                    {

                    }
                });

        sp_q13_crop2.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> arg0, View arg1, int arg2,
                            long arg3)
                    {
                        String question=arg0.getSelectedItem().toString();

                        if(!question.toLowerCase().equals("select crop")) {
                            q13_q2value.setQuestion(question);
                            Toast.makeText(context, " Second "+question, Toast.LENGTH_SHORT).show();
                        }
                        checkSelection(sp_q13_crop2, sp_q13_crop1, sp_q13_crop3);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0)
                    {

                    }
                });


        sp_q13_crop3.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> arg0, View arg1, int arg2,
                            long arg3)
                    {
                        String question=arg0.getSelectedItem().toString();

                        if(!question.toLowerCase().equals("select crop")) {
                            q13_q3value.setQuestion(question);
                        }
                        checkSelection(sp_q13_crop3, sp_q13_crop1, sp_q13_crop2);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0)
                    {

                    }
                });
    }


    /**
     * Validates Q.13 for up to three crops and appends one JSON row per crop that has a crop
     * chosen. Any failed check returns false at once, so rows already appended for earlier crops
     * stay in productLikeReasonModels. The array is never cleared here, so each call appends
     * again.
     */
    boolean getQuestion13() {
        try {
            Log.i("Selected Values", sp_q13_reason11.getSelectedStrings().toString().trim());
            // A crop whose label contains "select" in any case is the placeholder, so that crop is
            // skipped entirely and needs no reason.
            if (!sp_q13_crop1.getSelectedItem().toString().toLowerCase().contains("select")) {
                // Index 0 is the "Select " placeholder in the reason list. Any selection that
                // still includes it counts as no reason chosen.
                if (sp_q13_reason11.getSelectedIndices().contains(0)) {
                    showAlert("Please select crop1 reason in Q.13");
                    return false;
                } else {
                    String reason = "";
                    // "OTHERS" must match the entry in bind_q13_reason exactly. The free text is
                    // required even though the selected strings also keep "OTHERS" in Reason1.
                    if (sp_q13_reason11.getSelectedStrings().contains("OTHERS")) {
                        if (other_sp_q13_reason11.getText().toString().trim().equals("")) {
                            showAlert("Please enter other reason in Q.13");
                            other_sp_q13_reason11.setError("");
                            return false;
                        } else
                            reason = "Other- " + other_sp_q13_reason11.getText().toString().trim();
                    }

                    JsonObject jsonObject = new JsonObject();
                    // Reason carries the crop name stored by the crop spinner's listener, not a
                    // reason text.
                    jsonObject.addProperty("Reason", q13_q1value.getQuestion());
                    // Example: text "drip" with OTHERS and HIGH YIELD ticked gives "Other- drip
                    // OTHERS, HIGH YIELD". Without OTHERS, reason is empty and the value starts
                    // with a space: " HIGH YIELD".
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
        return true;
    }

    /**
     * Loads the same reason list into all three reason spinners and starts each one on the
     * placeholder at index 0. The validation in getQuestion13 relies on index 0 being the
     * placeholder and on the literal "OTHERS" entry.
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
                // Shows the free-text box only while OTHERS is selected. INVISIBLE keeps the box's
                // layout space. getQuestion13 checks the text only when OTHERS is selected,
                // whatever the visibility.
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

}
