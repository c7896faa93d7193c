/*
 * One Robolectric test that walks from the dashboard's create button to the tagged nursery list,
 * and from a list row to the visit form. setUp loads the master data and BHOKARDAN's three tagged
 * nurseries through NurseryVisitActivityTest.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NurseryVisitDetailsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        TestSupport.startServer();
        TestSupport.signIn("unit1", "4");
        NurseryVisitActivityTest.nurseryMasters();
    }

    @Test
    public void dashboardOpensTheListAndAPickedNurseryOpensItsVisitForm() {
        NurseryDashboardActivity dashboard = Robolectric.buildActivity(NurseryDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.btnCreate).performClick();
        // The intent the dashboard started is used to build the list screen, because Robolectric
        // records the start but does not launch the activity.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        NurseryVisitDetails list = Robolectric.buildActivity(NurseryVisitDetails.class, started).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recNurseryList);
        // Measuring and laying out makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 1600);
        assertEquals(3, recycler.getAdapter().getItemCount());

        // The third row, Sai Seedlings, carries tag id 2, so the row passes its own tag id and not
        // its position.
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(2);
        assertEquals("Name of Nursery - Sai Seedlings", ((TextView) row.itemView.findViewById(R.id.txttitle)).getText().toString());
        row.itemView.findViewById(R.id.txt_nextvisitdate).performClick();

        Intent visit = shadowOf(list).getNextStartedActivity();
        assertEquals(NurseryVisitActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("2", visit.getStringExtra("taggedId"));
    }
}
