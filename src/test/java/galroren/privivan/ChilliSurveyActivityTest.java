/*
 * Robolectric tests that drive ChilliSurveyActivity through its views: current and next-year
 * hybrids, field validation, the device-settings check, local saving and the upload to StubServer.
 * setUp starts the stub server, resets the database, signs in as U1, enables GPS with permission
 * and a correctly set device, then seeds one state and district row. Each test opens the screen
 * with open, fills it with fillSurvey or addCurrent and confirms through submit; dialog and toast
 * texts are compared, and stored rows are read back through SqliteDatabase.
 */
package galroren.privivan;

import static galroren.privivan.TestSupport.dialogMessage;
import static galroren.privivan.TestSupport.idle;
import static galroren.privivan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChilliSurveyActivityTest {
    private SqliteDatabase db;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.freshDatabase();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn("U1", "4");
        // Permission and an enabled GPS provider let the screen look for a location; the fix
        // itself comes from open, and aRejectedSaveLeavesTheFormTouchable leaves it out.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A correctly set device: automatic date and time on, developer options off.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        // Obtained the same way CommonUtil gets it, so the assertions read the rows the activity
        // wrote.
        db = SqliteDatabase.getInstance(app);
        // Filled by the sign-in and the master-data download, which are not part of this screen.
        db.addChilliSurveyTables();
        // After seeding, item 1 of the state and district spinners is this row, which is why the
        // stored survey carries StateCode 27, DistrictCode 2711 and JALNA.
        db.Updatedata("insert into tbl_chillistates (StateCode,StateName,DistrictCode,DistrictName) values ('27','MAHARASHTRA','2711','JALNA')");
        TestSupport.downloadMaster();
    }

    @Test
    public void hybridsAreStoredShownCheckedAgainstPurchaseAndRemovable() {
        ChilliSurveyActivity activity = open(true);
        text(activity, R.id.et_noofpktbought, "10");
        addCurrent(activity, "6");
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.tbl_current)).getChildCount());
        // With 10 purchased, the first row of 6 leaves 4: adding 5 (6+5=11) is refused, and adding
        // 4 (6+4=10) is accepted, so the purchased count sums to 10.
        addCurrent(activity, "5");
        assertEquals("No. Packets should not be greater than purchased packets in current year.", dialogMessage());
        addCurrent(activity, "4");
        assertEquals(10, db.getPurchasedChilliCount(activity.referenceId));

        text(activity, R.id.et_companynext, "Co B");
        text(activity, R.id.et_hybridnext, "H2");
        text(activity, R.id.et_noofpktnext, "3");
        // A next-year hybrid is refused until a seed type is chosen; with item 1 the row's packet
        // cell reads "3 Hybrid".
        activity.findViewById(R.id.btn_addnext).performClick();
        assertEquals("Please choose Hybrid Type", dialogMessage());
        ((Spinner) activity.findViewById(R.id.sp_seedtype)).setSelection(1);
        activity.findViewById(R.id.btn_addnext).performClick();
        assertEquals("3 Hybrid", cell((TableLayout) activity.findViewById(R.id.tbl_next), 1, 2).getText().toString());

        TableLayout current = activity.findViewById(R.id.tbl_current);
        // Column 3 of the first data row removes that hybrid after confirmation; dropping the
        // 6-packet row leaves the header plus the 4-packet row and a purchased count of 4.
        cell(current, 1, 3).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, current.getChildCount());
        assertEquals(4, db.getPurchasedChilliCount(activity.referenceId));
    }

    @Test
    public void submitStoresTheSurveyWithStateAndDistrictCodesAndOffersTheUpload() throws Exception {
        ChilliSurveyActivity activity = open(true);
        fillSurvey(activity, "9876543210");
        submit(activity);
        // The save finishes later than the click, so the test polls until the dialog that reports
        // the save and offers the upload appears.
        waitFor(() -> String.valueOf(dialogMessage()).startsWith("Data Saved Successfully . Internet is available"));

        JSONObject row = db.getResults("select * from tbl_chilliSurvey").getJSONObject(0);
        assertEquals("27", row.getString("StateCode"));
        assertEquals("2711", row.getString("DistrictCode"));
        assertEquals("JALNA", row.getString("DistrictName"));
        assertEquals("PIMPALGAON", row.getString("VillageName"));
        // Status 0 marks a survey that is not yet uploaded; the upload test expects no such row to
        // remain afterwards.
        assertEquals("0", row.getString("Status"));
        // The save also writes a row to GTVActivity, the table CommonUtil.addGTVActivity fills,
        // with activity code 12.
        assertEquals("12", db.getResults("select * from GTVActivity").getJSONObject(0).getString("ActivityCode"));
    }

    @Test
    public void twoSurveysStoredInTurnAreUploadedWithTheirHybrids() throws Exception {
        List<String> refs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ChilliSurveyActivity activity = open(true);
            refs.add(activity.referenceId);
            fillSurvey(activity, "987654321" + i);
            submit(activity);
            waitFor(() -> String.valueOf(dialogMessage()).startsWith("Data Saved Successfully . Internet is available"));
            // The first survey's upload is declined and the second's accepted; the reply counting
            // two uploads shows that one upload sends every pending survey, not just the latest.
            press(i == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        }
        waitFor(() -> "2 chilli survey(s) uploaded successfully.".equals(dialogMessage()));

        int found = 0;
        // Only surveys with this test's reference numbers are counted; each carries the one
        // current and one next-year hybrid that fillSurvey adds.
        for (JsonElement stored : StubServer.stored("ChilliSurvey")) {
            JsonObject survey = stored.getAsJsonObject();
            if (refs.contains(survey.get("RefrenceNo").getAsString())) {
                assertEquals(2, survey.getAsJsonArray("chilliSurveyHybridModels").size());
                found++;
            }
        }
        assertEquals(2, found);
        assertEquals(0, db.getrowcount("select * from tbl_chilliSurvey where Status=0"));
    }

    @Test
    public void validationShowsTheMessageOfTheFirstMissingOrInvalidField() {
        ChilliSurveyActivity activity = open(true);
        // With an empty form the farmer name is the first failing field; a nine-digit mobile then
        // fails as invalid, and once that is fixed a cleared village name is reported.
        activity.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Farmer Name Missing", dialogMessage());
        fillSurvey(activity, "987654321");
        activity.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Farmer Mobile Invalid", dialogMessage());
        text(activity, R.id.et_farmermobile, "9876543210");
        text(activity, R.id.et_villagename, "");
        activity.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Village Name Missing", dialogMessage());
    }

    @Test
    public void deviceWithoutAutomaticTimeOrWithDeveloperOptionsCannotSave() {
        Application app = RuntimeEnvironment.getApplication();
        // With automatic time off, the save stops at the first device check after confirmation;
        // the second pass fails the developer-options check instead.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        ChilliSurveyActivity activity = open(true);
        fillSurvey(activity, "9876543210");
        submit(activity);
        assertEquals("Please turn on automatic date and time in the device settings.", ShadowToast.getTextOfLatestToast());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        submit(activity);
        assertEquals("Please turn off developer options in the device settings.", ShadowToast.getTextOfLatestToast());
        // Neither attempt stored a survey, and the window was not left blocked against touches.
        assertEquals(0, db.getCountDt("tbl_chilliSurvey"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void aRejectedSaveLeavesTheFormTouchable() throws Exception {
        // Opened without a location fix, the save is rejected; the form must then accept touches
        // and stay enabled.
        ChilliSurveyActivity activity = open(false);
        fillSurvey(activity, "9876543210");
        submit(activity);
        waitFor(() -> "Location not Found".equals(dialogMessage()));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(activity.findViewById(R.id.container).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private static ChilliSurveyActivity open(boolean withLocation) {
        // setup takes the activity through create, start and resume; the location fix is fed only
        // after that, while the screen is running.
        ChilliSurveyActivity activity = Robolectric.buildActivity(ChilliSurveyActivity.class).setup().get();
        idle();
        if (withLocation) {
            TestSupport.feedLocation(20.25, 75.79);
        }
        return activity;
    }

    /**
     * Leaves a valid form: one current hybrid of 4 within 10 purchased and one next-year hybrid of
     * 3 with a seed type. Only the mobile number varies, which lets the validation test pass a
     * nine-digit number.
     */
    private static void fillSurvey(ChilliSurveyActivity activity, String mobile) {
        for (int id : new int[]{R.id.spState, R.id.spDist, R.id.spTaluka, R.id.spVillage}) {
            ((Spinner) activity.findViewById(id)).setSelection(1);
            idle();
        }
        text(activity, R.id.et_talukaname, "BHOKARDAN");
        text(activity, R.id.et_villagename, "PIMPALGAON");
        text(activity, R.id.et_farmername, "Ramesh");
        text(activity, R.id.et_farmermobile, mobile);
        text(activity, R.id.et_noofpktbought, "10");
        addCurrent(activity, "4");
        text(activity, R.id.et_companynext, "Co B");
        text(activity, R.id.et_hybridnext, "H2");
        text(activity, R.id.et_noofpktnext, "3");
        ((Spinner) activity.findViewById(R.id.sp_seedtype)).setSelection(1);
        activity.findViewById(R.id.btn_addnext).performClick();
        idle();
    }

    /**
     * Company and hybrid are always Co A and H1; only the packet count differs, which is what the
     * purchase check in the first test compares.
     */
    private static void addCurrent(ChilliSurveyActivity activity, String packets) {
        text(activity, R.id.et_companycurrent, "Co A");
        text(activity, R.id.et_hybridcurrent, "H1");
        text(activity, R.id.et_noofpktcurrent, packets);
        activity.findViewById(R.id.btn_addcurrent).performClick();
        idle();
    }

    /** Submit and confirm; the clock moves past the screen's 8-second double-tap guard first. */
    private static void submit(ChilliSurveyActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        activity.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Are you sure to submit data", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void text(ChilliSurveyActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static TextView cell(TableLayout table, int row, int column) {
        // Row 0 is not a hybrid (one added hybrid gives two children), so row 1 is the first added
        // one.
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
