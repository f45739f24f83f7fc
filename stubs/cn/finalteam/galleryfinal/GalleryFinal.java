// Replacement for GalleryFinal (cn.finalteam.galleryfinal), written for this project.
// Opens the platform's camera or picker through GalleryActivity and hands the chosen file to the
// callback, which must be the calling Activity. No init call is needed.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(true, requestCode, callback);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(false, requestCode, callback);
    }

    private static void open(boolean camera, int code, OnHanlderResultCallback cb) {
        requestCode = code;
        callback = cb;
        Context context = (Context) cb;
        context.startActivity(new Intent(context, GalleryActivity.class).putExtra(GalleryActivity.EXTRA_CAMERA, camera));
    }

    static void deliver(String path, String errorMsg) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (path == null) {
            cb.onHanlderFailure(requestCode, errorMsg);
        } else {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(path);
            List<PhotoInfo> list = new ArrayList<>();
            list.add(photo);
            cb.onHanlderSuccess(requestCode, list);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
