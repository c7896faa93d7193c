/*
 * Records a retailer's per-product stock (POG) for one crop, then uploads every pending stock row
 * kept on the device. The screen starts with retailer and location details from the intent extras
 * and fills a crop spinner from the local mdo_pogsapdata table. When the user picks a crop,
 * UpdatedPOG posts to the server, and updatePOG turns the response's Table1 into a header row plus
 * one editable row per product. Text watchers keep net and balance stock in step, and they share
 * the single listenForChanges flag so their own writes do not set off recursive recalculation.
 * Save writes the rows to RetailerPOGTable and starts SyncPOGData_Async, which sends all nine
 * pending tables and marks the sent rows done on success; each product's follow-up dialog
 * (addproduct) stores status, quantity, date and distributors in RetailerNextBtPOGTable.
 */
package galroren.privivan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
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
import java.util.regex.Pattern;

import galroren.privivan.app.CommonExecution;
import galroren.privivan.app.Config;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SearchableSpinner;
import galroren.privivan.helper.SqliteDatabase;

import org.apache.http.HttpEntity;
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

/**
 * Needs intent extras for the retailer and location; the crop spinner, the product list and the
 * shared flags below tie the network, UI and database steps together.
 */
public class retailerpogupdateDetail extends AppCompatActivity {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Holds GeneralMaster items built by BindCROPMaster, with a SELECT CROP placeholder at index 0
     * followed by one entry per distinct crop code and upper-cased crop name.
     */
    public SearchableSpinner spCropType;
    Button btnsave;
    /**
     * Filled once in onCreate from the intent extras and copied into every row that
     * UpdateRetailerPOG inserts; RetailerMobileno also keys the local deletes and lookups.
     */
    String RetailerName, RetailerType, RetailerMobileno, state, dist, taluka, mktplace;
    /**
     * croptype is the trimmed text of the crop last chosen in the spinner; it picks pkt or kg
     * hints in updatePOG and addproduct.
     */
    String croptype, usercode;
    /**
     * Child 0 is always the header row that updatePOG adds first, and children 1 onward are
     * product rows, which is why UpdateRetailerPOG starts counting at index 1.
     */
    LinearLayout my_linear_layout1;
    EditText txtpridate;
    ProgressDialog pd;
    public CommonExecution cx;
    /**
     * Today's date as dd/MM/yyyy, shown at start and restored by updatePOG when the server gives
     * no stock date.
     */
    String strdate;
    public Messageclass msclass;
    /**
     * One calendar shared by every date picker on the screen, so each picker opens on the date
     * chosen last.
     */
    Calendar dateSelected = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    private SqliteDatabase mDatabase;
    SharedPreferences locdata;
    SharedPreferences.Editor locedit;
    Context context;
    /**
     * Set from the spinner selection and again in UpdateRetailerPOG; it is the CropCode used to
     * replace stored rows and the crop sent to the server.
     */
    String Crop_Code;
    // The rows that the latest upload sent, Table1..Table9.
    JSONObject uploadedPOG;
    TextView txtDescription;
    /**
     * A single flag shared by all watchers of all product rows: a watcher clears it before writing
     * to sibling fields, so their watchers return at once, and sets it back on every path, the
     * catch blocks included.
     */
    private boolean listenForChanges = true;
    /**
     * Counts crop-selection events so that only the second and later ones send a server request;
     * see the trace in onItemSelected.
     */
    int check = 0;
    Config config;

