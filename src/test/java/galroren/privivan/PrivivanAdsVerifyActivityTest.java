/*
 * Each test opens PrivivanAdsVerifyActivity with the key "GetByDistrict", after signing in and
 * enabling location, and waits for adapter1 to be set, which marks the list as loaded from the
 * server. Cards are read from a measured and laid-out RecyclerView. Decisions go through a card's
 * dialog, whose submit posts to the server and then reloads the list, replacing adapter1.
 * StubServer keeps each posted approval under "ads-approval", so a test can compare those JSON
 * bodies with what was entered.
 */
package galroren.privivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import galroren.privivan.server.StubServer;

/** The wall-painting ads: the list for the key, the painter search, and approving or rejecting. */
@RunWith(RobolectricTestRunner.class)
public class PrivivanAdsVerifyActivityTest {
    /**
     * The screen under test, built anew for each test in setUp.
     */
    private PrivivanAdsVerifyActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        TestSupport.startServer();
        TestSupport.signIn("FCBU", "1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, PrivivanAdsVerifyActivity.class).putExtra("key", "GetByDistrict");
        screen = Robolectric.buildActivity(PrivivanAdsVerifyActivity.class, intent).setup().get();
        // The list loads asynchronously, so the test waits until its adapter exists.
        TestSupport.waitFor(() -> screen.adapter1 != null);
    }

    private RecyclerView list() {
        RecyclerView rc = screen.findViewById(R.id.rc_list);
        // An exact 480 by 5000 size gives room for every card to be laid out and get a view
        // holder.
        rc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 480, 5000);
        return rc;
    }

    private View card(int position) {
        // Lays the list out again on each call, so the card reflects the current filter or reload.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the card, fills the dialog and submits it; waits for the reloaded list. */
    private void decide(int position, String comment, File photo, boolean approve) throws Exception {
        card(position).performClick();
        // The dialog the card click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(comment);
        if (photo != null) {
            dialog.findViewById(R.id.btnphoto).performClick();
            TestSupport.idle();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            TestSupport.idle();
        }
        dialog.findViewById(approve ? R.id.radApproved : R.id.radReject).performClick();
        // The reload installs a new adapter object, so a changed reference shows the reload has
        // finished.
        Object before = screen.adapter1;
        dialog.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(() -> screen.adapter1 != before);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void listShowsOneCardPerAdOfTheKey() {
        RecyclerView rc = list();
        assertEquals(4, rc.getAdapter().getItemCount());
        assertEquals("Painted by Ramesh Kumar", text(card(0), R.id.txt_message));
        assertEquals("Created Date:\n03/10/2026", text(card(0), R.id.txt_date));
        assertEquals("Approved", text(card(3), R.id.txt_finalstatus));
    }

    @Test
    public void searchKeepsMatchingPaintersAndSaysWhenNoneMatch() {
        EditText search = screen.findViewById(R.id.et_searchtext);
        search.setText("suresh");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Painted by Suresh Lal", text(card(0), R.id.txt_message));
        search.setText("nobody");
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearedSearchShowsEachCardsOwnDecision() {
        EditText search = screen.findViewById(R.id.et_searchtext);
        search.setText("ramesh");
        // Under the "ramesh" filter, position 2 shows an Approved card.
        assertEquals("Approved", text(card(2), R.id.txt_finalstatus));
        search.setText("");
        assertEquals("Painted by Ramesh Kumar", text(card(2), R.id.txt_message));
        // Once the search is cleared, position 2 is rebound with its own empty decision fields and
        // keeps none of the filtered card's values.
        assertEquals("", text(card(2), R.id.txt_finalstatus));
        assertEquals("", text(card(2), R.id.txt_status));
        assertEquals("", text(card(2), R.id.txt_ModifiedDt));
    }

    @Test
    public void unreachableServerSaysNoRecordFound() throws Exception {
        // The server is restarted in finally, so it runs again even when the wait fails.
        TestSupport.stopServer();
        try {
            Intent intent = new Intent(screen, PrivivanAdsVerifyActivity.class).putExtra("key", "GetByDistrict");
            Robolectric.buildActivity(PrivivanAdsVerifyActivity.class, intent).setup();
            TestSupport.waitFor(() -> "No record found.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void decidedAdSaysItsStatus() {
        card(3).performClick();
        // Card 3 is already approved, so a click shows its status instead of the decision form.
        assertEquals("Status already updated to : Approved", TestSupport.dialogMessage());
    }

    @Test
    public void approvalWithPhotoThenRejectionWithoutReachTheServer() throws Exception {
        // The fed fix is appended to the remark, giving "Clear and visible Coordinates:
        // 29.1-75.9".
        TestSupport.feedLocation(29.1, 75.9);
        File photo = new File(screen.getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stored entries are counted first, so the two new approvals can be found at indices
        // before and before + 1.
        int before = StubServer.stored("ads-approval").size();
        decide(0, "Clear and visible", photo, true);
        // Imagepath1 names the file the screen kept for the picked photo; its bytes must match the
        // decoded ApproveUploadFile.
        byte[] sentPhoto = Files.readAllBytes(new File(screen.Imagepath1).toPath());
        assertEquals("Approved", text(card(0), R.id.txt_finalstatus));
        decide(1, "Faded", null, false);
        assertEquals("Rejected", text(card(1), R.id.txt_finalstatus));

        List<JsonElement> stored = StubServer.stored("ads-approval");
        assertEquals(before + 2, stored.size());
        JsonObject approved = stored.get(before).getAsJsonObject();
        JsonObject rejected = stored.get(before + 1).getAsJsonObject();
        assertEquals(501, approved.get("WallPaintingId").getAsInt());
        assertEquals("Approved", approved.get("ApprovalStatus").getAsString());
        assertEquals("Clear and visible Coordinates: 29.1-75.9", approved.get("ApprovalRemark").getAsString());
        assertEquals("MDO01", approved.get("ModifiedBy").getAsString());
        assertArrayEquals(sentPhoto, Base64.getDecoder().decode(approved.get("ApproveUploadFile").getAsString()));
        assertEquals(502, rejected.get("WallPaintingId").getAsInt());
        assertEquals("Rejected", rejected.get("ApprovalStatus").getAsString());
        // A rejection without a photo sends an empty ApproveUploadFile rather than leaving the
        // field out.
        assertEquals("", rejected.get("ApproveUploadFile").getAsString());
    }
}
