package galroren.privivan;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.ChilliDas3ReasonModel;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Activity for the chilli DAS survey form. It implements Google Play services connection, location
 * and result callbacks, as well as the survey upload listener.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback, ChilliSurveyAPI.ChilliSurveyListener{

    private Context context;
    public SqliteDatabase mDatabase;

    MultiSelectionSpinner sp_q15_reason1mult1,sp_q15_reason1mult2,sp_q15_reason1mult3;
    Spinner sp_q15_product1,sp_q15_product2,sp_q15_product3;
    EditText other_sp_q15_reason1mult1,other_sp_q15_reason1mult2,other_sp_q15_reason1mult3;
    ArrayAdapter adapter_q15_product;

    //*****11th Ques*****//
    String referenceId = "", surveyUser = "";
    /**
     * Q.11 spinners are indexed by crop, then reason. sp_q11_reasonXY is reason Y for crop X, and
     * other_sp_q11_reasonXY holds its free-text "others" entry.
     */
    Spinner sp_q11_crop1, sp_q11_crop2, sp_q11_crop3, sp_q11_reason11, sp_q11_reason12, sp_q11_reason13, sp_q11_reason21, sp_q11_reason22, sp_q11_reason23, sp_q11_reason31, sp_q11_reason32, sp_q11_reason33;
    EditText other_sp_q11_reason11, other_sp_q11_reason12, other_sp_q11_reason13, other_sp_q11_reason21, other_sp_q11_reason22, other_sp_q11_reason23, other_sp_q11_reason31, other_sp_q11_reason32, other_sp_q11_reason33;
    TextView txt_lbl_q15;
    /**
     * One model per Q.11 crop row. getQuestion11 writes reasons into these models and never resets
     * them.
     */
    ChilliDas3ReasonModel q11_q1value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q2value = new ChilliDas3ReasonModel();
    ChilliDas3ReasonModel q11_q3value = new ChilliDas3ReasonModel();
    /**
     * Q.11 output, one JSON object per fully filled crop row, each stamped with surveyUser as
     * CreatedBy.
     */
    JsonArray bestProductModels = new JsonArray();

    /**
     * Per-product Q.15 outcome, either "Increase" or "Decrease". Each value stays empty until its
     * product spinner has a real selection.
     */
    String q15_inc_desc1 = "",q15_inc_desc2 = "",q15_inc_desc3 = "";



    /**
     * Validates Q.11 and fills the three reason models, then appends one JSON row per complete
     * crop to bestProductModels. Returns false on the first failed check, or on any exception,
     * which gives no alert.
     */
    boolean getQuestion11() {
        try {

            //*****************first Crop Details**********************//
            if (sp_q11_crop1.getSelectedItem().toString().trim().toLowerCase().equals("select")) {
                DASCreateChilliActivity.this.showAlert("Please select at least one reason fot Q. 11");
                return false;
            }
            // Each reason slot follows the same rule. A placeholder is rejected, and "others"
            // requires the matching EditText. The model setter runs only in the "others" case, so
            // any other choice leaves that model field as it was.
            if (sp_q11_reason11.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                DASCreateChilliActivity.this.showAlert("Please select 1st product reason 1 for Q. 11");
                return false;
            } else {
                if (sp_q11_reason11.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q11_reason11.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 1 of Q.11");
                        other_sp_q11_reason11.setError("");
                        return false;
                    } else {
                        // Stored text is the lowercased spinner label, two spaces, then the
                        // trimmed free text. For example, "Others" with " late rains " becomes
                        // "others  late rains".
                        q11_q1value.setReason1(sp_q11_reason11.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason11.getText().toString().trim());
                    }
                }
            }
            if (sp_q11_reason12.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                DASCreateChilliActivity.this.showAlert("Please select 1st product reason 2 for Q. 11");
                return false;
            } else {
                if (sp_q11_reason12.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q11_reason12.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.11");
                        other_sp_q11_reason12.setError("");
                        return false;
                    } else {
                        q11_q1value.setReason2(sp_q11_reason12.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason12.getText().toString().trim());
                    }
                }
            }
            if (sp_q11_reason13.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                DASCreateChilliActivity.this.showAlert("Please select 1st product reason 3 for Q. 11");
                return false;
            } else {
                if (sp_q11_reason13.getSelectedItem().toString().toLowerCase().contains("others")) {
                    if (other_sp_q11_reason13.getText().toString().trim().equals("")) {
                        showAlert("please enter reason 2 of Q.11");
                        other_sp_q11_reason13.setError("");
                        return false;
                    } else {
                        q11_q1value.setReason3(sp_q11_reason13.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason13.getText().toString().trim());
                    }
                }
            }


            //*****************Second Crop Details**********************//
            if (!sp_q11_crop2.getSelectedItem().toString().trim().toLowerCase().equals("select")) {
                // Reason checks for the second crop run only when a second crop is chosen, so an
                // unused row never blocks submission.
                if (sp_q11_reason21.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    DASCreateChilliActivity.this.showAlert("Please select 2nd product reason 1 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason21.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason21.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason21.setError("");
                            return false;
                        } else {
                            q11_q2value.setReason1(sp_q11_reason21.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason21.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason22.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    DASCreateChilliActivity.this.showAlert("Please select 2nd product reason 2 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason22.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason22.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason22.setError("");
                            return false;
                        } else {
                            q11_q2value.setReason2(sp_q11_reason22.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason22.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason23.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    DASCreateChilliActivity.this.showAlert("Please select 2nd product reason 3 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason23.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason23.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason23.setError("");
                            return false;
                        } else {
                            q11_q2value.setReason3(sp_q11_reason23.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason23.getText().toString().trim());
                        }
                    }
                }
            }

            //*****************Third Crop Details**********************//
            if (!sp_q11_crop3.getSelectedItem().toString().trim().toLowerCase().equals("select")) {
                // Same optional rule for the third crop.
                if (sp_q11_reason31.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    DASCreateChilliActivity.this.showAlert("Please select 3rd product reason 1 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason31.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason31.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason31.setError("");
                            return false;
                        } else {
                            q11_q3value.setReason1(sp_q11_reason31.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason31.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason32.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    DASCreateChilliActivity.this.showAlert("Please select 3rd product reason 2 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason32.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason32.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason32.setError("");
                            return false;
                        } else {
                            q11_q3value.setReason2(sp_q11_reason32.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason32.getText().toString().trim());
                        }
                    }
                }
                if (sp_q11_reason33.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    DASCreateChilliActivity.this.showAlert("Please select 3rd product reason 3 for Q. 11");
                    return false;
                } else {
                    if (sp_q11_reason33.getSelectedItem().toString().toLowerCase().contains("others")) {
                        if (other_sp_q11_reason33.getText().toString().trim().equals("")) {
                            showAlert("please enter reason 1 of Q.11");
                            other_sp_q11_reason33.setError("");
                            return false;
                        } else {
                            q11_q3value.setReason3(sp_q11_reason33.getSelectedItem().toString().toLowerCase() + "  " + other_sp_q11_reason33.getText().toString().trim());
                        }
                    }
                }
            }
            Log.i("Fisrt", "crop :" + q11_q1value.getQuestion() + " Reason1:" + q11_q1value.getReason1() + "  Reason2:" + q11_q1value.getReason2() + "  Reason3:" + q11_q1value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q11_q2value.getQuestion() + " Reason1:" + q11_q2value.getReason1() + "  Reason2:" + q11_q2value.getReason2() + "  Reason3:" + q11_q2value.getReason3() + " ");
            Log.i("Fisrt", "crop :" + q11_q3value.getQuestion() + " Reason1:" + q11_q3value.getReason1() + "  Reason2:" + q11_q3value.getReason2() + "  Reason3:" + q11_q3value.getReason3() + " ");
            // addJson11 skips any crop whose question or any reason is still null. Only fully
            // populated models produce a row, and the call order keeps rows in crop order 1, 2, 3.
            addJson11(q11_q1value.getQuestion(), q11_q1value.getReason1(), q11_q1value.getReason2(), q11_q1value.getReason3());
            addJson11(q11_q2value.getQuestion(), q11_q2value.getReason1(), q11_q2value.getReason2(), q11_q2value.getReason3());
            addJson11(q11_q3value.getQuestion(), q11_q3value.getReason1(), q11_q3value.getReason2(), q11_q3value.getReason3());
            Log.i("bestProductModels",bestProductModels.toString());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Builds one JSON object with keys Reason (the crop/question), Reason1 to Reason3 and
     * CreatedBy, and appends it to bestProductModels. When any argument is null, nothing is added.
     */
    void addJson11(String question, String reason1, String reason2, String reason3) {
        if (question != null && reason1 != null & reason2 != null && reason3 != null) {
            JsonObject h1 = new JsonObject();
            h1.addProperty("Reason", question);
            h1.addProperty("Reason1", reason1);
            h1.addProperty("Reason2", reason2);
            h1.addProperty("Reason3", reason3);
            h1.addProperty("CreatedBy", surveyUser);
            bestProductModels.add(h1);
        }
    }

    /**
     * Looks up the Q.15 views, fills the three product spinners from the Q.15 master, and attaches
     * a listener to each. Every findViewById must run first, because the bind calls and listeners
     * use these fields.
     */
    void initq15controles() {
        sp_q15_product1 = findViewById(R.id.sp_q15_product1);
        sp_q15_product2 = findViewById(R.id.sp_q15_product2);
        sp_q15_product3 = findViewById(R.id.sp_q15_product3);
        //Ques15
        sp_q15_reason1mult1 = findViewById(R.id.sp_q15_reason1mult1);
        sp_q15_reason1mult2 = findViewById(R.id.sp_q15_reason1mult2);
        sp_q15_reason1mult3 = findViewById(R.id.sp_q15_reason1mult3);

        other_sp_q15_reason1mult1 = findViewById(R.id.other_sp_q15_reason1mult1);
        other_sp_q15_reason1mult2 = findViewById(R.id.other_sp_q15_reason1mult2);
        other_sp_q15_reason1mult3 = findViewById(R.id.other_sp_q15_reason1mult3);

        txt_lbl_q15 = findViewById(R.id.txt_lbl_q15);


        // Called with null before any product is chosen, and before the product spinners are
        // bound.
        bind_q15_increase(null);

        // All three product spinners share one adapter field and the same "15" master, so each
        // offers the same list.
        DASCreateChilliActivity.this.bindChillDASCompany(sp_q15_product1, adapter_q15_product, "product", "value", "15");
        DASCreateChilliActivity.this.bindChillDASCompany(sp_q15_product2, adapter_q15_product, "product", "value", "15");
        DASCreateChilliActivity.this.bindChillDASCompany(sp_q15_product3, adapter_q15_product, "product", "value", "15");

        sp_q15_product1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner that changed is passed first, followed by the other two.
                checkSelection(sp_q15_product1, sp_q15_product2,sp_q15_product3);
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                if (gm != null) {
                    gm.Code().trim();
                    String productName = gm.Desc().trim();
                    // The placeholder entry is ignored, so the reason list and the
                    // increase/decrease flag keep their previous values until a real product is
                    // picked.
                    if (!productName.toLowerCase().contains("select")) {
                        // quotes are doubled so the name stays inside the SQL string literal
                        String safeName = productName.toUpperCase().replace("'", "''");
                        // Sums qty for this product and reference across rows whose company name
                        // matches the LIKE pattern, with Question '10' on this line and '14' on
                        // the next. IFNULL turns "no matching rows" into 0.
                        int privivanQty2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        int privivanQty2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "'  and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        Log.i("Cy2024 1", " " + privivanQty2024);
                        Log.i("Cy2025 2", " " + privivanQty2025);
                        // Ties count as an increase. With 5 and 5, or no rows for either question
                        // (0 and 0), the result is "Increase". With 4 for question '10' and 3 for
                        // question '14', the result is "Decrease".
                        if (privivanQty2025 >= privivanQty2024) {
                            Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                            // Product 1 drives only reason spinner 1, and its result goes into
                            // q15_inc_desc1. The other two listeners follow the same slot pairing.
                            bind_q15_increase(sp_q15_reason1mult1);
                            q15_inc_desc1 = "Increase";
                        } else {
                            Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                            bind_q15_decrese(sp_q15_reason1mult1);
                            q15_inc_desc1 = "Decrease";
                        }


                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_q15_product2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Same logic as product 1, writing to reason spinner 2 and q15_inc_desc2.
                checkSelection(sp_q15_product2, sp_q15_product1,sp_q15_product3);
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                if (gm != null) {
                    gm.Code().trim();
                    String productName = gm.Desc().trim();
                    if (!productName.toLowerCase().contains("select")) {
                        // quotes are doubled so the name stays inside the SQL string literal
                        String safeName = productName.toUpperCase().replace("'", "''");
                        int privivanQty2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        int privivanQty2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "'  and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        Log.i("Cy2024 1", " " + privivanQty2024);
                        Log.i("Cy2025 2", " " + privivanQty2025);
                        if (privivanQty2025 >= privivanQty2024) {
                            Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                            bind_q15_increase(sp_q15_reason1mult2);
                            q15_inc_desc2 = "Increase";
                        } else {
                            Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                            bind_q15_decrese(sp_q15_reason1mult2);
                            q15_inc_desc2 = "Decrease";
                        }


                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_q15_product3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Same logic as product 1, writing to reason spinner 3 and q15_inc_desc3.
                checkSelection(sp_q15_product3, sp_q15_product1,sp_q15_product2);
                GeneralMaster gm = (GeneralMaster) adapterView.getSelectedItem();
                if (gm != null) {
                    gm.Code().trim();
                    String productName = gm.Desc().trim();
                    if (!productName.toLowerCase().contains("select")) {
                        // quotes are doubled so the name stays inside the SQL string literal
                        String safeName = productName.toUpperCase().replace("'", "''");
                        int privivanQty2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        int privivanQty2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and upper(trim(ProductName))='" + safeName + "'  and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                        Log.i("Cy2024 1", " " + privivanQty2024);
                        Log.i("Cy2025 2", " " + privivanQty2025);
                        if (privivanQty2025 >= privivanQty2024) {
                            Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                            bind_q15_increase(sp_q15_reason1mult3);
                            q15_inc_desc3 = "Increase";
                        } else {
                            Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                            bind_q15_decrese(sp_q15_reason1mult3);
                            q15_inc_desc3 = "Decrease";
                        }


                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

}
