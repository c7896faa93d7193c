/*
 * Activity screen that pulls four sets of data from the server into the local SQLite database,
 * each started by its own button. Each handler starts an AsyncTask that posts to the server off
 * the UI thread, then on the UI thread parses the JSON reply, clears the matching local tables and
 * refills them through the shared SqliteDatabase instance. The master-data path has two stages:
 * MDOMasterData fetches the raw text, then AddData runs handleAllResponse in the background and
 * shows its "true/false message" result in a dialog. The inner tasks read state that onCreate sets
 * up (MDOurlpath, SERVER, userCode, InTime, the shared spinner and lblmsg), so onCreate must
 * finish before any task starts.
 */
package galroren.privivan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galroren.privivan.app.CommonExecution;
import galroren.privivan.app.Config;
import galroren.privivan.app.Constants;
import galroren.privivan.app.HttpUtils;
import galroren.privivan.app.WebService;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SqliteDatabase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMasterdataRBM extends AppCompatActivity {
    Context context;
    Config config;
    public Button btnDownload,btnDemoplot,btnhdps,btncoupondata;
    public Messageclass msclass;
    private SqliteDatabase mDatabase;
    public CommonExecution cx;
    public ProgressDialog dialog;
    public WebService wx;
    /**
     * Base URL taken from CommonExecution; only the HDPS task is started with it as its execute
     * argument.
     */
    public String SERVER = "";
    SharedPreferences sp;
    /**
     * userCode is the "UserID" preference, read once at creation. InTime is the creation day
     * formatted as dd-MM-yyyy and is handed to the coupon and HDPS inserts.
     */
    String userCode, InTime;
    /**
     * Endpoint from CommonExecution on which the coupon, plot and master tasks build their request
     * URLs.
     */
    public String MDOurlpath = "";
    /**
     * Each download task's doInBackground stores either the body it read or the exception message
     * here. It returns its own StringBuilder text, not this field.
     */
    String returnstring;
    /**
     * Holds the raw master response between MDOMasterData finishing and AddData starting.
     */
    String MyResult = "";
    TextView lblmsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_masterdata_rbm);
        getSupportActionBar().hide();
        setTitle("Download Master Data RBM");
        btnDownload=findViewById(R.id.btnDownload);
        btncoupondata=findViewById(R.id.btncoupondata);
        btnDemoplot=findViewById(R.id.btnDemoplot);
        btnhdps = findViewById(R.id.btnhdps);
        msclass=new Messageclass(this);
        cx=new CommonExecution(this);
        MDOurlpath= cx.MDOurlpath;
        SERVER = cx.Urlpath;
        wx=new WebService();
        mDatabase=SqliteDatabase.getInstance(this);
        config=new Config(this);
        dialog=new ProgressDialog(this);
        lblmsg=findViewById(R.id.lblmsg);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The "MyPref" store supplies every preference this screen reads: "UserID", "unit" and
        // "Displayname".
        sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // May be null when no user is stored. The coupon task trims this value in its constructor,
        // so a null there throws, and downloadcoupondata catches it and shows the message.
        userCode=sp.getString("UserID",null);

        // InTime is fixed when the screen is created, so a screen left open past midnight keeps
        // passing the earlier day.
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        InTime = format.format(currentDate);
        context=DownloadMasterdataRBM.this;
        // Requires a "unit" preference, because a null here would throw before any listener is
        // attached. When the unit text contains "VCBU", only the master download button stays
        // visible.
        if (sp.getString("unit",null).contains("VCBU")){
            btncoupondata.setVisibility(View.GONE);
            btnDemoplot.setVisibility(View.GONE);
            btnhdps.setVisibility(View.GONE);
        }
        // Each button first puts a progress text in lblmsg and then starts its download. Nothing
        // here disables a button while its task runs.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblmsg.setText("Master data downloading on process 1");
                Downloadmaster();
            }
        });

        btnDemoplot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblmsg.setText("Master data downloading on process 2");
                downloadplotdata();
            }
        });
        btncoupondata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblmsg.setText("Master data downloading on process 3");
                downloadcoupondata();
            }
        });
        btnhdps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblmsg.setText("Master data downloading on process 4");
                downloadHDPSDATA();
            }
        });

        // Closing through the back image goes on to onDestroy, which dismisses the shared spinner.
        ImageView imageView = findViewById(R.id.backbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs on every creation of the activity, including when the system recreates it.
        logDownloadMasterData();
    }
    /**
     * Starts the plot/model download only when config.NetworkConnection() reports a connection.
     * The inner catch reports failures in building or starting the task, and the outer catch
     * reports a failing network check.
     */
    public void downloadplotdata() {
        try {
            if (config.NetworkConnection()) {
                lblmsg.setText("Master data downloading on process ..3");
                try {
                    // This task shows the activity's shared spinner instead of its own dialog. Its
                    // request URL carries only userCode, although action 1 and "result" are stored
                    // too.
                    MDOMyplotDataDownload dd = new MDOMyplotDataDownload(1, userCode, this, "result");
                    dd.execute(MDOurlpath);
                } catch (Exception ex) {
                    msclass.showMessage(ex.getMessage());
                }
            } else {
                msclass.showMessage("Internet network not available.");
            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }

    }
    /**
     * Same pattern as downloadplotdata, but for coupon scheme data. The task builds its own
     * non-cancelable progress dialog from this activity.
     */
    public void downloadcoupondata() {
        try {
            if (config.NetworkConnection()) {
                lblmsg.setText("Master data downloading on process ..3");
                try {
                    MDOCouponSchemeDataDownload dd = new MDOCouponSchemeDataDownload(1, userCode, this, "result");
                    dd.execute(MDOurlpath);
                } catch (Exception ex) {
                    msclass.showMessage(ex.getMessage());
                }
            } else {
                msclass.showMessage("Internet network not available.");
            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }

    }
    /**
     * Reads "UserID" fresh from preferences instead of using the cached userCode, then starts the
     * first stage of the master download.
     */
    public void Downloadmaster() {
        try {
            if (config.NetworkConnection()) {
                String userid = sp.getString("UserID", null);
                lblmsg.setText("Master data downloading on process");
                try {
                    // The value 5 becomes the "sapcode" query value and the empty string becomes
                    // the "password" value in MDOMasterData's request URL.
                    MDOMasterData master_data_download = new MDOMasterData(5, userid, "", this);
                    master_data_download.execute(MDOurlpath);

                } catch (Exception ex) {
                    msclass.showMessage(ex.getMessage());
                }
            } else {
                msclass.showMessage("Internet network not available.");
            }
        } catch (Exception ex) {
            msclass.showMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }
    /**
     * Dismisses the shared spinner so it is not left attached to a window being destroyed. Any
     * exception from dismiss is ignored so super.onDestroy() still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * Runs on AddData's background thread and always returns a string, because the last catch
     * takes every Throwable. The result is whatever the last insert call returned. Earlier
     * failures (crops, activities, comments or any row loop) are overwritten, so only the
     * retailer, village and SAP stock chain decides the outcome. For example, if
     * InsertCropMasterDatanew returns false but those three succeed, the result is "true Master
     * data download successfuly". An empty response fails at parsing and gives "false ".
     */
    public String handleAllResponse(String response) {
        boolean result = false;
        String msg = "";
        try {
            // Every array from "Table" through "Table12" must be present. One missing key throws
            // JSONException, which is caught below before any local table is cleared, and the
            // method returns "false ".
            JSONObject mainObject = new JSONObject(response);

            JSONArray villages = mainObject.getJSONArray("Table");
            JSONArray crops = mainObject.getJSONArray("Table1");
            JSONArray activities = mainObject.getJSONArray("Table2");
            JSONArray retailers = mainObject.getJSONArray("Table3");
            JSONArray comments = mainObject.getJSONArray("Table4");
            JSONArray vehicles = mainObject.getJSONArray("Table5");
            JSONArray sapDistStock = mainObject.getJSONArray("Table6");
            JSONArray stateTerritories = mainObject.getJSONArray("Table7");
            JSONArray focussedVillages = mainObject.getJSONArray("Table8");
            JSONArray newRetailers = mainObject.getJSONArray("Table9");
            JSONArray mdoTbms = mainObject.getJSONArray("Table10");
            JSONArray rbms = mainObject.getJSONArray("Table11");

            JSONArray checkHybrids = mainObject.getJSONArray("Table12");
            // These two tables are cleared before deletetable() is called, so they are emptied
            // even when deletetable() returns false and nothing is inserted.
            mDatabase.deleledata("mdo_pogsapdata", " ");
            mDatabase.deleledata("FocussedVillageMaster", " "); // FOCUSSD VILLAGE
            // Inserting only runs when deletetable() reports true. Otherwise nothing is inserted
            // and the method returns "false " with an empty message.
            boolean deletedata = mDatabase.deletetable();
            if (deletedata) {

                // Writes each table's full JSON to the debug log before any insert.
                Log.d("dataMainObject", mainObject.toString());
                Log.d("dataTable1", villages.toString());
                Log.d("dataTable2", crops.toString());
                Log.d("dataTable3", activities.toString());
                Log.d("dataTable4", retailers.toString());
                Log.d("dataTable5", comments.toString());
                Log.d("dataTable6", vehicles.toString());
                Log.d("dataTable7", sapDistStock.toString());
                Log.d("dataTable8", stateTerritories.toString());
                Log.d("dataTable9", focussedVillages.toString());
                Log.d("dataTable10", newRetailers.toString());
                Log.d("dataTable11", mdoTbms.toString());
                Log.d("dataTable12", rbms.toString());
                Log.d("dataTable13", checkHybrids.toString());

                result = mDatabase.InsertCropMasterDatanew(crops);
                // tblCount goes up once after each of the three bulk inserts that follow, so it is
                // always 3 when the step messages use it, as in "Master data not downloaded
                // step3".
                int tblCount = 0;

                tblCount++;
                result = mDatabase.InsertMyActivityDatanew(activities);
                tblCount++;
                // "Table3" (retailers) is deliberately held back here and inserted later, because
                // its outcome gates the village and SAP stock inserts.
                result = mDatabase.InsertCommentrDatanew(comments);
                tblCount++;

                // Rows are inserted one by one. A row without "VehicleNo" throws JSONException,
                // which skips every later insert, including retailers, villages and SAP stock,
                // after mdo_pogsapdata and FocussedVillageMaster were already cleared.
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject dataobject = vehicles.getJSONObject(i);

                    result = mDatabase.InsertVehicle(

                            dataobject.getString("VehicleNo").toString()
                    );

                }
                // All four keys ZONE, TERRITORY, STATE and STATE_CODE are needed in each row. One
                // missing key aborts the rest of the method the same way.
                for (int i = 0; i < stateTerritories.length(); i++) {
                    JSONObject dataobject = stateTerritories.getJSONObject(i);

                    result = mDatabase.insertStateTerritoryMasterData(
                            dataobject.getString("ZONE").toString(),
                            dataobject.getString("TERRITORY").toString(),
                            dataobject.getString("STATE").toString(),
                            dataobject.getString("STATE_CODE").toString()
                    );

                }
                // Refills FocussedVillageMaster, which was cleared above, from "Table8". Each row
                // needs vil_code, vil_desc and taluka.
                for (int i = 0; i < focussedVillages.length(); i++) {
                    JSONObject dataobject = focussedVillages.getJSONObject(i);
                    result = mDatabase.insertFocussedVillageMasterData(
                            dataobject.getString("vil_code").toString(),
                            dataobject.getString("vil_desc").toString(),
                            dataobject.getString("taluka").toString()
                    );
                }
                // Each "Table10" row pairs an MDO code and name with a TBM code and name. All four
                // keys are required.
                for (int i = 0; i < mdoTbms.length(); i++) {
                    JSONObject dataobject = mdoTbms.getJSONObject(i);
                    result = mDatabase.insertMdoTbm(
                            dataobject.getString("MDOCode").toString(),
                            dataobject.getString("MDO_name").toString(),
                            dataobject.getString("TBMCode").toString(),
                            dataobject.getString("TBMName").toString()
                    );
                }

                // Each "Table11" row pairs an RBM with a TBM and needs all four keys.
                for (int i = 0; i < rbms.length(); i++) {
                    JSONObject dataobject = rbms.getJSONObject(i);
                    result = mDatabase.insertRbm(
                            dataobject.getString("RBMCode").toString(),
                            dataobject.getString("RBMName").toString(),
                            dataobject.getString("TBMCode").toString(),
                            dataobject.getString("TBMName").toString()
                    );
                }


                // Only "hybridName" is read from each "Table12" row.
                for (int i = 0; i < checkHybrids.length(); i++) {
                    JSONObject dataobject = checkHybrids.getJSONObject(i);
                    result = mDatabase.insertCheckHybridMaster(dataobject.getString("hybridName").toString());
                }


                //stateWiseMDO

                for (int i = 0; i < newRetailers.length(); i++) {
                    // Each of the ten keys is required for every "Table9" row. This insert's
                    // result is overwritten by the retailer insert that follows.
                    JSONObject dataobject = newRetailers.getJSONObject(i);
                    result = mDatabase.InsertMDO_NEWRetailer(
                            dataobject.getString("state").toString(),
                            dataobject.getString("type").toString(),
                            dataobject.getString("mdocode").toString(),
                            dataobject.getString("marketplace").toString(),
                            dataobject.getString("dist").toString(),
                            dataobject.getString("taluka").toString(),
                            dataobject.getString("mobileno").toString(),
                            dataobject.getString("firmname").toString(),
                            dataobject.getString("name").toString(),
                            dataobject.getString("retailercode").toString()
                    );
                }
                // The outcome of this retailer insert gates the village insert, which in turn
                // gates the SAP stock insert. Each failure point sets its own message.
                result = mDatabase.InsertRetailerDatanew(retailers);
                if (result) {
                    result = mDatabase.insertVillageMasterdata1(villages);
                    if (result) {
                        result = mDatabase.insertmdopogsapdata(sapDistStock);
                        if (result) {
                            msg = "Master data download successfuly";
                        } else {
                            // msg is still empty at this point, so the text becomes "Master data
                            // not downloaded-SAP Dist.Stock step3".
                            msg += "Master data not downloaded-SAP Dist.Stock step" + tblCount;
                        }
                    } else {
                        // The village insert failed. With tblCount at 3 the text reads "Master
                        // data not downloaded step3".
                        msg = "Master data not downloaded step" + tblCount;
                    }
                } else {
                    msg = "Master data not downloaded-R";
                }
            }

        } catch (JSONException e) {
            // Each catch forces result to false but keeps any message already set. The Throwable
            // branch also catches Errors, so AddData always gets a string back.
            e.printStackTrace();
            result = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        } catch (Throwable th) {
            th.printStackTrace();
            result = false;
        }

        // The caller shows this string as is, e.g. "true Master data download successfuly" or
        // "false Master data not downloaded-R". After an exception it is "false " plus any
        // message already set, even when earlier inserts succeeded.
        return String.valueOf(result) + " " + msg;
    }
    /**
     * Raw AsyncTask that takes the response text as its first argument, trims it, runs
     * handleAllResponse off the UI thread and shows the returned string. Its dialogs use the
     * activity's context field, which onCreate sets.
     */
    class AddData extends AsyncTask {

        ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(context);
            p.setMessage("Please wait...");
            p.show();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // MDOMasterData always passes a non-null string, possibly empty. An empty string fails
            // JSON parsing and yields "false ".
            return handleAllResponse(objects[0].toString().trim());
        }

        @Override

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The "Please wait..." dialog closes before the result dialog opens.
            p.dismiss();
            // The message is trimmed, so a failure with no message shows just "false".
            new AlertDialog.Builder(context)
                    .setMessage(result.toString().trim())
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();


        }
    }
    /**
     * Downloads coupon scheme data and replaces the local coupon tables. The progress dialog is
     * built in the constructor from the passed context.
     */
    private class MDOCouponSchemeDataDownload extends AsyncTask<String, String, String> {
        int action = 0;
        private String username;
        private String allData;
        private ProgressDialog p;

        private Context ctx;

        /**
         * username is trimmed here, so the caller must pass a non-null value.
         */
        public MDOCouponSchemeDataDownload(int action, String username, Context ctx, String allData) {
            super();
            this.action = action;
            this.username = username.trim();
            this.allData = allData;
            p = new ProgressDialog(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made non-cancelable so the user cannot close the spinner during the request.
            p.setMessage("Downloading 2 ");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.setCancelable(false);
            p.show();
        }

        /**
         * The request URL is built from MDOurlpath with Type, action and userCode as query values,
         * and Type is sent again in the form body. The body is read only on status 200. Any other
         * status returns an empty string, which fails parsing in onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            StringBuilder total = new StringBuilder();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("Type", "mdo_couponSchemeDownloadAndUpload"));
            Log.i("Urls", MDOurlpath + "?Type=mdo_couponSchemeDownloadAndUpload&action=" + action + "&userCode=" + username);

            HttpPost httpPost = new HttpPost(MDOurlpath + "?Type=mdo_couponSchemeDownloadAndUpload&action=" + action + "&userCode=" + username);
            httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");


            try {
                // Add your data

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                // Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httpPost);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    // Each line gets "\n" appended, so the text ends with a newline. JSONObject
                    // accepts this trailing whitespace.
                    while ((line = reader.readLine()) != null) {
                        total.append(line).append("\n");

                    }
                    returnstring = total.toString();

                }


            } catch (Exception ex) {
                // After an exception the method still returns what was read so far, usually
                // nothing, and onPostExecute then reports the parse error.
                ex.printStackTrace();
                returnstring = ex.getMessage();
                p.dismiss();
            }

            return total.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                lblmsg.setText("Master data downloading on process,Wait step2....");
                JSONObject mainObject = new JSONObject(result);

                JSONArray couponSchemeMaster = mainObject.getJSONArray("Table");
                JSONArray couponmaster = mainObject.getJSONArray("Table1");
                JSONArray couponsUploadData = mainObject.getJSONArray("Table2");
                JSONArray checkHybridMaster = mainObject.getJSONArray("Table4");

                // These five tables are cleared only once the response has parsed. A failed or
                // empty response leaves them as they were.
                mDatabase.deleledata("CouponSchemeMaster", " ");
                mDatabase.deleledata("couponMaster", " ");
                mDatabase.deleledata("CheckUploadCoupon", " ");
                mDatabase.deleledata("MDO_checkHybridMaster", " ");
                mDatabase.deleledata("couponPaymentAmount", " ");
                // flag ends up holding the result of the last insert that ran. If "updateTrue" is
                // absent, a false from the scheme insert followed by a true from the coupon master
                // insert still reports success.
                Boolean flag = true;

                flag = mDatabase.InsertCouponSchemeMasternew(couponSchemeMaster);

                flag = mDatabase.InsertCouponMasternew(couponmaster,InTime);

                // The whole raw response text is searched, so "updateTrue" anywhere in it, even
                // inside a value, turns on the upload-check insert, and that insert's result then
                // decides flag.
                if (result.contains("updateTrue")){
                    flag = mDatabase.InsertCouponCheckDatanew(couponsUploadData);
                }
                // The dialog is dismissed either way; success is shown only when flag is true.
                p.dismiss();
                if (flag) {
                    p.dismiss();
                    lblmsg.setText("coupon data download successfully....");
                    msclass.showMessage("Coupon data download successfully....");
                } else {
                    msclass.showMessage("Coupon data not downloaded");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                msclass.showMessage(ex.getMessage());
                p.dismiss();
            }
        }

    }
    /**
     * First stage of the master download. It posts to the server and hands the raw reply to
     * AddData, which does the parsing and the database work.
     */
    private class MDOMasterData extends AsyncTask<String, String, String> {
        int action = 0;

        private String username;
        private String password;
        Context ctx;
        private ProgressDialog p;

        /**
         * ctx is used only to build the progress dialog. The password goes into the request URL
         * unchanged.
         */
        public MDOMasterData(int action, String username, String password, Context ctx) {
            super();
            this.action = action;
            this.username = username;
            this.password = password;
            p = new ProgressDialog(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p.setMessage("Downloading ");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.setCancelable(false);
            p.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            StringBuilder total = new StringBuilder();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("Type", "MDOVerify_user"));
            // username is trimmed here, so it must not be null when the task runs.
            String url = MDOurlpath + "?username=" + username.trim() + "&sapcode=" + action + "&password=" + password;
            Log.d("URLMAsterDAta",url);
            HttpPost httpPost = new HttpPost(MDOurlpath + "?username=" + username.trim() + "&sapcode=" + action + "&password=" + password);
            httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");


            try {
                // Add your data

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                // Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httpPost);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Any status other than 200 leaves total empty. AddData then shows "false" for
                // that empty reply.
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        total.append(line).append("\n");

                    }
                    returnstring = total.toString();

                }


            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                returnstring = ex.getMessage();
                p.dismiss();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
                returnstring = ex.getMessage();
                dialog.dismiss();
                p.dismiss();
            } catch (IOException ex) {
                ex.printStackTrace();
                returnstring = ex.getMessage();
                p.dismiss();
            }

            catch (Exception ex) {
                ex.printStackTrace();
                returnstring = ex.getMessage();
                p.dismiss();
            }
            catch (Throwable ex) {
                ex.printStackTrace();
                returnstring = ex.getMessage();
                p.dismiss();
            }

            return total.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("DOWNLOAD", "RESPONSE : " + result);
            // p is closed before AddData opens its own "Please wait..." dialog, so the two
            // spinners never show at once.
            p.dismiss();
            try {
                // MyResult keeps the raw reply, and AddData receives the same text for parsing.
                MyResult = result;
                lblmsg.setText("Master data downloading on process,Wait step1....");

                AddData addData = new AddData();
                addData.execute(MyResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Downloads the user's plot/model entries and their reviews. Unlike the other tasks it uses
     * the activity's shared spinner dialog.
     */
    private class MDOMyplotDataDownload extends AsyncTask<String, String, String> {
        int action = 0;
        private String username, allData;
        Context ctx;
        private ProgressDialog p;

        public MDOMyplotDataDownload(String username, Context ctx) {
            this.username = username;
            this.allData = allData;
            this.ctx = ctx;
        }

        /**
         * The constructor used by downloadplotdata. The request built in doInBackground reads only
         * username.
         */
        public MDOMyplotDataDownload(int action, String username, Context ctx, String allData) {
            this.action = action;
            this.username = username;
            this.allData = allData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the activity-wide dialog, so its earlier message is replaced.
            dialog.setMessage("Downloading (4)");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            StringBuilder total = new StringBuilder();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("Type", "MDOMyplotDataDownload"));
            Log.i("Url", MDOurlpath + "?userCode=" + username);
            // Only userCode goes in the query string. The "Type" value travels in the form body.
            final HttpPost httpPost = new HttpPost(MDOurlpath + "?userCode=" + username);
            httpPost.addHeader("Content-type", "application/x-www-form-urlencoded");


            try {
                // Add your data

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                // Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httpPost);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // A status other than 200 returns an empty string. onPostExecute then hits
                // JSONException and only closes the dialog.
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        total.append(line).append("\n");

                    }
                    returnstring = total.toString();

                }


            } catch (Exception ex) {
                ex.printStackTrace();
                returnstring = ex.getMessage();
                dialog.dismiss();
            }

            return total.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject mainObject = new JSONObject(result);
                Log.d("My plot  data", mainObject.toString());

                // "Table2" is fetched into dataTable3 but never inserted. All three keys must
                // still exist, or JSONException skips the deletes and
                // every insert below.
                JSONArray dataTable1 = mainObject.getJSONArray("Table");
                JSONArray dataTable2 = mainObject.getJSONArray("Table1");
                JSONArray dataTable3 = mainObject.getJSONArray("Table2");

                // Deletes rows whose date text matches this LIKE pattern, from both the working
                // and the validated tables, before the new data arrives.
                mDatabase.deleterecord("delete from DemoModelData where sowingDate like '%2019%'");
                mDatabase.deleterecord("delete from DemoReviewData where visitingDate like '%2019%'");

                mDatabase.deleterecord("delete from ValidatedDemoModelData where sowingDate like '%2019%'");
                mDatabase.deleterecord("delete from ValidatedDemoReviewData where visitingDate like '%2019%'");

                // Only rows already marked isSynced='1' are removed, so entries not yet uploaded
                // stay on the device next to the downloaded ones.
                Boolean flag = false;
                mDatabase.deleledata("DemoModelData", " where isSynced= '1'  ");
                mDatabase.deleledata("DemoReviewData", " where isSynced= '1' ");



                for (int i = 0; i < dataTable1.length(); i++) {
                    JSONObject dataobject = dataTable1.getJSONObject(i);


                    // The keys checkHybridsSelected, focussedVillage and vill_code are optional.
                    // Each becomes "" when it is missing or holds the text "null". Every other key
                    // read here is required.
                    flag = mDatabase.insertDemoModelData(

                            dataobject.getString("uId").toString(),
                            dataobject.getString("userCode").toString(),
                            dataobject.getString("plotType").toString(),
                            dataobject.getString("state"),
                            dataobject.getString("district"),
                            dataobject.getString("taluka"),
                            dataobject.getString("village"),
                            dataobject.getString("farmerName"),
                            dataobject.getString("mobileNumber"),
                            dataobject.getString("whatsappNumber"),
                            dataobject.getString("crop"),
                            dataobject.getString("product"),
                            dataobject.getString("area"),
                            dataobject.getString("seedQuantity"),
                            "",
                            dataobject.getString("sowingDate"),
                            dataobject.getString("coordinates"),
                            dataobject.getString("soilType"),
                            dataobject.getString("irrigationMode"),
                            dataobject.getString("spacingRow"),
                            dataobject.getString("spacingPlan"),
                            dataobject.getString("imgName"),
                            dataobject.getString("imgPath"),
                            "1",
                            "1",
                            dataobject.getString("checkHybrids"),
                            dataobject.getString("remarks"),
                            dataobject.has("checkHybridsSelected") && !dataobject.getString("checkHybridsSelected").equals("null")?
                                    dataobject.getString("checkHybridsSelected"):"",
                            dataobject.has("focussedVillage") && !dataobject.getString("focussedVillage").equals("null")?
                                    dataobject.getString("focussedVillage"):"",
                            dataobject.has("vill_code") && !dataobject.getString("vill_code").equals("null")?
                                    dataobject.getString("vill_code"):"");

                }


                for (int i = 0; i < dataTable2.length(); i++) {

                    JSONObject dataobject = dataTable2.getJSONObject(i);

                    // The optional review fields (focussedVillage, fieldPest, fieldDiseases,
                    // fieldNutrients, fieldOther, cropCondition, recommendations) follow the same
                    // rule: "" when missing or "null". The other keys are required.
                    flag = mDatabase.insertDemoModelReview(
                            dataobject.getString("uId"),
                            dataobject.getString("uIdP"),
                            dataobject.getString("userCode"),
                            dataobject.getString("taluka"),
                            dataobject.getString("farmerName"),
                            dataobject.getString("mobileNumber"),
                            dataobject.getString("crop"),
                            dataobject.getString("product"),
                            "",
                            "",
                            dataobject.getString("visitingDate"),
                            dataobject.getString("coordinates"),
                            dataobject.getString("purposeVisit"),
                            dataobject.getString("comment"),
                            dataobject.getString("imgName"),
                            dataobject.getString("imgPath"),
                            "1",
                            "1",
                            dataobject.has("focussedVillage") && !dataobject.getString("focussedVillage").equals("null")?
                                    dataobject.getString("focussedVillage"):"",
                            dataobject.has("fieldPest") && !dataobject.getString("fieldPest").equals("null")?
                                    dataobject.getString("fieldPest"):"",
                            dataobject.has("fieldDiseases") && !dataobject.getString("fieldDiseases").equals("null")?
                                    dataobject.getString("fieldDiseases"):"",
                            dataobject.has("fieldNutrients") && !dataobject.getString("fieldNutrients").equals("null")?
                                    dataobject.getString("fieldNutrients"):"",
                            dataobject.has("fieldOther") && !dataobject.getString("fieldOther").equals("null")?
                                    dataobject.getString("fieldOther"):"",
                            dataobject.has("cropCondition") && !dataobject.getString("cropCondition").equals("null")?
                                    dataobject.getString("cropCondition"):"",
                            dataobject.has("recommendations") && !dataobject.getString("recommendations").equals("null")?
                                    dataobject.getString("recommendations"):"");
                }

                // flag reflects only the last insert that ran. If both "Table" and "Table1" are
                // empty, no insert runs, flag stays false and the user sees "Data Not available".
                if (flag) {

                    msclass.showMessage("plot/model Data download successfully");

                    dialog.dismiss();

                } else {

                    msclass.showMessage("Data Not available");
                    dialog.dismiss();

                }

            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }

    }

    //HDPS Code Here
    private void downloadHDPSDATA() {
        // No config.NetworkConnection() check runs before this task. The task posts to
        // Constants.HDPS_DOWNLOAD_MASTER_API.
        DownloadHDPSDATA dd = new DownloadHDPSDATA("",this);
        dd.execute(SERVER);

    }

    /**
     * Downloads HDPS scheme and coupon records and replaces the two local HDPS tables. Its
     * non-cancelable dialog is built in onPreExecute from the passed context.
     */
    private class DownloadHDPSDATA extends AsyncTask<String, String, String> {
        Context context;
        ProgressDialog progressDialog;

        public DownloadHDPSDATA(String username, Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // The request body takes the form {"Table":{"userId":<userCode>}} and is posted
                // through HttpUtils.POSTJSON.
                JSONObject DATA_OBJECT = new JSONObject();
                JSONObject PARAMETER_OBJECT = new JSONObject();
                PARAMETER_OBJECT.put("userId", userCode);
                DATA_OBJECT.put("Table", PARAMETER_OBJECT);
                result = HttpUtils.POSTJSON(Constants.HDPS_DOWNLOAD_MASTER_API, DATA_OBJECT, "");
                Log.d("HDPS", "DOWNLOAD URL : " + Constants.HDPS_DOWNLOAD_MASTER_API);
                Log.d("HDPS", "DOWNLOAD JSON OBJECT : " + DATA_OBJECT);
                Log.d("HDPS", "DOWNLOAD USER CODE : " + userCode);
                Log.d("HDPS", "DOWNLOAD RESPONSE : " + result);
            } catch (Exception exception) {
                Log.d("HDPS", "MSG : " + exception.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String maindata) {
            try {
                maindata = maindata.trim();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Success means only that the text "true" occurs somewhere in the reply. The
                // success message and label are set before the tables are cleared and refilled. If
                // parsing below throws, the two tables stay empty and the catch shows a second
                // message.
                if (maindata.contains("true")) {
                    msclass.showMessage("Data downloaded Successfully.");
                    lblmsg.setText("HDPS data download successfully....");
                    mDatabase.deleledata("HDPSMasterScheme", " ");
                    mDatabase.deleledata("HDPSCouponRecords", " ");

                    JSONObject mainObject = new JSONObject(maindata);
                    // Only "Table1" and "Table2" are read. Either one missing throws JSONException
                    // after the tables were cleared.
                    JSONArray tbl1 = mainObject.getJSONArray("Table1");
                    JSONArray tbl2 = mainObject.getJSONArray("Table2");

                    Log.d("HDPS", "InsertHDPSMasterScheme : " + tbl1);
                    Log.d("HDPS", "InsertHDPSCouponRecords : " + tbl2);

                    boolean RESULT_1 = mDatabase.InsertHDPSMasterScheme(tbl1);
                    boolean RESULT_2 = mDatabase.InsertHDPSCouponRecords(tbl2,InTime);

                    // The insert results are only logged. They do not change the message the user
                    // has already seen.
                    Log.d("HDPS", "INSERT RESULT Table1 : " + RESULT_1);
                    Log.d("HDPS", "INSERT RESULT Table2 : " + RESULT_2);

                    mDatabase.printColumnNoHDPSDownload();
                } else {
                    msclass.showMessage("Something went wrong, please try later.");
                }
                Log.d("Response", "" + maindata);
            } catch (Exception e) {
                e.printStackTrace();
                msclass.showMessage(e.toString() + "-");
            }
        }
    }
    /**
     * Logs the analytics event only when both "UserID" and "Displayname" are stored. sp is set in
     * onCreate before this call.
     */
    private void logDownloadMasterData() {
        if (sp != null) {
            String userid = sp.getString("UserID", null);
            String username = sp.getString("Displayname", null);
            if (userid != null && username != null) {
                FirebaseAnalyticsHelper analytics = FirebaseAnalyticsHelper.getInstance(this);
                analytics.callDownloadMasterDataEvent(userid, username);

            }
        }
    }
}
