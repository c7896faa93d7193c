package galroren.privivan;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Screen that lists the chilli product rows saved locally for referenceId and fills the crop
 * spinners from them. Everything shown reads or writes the SQLite tables through mDatabase.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {


    /**
     * Key for every ChilliDASProductDetails read and delete below. An empty value matches only
     * rows saved with an empty ReferenceNo.
     */
    String referenceId = "";
    ArrayList<GeneralMaster> q11_cdroplist, q13_cdroplist, q14_cdroplist;

    private Context context;
    String surveyUser = "";


    Spinner sp_q11_crop1, sp_q11_crop2, sp_q11_crop3, sp_q13_crop1, sp_q13_crop2, sp_q13_crop3;


    ArrayAdapter adaptor_sp_q11_crop1, adaptor_sp_q11_crop2, adaptor_sp_q11_crop3, adaptor_sp_q13_crop1, adaptor_sp_q13_crop2, adaptor_sp_q13_crop3;

    /**
     * Filled by getQuestion10 and never cleared in this class, so each call appends its rows
     * again.
     */
    JsonArray chilliProductUseModels = new JsonArray();



    public SqliteDatabase mDatabase;

    /**
     * Rebuilds tbl from the saved rows of one question. For "10" and "12" it also refills the
     * three matching spinners. "13" fills q14_cdroplist only, with no "Select" entry and no
     * spinner. Any other value just redraws the table.
     */
    void showTableData(TableLayout tbl, String number) {
        try {

            // Spinners are detached before their list is replaced. If no row comes back they keep
            // no adapter at all, because binding happens inside the row loop.
            if (number.equals("10")) {
                sp_q11_crop1.setAdapter(null);
                sp_q11_crop2.setAdapter(null);
                sp_q11_crop3.setAdapter(null);

                q11_cdroplist = new ArrayList<>();
                GeneralMaster nv = new GeneralMaster("Select", "Select");
                q11_cdroplist.add(nv);

            }
            if (number.equals("12")) {
                sp_q13_crop1.setAdapter(null);
                sp_q13_crop2.setAdapter(null);
                sp_q13_crop3.setAdapter(null);

                q13_cdroplist = new ArrayList<>();
                GeneralMaster nv = new GeneralMaster("Select", "Select");
                q13_cdroplist.add(nv);


            }

            if (number.equals("13")) {

                q14_cdroplist = new ArrayList<>();

            }

            tbl.removeAllViews();
            TableRow trow_h = new TableRow(context);
            TextView tv_company_h = makeTableRowWithText("Company", 20, 50, true);
            trow_h.addView(tv_company_h);


            TextView tv_product_h = makeTableRowWithText("Product", 20, 50, true);
            trow_h.addView(tv_product_h);


            TextView tv_segment_h = makeTableRowWithText("Segment", 20, 50, true);
            trow_h.addView(tv_segment_h);

            // Question "12" has no Type or Qty column. The same check is used for each data row so
            // that its cells line up with this header.
            if (!number.equals("12")) {

                TextView tv_seedlinpkt = makeTableRowWithText("Type", 20, 50, true);
                trow_h.addView(tv_seedlinpkt);


                TextView tv_seedlinpktqnt = makeTableRowWithText("Qty", 20, 50, true);
                trow_h.addView(tv_seedlinpktqnt);
            }

            TextView tv_action = makeTableRowWithText("Action", 20, 50, true);
            trow_h.addView(tv_action);
            tbl.addView(trow_h);



            // Both values go through sqlEscapeString, so quotes in referenceId or number cannot
            // break the statement.
            String GetRecordQuery = "select Id,Question,CompanyId,CompanyName," +
                    "ProducrId,ProductName,SegmentId,SegmentName," +
                    "Type,Qty,ReferenceNo from  ChilliDASProductDetails  where ReferenceNo=" + DatabaseUtils.sqlEscapeString(referenceId) + " and Question=" + DatabaseUtils.sqlEscapeString(number) + " ";

            JsonArray data = mDatabase.getResultsVillageMeetingDetailsNew(GetRecordQuery);
            Log.i("Data", data.toString());

            for (int i = 0; i < data.size(); i++) {
                try {
                    JsonObject jobject = data.get(i).getAsJsonObject();
                    TableRow trow = new TableRow(context);


                    if (number.equals("10")) {
                        // Gson's toString() on a string element keeps the surrounding quotes, so
                        // they are stripped here and on every cell below. Quotes inside the value
                        // are stripped too.
                        q11_cdroplist.add(new GeneralMaster(jobject.get("ProducrId").toString().replace("\"", ""), jobject.get("ProductName").toString().replace("\"", "")));

                    }

                    if (number.equals("12")) {
                        q13_cdroplist.add(new GeneralMaster(jobject.get("ProducrId").toString().replace("\"", ""), jobject.get("ProductName").toString().replace("\"", "")));

                    }

                    if (number.equals("13")) {
                        q14_cdroplist.add(new GeneralMaster(jobject.get("ProducrId").toString().replace("\"", ""), jobject.get("ProductName").toString().replace("\"", "")));

                    }


                    TextView tv_companyname = makeTableRowWithText(jobject.get("CompanyName").toString().replace("\"", ""), 25, 60, false);
                    trow.addView(tv_companyname);


                    TextView tv_productname = makeTableRowWithText(jobject.get("ProductName").toString().replace("\"", ""), 25, 60, false);
                    trow.addView(tv_productname);

                    TextView tv_segmentname = makeTableRowWithText(jobject.get("SegmentName").toString().replace("\"", ""), 25, 60, false);
                    trow.addView(tv_segmentname);

                    if (!number.equals("12")) {

                        TextView tv_seedlingpkt = makeTableRowWithText(jobject.get("Type").toString().replace("\"", ""), 25, 60, false);
                        trow.addView(tv_seedlingpkt);


                        TextView tv_seedlingpktqty = makeTableRowWithText(jobject.get("Qty").toString().replace("\"", ""), 25, 60, false);
                        trow.addView(tv_seedlingpktqty);
                    }


                    TextView remove = makeTableRowWithText("Remove", 25, 60, false);
                    remove.setTextColor(Color.RED);
                    remove.setPadding(5, 5, 5, 5);
                    // The row's Id is stored as the view id so the click handler knows which row
                    // to delete. A non-integer or out-of-range Id makes parseInt throw, and the
                    // row is left out of the table. Its product has already been added to the
                    // dropdown list above.
                    remove.setId(Integer.parseInt(jobject.get("Id").toString().replace("\"", "").trim()));


                    remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to remove product details?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    int id = v.getId();


                                    String query = "Delete From ChilliDASProductDetails where Id=" + id;
                                    mDatabase.Updatedata(query);

                                    Toast.makeText(context, "Product Details Removed.", Toast.LENGTH_SHORT).show();

                                    // The whole method runs again, so the dropdown lists are
                                    // rebuilt and the removed product disappears from the spinners
                                    // as well as from the table.
                                    showTableData(tbl, number);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    });
                    trow.addView(remove);

                    tbl.addView(trow);


                    // This runs once per row, so only the binding from the last row stays. The
                    // three spinners get separate adapters over the same list, so a change to
                    // q11_cdroplist shows in all three.
                    if (number.equals("10")) {
                        adaptor_sp_q11_crop1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q11_cdroplist);
                        adaptor_sp_q11_crop2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q11_cdroplist);
                        adaptor_sp_q11_crop3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q11_cdroplist);

                        sp_q11_crop1.setAdapter(adaptor_sp_q11_crop1);
                        sp_q11_crop2.setAdapter(adaptor_sp_q11_crop2);
                        sp_q11_crop3.setAdapter(adaptor_sp_q11_crop3);


                    }


                    if (number.equals("12")) {
                        adaptor_sp_q13_crop1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q13_cdroplist);
                        adaptor_sp_q13_crop2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q13_cdroplist);
                        adaptor_sp_q13_crop3 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, q13_cdroplist);

                        sp_q13_crop1.setAdapter(adaptor_sp_q13_crop1);
                        sp_q13_crop2.setAdapter(adaptor_sp_q13_crop2);
                        sp_q13_crop3.setAdapter(adaptor_sp_q13_crop3);

                    }

                } catch (Exception ex) {
                    try {
                        Toast.makeText(context, "Error 1" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.i("error 1 is", ex.getMessage());
                    } catch (Exception ex1) {
                        // reporting the row error failed: stop processing the remaining rows
                        Toast.makeText(context, "Error 2" + ex1.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.i("error 2 is", ex1.getMessage());
                        return;
                    }

                }
            }



        } catch (Exception ex) {
            Toast.makeText(context, "Error 2" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("error 2 is", ex.getMessage());
        }
    }







    /**
     * Collects the question 10 rows into chilliProductUseModels. Returns true only when at least
     * one row exists. An empty result shows the alert, and any other failure returns false with no
     * message.
     */
    boolean getQuestion10() {

        try {
            // The aliases set the key names of each collected object: Company, Product, Segment,
            // SeedlingPKT and Quantity. PlanedYear is the constant '2024', and CreatedBy is
            // surveyUser for every row.
            String GetRecordQuery = "select Id,Question,CompanyId,CompanyName as Company," +
                    "ProducrId,ProductName as Product,SegmentId,SegmentName as Segment," +
                    "Type as SeedlingPKT,Qty as Quantity,ReferenceNo,'2024' as PlanedYear," +
                    DatabaseUtils.sqlEscapeString(surveyUser) + " as CreatedBy from  ChilliDASProductDetails  " +
                    "where ReferenceNo=" + DatabaseUtils.sqlEscapeString(referenceId) + " and Question='10' ";

            JsonArray data = mDatabase.getResultsVillageMeetingDetailsNew(GetRecordQuery);

            // A row that cannot be read as an object is skipped, but it still counts toward the
            // size check below.
            for (int i = 0; i < data.size(); i++) {
                try {
                    JsonObject jobject = data.get(i).getAsJsonObject();
                    chilliProductUseModels.add(jobject);
                } catch (Exception ex) {

                }
            }

            if (data.size() == 0) {
                showAlert("Please add Q.10 WHICH CHILLI PRODUCTS DID YOU USE IN CY-2024?");
                return false;
            } else {
                return true;
            }


        } catch (Exception ex) {

        }


        return false;

    }




    /**
     * Refills spinner with a placeholder, an optional "OTHER" entry, and then the query rows.
     * Assigning adapter only changes the local parameter, so the caller's field is not updated.
     */
    void bindChillDASCompany(Spinner spinner, ArrayAdapter<GeneralMaster> adapter, String type, String selectedvalue, String questionno) {
        String sql;
        String[] args = null;
        List<GeneralMaster> list;
        try {

            // Fallback for any question and type pair not matched below. It lists zones and adds
            // no placeholder entry.
            sql = "SELECT distinct Zone,Zone  FROM DASChilliLoginModel order by Zone asc  ";
            list = new ArrayList<GeneralMaster>();


            // Questions 10, 12 and 14 use identical lookups. "SELECT ..." is always at index 0 and
            // "OTHER" at index 1, ahead of the database rows.
            if (questionno.trim().equals("10")) {

                if (type.trim().equals("company"))
                {
                    list.add(new GeneralMaster("SELECT COMPANY", "SELECT COMPANY"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                    sql = "select CompanyId,CompanyName from DASChilliCompanyMaster";
                }


                if (type.trim().equals("product")) {
                    // For products, selectedvalue must be a company id. For segments it must be a
                    // product name. Both sides are lower-cased, so the match ignores case.
                    sql = "select distinct ProductName,ProductName from DASChilliProduct where " +
                            "lower(CompanyId)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));

                }

                if (type.trim().equals("segment"))
                {
                    sql = "select  distinct  Segment,Segment from DASChilliProduct where" +
                            " lower(ProductName)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT SEGMENT", "SELECT SEGMENT"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }
            }



            if (questionno.trim().equals("12")) {

                if (type.trim().equals("company"))
                {
                    list.add(new GeneralMaster("SELECT COMPANY", "SELECT COMPANY"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                    sql = "select CompanyId,CompanyName from DASChilliCompanyMaster";
                }


                if (type.trim().equals("product")) {
                    sql = "select distinct ProductName,ProductName from DASChilliProduct where " +
                            "lower(CompanyId)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));

                }

                if (type.trim().equals("segment"))
                {
                    sql = "select  distinct  Segment,Segment from DASChilliProduct where" +
                            " lower(ProductName)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT SEGMENT", "SELECT SEGMENT"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }
            }


            if (questionno.trim().equals("14")) {
                if (type.trim().equals("company"))
                {
                    list.add(new GeneralMaster("SELECT COMPANY", "SELECT COMPANY"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                    sql = "select CompanyId,CompanyName from DASChilliCompanyMaster";
                }


                if (type.trim().equals("product")) {
                    sql = "select distinct ProductName,ProductName from DASChilliProduct where " +
                            "lower(CompanyId)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }

                if (type.trim().equals("segment"))
                {
                    sql = "select  distinct  Segment,Segment from DASChilliProduct where" +
                            " lower(ProductName)=?";
                    args = new String[]{selectedvalue.toLowerCase()};
                    list.add(new GeneralMaster("SELECT SEGMENT", "SELECT SEGMENT"));
                    list.add(new GeneralMaster("OTHER", "OTHER"));
                }

            }



            if (questionno.trim().equals("15")) {

                if (type.trim().equals("product"))
                {
                    // Offers only products already saved for this reference under questions 10 or
                    // 14 whose company name matches the LIKE pattern in upper case. trim makes
                    // names that differ only in surrounding spaces collapse into one entry. No
                    // "OTHER" entry is added here.
                    sql = "select distinct trim(ProductName),trim(ProductName)  from ChilliDASProductDetails " +
                            "where ReferenceNo=? and Question in (10,14) and upper(CompanyName) like '%PRIVIVAN%'";
                    args = new String[]{referenceId};
                    list.add(new GeneralMaster("SELECT Product", "SELECT Product"));
                }


            }

            try {
                // The spinner is cleared before the query. If the query fails, it stays empty
                // rather than showing stale entries.
                spinner.setAdapter(null);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        } catch (Exception ex) {
            // invalid arguments: leave the spinner untouched
            return;
        }

        try {
            SQLiteDatabase db = mDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Only the display text is upper-cased; the value in column 0 is kept as stored. A
                // null in column 1 throws here, which skips the adapter binding.
                list.add(new GeneralMaster(cursor.getString(0), cursor.getString(1).toUpperCase()));
                cursor.moveToNext();
            }
            cursor.close();

            adapter = new ArrayAdapter(this,  android.R.layout.simple_spinner_dropdown_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }






}
