/*
 * Checks the RBM master-data download screen: which download buttons each sign-in unit sees, and
 * how each button fills its local tables from the test server. open signs in before building the
 * activity, so the built screen uses that unit. A failure test points the master download at an
 * unreachable address and later stops the server. It checks that each button reports its failure
 * while rows already downloaded stay.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import galroren.privivan.helper.SqliteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadMasterdataRBMTest {
    /**
     * Shared helper used to count rows per table after each download.
     */
    private SqliteDatabase db;

    @Before
    public void setUp() throws Exception {
        // The database is reset before the server starts, so each test downloads into empty
        // tables.
        TestSupport.freshDatabase();
        TestSupport.startServer();
        db = SqliteDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private DownloadMasterdataRBM open(String unit) {
        TestSupport.signIn(unit, "0");
        return Robolectric.buildActivity(DownloadMasterdataRBM.class).setup().get();
    }

    /**
     * Waits until the latest dialog shows exactly this text.
     */
    private void awaitMessage(String expected) throws InterruptedException {
        TestSupport.waitFor(() -> expected.equals(TestSupport.dialogMessage()));
    }

    @Test
    public void unitDecidesTheButtonsAndBackCloses() {
        // A VCBU unit sees only the master download; an FCBU unit also gets the coupon, demo plot
        // and HDPS buttons.
        DownloadMasterdataRBM vcbu = open("VCBU-WEST");
        assertEquals(View.VISIBLE, vcbu.btnDownload.getVisibility());
        assertEquals(View.GONE, vcbu.btncoupondata.getVisibility());
        assertEquals(View.GONE, vcbu.btnDemoplot.getVisibility());
        assertEquals(View.GONE, vcbu.btnhdps.getVisibility());

        DownloadMasterdataRBM other = open("FCBU");
        assertEquals(View.VISIBLE, other.btncoupondata.getVisibility());
        assertEquals(View.VISIBLE, other.btnDemoplot.getVisibility());
        assertEquals(View.VISIBLE, other.btnhdps.getVisibility());
        other.findViewById(R.id.backbtn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void masterDataDownloadFillsTheMasterTables() throws Exception {
        TestSupport.signIn("FCBU", "0");
        TestSupport.downloadMaster();
        assertEquals(4, db.getCountDt("VillageLevelMaster"));
        assertEquals(2, db.getCountDt("RetailerMaster"));
        assertEquals(2, db.getCountDt("mdo_pogsapdata"));
        assertEquals(1, db.getCountDt("FocussedVillageMaster"));
        assertEquals(1, db.getCountDt("MDO_NEWRetailer"));
    }

    @Test
    public void demoPlotDownloadFillsPlotsAndReviews() throws Exception {
        open("FCBU").btnDemoplot.performClick();
        awaitMessage("plot/model Data download successfully");
        assertEquals(1, db.getCountDt("DemoModelData"));
        assertEquals(1, db.getCountDt("DemoReviewData"));
    }

    @Test
    public void couponDownloadFillsTheCouponTables() throws Exception {
        open("FCBU").btncoupondata.performClick();
        awaitMessage("Coupon data download successfully....");
        assertEquals(1, db.getCountDt("CouponSchemeMaster"));
        assertEquals(2, db.getCountDt("couponMaster"));
        assertEquals(1, db.getCountDt("CheckUploadCoupon"));
    }

    @Test
    public void aMasterRowLackingAKeyIsReportedAsAFailure() throws Exception {
        // Table5 gets one object with no keys, and every other key from Table (i = 0) to Table12
        // gets an empty array. i = 5 is skipped so that Table5 appears only once. The handler
        // returns "false " with a trailing space for this response.
        StringBuilder response = new StringBuilder("{\"Table5\":[{}]");
        for (int i = 0; i <= 12; i++) {
            response.append(i == 5 ? "" : ",\"Table" + (i == 0 ? "" : i) + "\":[]");
        }
        assertEquals("false ", open("FCBU").handleAllResponse(response.append("}").toString()));
    }

    @Test
    public void hdpsDownloadFillsTheHdpsTables() throws Exception {
        open("FCBU").btnhdps.performClick();
        awaitMessage("Data downloaded Successfully.");
        assertEquals(1, db.getCountDt("HDPSMasterScheme"));
        assertEquals(1, db.getCountDt("HDPSCouponRecords"));
    }

    @Test
    public void unreachableServerShowsTheFailureMessagesAndKeepsTheDownloadedData() throws Exception {
        DownloadMasterdataRBM activity = open("FCBU");
        TestSupport.downloadMaster();
        activity.btncoupondata.performClick();
        awaitMessage("Coupon data download successfully....");
        activity.btnDemoplot.performClick();
        awaitMessage("plot/model Data download successfully");
        // Port 1 on localhost takes no connections, so the next master download fails. The screen
        // shows "false" and leaves no progress dialog showing.
        activity.MDOurlpath = "http://localhost:1/MDOService";
        activity.btnDownload.performClick();
        awaitMessage("false");
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        // Later presses report their own errors, yet rows from the earlier successful downloads
        // remain: 4 villages, 2 coupons and 1 demo model.
        activity.btncoupondata.performClick();
        TestSupport.waitFor(() -> String.valueOf(TestSupport.dialogMessage()).startsWith("End of input"));
        assertEquals(4, db.getCountDt("VillageLevelMaster"));
        assertEquals(2, db.getCountDt("couponMaster"));
        activity.btnDemoplot.performClick();
        TestSupport.waitFor(() -> !activity.dialog.isShowing());
        assertEquals(1, db.getCountDt("DemoModelData"));

        // With the server stopped, HDPS shows the generic message. The finally block restarts the
        // server so the tests that follow have it.
        TestSupport.stopServer();
        try {
            activity.btnhdps.performClick();
            awaitMessage("Something went wrong, please try later.");
        } finally {
            TestSupport.startServer();
        }
    }
}
