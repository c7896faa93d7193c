/*
 * Shows the POG dashboard, which sends the user to the retailer, distributor or
 * distributor-as-retailer screens based on RoleID and unit in the "MyPref" preferences, and
 * uploads pending POG rows. An upload runs as SyncPOGData_Async. Its background step calls
 * MDO_POGData, which gathers the rows with Status '0' from nine local tables into one JSON object,
 * stores that object in uploadedPOG and posts it through syncPOGdata. Back on the main thread, the
 * task marks that object's rows as sent when the reply contains "True", then opens the screen
 * named by its classname.
 */
package galroren.privivan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import galroren.privivan.app.CommonExecution;
import galroren.privivan.app.Config;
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
import org.json.JSONObject;

public class pogDashboard extends AppCompatActivity {
    private Context context;
    private SqliteDatabase mDatabase;
    /**
     * Supplies MDOurlpath, the endpoint that MDO_POGData posts to.
     */
    public CommonExecution cx;
    /**
     * Keys read from this preferences file are RoleID, unit, UserID and Displayname.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Button btnretailerPOG,btndistributorPOG,btndistributorasRetailerPOG;
    Config config;
    // The rows that the latest upload sent, Table1..Table9.
    JSONObject uploadedPOG;
    /**
     * The helpers and pref are set up before logPOGData and the listeners because both read pref.
     * The listeners read RoleID and unit when a button is clicked, not once here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pog_dashboard);
        getSupportActionBar().hide();
        context = this;
        config=new Config(this);
        mDatabase = SqliteDatabase.getInstance(this);
        cx = new CommonExecution(this);
        pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // Runs once each time the activity is created, before any button is wired.
        logPOGData();
        btnretailerPOG=findViewById(R.id.btnretailerPOG);
        btndistributorPOG=findViewById(R.id.btndistributorPOG);
        btndistributorasRetailerPOG=findViewById(R.id.btndistributorasRetailerPOG);
        btndistributorasRetailerPOG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Distributor-as-retailer is open to RoleID "2" or "4". If RoleID is not
                    // stored, getString returns null and equals throws. The empty catch swallows
                    // that, so the click does nothing and no toast appears.
                    if(pref.getString("RoleID",null).equals("2")|| pref.getString("RoleID",null).equals("4")){
                        Intent in = new Intent(context.getApplicationContext(), DistributorAsRetailerPOG.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target already in the
                        // back stack and finishes the activities above it, instead of stacking a
                        // second copy.
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(in);
                    }
                    else{
                        Toast.makeText(context,"Your are not authorized to access this tab.",Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception ex){

                }

            }
        });
        btnretailerPOG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in;
                try{
                    // unit picks the variant: a unit containing "VCBU" opens RetailerPOGVeg and
                    // any other unit opens RetailerPOG. Both branches admit only RoleID "0".
                    if(pref.getString("unit",null).contains("VCBU")) {
                        if (pref.getString("RoleID", null).equals("0")) {
                            in = new Intent(context.getApplicationContext(), RetailerPOGVeg.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        } else {
                            Toast.makeText(context, "Your are not authorized to access this tab.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (pref.getString("RoleID", null).equals("0")) {
                            in = new Intent(context.getApplicationContext(), RetailerPOG.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        } else {
                            Toast.makeText(context, "Your are not authorized to access this tab.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception ex){

                }
            }
        });
        btndistributorPOG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Same RoleID rule as the distributor-as-retailer button. Only after it passes
                    // does unit choose between DistributorPOGVeg and DistributorPOG.
                    if(pref.getString("RoleID",null).equals("2")|| pref.getString("RoleID",null).equals("4")){
                        Intent in;
                        if(pref.getString("unit",null).contains("VCBU")){
                            in = new Intent(context.getApplicationContext(), DistributorPOGVeg.class);
                        }else{
                            in = new Intent(context.getApplicationContext(), DistributorPOG.class);
                        }

                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(in);
                    }
                    else{
                        Toast.makeText(context,"Your are not authorized to access this tab.",Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception ex){

                }
            }
        });

        // For a unit containing "VCBU", the distributor-as-retailer button is set to GONE, which
        // also frees its layout space.
        if (pref.getString("unit",null).contains("VCBU")){
            btndistributorasRetailerPOG.setVisibility(View.GONE);
        }
    }

   /**
    * Returns the server reply for one upload. It returns an empty string when no table has a row
    * with Status '0', or when building or posting the data fails. It does network I/O, and the
    * shown code calls it from SyncPOGData_Async.doInBackground.
    */
   public String MDO_POGData(){
        String result="";

//retailer
       int RowCount = 0;
       // The nine counts only decide whether to upload at all. For example, 2 rows in
       // RetailerPOGTable and 0 elsewhere gives RowCount 2, so the upload goes ahead. A 0 in every
       // table returns "" without any request.
       Cursor chkrecord = mDatabase.getReadableDatabase().rawQuery(
               "select * from RetailerPOGTable  where  Status='0'", null);
       RowCount = chkrecord.getCount();
       chkrecord.close();

       Cursor chkrecord2 = mDatabase.getReadableDatabase().rawQuery(
               "select * from RetailerNextBtPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord2.getCount();
       chkrecord2.close();

       Cursor chkrecord3 = mDatabase.getReadableDatabase().rawQuery(
               "select * from RetailerCompetitatorPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord3.getCount();
       chkrecord3.close();

//distributor
       Cursor chkrecord4 = mDatabase.getReadableDatabase().rawQuery(
               "select * from DistributorPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord4.getCount();
       chkrecord4.close();

       Cursor chkrecord5 = mDatabase.getReadableDatabase().rawQuery(
               "select * from DistributorNextBtPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord5.getCount();
       chkrecord5.close();

       Cursor chkrecord6 = mDatabase.getReadableDatabase().rawQuery(
               "select * from DistributorCompetitatorPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord6.getCount();
       chkrecord6.close();

//distributor as retailer
       Cursor chkrecord7 = mDatabase.getReadableDatabase().rawQuery(
               "select * from DistributorAsRetailerPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord7.getCount();
       chkrecord7.close();

       Cursor chkrecord8 = mDatabase.getReadableDatabase().rawQuery(
               "select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord8.getCount();
       chkrecord8.close();
       // chkrecord8 is reused for the ninth table only after it has been closed, so every cursor
       // is closed before the next query opens.
       chkrecord8 = mDatabase.getReadableDatabase().rawQuery(
               "select * from DistributorAsRetailerNextBtPOGTable where Status='0'", null);
       RowCount =RowCount + chkrecord8.getCount();
       chkrecord8.close();

       if (RowCount > 0)
       {
           try {
               JSONObject resultobject = new JSONObject();
               // Each table goes under a fixed key. Table8 holds
               // DistributorAsRetailerNextBtPOGTable and Table9 holds
               // DistributorAsRetailerCompetitatorPOGTable, the reverse of the counting order
               // above. If any getResults throws, the later keys are skipped, but the keys already
               // added are still uploaded.
               try {
                   resultobject.put("Table1", mDatabase.getResults("select * from RetailerPOGTable where Status='0'"));
                   resultobject.put("Table2", mDatabase.getResults("select * from RetailerNextBtPOGTable where Status='0'"));
                   resultobject.put("Table3", mDatabase.getResults("select * from RetailerCompetitatorPOGTable where Status='0'"));
                   resultobject.put("Table4", mDatabase.getResults("select * from DistributorPOGTable where Status='0'"));
                   resultobject.put("Table5", mDatabase.getResults("select * from DistributorNextBtPOGTable where Status='0'"));
                   resultobject.put("Table6", mDatabase.getResults("select * from DistributorCompetitatorPOGTable where Status='0'"));
                   resultobject.put("Table7", mDatabase.getResults("select * from DistributorAsRetailerPOGTable where Status='0'"));
                   resultobject.put("Table8", mDatabase.getResults("select * from DistributorAsRetailerNextBtPOGTable where Status='0'"));
                   resultobject.put("Table9", mDatabase.getResults("select * from DistributorAsRetailerCompetitatorPOGTable where Status='0'"));

               } catch (Exception je) {
                   je.printStackTrace();
               }
               byte[] _bytes = null;
               try {
                   // The JSON text becomes UTF-8 bytes because syncPOGdata takes bytes and
                   // Base64-encodes them.
                   _bytes = resultobject.toString().getBytes("UTF-8");
               }catch (UnsupportedEncodingException uee){
                   uee.printStackTrace();
               }

               // Set before posting, so even a failed request leaves uploadedPOG pointing at this
               // batch. The task reads it right after this method returns.
               uploadedPOG = resultobject;
               // Only the type name, the payload and the URL carry values; the four empty strings
               // fill the username, password, versioncode and unit parameters.
               result = syncPOGdata("MDO_POGData",_bytes,"","","","",cx.MDOurlpath);


           }catch (Exception e){

           }

       }

       return result;
    }

/**
 * Posts Type and the Base64 form of objResults as a form-encoded body to urlpath, with
 * appName=Myactivity as the query, and returns the response body. Only a 200 reply is read, and
 * its lines are joined without separators: a body of "True" and "OK" on two lines comes back as
 * "TrueOK". Any other status, or any exception, returns an empty string. The method is
 * synchronized on the activity, so two calls on this instance never post at the same time.
 */
public synchronized  String syncPOGdata(final String Type,byte[] objResults,String username,
                             String password,String versioncode,String unit,String urlpath)
{
    // Base64.DEFAULT inserts a line break every 76 characters. UrlEncodedFormEntity then
    // percent-encodes those breaks along with the rest of the value.
    String base64EncryptedData = Base64.encodeToString(objResults,Base64.DEFAULT);
    HttpClient httpClient = new DefaultHttpClient();

    StringBuilder builder = new StringBuilder();
    List<NameValuePair> params = new ArrayList<NameValuePair>(2);
    params.add(new BasicNameValuePair("Type", Type));
    params.add(new BasicNameValuePair("encodedData", base64EncryptedData));

    String paramString = "appName=Myactivity";
    String url = urlpath + "?" + paramString;

    // These log lines include the full encoded payload held in params.
    Log.d("mahi", "doInBackground: " + url);
    Log.d("mahi", "doInBackground:params::: " + params);

    HttpPost httpPost = new HttpPost(url);
    httpPost.addHeader("Content-type",
            "application/x-www-form-urlencoded");

    try {
        // Without a charset, UrlEncodedFormEntity encodes with ISO-8859-1. Base64 output and the
        // Type names used here are ASCII, so no characters are lost.
        httpPost.setEntity(new UrlEncodedFormEntity(params));

        HttpResponse response = httpClient.execute(httpPost);

        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();
        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(content));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

        }
    }catch (ClientProtocolException e) {
        e.printStackTrace();
    } catch (Exception e) {
        e.printStackTrace();
    }
    return builder.toString();

}

    /**
     * Each upload needs a new instance started with execute(), because an AsyncTask can run only
     * once.
     */
    class SyncPOGData_Async extends AsyncTask<Void, Void, String> {

        String returnvalue;
        /**
         * Copy of uploadedPOG taken in the background step, right after MDO_POGData sets it.
         */
        JSONObject sent;
        ProgressDialog dialog;
        String classname, tag;

        public SyncPOGData_Async(String tag, String classname) {
            this.tag = tag;
            this.classname = classname;

        }

        protected void onPreExecute() {

            dialog = new ProgressDialog(
                    pogDashboard.this.context);
            dialog.setTitle("Data Uploading ...");
            dialog.setMessage("Please wait.");
            // Touching outside the dialog or pressing back hides it but does not cancel the task,
            // so the upload and the navigation still happen.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();


        }

        protected String doInBackground(Void... unused) {
            returnvalue = MDO_POGData();
            // Read on the same thread right after MDO_POGData returns, so sent holds the batch
            // just posted. When nothing was pending, MDO_POGData does not assign uploadedPOG, and
            // sent keeps the previous batch. In that case result is empty, so markPOGSent is never
            // reached.
            sent = uploadedPOG;
            return returnvalue;
        }

        protected void onPostExecute(String result) {
            try {

                if (dialog != null)  {
                    dialog.dismiss();
                }

                // Success means any reply containing "True". An empty reply (nothing pending, a
                // non-200 status or a failure) skips both markPOGSent and the toast.
                if (result.contains("True")) {
                    // Only the rows that went in the request are marked sent; rows saved while it
                    // was in flight stay pending for the next upload.
                    mDatabase.markPOGSent(sent);
                    Toast.makeText(pogDashboard.this.context,
                            "POG Data Uploaded successfully.", Toast.LENGTH_SHORT).show();
                }
                // Each check is separate and uses contains, so navigation happens whatever the
                // upload result was. For example, classname "Retailer1" opens RetailerPOG, while a
                // name containing none of the three strings only closes the dialog.
                if (classname.contains("DistributorAsRetailer3"))
                {
                    Intent in = new Intent(
                            context.getApplicationContext(),
                            DistributorAsRetailerPOG.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(in);
                }
                if (classname.contains("Retailer1"))
                {
                    Intent in = new Intent(
                            context.getApplicationContext(),
                            RetailerPOG.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(in);
                }
                if (classname.contains("Distributor2"))
                {
                    Intent in = new Intent(
                            context.getApplicationContext(),
                            DistributorPOG.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(in);
                }
            }catch (Exception e)
            {
                // Any failure in this step, including one in markPOGSent, is shown to the user as
                // a toast of the exception text.
                e.printStackTrace();
                Toast.makeText(pogDashboard.this.context, e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends the analytics event only when both UserID and Displayname are stored, so the ""
     * defaults below are never the values used.
     */
    private void logPOGData() {

        if (this.pref != null && this.pref.getString("UserID", null) != null
                && this.pref.getString("Displayname", null) != null) {
            String UserID = this.pref.getString("UserID", "");
            String Displayname = this.pref.getString("Displayname", "");
            FirebaseAnalyticsHelper.getInstance(this.context).callPOGEvent(UserID, Displayname);
        }
    }
}
