// Replacement for the PickImage library (com.vansuita.pickimage), which no registry here serves:
// opens the system image picker and hands the chosen image back as a PickResult, copied to a
// local file. The result goes to the listener that was set, else to the activity when it
// implements IPickResult.
package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageDialog extends Fragment {
    private static final int REQUEST_PICK = 7301;
    private IPickResult onPickResult;
    private IPickCancel onPickCancel;

    /**
     * The setup is ignored, and this stub always opens the system image picker with no camera
     * choice, unlike the PickImage library, which first shows a camera-or-gallery dialog shaped by
     * PickSetup.
     */
    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    public PickImageDialog setOnPickResult(IPickResult listener) {
        onPickResult = listener;
        return this;
    }

    public PickImageDialog setOnPickCancel(IPickCancel listener) {
        onPickCancel = listener;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        if (onPickResult == null && activity instanceof IPickResult) {
            onPickResult = (IPickResult) activity;
        }
        activity.getSupportFragmentManager().beginTransaction().add(this, "PickImageDialog").commitNow();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            if (onPickCancel != null) {
                onPickCancel.onCancelClick();
            }
            return;
        }
        PickResult result;
        try {
            File file = new File(requireContext().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            result = new PickResult(Uri.fromFile(file), file.getAbsolutePath(), bitmap, null);
        } catch (Exception e) {
            result = new PickResult(null, null, null, e);
        }
        if (onPickResult != null) {
            onPickResult.onPickResult(result);
        }
    }
}
