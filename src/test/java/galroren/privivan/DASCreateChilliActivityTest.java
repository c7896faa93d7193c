/*
 * Drives the chilli DAS survey screen through its own views under Robolectric and checks two
 * things: what the screen shows, and what it writes to the local ChilliDASData table and to the
 * test server. setUp signs in, resets the database, enables location, seeds the chilli master
 * tables and downloads the general master before building the activity, so every test starts from
 * the same rows. The private helpers pick spinner entries, type text, tap views and answer the
 * latest AlertDialog, calling TestSupport.idle after each step. addProduct, fillGeneral and
 * fillSurvey chain these helpers into one complete survey that the submit tests then change in a
 * single place. storedJson parses each saved row so tests can inspect the JSON that was written.
 */
package galroren.privivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import galroren.privivan.app.MultiSelectionSpinner;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.server.StubServer;

/** The chilli DAS screen's jobs, driven through its views against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DASCreateChilliActivityTest {
    /**
     * Rebuilt in twoSurveysAreStoredThenUploadedOnce, because saving a survey finishes the first
     * instance.
     */
    private DASCreateChilliActivity activity;

    /**
     * Runs before each test. The master rows go in before the activity is built, and
     * gpsTagsThePlot needs the location permissions and the enabled GPS provider set here.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("VEG", "4");
        TestSupport.freshDatabase();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SqliteDatabase db = SqliteDatabase.getInstance(app);
        db.addChilliDASTables();
        // The masters that the sign-in (not part of this code) fills.
        String[] masters = {
                "insert into DASChilliLoginModel values ('WEST','AURANGABAD','JALNA HQ')",
                "insert into DASChilliEmployeeStates values ('27','MAHARASHTRA')",
                "insert into DASChilliEmployeeDistricts values ('27','2711','JALNA'), ('29','2901','HAVERI')",
                "insert into DASChilliEmployeeTalukas values ('2711','271101','BHOKARDAN')",
                "insert into DASChilliFocusVillage values ('271101','27110102','RAJUR')",
                "insert into DASChilliCompanyMaster values ('C1','PRIVIVAN SEEDS'), ('C2','AGRO CO')",
                "insert into DASChilliProduct values ('C1','PV-101','BULLET'), ('C2','AG-7','FRESH GREEN')",
        };
        // The codes chain state 27 to district 2711, taluka 271101 and village 27110102. District
        // 2901 sits under state 29, so the district spinner can be shown to leave it out.
        for (String sql : masters) {
            db.getWritableDatabase().execSQL(sql);
        }
        TestSupport.downloadMaster();
        // setup() takes the activity through create, start and resume before any test touches its
        // views.
        activity = Robolectric.buildActivity(DASCreateChilliActivity.class).setup().get();
        TestSupport.idle();
    }

    /**
     * Selects by position and then idles, so the next step sees whatever the selection triggered,
     * such as a dependent spinner being refilled.
     */
    private void pick(int id, int position) {
        Spinner spinner = activity.findViewById(id);
        spinner.setSelection(position);
        TestSupport.idle();
    }

    /** Picks the entry whose text contains the given words. */
    private void pick(int id, String text) {
        // Matches by case-sensitive substring and takes the first hit, so "PRIVIVAN" selects
        // "PRIVIVAN SEEDS". When nothing matches it throws an AssertionError, which makes a
        // missing master row fail the test with a clear message.
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().contains(text)) {
                pick(id, i);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /**
     * Sets the whole text at once, bypassing the field's input filters; typeKeys is used where
     * those filters matter.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        TestSupport.idle();
    }

    /** Types on a keyboard, so the field's input type decides what it takes. */
    private void typeKeys(int id, String text) {
        EditText field = activity.findViewById(id);
        // Each character becomes the key events of the virtual keyboard map, dispatched to the
        // field one at a time.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        TestSupport.idle();
    }

    /**
     * A click toggles check boxes and radio buttons and fires the listeners of ordinary buttons.
     */
    private void tick(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Presses BUTTON_POSITIVE or BUTTON_NEGATIVE on the most recent dialog. That dialog must be an
     * androidx AlertDialog, or the cast fails.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.idle();
    }

    /**
     * Adds one row to the product table of Q.10, Q.12 or Q.14 and confirms the "product added"
     * dialog, whose text is compared ignoring case.
     */
    private void addProduct(String q, String company, String product, String qty) {
        // "10" maps to row 0 and "12" to row 1; any other value maps to row 2, so any other q
        // lands on Q.14.
        int base = q.equals("10") ? 0 : q.equals("12") ? 1 : 2;
        int[][] ids = {
                {R.id.sp_q10_company, R.id.sp_q10_product, R.id.sp_q10_segment, R.id.sp_q10_type, R.id.et_q10_qty, R.id.btn_q10_submit},
                {R.id.sp_q12_company, R.id.sp_q12_product, R.id.sp_q12_segment, R.id.sp_q12_type, R.id.et_q12_qty, R.id.btn_q12_submit},
                {R.id.sp_q14_company, R.id.sp_q14_product, R.id.sp_q14_segment, R.id.sp_q14_type, R.id.et_q14_qty, R.id.btn_q14_submit}};
        pick(ids[base][0], company);
        pick(ids[base][1], product);
        // Segment and type are chosen by position (2 and 1), not by text. An empty qty is typed as
        // is, which is how Q.12 is added.
        pick(ids[base][2], 2);
        pick(ids[base][3], 1);
        type(ids[base][4], qty);
        tick(ids[base][5]);
        assertTrue(TestSupport.dialogMessage(), TestSupport.dialogMessage().equalsIgnoreCase("product added"));
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private void fillGeneral(String farmer, String mobile) {
        // Takes the first real entry of each cascading spinner, from zone down to taluka, because
        // each choice refills the next list. With the seeded masters this reaches BHOKARDAN and
        // then the focused village RAJUR.
        pick(R.id.spZone, 1);
        pick(R.id.spRegion, 1);
        pick(R.id.spTeritory, 1);
        pick(R.id.spState, 1);
        pick(R.id.spDist, 1);
        pick(R.id.spTaluka, 1);
        pick(R.id.spFocusedVillages, "RAJUR");
        pick(R.id.spFarmerCategory, "PRIVIVAN");
        pick(R.id.spFarmerType, 1);
        type(R.id.et_farmername, farmer);
        type(R.id.et_farmermobile, mobile);
    }

    /** Fills the general information and questions 3 to 15 as a surveyor would. */
    private void fillSurvey(String farmer, String mobile, String q14Qty) {
        // The order follows the screen's dependencies. Each reason is picked after its crop.
        // Q.11's crop list offers PV-101 only after the Q.10 product is added, and Q.13 and Q.15
        // likewise need the Q.12 and Q.14 rows first.
        fillGeneral(farmer, mobile);
        tick(R.id.chk_q3_chilli);
        type(R.id.et_q3_chilli, "2");
        pick(R.id.sp_q4_crop1, "chilli");
        pick(R.id.sp_q4_reason11, 1);
        pick(R.id.sp_q4_reason12, 2);
        pick(R.id.sp_q4_reason13, 3);
        pick(R.id.sp_q5, 1);
        tick(R.id.et_q6_2024_bullet);
        tick(R.id.chk_q7_chilli);
        type(R.id.et_q7_chilli, "3");
        pick(R.id.sp_q9_reason1, 1);
        pick(R.id.sp_q9_reason2, 2);
        pick(R.id.sp_q9_reason3, 3);
        addProduct("10", "PRIVIVAN", "PV-101", "5");
        pick(R.id.sp_q11_crop1, "PV-101");
        pick(R.id.sp_q11_reason11, 1);
        pick(R.id.sp_q11_reason12, 2);
        pick(R.id.sp_q11_reason13, 3);
        addProduct("12", "AGRO", "AG-7", "");
        pick(R.id.sp_q13_crop1, "AG-7");
        ((MultiSelectionSpinner) activity.findViewById(R.id.sp_q13_reason11)).onClick(null, 1, true);
        addProduct("14", "PRIVIVAN", "PV-101", q14Qty);
        pick(R.id.sp_q15_product1, "PV-101");
        ((MultiSelectionSpinner) activity.findViewById(R.id.sp_q15_reason1mult1)).onClick(null, 1, true);
    }

    @Test
    public void gpsTagsThePlot() {
        // Latitude and longitude are shown joined by "-", the same string that the saved survey
        // later carries as Coordinates.
        TestSupport.feedLocation(19.87, 75.34);
        TextView coordinates = activity.findViewById(R.id.tvCordinates);
        assertTrue(coordinates.getText().toString(), coordinates.getText().toString().contains("19.87-75.34"));
    }

    private SQLiteDatabase db() {
        return SqliteDatabase.getInstance(activity).getReadableDatabase();
    }

    private int storedSurveys() {
        // Counts ChilliDASData rows, one per saved survey.
        return (int) DatabaseUtils.queryNumEntries(db(), "ChilliDASData");
    }

    @Test
    public void generalInformationCascadesToTheVillages() {
        // Position 1 of the state list is MAHARASHTRA, which has code 27 in the seeded rows.
        pick(R.id.spState, 1);
        assertEquals("27", activity.statecode);
        Spinner districts = activity.findViewById(R.id.spDist);
        // There are two entries: the one at position 0 and JALNA. HAVERI is left out because it
        // belongs to state 29.
        assertEquals(2, districts.getCount());
        pick(R.id.spDist, 1);
        pick(R.id.spTaluka, 1);
        Spinner focused = activity.findViewById(R.id.spFocusedVillages);
        Spinner villages = activity.findViewById(R.id.spVillage);
        assertEquals("RAJUR", focused.getItemAtPosition(1).toString());
        // The focused list holds the seeded RAJUR while the village spinner lists PIMPALGAON, so
        // the two lists are filled separately.
        assertEquals("PIMPALGAON", villages.getItemAtPosition(1).toString());
        // Choosing the other-activity radio replaces the focused list with a single "Other" entry
        // and shows the free-text village field. Choosing the focused radio brings RAJUR back.
        tick(R.id.radOtherActivity);
        assertEquals(1, focused.getCount());
        assertEquals("Other", focused.getItemAtPosition(0).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_villagename).getVisibility());
        tick(R.id.radFocusedActivity);
        assertEquals("RAJUR", focused.getItemAtPosition(1).toString());
        assertEquals("CY24 PRIVIVAN USER FARMER",
                ((Spinner) activity.findViewById(R.id.spFarmerCategory)).getItemAtPosition(2).toString());
    }

    @Test
    public void addButtonsAddAndRemoveProductRows() {
        // Each table goes from one child to two. Each added product also becomes choice 1 of the
        // matching crop spinner of Q.11 and Q.13, and the Q.14 product enables Q.15's reasons.
        addProduct("10", "PRIVIVAN", "PV-101", "5");
        addProduct("12", "AGRO", "AG-7", "");
        addProduct("14", "PRIVIVAN", "PV-101", "8");
        TableLayout q10 = activity.findViewById(R.id.tbl_q10);
        assertEquals(2, q10.getChildCount());
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.tbl_q12)).getChildCount());
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.tbl_q14)).getChildCount());
        assertEquals("PV-101", ((Spinner) activity.findViewById(R.id.sp_q11_crop1)).getItemAtPosition(1).toString().trim());
        assertEquals("AG-7", ((Spinner) activity.findViewById(R.id.sp_q13_crop1)).getItemAtPosition(1).toString().trim());
        assertTrue(activity.findViewById(R.id.sp_q15_reason1mult1).isEnabled());

        TableRow row = (TableRow) q10.getChildAt(1);
        // The row's last child is its remove control. Confirming takes the Q.10 table back to 1
        // child and deletes that row from ChilliDASProductDetails, leaving the 2 rows of Q.12 and
        // Q.14.
        row.getChildAt(row.getChildCount() - 1).performClick();
        TestSupport.idle();
        assertEquals("Do you want to remove product details?", TestSupport.dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, q10.getChildCount());
        assertEquals(2, DatabaseUtils.queryNumEntries(db(), "ChilliDASProductDetails"));
    }

    @Test
    public void submitNamesTheFirstMissingAnswer() {
        // Validation reports only the first problem, in screen order. An empty form names the
        // zone; the 5-digit "98765" fails the mobile check; a 10-digit number moves on to Q.3,
        // where chilli was never ticked. Nothing is stored along the way.
        tick(R.id.btnSubmit);
        assertEquals("Zone is missing", TestSupport.dialogMessage());
        fillGeneral("RAMESH PATIL", "98765");
        tick(R.id.btnSubmit);
        assertEquals("Mobile number is invalid.", TestSupport.dialogMessage());
        type(R.id.et_farmermobile, "9876543210");
        tick(R.id.btnSubmit);
        assertEquals("Chilli is must to select in Q.3 Which crop you plant in cy-2024?", TestSupport.dialogMessage());
        assertEquals(0, storedSurveys());
    }

    @Test
    public void q15DecreaseReasonOthersNeedsItsText() {
        fillSurvey("RAMESH PATIL", "9876543210", "3");
        MultiSelectionSpinner reasons = activity.findViewById(R.id.sp_q15_reason1mult1);
        // Index 0 is the "Select Decrease" entry. Ticking OTHERS at index 13 afterwards leaves
        // OTHERS as the only selection.
        reasons.setSelection(new int[]{0});
        assertEquals("[Select Decrease]", reasons.getSelectedStrings().toString());
        reasons.onClick(null, 13, true);
        assertEquals("[OTHERS]", reasons.getSelectedStrings().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.other_sp_q15_reason1mult1).getVisibility());
        // With OTHERS chosen, submit is blocked until the text field under it has content. Once it
        // is filled, the confirmation appears; it is declined here, so nothing is saved.
        tick(R.id.btnSubmit);
        assertEquals("Please enter other reason in Q.15", TestSupport.dialogMessage());
        type(R.id.other_sp_q15_reason1mult1, "late rain");
        tick(R.id.btnSubmit);
        assertEquals("Do you want to submit ?", TestSupport.dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, storedSurveys());
    }

    /** Every ticked crop of Q.3 and Q.7 needs its amount, not only the last one ticked. */
    @Test
    public void aTickedCropWithoutAmountStopsTheSubmit() {
        fillSurvey("RAMESH PATIL", "9876543210", "8");
        // Both times a second crop with an amount is ticked and chilli's amount is cleared, so the
        // check covers every ticked crop. At the second submit both Q.3 and Q.7 are broken but Q.3
        // is reported, so Q.3 is checked before Q.7.
        tick(R.id.chk_q7_cotton);
        type(R.id.et_q7_cotton, "1");
        type(R.id.et_q7_chilli, "");
        tick(R.id.btnSubmit);
        assertEquals("Chilli is must to select in Q.7 WHAT IS YOUR CROPPING PLAN FOR CY-2025?", TestSupport.dialogMessage());
        tick(R.id.chk_q3_cotton);
        type(R.id.et_q3_cotton, "1");
        type(R.id.et_q3_chilli, "");
        tick(R.id.btnSubmit);
        assertEquals("Chilli is must to select in Q.3 Which crop you plant in cy-2024?", TestSupport.dialogMessage());
    }

    /** Q.8/9 stores the reasons that the spinners show, picked in any order; only OTHER asks for text. */
    @Test
    public void q9ReasonsAreStoredAsShown() {
        fillSurvey("RAMESH PATIL", "9876543210", "8");
        // Q.3 chilli stays at 2 while Q.7 chilli drops from 3 to 1, so the stored type is
        // Decrease. The reasons are then picked in the order third, first, second.
        type(R.id.et_q7_chilli, "1");
        pick(R.id.sp_q9_reason3, "CROP LODGING");
        pick(R.id.sp_q9_reason1, "LOW MARKET RATES");
        pick(R.id.sp_q9_reason2, "ADVANTAGE IN OTHER CROP");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.other_sp_q9_reason2).getVisibility());
        tick(R.id.btnSubmit);
        // The first maintainChilliModels entry holds Q.9, with each reason in its own slot exactly
        // as shown, including the long COTTON label.
        answer(DialogInterface.BUTTON_POSITIVE);
        JsonObject q9 = storedJson().get(0).getAsJsonArray("maintainChilliModels").get(0).getAsJsonObject();
        assertEquals("Decrease", q9.get("IncDecType").getAsString());
        assertEquals("LOW MARKET RATES", q9.get("Reason1").getAsString());
        assertEquals("ADVANTAGE IN OTHER CROP (COTTON, MAIZE, SOYBEAN, ETC)", q9.get("Reason2").getAsString());
        assertEquals("CROP LODGING", q9.get("Reason3").getAsString());
    }

    /** A Q.6 box unticked after a cancelled submit is not stored. */
    @Test
    public void aSegmentUntickedAfterACancelledSubmitIsNotStored() {
        fillSurvey("RAMESH PATIL", "9876543210", "8");
        // The first submit is cancelled at the confirmation. Then 2024 BULLET is unticked and 2025
        // FRESH GREEN is ticked, and only FRESH GREEN is saved: previous-year area 0, current-year
        // area 1.
        tick(R.id.btnSubmit);
        answer(DialogInterface.BUTTON_NEGATIVE);
        tick(R.id.et_q6_2024_bullet);
        tick(R.id.et_q6_2025_freshgreen);
        tick(R.id.btnSubmit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[{\"Segment\":\"FRESH GREEN\",\"PreviousYearArea\":\"0\",\"CurrentYearArea\":\"1\",\"CreatedBy\":\"MDO01\"}]",
                storedJson().get(0).getAsJsonArray("chiliSegementModels").toString());
    }

    @Test
    public void anOtherCropIsStoredByTheNameTypedForIt() {
        // The other crop is ticked and typed before fillSurvey, using key events so the fields'
        // input types apply. The saved cropping plan names it ONION with area 1.
        tick(R.id.chk_q3_othercrop);
        typeKeys(R.id.et_q3_othercrop, "ONION");
        typeKeys(R.id.et_q3_othervalue, "1");
        fillSurvey("RAMESH PATIL", "9876543210", "8");
        tick(R.id.btnSubmit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data Saved Successfully.", TestSupport.dialogMessage());
        assertTrue(storedJson().get(0).getAsJsonArray("cropingPlanModels").toString().contains("\"CropName\":\"ONION\",\"AreaUnderCrop\":\"1\""));
    }

    @Test
    public void uploadWithNothingStoredShowsTheServerRefusal() throws Exception {
        // A header tap starts the upload. With ChilliDASData empty, the server's reply is shown
        // and the screen stays open.
        tick(R.id.lblheader);
        TestSupport.waitFor(() -> "No survey to upload".equals(TestSupport.dialogMessage()));
        assertFalse(activity.isFinishing());
    }

    /** Two farmers stored through the screen, one header tap, the server holds both. */
    @Test
    public void twoSurveysAreStoredThenUploadedOnce() throws Exception {
        // Saving and then pressing OK finishes the activity. The stored JSON carries state code
        // 27, the focused village and the fed coordinates.
        TestSupport.feedLocation(19.87, 75.34);
        fillSurvey("RAMESH PATIL", "9876543210", "8");
        tick(R.id.btnSubmit);
        assertEquals("Do you want to submit ?", TestSupport.dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data Saved Successfully.", TestSupport.dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        JsonObject first = storedJson().get(0);
        assertEquals("27", first.get("StateCode").getAsString());
        assertEquals("RAJUR", first.get("VillageName").getAsString());
        assertEquals("19.87-75.34", first.get("Coordinates").getAsString());
        assertEquals(2, first.getAsJsonArray("maintainChilliModels").size());
        assertEquals(2, first.getAsJsonArray("chilliProductUseModels").size());

        // A new instance is built for the second farmer, because the first instance is finishing.
        activity = Robolectric.buildActivity(DASCreateChilliActivity.class).setup().get();
        TestSupport.idle();
        fillSurvey("SUNIL JADHAV", "9123456780", "8");
        tick(R.id.btnSubmit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, storedSurveys());

        // The count is taken first because the test server may already hold surveys of this kind
        // from earlier tests. The upload must add exactly two, in storage order, and leave no
        // chilli DAS rows locally.
        int before = StubServer.stored(DAS_KIND).size();
        tick(R.id.lblheader);
        TestSupport.waitFor(() -> "2 survey(s) uploaded".equals(TestSupport.dialogMessage()));
        List<JsonElement> held = StubServer.stored(DAS_KIND);
        assertEquals(before + 2, held.size());
        assertEquals("RAMESH PATIL", held.get(before).getAsJsonObject().get("FarmerName").getAsString());
        assertEquals("SUNIL JADHAV", held.get(before + 1).getAsJsonObject().get("FarmerName").getAsString());
        assertEquals(0, SqliteDatabase.getInstance(activity).getALLChilliDAS().length);
    }

    /**
     * Key under which the test server holds uploaded chilli surveys.
     */
    private static final String DAS_KIND = "ChilliDASSurvey";

    /**
     * Parses the JsonData column of every ChilliDASData row in query order; the cursor is closed
     * by try-with-resources.
     */
    private List<JsonObject> storedJson() {
        List<JsonObject> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("select JsonData from ChilliDASData", null)) {
            while (cursor.moveToNext()) {
                rows.add(JsonParser.parseString(cursor.getString(0)).getAsJsonObject());
            }
        }
        return rows;
    }
}
