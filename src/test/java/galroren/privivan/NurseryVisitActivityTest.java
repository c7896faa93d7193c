/*
 * Robolectric tests of the nursery visit form, plus the shared helpers that the other test classes
 * call to reach it. setUp gives each test a fresh database, a running server, a signed-in user,
 * the master data and BHOKARDAN's tagged nurseries. The helpers open the form through an intent
 * carrying taggedId, fill spinners and fields, answer photo pickers through the shadowed activity
 * result, and submit. Results are checked in two places: row counts in the local SQLite tables,
 * and the JSON bodies StubServer stored under "nurseryVisit". Network state is switched through
 * the shadowed ConnectivityManager, so a test can save a visit offline while an upload is still
 * waiting for its reply.
 */
package galroren.privivan;

import static galroren.privivan.TestSupport.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NurseryVisitActivityTest {

    @Before
    public void setUp() throws Exception {
        // The order matters: the tables are emptied before sign-in and downloads write to them,
        // and the server runs before sign-in reaches it.
        TestSupport.freshDatabase();
        TestSupport.startServer();
        TestSupport.signIn("unit1", "4");
        nurseryMasters();
    }

    /** The tables a visit reads, as the user gets them: the master download, then BHOKARDAN's tagged nurseries; no visits yet. */
    static void nurseryMasters() throws Exception {
        // The master download must come first, because the dashboard's state, district and taluka
        // spinners are filled from its rows.
        TestSupport.downloadMaster();
        downloadTagged();
    }

    /** Presses the dashboard's download of BHOKARDAN's tagged nurseries and waits for its end. */
    static void downloadTagged() throws Exception {
        openDashboard().findViewById(R.id.btnDownloadMasterTagged).performClick();
        // Polling for the finish title keeps callers from reading the tables before the download
        // has filled them.
        TestSupport.waitFor(() -> "Nursery Visit Master Data Download Finish.".equals(title()));
    }

    /** The nursery dashboard with the taluka BHOKARDAN of the master data chosen. */
    static NurseryDashboardActivity openDashboard() {
        NurseryDashboardActivity activity = Robolectric.buildActivity(NurseryDashboardActivity.class).setup().get();
        // Idling lets the state list load; each select idles in turn, so the next spinner is
        // filled from the choice just made.
        TestSupport.idle();
        select(activity, R.id.spState, "MAHARASHTRA");
        select(activity, R.id.spDist, "JALNA");
        select(activity, R.id.spTaluka, "BHOKARDAN");
        return activity;
    }

    /**
     * Returns the title of the latest dialog, or null when no dialog was shown or the latest has
     * no appcompat alert title view.
     */
    static String title() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    static void setOnline(boolean online) {
        // Online sets a connected Wi-Fi network as active; offline clears it, so
        // getActiveNetworkInfo returns null.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the visit form of the nursery as its list does, with location on and a fix fed in. */
    static NurseryVisitActivity open(String tagId) {
        Application app = RuntimeEnvironment.getApplication();
        // Granting location and camera up front means the form opens without permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, NurseryVisitActivity.class).putExtra("taggedId", tagId);
        NurseryVisitActivity activity = Robolectric.buildActivity(NurseryVisitActivity.class, intent).setup().get();
        TestSupport.idle();
        // The fix 20.25, 75.79 reappears in saved rows as the Coordinates value '20.25-75.79'.
        TestSupport.feedLocation(20.25, 75.79);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        return activity;
    }

    static void select(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        // Matches list items by toString, ignoring case, and idles after the choice so dependent
        // spinners refill. An absent entry throws an AssertionError naming the text, so the test
        // fails at the choice rather than later.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(text)) {
                spinner.setSelection(i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a small image through the picker that the button opens. */
    static void pickPhoto(Activity activity, int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        TestSupport.idle();
        // Writes an 8x8 PNG into the cache directory, named after the button id so a form's two
        // photo pickers never share a file.
        File file = new File(activity.getCacheDir(), "photo" + buttonId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the intent the button started with RESULT_OK and the file's URI, as a system
        // picker would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSupport.idle();
    }

    /** Fills a visit with one crop and one product, a photo and a comment. */
    static NurseryVisitActivity fillVisit(String tagId) throws Exception {
        NurseryVisitActivity activity = open(tagId);
        select(activity, R.id.spTerritory, "JALNA");
        select(activity, R.id.spCropType1, "CHILLI");
        select(activity, R.id.spProduct11, "HOT-101");
        // The 1000 planned seedlings exceed the product's 600, which the form requires; with 50
        // against 100 it refuses the visit.
        type(activity, R.id.et_planned_seedling1, "1000");
        type(activity, R.id.et_crop_1_seedlings11, "600");
        pickPhoto(activity, R.id.btnActivityPhoto);
        type(activity, R.id.et_comment, "Seedlings healthy");
        return activity;
    }

    /** Fills a visit as fillVisit does, closing the nursery with its photo. */
    static NurseryVisitActivity fillClosingVisit(String tagId) throws Exception {
        NurseryVisitActivity activity = fillVisit(tagId);
        ((Switch) activity.findViewById(R.id.switch_closenursery)).setChecked(true);
        pickPhoto(activity, R.id.btnPhtoclosenursery);
        return activity;
    }

    /** Asserts that the server got the visit's closed nursery photo, the file that the visit row names. */
    static void assertClosePhotoSent(String referenceNo) throws Exception {
        String path;
        try (Cursor cursor = SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select Info3 from NurseryVisitsMaster where RefrenceNo=? and Info3 like '%.jpg'", new String[]{referenceNo})) {
            assertTrue(cursor.moveToFirst());
            path = cursor.getString(0);
        }
        // findFirst().get() throws when the server never stored this visit, which fails the
        // assertion.
        String sent = StubServer.stored("nurseryVisit").stream().filter(visit -> visit.getAsJsonObject().get("RefrenceNo").getAsString()
                .equals(referenceNo)).findFirst().get().getAsJsonObject().get("Info3").getAsString();
        assertEquals(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP), sent);
    }

    /** Records a visit as fillVisit fills it; returns its reference number. */
    static String recordVisit(String tagId) throws Exception {
        NurseryVisitActivity activity = fillVisit(tagId);
        activity.findViewById(R.id.btnSubmit).performClick();
        // The save message is asserted straight after the press, so saving locally does not wait
        // for the upload.
        assertEquals("Data saved Successfully", dialogMessage());
        return activity.referenceNo;
    }

    static int count(String sql, String... args) {
        try (Cursor cursor = SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args)) {
            // The cursor is closed by try-with-resources once its row count is read.
            return cursor.getCount();
        }
    }

    static boolean serverHolds(String referenceNo) {
        // Scans every stored visit body for a matching RefrenceNo.
        for (JsonElement visit : StubServer.stored("nurseryVisit")) {
            if (visit.getAsJsonObject().get("RefrenceNo").getAsString().equals(referenceNo)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recordsAVisitAndUploadsItWhenOnline() throws Exception {
        String referenceNo = recordVisit("1");

        // Status '1' marks a local row as uploaded; the wait covers the upload that follows the
        // save.
        TestSupport.waitFor(() -> count("select * from NurseryVisitsMaster where RefrenceNo=? and Status='1'", referenceNo) == 1);
        assertTrue(serverHolds(referenceNo));
        assertEquals(1, count("select * from NersaryVisitProduct where ReferenceNo=? and CropName='CHILLI' and ProductName='HOT-101'"
                + " and NoSeedlingSold='600'", referenceNo));
        // The photo is kept as a .jpg path and the remark and coordinates come from the filled
        // fields and fed fix.
        assertEquals(1, count("select * from NurseryVisitsMaster where RefrenceNo=? and NurseryTagId='1' and UploadActivityImage like '%.jpg'"
                + " and Remark='Seedlings healthy' and Coordinates='20.25-75.79'", referenceNo));
        TestSupport.idle();
        assertTrue(dialogMessage().contains("saved"));
    }

    @Test
    public void theUploadMarksSentOnlyTheVisitsItCarriedWithTheClosedNurseryPhoto() throws Exception {
        NurseryVisitActivity first = fillClosingVisit("1");
        NurseryVisitActivity second = fillVisit("2");
        // The first visit is submitted online, which starts its upload; going offline before the
        // second press keeps the second visit local.
        first.findViewById(R.id.btnSubmit).performClick();
        // The second visit is saved offline while the upload of the first awaits its reply.
        setOnline(false);
        second.findViewById(R.id.btnSubmit).performClick();

        TestSupport.waitFor(() -> count("select * from NurseryVisitsMaster where RefrenceNo=? and Status='1'", first.referenceNo) == 1);
        // The second row stays at Status '0', so the reply marked only the rows that upload
        // carried, not every unsent row present when it arrived.
        assertEquals(1, count("select * from NurseryVisitsMaster where RefrenceNo=? and Status='0'", second.referenceNo));
        assertEquals(1, count("select * from NurseryVisitsMaster where RefrenceNo=? and IsNurseryClosed='true'", first.referenceNo));
        assertClosePhotoSent(first.referenceNo);
    }

    @Test
    public void aVisitRefusedOnceThenSavedHoldsEachProductOnce() throws Exception {
        NurseryVisitActivity activity = fillVisit("1");
        // Crop 2 gets a product of 100 seedlings but no planned count, so the first press is
        // refused with a message naming crop 2.
        select(activity, R.id.spCropType2, "COTTON");
        select(activity, R.id.spProduct21, "COT-7");
        type(activity, R.id.et_crop_1_seedlings21, "100");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Planned Seedling Missing in Crop 2", dialogMessage());

        type(activity, R.id.et_planned_seedling2, "500");
        // The same nine-second advance precedes every repeated press of Submit in these tests.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Data saved Successfully", dialogMessage());
        String referenceNo = activity.referenceNo;
        // Each product appears once, although the refused press ran before the save.
        assertEquals(1, count("select * from NersaryVisitProduct where ReferenceNo=? and ProductName='HOT-101'", referenceNo));
        assertEquals(1, count("select * from NersaryVisitProduct where ReferenceNo=? and ProductName='COT-7'", referenceNo));
        TestSupport.waitFor(() -> serverHolds(referenceNo));
        String sent = StubServer.stored("nurseryVisit").stream()
                .filter(visit -> visit.getAsJsonObject().get("RefrenceNo").getAsString().equals(referenceNo)).findFirst().get().toString();
        // split with limit -1 keeps trailing parts, so two parts means HOT-101 appears exactly
        // once in the sent body.
        assertEquals(2, sent.split("HOT-101", -1).length);
    }

    @Test
    public void refusesAVisitWithTooFewPlannedSeedlingsOrWithoutCommentOrPhoto() throws Exception {
        NurseryVisitActivity activity = open("1");
        select(activity, R.id.spTerritory, "JALNA");
        select(activity, R.id.spCropType1, "COTTON");
        type(activity, R.id.et_planned_seedling1, "50");
        type(activity, R.id.et_crop_1_seedlings11, "100");
        select(activity, R.id.spProduct11, "COT-7");

        activity.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle();
        // The planned count of 50 is below the product's 100, so the visit is refused before
        // comment and photo are checked.
        assertEquals("Number of Seedling planned for each crop 1  to be more than sum of each product seedlings", dialogMessage());

        type(activity, R.id.et_planned_seedling1, "500");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        activity.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle();
        // With the counts fixed, the checks that follow come in order: the comment, then the
        // photo.
        assertEquals("Please enter comment", dialogMessage());

        type(activity, R.id.et_comment, "No photo");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        activity.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle();
        assertEquals("Please add nursery photo ", dialogMessage());

        // Nursery 4 is of a taluka not downloaded: its state, district and taluka lists are empty.
        open("4").findViewById(R.id.btnSubmit).performClick();
        assertEquals("Something went wrong", dialogMessage());
        // No refused press in this test saved a row.
        assertEquals(0, count("select * from NurseryVisitsMaster"));
    }

    /** A downloaded visit of the nursery, days ago, with its plan of one crop and product. */
    private static void downloadedVisit(String tagId, int daysAgo, String planFlag, String closed) {
        SQLiteDatabase db = SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The reference number is 'R' plus the tag id, and CreatedDt is local time daysAgo days
        // back. Info2 holds the plan flag and IsNurseryClosed the closed flag, both as strings.
        db.execSQL("insert into NurseryVisitsMasterData (NurseryTagId, RefrenceNo, CreatedDt, CreatedBy, Info2, IsNurseryClosed)"
                + " values (?, 'R" + tagId + "', datetime('now','localtime','-" + daysAgo + " days'), '97100012', ?, ?)", new Object[]{tagId, planFlag, closed});
        // One CHILLI plan of 800 seedlings, and one HOT-101 product of 300 whose CreatedBy names
        // its crop.
        db.execSQL("insert into NurseryVisitPlan (RefrenceNo, CropCode, CropName, IsPrivivanProductPlan, NoPlannedSeed) values ('R" + tagId + "', 'V', 'CHILLI', 'true', '800')");
        db.execSQL("insert into NurseryVisitProductPlan (PKRefrenceNo, ProductCode, ProductName, NoOfSeedlings, CreatedBy) values ('R" + tagId + "', 'P101', 'HOT-101', '300', 'CHILLI')");
    }

    @Test
    public void closedNurseryIsRefused() {
        // A visit 100 days old with the closed flag 'true'.
        downloadedVisit("1", 100, "true", "true");
        NurseryVisitActivity activity = open("1");
        assertEquals("Nursery is closed.", dialogMessage());

        select(activity, R.id.spTerritory, "JALNA");
        activity.findViewById(R.id.btnSubmit).performClick();
        // After the closed alert, the form refuses to save and asks for a nursery instead.
        assertEquals("Please select nursery", dialogMessage());
    }

    @Test
    public void recentVisitIsToldAndItsPlanFilledIn() {
        SqliteDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("insert into CropMaster values ('GC', 'GREEN CHILLI', 'V', 'GC-11', 'P111')");
        downloadedVisit("1", 10, "false", "false");
        downloadedVisit("2", 10, "", "false");

        open("1");
        // The expected date is now less ten days of 86,400,000 ms, in dd/MM/yyyy form; a plan flag
        // of 'false' gives "No plan was selected."
        String date = new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new java.util.Date(System.currentTimeMillis() - 10 * 86400000L));
        assertEquals("The last date of visit to GREEN LEAF was on date-" + date + " by TBM (97100012). No plan was selected.", dialogMessage());

        // A visit whose plan flag is missing shows no alert, but its crop plan is still filled in.
        ShadowDialog.reset();
        NurseryVisitActivity second = open("2");
        // Null because the reset cleared the first form's dialog.
        assertEquals(null, dialogMessage());
        assertEquals("CHILLI", ((Spinner) second.findViewById(R.id.spCropType1)).getSelectedItem().toString());
        assertEquals("HOT-101", ((Spinner) second.findViewById(R.id.spProduct11)).getSelectedItem().toString());
        assertEquals("300", ((EditText) second.findViewById(R.id.et_crop_1_seedlings11)).getText().toString());

        // Another crop, with a space in its name, offers its own products and none of the earlier crop's.
        select(second, R.id.spCropType1, "GREEN CHILLI");
        // The product spinner falls back to its placeholder when the crop changes.
        assertEquals("SELECT PRODUCT", ((Spinner) second.findViewById(R.id.spProduct11)).getSelectedItem().toString());
        select(second, R.id.spProduct11, "GC-11");
    }
}
