/*
 * Lists the stored Mandi meetings, oldest activity date first. Each entry has two lines: the mandi
 * name with its reference number, then the taluka and the date.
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

/** The Mandi meetings downloaded for the chosen taluka (MandiMeetingMasterData). */
public class MandiMeetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandi_meeting);
        setTitle("Mandi Meetings");
        SqliteDatabase mDatabase = SqliteDatabase.getInstance(this);
        // Creates the meeting table if it is missing, so the select below never runs against an
        // absent table.
        mDatabase.addMandiMeetingTables();
        List<String> meetings = new ArrayList<String>();
        // ActivityDt is text, so rows are sorted by text. That matches date order only for date
        // formats whose text order is date order.
        Cursor objTCursor = mDatabase.getReadableDatabase().rawQuery("SELECT MandiName,MandiRefrenceNo,TalukaName,ActivityDt FROM MandiMeetingMasterData order by ActivityDt asc", null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing.
        for (objTCursor.moveToFirst(); !objTCursor.isAfterLast(); objTCursor.moveToNext()) {
            meetings.add(objTCursor.getString(0) + " (" + objTCursor.getString(1) + ")\n" + objTCursor.getString(2) + "  " + objTCursor.getString(3));
        }
        objTCursor.close();
        ListView lvMandiMeetings = findViewById(R.id.lvMandiMeetings);
        lvMandiMeetings.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, meetings));
    }
}
