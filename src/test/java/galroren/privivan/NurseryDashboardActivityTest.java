package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NurseryDashboardActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        TestSupport.startServer();
        TestSupport.signIn("unit1", "4");
        TestSupport.downloadMaster();
    }

    private static int count(String sql, String... args) {
        return NurseryVisitActivityTest.count(sql, args);
    }

    @Test
    public void downloadsTheTaggedNurseriesOfTheTaluka() throws Exception {
        NurseryVisitActivityTest.downloadTagged();
        assertEquals(3, count("select * from NurseryTaggMaster where TalukaCode='271101'"));
        assertEquals(0, count("select * from NurseryTaggMaster where TalukaCode<>'271101'"));
        assertEquals(1, count("select * from NurseryTaggMaster where NurseryTagId='3' and NurseryName='Krishna Hi-Tech' and RefrenceNo='5003'"));
    }

    @Test
    public void downloadsTheVisitHistoryWithItsPlans() throws Exception {
        NurseryDashboardActivity activity = NurseryVisitActivityTest.openDashboard();
        activity.findViewById(R.id.btnDownloadMasterVisit).performClick();

        TestSupport.waitFor(() -> "Nursery Visit Master Data Download Finish.".equals(NurseryVisitActivityTest.title()));
        assertEquals(1, count("select * from NurseryVisitsMasterData where NurseryTagId='3' and RefrenceNo='97100012_1771488000000'"));
        assertEquals(1, count("select * from NurseryVisitPlan where RefrenceNo='97100012_1771488000000' and CropName='CHILLI' and NoPlannedSeed='50000'"));
        assertEquals(1, count("select * from NurseryVisitProductPlan where PKRefrenceNo='97100012_1771488000000' and ProductName='HOT-101'"));
    }

    @Test
    public void uploadsVisitsRecordedOfflineAndGetsThemBackInTheHistory() throws Exception {
        NurseryVisitActivityTest.downloadTagged();
        NurseryVisitActivityTest.setOnline(false);
        String first = NurseryVisitActivityTest.recordVisit("1");
        String second = NurseryVisitActivityTest.recordVisit("2");
        NurseryVisitActivityTest.setOnline(true);
        assertTrue(!NurseryVisitActivityTest.serverHolds(first) && !NurseryVisitActivityTest.serverHolds(second));

        NurseryDashboardActivity activity = NurseryVisitActivityTest.openDashboard();
        Button upload = activity.findViewById(R.id.btnUploading);
        assertEquals("Upload Data : 2", upload.getText().toString());
        upload.performClick();
        TestSupport.waitFor(() -> upload.getText().toString().equals("Upload Data : 0"));
        assertTrue(NurseryVisitActivityTest.serverHolds(first) && NurseryVisitActivityTest.serverHolds(second));

        activity = NurseryVisitActivityTest.openDashboard();
        activity.findViewById(R.id.btnDownloadMasterVisit).performClick();
        TestSupport.waitFor(() -> count("select * from NurseryVisitsMasterData where RefrenceNo in (?,?)", first, second) == 2);
        TestSupport.waitFor(() -> count("select * from NurseryVisitProductPlan where PKRefrenceNo in (?,?) and CreatedBy='CHILLI'"
                + " and ProductName='HOT-101'", first, second) == 2);
    }
}
