/*
 * Lists each couponMaster row as one line of code, crop, amount and status, with no tap handling.
 * The rows are read once, when the screen is created.
 */
package galroren.privivan;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import galroren.privivan.helper.SqliteDatabase;

/** Lists the coupons downloaded to this user (couponMaster). */
public class coupondistribution extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        setTitle(R.string.coupon_distribution);
        ListView lvCoupon = findViewById(R.id.lvCoupon);
        // A null column shows as empty text between the spaced columns.
        lvCoupon.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                SqliteDatabase.getInstance(this).getCouponRows("select CouponCode, Crop, Amount, Status from couponMaster")));
    }
}
