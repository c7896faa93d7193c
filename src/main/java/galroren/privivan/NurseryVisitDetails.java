/*
 * Shows the tagged nurseries in a RecyclerView, with the visit counts and due dates that
 * getNurseryVisitList computes. The adapter calls onNurseryPicked with a tag id, and the screen
 * then opens NurseryVisitActivity with that id in the extra taggedId.
 */
package galroren.privivan;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.model.NurseryVisitAdapter;

/** The tagged nurseries with their visits; picking one opens the visit form for it. */
public class NurseryVisitDetails extends AppCompatActivity implements NurseryVisitAdapter.EventListener {
    RecyclerView recNurseryList;
    SqliteDatabase mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursery_visit_details);
        mDatabase = SqliteDatabase.getInstance(this);
        // Makes sure the nursery tables exist before onResume queries them.
        mDatabase.addNurseryVisitTable();
        recNurseryList = findViewById(R.id.recNurseryList);
        recNurseryList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built on every resume, so visits saved in the visit screen appear when
        // the user comes back.
        recNurseryList.setAdapter(new NurseryVisitAdapter(mDatabase.getNurseryVisitList(), this, this));
    }

    @Override
    public void onNurseryPicked(String nurseryTagId) {
        Intent intent = new Intent(this, NurseryVisitActivity.class);
        // The visit screen reads the tag id under this key.
        intent.putExtra("taggedId", nurseryTagId);
        startActivity(intent);
    }
}
