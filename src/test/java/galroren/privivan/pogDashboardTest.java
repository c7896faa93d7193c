/*
 * Tests the POG dashboard's routing by role and unit, and the three list screens that open the
 * update screens with their extras. Also holds the static helpers that the other POG test classes
 * import. The helpers act on the app's SqliteDatabase singleton, on Robolectric's record of
 * started activities and dialogs, and on a grid layout whose child rows hold the editable cells.
 * awaitUpload polls StubServer without idling the looper, so the caller chooses when the upload's
 * result is processed.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class pogDashboardTest {

    private static Intent clickAndGetStarted(android.app.Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Reads from the application shadow, which records activity starts from any activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @org.junit.Before
    public void setUp() throws Exception {
        // Only the database is reset here. The server is started solely by the test that downloads
        // master data.
        TestSupport.freshDatabase();
    }

    @Test
    public void buttonsRouteByRoleAndUnit() {
        TestSupport.signIn("FCBU", "0");
        // With FCBU and role 0, the retailer button opens RetailerPOG, but the distributor button
        // only shows a toast.
        pogDashboard retailerUser = Robolectric.setupActivity(pogDashboard.class);
        assertEquals(RetailerPOG.class.getName(), clickAndGetStarted(retailerUser, R.id.btnretailerPOG).getComponent().getClassName());
        retailerUser.findViewById(R.id.btndistributorPOG).performClick();
        assertEquals("Your are not authorized to access this tab.", ShadowToast.getTextOfLatestToast());

        // Signing in again overwrites the same prefs, so the dashboard built next reads the VCBU
        // user with role 2.
        TestSupport.signIn("VCBU", "2");
        pogDashboard vegDistributorUser = Robolectric.setupActivity(pogDashboard.class);
        // For this user the distributor-as-retailer button is hidden, and the distributor button
        // opens DistributorPOGVeg.
        assertEquals(View.GONE, vegDistributorUser.findViewById(R.id.btndistributorasRetailerPOG).getVisibility());
        assertEquals(DistributorPOGVeg.class.getName(),
                clickAndGetStarted(vegDistributorUser, R.id.btndistributorPOG).getComponent().getClassName());
    }

    @Test
    public void listsOpenTheUpdateScreensWithTheirExtras() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("FCBU", "4");
        TestSupport.downloadMaster();
        Intent opened = clickFirstRow(Robolectric.setupActivity(RetailerPOG.class));
        assertEquals(retailerpogupdateDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("9876500001", opened.getStringExtra("RetailerMobileno"));
        assertEquals("RAMESH PATIL", opened.getStringExtra("RetailerName"));
        assertEquals("BHOKARDAN", opened.getStringExtra("mktplace"));

        // The distributor list passes DistrCode and TBMCode, the extras that the competitor update
        // screen is opened with.
        opened = clickFirstRow(Robolectric.setupActivity(DistributorPOG.class));
        assertEquals(distributorCompetitatorPOGupdate.class.getName(), opened.getComponent().getClassName());
        assertEquals("D001", opened.getStringExtra("DistrCode"));
        assertEquals("TBM01", opened.getStringExtra("TBMCode"));
        opened = clickFirstRow(Robolectric.setupActivity(DistributorAsRetailerPOG.class));
        assertEquals(retailerpogupdateDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("9876500002", opened.getStringExtra("RetailerMobileno"));
        assertEquals("KRISHI TRADERS", opened.getStringExtra("RetailerName"));
    }

    private static Intent clickFirstRow(android.app.Activity activity) {
        // The list is taken as the first child of the content view, so these list screens must
        // have a ListView as their layout root.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Builds row 0 directly from the adapter and fires the item click, so no layout pass is
        // needed.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ------------------------------------------------------------ helpers of the POG tests

    /** A spinner's selection fires its listener once, on layout, as on a device (not also at once). */
    static void realSpinnerSelection() {
        // A system property stays set for the whole JVM until cleared, so every class that sets it
        // clears it again in tearDown.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Leaves Robolectric's spinner as other test classes expect it. */
    static void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Picks the spinner entry with this text, as a user would. */
    static void pick(android.widget.Spinner spinner, String text) {
        // Compares each item's toString with the text. A missing entry fails the test rather than
        // leaving the old selection.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    static SQLiteDatabase db() {
        // Goes through the app's singleton so the tests read and write the same database as the
        // screens; freshDatabase must have run first.
        return SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Inserts a row given as column, value pairs. */
    static void insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        // pairs must have even length, or the last key throws ArrayIndexOutOfBoundsException.
        // Every value is stored as a String, e.g. Qty "5".
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        db().insert(table, null, values);
    }

    /**
     * Takes extra name and value pairs in the same even-length form as insert, and builds the
     * launch intent for the given screen.
     */
    static Intent party(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static void dismissMessage() {
        // Throws NullPointerException if no dialog has been shown yet.
        ShadowDialog.getLatestDialog().dismiss();
    }

    static ViewGroup grid(Activity activity) {
        return activity.findViewById(R.id.my_linear_layout1);
    }

    static EditText cell(Activity activity, int row, int id) {
        // row is the grid's child index, and findViewById searches only that row's views.
        return grid(activity).getChildAt(row).findViewById(id);
    }

    /** Waits until the server holds one more POG upload than before, leaving the main looper (and so the upload's result) alone. */
    static void awaitUpload(int before) throws InterruptedException {
        // Sleeps between polls rather than idling the main looper, so the upload's posted result
        // waits for the caller's next waitFor or idle.
        for (long end = System.currentTimeMillis() + 15000; StubServer.stored("POG").size() == before; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no upload");
            }
        }
    }

    static String count(String sql) {
        // getrowcount takes a full select statement; its result is turned into a String to compare
        // with expected text.
        return String.valueOf(SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getrowcount(sql));
    }
}
