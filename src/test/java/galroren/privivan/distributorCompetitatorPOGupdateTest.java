/*
 * Tests the distributor competitor stock screen for an FCBU user with role 2 after a real
 * master-data download. Each test opens the screen with its own DistrCode, picks cotton and waits
 * for the grid to fill. It then edits cells and either saves, or checks the database and the POG
 * uploads held by StubServer. Real spinner selection is switched on in setUp and cleared in
 * tearDown so the crop pick fires its listener as on a device.
 */
package galroren.privivan;

import static galroren.privivan.TestSupport.dialogMessage;
import static galroren.privivan.pogDashboardTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import galroren.privivan.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class distributorCompetitatorPOGupdateTest {

    @After
    public void tearDown() {
        defaultSpinnerSelection();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        // Set before downloadMaster and before any screen with a spinner is built.
        realSpinnerSelection();
        TestSupport.startServer();
        TestSupport.signIn("FCBU", "2");
        TestSupport.downloadMaster();
    }

    private static distributorCompetitatorPOGupdate open(String distrCode) {
        // Only DistrCode varies between tests; TBMCode T01 is the value the upload is later
        // expected to carry.
        distributorCompetitatorPOGupdate screen = Robolectric.buildActivity(distributorCompetitatorPOGupdate.class,
                party(distributorCompetitatorPOGupdate.class, "state", "MAHARASHTRA", "dist", "JALNA", "taluka", "BHOKARDAN",
                        "mktplace", "BHOKARDAN", "RetailerMobileno", "9800000021", "DistrCode", distrCode, "TBMCode", "T01")).setup().get();
        TestSupport.idle();
        return screen;
    }

    private static distributorCompetitatorPOGupdate openAndPickCotton(String distrCode) throws Exception {
        distributorCompetitatorPOGupdate screen = open(distrCode);
        pick(screen.spCropType, "COTTON");
        // Waiting on the row count covers the crop load posted back to the main looper; cotton
        // gives 5 children.
        TestSupport.waitFor(() -> grid(screen).getChildCount() == 5);
        return screen;
    }

    @Test
    public void openingLoadsNothingUntilACropIsPicked() {
        distributorCompetitatorPOGupdate screen = open("D002");
        // Before a crop is picked, no dialog appears and the grid stays empty.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(0, grid(screen).getChildCount());
    }

    @Test
    public void savedStockReachesTheServerAndLoadsBackForTheSameCrop() throws Exception {
        distributorCompetitatorPOGupdate screen = openAndPickCotton("D001");
        cell(screen, 1, R.id.txtcompname).setText("Rival Seeds");
        cell(screen, 1, R.id.lblreceived).setText("40");
        cell(screen, 1, R.id.lblbal).setText("15");
        // Taken before the save so that awaitUpload can spot the new upload.
        int before = StubServer.stored("POG").size();
        screen.findViewById(R.id.btnsave).performClick();
        awaitUpload(before);
        // A pending follow-up is added while the upload's result is still queued. The checks below
        // expect no competitor row left at Status 0, but this row still at Status 0.
        insert("DistributorNextBtPOGTable", "DistrCode", "D002", "ProductCode", "P201", "Qty", "5");
        TestSupport.waitFor(() -> "Distributor POG data updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", count("select * from DistributorCompetitatorPOGTable where Status='0'"));
        assertEquals("1", count("select * from DistributorNextBtPOGTable where Status='0'"));
        assertEquals("T01", StubServer.stored("POG").get(StubServer.stored("POG").size() - 1).getAsJsonObject().get("TBMCode").getAsString());

        distributorCompetitatorPOGupdate again = openAndPickCotton("D001");
        assertEquals("Rival Seeds", cell(again, 1, R.id.txtcompname).getText().toString());
        assertEquals("40", cell(again, 1, R.id.lblreceived).getText().toString());
        // Placement is recomputed on reload as received minus balance: 40 - 15 = 25.
        assertEquals("25", cell(again, 1, R.id.lblplacement).getText().toString());
        assertEquals("15", cell(again, 1, R.id.lblbal).getText().toString());
    }

    @Test
    public void stockRulesClampBalanceAndSurviveABadNumber() throws Exception {
        distributorCompetitatorPOGupdate screen = openAndPickCotton("D003");
        cell(screen, 1, R.id.lblreceived).setText("10");
        cell(screen, 1, R.id.lblbal).setText("15");
        // A balance above received is clamped to it: 15 becomes 10, so placement is 10 - 10 = 0.
        assertEquals("10", cell(screen, 1, R.id.lblbal).getText().toString());
        assertEquals("0", cell(screen, 1, R.id.lblplacement).getText().toString());

        // 99999999999 exceeds the int range. The test only needs the screen to keep working, shown
        // by row 3 still computing 10 - 3 = 7.
        cell(screen, 2, R.id.lblreceived).setText("99999999999");
        cell(screen, 2, R.id.lblbal).setText("99999999999");
        cell(screen, 3, R.id.lblreceived).setText("10");
        cell(screen, 3, R.id.lblbal).setText("3");
        assertEquals("7", cell(screen, 3, R.id.lblplacement).getText().toString());
    }

    @Test
    public void saveWithAnEmptyGridShowsMessageAndKeepsStoredStock() throws Exception {
        distributorCompetitatorPOGupdate screen = openAndPickCotton("D004");
        // Inserted after the grid loaded, so a count of 1 shows the refused save left the stored
        // row in place.
        insert("DistributorCompetitatorPOGTable", "DistrCode", "D004", "CropCode", "CT", "CompanyName", "Rival Seeds");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("Please check the stock  details \n(company name,received stock,balance stock,placement should not empty)", dialogMessage());
        assertEquals("1", count("select * from DistributorCompetitatorPOGTable where DistrCode='D004'"));
    }
}
