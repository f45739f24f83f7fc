// Replacement for GalleryFinal's picker screen (cn.finalteam.galleryfinal), written for this project.
// Starts the platform's ACTION_PICK or ACTION_IMAGE_CAPTURE, turns the result into a local file (a
// file:// path as is, content or a camera thumbnail copied into the cache dir) and hands it to
// GalleryFinal's callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses the platform's own picker or camera rather than a photo grid, so only one image comes back.
 * No output URI is passed to the camera, so a camera shot arrives as the small thumbnail bitmap in
 * the "data" extra.
 */
public class GalleryActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent().getBooleanExtra(EXTRA_CAMERA, false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (Exception e) {
            GalleryFinal.deliver(null, "无法打开相机或相册");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            GalleryFinal.deliver(toFile(data), "读取图片失败");
        } else {
            GalleryFinal.deliver(null, "已取消");
        }
        finish();
    }

    private String toFile(Intent data) {
        Uri uri = data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                if (uri != null) {
                    InputStream in = getContentResolver().openInputStream(uri);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                } else {
                    // This is the reduced-size preview the camera app returns when it has no
                    // output URI, not the full photo.
                    Bitmap thumb = data.getParcelableExtra("data");
                    thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