    // Quotes a value as an SQL string literal.
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailerpogupdate_detail);
        getSupportActionBar().hide();
        // Locale.US keeps the digits ASCII, so dates written by this formatter match the
        // dd/MM/yyyy pattern checked on save.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        mDatabase = SqliteDatabase.getInstance(this);
        msclass = new Messageclass(this);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        config = new Config(this);
        spCropType = (SearchableSpinner) findViewById(R.id.spCropType);
        btnsave = (Button) findViewById(R.id.btnsave);
        my_linear_layout1 = (LinearLayout) findViewById(R.id.my_linear_layout1);
        context = this;
        // Null when no UserID is stored; it then goes into the request URL as the text "null".
        usercode = pref.getString("UserID", null);
        cx = new CommonExecution(this);
        txtpridate = (EditText) findViewById(R.id.txtpridate);
        txtpridate.setEnabled(false);
        txtDescription = (TextView) findViewById(R.id.txtDescription);

        // Today's date is shown at once; updatePOG may later replace it with a stockDate from the
        // server.
        java.util.Date date = new Date();
        strdate = dateFormatter.format(date);
        txtpridate.setText(strdate);

        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity expects an intent carrying these extras; a missing key leaves its field
        // null, and that null flows into the inserted rows and the request.
        Bundle bundle = getIntent().getExtras();
        state = bundle.getString("state");
        dist = bundle.getString("dist");
        taluka = bundle.getString("taluka");
        mktplace = bundle.getString("mktplace");
        RetailerMobileno = bundle.getString("RetailerMobileno");
        RetailerType = bundle.getString("RetailerType");
        RetailerName = bundle.getString("RetailerName");
        // The HTML note tells the user the units, pkt for cotton and kg for every other crop, the
        // same rule updatePOG and addproduct use for their hints.
        final StringBuilder message = new StringBuilder();
        message.append("<p> <b> NOTE-Cummulative stock details to be recorded<br/>");
        message.append(
                "Stock Details for cotton should be recorded in ")
                .append("<font color='#EE0000'>(pkt)</font>").append("<br/> \n");
        message.append(
                "Stock Details for other crop should be recorded in ")
                .append("<font color='#EE0000'>(kg)</font>");
        message.append("<br/> \n\n</p>");

        // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtDescription.setText(Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtDescription.setText(Html.fromHtml(message.toString()));
        }

        // The adapter is bound before the listener is set; the spinner's first selection event,
        // sent when the adapter's initial item is laid out, is the one the check counter skips.
        BindCROPMaster();
        spCropType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GeneralMaster orgmodel = (GeneralMaster) parent.getSelectedItem();
                try {
                    // trim is applied to both the description and the code; if the item or its
                    // fields are null, the toast shows the exception and the method carries on
                    // with the old values.
                    croptype = orgmodel.Desc().trim();
                     Crop_Code =  orgmodel.Code().trim();

                } catch (
                        Exception e) {
                    Toast.makeText(retailerpogupdateDetail.this, e.toString(), Toast.LENGTH_LONG).show();
                }

                // Trace: the initial event makes check 1 and is skipped; the user's first pick
                // makes it 2 and sends a request. After a successful upload check is reset to 0
                // and the spinner moved back to 0, so that move is skipped again and the next pick
                // sends.
                check++;
                if (check > 1) {
                    byte[] byteArry = null;
                    String cropname = "";
                    // cropcode starts as the raw code, so if encoding throws before it is
                    // reassigned, the raw value is sent.
                    String cropcode = Crop_Code;
                    try {
                        // The body is just a dash; UpdatedPOG Base64-encodes it into the
                        // encodedData form field, while the crop and user travel in the URL.
                        byteArry = "-".getBytes("UTF-8");
                        cropcode = URLEncoder.encode(Crop_Code, "UTF-8");
                        // Encoded here because UpdatedPOG appends them to the URL without encoding;
                        // on failure an empty name is sent.
                        cropname = URLEncoder.encode(croptype, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        cropname = "";
                    }
                    // With no connection nothing is sent and the product list keeps the rows of
                    // the last crop.
                    if(config.NetworkConnection()) {
                        // RetailerMobileno goes out as distcode.
                        new UpdatedPOG("2", byteArry, usercode, cropcode,cropname, RetailerMobileno).execute();
                    }else {
                        msclass.showMessage("Please check internet connection");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(retailerpogupdateDetail.this, "gngvnv", Toast.LENGTH_LONG).show();
            }
        });

        txtpridate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDateTimeField(v);
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The placeholder added by BindCROPMaster has SELECT CROP as both code and
                    // text, so this compares it by its string form.
                    if (spCropType.getSelectedItem().toString().equals("SELECT CROP")) {
                        msclass.showMessage("Please select crop");
                        return;
                    }
                    // The pattern checks only shape and ranges: day 01 to 31, month 01 to 12 and a
                    // four-digit year, so 05/11/2024 passes while 5/11/2024 and 32/01/2024 do not.
                    Pattern pattern = Pattern.compile("^(3[01]|[12][0-9]|0[1-9])/(1[0-2]|0[1-9])/[0-9]{4}$");
                    if (txtpridate.getText().length() == 0) {
                        msclass.showMessage("Please enter POG Date ");
                        return;
                    } else if (txtpridate.getText().length() > 0) {
                        if (!pattern.matcher(txtpridate.getText().toString()).matches()) {
                            msclass.showMessage("Please enter POG DD/MM/YYYY format date.. ");
                            return;
                        }
                    }

                    // Reached only with a real crop and a well-formed date; the date itself is not
                    // passed on, since each inserted row is stamped with today's date.
                    UpdateRetailerPOG();

                } catch (Exception e) {
                    e.printStackTrace();
                    msclass.showMessage(e.toString());
                }
            }
        });

    }

    /**
     * Used for both the POG date field and the dialog's date field; it writes the chosen date into
     * whichever EditText was clicked.
     */
    private void setDateTimeField(View txt) {
        final EditText txt_tmp = (EditText) txt;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Hour and minute are zeroed, but only the date part is formatted, so the field
                // shows dd/MM/yyyy.
                dateSelected.set(year, monthOfYear, dayOfMonth, 0, 0);
                txt_tmp.setText(dateFormatter.format(dateSelected.getTime()));
            }

        }, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH),
                dateSelected.get(Calendar.DAY_OF_MONTH));
        // The minimum is now minus one second, so today is the earliest day offered and past days
        // cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // Cancelling empties the field, so a cancelled POG date makes the save step ask
                // for a date and a cancelled dialog date makes its save ask again.
                txt_tmp.setText("");
            }
        });
        datePickerDialog.show();

    }

    /**
     * Walks the product rows and keeps those with received stock above zero and a net stock value.
     * It replaces this retailer's stored rows for the crop, then uploads everything pending if at
     * least one row went in.
     */
    public void UpdateRetailerPOG() {
        try {
            // cropname is the spinner item's text, while Crop_Code is read from the same item so
            // both match the current selection.
            String cropname = spCropType.getSelectedItem().toString().trim();
             Crop_Code = ((GeneralMaster) spCropType.getSelectedItem()).Code();
            // k counts rows actually inserted; it gates the delete to the first kept row and
            // decides whether an upload starts.
            int k = 0;
            // Index 0 is the header row, whose received field holds caption text, so starting at 1
            // skips it.
            for (int i = 1; i < my_linear_layout1.getChildCount(); i++) {
                View view = my_linear_layout1.getChildAt(i);

                EditText lblreceived = (EditText) view.findViewById(R.id.lblreceived);
                EditText lblshipt = (EditText) view.findViewById(R.id.lblshipt);
                EditText lblsoldtofarmer = (EditText) view.findViewById(R.id.lblsoldtofarmer);
                EditText lblnetstock = (EditText) view.findViewById(R.id.lblnetstock);
                TextView txtprdname = (TextView) view.findViewById(R.id.txtprdname);
                EditText lblbal = (EditText) view.findViewById(R.id.lblbal);
                TextView txtprdcode = (TextView) view.findViewById(R.id.txtprdcode);
                // Every row gets today's date as its creation date, not the date in txtpridate.
                SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
                String CrDate = sd.format(new Date());

                // Empty or zero received rows are skipped: "12" is kept, "0" and "" are not.
                // Non-numeric text makes Integer.valueOf throw, and the outer catch shows the
                // exception with nothing uploaded.
                if (lblreceived.getText().length() > 0 && Integer.valueOf(lblreceived.getText().toString()) > 0) {
                    if (lblnetstock.getText().length() != 0) {
                        // Old rows for this retailer and crop are deleted before the first new
                        // one goes in, so each save leaves one set per retailer and crop, not
                        // duplicates, and a save with nothing to store keeps them.
                        if (k == 0 && mDatabase.getrowcount("select * from RetailerPOGTable where RetailerMobileno=" + sqlQuote(RetailerMobileno) + " and CropCode =" + sqlQuote(Crop_Code)) > 0) {
                            mDatabase.deleterecord("delete from RetailerPOGTable where RetailerMobileno=" + sqlQuote(RetailerMobileno) + " and CropCode =" + sqlQuote(Crop_Code));
                        }

                        // A false return leaves k unchanged, so if every insert fails after the
                        // delete, the stored rows are gone and the user is asked for a quantity.
                        boolean inserted = mDatabase.InsertRetailerPOGData(pref.getString("UserID", null), state,
                                dist, taluka, mktplace, RetailerName, RetailerMobileno,
                                cropname.trim(),
                                txtprdname.getText().toString().trim(),
                                Crop_Code,
                                txtprdcode.getText().toString(),
                                lblreceived.getText().toString(),
                                lblshipt.getText().toString(),
                                lblnetstock.getText().toString(),
                                lblsoldtofarmer.getText().toString(),
                                lblbal.getText().toString(),
                                CrDate);
                        if (inserted) {
                            k++;
                        }
                    }
                }
            }
            // The upload sends every pending row in all nine tables, not only this retailer's.
            if (k > 0) {
                // The two strings are only stored in the task's fields; what is sent is built by
                // MDO_POGData.
                new SyncPOGData_Async("MDO_RetailerPOGData", "DistributorAsRetailer3").execute();
            } else {
                msclass.showMessage("Please enter atleast one product received quantity.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            msclass.showMessage(e.toString());
        }
    }

    /**
     * Asks the server for the stock already recorded for one crop and hands a successful reply to
     * updatePOG; it shares the activity's pd dialog field.
     */
    public class UpdatedPOG extends AsyncTask<String, String, String> {
        private String returnstring, action;
        byte[] objAsBytes;
        private String Comments, cmbDistributor, DLV_plant, customregroup, customer, Crop_Code, cropname, name;
        private String usercode, DistrCode;

        /**
         * Arguments are used as given: the crop values must already be URL-encoded by the caller,
         * and distrCode goes out as the distcode parameter.
         */
        public UpdatedPOG(String actionName, byte[] data, String user, String cropCode, String cropName, String distrCode) {
            objAsBytes = data;
            usercode = user;
            Crop_Code = cropCode;
            cropname = cropName;
            action = actionName;
            DistrCode = distrCode;
        }

        @Override
        protected void onPreExecute() {
            // pd is an activity field, so a second request started before this one ends replaces
            // the reference to this dialog.
            pd = new ProgressDialog(context);
            pd.setTitle("Wait ...");
            pd.setMessage("Please wait.");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            // The bytes go out Base64-encoded in the encodedData form field, next to the Type and
            // RetailerType fields.
            String data = Base64.encodeToString(objAsBytes, Base64.DEFAULT);
            HttpClient client = new DefaultHttpClient();
            StringBuilder sb = new StringBuilder();
            List<NameValuePair> ap = new ArrayList<>(2);
            ap.add(new BasicNameValuePair("Type", "UpdatedPOG"));
            ap.add(new BasicNameValuePair("encodedData", data));
            ap.add(new BasicNameValuePair("RetailerType", RetailerType));
            // action, usercode and distcode are appended as they are; only the crop values arrive
            // here encoded.
            String catUrl = cx.MDOurlpath + "?action=" + action + "&usercode=" + usercode + "&Crop_Code=" + Crop_Code + "&cropname=" + cropname + "&distcode=" + DistrCode;
            Log.i("URL POG", catUrl);

            Log.i("URL Param POG", catUrl);
            HttpPost httpPost = new HttpPost(catUrl);
            httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");

            // Execute HTTP Post Request
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(ap));
                HttpResponse response = client.execute(httpPost);
                // Only a 200 reply is read; any other status, or an exception, leaves sb empty and
                // an empty string is returned.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // A newline is appended after each line, so a JSON body spread over lines
                        // is joined back intact.
                        sb.append(line).append("\n");

                    }

                    returnstring = sb.toString();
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
            // The returned value is always the body collected in sb, an empty string when nothing
            // was read.
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                // Any reply containing True anywhere counts as success and must then parse as JSON
                // with Table1; an empty reply fails the test and shows an empty message.
                if (result.contains("True")) {
                    // The activity's croptype field, the current spinner text, picks the unit
                    // hints, not the encoded crop name sent in the URL.
                    updatePOG(Crop_Code, croptype, result);
                } else {
                    msclass.showMessage(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    if (msclass != null) {
                        msclass.showMessage(ex.getMessage().toString());
                    }
                } catch (WindowManager.BadTokenException ea) {

                }
                pd.dismiss();

            }
        }
    }

    /**
     * Rebuilds the product list from the server reply: a header row of captions, then one row per
     * Table1 entry with the watchers that keep the stock arithmetic consistent.
     */
    public void updatePOG(String Crop_Code, String cropname, String result2) {
        try {
            // Clearing first drops the previous crop's rows; if Table1 is missing, getJSONArray
            // throws before the header is added and the list stays empty.
            my_linear_layout1.removeAllViews();
            try {
                JSONObject obj = new JSONObject(result2);
                JSONArray jArray = obj.getJSONArray("Table1");
                View view = null;
                // The header reuses the product-row layout with captions in the input fields, so
                // its columns line up with the rows below.
                view = LayoutInflater.from(this).inflate(R.layout.showupdatepog, null);
                view.setBackgroundColor(getResources().getColor(R.color.lightgray));
                EditText lblreceived = (EditText) view.findViewById(R.id.lblreceived);
                EditText lblshipt = (EditText) view.findViewById(R.id.lblshipt);
                EditText lblsoldtofarmer = (EditText) view.findViewById(R.id.lblsoldtofarmer);
                EditText lblnetstock = (EditText) view.findViewById(R.id.lblnetstock);
                TextView txtprdname = (TextView) view.findViewById(R.id.txtprdname);
                EditText lblbal = (EditText) view.findViewById(R.id.lblbal);
                Button btnnext = (Button) view.findViewById(R.id.btnnext);
                // INVISIBLE, unlike GONE, keeps the button's space, so the header keeps the same
                // column widths as the product rows.
                btnnext.setVisibility(View.INVISIBLE);
                txtprdname.setText("PRODUCT NAME");
                txtprdname.setEnabled(false);
                txtprdname.setTextColor(Color.WHITE);
                txtprdname.setTextSize(10);
                txtprdname.setTypeface(txtprdname.getTypeface(), Typeface.BOLD);
                // Every caption fits the 30-character limit; the longest, STOCK SHIFTED/SOLD TO
                // OTHER, is 27 characters.
                int maxLength = 30;
                lblreceived.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)});
                lblreceived.setText("RECEIVED STOCK TILL DATE");
                lblreceived.setEnabled(false);
                lblreceived.setSingleLine(false);
                lblreceived.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                lblreceived.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                lblreceived.setMaxLines(10);
                lblreceived.setTextColor(Color.WHITE);
                lblreceived.setBackgroundColor(Color.TRANSPARENT);
                lblreceived.setTypeface(lblreceived.getTypeface(), Typeface.BOLD);


                lblshipt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)});
                lblshipt.setText("STOCK SHIFTED/SOLD TO OTHER");
                lblshipt.setEnabled(false);
                lblshipt.setSingleLine(false);
                lblshipt.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                lblshipt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                lblshipt.setMaxLines(10);
                lblshipt.setTextColor(Color.WHITE);
                lblshipt.setBackgroundColor(Color.TRANSPARENT);
                lblshipt.setTypeface(lblshipt.getTypeface(), Typeface.BOLD);

                lblnetstock.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)});
                lblnetstock.setText("NET RECEIVED STOCK");
                lblnetstock.setEnabled(false);
                lblnetstock.setSingleLine(false);
                lblnetstock.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                lblnetstock.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                lblnetstock.setMaxLines(10);
                lblnetstock.setTextColor(Color.WHITE);
                lblnetstock.setBackgroundColor(Color.TRANSPARENT);
                lblnetstock.setTypeface(lblnetstock.getTypeface(), Typeface.BOLD);


                lblsoldtofarmer.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)});
                lblsoldtofarmer.setText("STOCK SOLD TO FARMERS");
                lblsoldtofarmer.setEnabled(false);
                lblsoldtofarmer.setSingleLine(false);
                lblsoldtofarmer.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                lblsoldtofarmer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                lblsoldtofarmer.setMaxLines(10);
                lblsoldtofarmer.setTextColor(Color.WHITE);
                lblsoldtofarmer.setBackgroundColor(Color.TRANSPARENT);
                lblsoldtofarmer.setTypeface(lblsoldtofarmer.getTypeface(), Typeface.BOLD);


                lblbal.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)});
                lblbal.setText("BALANCE \n STOCK");
                lblbal.setEnabled(false);
                lblbal.setSingleLine(false);
                lblbal.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                lblbal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                lblbal.setMaxLines(10);
                lblbal.setTextColor(Color.WHITE);
                lblbal.setBackgroundColor(Color.TRANSPARENT);
                lblbal.setTypeface(lblbal.getTypeface(), Typeface.BOLD);
                // This colour replaces the lightgray set at inflation, so only product rows keep
                // lightgray.
                view.setBackgroundColor(getResources().getColor(R.color.heback));
                my_linear_layout1.addView(view);

                // One row is built per Table1 entry; each entry must have ProductName, Prod_Code,
                // RecStock, ShiftStock, SoldStock, NetStock, BalStock and stockDate, or getString
                // throws and the later rows are not added.
                for (int i = 0; i < jArray.length(); i++) {
                    view = LayoutInflater.from(this).inflate(R.layout.showupdatepog, null);
                    view.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    lblreceived = (EditText) view.findViewById(R.id.lblreceived);
                    lblshipt = (EditText) view.findViewById(R.id.lblshipt);
                    lblsoldtofarmer = (EditText) view.findViewById(R.id.lblsoldtofarmer);
                    lblnetstock = (EditText) view.findViewById(R.id.lblnetstock);
                    txtprdname = (TextView) view.findViewById(R.id.txtprdname);
                    lblbal = (EditText) view.findViewById(R.id.lblbal);
                    TextView txtprdcode = (TextView) view.findViewById(R.id.txtprdcode);
                    btnnext = (Button) view.findViewById(R.id.btnnext);
                    // Net and balance are derived by the watchers and cannot be typed into.
                    lblnetstock.setEnabled(false);
                    lblbal.setEnabled(false);
                    // Final copies let each row's listeners capture that row's own fields.
                    final TextView lblreceivedfinal = lblreceived;
                    final EditText lblshiptfinal = lblshipt;
                    final EditText lblnetstockfinal = lblnetstock;
                    final EditText lblsoldtofarmerfinal = lblsoldtofarmer;
                    final EditText lblbalfinal = lblbal;
                    final TextView txtprdnamefinal = txtprdname;
                    final TextView txtprdcodefinal = txtprdcode;
                    // Trace: received 100, shifted 20, sold 30 gives net 80 and balance 50. If
                    // shifted exceeds received, for example 120 against 100, all four fields
                    // become 0; clearing received clears shifted and sold and zeroes net and
                    // balance.
                    lblreceivedfinal.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {
                                        // An empty shifted field is filled with 0, and sold with
                                        // it, so the parses below have numbers to read.
                                        if (lblshiptfinal.getText().length() == 0) {
                                            lblshiptfinal.setText("0");
                                            lblsoldtofarmerfinal.setText("0");
                                        }
                                        if (lblreceivedfinal.getText().length() != 0) {
                                            // If sold is empty while shifted is not, the parse in
                                            // the else branch throws, the catch resets the flag
                                            // and the row keeps its earlier net and balance.
                                            if (Integer.valueOf(lblshiptfinal.getText().toString()) > Integer.valueOf(lblreceivedfinal.getText().toString())) {
                                                lblshiptfinal.setText("0");
                                                lblnetstockfinal.setText("0");
                                                lblsoldtofarmerfinal.setText("0");
                                                lblbalfinal.setText("0");
                                            } else {
                                                int totalret = Integer.valueOf(lblreceivedfinal.getText().toString()) - Integer.valueOf(lblshiptfinal.getText().toString());
                                                lblnetstockfinal.setText(String.valueOf(totalret));
                                                int totalbal = Integer.valueOf(lblnetstockfinal.getText().toString()) - Integer.valueOf(lblsoldtofarmerfinal.getText().toString());
                                                lblbalfinal.setText(String.valueOf(totalbal));
                                            }
                                        }
                                    } else {
                                        lblshiptfinal.setText("");
                                        lblnetstockfinal.setText("0");
                                        lblsoldtofarmerfinal.setText("");
                                        lblbalfinal.setText("0");
                                    }
                                    listenForChanges = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listenForChanges = true;
                            }

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Trace: received 100 and shifted 30 give net 70 and balance 70 minus sold;
                    // shifted 120 against 100 shows a message and clears the row's shifted and
                    // sold values.
                    lblshiptfinal.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {

                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {
                                        if (lblshiptfinal.getText().length() != 0) {
                                            // s is the new shifted text; an empty received field
                                            // makes this parse throw and the catch only resets the
                                            // flag.
                                            int shifted = Integer.parseInt(String.valueOf(s));
                                            int received = Integer.parseInt(String.valueOf(lblreceivedfinal.getText()));
                                            if (shifted > received) {
                                                msclass.showMessage("Shift to other stock should not more than received stock.");

                                                lblshiptfinal.setText("");
                                                lblnetstockfinal.setText("0");
                                                lblsoldtofarmerfinal.setText("");
                                                lblbalfinal.setText("0");
                                            } else {
                                                int totalretss = Integer.valueOf(lblreceivedfinal.getText().toString()) - Integer.valueOf(lblshiptfinal.getText().toString());
                                                lblnetstockfinal.setText(String.valueOf(totalretss));
                                                int totalbalss = Integer.valueOf(lblnetstockfinal.getText().toString()) - Integer.valueOf(lblsoldtofarmerfinal.getText().toString());
                                                lblbalfinal.setText(String.valueOf(totalbalss));
                                            }
                                        }
                                    } else {
                                        lblshiptfinal.setText("");
                                        lblnetstockfinal.setText("0");
                                        lblsoldtofarmerfinal.setText("");
                                        lblbalfinal.setText("0");
                                    }
                                    listenForChanges = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listenForChanges = true;
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    // Trace: net 70 and sold 20 give balance 50; sold 80 against net 70 shows a
                    // message, clears sold and sets balance to 0; clearing sold sets balance to 0,
                    // not to net.
                    lblsoldtofarmerfinal.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                if (listenForChanges) {
                                    listenForChanges = false;
                                    if (s.length() != 0) {
                                        // An empty balance is set to 0 before the parse, though
                                        // the value is then overwritten by the branch below.
                                        if (lblbalfinal.getText().length() == 0) {
                                            lblbalfinal.setText("0");
                                        }
                                        int sold = Integer.parseInt(String.valueOf(s));
                                        int net = Integer.parseInt(String.valueOf(lblnetstockfinal.getText()));
                                        if (sold > net) {
                                            msclass.showMessage("sold to farmer stock should not more than net stock.");
                                            lblsoldtofarmerfinal.setText("");
                                            lblbalfinal.setText("0");
                                        } else {
                                            int balance = net - sold;
                                            lblbalfinal.setText(String.valueOf((balance)));
                                        }
                                    } else {
                                        lblbalfinal.setText("0");
                                    }
                                    listenForChanges = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listenForChanges = true;
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Opens the follow-up dialog for this product with its current balance; an
                    // empty balance is refused with a message.
                    btnnext.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (lblbalfinal.getText().length() == 0) {
                                msclass.showMessage(" please check stock balance");
                            } else {
                                addproduct(croptype, txtprdcodefinal.getText().toString(), txtprdnamefinal.getText().toString(), lblbalfinal.getText().toString());
                            }
                        }
                    });
                    // Values are set after the listeners are attached, so they fire: received
                    // fills shifted and sold with 0, and the shifted and sold watchers then
                    // recompute. NetStock and BalStock are set last, so the server's numbers are
                    // what the row finally shows.
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    txtprdname.setText(jsonObject.getString("ProductName"));
                    txtprdcode.setText(jsonObject.getString("Prod_Code"));
                    lblreceived.setText(jsonObject.getString("RecStock"));
                    lblshipt.setText(jsonObject.getString("ShiftStock"));
                    lblsoldtofarmer.setText(jsonObject.getString("SoldStock"));
                    lblnetstock.setText(jsonObject.getString("NetStock"));
                    lblbal.setText(jsonObject.getString("BalStock"));
                    // A non-empty stockDate replaces the POG date; when several products have one,
                    // the last of them wins.
                    if (jsonObject.getString("stockDate").length() != 0) {
                        txtpridate.setText(jsonObject.getString("stockDate"));
                    }
                    // cotton anywhere in the crop name, in any case, gives pkt hints; any other
                    // crop gives kg, as the note on screen says.
                    if (cropname.toLowerCase().contains("cotton")) {
                        lblreceived.setHint("PKT");
                        lblshipt.setHint("PKT");
                        lblsoldtofarmer.setHint("PKT");
                        lblnetstock.setHint("PKT");
                        lblbal.setHint("PKT");

                    } else {
                        lblreceived.setHint("KG");
                        lblshipt.setHint("KG");
                        lblsoldtofarmer.setHint("KG");
                        lblnetstock.setHint("KG");
                        lblbal.setHint("KG");
                    }
                    my_linear_layout1.addView(view);
                    view = null;
                }
                // Restores today's date if the field was empty, for example after a cancelled date
                // picker.
                if (txtpridate.length() == 0) {
                    txtpridate.setText(strdate);
                }
            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();
            }

        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Shows a dialog for one product's follow-up: it loads any row stored for this retailer and
     * product, pre-fills status, quantity, date and distributors from it, and on save replaces
     * that row with the dialog's values.
     */
    public void addproduct(String croptype, final String prdcode, String prdname, String balance) {
        try {
            JSONObject obj = new JSONObject();
            // Matching is by product code and retailer only, not crop; only the first returned row
            // is used to pre-fill.
            String sql = "SELECT distinct a.ProductName, a.ProductCode,   a.BalStock,actionstatus,Qty,Date, AssociateDistributor FROM RetailerNextBtPOGTable a  where a.ProductCode=" + sqlQuote(prdcode) + " and  RetailerMobileno=" + sqlQuote(RetailerMobileno) + " ";
            obj.put("Table1", mDatabase.getResults(sql));
            final JSONArray jArray = obj.getJSONArray("Table1");
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.onnextbuttonpopup);
            HorizontalScrollView horizontalView = (HorizontalScrollView) dialog.findViewById(R.id.horizontalView);
            final TableLayout table = (TableLayout) dialog.findViewById(R.id.tableLayout);
            // The dialog table's child 0 is the caption row and child 1 the input row; the casts
            // depend on that layout order.
            TableRow rowheader = (TableRow) table.getChildAt(0);
            TableRow rowData = (TableRow) table.getChildAt(1);
            Button btnaddmore = (Button) dialog.findViewById(R.id.btnaddmore);
            final MultiSelectionSpinner spdistr = (MultiSelectionSpinner) rowData.findViewById(R.id.spdistr);
            // The distributor list is bound before any stored selection is applied, so the
            // selection can find the names.
            binddistributor(spdistr);
            final SearchableSpinner spstatus = (SearchableSpinner) rowData.findViewById(R.id.spstatus);
            BindStatusData(spstatus);
            final EditText txtqty = (EditText) rowData.findViewById(R.id.txtqty);
            final EditText txtprdname = (EditText) rowData.findViewById(R.id.txtprdname);
            final EditText txtbalance = (EditText) rowData.findViewById(R.id.txtbalance);
            final EditText txtdate = (EditText) rowData.findViewById(R.id.txtdate);
            TextView lblQty = (TextView) rowheader.findViewById(R.id.lblVillage);
            // Uses the same cotton rule as updatePOG, here for the quantity caption and hint.
            if (croptype.toLowerCase().contains("cotton")) {
                lblQty.setText("QTY(pkts)");
                txtqty.setHint("pkt");
            } else {
                lblQty.setText("QTY(kgs)");
                txtqty.setHint("kg");
            }
            txtbalance.setEnabled(false);
            txtprdname.setEnabled(false);
            txtprdname.setText(prdname);
            txtbalance.setText(balance);
            if (jArray.length() > 0) {
                JSONObject jsonObject = jArray.getJSONObject(0);
                txtdate.setText(jsonObject.getString("Date"));
                txtqty.setText(jsonObject.getString("Qty"));
                // config.getIndex looks up the stored status text in the spinner, whose entries
                // come from BindStatusData.
                spstatus.setSelection(config.getIndex(spstatus, jsonObject.getString("actionstatus")));
                List<String> list = new ArrayList<String>();
                // Stored distributors are comma-separated: "A, B" becomes A and B after trimming,
                // and the spinner is set to those names.
                String[] lst = jsonObject.getString("AssociateDistributor").split(",");
                if (lst.length > 0) {
                    for (int i = 0; i < lst.length; i++) {
                        list.add(lst[i].trim());
                    }
                } else {
                    list.add(jsonObject.getString("AssociateDistributor"));
                }

                spdistr.setSelection(list);
            }
            // The date picker shares dateSelected and the minimum of today with the POG date
            // picker.
            txtdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDateTimeField(view);
                }
            });
            ImageView imgclose = (ImageView) dialog.findViewById(R.id.imgclose);
            imgclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            spdistr.setListener(new MultiSelectionSpinner.MySpinnerListener() {
                @Override
                public void onItemClicked(int pos) {

                }

                @Override
                public void selectedIndices(List<Integer> indices) {

                }

                @Override
                public void selectedStrings(List<String> strings) {

                }
            });
            // Checks run in order: a status is required; SUFFICIENT skips the rest. Any other
            // status needs a quantity no larger than the balance (balance 50, quantity 60 is
            // refused), a date, and a distributor other than the placeholder.
            btnaddmore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        if (spstatus.getSelectedItem().toString().equals("SELECT STATUS")) {
                            msclass.showMessage("Please select stock  status");
                            return;
                        } else if (spstatus.getSelectedItem().toString().equals("SUFFICIENT")) {

                        } else if (txtqty.getText().length() == 0) {
                            msclass.showMessage("Please enter qty");
                            return;
                        } else if (Integer.valueOf(txtqty.getText().toString()) > Integer.valueOf(txtbalance.getText().toString())) {
                            msclass.showMessage("Sales return ,not allow to more than balance qty.");
                            return;
                        } else if (txtdate.getText().length() == 0) {
                            msclass.showMessage("Please  enter date");
                            return;
                        } else if (spdistr.getSelectedStrings().contains("SELECT DISTRIBUTOR")) {
                            msclass.showMessage("Please  enter distributor");
                            return;
                        }
                        // totalcount is at most 1 here, so it only records whether the single
                        // insert succeeded.
                        int totalcount = 0;
                        // The old row is deleted only if one existed when the dialog opened;
                        // jArray is that snapshot.
                        if (jArray.length() > 0) {
                            mDatabase.deleterecord("delete from  RetailerNextBtPOGTable where  RetailerMobileno=" + sqlQuote(RetailerMobileno) + " and ProductCode=" + sqlQuote(prdcode));
                        }
                        // For SUFFICIENT the quantity and date are stored as typed, which may be
                        // empty.
                        if (mDatabase.InsertRetailerNextBtPOGData(pref.getString("UserID", null),
                                RetailerMobileno,
                                txtprdname.getText().toString().trim(),
                                prdcode,
                                txtbalance.getText().toString().trim(),
                                spstatus.getSelectedItem().toString(),
                                txtqty.getText().toString(),
                                txtdate.getText().toString(),
                                spdistr.getSelectedItemsAsString()

                        )) {
                            totalcount++;
                        }
                        if (totalcount > 0) {
                            msclass.showMessage("product detail added successfully.");
                            dialog.dismiss();
                        } else {
                            msclass.showMessage("Please enter product details");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msclass.showMessage(e.toString());
                    }
                }
            });

            // The window attributes are changed after show so the dialog spans the screen width,
            // centred, with its height fitted to content.
            dialog.show();
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Code and text are the same for each real status, so the stored text can be matched back when
     * pre-filling; the placeholder has code 0 and is what addproduct refuses.
     */
    private void BindStatusData(SearchableSpinner spstatus) {
        try {
            spstatus.setAdapter(null);
            List<GeneralMaster> categories = new ArrayList<GeneralMaster>();
            categories.add(new GeneralMaster("0", "SELECT STATUS"));
            categories.add(new GeneralMaster("NEED MORE QTY", "NEED MORE QTY"));
            categories.add(new GeneralMaster("SALES RETURN", "SALES RETURN"));
            categories.add(new GeneralMaster("SUFFICIENT", "SUFFICIENT"));
            ArrayAdapter<GeneralMaster> dataAdapter = new ArrayAdapter<GeneralMaster>(context, android.R.layout.simple_spinner_dropdown_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spstatus.setAdapter(dataAdapter);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Fills the crop spinner from distinct upper-cased crop names and codes in mdo_pogsapdata;
     * each item is built with code first, name second.
     */
    private void BindCROPMaster() {
        try {
            spCropType.setAdapter(null);
            List<GeneralMaster> categories = new ArrayList<GeneralMaster>();
            Cursor cursor = mDatabase.getReadableDatabase().rawQuery("SELECT distinct upper(Crop_Name) as CropName,Crop_Code  FROM mdo_pogsapdata ", null);
            categories.add(new GeneralMaster("SELECT CROP", "SELECT CROP"));
            cursor.moveToFirst();
            // An empty result still leaves the SELECT CROP placeholder, since isAfterLast is true
            // at once.
            while (!cursor.isAfterLast()) {
                categories.add(new GeneralMaster(cursor.getString(1), cursor.getString(0)));
                cursor.moveToNext();
            }
            cursor.close();
            ArrayAdapter<GeneralMaster> dataAdapter = new ArrayAdapter<GeneralMaster>(this, android.R.layout.simple_spinner_dropdown_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCropType.setAdapter(dataAdapter);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fills a multi-select list with SELECT DISTRIBUTOR, then every distinct name of activity
     * Distributor in RetailerMaster in name order, then OTHER.
     */
    public void binddistributor(MultiSelectionSpinner spdistr) {
        try {
            String masterName = "Distributor";
            try {
                JSONObject obj = new JSONObject();
                String sql = "SELECT distinct RetailerName  FROM RetailerMaster where activity='" + masterName + "'  order by  RetailerName ";
                obj.put("Table1", mDatabase.getResults(sql));
                JSONArray jArray = obj.getJSONArray("Table1");
                // Two extra slots hold the placeholder and OTHER: 3 distributors give length 5,
                // laid out as placeholder, the three names, OTHER.
                String[] lst = new String[(jArray.length() + 2)];
                lst[0] = "SELECT DISTRIBUTOR";
                int p = 0;
                for (int i = 0; i < jArray.length(); ) {
                    p++;
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    lst[p] = jsonObject.getString("RetailerName");
                    i++;
                }
                if (lst.length > 0) {
                    lst[jArray.length() + 1] = "OTHER";
                }
                if (lst.length > 0) {
                    spdistr.setItems(lst);
                    spdistr.hasNoneOption(true);
                    // Index 0, the placeholder, starts selected; addproduct refuses to save while
                    // it stays selected.
                    spdistr.setSelection(new int[]{0});
                }
            } catch (Exception e) {
                msclass.showMessage(e.getMessage());
                e.printStackTrace();

            }
        } catch (Exception e) {
            msclass.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on the upload task's background thread: it counts rows with Status '0' in nine local
     * tables, and only if any exist sends them all as Table1 to Table9 of one JSON object. It
     * returns the server reply, or an empty string when nothing is pending.
     */
    public String MDO_POGData() {
        String result = "";
        int pendingRows = 0;
        Cursor mCursor = mDatabase.getReadableDatabase().rawQuery("select * from RetailerPOGTable  where  Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();
        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from RetailerNextBtPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();
        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from RetailerCompetitatorPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();

        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from DistributorPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();
        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from DistributorNextBtPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();
        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from DistributorCompetitatorPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();

        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();
        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();
        mCursor = mDatabase.getReadableDatabase().rawQuery("select * from DistributorAsRetailerNextBtPOGTable where Status='0'", null);
        pendingRows += mCursor.getCount();
        mCursor.close();

        byte[] byteArray = null;
        // When no row is pending, uploadedPOG keeps its earlier value and the result stays empty.
        if (pendingRows > 0) {
            try {
                org.json.JSONObject obj = new org.json.JSONObject();
                // A query failure here stops filling, so later TableN keys are missing, yet the
                // object is still sent.
                try {
                    obj.put("Table1", mDatabase.getResults("select * from RetailerPOGTable where Status='0'"));
                    obj.put("Table2", mDatabase.getResults("select * from RetailerNextBtPOGTable where Status='0'"));
                    obj.put("Table3", mDatabase.getResults("select * from RetailerCompetitatorPOGTable where Status='0'"));
                    obj.put("Table4", mDatabase.getResults("select * from DistributorPOGTable where Status='0'"));
                    obj.put("Table5", mDatabase.getResults("select * from DistributorNextBtPOGTable where Status='0'"));
                    obj.put("Table6", mDatabase.getResults("select * from DistributorCompetitatorPOGTable where Status='0'"));
                    obj.put("Table7", mDatabase.getResults("select * from DistributorAsRetailerPOGTable where Status='0'"));
                    obj.put("Table8", mDatabase.getResults("select * from DistributorAsRetailerNextBtPOGTable where Status='0'"));
                    obj.put("Table9", mDatabase.getResults("select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    byteArray = obj.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The payload is kept before posting so the task can mark exactly these rows sent.
                uploadedPOG = obj;
                result = syncPOGdata("MDO_RetailerPOGData", byteArray, "", "", "", "", cx.MDOurlpath);

            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Posts a Base64 payload as the encodedData form field and returns the reply body, or an empty
     * string on a non-200 status or exception. synchronized makes concurrent callers on this
     * activity run one at a time.
     */
    public synchronized String syncPOGdata(String callType, byte[] byteArray, String dirName, String OrgLength, String TrgLength, String filename, String urlPath) {
        String encodedData = Base64.encodeToString(byteArray, Base64.DEFAULT);
        HttpClient httpClient = new DefaultHttpClient();
        StringBuilder sb = new StringBuilder();
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("Type", callType));
        params.add(new BasicNameValuePair("encodedData", encodedData));
        params.add(new BasicNameValuePair("RetailerType", RetailerType));
        // Only appName is put in the query; the call type travels in the Type form field.
        String catUrl = urlPath + "?appName=Myactivity";
        Log.d("mahi", "doInBackground: " + catUrl);
        Log.d("mahi", "doInBackground:params::: " + params);
        HttpPost httpPost = new HttpPost(catUrl);
        httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");

        // Execute HTTP Post Request
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, unlike UpdatedPOG, so the result is a
                    // single line.
                    sb.append(line);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Uploads every pending row in the background and, on a reply containing True, marks the sent
     * rows and resets the screen for the next crop.
     */
    class SyncPOGData_Async extends AsyncTask<Void, Void, String> {
        String returnvalue, tag, classname;
        JSONObject sent;
        ProgressDialog progressDialog;

        public SyncPOGData_Async(String t, String classname) {
            tag = t;
            this.classname = classname;
        }

        @Override
        protected void onPreExecute() {
            // The dialog can be dismissed by touch or back, but that does not stop the upload
            // running in the background.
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
            // Read on the same thread right after MDO_POGData sets it, so sent is the payload of
            // this upload.
            sent = uploadedPOG;
            return returnvalue;
        }

        @Override
        protected void onPostExecute(String results) {
            try {

                if (progressDialog != null)
                    progressDialog.dismiss();
                if (results.contains("True")) {
                    // Only the rows that went in the payload are marked sent; rows added after it
                    // was read stay pending.
                    mDatabase.markPOGSent(sent);
                    Toast.makeText(context, "POG Data Uploaded successfully.", Toast.LENGTH_SHORT).show();
                    // check is zeroed before the spinner goes back to the placeholder, so the
                    // selection event this causes is skipped and no request is sent.
                    check = 0;
                    spCropType.setSelection(0);
                    my_linear_layout1.removeAllViews();
                    msclass.showMessage("Retailer POG data updated successfully.");
                } else {
                    // Failures, including the empty string returned when nothing was pending, show
                    // the reply as it is and leave the rows pending.
                    msclass.showMessage(results);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
