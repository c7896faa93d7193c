/*
 * Shows each coupon scheme stored in CouponSchemeMaster as one line of a plain list with no tap
 * handling. The rows are read once, when the screen is created.
 */
package galroren.privivan;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import galroren.privivan.helper.SqliteDatabase;

/** Lists the coupon schemes that advance booking is made under (CouponSchemeMaster). */
public class AdvanceBookingCouponActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        setTitle(R.string.coupon_advance_booking);
        ListView lvCoupon = findViewById(R.id.lvCoupon);
        // getCouponRows joins the five selected columns with spaces in the select's order, so
        // changing the column list changes the text of each line.
        lvCoupon.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                SqliteDatabase.getInstance(this).getCouponRows("select SchemeName, Crop, Amount, ValidFrom, ValidTo from CouponSchemeMaster")));
    }
}
