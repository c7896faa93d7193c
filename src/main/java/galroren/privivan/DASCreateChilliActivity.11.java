package galroren.privivan;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Survey screen for chilli questions 12, 14 and 15. Each answer row is stored locally under
 * referenceId and later read back into the JSON arrays below.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {
    private Context context;
    String referenceId = "", surveyUser = "";
    EditText other_sp_q12_product, other_sp_q12_company, other_sp_q12_segment, et_q12_qty;
    Spinner sp_q12_company, sp_q12_product, sp_q12_segment, sp_q12_type;
    Button btn_q12_submit;
    TableLayout tbl_q12;
    ArrayAdapter<GeneralMaster> adapter_q12_company, adapter_q12_product, adapter_q12_segment;

    EditText other_sp_q14_product, other_sp_q14_company, other_sp_q14_segment, et_q14_qty;
    Spinner sp_q14_company, sp_q14_product, sp_q14_segment, sp_q14_type;
    Button btn_q14_submit;
    TableLayout tbl_q14;
    ArrayAdapter<GeneralMaster> adapter_q14_company, adapter_q14_product, adapter_q14_segment;

    Spinner sp_q15_product1, sp_q15_product2, sp_q15_product3;
    ArrayAdapter adapter_q15_product;

    public SqliteDatabase mDatabase;
    /**
     * getQuestion14 appends to this array and never clears it, so each call adds all the stored
     * Q14 rows again.
     */
    JsonArray chilliProductUseModels = new JsonArray();
    /**
     * getQuestion12 appends to this array and never clears it, so each call adds all the stored
     * Q12 rows again.
     */
    JsonArray productPerformingModels = new JsonArray();
    /**
     * Set by each Q14 submit from the quantity comparison there. It stays "Increase" until the
     * first Q14 submit.
     */
    String q15_inc_desc = "Increase";

    /**
     * Wires the Q12 cascade: company filters product, and product filters segment. Q12 rows carry
     * no type or quantity.
     */
    void initq12controles() {
        // Any exception here is swallowed, so a failed lookup leaves every later listener
        // unattached.
        try {
            //PRODUCT NAME
            sp_q12_company = (Spinner) findViewById(R.id.sp_q12_company);
            sp_q12_product = (Spinner) findViewById(R.id.sp_q12_product);
            sp_q12_segment = (Spinner) findViewById(R.id.sp_q12_segment);
            other_sp_q12_company = (EditText) findViewById(R.id.other_sp_q12_company);
            other_sp_q12_product = (EditText) findViewById(R.id.other_sp_q12_product);
            other_sp_q12_segment = (EditText) findViewById(R.id.other_sp_q12_segment);

            sp_q12_type = (Spinner) findViewById(R.id.sp_q12_type);
            et_q12_qty = (EditText) findViewById(R.id.et_q12_qty);
            btn_q12_submit = (Button) findViewById(R.id.btn_q12_submit);
            tbl_q12 = (TableLayout) findViewById(R.id.tbl_q12);

            // "value" is the key for the top-level company list. Binding it fires the company
            // listener, which rebinds product, which rebinds segment.
            bindChillDASCompany(sp_q12_company, adapter_q12_company, "company", "value", "12");

            sp_q12_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    // The product list is keyed by the selected company's code, so any company
                    // change also resets product and segment.
                    bindChillDASCompany(sp_q12_product, adapter_q12_product, "product", item.Code(), "12");
                    // The field's visibility follows the code ("other", trimmed, any case), but
                    // submit validates on the description containing "other". Both must agree, or
                    // the field stays hidden while submit still demands text.
                    if (item.Code().toLowerCase().trim().equals("other"))
                        other_sp_q12_company.setVisibility(View.VISIBLE);
                    else
                        other_sp_q12_company.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q12_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    if (item.Code().toLowerCase().trim().equals("other"))
                        other_sp_q12_product.setVisibility(View.VISIBLE);
                    else
                        other_sp_q12_product.setVisibility(View.INVISIBLE);
                    bindChillDASCompany(sp_q12_segment, adapter_q12_segment, "segment", item.Code(), "12");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q12_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    if (item.Code().toLowerCase().trim().equals("other"))
                        other_sp_q12_segment.setVisibility(View.VISIBLE);
                    else
                        other_sp_q12_segment.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Checks run in order and stop at the first failure, so the user fixes one field at a
            // time.
            btn_q12_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralMaster company = (GeneralMaster) sp_q12_company.getSelectedItem();
                    GeneralMaster product = (GeneralMaster) sp_q12_product.getSelectedItem();
                    GeneralMaster segment = (GeneralMaster) sp_q12_segment.getSelectedItem();

                    // Placeholder rows are recognised only by "select" in their description. A
                    // real item whose description contains "select" can never be submitted.
                    if (company.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Company");
                        return;
                    }
                    if (company.Desc().toLowerCase().contains("other")
                            && other_sp_q12_company.getText().toString().trim().equals("")) {
                        // The empty message just flags the field; the alert carries the text.
                        other_sp_q12_company.setError("");
                        showAlert("Please Enter Other Company");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Product");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("other")
                            && other_sp_q12_product.getText().toString().trim().equals("")) {
                        other_sp_q12_product.setError("");
                        showAlert("Please Enter Other Product");
                        return;
                    }

                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select product");
                        return;
                    }

                    if (segment.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select segment");
                        return;
                    }
                    if (segment.Desc().toLowerCase().contains("other")
                            && other_sp_q12_segment.getText().toString().trim().equals("")) {
                        other_sp_q12_segment.setError("");
                        showAlert("Please Enter Other Segment");
                        return;
                    }

                    String other_company = "";
                    String other_product = "";
                    String other_segment = "";
                    // Typed text is used only for "other" items. Otherwise the stored name ends in
                    // a bare space. For example, "Other" plus "Acme" gives "Other Acme", and
                    // "Hybrid" gives "Hybrid ".
                    if (company.Desc().toLowerCase().contains("other"))
                        other_company = other_sp_q12_company.getText().toString().trim();
                    if (product.Desc().toLowerCase().contains("other"))
                        other_product = other_sp_q12_product.getText().toString().trim();
                    if (segment.Desc().toLowerCase().contains("other"))
                        other_segment = other_sp_q12_segment.getText().toString().trim();


                    // "NA" and "0" fill the type and quantity columns that Q12 does not collect.
                    if (mDatabase.insertChillDASProductDetails("0",
                            "12",
                            company.Code(), company.Desc() + " " + other_company,
                            product.Code(), product.Desc() + " " + other_product,
                            segment.Code(), segment.Desc() + " " + other_segment,
                            "NA", "0", referenceId)

                    ) {
                        showAlert("product added");
                        // Rebinding the company list cascades down and resets product and segment
                        // for the next entry.
                        bindChillDASCompany(sp_q12_company, adapter_q12_company, "company", "value", "12");
                        sp_q12_type.setSelection(0);
                        et_q12_qty.setText("");

                    } else {
                        showAlert("Product not added");
                    }
                    // The table is redrawn whether or not the insert succeeded.
                    showTableData(tbl_q12, "12");
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Returns false and alerts when no Q12 row exists for referenceId, and returns false on any
     * error. PlanedYear is the fixed literal 2024, and CreatedBy is surveyUser.
     */
    boolean getQuestion12() {
        try {
            String query = "select Id,Question,CompanyId,CompanyName as Company,ProducrId,ProductName as Product,SegmentId,SegmentName as Segment,Type as SeedlingPKT,Qty as Quantity,ReferenceNo," +
                    "'2024' as PlanedYear,'" + surveyUser + "' as CreatedBy" +
                    " from  ChilliDASProductDetails  where ReferenceNo='" + referenceId + "' and Question='12' ";
            JsonArray jObjdetails = mDatabase.getResultsVillageMeetingDetailsNew(query);
            for (int i = 0; i < jObjdetails.size(); i++) {
                try {
                    // Elements that are not JSON objects are skipped without notice.
                    JsonObject jEntity = jObjdetails.get(i).getAsJsonObject();
                    productPerformingModels.add(jEntity);
                } catch (Exception e) {

                }
            }

            if (jObjdetails.size() == 0) {
                showAlert("Please Add at least one product in Q.12 WHICH OTHER/NEW CHILLI PRODUCTS ARE PERFORMING BETTER IN YOUR VILLAGE IN CY-2024? ");
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same cascade as Q12, but a Q14 row also requires a type and a quantity, and each insert
     * refreshes Q15.
     */
    void initq14controles() {
        try {
            //PRODUCT NAME
            sp_q14_company = (Spinner) findViewById(R.id.sp_q14_company);
            sp_q14_product = (Spinner) findViewById(R.id.sp_q14_product);
            sp_q14_segment = (Spinner) findViewById(R.id.sp_q14_segment);
            other_sp_q14_company = (EditText) findViewById(R.id.other_sp_q14_company);
            other_sp_q14_product = (EditText) findViewById(R.id.other_sp_q14_product);
            other_sp_q14_segment = (EditText) findViewById(R.id.other_sp_q14_segment);

            sp_q14_type = (Spinner) findViewById(R.id.sp_q14_type);
            et_q14_qty = (EditText) findViewById(R.id.et_q14_qty);
            btn_q14_submit = (Button) findViewById(R.id.btn_q14_submit);
            tbl_q14 = (TableLayout) findViewById(R.id.tbl_q14);

            bindChillDASCompany(sp_q14_company, adapter_q14_company, "company", "value", "14");

            sp_q14_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    bindChillDASCompany(sp_q14_product, adapter_q14_product, "product", item.Code(), "14");
                    // Unlike Q12, the code is not trimmed here, so a code with surrounding spaces
                    // keeps the field hidden.
                    if (item.Code().toLowerCase().equals("other"))
                        other_sp_q14_company.setVisibility(View.VISIBLE);
                    else
                        other_sp_q14_company.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q14_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    bindChillDASCompany(sp_q14_segment, adapter_q14_segment, "segment", item.Code(), "14");
                    if (item.Code().toLowerCase().equals("other"))
                        other_sp_q14_product.setVisibility(View.VISIBLE);
                    else
                        other_sp_q14_product.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            sp_q14_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    GeneralMaster item = (GeneralMaster) parent.getSelectedItem();
                    if (item.Code().toLowerCase().equals("other"))
                        other_sp_q14_segment.setVisibility(View.VISIBLE);
                    else
                        other_sp_q14_segment.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            btn_q14_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralMaster company = (GeneralMaster) sp_q14_company.getSelectedItem();
                    GeneralMaster product = (GeneralMaster) sp_q14_product.getSelectedItem();
                    GeneralMaster segment = (GeneralMaster) sp_q14_segment.getSelectedItem();
                    // Type comes from the selected item's text, so its placeholder must also
                    // contain "select".
                    String type = sp_q14_type.getSelectedItem().toString().trim();
                    String qty = et_q14_qty.getText().toString().trim();

                    if (company.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Company");
                        return;
                    }
                    if (company.Desc().toLowerCase().contains("other")
                            && other_sp_q14_company.getText().toString().trim().equals("")) {
                        other_sp_q14_company.setError("");
                        showAlert("Please Enter Other Company");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select Product");
                        return;
                    }
                    if (product.Desc().toLowerCase().contains("other")
                            && other_sp_q14_product.getText().toString().trim().equals("")) {
                        other_sp_q14_product.setError("");
                        showAlert("Please Enter Other Product");
                        return;
                    }

                    if (product.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select product");
                        return;
                    }

                    if (segment.Desc().toLowerCase().contains("select")) {
                        showAlert("Please select segment");
                        return;
                    }
                    if (segment.Desc().toLowerCase().contains("other")
                            && other_sp_q14_segment.getText().toString().trim().equals("")) {
                        other_sp_q14_segment.setError("");
                        showAlert("Please Enter Other Segment");
                        return;
                    }


                    if (type.toLowerCase().contains("select")) {
                        showAlert("Please select type");
                        return;
                    }

                    // Only emptiness is checked here; the digits are stored as typed.
                    if (qty.equals("")) {
                        showAlert("Please enter quantity.");
                        return;
                    }

                    String other_company = "";
                    String other_product = "";
                    String other_segment = "";
                    if (company.Desc().toLowerCase().contains("other"))
                        other_company = other_sp_q14_company.getText().toString().trim();
                    if (product.Desc().toLowerCase().contains("other"))
                        other_product = other_sp_q14_product.getText().toString().trim();
                    if (segment.Desc().toLowerCase().contains("other"))
                        other_segment = other_sp_q14_segment.getText().toString().trim();


                    // Q14 stores the chosen type and quantity, unlike Q12's fixed "NA" and "0".
                    if (mDatabase.insertChillDASProductDetails("0",
                            "14",
                            company.Code(), company.Desc() + " " + other_company,
                            product.Code(), product.Desc() + " " + other_product,
                            segment.Code(), segment.Desc() + " " + other_segment,
                            type, qty, referenceId)

                    ) {
                        showAlert("Product added");
                        bindChillDASCompany(sp_q14_company, adapter_q14_company, "company", "value", "14");
                        sp_q14_type.setSelection(0);
                        et_q14_qty.setText("");
                        // Q15 choices are rebound only after a successful Q14 insert.
                        addQ15ProductList();
                    } else {
                        showAlert("Product not added");
                    }
                    showTableData(tbl_q14, "14");

                    // Sums the quantities whose upper-cased company name matches the LIKE pattern,
                    // Q10 rows for one year and Q14 rows for the next. IFNULL turns "no rows" into
                    // 0 instead of null.
                    int cy2024 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='" + referenceId + "'),0) as privivanQty");
                    int cy2025 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='" + referenceId + "'),0) as privivanQty");

                    Log.i("Cy2024", " " + cy2024);
                    Log.i("Cy2025", " " + cy2025);

                    // A tie counts as Increase, including both sums being 0. For example, 50 in
                    // Q10 and 40 in Q14 gives Decrease, while 40 and 40 gives Increase. This runs
                    // even when the insert above failed.
                    if (cy2025 >= cy2024) {
                        Toast.makeText(context, "Increase", Toast.LENGTH_SHORT).show();
                        // Passing null as the view is accepted by these bind methods here.
                        bind_q15_increase(null);
                        q15_inc_desc="Increase";
                    } else {
                        Toast.makeText(context, "Decrease", Toast.LENGTH_SHORT).show();
                        bind_q15_decrese(null);
                        q15_inc_desc="Decrease";
                    }


                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * All three Q15 spinners are bound from the same "15" product list through one shared adapter
     * field.
     */
    void addQ15ProductList() {
        bindChillDASCompany(sp_q15_product1, adapter_q15_product, "product", "value", "15");
        bindChillDASCompany(sp_q15_product2, adapter_q15_product, "product", "value", "15");
        bindChillDASCompany(sp_q15_product3, adapter_q15_product, "product", "value", "15");


    }

    /**
     * Returns false and alerts when no Q14 row exists for referenceId, and returns false on any
     * error. PlanedYear is the fixed literal 2025, and CreatedBy is surveyUser.
     */
    boolean getQuestion14() {
        try {
            String query = "select Id,Question,CompanyId,CompanyName as Company,ProducrId,ProductName as Product,SegmentId,SegmentName as Segment,Type as SeedlingPKT,Qty as Quantity,ReferenceNo," +
                    "'2025' as PlanedYear,'" + surveyUser + "' as CreatedBy" +
                    " from  ChilliDASProductDetails  where ReferenceNo='" + referenceId + "' and Question='14' ";
            JsonArray jObjdetails = mDatabase.getResultsVillageMeetingDetailsNew(query);
            for (int i = 0; i < jObjdetails.size(); i++) {
                try {
                    // Elements that are not JSON objects are skipped without notice.
                    JsonObject jEntity = jObjdetails.get(i).getAsJsonObject();
                    chilliProductUseModels.add(jEntity);
                } catch (Exception e) {

                }
            }

            if (jObjdetails.size() == 0) {
                showAlert("Please Add at least one product in Q.14 WHICH CHILLI PRODUCTS HAVE YOU PLANNED/PLANNING TO USE IN CY-2025? ");
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
    //---------------------- Question 12 & 14 ----------------------

}
