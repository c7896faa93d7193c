/*
 * Records competitor stock figures (received, placement and balance per company) for one crop at
 * one distributor, stores them in local SQLite, then uploads every pending POG row. onCreate reads
 * location and distributor values from the intent extras and fills the crop spinner. Picking a
 * crop runs UpdatedPOG, which posts to the server; a reply containing "True" goes to
 * BindSaveRecord, which rebuilds the editable grid. Save replaces the stored rows for the crop and
 * distributor with the grid's complete rows, then SyncPOGData_Async runs MDO_POGData and
 * syncPOGdata off the main thread and passes the rows it sent to markPOGSent. The check counter,
 * the pd dialog, uploadedPOG and the listenForChanges flag are shared across these steps.
 */
package galroren.privivan;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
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
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class distributorCompetitatorPOGupdate extends AppCompatActivity {

    Config config;
    /**
     * Set to the UTF-8 bytes of "-" on each crop selection and handed to UpdatedPOG, whose
     * doInBackground Base64-encodes it into the encodedData form field.
     */
    byte[] objAsBytes = null;
    public SearchableSpinner spCropType;
    /**
     * One dialog shared by UpdatedPOG's onPreExecute, doInBackground and onPostExecute; each new
     * UpdatedPOG task replaces it with a fresh dialog.
     */
    ProgressDialog pd;
    SharedPreferences pref;
    Context context;
    EditText txtcompname, txtrecstock, txtpalcement, txtbalance;
    Button btnsave;
    /**
     * state, dist, taluka, mktplace, RetailerMobileno, DistrCode and TBMCode come from the intent
     * extras and are copied into every saved row or request; croptype and Crop_Code follow the
     * latest spinner selection.
     */
    String usercode, strdate, state, TBMCode, dist, taluka, mktplace, Crop_Code, RetailerMobileno, croptype, compcode, DistrCode;
    private SqliteDatabase mDatabase;
    public CommonExecution cx;
    /**
     * Counts crop selections since the last reset; a selection starts a server load only once the
     * count is above 1, and a successful upload sets it back to 0.
     */
    int check = 0;
    SharedPreferences.Editor editor, locedit;
    LinearLayout my_linear_layout1;
    public Messageclass msclass;
    SharedPreferences locdata;
    /**
     * Kept across picker openings so setDateTimeField reopens the picker at the last date chosen.
     */
    Calendar dateSelected = Calendar.getInstance();
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    /**
     * One flag for the watchers of all grid rows: a watcher clears it before its own setText
     * calls, so the watchers those calls fire return at once instead of recursing, and it is set
     * back to true at the end or in the catch.
     */
    private boolean listenForChanges = true;
    // The rows that the latest upload sent, Table1..Table9.
    JSONObject uploadedPOG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_competitator_pogupdate);
        getSupportActionBar().hide();
        // Used only by setDateTimeField to write picked dates as day/month/year.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        mDatabase = SqliteDatabase.getInstance(this);
        msclass = new Messageclass(this);

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        editor = pref.edit();

        // Null when no UserID is stored; the value is placed as-is into the UpdatedPOG request
        // URL.
        usercode = pref.getString("UserID", null);
        cx = new CommonExecution(this);
        config = new Config(this);

        spCropType = (SearchableSpinner) findViewById(R.id.spCropType);
        btnsave = (Button) findViewById(R.id.btnsave);
        my_linear_layout1 = (LinearLayout) findViewById(R.id.my_linear_layout1);
        context = this;
        txtcompname = (EditText) findViewById(R.id.txtcompname);
        txtrecstock = (EditText) findViewById(R.id.txtrecstock);
        txtpalcement = (EditText) findViewById(R.id.txtpalcement);
        txtbalance = (EditText) findViewById(R.id.txtbalance);
        ImageView imv = (ImageView) findViewById(R.id.backbtn);
        imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must supply these extras; the values are kept for the whole screen and copied
        // into every inserted row and the upload.
        Bundle b = getIntent().getExtras();
        state = b.getString("state");
        dist = b.getString("dist");
        taluka = b.getString("taluka");
        mktplace = b.getString("mktplace");
        RetailerMobileno = b.getString("RetailerMobileno");
        DistrCode = b.getString("DistrCode");
        TBMCode = b.getString("TBMCode");

        // The adapter is bound before the listener is attached; entry 0 is the SELECT CROP
        // placeholder.
        BindCROPMaster();
        spCropType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,

                                       int position, long id) {

                // s is the entry built in BindCROPMaster for the chosen position.
                GeneralMaster s = (GeneralMaster) parent.getSelectedItem();

                try {
                    croptype = s.Desc().trim();
                    Crop_Code = s.Code().trim();
                    String encodestring = "-";
                    String encodedcropname = "";
                    try {
                        // The payload for a load is just the single byte of "-"; the crop and
                        // distributor travel in the URL parameters.
                        objAsBytes = "-".getBytes("UTF-8");
                        // Both values are concatenated into the query string by UpdatedPOG, so
                        // they are URL-encoded here; for example a crop name "COTTON BT" becomes
                        // "COTTON+BT".
                        encodestring =
                                URLEncoder.encode(Crop_Code, "UTF-8");
                        encodedcropname =
                                URLEncoder.encode(croptype, "UTF-8");

                    } catch (Exception e) {
                        // On failure encodestring stays "-" and encodedcropname stays empty, and
                        // the request is still sent with those values.
                        e.printStackTrace();
                    }
                    // The first selection (binding the adapter, or the reset after an upload) loads
                    // nothing.
                    check++;
                    // After creation the placeholder selection makes check 1, so the user's first
                    // pick makes it 2 and loads; selecting the placeholder again later also loads,
                    // sending "SELECT CROP" as the crop code.
                    if (check > 1) {
                    // Offline, no request is made, but check has already been incremented.
                    if (config.NetworkConnection()) {

                        // Action "4" is sent as the action URL parameter together with the user,
                        // crop and distributor.
                        new UpdatedPOG("4", objAsBytes, usercode, encodestring, encodedcropname, DistrCode).execute();
                    } else
                        msclass.showMessage("Please check internet connection");
                    }
                } catch (Exception ex) {
                    Toast.makeText(distributorCompetitatorPOGupdate.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(distributorCompetitatorPOGupdate.this, "gngvnv", Toast.LENGTH_LONG).show();
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Compares the adapter item's toString, so it matches the placeholder only if
                    // that returns the placeholder's text.
                    if (spCropType.getSelectedItem().toString().equals("SELECT CROP")) {
                        msclass.showMessage("Please select crop");
                        return;
                    }

                    // Crop_Code is the raw code from the last selection, not the URL-encoded one.
                    UpdateDistributorCompetatiorPOG(Crop_Code);

                } catch (Exception e) {
                    e.printStackTrace();
                    msclass.showMessage(e.toString());
                }
            }
        });
    }

    /**
     * Opens a date picker for the given EditText, writes the chosen date in dd/MM/yyyy form and
     * clears the field on cancel.
     */
    private void setDateTimeField(View v) {
        final EditText txt = (EditText) v;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so it is passed straight
                // through; hour and minute are reset to 0.
                dateSelected.set(year, monthOfYear, dayOfMonth,0,0);
                txt.setText(dateFormatter.format(dateSelected.getTime()));
            }
        }, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH),
                dateSelected.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing on cancel leaves no stale date in the field.
                txt.setText("");
            }
        });
        datePickerDialog.show();
    }

    /**
     * Save handler: writes each complete grid row to DistributorCompetitatorPOGTable for the
     * selected crop and distributor, then starts an upload of all pending rows.
     */
    public void UpdateDistributorCompetatiorPOG(String strcode) {
        try {

            // The spinner item's text is stored as the crop name of every row.
            String strcroptype = spCropType.getSelectedItem().toString();
            String Code = strcode;
            JSONObject jsonobj = new JSONObject();

            String cmd = "SELECT * from DistributorCompetitatorPOGTable  where CropCode=? and  DistrCode=? " +
                    "and CompanyName=?  ";

            // Reads the stored rows matching crop code, distributor and the screen-level company
            // name field, binding all three as query arguments.
            JSONArray js = queryToJson(cmd, new String[]{String.valueOf(Code), String.valueOf(DistrCode),
                    txtcompname.getText().toString().trim()});
            jsonobj.put("Table1", js);
            // Today's date in year-month-day form, stamped on every row of this save.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            int doneRec = 0;
            // row 0 is the header line, data rows start at 1
            for (int i = 1; i < my_linear_layout1.getChildCount(); i++) {
                View thisChild = my_linear_layout1.getChildAt(i);
                EditText txtreceived = thisChild.findViewById(R.id.lblreceived);
                EditText txtplacement = thisChild.findViewById(R.id.lblplacement);
                // This local shadows the screen-level field and reads the row's own company cell.
                EditText txtcompname = thisChild.findViewById(R.id.txtcompname);
                EditText txtbal = thisChild.findViewById(R.id.lblbal);
                String company_name = txtcompname.getText().toString();
                // A row counts only when all four cells are non-empty; for example company "X"
                // with received 10 but an empty balance is skipped. Typing a received value
                // normally fills balance and placement through the watchers, which completes the
                // row.
                if (company_name.length() == 0 || txtplacement.getText().length() == 0 || txtreceived.getText().length() == 0 || txtbal.getText().length() == 0) {
                    continue;
                }
                // All rows for this crop and distributor are deleted just before the first
                // complete row is inserted, so a save with no complete row keeps them.
                if (doneRec == 0) {
                    // Deletes by crop and distributor only, so stored companies no longer present
                    // in the grid disappear too. Because the test is doneRec == 0, a failed first
                    // insert makes the next complete row run the delete again.
                    mDatabase.getWritableDatabase().delete("DistributorCompetitatorPOGTable",
                            "CropCode=? and  DistrCode=?",
                            new String[]{String.valueOf(Code), String.valueOf(DistrCode)});
                }
                // The user ID is read fresh from preferences; the two empty strings fill
                // positional columns between received and placement, and balance and the date
                // follow.
                boolean b = mDatabase.InsertDistributorCompetitatorPOGData(
                        pref.getString("UserID", null),
                        state,
                        dist,
                        taluka, mktplace, RetailerMobileno,
                        strcroptype.trim(), strcode, company_name.trim(),
                        txtreceived.getText().toString(),
                        "", "", txtplacement.getText().toString(),
                        txtbal.getText().toString(),
                        currentDate.trim()
                        , DistrCode);
                // Only inserts that report success are counted, so a save where every insert fails
                // shows the stock message.
                if (b) {
                    doneRec = doneRec + 1;
                }
            }
            if (doneRec > 0) {
                // Uploads the pending rows of all nine POG tables, not only the rows just written.
                new SyncPOGData_Async("MDO_POGData", "DistributorAsRetailer3").execute();
            } else {
                msclass.showMessage("Please check the stock  details \n(company name,received stock,balance stock,placement should not empty)");
            }
        } catch (Exception et) {
            et.printStackTrace();
            msclass.showMessage(et.toString());
        }
    }

    /**
     * Turns each result row into one JSON object keyed by column name with every value read as a
     * string; a NULL column has no key, because put with a null value removes it.
     */
    private JSONArray queryToJson(String sql, String[] args) throws Exception {
        JSONArray rows = new JSONArray();
        Cursor cursor = mDatabase.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    row.put(cursor.getColumnName(c), cursor.getString(c));
                }
                rows.put(row);
            }
        } finally {
            // The finally closes the cursor even when building a row throws.
            cursor.close();
        }
        return rows;
    }

    /**
     * Loads the saved POG figures for one crop and distributor from the server and hands a "True"
     * reply to BindSaveRecord.
     */
    public class UpdatedPOG extends AsyncTask<String, String, String> {
        private String returnstring, name, DLV_plant, Comments, cmbDistributor;
        byte[] objAsBytes;
        private String usercode, Crop_Code, cropname, action, DistrCode, customer, customregroup;

        /**
         * Crop_Code and crop arrive already URL-encoded from the selection listener.
         */
        public UpdatedPOG(String action, byte[] _data, String usercode, String Crop_Code, String crop, String DistrCode) {
            this.objAsBytes = _data;
            this.usercode = usercode;
            this.Crop_Code = Crop_Code;
            this.cropname = crop;
            this.action = action;
            this.DistrCode = DistrCode;


        }

        @Override
        protected String doInBackground(String... para) {
            // "A" is sent as encodedData only when no payload bytes were given.
            String encodedString = "A";
            if (objAsBytes != null) {
                encodedString = Base64.encodeToString(objAsBytes, Base64.DEFAULT);
            }
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = null;
            HttpPost httpPost = null;
            StringBuilder builder = new StringBuilder();

            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("Type", "UpdatedPOG"));
            params.add(new BasicNameValuePair("encodedData", encodedString));
            // Values are appended without further encoding, which is why the caller encodes the
            // crop code and name.
            String path = cx.MDOurlpath + "?action=" + action + "&usercode=" + usercode + "&Crop_Code=" + Crop_Code + "&cropname=" + cropname
                    + "&distcode=" + DistrCode;
            httpPost = new HttpPost(path);
            httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");

            try {
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                httpResponse = httpClient.execute(httpPost);


                // Only a 200 response is read; any other status leaves builder empty, so the task
                // returns "".
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream content = httpResponse.getEntity().getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    for (String line = null; (line = reader.readLine()) != null; ) {
                        // Line breaks are kept in the reply, unlike in syncPOGdata.
                        builder.append(line).append("\n");
                    }
                    // returnstring receives the text, but the method returns builder's contents,
                    // including after an exception part-way through reading.
                    returnstring = builder.toString();


                }
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
                returnstring = e.getMessage().toString();
                pd.dismiss();

            } catch (ClientProtocolException e) {

                e.printStackTrace();
                returnstring = e.getMessage().toString();
                pd.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
                returnstring = e.getMessage().toString();
                pd.dismiss();
            }


            pd.dismiss();
            return builder.toString();
        }

        @Override
        protected void onPreExecute() {
            // Created before the background work starts, so the dismiss calls in doInBackground
            // have a dialog to act on.
            pd = new ProgressDialog(context);
            pd.setTitle("Wait ...");
            pd.setMessage("Please wait.");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                // Any occurrence of "True" in the reply selects the grid bind; otherwise the raw
                // reply is shown. croptype here is the activity's current, unencoded crop name,
                // used for the unit hints.
                if (result.contains("True")) {
                    BindSaveRecord(Crop_Code, croptype, result);
                } else
                    msclass.showMessage(result);
            } catch (Exception e) {
                e.printStackTrace();
                msclass.showMessage(e.getMessage().toString());

                pd.dismiss();

            }
        }
    }

    /**
     * Rebuilds the grid from a server reply: clears it, adds one header row and four input rows,
     * then fills input rows in order from the reply's Table1 array.
     */
    public void BindSaveRecord(String code, String cropname, String result) {
        try {

            my_linear_layout1.removeAllViews();
            JSONArray jsonarray;
            try {
                // If the reply is not a JSON object or has no Table1, the inner catch shows the
                // error and the grid stays empty because it was already cleared.
                JSONObject jobj = new JSONObject(result);
                jsonarray = jobj.getJSONArray("Table1");

                // The crop spinner rebuilds the grid on every selection.
                View thisChild = null;
                LayoutInflater inflater = LayoutInflater.from(this);
                // Header and data rows use the same layout so their columns line up; the header
                // cells are disabled and hold only labels.
                View viewLine = inflater.inflate(R.layout.distributorcompetitatorpoggridviewshow, null);
                viewLine.setBackgroundColor(getResources().getColor(R.color.Whitecl));
                {

                    final EditText txtreceived = viewLine.findViewById(R.id.lblreceived);
                    final EditText txtplacement = viewLine.findViewById(R.id.lblplacement);
                    final EditText txtcompname = viewLine.findViewById(R.id.txtcompname);
                    final EditText txtbal = viewLine.findViewById(R.id.lblbal);

                    txtcompname.setText("COMPANY NAME");
                    txtcompname.setEnabled(false);
                    txtcompname.setTextColor(Color.WHITE);
                    txtcompname.setBackgroundColor(Color.TRANSPARENT); // parent color
                    txtcompname.setTypeface(txtcompname.getTypeface(), Typeface.BOLD);

                    txtreceived.setText("RECEIVED STOCK");
                    txtreceived.setEnabled(false);
                    txtreceived.setSingleLine(false);
                    txtreceived.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    txtreceived.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    txtreceived.setMaxLines(10);
                    txtreceived.setTextColor(Color.WHITE);
                    txtreceived.setBackgroundColor(Color.TRANSPARENT); // parent color
                    txtreceived.setTypeface(txtreceived.getTypeface(), Typeface.BOLD);

                    txtplacement.setText("PLACEMENT");
                    txtplacement.setEnabled(false);
                    txtplacement.setSingleLine(false);
                    txtplacement.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    txtplacement.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    txtplacement.setMaxLines(10);
                    txtplacement.setTextColor(Color.WHITE);
                    txtplacement.setBackgroundColor(Color.TRANSPARENT); // parent color
                    txtplacement.setTypeface(txtplacement.getTypeface(), Typeface.BOLD);


                    txtbal.setText("BALANCE STOCK");
                    txtbal.setEnabled(false);
                    txtbal.setSingleLine(false);
                    txtbal.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    txtbal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    txtbal.setMaxLines(10);
                    txtbal.setTextColor(Color.WHITE);
                    txtbal.setBackgroundColor(Color.TRANSPARENT); // parent color
                    txtbal.setTypeface(txtbal.getTypeface(), Typeface.BOLD);


                    // Replaces the white background set at inflation with the header color.
                    viewLine.setBackgroundColor(getResources().getColor(R.color.heback));

                    my_linear_layout1.addView(viewLine);
                }

                // Exactly four input rows are added as children 1 to 4; the fourth has the OTHERS
                // hint.
                for (int i = 0; i < 4; ++i) {

                    LayoutInflater inflater2 = LayoutInflater.from(this);
                    View viewLine1 = inflater2.inflate(R.layout.distributorcompetitatorpoggridviewshow, null);
                    viewLine1.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    final EditText txtreceived = viewLine1.findViewById(R.id.lblreceived);
                    final EditText txtplacement = viewLine1.findViewById(R.id.lblplacement);
                    final EditText txtcompname = viewLine1.findViewById(R.id.txtcompname);
                    final EditText txtbal = viewLine1.findViewById(R.id.lblbal);
                    if (i == 3) {
                        txtcompname.setHint(" OTHERS");
                    }
                    // Any crop name containing COTTON, such as "BT COTTON", gets PKT hints; every
                    // other crop gets KG.
                    if (cropname.toUpperCase().contains("COTTON")) {
                        txtbal.setHint("PKT");
                        txtplacement.setHint("PKT");
                        txtreceived.setHint("PKT");
                    } else {
                        txtbal.setHint("KG");
                        txtplacement.setHint("KG");
                        txtreceived.setHint("KG");
                    }
                    // Keeps placement = received − balance; for example received 100 with balance
                    // 30 gives placement 70, and typing received with an empty balance sets
                    // balance 0 and placement equal to received.
                    txtreceived.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {
                                        if (txtbal.getText().length() == 0) {
                                            txtbal.setText("0");
                                            txtplacement.setText(txtreceived.getText());
                                        }
                                        if (txtreceived.getText().length() != 0) {
                                            // If balance exceeds received, as when typing "5" on
                                            // the way to "50" with balance 30, both placement and
                                            // balance drop to 0. Integer.valueOf throws on
                                            // non-integer text or values beyond int range, and the
                                            // catch restores the flag and leaves the other cells
                                            // unchanged.
                                            if (Integer.valueOf(txtbal.getText().toString()) > Integer.valueOf(txtreceived.getText().toString())) {
                                                txtplacement.setText("0");
                                                txtbal.setText("0");
                                            } else {
                                                int a = Integer.valueOf(txtreceived.getText().toString());
                                                int d = Integer.valueOf(txtbal.getText().toString());
                                                int b = a - d;
                                                txtplacement.setText(String.valueOf(b));
                                            }
                                        }
                                    } else {//received change
                                        // Clearing received resets placement and balance to 0.
                                        txtplacement.setText("0");
                                        txtbal.setText("0");
                                    }
                                    listenForChanges = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listenForChanges = true;
                            }
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void afterTextChanged(Editable s) {
                        }
                    });
                    // Keeps balance within received: with received 100, typing balance 150 snaps
                    // balance back to 100 and sets placement 0; otherwise placement = received −
                    // balance. An empty received is first set to 0.
                    txtbal.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {
                                        if (txtreceived.getText().length() == 0) {
                                            txtreceived.setText("0");
                                            txtplacement.setText(txtreceived.getText());
                                        }
                                        if (txtbal.getText().length() != 0) {
                                            if (Integer.valueOf(txtbal.getText().toString()) > Integer.valueOf(txtreceived.getText().toString())) {
                                                txtplacement.setText("0");
                                                txtbal.setText(txtreceived.getText());
                                                // The setText moves the cursor to the start, so it
                                                // is put back at the end for further typing.
                                                txtbal.setSelection(txtbal.getText().length());
                                            } else {
                                                int a = Integer.valueOf(txtreceived.getText().toString());
                                                int d = Integer.valueOf(txtbal.getText().toString());
                                                int b = a - d;
                                                txtplacement.setText(String.valueOf(b));
                                            }
                                        }
                                    } else {// stock change
                                        // Clearing balance makes placement equal to received and
                                        // writes "0" back into balance.
                                        txtplacement.setText(txtreceived.getText());
                                        txtbal.setText("0");
                                        txtbal.setSelection(txtbal.getText().length());
                                    }
                                    listenForChanges = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listenForChanges = true;
                            }
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void afterTextChanged(Editable s) {
                        }
                    });
                    my_linear_layout1.addView(viewLine1);
                }

                // Array entry wx goes into child wx + 1, skipping the header; a fifth entry finds
                // no child, and the null view throws into the catch, which shows the message.
                if (jsonarray.length() > 0) {
                    for (int wx = 0; wx < jsonarray.length(); wx++) {
                        thisChild = my_linear_layout1.getChildAt(wx + 1);
                        final EditText txtreceived = thisChild.findViewById(R.id.lblreceived);
                        final EditText txtplacement = thisChild.findViewById(R.id.lblplacement);
                        final EditText txtcompname = thisChild.findViewById(R.id.txtcompname);
                        final EditText txtbal = thisChild.findViewById(R.id.lblbal);
                        JSONObject json = jsonarray.getJSONObject(wx);
                        // getString throws when a key is missing. Setting the texts fires the
                        // watchers: with received "100" and balance "30", the balance watcher sets
                        // placement to 70 after the stored placementstock is written, so placement
                        // always shows received − balance.
                        txtcompname.setText(json.getString("CompanyName"));
                        txtreceived.setText(json.getString("RecStock"));
                        txtplacement.setText(json.getString("placementstock"));
                        txtbal.setText(json.getString("BalStock"));

                    }
                }
            } catch (Exception ex) {
                msclass.showMessage(ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Fills the crop spinner with distinct upper-cased crop names and their codes from
     * mdo_pogsapdata, behind a SELECT CROP placeholder.
     */
    private void BindCROPMaster() {

        try {
            // Spinner Drop down elements
            spCropType.setAdapter(null);
            List<GeneralMaster> labels = new ArrayList<GeneralMaster>();
            SQLiteDatabase db = mDatabase.getReadableDatabase();

            String selectQuery = "SELECT distinct upper(Crop_Name) as CropName,Crop_Code  FROM mdo_pogsapdata ";

            Cursor cursor = db.rawQuery(selectQuery, null);
            labels.add(new GeneralMaster("SELECT CROP", "SELECT CROP"));

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // Column 1 is Crop_Code and column 0 the upper-cased name; distinct applies to
                    // the pair, so one name with two codes gives two entries.
                    labels.add(new GeneralMaster(cursor.getString(1), cursor.getString(0)));
                } while (cursor.moveToNext());
            }

            // closing cursor
            cursor.close();

            // Creating adapter for spinner

            ArrayAdapter<GeneralMaster> dataAdapter = new ArrayAdapter<GeneralMaster>(this,
                    android.R.layout.simple_spinner_dropdown_item, labels);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spCropType.setAdapter(dataAdapter);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * This runs on the background thread. It first counts unsynced rows in nine tables and
     * uploads only if that total is above zero. It returns an empty string when there is nothing
     * to send or the upload fails.
     */
    public String MDO_POGData() {
        byte[] data = null;
        SQLiteDatabase db;
        int TotalCount = 0;
        Cursor c;
        String result="";
        db = mDatabase.getReadableDatabase();
        // Each table's rows with Status '0' are only counted here; the sum decides whether an
        // upload happens at all.
        c = db.rawQuery("select * from RetailerPOGTable " +
                " where  Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from RetailerNextBtPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from RetailerCompetitatorPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from DistributorPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from DistributorNextBtPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from DistributorCompetitatorPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        c = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerNextBtPOGTable where Status='0'", null);
        TotalCount = TotalCount + c.getCount();
        c.close();

        // For example 3 pending rows in one table and none elsewhere give a total of 3, and the
        // upload then carries all nine keys, with empty arrays for the idle tables.
        if (TotalCount > 0) {
            try {

                JSONObject jobjUpd = new JSONObject();
                try {
                    String cmnd = "select * from RetailerPOGTable where Status='0'";
                    JSONArray js = mDatabase.getResults(cmnd);
                    // Keys map as Table1–3 retailer, Table4–6 distributor and Table7–9
                    // distributor-as-retailer tables, with Table8 the NextBt table and Table9 the
                    // competitor table in the last group.
                    jobjUpd.put("Table1", js);
                    cmnd = "select * from RetailerNextBtPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table2", js);
                    cmnd = "select * from RetailerCompetitatorPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table3", js);

                    cmnd = "select * from DistributorPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table4", js);
                    cmnd = "select * from DistributorNextBtPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table5", js);
                    cmnd = "select * from DistributorCompetitatorPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table6", js);

                    cmnd = "select * from DistributorAsRetailerPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table7", js);
                    cmnd = "select * from DistributorAsRetailerNextBtPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table8", js);
                    cmnd = "select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'";
                    js = mDatabase.getResults(cmnd);
                    jobjUpd.put("Table9", js);


                } catch (Exception ex) {
                    // A failing query stops filling, so the later keys are missing, but the partly
                    // filled object is still uploaded.
                    ex.printStackTrace();
                }
                try {
                    // If the UTF-8 conversion fails, data stays null when it reaches syncPOGdata.
                    data = jobjUpd.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Stored before the post so the caller can learn exactly which rows were sent;
                // SyncPOGData_Async reads it right after this method returns.
                uploadedPOG = jobjUpd;
                // fdate, tdate, spc and mname are passed empty; syncPOGdata builds the request
                // from the tag, data, TBMCode and urlpath.
                result=syncPOGdata("MDO_POGData", data, "", "", "", "", cx.MDOurlpath);

            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Runs MDO_POGData off the main thread and, on a "True" reply, passes the uploaded rows to
     * markPOGSent and resets the screen.
     */
    class SyncPOGData_Async extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        String returnvalue, classname, tag;
        JSONObject sent;

        public SyncPOGData_Async(String tag, String classname) {
            this.tag = tag;
            this.classname = classname;
        }

        @Override
        protected void onPreExecute() {
            // The dialog can be dismissed by tapping outside or back; no cancel listener is set,
            // so the upload carries on.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Data Uploading ...");
            progressDialog.setMessage("Please wait.");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            returnvalue = MDO_POGData();
            // Copied on the background thread straight after the upload. When nothing was pending
            // it may hold rows from an earlier run, but the result is then "" and the copy is not
            // used.
            sent = uploadedPOG;
            return returnvalue;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // An empty result, meaning nothing pending or a failed post, only dismisses the
                // dialog with no message.
                if (result.contains("True")) {
                    // Only the rows that went in the upload are marked 1; any written between the
                    // upload read and this point stay pending.
                    mDatabase.markPOGSent(sent);

                    Toast.makeText(context, "Distributor POG data updated successfully.", Toast.LENGTH_SHORT).show();
                    check = 0;
                    // Resetting check first makes the selection that setSelection(0) fires load
                    // nothing.
                    spCropType.setSelection(0);
                    // The grid is emptied, so the user must pick a crop again to see data.
                    my_linear_layout1.removeAllViews();

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * synchronized on the activity, so two calls cannot post at once. It Base64-encodes the
     * payload, posts it as a form with the tag and TBMCode, and returns the reply body.
     */
    public synchronized String syncPOGdata(String tag, byte[] _data, String fdate, String tdate, String spc, String mname, String urlpath) {
        // Base64.DEFAULT inserts line breaks into long output; the form encoding then escapes them
        // along with the other characters.
        String encodedString = Base64.encodeToString(_data, Base64.DEFAULT);
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        HttpPost httpPost = null;
        StringBuilder builder = new StringBuilder();
        String path = "";

        List<NameValuePair> params = new ArrayList<NameValuePair>(2);

        params.add(new BasicNameValuePair("Type", tag));
        params.add(new BasicNameValuePair("encodedData", encodedString));
        // TBMCode is the value taken from the intent extras in onCreate.
        params.add(new BasicNameValuePair("TBMCode", TBMCode));


        // Only the fixed appName parameter goes in the URL; all data travels in the form body.
        path = urlpath + "?appName=" + "Myactivity";
        Log.d("mahi", "doInBackground: " + path);
        // The logged params include the full encoded payload.
        Log.d("mahi", "doInBackground:params::: " + params);

        httpPost = new HttpPost(path);
        httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            httpResponse = httpClient.execute(httpPost);


            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream is = httpResponse.getEntity().getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));

                String line = null;
                while ((line = in.readLine()) != null) {

                    // Reply lines are joined without separators, so a multi-line body arrives as
                    // one line.
                    builder.append(line);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" for a non-200 status or any exception; MDO_POGData passes that on, so the
        // caller finds no "True" and marks nothing.
        return builder.toString();
    }
}
