/*
 * Decodes the image at path and writes it as a JPEG at quality 80, named imageName plus .jpg, in
 * the app's files directory. The written file's path is then stored in savefilepath.
 */
package galroren.privivan.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/** Compresses a picked image into the app's files and publishes the saved file's path. */
public class FileUtilImage {
    public static String savefilepath = "";

    public static void compressImageFile(String path, Uri uri, Context context, String imageName) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            File file = new File(context.getFilesDir(), imageName + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // This is set only after the write succeeds. On any failure savefilepath keeps its
            // earlier value and the error is only logged.
            savefilepath = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("FileUtilImage", "compressImageFile", e);
        }
    }
}
