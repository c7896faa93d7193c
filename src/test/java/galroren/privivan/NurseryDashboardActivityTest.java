/*
 * Robolectric tests of the nursery dashboard's download and upload buttons. Each test starts from
 * a fresh database, a running server, a signed-in user and the downloaded master data, then
 * presses dashboard buttons and checks the SQLite tables those buttons fill. The spinner choices,
 * network switching and row counts come from NurseryVisitActivityTest's helpers, so the dashboard
 * is always reached through its state, district and taluka spinners. The upload test links both
 * screens: visits saved offline are counted on the upload button, sent, and then return in the
 * visit history download.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galroren.privivan.helper.SqliteDatabase;

@RunWith(RobolectricTestRunner.class)
public class NurseryDashboardActivityTest {

    @Before
    public void setUp() throws Exception {
        // The database is reset first so that sign-in and the master download write into empty
        // tables, and the server must be running before sign-in can reach it.
        TestSupport.freshDatabase();
        TestSupport.startServer();
        TestSupport.signIn("unit1", "4");
        TestSupport.downloadMaster();
    }

    /**
     * Returns the number of rows the query yields, with args bound to its ? placeholders.
     */
    private static int count(String sql, String... args) {
        return NurseryVisitActivityTest.count(sql, args);
    }

    @Test
    public void downloadsTheTaggedNurseriesOfTheTaluka() throws Exception {
        NurseryVisitActivityTest.downloadTagged();
        // Only the three nurseries of taluka 271101 are kept, and no row of any other taluka.
        assertEquals(3, count("select * from NurseryTaggMaster where TalukaCode='271101'"));
        assertEquals(0, count("select * from NurseryTaggMaster where TalukaCode<>'271101'"));
        assertEquals(1, count("select * from NurseryTaggMaster where NurseryTagId='3' and NurseryName='Krishna Hi-Tech' and RefrenceNo='5003'"));
    }

    @Test
    public void aTalukaListThatFailsToBuildIsToldNotACrash() {
        // Adds a village row under JALNA whose taluka name is null, so building JALNA's taluka
        // list meets a null entry.
        SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("insert into VillageLevelMaster"
                + " (state, state_code, district, district_code, taluka, taluka_code) values ('MAHARASHTRA', '27', 'JALNA', '2711', null, '271199')");
        NurseryDashboardActivity activity = Robolectric.buildActivity(NurseryDashboardActivity.class).setup().get();
        TestSupport.idle();
        NurseryVisitActivityTest.select(activity, R.id.spState, "MAHARASHTRA");
        NurseryVisitActivityTest.select(activity, R.id.spDist, "JALNA");

        // A dialog shown, and no exception escaping the selection, shows the failure was caught
        // and reported.
        assertNotNull(TestSupport.dialogMessage());
    }

    @Test
    public void downloadsTheVisitHistoryWithItsPlans() throws Exception {
        NurseryDashboardActivity activity = NurseryVisitActivityTest.openDashboard();
        activity.findViewById(R.id.btnDownloadMasterVisit).performClick();

        // The download finishes by showing this dialog title; one reply fills the history, plan
        // and product plan tables checked below.
        TestSupport.waitFor(() -> "Nursery Visit Master Data Download Finish.".equals(NurseryVisitActivityTest.title()));
        assertEquals(1, count("select * from NurseryVisitsMasterData where NurseryTagId='3' and RefrenceNo='97100012_1771488000000'"));
        assertEquals(1, count("select * from NurseryVisitPlan where RefrenceNo='97100012_1771488000000' and CropName='CHILLI' and NoPlannedSeed='50000'"));
        assertEquals(1, count("select * from NurseryVisitProductPlan where PKRefrenceNo='97100012_1771488000000' and ProductName='HOT-101'"));
    }

    @Test
    public void uploadsVisitsRecordedOfflineAndGetsThemBackInTheHistory() throws Exception {
        NurseryVisitActivityTest.downloadTagged();
        NurseryVisitActivityTest.setOnline(false);
        // Visit 1 closes its nursery and visit 2 is ordinary, both saved while offline; visit 3 is
        // filled but not yet submitted.
        NurseryVisitActivity closing = NurseryVisitActivityTest.fillClosingVisit("1");
        closing.findViewById(R.id.btnSubmit).performClick();
        String first = closing.referenceNo;
        String second = NurseryVisitActivityTest.recordVisit("2");
        NurseryVisitActivity third = NurseryVisitActivityTest.fillVisit("3");
        NurseryVisitActivityTest.setOnline(true);
        assertTrue(!NurseryVisitActivityTest.serverHolds(first) && !NurseryVisitActivityTest.serverHolds(second));

        NurseryDashboardActivity activity = NurseryVisitActivityTest.openDashboard();
        Button upload = activity.findViewById(R.id.btnUploading);
        // The button label carries the number of unsent visits, here the two saved offline.
        assertEquals("Upload Data : 2", upload.getText().toString());
        upload.performClick();
        // A third visit is saved offline while the upload awaits its reply; it stays to be sent.
        NurseryVisitActivityTest.setOnline(false);
        third.findViewById(R.id.btnSubmit).performClick();
        // The label changes only once the upload reply is handled, so this wait marks the end of
        // the upload.
        TestSupport.waitFor(() -> !upload.getText().toString().equals("Upload Data : 2"));
        // One remains: the third visit was saved after the upload took its rows, so the reply did
        // not mark it as sent.
        assertEquals("Upload Data : 1", upload.getText().toString());
        assertTrue(NurseryVisitActivityTest.serverHolds(first) && NurseryVisitActivityTest.serverHolds(second));
        NurseryVisitActivityTest.assertClosePhotoSent(first);
        NurseryVisitActivityTest.setOnline(true);

        // Back online, the history download returns the two uploaded visits under their own
        // reference numbers.
        activity = NurseryVisitActivityTest.openDashboard();
        activity.findViewById(R.id.btnDownloadMasterVisit).performClick();
        TestSupport.waitFor(() -> count("select * from NurseryVisitsMasterData where RefrenceNo in (?,?)", first, second) == 2);
        // Product plan rows hold the crop name in CreatedBy, which ties each product to its crop.
        TestSupport.waitFor(() -> count("select * from NurseryVisitProductPlan where PKRefrenceNo in (?,?) and CreatedBy='CHILLI'"
                + " and ProductName='HOT-101'", first, second) == 2);
    }
}
