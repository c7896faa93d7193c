/*
 * Dashboard screen that sends the user to coupon distribution, coupon payment, payment history or
 * advance booking. Distribution and history open directly, and payment opens only when a
 * connection is reported. Advance booking first needs downloaded coupon master data, then runs
 * UploadCouponDataServer to fetch payment amounts from the server. Its success path goes through
 * updatepaymentamount, which stores the rows in couponPaymentAmount and then calls
 * checkamountbalance. That check opens the booking screen only while the pending amount stays
 * below 2000. The shared SqliteDatabase instance and the preferences read in onCreate are used by
 * all of these steps.
 */
package galroren.privivan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galroren.privivan.app.CommonExecution;
import galroren.privivan.app.Config;
import galroren.privivan.helper.Messageclass;
import galroren.privivan.helper.SqliteDatabase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class couponDashboard extends AppCompatActivity {
    final  String TAG = "couponDashboard";
    public CommonExecution cx;
    public Messageclass msclass;
    Button btndistribution, btncouponpayment,btnCouponPaymentHistory;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    private Context context;
    private SqliteDatabase mDatabase;
    /**
     * Read once in onCreate from the UserID preference and sent as the userCode query parameter of
     * the server request.
     */
    public String userCode;
    Button btndAdvanceBooking;
    Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_dashboard);
        getSupportActionBar().hide();
        context = this;
        config = new Config(this);
        mDatabase = SqliteDatabase.getInstance(context);
        cx = new CommonExecution(this);

        // The preferences must be assigned before logMFDCData runs, because that method reads them
        // and logs nothing while they are null.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        logMFDCData();
        editor = pref.edit();

        userCode = pref.getString("UserID", null);
        msclass = new Messageclass(this);

        btndistribution = findViewById(R.id.btndistribution);
        btncouponpayment = findViewById(R.id.btncouponpayment);
        btnCouponPaymentHistory = findViewById(R.id.btncouponpaymentHistory);
        btndAdvanceBooking = findViewById(R.id.btndAdvanceBooking);


        // Opens the distribution screen in both branches, so the connection check does not change
        // the result.
        btndistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (config.NetworkConnection()==true) {
                        Intent pp = new Intent(context.getApplicationContext(), coupondistribution.class);
                        pp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(pp);
                    }
                    else {
                        Intent pp = new Intent(context.getApplicationContext(), coupondistribution.class);
                        pp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(pp);
                    }
                } catch (Exception e) {

                }
            }
        });

        btndAdvanceBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date c = new Date();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                String bookingDate = df.format(c);

                // Booking needs downloaded coupon master data; with an empty couponMaster table
                // the user is told to download it and no request is sent.
                int countMasterDt = mDatabase.getCountDt("couponMaster");
                if (countMasterDt > 0) {
                    try {
                        // The payment amounts are fetched first; checkamountbalance then opens the booking screen or refuses at the limit.
                        new UploadCouponDataServer("5", context).execute();
                    } catch (Exception e) {
                        Log.d(TAG, "onClick: Booking ");
                    }
                } else {
                    msclass.showMessage("Coupon list not available ,Please download master data");
                }
            }

        });

        btncouponpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Payment needs a connection; without one only a message is shown and no
                    // screen opens.
                    if (config.NetworkConnection()) {

                        Intent pp = new Intent(context.getApplicationContext(), couponpayment.class);
                        pp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(pp);
                    } else {
                        msclass.showMessage("Please check the internet connection");
                    }
                } catch (Exception e) {

                }

            }
        });

        btnCouponPaymentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (config.NetworkConnection()) {

                        // The history screen opens whether or not a connection is reported.
                        Intent pp = new Intent(couponDashboard.this, PaymentHistoryActivity.class);
                        pp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(pp);
                    } else {
                        Intent pp = new Intent(couponDashboard.this, PaymentHistoryActivity.class);
                        pp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(pp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Parses the JSON object's Table array and writes each row's paymentAmount and remainingAmount
     * into couponPaymentAmount. A parse failure is shown as a message, yet checkamountbalance
     * still runs afterwards and then works from whatever rows the table already holds.
     */
    public void updatepaymentamount(String payment) {

        try {


            JSONObject json = new JSONObject(payment);
            JSONArray jsonArray = json.getJSONArray("Table");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String paymentAmount = jsonObject.getString("paymentAmount");
                mDatabase.deleledata("couponPaymentAmount", " ");


                mDatabase.InsertCouponPaymentAmount(jsonObject.getString("paymentAmount"),
                        jsonObject.getString("remainingAmount"));

            }




            Log.d("Response", payment);


        } catch (Exception e) {
            e.printStackTrace();
            msclass.showMessage(e.toString() + "Error");
        }
        // Called outside the try, so the booking decision follows every response that reached this
        // method.
        checkamountbalance();

    }
    /**
     * Decides whether advance booking may open by comparing the pending amount stored in
     * couponPaymentAmount with the 2000 limit. Any exception is shown to the user as a message and
     * leaves the screen closed.
     */
    public void checkamountbalance() {

        try {
            int PaymentAmount = 0;
            SQLiteDatabase db = mDatabase.getReadableDatabase();
            // Each CouponRecordData row counts couponsIssued times 60 for PADDY and times 50 for
            // any other crop; for example, 3 PADDY coupons give 180. IFNULL turns an empty table
            // into 0.
            String amountQuery = " select IFNULL( SUM(amount) ,0) as amount from ( SELECT  a.*, a.couponsIssued  *  (case when a.crop='PADDY'  then 60 else  50 end) as amount    FROM CouponRecordData  a ) as aa ";
            Cursor cursor = db.rawQuery(amountQuery, null);

            cursor.moveToFirst();
            cursor.getCount();
            while (!cursor.isAfterLast()) {

                PaymentAmount = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();


            }

            cursor.close();


            int  AlreadyPaid = 0, paymentRemainingAmount = 0, changeamount = 0;
            SQLiteDatabase db1 = mDatabase.getReadableDatabase();
            // These aggregates without GROUP BY always return exactly one row, and IFNULL keeps
            // each column at 0 on an empty table, so parseInt gets a number and the loop runs
            // once.
            String paymentQuery = " select IFNULL( SUM(paymentAmount) ,0) as paymentAmount," +
                    "IFNULL( SUM(remainingAmount) ,0) as remainingAmount," +
                    "IFNULL( SUM(newCouponScanAmount) ,0) as newCouponScanAmount  from couponPaymentAmount  ";
            Cursor cursor1 = db1.rawQuery(paymentQuery, null);

            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {

                AlreadyPaid = Integer.parseInt(cursor1.getString(0));
                paymentRemainingAmount = Integer.parseInt(cursor1.getString(1));
                changeamount = Integer.parseInt(cursor1.getString(2));
                cursor1.moveToNext();
            }

            cursor1.close();
            // Below the limit, newly scanned coupons count toward the pending amount
            int TotPaymentAmount = 0;
            // For example, remaining 1500 plus newly scanned 600 gives 2100 and blocks booking,
            // while 1500 plus 400 gives 1900 and opens it. A remaining amount of 2000 or more
            // blocks on its own.
            if (paymentRemainingAmount < 2000) {
                TotPaymentAmount = paymentRemainingAmount + changeamount;
            } else {
                TotPaymentAmount = paymentRemainingAmount;
            }
            if (TotPaymentAmount >= 2000) {

                msclass.showMessage("Your payment for MFDC Coupons is pending and has reached the set money transfer limit of 2000/-.\nKindly pay the amount online and then proceed to issue new coupons.");
            } else {
                Intent pp = new Intent(context.getApplicationContext(), AdvanceBookingCouponActivity.class);
                pp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(pp);

            }

        } catch (Exception e) {
            e.printStackTrace();
            msclass.showMessage(e.toString() + "Error");
        }
    }

    /**
     * Fetches the payment amounts off the main thread; onPostExecute then passes success responses
     * to updatepaymentamount and shows the server's message otherwise.
     */
    private class UploadCouponDataServer extends AsyncTask<String, String, String> {
        String action = "";
        ProgressDialog progressDialog;

        public UploadCouponDataServer(String act, Context cx) {
            this.action = "5";
        }

        /**
         * The spinner can't be cancelled by touch or back, so it blocks the screen until
         * onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Uploading");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            HttpResponse response = null;
            HttpClient client = new DefaultHttpClient();
            StringBuilder builder = new StringBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);

            params.add(new BasicNameValuePair("Type", "mdo_couponSchemeDownloadAndUpload"));
            // The action and userCode go in the query string, while the Type form field is sent as
            // a URL-encoded body.
            String url = cx.MDOurlpath + "?imgName=" + "blank" + "&action=" + this.action + "&userCode=" + userCode;

            Log.d("url", "image" + url);


            Log.d("parameters", "params " + params);
            HttpPost poster = new HttpPost(url);
            poster.addHeader("Content-type", "application/x-www-form-urlencoded");

            try {
                poster.setEntity(new UrlEncodedFormEntity(params));
                poster.setEntity(new UrlEncodedFormEntity(params));


                response = client.execute(poster);
                StatusLine status = response.getStatusLine();
                int statuscode = status.getStatusCode();
                // The body is read only on status 200. Any other status or a network exception
                // returns an empty string.
                if (statuscode == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line).append("\n");
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return builder.toString();

        }

        /**
         * An empty result from a failed request trims to "" and has no "True" in it, so building
         * the JSONObject throws, and the catch shows the exception text.
         */
        protected void onPostExecute(String payment) {
            String response = "";
            try {
                response = payment.trim();
                if (progressDialog != null)
                    progressDialog.dismiss();

                // Any response containing the text True anywhere is treated as success.
                if (response.contains("True")) {
                   updatepaymentamount(response);
                } else {

                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("Table");

                    // On failure, only the message field of the first Table row is shown.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String resMsg = jsonObject.getString("message");

                    msclass.showMessage(resMsg + "Error");

                }
                Log.d("Response", response);
            } catch (Exception e) {
                e.printStackTrace();
                msclass.showMessage(e.toString() + payment + "Error");
            }
        }
    }

    /**
     * Sends the analytics event only when both UserID and Displayname are stored, so a missing
     * login leaves nothing logged.
     */
    private void logMFDCData() {
        if (pref != null && pref.getString("UserID", null) != null && pref.getString("Displayname", null) != null) {
            String mobile = pref.getString("UserID", "");
            String agriName = pref.getString("Displayname", "");
            FirebaseAnalyticsHelper.getInstance(this).callMFDCEvent(mobile, agriName);
        }
    }
}
