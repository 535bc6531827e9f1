// Stand-in for PictureSelector: openGallery/openCamera hand the pick to the system's image pick or camera
// activity; obtainMultipleResult reads the returned picture back as a local file: a file:// Uri's path as
// it is, a content:// Uri's stream copied into the cache dir, or the camera's returned "data" Bitmap saved
// there as JPEG. path and compressPath are both that file.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    // kept from create() so the static obtainMultipleResult can reach the content resolver and cache dir
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        String path = null;
        try {
            Uri uri = data.getData();
            if (uri != null && "file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (uri != null && appContext != null) {
                InputStream in = appContext.getContentResolver().openInputStream(uri);
                if (in != null) {
                    File file = newCacheFile();
                    copy(in, new FileOutputStream(file));
                    path = file.getPath();
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap && appContext != null) {
                File file = newCacheFile();
                OutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                path = file.getPath();
            }
        } catch (IOException e) {
            path = null;
        }
        if (path != null) {
            result.add(new LocalMedia(path, path));
        }
        return result;
    }

    private static File newCacheFile() {
        return new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
