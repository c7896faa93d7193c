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
        db.Updatedata("insert into VillageLevelMaster (state, state_code, district, district_code, taluka, taluka_code) values "
                + "('Haryana','06','Hisar','0601','Hansi','060101'), ('Haryana','06','Hisar','0601','Barwala','060102'),"
                + "('Haryana','06','Sirsa','0602','Dabwali','060201'), ('Punjab','03','Bathinda','0301','Rampura Phul','030101')");
        screen = Robolectric.buildActivity(MandiDashboardActivity.class).setup().get();
    }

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

    private String download(String taluka) throws Exception {
        choose(R.id.spState, "HARYANA");
        choose(R.id.spDist, "HISAR");
        choose(R.id.spTaluka, taluka);
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnDownloadMasterTagged).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return db.getResults("select MandiMeetingId, TalukaCode, MandiName from MandiMeetingMasterData order by MandiMeetingId").toString();
    }

    @Test
    public void choosingStateAndDistrictNarrowsTheLists() {
        assertEquals(List.of("SELECT STATE", "HARYANA", "PUNJAB"), items(R.id.spState));
        choose(R.id.spState, "HARYANA");
        assertEquals(List.of("SELECT DISTRICT", "HISAR", "SIRSA"), items(R.id.spDist));
        choose(R.id.spDist, "HISAR");
        assertEquals(List.of("SELECT TALUKA", "BARWALA", "HANSI"), items(R.id.spTaluka));
    }

    @Test
    public void downloadReplacesTheRowsWithTheChosenTalukasMeetings() throws Exception {
        assertEquals("[{\"MandiMeetingId\":\"101\",\"TalukaCode\":\"060101\",\"MandiName\":\"Hansi Grain Market\"},"
                + "{\"MandiMeetingId\":\"102\",\"TalukaCode\":\"060101\",\"MandiName\":\"Hansi Cotton Yard\"}]", download("HANSI"));
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"MandiMeetingId\":\"103\",\"TalukaCode\":\"060102\",\"MandiName\":\"Barwala New Mandi\"}]", download("BARWALA"));
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutTalukaAsksForOne() {
        choose(R.id.spState, "HARYANA");
        screen.findViewById(R.id.btnDownloadMasterTagged).performClick();
        TestSupport.idle();
        assertEquals("Please select taluka", TestSupport.dialogMessage());
    }

    @Test
    public void createOpensTheDownloadedMeetings() throws Exception {
        download("HANSI");
        screen.findViewById(R.id.btnCreate).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MandiMeetingActivity.class.getName(), next.getComponent().getClassName());
        MandiMeetingActivity meetings = Robolectric.buildActivity(MandiMeetingActivity.class, next).setup().get();
        ListView list = meetings.findViewById(R.id.lvMandiMeetings);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hansi Grain Market (MM-HAN-01)\nHansi  2026-11-04", list.getAdapter().getItem(0));
    }

    @Test
    public void masterErrorShowsItsMessage() {
        choose(R.id.spState, "HARYANA");
        choose(R.id.spDist, "HISAR");
        db.Updatedata("drop table VillageLevelMaster");
        choose(R.id.spDist, "SIRSA");
        assertEquals(true, TestSupport.dialogMessage().contains("no such table: VillageLevelMaster"));
    }
}
