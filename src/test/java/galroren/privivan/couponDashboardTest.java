/*
 * Drives the coupon dashboard under Robolectric. Each test starts from an empty database, a
 * running StubServer and a signed-in FC user with role 0. Most tests then run the coupon download
 * and may cut the network before clicking one dashboard button. They check either the screen that
 * was started or the dialog message shown instead. press and started are kept apart so that booked
 * can wait for the asynchronous amount fetch between the click and reading the launched screen.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The four routes of the coupon dashboard, over the rows that a coupon download leaves. */
@RunWith(RobolectricTestRunner.class)
public class couponDashboardTest {
    /**
     * Order matters: the database singleton is dropped before anything opens the database, and the
     * prefs are written before any activity reads them. startServer does nothing once the static
     * server exists.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        TestSupport.startServer();
        TestSupport.signIn("FC", "0");
    }

    /** The coupon download of Download Master Data, as the user runs it first. */
    private static void downloaded() throws InterruptedException {
        // Uses the real coupon button so the stored rows are exactly what the app writes.
        // Resetting ShadowDialog afterwards keeps dialogMessage from returning this download
        // message in later checks.
        Robolectric.buildActivity(DownloadMasterdataRBM.class).setup().get().btncoupondata.performClick();
        TestSupport.waitFor(() -> "Coupon data download successfully....".equals(TestSupport.dialogMessage()));
        ShadowDialog.reset();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which is what
        // these tests treat as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Opens the dashboard and clicks the button. */
    private static couponDashboard press(int button) {
        // setup() takes the activity through create, start and resume, so its click listeners
        // exist before the click. idle then runs whatever the click posted to the main looper.
        couponDashboard dashboard = Robolectric.buildActivity(couponDashboard.class).setup().get();
        dashboard.findViewById(button).performClick();
        TestSupport.idle();
        return dashboard;
    }

    /** The screen that the dashboard started (or null). */
    private static Activity started(couponDashboard dashboard) {
        // getNextStartedActivity consumes the recorded intent. The screen is built from that same
        // intent so it receives its extras.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(forName(next), next).setup().get();
    }

    /** Opens the dashboard, clicks the button and returns the screen it started (or null). */
    private static Activity click(int button) {
        return started(press(button));
    }

    /** Clicks Advance booking and waits until the amounts fetched from the server have opened the booking screen. */
    private static couponDashboard booked() throws InterruptedException {
        couponDashboard dashboard = press(R.id.btndAdvanceBooking);
        // peek leaves the intent queued, so a later started() call can still consume and build it.
        TestSupport.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return dashboard;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> forName(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String firstRow(Activity screen) {
        ListView list = screen.findViewById(R.id.lvCoupon);
        // The adapter items are Strings. The expected values join the columns with three spaces,
        // e.g. CPN0001, CHILLI, 50, 0.
        return (String) list.getAdapter().getItem(0);
    }

    @Test
    public void distributionOpensOfflineWithDownloadedCoupons() throws Exception {
        downloaded();
        // Going offline only after the download means the two listed coupons must come from the
        // local database.
        offline();
        Activity screen = click(R.id.btndistribution);
        assertEquals(coupondistribution.class, screen.getClass());
        assertEquals(2, ((ListView) screen.findViewById(R.id.lvCoupon)).getAdapter().getCount());
        assertEquals("CPN0001   CHILLI   50   0", firstRow(screen));
    }

    @Test
    public void paymentHistoryOpensOfflineWithCouponRecords() throws Exception {
        downloaded();
        offline();
        Activity screen = click(R.id.btncouponpaymentHistory);
        RecyclerView records = screen.findViewById(R.id.recPaymentHistory);
        // getChildCount counts laid-out rows, so 1 means exactly one coupon record is displayed.
        assertEquals(1, records.getChildCount());
        assertEquals("50", ((TextView) records.getChildAt(0).findViewById(R.id.txtAmountValue)).getText().toString());
        assertEquals("GANESH MORE", ((TextView) records.getChildAt(0).findViewById(R.id.txtFarmerValue)).getText().toString());
    }

    @Test
    public void advanceBookingOpensBelowThePaymentLimit() throws Exception {
        downloaded();
        Activity screen = started(booked());
        assertEquals(AdvanceBookingCouponActivity.class, screen.getClass());
        assertEquals("Chilli kharif scheme   CHILLI   50   01-06-2026   31-12-2026", firstRow(screen));
    }

    @Test
    public void advanceBookingRefusedAtThePaymentLimit() throws Exception {
        // Only UserID is overwritten after signIn, so unit and role stay FC and 0 while the user
        // becomes MDO02, the case expected to hit the limit.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("UserID", "MDO02").commit();
        downloaded();
        couponDashboard dashboard = press(R.id.btndAdvanceBooking);
        String limit = "Your payment for MFDC Coupons is pending and has reached the set money transfer limit of 2000/-.\n"
                + "Kindly pay the amount online and then proceed to issue new coupons.";
        TestSupport.waitFor(() -> limit.equals(TestSupport.dialogMessage()));
        // Checked only after the limit dialog appears, so null means no screen was launched at
        // all.
        assertNull(started(dashboard));
    }

    @Test
    public void advanceBookingRefusedWithoutDownloadedCoupons() {
        // Without a download the coupon table is empty. The refusal is asserted right after the
        // click, with no waiting.
        assertNull(click(R.id.btndAdvanceBooking));
        assertEquals("Coupon list not available ,Please download master data", TestSupport.dialogMessage());
    }

    @Test
    public void paymentOpensOnlineWithFetchedAmounts() throws Exception {
        downloaded();
        // The amount fetch of booked() runs first; the payment screen's first row is then expected
        // to list 500 and 1500.
        booked();
        Activity screen = click(R.id.btncouponpayment);
        assertEquals(couponpayment.class, screen.getClass());
        assertEquals("500   1500   ", firstRow(screen));
    }

    @Test
    public void paymentRefusedOffline() throws Exception {
        downloaded();
        offline();
        // Unlike distribution and payment history, payment refuses offline and starts no screen.
        assertNull(click(R.id.btncouponpayment));
        assertEquals("Please check the internet connection", TestSupport.dialogMessage());
    }
}
