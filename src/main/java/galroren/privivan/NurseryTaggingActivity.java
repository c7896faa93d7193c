/*
 * Shows every row of NurseryTaggMaster as name and place joined by a dash, sorted by nursery name,
 * in a plain list with no tap handling.
 */
package galroren.privivan;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import galroren.privivan.helper.SqliteDatabase;

/** The nurseries already tagged. */
public class NurseryTaggingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursery_tagging);
        SqliteDatabase mDatabase = SqliteDatabase.getInstance(this);
        // Creates the nursery tables if they are missing, so the select finds its table even
        // before any download has run.
        mDatabase.addNarsaryTaggingTables();
        List<String> list = new ArrayList<>();
        Cursor cursor = mDatabase.getReadableDatabase().rawQuery("select NurseryName, NurseryPlace from NurseryTaggMaster order by NurseryName", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0) + " - " + cursor.getString(1));
        }
        // The cursor is closed before the adapter is set, because the list keeps only the built
        // strings.
        cursor.close();
        ListView lvTaggedNurseries = findViewById(R.id.lvTaggedNurseries);
        lvTaggedNurseries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
    }
}
