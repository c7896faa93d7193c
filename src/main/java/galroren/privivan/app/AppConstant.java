package galroren.privivan.app;

import android.net.Uri;

public class AppConstant {
    // Keys of the "Prefs" preferences, written by the sign-in.
    public static final String USER_CODE_TAG = "USER_CODE";
    public static final String ACCESS_TOKEN_TAG = "ACCESS_TOKEN";
    public static final String GTVSELECTEDBUTTON = "GTVSELECTEDBUTTON";
    public static final String GTVSelectedVillage = "GTVSelectedVillage";
    public static final String GTVSelectedVillageCode = "GTVSelectedVillageCode";

    // The last picked image, handed from a screen to FileUtilImage.
    public static String queryImageUrl;
    public static Uri imageUri;
    public static String Imagename;
}
