/*
 * Tests the vegetable retailer competitor stock screen for a VCBU user with role 0 after a
 * master-data download. Each test opens the screen for its own retailer mobile, picks chilli and
 * waits for five grid rows. It then checks the computed balance, the refusal of an empty save, or
 * that a saved row reaches StubServer, stops being pending locally and loads back. Real spinner
 * selection is on from setUp to tearDown so the crop pick fires its listener once.
 */
package galroren.privivan;

import static galroren.privivan.TestSupport.dialogMessage;
import static galroren.privivan.pogDashboardTest.*;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import galroren.privivan.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class retailerCompetitatorPOGupdatevegTest {

    @After
    public void tearDown() {
        defaultSpinnerSelection();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        realSpinnerSelection();
        TestSupport.startServer();
        TestSupport.signIn("VCBU", "0");
        TestSupport.downloadMaster();
    }

    private static retailerCompetitatorPOGupdateveg openAndPickChilli(String mobile) throws Exception {
        retailerCompetitatorPOGupdateveg screen = Robolectric.buildActivity(retailerCompetitatorPOGupdateveg.class,
                party(retailerCompetitatorPOGupdateveg.class, "state", "MAHARASHTRA", "dist", "JALNA", "taluka", "BHOKARDAN",
                        "mktplace", "BHOKARDAN", "RetailerMobileno", mobile, "RetailerType", "Retailer", "compcode", "VCBU")).setup().get();
        TestSupport.idle();
        pick(screen.spCropType, "CHILLI");
        TestSupport.waitFor(() -> grid(screen).getChildCount() == 5);
        return screen;
    }

    @Test
    public void savedCompetitorStockReachesTheServerAndLoadsBack() throws Exception {
        retailerCompetitatorPOGupdateveg screen = openAndPickChilli("9800000011");
        cell(screen, 1, R.id.txtcompname).setText("Rival Seeds");
        cell(screen, 1, R.id.lblreceived).setText("10");
        cell(screen, 1, R.id.lblsoldtofarmer).setText("4");
        int before = StubServer.stored("POG").size();
        screen.findViewById(R.id.btnsave).performClick();
        // awaitUpload leaves the result queued. waitFor then idles until the success toast shows,
        // so the follow-up row inserted in between should remain at Status 0.
        awaitUpload(before);
        insert("RetailerNextBtPOGTable", "RetailerMobileno", "9800000014", "ProductCode", "P101", "Qty", "5");
        TestSupport.waitFor(() -> "Retailer POG data updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", count("select * from RetailerCompetitatorPOGTable where Status='0'"));
        assertEquals("1", count("select * from RetailerNextBtPOGTable where Status='0'"));
        assertEquals("VCBU", StubServer.stored("POG").get(StubServer.stored("POG").size() - 1).getAsJsonObject().get("compcode").getAsString());

        retailerCompetitatorPOGupdateveg again = openAndPickChilli("9800000011");
        assertEquals("Rival Seeds", cell(again, 1, R.id.txtcompname).getText().toString());
        assertEquals("10", cell(again, 1, R.id.lblreceived).getText().toString());
        // On reload the balance is received minus sold, computed in floating point: 10 - 4 shows
        // as 6.0.
        assertEquals("6.0", cell(again, 1, R.id.lblbal).getText().toString());
    }

    @Test
    public void stockRulesCapSoldAndSurviveABadNumber() throws Exception {
        retailerCompetitatorPOGupdateveg screen = openAndPickChilli("9800000012");
        cell(screen, 1, R.id.lblreceived).setText("10");
        cell(screen, 1, R.id.lblsoldtofarmer).setText("12");
        // Sold above received is capped at received, 12 becoming 10, so the balance 10 - 10 shows
        // 0.0.
        assertEquals("10", cell(screen, 1, R.id.lblsoldtofarmer).getText().toString());
        assertEquals("0.0", cell(screen, 1, R.id.lblbal).getText().toString());

        // A lone dot is not a number. Row 3 still computing 8 - 3 = 5.0 shows the screen keeps
        // working.
        cell(screen, 2, R.id.lblreceived).setText(".");
        cell(screen, 2, R.id.lblsoldtofarmer).setText(".");
        cell(screen, 3, R.id.lblreceived).setText("8");
        cell(screen, 3, R.id.lblsoldtofarmer).setText("3");
        assertEquals("5.0", cell(screen, 3, R.id.lblbal).getText().toString());
    }

    @Test
    public void saveWithAnEmptyGridShowsMessageAndKeepsStoredStock() throws Exception {
        retailerCompetitatorPOGupdateveg screen = openAndPickChilli("9800000013");
        // Inserted after the load, so a count of 1 shows the refused save removed nothing.
        insert("RetailerCompetitatorPOGTable", "RetailerMobileno", "9800000013", "CropCode", "CH", "CompanyName", "Rival Seeds");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("Please check the stock  details \n(company name,received stock,sold stock,balance stock should not empty)", dialogMessage());
        assertEquals("1", count("select * from RetailerCompetitatorPOGTable where RetailerMobileno='9800000013'"));
    }
}
