/*
 * Reads the amount and farmer name of each CheckUploadCoupon row and shows them as cards in a
 * vertical RecyclerView, one model per row, in the order the query returns them.
 */
package galroren.privivan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.utils.PaymentHistoryOrderDetailModel;

/** Lists the coupon records that the coupon download left (CheckUploadCoupon): amount and farmer. */
public class PaymentHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        setTitle(R.string.coupon_payment_history);
        List<PaymentHistoryOrderDetailModel> records = new ArrayList<>();
        // getResults gives every column as a string and turns SQL nulls into an empty string. On a
        // query error it returns the rows read so far, so the list may come out short or empty
        // without the screen failing.
        JSONArray rows = SqliteDatabase.getInstance(this).getResults("select Amount, FarmerName from CheckUploadCoupon");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            // optString returns an empty string for a missing key, so each model always gets two
            // strings.
            records.add(new PaymentHistoryOrderDetailModel(row.optString("Amount"), row.optString("FarmerName")));
        }
        RecyclerView recPaymentHistory = findViewById(R.id.recPaymentHistory);
        recPaymentHistory.setLayoutManager(new LinearLayoutManager(this));
        recPaymentHistory.setAdapter(new CardviewOrderHistoryChildAdapter(this, records));
    }
}
