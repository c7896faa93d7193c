package galroren.privivan;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.newupload.ChilliSurveyAPI;

public class DASCreateChilliActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

    private Context context;

    /**
     * Scroll view that never hands focus to its children, so focusing a field inside it cannot
     * make the view scroll on its own.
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

        @Override
        public ArrayList<View> getFocusables(int direction) {
            return new ArrayList<>();
        }

        @Override
        protected boolean onRequestFocusInDescendants(
                int direction, Rect previouslyFocusedRect) {
            return true;
        }

    }

    public SqliteDatabase mDatabase;

    String referenceId = "";
    String surveyUser = "";

    JsonArray maintainChilliModels = new JsonArray();

    Spinner sp_q15_product1, sp_q15_product2, sp_q15_product3;

    ArrayAdapter adapter_q15_reason1, adapter_q15_reason2, adapter_q15_reason3;
    String q15_inc_desc1 = "";
    String q15_inc_desc2 = "";
    String q15_inc_desc3 = "";
    MultiSelectionSpinner sp_q15_reason1mult1, sp_q15_reason1mult2, sp_q15_reason1mult3;
    EditText other_sp_q15_reason1mult1, other_sp_q15_reason1mult2, other_sp_q15_reason1mult3;

    /**
     * Checks up to three product rows of Q.15 and appends one JSON row per filled product to
     * maintainChilliModels. Returns false on the first row that fails; rows added for earlier
     * products stay in the array, and nothing here clears it between calls.
     */
    boolean getQuestion15() {
        try {
            Log.i("Selected Values 12", sp_q15_reason1mult1.getSelectedStrings().toString().trim());
            // A product whose spinner text contains "select" in any case is the placeholder, and
            // its row is skipped entirely.
            if (!(sp_q15_product1.getSelectedItem().toString().toLowerCase().contains("select"))) {
                // Index 0 is the placeholder entry set up by the bind methods, so having it among
                // the selections counts as no reason chosen.
                if (sp_q15_reason1mult1.getSelectedIndices().contains(0)) {
                    showAlert("Please select product 1 reason in Q.15");
                    return false;
                }
                String mehco = "";
                // The match is exact and case-sensitive, so only an entry spelled "OTHERS"
                // requires the extra text.
                if (sp_q15_reason1mult1.getSelectedStrings().contains("OTHERS")) {
                    if (other_sp_q15_reason1mult1.getText().toString().trim().equals("")) {
                        showAlert("Please enter other reason in Q.15");
                        other_sp_q15_reason1mult1.setError("");
                        return false;
                    }
                    // For example, typing "late rain" gives "Other- late rain - ", which is stored
                    // as Reason2.
                    mehco = "Other- " + other_sp_q15_reason1mult1.getText().toString().trim() + " - ";
                }
                JsonObject item1 = new JsonObject();
                item1.addProperty("IncDecType", q15_inc_desc1);
                item1.addProperty("MaintainType", "Quantity");
                item1.addProperty("ReasonForMaintain", sp_q15_product1.getSelectedItem().toString());
                // Stores the list's toString form, for example "[HIGH YIELD, OTHERS]".
                item1.addProperty("Reason1", sp_q15_reason1mult1.getSelectedStrings().toString().trim());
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
            Toast.makeText(context, "Please check Question 15", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    void bind_q15_increase(MultiSelectionSpinner myprod) {
        // Q.15 is enabled only when a Privivan quantity was entered in Q.10 or Q.14
        String safeReferenceId = String.valueOf(referenceId).replace("'", "''");
        // IFNULL turns the sum over no matching rows into 0, so a reference with no rows counts as
        // no quantity. The count comes from Question '10' and the next one from '14', whatever the
        // variable names say.
        int privivan15 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        int privivan16 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        // All six Q.15 controls are switched together: disabled only when both sums are 0, enabled
        // as soon as either is non-zero.
        if (privivan15 == 0 && privivan16 == 0) {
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
                // The free-text box appears only while "OTHERS" is among the selections. INVISIBLE
                // hides it but keeps its space, so the layout does not shift.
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

        String[] q15_st_obj1 = {"Select Increase", "HIGH YIELD", "HIGH MARKET RATE or PRICE", "HIGH THRIPS TOLERANCE HYBRID",
                "HIGH SUCKING PEST TOLERANCE HYBRID", "LESS DISEASE ATTACK (LCV , ANTHRACNOSE, POWDERY MILDEW)",
                "ERECT or SEMI-ERECT NOT SPREADING PLANT TYPE", "BETTER SHAPE AND SIZE OF FRUIT ( GIRTH & LENGTH OF FRUIT)",
                "MORE NO. OF SEEDS PER FRUITS", "MAKRET RATE FOR FIRST TWO PICKING OF GREEN CHILLI", "EARLYNESS OF FRUIT",
                "COLOUR RETENTION OF DRY PRODUCT", "HIGH LEVEL OF PUNGENCY OF DRY PRODUCT", "HIGH RECOVERY PERCENTAGE",
                "SUITABLE FOR HIGH RAINFALL", "SUITABLE FOR LOW RAINFALL", "GOOD ADAPTABILITY", "OTHERS", "NONE"};
        adapter_q15_reason1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q15_st_obj1);

        // Preselecting index 0 leaves the placeholder chosen, and getQuestion15 rejects it until
        // the user picks a real reason.
        if (myprod != null) {
            myprod.setItems(q15_st_obj1);
            myprod.hasNoneOption(true);
            myprod.setSelection(new int[]{0});
        }
    }

    void bind_q15_decrease() {

    }

    void bind_q15_decrese(MultiSelectionSpinner myprod) {
        // Q.15 is enabled only when a Privivan quantity was entered in Q.10 or Q.14
        String safeReferenceId = String.valueOf(referenceId).replace("'", "''");
        int privivan15 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        int privivan16 = mDatabase.getNursaryCropCount("select " +
                "IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + safeReferenceId + "'),0) as privivanQty");
        if (privivan15 == 0 && privivan16 == 0) {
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
        String[] q15_st_obj2 = {"Select Decrease", "LOW YIELD", "LOW MARKET RATES", "HIGH THRIPS ATTACK",
                "HIGH SUCKING PEST DAMAGE", "HIGH DISEASE ATTACK (ANTHRACNOSE, POWDERY MILDEW, LCV)",
                "HIGER WILT IN PLANTS", "SPEADING PLANT TYPE", "UNFAVOURABLE CLIMATE (HIGH RAINFALL)",
                "UNFAVOURABLE CLIMATE (LOW RAINFALL)", "ADVANTAGE IN OTHER CROP (COTTON, MAIZE, SOYBEAN, ETC)",
                "DIFFICULT TO MANAGE", "CROP LODGING", "OTHER"};

        adapter_q15_reason1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q15_st_obj2);
        adapter_q15_reason2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q15_st_obj2);
        adapter_q15_reason3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q15_st_obj2);

        // Replaces the items of the given spinner with the decrease reasons and preselects
        // placeholder index 0. A null spinner skips this step, but the enabled state and the
        // listeners are still set.
        if (myprod != null) {
            myprod.setItems(q15_st_obj2);
            myprod.hasNoneOption(true);
            myprod.setSelection(new int[]{0});
        }
    }

    /**
     * Clears the current spinner back to position 0 when its reason already appears in either of
     * the other two spinners. A spinner with no selection counts as an empty string.
     */
    public void checkSelection(Spinner currentSpinner, Spinner spinner2, Spinner spinner3) {
        try {
            String currentValue = currentSpinner.getSelectedItem() != null ? currentSpinner.getSelectedItem().toString().trim() : "";
            String value2 = spinner2.getSelectedItem() != null ? spinner2.getSelectedItem().toString().trim() : "";
            String value3 = spinner3.getSelectedItem() != null ? spinner3.getSelectedItem().toString().trim() : "";
            // These are substring checks that ignore case, so the placeholder and any text
            // containing "other" are never treated as duplicates. For example, "ADVANTAGE IN OTHER
            // CROP (COTTON, MAIZE, SOYBEAN, ETC)" may be chosen in more than one spinner.
            if (currentValue.toLowerCase().contains("select") || currentValue.toLowerCase().contains("other")) {
                return; // Skip checking if it is "Select" or "Other"
            }
            // The comparison is exact on trimmed text, and only the current spinner is reset; the
            // spinner it matches keeps its value.
            if (currentValue.equals(value2)) {
                showAlert("Reason Already Selected.2");
                currentSpinner.setSelection(0); // Reset to default selection
            } else if (currentValue.equals(value3)) {
                showAlert("Reason Already Selected.3");
                currentSpinner.setSelection(0); // Reset to default selection
            }
        } catch (Exception e) {

        }
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }


}
