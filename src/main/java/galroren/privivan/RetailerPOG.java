/*
 * Reads every MDO_NEWRetailer row sorted by firm name and shows each one as firm, name and mobile.
 * A parallel list of Bundles holds each retailer's place, mobile, type and name. A tap hands the
 * Bundle at that position to the activity that target() returns. RetailerPOGVeg adds a compcode
 * extra to each Bundle after this onCreate and returns a different screen.
 */
package galroren.privivan;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import galroren.privivan.helper.SqliteDatabase;

/**
 * Lists the retailers of the master data (MDO_NEWRetailer); a tap opens the retailer's stock update
 * screen with the retailer's values as extras.
 */
public class RetailerPOG extends AppCompatActivity {
    /**
     * Index i holds the extras of list entry i. The click handler reads them only at tap time, so
     * changes a subclass makes after onCreate still reach the next screen.
     */
    final List<Bundle> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pog_list);
        setTitle(R.string.retailer_pog);
        ListView list = (ListView) findViewById(R.id.lvPogList);
        List<String> names = new ArrayList<>();
        Cursor cursor = SqliteDatabase.getInstance(this).getReadableDatabase().rawQuery(
                "select state, dist, taluka, marketplace, mobileno, type, name, firmname from MDO_NEWRetailer order by firmname", null);
        while (cursor.moveToNext()) {
            Bundle row = new Bundle();
            row.putString("state", cursor.getString(0));
            row.putString("dist", cursor.getString(1));
            row.putString("taluka", cursor.getString(2));
            // The table's marketplace column is sent under the key mktplace, the same key the
            // distributor list uses.
            row.putString("mktplace", cursor.getString(3));
            row.putString("RetailerMobileno", cursor.getString(4));
            // Unlike the distributor list, the type comes from the row's own type column.
            row.putString("RetailerType", cursor.getString(5));
            row.putString("RetailerName", cursor.getString(6));
            rows.add(row);
            // Example: a firm F with owner N and mobile M is shown as F - N (M).
            names.add(cursor.getString(7) + " - " + cursor.getString(6) + " (" + cursor.getString(4) + ")");
        }
        cursor.close();
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(RetailerPOG.this, target()).putExtras(rows.get(position)));
            }
        });
    }

    Class<?> target() {
        return retailerpogupdateDetail.class;
    }
}
