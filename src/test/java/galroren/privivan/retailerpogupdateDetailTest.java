/*
 * Tests the retailer POG detail screen for an FCBU user with role 0. Each test opens the screen
 * for its own retailer mobile, picks cotton and waits for three grid rows. It then edits received,
 * shifted and sold stock. Tests cover the computed net and balance stock, the refusal messages,
 * the save that uploads and loads back, the follow-up popup that writes RetailerNextBtPOGTable,
 * and a direct call to MDO_POGData.
 */
package galroren.privivan;

import static galroren.privivan.TestSupport.dialogMessage;
import static galroren.privivan.pogDashboardTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class retailerpogupdateDetailTest {

    @After
    public void tearDown() {
        defaultSpinnerSelection();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        realSpinnerSelection();
        TestSupport.startServer();
        TestSupport.signIn("FCBU", "0");
        TestSupport.downloadMaster();
    }

    /** Opens the screen for a retailer and picks the cotton crop; waits for its product rows. */
    private static retailerpogupdateDetail openAndPickCotton(String mobile) throws Exception {
        retailerpogupdateDetail screen = Robolectric.buildActivity(retailerpogupdateDetail.class,
                party(retailerpogupdateDetail.class, "state", "MAHARASHTRA", "dist", "JALNA", "taluka", "BHOKARDAN",
                        "mktplace", "BHOKARDAN", "RetailerMobileno", mobile, "RetailerType", "Retailer",
                        "RetailerName", "RAMESH PATIL")).setup().get();
        TestSupport.idle();
        pick(screen.spCropType, "COTTON");
        // Cotton gives three grid children; row 1 is the product row edited in the tests.
        TestSupport.waitFor(() -> grid(screen).getChildCount() == 3);
        return screen;
    }

    @Test
    public void savedStockReachesTheServerAndLoadsBackForTheSameCrop() throws Exception {
        retailerpogupdateDetail screen = openAndPickCotton("9800000001");
        cell(screen, 1, R.id.lblreceived).setText("100");
        cell(screen, 1, R.id.lblshipt).setText("30");
        cell(screen, 1, R.id.lblsoldtofarmer).setText("20");
        int before = StubServer.stored("POG").size();
        screen.findViewById(R.id.btnsave).performClick();
        awaitUpload(before);
        insert("RetailerNextBtPOGTable", "RetailerMobileno", "9800000006", "ProductCode", "P201", "Qty", "5");
        // On this screen success is shown in a dialog, unlike the toast on the competitor screens.
        TestSupport.waitFor(() -> "Retailer POG data updated successfully.".equals(dialogMessage()));
        assertEquals("0", count("select * from RetailerPOGTable where Status='0'"));
        assertEquals("1", count("select * from RetailerNextBtPOGTable where Status='0'"));
        JsonObject sent = StubServer.stored("POG").get(StubServer.stored("POG").size() - 1).getAsJsonObject();
        // The upload's Table1 holds the saved stock, and its first entry carries crop code CT.
        assertEquals("CT", sent.getAsJsonArray("Table1").get(0).getAsJsonObject().get("CropCode").getAsString());

        retailerpogupdateDetail again = openAndPickCotton("9800000001");
        assertEquals("100", cell(again, 1, R.id.lblreceived).getText().toString());
        // Net stock is received minus shifted, 100 - 30 = 70, and balance is net minus sold, 70 -
        // 20 = 50. Row 2 was never filled, so it loads empty.
        assertEquals("70", cell(again, 1, R.id.lblnetstock).getText().toString());
        assertEquals("50", cell(again, 1, R.id.lblbal).getText().toString());
        assertEquals("", cell(again, 2, R.id.lblreceived).getText().toString());
    }

    @Test
    public void stockRulesRecomputeAndRefuse() throws Exception {
        retailerpogupdateDetail screen = openAndPickCotton("9800000002");
        cell(screen, 1, R.id.lblreceived).setText("100");
        cell(screen, 1, R.id.lblshipt).setText("30");
        cell(screen, 1, R.id.lblsoldtofarmer).setText("20");
        assertEquals("70", cell(screen, 1, R.id.lblnetstock).getText().toString());
        assertEquals("50", cell(screen, 1, R.id.lblbal).getText().toString());

        // Sold 80 exceeds net 70: the message shows and the balance becomes 0.
        cell(screen, 1, R.id.lblsoldtofarmer).setText("80");
        assertEquals("sold to farmer stock should not more than net stock.", dialogMessage());
        assertEquals("0", cell(screen, 1, R.id.lblbal).getText().toString());
        // Dismissed so the next check reads the new dialog's message.
        dismissMessage();

        // Shifted 120 exceeds received 100: the field is cleared and net stock shows 0.
        cell(screen, 1, R.id.lblshipt).setText("120");
        assertEquals("Shift to other stock should not more than received stock.", dialogMessage());
        assertEquals("", cell(screen, 1, R.id.lblshipt).getText().toString());
        assertEquals("0", cell(screen, 1, R.id.lblnetstock).getText().toString());
    }

    @Test
    public void saveWithoutReceivedStockShowsMessageAndKeepsStoredStock() throws Exception {
        retailerpogupdateDetail screen = openAndPickCotton("9800000003");
        // The stored received stock of 40 exists only in the table, not the grid, so the save
        // still finds no entered quantity and refuses it.
        insert("RetailerPOGTable", "RetailerMobileno", "9800000003", "CropCode", "CT", "ProductCode", "P201", "RecStock", "40");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("Please enter atleast one product received quantity.", dialogMessage());
        assertEquals("1", count("select * from RetailerPOGTable where RetailerMobileno='9800000003'"));
    }

    @Test
    public void nextPopupStoresTheProductFollowUp() throws Exception {
        retailerpogupdateDetail screen = openAndPickCotton("9800000004");
        cell(screen, 1, R.id.lblreceived).setText("40");
        // Opens row 1's follow-up popup, which getLatestDialog then returns as the newest dialog.
        grid(screen).getChildAt(1).findViewById(R.id.btnnext).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.spstatus)).setSelection(1);
        ((android.widget.EditText) popup.findViewById(R.id.txtqty)).setText("50");
        ((android.widget.EditText) popup.findViewById(R.id.txtdate)).setText("25/12/2026");
        ((MultiSelectionSpinner) popup.findViewById(R.id.spdistr)).setSelection(Collections.singletonList("KRISHI TRADERS"));
        // Quantity 50 is above the row's balance of 40 (received 40, nothing shifted or sold), so
        // it is refused.
        popup.findViewById(R.id.btnaddmore).performClick();
        assertEquals("Sales return ,not allow to more than balance qty.", dialogMessage());
        dismissMessage();

        ((android.widget.EditText) popup.findViewById(R.id.txtqty)).setText("15");
        // Quantity 15 fits within 40, so a row with the chosen status, quantity, date and
        // distributor is stored at Status 0.
        popup.findViewById(R.id.btnaddmore).performClick();
        assertEquals("product detail added successfully.", dialogMessage());
        assertEquals("1", count("select * from RetailerNextBtPOGTable where RetailerMobileno='9800000004' and ProductCode='P201'"
                + " and actionstatus='NEED MORE QTY' and Qty='15' and Date='25/12/2026' and AssociateDistributor='KRISHI TRADERS'"
                + " and Status='0'"));
        // A successful add closes the popup.
        assertTrue(!popup.isShowing());
    }

    @Test
    public void aPendingFollowUpOfADistributorAsRetailerIsUploadedAlone() throws Exception {
        retailerpogupdateDetail screen = openAndPickCotton("9800000005");
        // Only a distributor-as-retailer follow-up is pending. MDO_POGData is called on the test
        // thread, so the upload is already stored when it returns, and that row's mobile is
        // expected in Table8.
        insert("DistributorAsRetailerNextBtPOGTable", "RetailerMobileno", "9800000009", "ProductCode", "P201", "Qty", "5");
        assertTrue(screen.MDO_POGData().contains("True"));
        JsonObject sent = StubServer.stored("POG").get(StubServer.stored("POG").size() - 1).getAsJsonObject();
        assertEquals("9800000009", sent.getAsJsonArray("Table8").get(0).getAsJsonObject().get("RetailerMobileno").getAsString());
    }
}
