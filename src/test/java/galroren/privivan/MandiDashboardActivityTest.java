/*
 * Checks the Mandi dashboard. Its state, district and taluka spinners are filled from the
 * downloaded master, its download button fetches the chosen taluka's Mandi meetings into
 * MandiMeetingMasterData, and Create opens MandiMeetingActivity on those rows. setUp signs in,
 * grants location, enables GPS, resets the database and downloads the master before building the
 * screen. The helpers select spinner entries by exact text and list their contents. download makes
 * one full selection, fetches, and returns the table as text.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import galroren.privivan.helper.SqliteDatabase;

/** The Mandi dashboard: state/district/taluka from the master, the per-taluka download, Create. */
@RunWith(RobolectricTestRunner.class)
public class MandiDashboardActivityTest {
    private SqliteDatabase db;
    private MandiDashboardActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("FCBU", "1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.freshDatabase();
        db = SqliteDatabase.getInstance(app);
        TestSupport.downloadMaster();
        screen = Robolectric.buildActivity(MandiDashboardActivity.class).setup().get();
    }

    /**
     * Matches whole text, case-sensitive. On failure the message lists the offered entries.
     */
    private void choose(int spinner, String text) {
        Spinner sp = screen.findViewById(spinner);
        for (int i = 0; i < sp.getCount(); i++) {
            if (sp.getItemAtPosition(i).toString().equals(text)) {
                sp.setSelection(i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + items(spinner));
    }

    private List<String> items(int spinner) {
        Spinner sp = screen.findViewById(spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < sp.getCount(); i++) {
            items.add(sp.getItemAtPosition(i).toString());
        }
        return items;
    }

    private String download(String district, String taluka) throws Exception {
        choose(R.id.spState, "MAHARASHTRA");
        choose(R.id.spDist, district);
        choose(R.id.spTaluka, taluka);
        // The dialog shown before the click is kept so the wait ends only on a new, showing
        // AlertDialog. Rows are read ordered by meeting id so the returned string is stable.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnDownloadMasterTagged).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return db.getResults("select MandiMeetingId, TalukaCode, MandiName from MandiMeetingMasterData order by MandiMeetingId").toString();
    }

    @Test
    public void choosingStateAndDistrictNarrowsTheLists() {
        assertEquals(List.of("SELECT STATE", "KARNATAKA", "MAHARASHTRA"), items(R.id.spState));
        choose(R.id.spState, "MAHARASHTRA");
        assertEquals(List.of("SELECT DISTRICT", "AURANGABAD", "JALNA"), items(R.id.spDist));
        choose(R.id.spDist, "JALNA");
        assertEquals(List.of("SELECT TALUKA", "BHOKARDAN"), items(R.id.spTaluka));
    }

    @Test
    public void downloadReplacesTheRowsWithTheChosenTalukasMeetings() throws Exception {
        // The second download leaves only PAITHAN's meeting 103, so a download replaces the
        // table's rows rather than adding to them. The toast shows the fetched count: 2, then 1.
        assertEquals("[{\"MandiMeetingId\":\"101\",\"TalukaCode\":\"271101\",\"MandiName\":\"Bhokardan Market Yard\"},"
                + "{\"MandiMeetingId\":\"102\",\"TalukaCode\":\"271101\",\"MandiName\":\"Rajur Chilli Yard\"}]", download("JALNA", "BHOKARDAN"));
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"MandiMeetingId\":\"103\",\"TalukaCode\":\"271201\",\"MandiName\":\"Paithan APMC\"}]", download("AURANGABAD", "PAITHAN"));
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutTalukaAsksForOne() {
        // With only the state chosen, no taluka is selected, so the button asks for one instead of
        // downloading.
        choose(R.id.spState, "MAHARASHTRA");
        screen.findViewById(R.id.btnDownloadMasterTagged).performClick();
        TestSupport.idle();
        assertEquals("Please select taluka", TestSupport.dialogMessage());
    }

    @Test
    public void createOpensTheDownloadedMeetings() throws Exception {
        download("JALNA", "BHOKARDAN");
        screen.findViewById(R.id.btnCreate).performClick();
        // The click only records the started intent. Building MandiMeetingActivity from that
        // intent shows both downloaded meetings, each as name and code on one line and taluka and
        // date on the next.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MandiMeetingActivity.class.getName(), next.getComponent().getClassName());
        MandiMeetingActivity meetings = Robolectric.buildActivity(MandiMeetingActivity.class, next).setup().get();
        ListView list = meetings.findViewById(R.id.lvMandiMeetings);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bhokardan Market Yard (MM-BHO-01)\nBHOKARDAN  2026-11-04", list.getAdapter().getItem(0));
    }

    @Test
    public void masterErrorShowsItsMessage() {
        choose(R.id.spState, "MAHARASHTRA");
        choose(R.id.spDist, "JALNA");
        // Dropping VillageLevelMaster after the first district choice makes the next district
        // change fail its lookup. The SQLite error text is then shown in a dialog.
        db.Updatedata("drop table VillageLevelMaster");
        choose(R.id.spDist, "AURANGABAD");
        assertEquals(true, TestSupport.dialogMessage().contains("no such table: VillageLevelMaster"));
    }
}
