/*
 * Reads the distributor rows of RetailerMaster in name order and shows them as a tappable list.
 * For each row it keeps a Bundle of extras under the keys the stock update screen reads. The same
 * loop fills the rows list and the adapter's labels, so list position i maps to rows.get(i). A tap
 * starts the activity that target() returns, which subclasses override to open another screen with
 * the same extras.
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
 * Lists the distributors of the master data (RetailerMaster, activity 'Distributor'); a tap opens
 * the distributor's stock update screen with the distributor's values as extras.
 */
public class DistributorPOG extends AppCompatActivity {
    /**
     * Holds the extras of each listed distributor in list order. The click handler reads this only
     * at tap time, so a subclass may still change the Bundles after super.onCreate.
     */
    final List<Bundle> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pog_list);
        setTitle(R.string.distributor_pog);
        ListView list = (ListView) findViewById(R.id.lvPogList);
        List<String> names = new ArrayList<>();
        Cursor cursor = SqliteDatabase.getInstance(this).getReadableDatabase().rawQuery(
                "select state, dist, taluka, mktplace, MobileNo, RetailerCode, TBMCode, RetailerName from RetailerMaster"
                        + " where activity='Distributor' order by RetailerName", null);
        while (cursor.moveToNext()) {
            Bundle row = new Bundle();
            row.putString("state", cursor.getString(0));
            row.putString("dist", cursor.getString(1));
            row.putString("taluka", cursor.getString(2));
            row.putString("mktplace", cursor.getString(3));
            row.putString("RetailerMobileno", cursor.getString(4));
            // The RetailerCode column is passed on under the key DistrCode.
            row.putString("DistrCode", cursor.getString(5));
            row.putString("TBMCode", cursor.getString(6));
            row.putString("RetailerName", cursor.getString(7));
            // Every row of this query is a distributor, so the type is fixed here and not read
            // from the row.
            row.putString("RetailerType", "Distributor");
            rows.add(row);
            // Each label reads as name, then the code in brackets.
            names.add(cursor.getString(7) + " (" + cursor.getString(5) + ")");
        }
        cursor.close();
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DistributorPOG.this, target()).putExtras(rows.get(position)));
            }
        });
    }

    Class<?> target() {
        return distributorCompetitatorPOGupdate.class;
    }
}
