package galroren.privivan;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import galroren.privivan.model.ChilliDas2ValuesModel;
import galroren.privivan.model.ChilliDas3ReasonModel;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Collects and checks the answers to Q.4 through Q.6 of the chilli survey and builds the JSON rows
 * for upload.
 */
public class DASCreateChilliActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback,
        ChilliSurveyAPI.ChilliSurveyListener {

    /*
     * Question 4
     */
    Spinner sp_q4_crop1, sp_q4_crop2, sp_q4_crop3, sp_q4_reason11, sp_q4_reason12, sp_q4_reason13, sp_q4_reason21,
            sp_q4_reason22, sp_q4_reason23, sp_q4_reason31, sp_q4_reason32, sp_q4_reason33;
    EditText other_sp_q4_reason11, other_sp_q4_reason12, other_sp_q4_reason13, other_sp_q4_reason21,
            other_sp_q4_reason22, other_sp_q4_reason23, other_sp_q4_reason31, other_sp_q4_reason32,
            other_sp_q4_reason33;

    /**
     * One model per crop slot in Q.4. getQuestion holds the crop and Reason1 to Reason3 hold its
     * three reasons.
     */
    ChilliDas3ReasonModel q4_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q4_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q4_q3value = new ChilliDas3ReasonModel();

    /*
     * Question 5
     */
    Spinner sp_q5;
    /**
     * Holds the Q.5 answer. It is empty until getQuestion5 accepts a selection.
     */
    String valueq5 = "";
    /*
     * Question 6
     */
    CheckBox et_q6_2024_freshgreen, et_q6_2025_freshgreen, et_q6_2025_bullet, et_q6_2024_bullet, et_q6_2025_kakdibyadgi,
            et_q6_2024_kakdibyadgi, et_q6_2025_dabbibyadgi, et_q6_2024_dabbibyadgi, et_q6_2025_reddrylong,
            et_q6_2024_reddrylong, et_q6_2025_reddrymediumlomg, et_q6_2024_reddrymediumlomg, et_q6_2025_reddryshort,
            et_q6_2024_reddryshort, et_q6_2024_dualsegment, et_q6_2025_dualsegment;

    /**
     * bestCropModels gets one object per crop from Q.4, and chiliSegementModels gets one object
     * per segment from Q.6.
     */
    JsonArray bestCropModels = new JsonArray();
    JsonArray chiliSegementModels = new JsonArray();
    /**
     * Each segment model pairs a 2024 flag (Value1, sent as PreviousYearArea) with a 2025 flag
     * (Value2, sent as CurrentYearArea).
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
     * Copied into the CreatedBy field of every Q.4 and Q.6 row. It stays empty unless something
     * sets it first.
     */
    String surveyUser = "";

    /*
     * Q.4: up to three crops, each with three reasons
     */
    // code for Question.4 for get data==============================================
    boolean getQuestion4() {
        // Returns true only when every shown check passes. Rows are added to bestCropModels only
        // after all the checks succeed.
        try {
            Log.i("Fisrt", "crop :" + q4_q1value.getQuestion() + " Reason1:" + q4_q1value.getReason1() + "  Reason2:"
                    + q4_q1value.getReason2() + "  Reason3:" + q4_q1value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q4_q2value.getQuestion() + " Reason1:" + q4_q2value.getReason1() + "  Reason2:"
                    + q4_q2value.getReason2() + "  Reason3:" + q4_q2value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q4_q3value.getQuestion() + " Reason1:" + q4_q3value.getReason1() + "  Reason2:"
                    + q4_q3value.getReason2() + "  Reason3:" + q4_q3value.getReason3() + " ");
            // A spinner counts as unanswered when its item text contains "select" in any case, so
            // no real option may contain that word. Crop 1 is mandatory; crops 2 and 3 are
            // optional.
            if (sp_q4_crop1.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("You must to select at least one crop.");
                return false;
            }

            // The checks run in screen order and stop at the first failure, which shows one alert
            // and returns false. Crop 2 and crop 3 are not checked until every reason for crop 1
            // passes.
            if (sp_q4_reason11.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("please select reason 1 of Q.4");
                return false;
            } else if (sp_q4_reason11.getSelectedItem().toString().toLowerCase().contains("others")) {
                // An "others" reason needs typed text. setError("") marks the field in the layout
                // with an empty message.
                if (other_sp_q4_reason11.getText().toString().trim().equals("")) {
                    showAlert("please enter reason 1 of Q.4");
                    other_sp_q4_reason11.setError("");
                    return false;
                } else {
                    // The stored reason is the lowercased spinner text, two spaces, then the
                    // trimmed typed text, so "Others" plus " late rain " becomes "others  late
                    // rain". Reasons are written here only for "others" choices; any other choice
                    // must already be in the model, or the null checks below drop this crop's row.
                    q4_q1value.setReason1(sp_q4_reason11.getSelectedItem().toString().toLowerCase() + "  "
                            + other_sp_q4_reason11.getText().toString().trim());
                }
            }

            if (sp_q4_reason12.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("please select reason 2 of Q.4");
                return false;
            } else if (sp_q4_reason12.getSelectedItem().toString().toLowerCase().contains("others")) {
                if (other_sp_q4_reason12.getText().toString().trim().equals("")) {
                    showAlert("please enter reason 2 of Q.4");
                    other_sp_q4_reason12.setError("");
                    return false;
                } else {
                    q4_q1value.setReason2(sp_q4_reason12.getSelectedItem().toString().toLowerCase() + "  "
                            + other_sp_q4_reason12.getText().toString().trim());
                }
            }

            if (sp_q4_reason13.getSelectedItem().toString().toLowerCase().contains("select")) {
                showAlert("please select reason 3 of Q.4");
                return false;
            } else if (sp_q4_reason13.getSelectedItem().toString().toLowerCase().contains("others")) {
                if (other_sp_q4_reason13.getText().toString().trim().equals("")) {
                    showAlert("please enter reason 3 of Q.4");
                    other_sp_q4_reason13.setError("");
                    return false;
                } else {
                    q4_q1value.setReason3(sp_q4_reason13.getSelectedItem().toString().toLowerCase() + "  "
                            + other_sp_q4_reason13.getText().toString().trim());
                }
            }
            // The reasons for crop 2 are checked only when crop 2 is chosen. Its alerts use the
            // same wording as crop 1's, so the message does not say which crop failed.
            if (!sp_q4_crop2.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q4_reason21.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 1 of Q.4");
                    return false;
                } else if (sp_q4_reason21.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason21.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 1 of Q.4");
                        other_sp_q4_reason21.setError("");
                        return false;
                    } else {
                        q4_q2value.setReason1(sp_q4_reason21.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason21.getText().toString().trim());
                    }
                }

                if (sp_q4_reason22.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 2 of Q.4");
                    return false;
                } else if (sp_q4_reason22.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason22.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.4");
                        other_sp_q4_reason22.setError("");
                        return false;
                    } else {
                        q4_q2value.setReason2(sp_q4_reason22.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason22.getText().toString().trim());
                    }
                }

                if (sp_q4_reason23.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 3 of Q.4");
                    return false;
                } else if (sp_q4_reason23.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason23.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 3 of Q.4");
                        other_sp_q4_reason23.setError("");
                        return false;
                    } else {
                        q4_q2value.setReason3(sp_q4_reason23.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason23.getText().toString().trim());
                    }
                }
            }
            // Same rule as crop 2: the reasons for crop 3 are checked only when crop 3 is chosen.
            if (!sp_q4_crop3.getSelectedItem().toString().toLowerCase().contains("select")) {
                if (sp_q4_reason31.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 1 of Q.4");
                    return false;
                } else if (sp_q4_reason31.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason31.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 1 of Q.4");
                        other_sp_q4_reason31.setError("");
                        return false;
                    } else {
                        q4_q3value.setReason1(sp_q4_reason31.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason31.getText().toString().trim());
                    }
                }

                if (sp_q4_reason32.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 2 of Q.4");
                    return false;
                } else if (sp_q4_reason32.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason32.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.4");
                        other_sp_q4_reason32.setError("");
                        return false;
                    } else {
                        q4_q3value.setReason2(sp_q4_reason32.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason32.getText().toString().trim());
                    }
                }

                if (sp_q4_reason33.getSelectedItem().toString().toLowerCase().contains("select")) {
                    showAlert("please select reason 3 of Q.4");
                    return false;
                } else if (sp_q4_reason33.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q4_reason33.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 3 of Q.4");
                        other_sp_q4_reason33.setError("");
                        return false;
                    } else {
                        q4_q3value.setReason3(sp_q4_reason33.getSelectedItem().toString().toLowerCase() + "  "
                                + other_sp_q4_reason33.getText().toString().trim());
                    }
                }
            }
            // Add IN JSON ARRAY
            if (q4_q1value.getQuestion() != null && q4_q1value.getReason1() != null && q4_q1value.getReason2() != null
                    && q4_q1value.getReason3() != null) {
                // A crop's row is added only when its crop and all three reasons are non-null.
                // SurveyId is always sent as 0, and CreatedBy is whatever surveyUser holds at this
                // point.
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("SurveyId", 0);
                jsnobj.addProperty("Reason", q4_q1value.getQuestion());
                jsnobj.addProperty("Reason1", q4_q1value.getReason1());
                jsnobj.addProperty("Reason2", q4_q1value.getReason2());
                jsnobj.addProperty("Reason3", q4_q1value.getReason3());
                jsnobj.addProperty("CreatedBy", surveyUser);
                bestCropModels.add(jsnobj);
            }
            if (q4_q2value.getQuestion() != null && q4_q2value.getReason1() != null && q4_q2value.getReason2() != null
                    && q4_q2value.getReason3() != null) {
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("SurveyId", 0);
                jsnobj.addProperty("Reason", q4_q2value.getQuestion());
                jsnobj.addProperty("Reason1", q4_q2value.getReason1());
                jsnobj.addProperty("Reason2", q4_q2value.getReason2());
                jsnobj.addProperty("Reason3", q4_q2value.getReason3());
                jsnobj.addProperty("CreatedBy", surveyUser);
                bestCropModels.add(jsnobj);
            }
            if (q4_q3value.getQuestion() != null && q4_q3value.getReason1() != null && q4_q3value.getReason2() != null
                    && q4_q3value.getReason3() != null) {
                JsonObject jsnobj = new JsonObject();
                jsnobj.addProperty("SurveyId", 0);
                jsnobj.addProperty("Reason", q4_q3value.getQuestion());
                jsnobj.addProperty("Reason1", q4_q3value.getReason1());
                jsnobj.addProperty("Reason2", q4_q3value.getReason2());
                jsnobj.addProperty("Reason3", q4_q3value.getReason3());
                jsnobj.addProperty("CreatedBy", surveyUser);
                bestCropModels.add(jsnobj);
            }
            Log.i("Question1", bestCropModels.toString().trim());
            return true;

        } catch (Exception e) {
            // Any exception, such as getSelectedItem returning null on a spinner with no items,
            // returns false without an alert.
            return false;
        }
    }

    // code for Question.5 for get data====================================================
    void initq5controles() {
        sp_q5 = findViewById(R.id.sp_q5);
    }

    /**
     * Stores the trimmed spinner text in valueq5 when answered and clears it to "" when
     * unanswered. Requires initq5controles to have run first.
     */
    boolean getQuestion5() {
        try {
            // The text is trimmed before the "select" test, so surrounding spaces do not affect
            // the match.
            if (sp_q5.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                showAlert("Please select Question 5.");
                valueq5 = "";
                return false;
            } else {
                valueq5 = sp_q5.getSelectedItem().toString().trim();
                Log.i("Question 5 :", valueq5);
                return true;
            }
        } catch (Exception e) {

        }
        // Reached only through the catch, which leaves valueq5 unchanged and shows no alert.
        return false;
    }

    // code for Question..6 for get data ================================================
    void initq6controles() {

        /**
         * 2024
         */
        et_q6_2024_freshgreen = findViewById(R.id.et_q6_2024_freshgreen);
        et_q6_2024_bullet = findViewById(R.id.et_q6_2024_bullet);
        et_q6_2024_kakdibyadgi = findViewById(R.id.et_q6_2024_kakdibyadgi);
        et_q6_2024_dabbibyadgi = findViewById(R.id.et_q6_2024_dabbibyadgi);
        et_q6_2024_reddrylong = findViewById(R.id.et_q6_2024_reddrylong);
        et_q6_2024_reddrymediumlomg = findViewById(R.id.et_q6_2024_reddrymediumlomg);
        et_q6_2024_reddryshort = findViewById(R.id.et_q6_2024_reddryshort);
        et_q6_2024_dualsegment = findViewById(R.id.et_q6_2024_dualsegment);

        /**
         * 2025
         */
        et_q6_2025_freshgreen = findViewById(R.id.et_q6_2025_freshgreen);
        et_q6_2025_bullet = findViewById(R.id.et_q6_2025_bullet);
        et_q6_2025_kakdibyadgi = findViewById(R.id.et_q6_2025_kakdibyadgi);
        et_q6_2025_dabbibyadgi = findViewById(R.id.et_q6_2025_dabbibyadgi);
        et_q6_2025_reddrylong = findViewById(R.id.et_q6_2025_reddrylong);
        et_q6_2025_reddrymediumlomg = findViewById(R.id.et_q6_2025_reddrymediumlomg);
        et_q6_2025_reddryshort = findViewById(R.id.et_q6_2025_reddryshort);
        et_q6_2025_dualsegment = findViewById(R.id.et_q6_2025_dualsegment);
    }

    /**
     * Requires initq6controles to have run first; a null checkbox throws and the method returns
     * false without an alert. Value1 holds the 2024 box and Value2 the 2025 box; each is "1" when
     * checked and stays unset otherwise.
     */
    boolean getQuestion6() {
        try {
            int count = 0;
            // count counts checked boxes, not segments, so both years of one segment add 2. Only
            // its zero test is used.
            if (et_q6_2024_freshgreen.isChecked()) {
                count = count + 1;
                // The key is set in both year branches, so either box alone labels the segment
                // row. The key strings are sent as the Segment value and must stay as they are.
                q6_freshgreen.setKey("FRESH GREEN");
                q6_freshgreen.setValue1("1");
            }
            if (et_q6_2025_freshgreen.isChecked()) {
                count = count + 1;
                q6_freshgreen.setKey("FRESH GREEN");
                q6_freshgreen.setValue2("1");
            }
            if (et_q6_2024_bullet.isChecked()) {
                count = count + 1;
                q6_bullet.setKey("BULLET");
                q6_bullet.setValue1("1");
            }
            if (et_q6_2025_bullet.isChecked()) {
                count = count + 1;
                q6_bullet.setKey("BULLET");
                q6_bullet.setValue2("1");
            }
            if (et_q6_2024_kakdibyadgi.isChecked()) {
                count = count + 1;
                q6_kakdibyadgi.setKey("RED DRY LONG-KADDI BYADGI");
                q6_kakdibyadgi.setValue1("1");
            }
            if (et_q6_2025_kakdibyadgi.isChecked()) {
                count = count + 1;
                q6_kakdibyadgi.setKey("RED DRY LONG-KADDI BYADGI");
                q6_kakdibyadgi.setValue2("1");
            }
            if (et_q6_2024_dabbibyadgi.isChecked()) {
                count = count + 1;
                q6_dabbibyadgi.setKey("RED DRY LONG-DABBI BYADGI");
                q6_dabbibyadgi.setValue1("1");
            }
            if (et_q6_2025_dabbibyadgi.isChecked()) {
                count = count + 1;
                q6_dabbibyadgi.setKey("RED DRY LONG-DABBI BYADGI");
                q6_dabbibyadgi.setValue2("1");
            }
            if (et_q6_2024_reddrylong.isChecked()) {
                count = count + 1;
                q6_reddrylong.setKey("RED DRY LONG");
                q6_reddrylong.setValue1("1");
            }
            if (et_q6_2025_reddrylong.isChecked()) {
                count = count + 1;
                q6_reddrylong.setKey("RED DRY LONG");
                q6_reddrylong.setValue2("1");
            }
            if (et_q6_2024_reddrymediumlomg.isChecked()) {
                count = count + 1;
                q6_reddrymediumlomg.setKey("RED DRY MEDIUM");
                q6_reddrymediumlomg.setValue1("1");
            }
            if (et_q6_2025_reddrymediumlomg.isChecked()) {
                count = count + 1;
                q6_reddrymediumlomg.setKey("RED DRY MEDIUM");
                q6_reddrymediumlomg.setValue2("1");
            }
            if (et_q6_2024_reddryshort.isChecked()) {
                count = count + 1;
                q6_reddryshort.setKey("RED DRY SHORT");
                q6_reddryshort.setValue1("1");
            }
            if (et_q6_2025_reddryshort.isChecked()) {
                count = count + 1;
                q6_reddryshort.setKey("RED DRY SHORT");
                q6_reddryshort.setValue2("1");
            }
            if (et_q6_2024_dualsegment.isChecked()) {
                count = count + 1;
                q6_dualsegment.setKey("DUAL SEGEMENT");
                q6_dualsegment.setValue1("1");
            }
            if (et_q6_2025_dualsegment.isChecked()) {
                count = count + 1;
                q6_dualsegment.setKey("DUAL SEGEMENT");
                q6_dualsegment.setValue2("1");
            }
            Log.i("segment 1", "2024 : " + q6_freshgreen.getKey() + " 2024: " + q6_freshgreen.getValue1() + " 2025: "
                    + q6_freshgreen.getValue2());
            Log.i("segment 2",
                    "2024 : " + q6_bullet.getKey() + " 2024: " + q6_bullet.getValue1() + " 2025: " + q6_bullet.getValue2());
            Log.i("segment 3", "2024 : " + q6_kakdibyadgi.getKey() + " 2024: " + q6_kakdibyadgi.getValue1() + " 2025: "
                    + q6_kakdibyadgi.getValue2());
            Log.i("segment 4", "2024 : " + q6_dabbibyadgi.getKey() + " 2024: " + q6_dabbibyadgi.getValue1() + " 2025: "
                    + q6_dabbibyadgi.getValue2());
            Log.i("segment 5", "2024 : " + q6_reddrylong.getKey() + " 2024: " + q6_reddrylong.getValue1() + " 2025: "
                    + q6_reddrylong.getValue2());
            Log.i("segment 6", "2024 : " + q6_reddrymediumlomg.getKey() + " 2024: " + q6_reddrymediumlomg.getValue1()
                    + " 2025: " + q6_reddrymediumlomg.getValue2());
            Log.i("segment 7", "2024 : " + q6_reddryshort.getKey() + " 2024: " + q6_reddryshort.getValue1() + " 2025: "
                    + q6_reddryshort.getValue2());
            Log.i("segment 8", "2024 : " + q6_dualsegment.getKey() + " 2024: " + q6_dualsegment.getValue1() + " 2025: "
                    + q6_dualsegment.getValue2());
            // Every segment is passed, and the rows are added before the count check below.
            // Segments with neither box checked have no key and produce no row.
            addQ6Json("2024", q6_freshgreen.getKey(), q6_freshgreen.getValue1(), q6_freshgreen.getValue2());
            addQ6Json("2024", q6_bullet.getKey(), q6_bullet.getValue1(), q6_bullet.getValue2());
            addQ6Json("2024", q6_kakdibyadgi.getKey(), q6_kakdibyadgi.getValue1(), q6_kakdibyadgi.getValue2());
            addQ6Json("2024", q6_dabbibyadgi.getKey(), q6_dabbibyadgi.getValue1(), q6_dabbibyadgi.getValue2());
            addQ6Json("2024", q6_reddrylong.getKey(), q6_reddrylong.getValue1(), q6_reddrylong.getValue2());
            addQ6Json("2024", q6_reddrymediumlomg.getKey(), q6_reddrymediumlomg.getValue1(),
                    q6_reddrymediumlomg.getValue2());
            addQ6Json("2024", q6_reddryshort.getKey(), q6_reddryshort.getValue1(), q6_reddryshort.getValue2());
            addQ6Json("2024", q6_dualsegment.getKey(), q6_dualsegment.getValue1(), q6_dualsegment.getValue2());
            // At least one box, in either year, must be checked.
            if (count == 0) {
                showAlert("Please select at least one segment in Q.6");
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            // Any exception returns false without an alert.
            return false;
        }
    }

    /**
     * Builds one Q.6 row. A null year flag becomes "0", so a segment checked only for 2025 gives
     * PreviousYearArea "0" and CurrentYearArea "1". Rows whose segment is null or blank are not
     * added, which is how unchecked segments are left out.
     */
    void addQ6Json(String year, String segment, String year1, String year2) {
        if (year1 == null) {
            year1 = "0";
        }
        if (year2 == null) {
            year2 = "0";
        }
        try {
            if (segment != null && year1 != null && year2 != null && !segment.trim().equals("")
                    && !year1.trim().equals("") && !year2.trim().equals("")) {
                JsonObject jsnobj = new JsonObject();
                // Both areas are sent as the strings "0" or "1", not as numbers.
                jsnobj.addProperty("Segment", segment);
                jsnobj.addProperty("PreviousYearArea", year1);
                jsnobj.addProperty("CurrentYearArea", year2);
                jsnobj.addProperty("CreatedBy", surveyUser);
                chiliSegementModels.add(jsnobj);
            }
        } catch (Exception e) {

        }
    }
}
