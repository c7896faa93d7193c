/*
 * Lets a user record competitor stock for one retailer and crop in a grid: a header row and four
 * rows of company name, received stock, stock sold to farmers and balance. Picking a crop posts
 * action 6 to the MDO service and, when the reply contains "True", rebuilds the grid from the
 * reply's Table1 rows. Saving rewrites this crop's rows for the retailer in
 * RetailerCompetitatorPOGTable. It then uploads every row still at Status='0' from nine local POG
 * tables in one Base64 form post, and passes the uploaded JSON to markPOGSent when the reply
 * contains "True". The retailer and location values come from the launching intent and go into
 * every insert and request, while the check counter, the listenForChanges flag and uploadedPOG are
 * shared between the listeners and the background tasks.
 */
package galroren.privivan;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import galroren.privivan.app.CommonExecution;
import galroren.privivan.app.Config;
import galroren.privivan.app.DecimalDigitsInputFilter;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class retailerCompetitatorPOGupdateveg extends AppCompatActivity {
    Context context;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    Calendar dateSelected = Calendar.getInstance();
    public CommonExecution cx;
    private SqliteDatabase mDatabase;
    SharedPreferences pref, locdata;
    SharedPreferences.Editor editor, locedit;
    /**
     * Guard shared by every row's text watchers. A watcher clears it before its own setText calls,
     * so the watchers those calls trigger return at once, and sets it back afterwards, in the
     * catch as well, so a parse error still leaves the grid responding.
     */
    private boolean listenForChanges = true;
    public Messageclass msclass;
    String usercode,strdate;
    public SearchableSpinner spCropType;
    /**
     * Set from the selected GeneralMaster on every spinner selection, trimmed. Crop_Code keys the
     * local delete and inserts, and croptype chooses the KG or PKT hints after a load.
     */
    String croptype, Crop_Code;
    // The rows that the latest upload sent, Table1..Table9.
    JSONObject uploadedPOG;
    /**
     * Counts spinner selections since the grid was last reset. A lookup runs only once it exceeds
     * 1, and a successful upload sets it back to 0.
     */
    int check = 0;
    Button btnsave;
    LinearLayout my_linear_layout1;
    /**
     * Body for the crop lookup request, set to the UTF-8 bytes of "-" before each lookup.
     */
    byte[] objAsBytes = null;
    ProgressDialog pd;
    EditText txtcompname, txtrecstock, txtsoldtofarmer,txtbalance;
    Config config;
    /**
     * Copied from the intent extras in onCreate and stored with every inserted row. RetailerType
     * and compcode also go into each upload, and RetailerMobileno is sent as distcode in the
     * lookup.
     */
    String RetailerMobileno, RetailerType, compcode, state, dist, taluka, mktplace;

    /**
     * Reads UserID from the MyPref preferences and the retailer and location extras, fills the
     * crop spinner, then installs the selection and save listeners. The extras bundle is read
     * without a null check, so the launching intent must supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_competitator_pogupdateveg);
        getSupportActionBar().hide();
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        mDatabase = SqliteDatabase.getInstance(this);
        msclass = new Messageclass(this);
        pref      = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor    = pref.edit();
        // Null when no UserID was saved; string concatenation then puts the text "null" into the
        // lookup URL.
        usercode  = pref.getString("UserID", null);
        cx=new CommonExecution(this);
        config = new Config(this);
        spCropType = (SearchableSpinner) findViewById(R.id.spCropType);
        btnsave = (Button) findViewById(R.id.btnsave);
        my_linear_layout1 = (LinearLayout) findViewById(R.id.my_linear_layout1);
        context=this;

        txtcompname = (EditText) findViewById(R.id.txtcompname);
        txtrecstock = (EditText) findViewById(R.id.txtrecstock);
        txtsoldtofarmer = (EditText) findViewById(R.id.txtsoldtofarmer);
        txtbalance = (EditText) findViewById(R.id.txtbalance);

        ImageView imgb=(ImageView)findViewById(R.id.backbtn) ;
        imgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle intentExtras = getIntent().getExtras();

        state = intentExtras.getString("state");
        dist = intentExtras.getString("dist");
        taluka = intentExtras.getString("taluka");
        mktplace = intentExtras.getString("mktplace");
        RetailerMobileno = intentExtras.getString("RetailerMobileno");
        RetailerType = intentExtras.getString("RetailerType");
        compcode = intentExtras.getString("compcode");
        BindCROPMaster();

        spCropType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View v,
                                       int position, long id) {
                GeneralMaster generalMaster = (GeneralMaster) parentView.getSelectedItem();
                try {
                    // A failure here, such as a null code or description, is only toasted, and the
                    // request below then uses whatever values the fields held from the previous
                    // selection.
                    croptype=generalMaster.Desc().trim();
                    Crop_Code=generalMaster.Code().trim();
                }catch (Exception ex)
                {
                    Toast.makeText(retailerCompetitatorPOGupdateveg.this, ex.toString(),Toast.LENGTH_LONG).show();
                }

                // the first selection is fired when the spinner is populated, so only later selections load data
                check++;
                if (check >1) {
                    // These defaults apply if encoding fails: crop code "-" and an empty crop
                    // type. The values are URL-encoded because UpdatedPOG appends them straight
                    // into the query string; for example a crop type "SWEET CORN" is sent as
                    // "SWEET+CORN".
                    String encodedCropCode="-";
                    String encodedCropType;
                    try {
                        // The lookup body is only the UTF-8 bytes of "-", because the crop and the
                        // retailer travel in the URL instead.
                        objAsBytes="-".getBytes("UTF-8");
                        encodedCropCode = URLEncoder.encode(Crop_Code, "UTF-8");
                        encodedCropType = URLEncoder.encode(croptype, "UTF-8");
                    }
                    catch(Exception ex)
                    {
                        encodedCropType="";
                        ex.printStackTrace();
                    }
                    // The request runs only when config.NetworkConnection() returns true;
                    // otherwise the grid keeps the rows it already shows.
                    if(config.NetworkConnection())
                    new UpdatedPOG("6", objAsBytes, usercode, encodedCropCode, encodedCropType, RetailerMobileno).execute();
                    else
                        msclass.showMessage("Please check internet connection");
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                Toast.makeText(retailerCompetitatorPOGupdateveg.this, "gngvnv",Toast.LENGTH_LONG).show();
            }

        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Relies on the selected item's text matching the "SELECT CROP" placeholder
                    // that BindCROPMaster puts first, so saving is refused until a real crop is
                    // picked.
                    if (spCropType.getSelectedItem().toString().equals("SELECT CROP")) {
                        msclass.showMessage("Please select crop");
                    } else {
                        // Passes the plain crop code from the latest selection, not the
                        // URL-encoded copy that was sent to the server.
                        UpdateRetailerPOG(Crop_Code);
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                    msclass.showMessage(ex.toString());
                }

            }
        });


    }

    /**
     * Opens a date picker for the given view, which must be an EditText because it is cast. The
     * picker starts at dateSelected, which is shared, so the next picker opens on the last chosen
     * day. A chosen date is written as dd/MM/yyyy, and cancelling clears the field.
     */
    private void setDateTimeField(View v) {

        final EditText txt = (EditText) v;
        datePickerDialog   = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Hour and minute are set to zero, so only the day is kept.
                dateSelected.set(year, monthOfYear, dayOfMonth, 0, 0);
                txt.setText(dateFormatter.format(dateSelected.getTime()));

            }

        }, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH),
                dateSelected.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                txt.setText("");
            }});

        datePickerDialog.show();

    }

    /**
     * Saves the grid for the selected crop, then starts the upload. Each valid row is inserted
     * with the intent's location and retailer values, the crop name and code, and today's date.
     * Because the watchers fill sold and balance, typing received alone already gives a valid row:
     * typing 10 into a blank row leaves sold at "0" and balance at "10.0".
     */
    public void UpdateRetailerPOG(String Crop_Code) {
        try {
            int i;
            // The crop name stored with each row is the selected item's text, trimmed at insert
            // time.
            String Crop_Name = spCropType.getSelectedItem().toString();

            JSONObject json = new JSONObject();

            String query = "SELECT * from RetailerCompetitatorPOGTable  where CropCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(Crop_Code)) + " and  RetailerMobileno=" + DatabaseUtils.sqlEscapeString(String.valueOf(RetailerMobileno)) + " " +
                    "and CompanyName="+DatabaseUtils.sqlEscapeString(txtcompname.getText().toString().trim())+"  ";
            json.put("Table1", mDatabase.getResults(query));

            // Formatted once with the device's default time zone, so every row saved in one call
            // gets the same yyyy-MM-dd date.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date = df.format(new Date());

            int count = 0;

            // row 0 is the header, data rows follow
            for (i = 1; i < my_linear_layout1.getChildCount(); i++) {
                View v = my_linear_layout1.getChildAt(i);

                // Each row's fields are found by id inside that child view, so within the loop
                // these locals hide the activity fields of the same names.
                EditText txtrecstock = (EditText) v.findViewById(R.id.lblreceived);
                EditText txtsoldtofarmer = (EditText) v.findViewById(R.id.lblsoldtofarmer);
                EditText txtcompname = (EditText) v.findViewById(R.id.txtcompname);
                EditText txtbalance = (EditText) v.findViewById(R.id.lblbal);


                String compname=txtcompname.getText().toString();

                // All four fields must be non-empty. A row with only a company name, or with
                // numbers but no name, is skipped without a message.
                if (compname.length() != 0 && txtsoldtofarmer.getText().length() != 0 && txtrecstock.getText().length() != 0 && txtbalance.getText().length() != 0) {
                    // The delete runs before the first insert, so rows removed from the grid also
                    // disappear locally. If no row is valid, the old rows for this crop stay.
                    if (count == 0) {
                        mDatabase.deleterecord("delete from RetailerCompetitatorPOGTable where CropCode="+DatabaseUtils.sqlEscapeString(String.valueOf(Crop_Code))+" and  RetailerMobileno=" + DatabaseUtils.sqlEscapeString(String.valueOf(RetailerMobileno)) + " ");
                    }
                    // UserID is re-read from preferences for each insert. Only inserts that report
                    // success raise the count that decides whether the upload starts.
                    boolean inserted = mDatabase.InsertRetailerCompetitatorPOGData(pref.getString("UserID", null),state
                            ,dist,taluka,mktplace,RetailerMobileno,
                            Crop_Name.trim(),Crop_Code,compname.trim(),
                            txtrecstock.getText().toString(),"","",txtsoldtofarmer.getText().toString(),
                            txtbalance.getText().toString(),date.trim());
                    if (inserted) {
                        count = count + 1;
                    }
                }
            }

            // The upload starts only after at least one row was stored, and it sends every pending
            // row from all nine tables, not only this crop's.
            if (count > 0) {
                new SyncPOGData_Async("MDO_VegRetailerCompetitorPOGData","DistributorAsRetailer3").execute();
            } else {
                msclass.showMessage("Please check the stock  details \n(company name,received stock,sold stock,balance stock should not empty)");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            msclass.showMessage(ex.toString());
        }
    }

    /**
     * Rebuilds the grid from a server reply. It clears the layout, adds a header row and four
     * blank data rows with unit hints and watchers, then copies CompanyName, RecStock, SoldStock
     * and BalStock from each Table1 entry into the data rows in order. A reply that isn't JSON
     * with a Table1 array lands in the inner catch after the grid was already cleared, so the
     * screen is left empty and the error is shown.
     */
    public void BindSaveRecord(String Crop_Code,String Crop_Name,String result)
    {

        try
        {
            my_linear_layout1.removeAllViews();
            try {
                JSONObject jmain = new JSONObject(result);
                JSONArray jMainNode = jmain.getJSONArray("Table1");
                int lenArray = jMainNode.length();
                LayoutInflater inflaterheader=LayoutInflater.from(this);
                // The header reuses the data row layout so its columns line up; its fields are
                // disabled and restyled as white bold labels.
                View viewheader=inflaterheader.inflate(R.layout.competitatorpoggridviewshowveg,null);
                viewheader.setBackgroundColor(getResources().getColor(R.color.Whitecl));


                EditText   txtrecstockH = (EditText) viewheader.findViewById(R.id.lblreceived);
                EditText   txtsoldtofarmerH = (EditText) viewheader.findViewById(R.id.lblsoldtofarmer);
                EditText    txtcompnameH = (EditText) viewheader.findViewById(R.id.txtcompname);
                EditText   txtbalanceH= (EditText) viewheader.findViewById(R.id.lblbal);


                txtcompnameH.setText("COMPANY NAME");
                txtcompnameH.setEnabled(false);
                txtcompnameH.setTextColor(Color.WHITE);
                txtcompnameH.setBackgroundColor(Color.TRANSPARENT);
                txtcompnameH.setTypeface(txtcompnameH.getTypeface(), Typeface.BOLD);

                    txtrecstockH.setText("RECEIVED STOCK");
                    txtrecstockH.setEnabled(false);
                    txtrecstockH.setSingleLine(false);
                    txtrecstockH.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    txtrecstockH.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    txtrecstockH.setMaxLines(10);
                    txtrecstockH.setTextColor(Color.WHITE);
                    txtrecstockH.setBackgroundColor(Color.TRANSPARENT);
                    txtrecstockH.setTypeface(txtrecstockH.getTypeface(), Typeface.BOLD);

                txtsoldtofarmerH.setText("SOLD STOCK");
                txtsoldtofarmerH.setEnabled(false);
                txtsoldtofarmerH.setSingleLine(false);
                txtsoldtofarmerH.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                txtsoldtofarmerH.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                txtsoldtofarmerH.setMaxLines(10);
                txtsoldtofarmerH.setTextColor(Color.WHITE);
                txtsoldtofarmerH.setBackgroundColor(Color.TRANSPARENT);
                txtsoldtofarmerH.setTypeface(txtsoldtofarmerH.getTypeface(), Typeface.BOLD);

                txtbalanceH.setText("BALANCE STOCK");
                txtbalanceH.setEnabled(false);
                txtbalanceH.setSingleLine(false);
                txtbalanceH.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
                txtbalanceH.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                txtbalanceH.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                txtbalanceH.setMaxLines(10);
                txtbalanceH.setTextColor(Color.WHITE);
                txtbalanceH.setBackgroundColor(Color.TRANSPARENT);
                txtbalanceH.setTypeface(txtbalanceH.getTypeface(), Typeface.BOLD);


                // This colour replaces the white set right after inflating, so the header ends up
                // on the heback colour.
                viewheader.setBackgroundColor(getResources().getColor(R.color.heback));
                my_linear_layout1.addView(viewheader);
                // Adds exactly four data rows whatever the reply holds. They take layout indices 1
                // to 4, since index 0 is the header, which is why both the save loop and the fill
                // loop below skip index 0.
                for (int j = 0; j < 4; j++) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View childview = inflater.inflate(R.layout.competitatorpoggridviewshowveg, null);
                    childview.setBackgroundColor(getResources().getColor(R.color.lightgray));

                    EditText txtrecstock = (EditText) childview.findViewById(R.id.lblreceived);
                    EditText txtsoldtofarmer = (EditText) childview.findViewById(R.id.lblsoldtofarmer);
                    EditText txtcompname = (EditText) childview.findViewById(R.id.txtcompname);
                    EditText txtbalance = (EditText) childview.findViewById(R.id.lblbal);

                    // Balance is never typed; only the watchers below and the server fill it.
                    txtbalance.setEnabled(false);

                    // setFilters replaces any filters set in the layout, so each numeric field
                    // keeps only this DecimalDigitsInputFilter.
                    txtrecstock.setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});
                    txtbalance.setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});
                    txtsoldtofarmer.setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});

                    // The fourth row is the catch-all row, marked only by its hint; a company name
                    // still has to be typed for it to be saved.
                    if (j == 3) {
                        txtcompname.setHint(" OTHERS");
                    }



                    // Units are hints only: PKT when the crop name contains COTTON in any case, KG
                    // otherwise. The numbers themselves are never converted.
                    if(Crop_Name.toUpperCase().contains("COTTON"))
                    {
                        txtbalance.setHint("PKT");
                        txtsoldtofarmer.setHint("PKT");
                        txtrecstock.setHint("PKT");
                    }else
                    {
                        txtbalance.setHint("KG");
                        txtsoldtofarmer.setHint("KG");
                        txtrecstock.setHint("KG");
                    }


                    // Final copies so each row's watchers read and write only their own row's
                    // fields.
                    final EditText finalTxtrecstock = txtrecstock;
                    final EditText finalTxtsoldtofarmer = txtsoldtofarmer;
                    final EditText finalTxtbalance = txtbalance;
                    // Recomputes the row when received stock changes. An empty balance means a
                    // fresh row, so sold and balance start at "0". If sold exceeds the new
                    // received value, sold resets to "0" and balance takes the received text.
                    // Otherwise balance is received minus sold, printed as a Double: received 10
                    // and sold 4 give "6.0". Clearing received sets both sold and balance to "0".
                    txtrecstock.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                // The setText calls below re-enter these watchers synchronously;
                                // clearing the flag first makes those nested calls return without
                                // doing anything.
                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {

                                        if( finalTxtbalance.getText().length() == 0)
                                        {
                                            finalTxtbalance.setText("0");
                                            finalTxtsoldtofarmer.setText("0");
                                        }

                                        if (finalTxtrecstock.getText().length() != 0) {

                                            // Double.valueOf throws on text that isn't a number.
                                            // The catch then only restores the flag, leaving the
                                            // other fields as they were.
                                            if( Double.valueOf(finalTxtsoldtofarmer.getText().toString()) >Double.valueOf(finalTxtrecstock.getText().toString())
                                                    )
                                            {
                                                finalTxtsoldtofarmer.setText("0");
                                                finalTxtbalance.setText(finalTxtrecstock.getText().toString());
                                                finalTxtrecstock.setSelection(finalTxtrecstock.getText().length());
                                            }else
                                            {
                                                Double d = Double.valueOf(finalTxtrecstock.getText().toString())-Double.valueOf(finalTxtsoldtofarmer.getText().toString());
                                                finalTxtbalance.setText(String.valueOf(d));
                                                finalTxtrecstock.setSelection(finalTxtrecstock.getText().length());
                                            }
                                        }

                                    } else {

                                        finalTxtsoldtofarmer.setText("0");
                                        finalTxtbalance.setText("0");
                                        finalTxtrecstock.setSelection(finalTxtrecstock.getText().length());
                                    }
                                    listenForChanges = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listenForChanges = true;
                            }
                        }
                    });




                    // Recomputes the row when sold stock changes. Sold above received is capped at
                    // received: received 10 and sold 12 leave sold at "10" and balance at "0.0".
                    // Otherwise balance is received minus sold. Clearing sold sets it to "0" and
                    // copies the received text into balance, so received "10" gives balance "10".
                    txtsoldtofarmer.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {

                                        // With received empty, received and sold are both forced
                                        // to "0", so typing 5 into sold on a blank row leaves
                                        // received "0", sold "0" and balance "0.0".
                                        if( finalTxtrecstock.getText().length() == 0)
                                        {
                                            finalTxtrecstock.setText("0");
                                            finalTxtsoldtofarmer.setText(finalTxtrecstock.getText());
                                            finalTxtbalance.setText(finalTxtrecstock.getText());
                                        }

                                        if (finalTxtsoldtofarmer.getText().length() != 0) {

                                            if( Double.valueOf(finalTxtsoldtofarmer.getText().toString())>Double.valueOf(finalTxtrecstock.getText().toString())
                                                    )
                                            {
                                                finalTxtsoldtofarmer.setText("0");
                                                finalTxtsoldtofarmer.setText(finalTxtrecstock.getText());
                                                Double d = Double.valueOf(finalTxtrecstock.getText().toString())-Double.valueOf(finalTxtsoldtofarmer.getText().toString());
                                                finalTxtbalance.setText(String.valueOf(d));
                                                finalTxtsoldtofarmer.setSelection(finalTxtsoldtofarmer.getText().length());
                                            }else
                                            {
                                                Double d = Double.valueOf(finalTxtrecstock.getText().toString())-Double.valueOf(finalTxtsoldtofarmer.getText().toString());
                                                finalTxtbalance.setText(String.valueOf(d));
                                            }

                                        }

                                    } else {

                                        finalTxtsoldtofarmer.setText("0");
                                        finalTxtbalance.setText(finalTxtrecstock.getText());

                                        finalTxtsoldtofarmer.setSelection(finalTxtsoldtofarmer.getText().length());
                                    }
                                    listenForChanges = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listenForChanges = true;
                            }
                        }
                    });

                    my_linear_layout1.addView(childview);
                }

                // Server rows fill the data rows from the top, and any of the four rows they don't
                // reach stay blank.
                if(lenArray>0) {
                    for (int i = 0; i < jMainNode.length(); i++) {
                        View v = this.my_linear_layout1.getChildAt(i + 1);
                        EditText txtrecstock = (EditText) v.findViewById(R.id.lblreceived);
                        EditText txtsoldtofarmer = (EditText) v.findViewById(R.id.lblsoldtofarmer);
                        EditText txtcompname = (EditText) v.findViewById(R.id.txtcompname);
                        EditText txtbalance = (EditText) v.findViewById(R.id.lblbal);

                        JSONObject jsonChildNode = jMainNode.getJSONObject(i);
                        String strcompname = jsonChildNode.getString("CompanyName");
                        String recstock = jsonChildNode.getString("RecStock");
                        String solstock = jsonChildNode.getString("SoldStock");
                        String balstock = jsonChildNode.getString("BalStock");

                        // Each setText here fires the row's watchers. Setting received first puts
                        // sold at "0" and computes balance, and setting sold recalculates balance,
                        // capping sold at received if the server's sold is larger. The final
                        // balance setText then replaces the computed value with the server's
                        // BalStock.
                        txtcompname.setText(strcompname);
                        txtrecstock.setText(recstock);
                        txtsoldtofarmer.setText(solstock);
                        txtbalance.setText(balstock);
                    }
                }
            }
            catch(Exception ex)
            {
                msclass.showMessage(ex.getMessage());
                ex.printStackTrace();
            }
        }
        catch(Exception ex)
        {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * Fills the crop spinner from the local mdo_pogsapdata table: the "SELECT CROP" placeholder
     * first, then one GeneralMaster per row, built from the crop code and the upper-cased crop
     * name. The adapter is cleared first, so a failure is only toasted and leaves the spinner
     * without an adapter.
     */
    private void BindCROPMaster() {
        try {
            spCropType.setAdapter(null);
            List<GeneralMaster> categories = new ArrayList<GeneralMaster>();

            // DISTINCT applies to the name and code pair, so one name stored under two codes gives
            // two entries.
            Cursor cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct upper(Crop_Name) as CropName,Crop_Code  FROM mdo_pogsapdata ", null);

            categories.add(new GeneralMaster("SELECT CROP", "SELECT CROP"));
            // On an empty result moveToFirst leaves the cursor past the end and the loop adds
            // nothing, so only the placeholder is offered.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                categories.add(new GeneralMaster(cursor.getString(1), cursor.getString(0)));
                cursor.moveToNext();
            }

            cursor.close();
            ArrayAdapter<GeneralMaster> spinnerArrayAdapter;
            spinnerArrayAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, categories);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCropType.setAdapter(spinnerArrayAdapter);
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();

        }
    }

    /**
     * Runs the pending-row upload off the main thread behind a progress dialog. doInBackground
     * copies uploadedPOG right after MDO_POGData returns, so the rows marked as sent afterwards
     * are the ones that request carried.
     */
    class SyncPOGData_Async extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        String returnvalue;
        JSONObject sent;
        String tag;
        String classname;
        public SyncPOGData_Async(String Type,String classname)
        {
            this.tag=Type;
            this.classname=classname;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(retailerCompetitatorPOGupdateveg.this.context);
            progressDialog.setTitle("Data Uploading ...");
            progressDialog.setMessage("Please wait.");

            progressDialog.setCanceledOnTouchOutside(true);
            // Cancelling only closes the dialog; the upload keeps running and onPostExecute still
            // runs.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            returnvalue= MDO_POGData();
            // When nothing was pending, uploadedPOG keeps its earlier value, but the result is
            // then empty and can't contain "True", so that value is never marked.
            sent = uploadedPOG;
            return returnvalue;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                if (this.progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Success is detected by "True" anywhere in the response body. Only then are the
                // rows that went in the request marked Status='1', so a failed upload leaves rows
                // pending for the next try, and so do rows saved while it was in flight.
                if (result.contains("True")) {
                    mDatabase.markPOGSent(sent);

                    Toast.makeText(retailerCompetitatorPOGupdateveg.this.context, "Retailer POG data updated successfully.", Toast.LENGTH_SHORT).show();
                    // check is reset before setSelection(0). The selection event this causes
                    // raises check only to 1, so no lookup is sent for the placeholder.
                    check = 0;
                    spCropType.setSelection(0);
                    my_linear_layout1.removeAllViews();
                }
                else
                {
                    // A failed request or a non-200 reply yields an empty string, so the message
                    // shown may be empty.
                    msclass.showMessage(result);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(retailerCompetitatorPOGupdateveg.this.context, ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * Gathers every row at Status='0' from the nine POG tables and, when any exist, uploads them
     * in one request on the caller's background thread. Counting runs first, so no request is sent
     * when nothing is pending, and the result is then the empty string. The keys Table1 to Table9
     * follow the second set of queries, whose last two tables come in the opposite order from the
     * counting queries.
     */
    public String MDO_POGData() {

        int count = 0;
        byte[] objAsBytes = null;
        String result = "";
        // This is checking any pending data to sync at server end
        Cursor rs = mDatabase.getReadableDatabase().rawQuery("select * from RetailerPOGTable  where  Status='0'", null);
        count = rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from RetailerNextBtPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from RetailerCompetitatorPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from DistributorPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from DistributorNextBtPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from DistributorCompetitatorPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();

        rs = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerNextBtPOGTable where Status='0'", null);
        count = count + rs.getCount();
        rs.close();






        if (count > 0) {

            JSONObject json = new JSONObject();
            try {

                // If one table read throws, the tables already added are still sent, and the error
                // is only logged.
                try {
                    String sqlread = "select * from RetailerPOGTable where Status='0'";
                    json.put("Table1", mDatabase.getResults(sqlread));

                    sqlread = "select * from RetailerNextBtPOGTable where Status='0'";
                    json.put("Table2", mDatabase.getResults(sqlread));

                    sqlread = "select * from RetailerCompetitatorPOGTable where Status='0'";
                    json.put("Table3", mDatabase.getResults(sqlread));

                    sqlread = "select * from DistributorPOGTable where Status='0'";
                    json.put("Table4", mDatabase.getResults(sqlread));

                    sqlread = "select * from DistributorNextBtPOGTable where Status='0'";
                    json.put("Table5", mDatabase.getResults(sqlread));

                    sqlread = "select * from DistributorCompetitatorPOGTable where Status='0'";
                    json.put("Table6", mDatabase.getResults(sqlread));

                    sqlread = "select * from DistributorAsRetailerPOGTable where Status='0'";
                    json.put("Table7", mDatabase.getResults(sqlread));

                    sqlread = "select * from DistributorAsRetailerNextBtPOGTable where Status='0'";
                    json.put("Table8", mDatabase.getResults(sqlread));

                    sqlread = "select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'";
                    json.put("Table9", mDatabase.getResults(sqlread));



                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    objAsBytes = json.toString().getBytes("UTF-8");

                } catch (UnsupportedEncodingException e) {
                    objAsBytes = null;
                    e.printStackTrace();
                }

                // Set on the background thread before the request and read back by
                // SyncPOGData_Async once this method returns.
                uploadedPOG = json;
                // Any exception in this block falls into the empty catch below, leaving result as
                // the empty string.
                result = syncPOGdata("MDO_VegRetailerCompetitorPOGData", objAsBytes, "", "", "", "", cx.MDOurlpath);

            } catch (Exception ex) {

            }
        }
        return result;
    }


    /**
     * Posts encodedData as a Base64 form field, together with Type, RetailerType and compcode, to
     * urlPath with appName=Myactivity, and returns the reply body with its line breaks dropped. A
     * non-200 status or any thrown error returns the empty string, which callers treat as failure
     * because it lacks "True". The method is synchronized on the activity, so two calls never run
     * at once.
     */
    public synchronized String syncPOGdata(String Type, byte[] encodedData, String Table2, String Table3, String Table4, String Table5, String urlPath) {
        String result = "";
        // Base64.DEFAULT wraps its output with line breaks every 76 characters, and those breaks
        // are sent as part of the form field.
        String encodedpassbyte = Base64.encodeToString(encodedData, Base64.DEFAULT);

        HttpClient httpclient = new DefaultHttpClient();
        StringBuilder builder = new StringBuilder();
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("Type", Type));
        params.add(new BasicNameValuePair("encodedData", encodedpassbyte));
        params.add(new BasicNameValuePair("RetailerType", RetailerType));
        params.add(new BasicNameValuePair("compcode", compcode));

        String url = urlPath + "?appName=Myactivity";
        // Logs the URL and the full parameter list, including the encoded rows, under the tag
        // "mahi".
        Log.d("mahi", "doInBackground: " + url);
        Log.d("mahi", "doInBackground:params::: " + params);

        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
        try {
            httppost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = httpclient.execute(httppost);
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                String line;
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = builder.toString();

        return result;
    }

    /**
     * Asks the service for the saved competitor rows of one crop and retailer, and on a reply
     * containing "True" hands the body to BindSaveRecord. The action, user code, crop code, crop
     * name and the value given as distrcode travel in the query string, already URL-encoded by the
     * caller. Type VegUpdatedPOG, the Base64 body and compcode go in the form body.
     */
    public class UpdatedPOG extends AsyncTask<String, String, String> {
        byte[] objAsBytes;
        private String usercode, cmbDistributor, DLV_plant, name, customer, Crop_Code,DistrCode,action,cropname,customregroup,Comments;
           private String returnstring;

        public UpdatedPOG(String action, byte[] objAsBytes, String userCode, String Crop_Code, String cropname, String distrcode) {
            this.objAsBytes = objAsBytes;
            this.usercode = userCode;
            this.Crop_Code = Crop_Code;
            this.cropname = cropname;
            this.action=action;
            this.DistrCode=distrcode;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(retailerCompetitatorPOGupdateveg.this.context);
            pd.setTitle("Wait ...");
            pd.setMessage("Please wait.");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.show();

        }

        @Override
        protected String doInBackground(String... url_addr) {
            // Sent as the body when no bytes were given; the selection listener sets the bytes of
            // "-" before every lookup.
            String encodedpassbyte="A";

            if (this.objAsBytes != null)
                encodedpassbyte = android.util.Base64.encodeToString(this.objAsBytes, android.util.Base64.DEFAULT);

            HttpClient httpclient = new DefaultHttpClient();
            StringBuilder builder = new StringBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("Type", "VegUpdatedPOG"));
            params.add(new BasicNameValuePair("encodedData", encodedpassbyte));
            params.add(new BasicNameValuePair("compcode", compcode));

            // Values are appended with no further encoding, which is why the selection listener
            // encodes the crop code and name; the retailer's mobile number goes in as distcode.
            String full_URL_a = cx.MDOurlpath + "?action=" + action + "&usercode=" + usercode + "&Crop_Code=" + Crop_Code + "&cropname=" + cropname + "&distcode=" + DistrCode;
            HttpPost httppost = new HttpPost(full_URL_a);
            httppost.addHeader("Content-type", "application/x-www-form-urlencoded");

            try {

                httppost.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse response = httpclient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();

                if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();


                    String line;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    while ((line = reader.readLine()) != null) {
                        // Each line keeps a trailing newline, unlike in syncPOGdata; the JSON
                        // parse in BindSaveRecord ignores this whitespace.
                        builder.append(line).append("\n");

                    }

                    this.returnstring = builder.toString();

                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.returnstring = e.getMessage().toString();
                pd.dismiss();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                this.returnstring = e.getMessage().toString();
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                this.returnstring = e.getMessage().toString();
                pd.dismiss();
            }
            pd.dismiss();
            // The builder is returned rather than returnstring, so after an exception the caller
            // gets only the text that was read before it.
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                // Only "True" anywhere in the body counts as success. The plain croptype field,
                // not the encoded crop name, is passed on so the unit hints test the real name.
                if(result.contains("True"))
                {
                    BindSaveRecord(Crop_Code,croptype,result);
                }
                else
                {
                    msclass.showMessage(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                msclass.showMessage(ex.getMessage().toString());
                pd.dismiss();
            }
        }
    }

}
