package galroren.privivan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import galroren.privivan.app.AppConstant;
import galroren.privivan.app.Constants;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.server.StubServer;

import java.util.function.BooleanSupplier;

/** What the tests share: the server stand-in, the signed-in user, a location, and waiting. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the server stand-in once, on the port of the app's base URL (a free port that the build reserves). */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(java.net.URI.create(Constants.BASE_URL).getPort());
        }
    }

    /** Stops the server stand-in, so that the app can't reach it; startServer starts it again. */
    public static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /** Drops the database singleton kept from an earlier test (it holds that test's application), so each test starts on an empty database. */
    public static void freshDatabase() throws Exception {
        java.lang.reflect.Field instance = SqliteDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((SqliteDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    /** The prefs as the sign-in leaves them. */
    public static void signIn(String unit, String roleId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("UserID", "MDO01").putString("RoleID", roleId).putString("unit", unit)
                .putString("Displayname", "Field Officer").commit();
        context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit()
                .putString(AppConstant.USER_CODE_TAG, "MDO01").putString(AppConstant.ACCESS_TOKEN_TAG, "token").commit();
    }

    /** Downloads the signed-in user's master data as the user does (Download Master Data's master-data button); forgets its message. */
    public static void downloadMaster() throws InterruptedException {
        Robolectric.buildActivity(DownloadMasterdataRBM.class).setup().get().btnDownload.performClick();
        waitFor(() -> "true Master data download successfuly".equals(dialogMessage()));
        ShadowDialog.reset();
    }

    /** Feeds a GPS fix, as the device would, to the Play services stand-in. */
    public static void feedLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest dialog shown, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
