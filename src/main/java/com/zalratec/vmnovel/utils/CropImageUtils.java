/*
 * Gets a picture from the camera or the album, saves it as a JPEG in the cache folder, and reports
 * its path; it can then crop the picture to a 300 by 300 square. takePhoto or openAlbum starts the
 * picking activity. That activity's onActivityResult must pass its arguments to this class's
 * onActivityResult, which saves the picture to picked.jpg and stores the listener. cropPicture
 * reports through that stored listener, so it must run after a result has been handled.
 */
package com.zalratec.vmnovel.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The avatar's picture: from the camera or the album (through the activity's onActivityResult), cropped square. */
public class CropImageUtils {
    /**
     * onActivityResult uses these codes to tell its own results from others, and camera results
     * from album results.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final CropImageUtils instance = new CropImageUtils();
    /** The crop reports to the listener of the result being handled. */
    private OnResultListener listener;

    public interface OnResultListener {
        void cropPictureFinish(String outPutPath);

        void selectPictureFinish(String path);

        void takePhotoFinish(String file);
    }

    public static CropImageUtils getInstance() {
        return instance;
    }

    public void takePhoto(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    /** Nothing is reported for a picture that can't be read. */
    public void cropPicture(Activity activity, String path) {
        File out = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(path)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // Takes the centred square on the shorter side; for example, a 400 by 300 picture
            // gives side 300, cut from x 50, y 0.
            int side = Math.min(picture.getWidth(), picture.getHeight());
            picture = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            // The square is scaled to 300 by 300 with filtering and written under a time-stamped
            // name, so each crop gets a new file.
            save(Bitmap.createScaledBitmap(picture, 300, 300, true), out);
        } catch (Exception e) {
            MLog.INSTANCE.e("crop: " + e);
            return;
        }
        listener.cropPictureFinish(out.getPath());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener l) {
        // Cancelled picks, empty data and other request codes are ignored, and the stored listener
        // stays as it was.
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) return;
        listener = l;
        // Camera and album pictures go to the same file, and each new pick overwrites it.
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output path, the camera returns only a small bitmap in the data
                // extra, and that bitmap is saved.
                save((Bitmap) data.getExtras().get("data"), file);
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    save(BitmapFactory.decodeStream(in), file);
                }
            }
        } catch (Exception e) {
            MLog.INSTANCE.e("picture: " + e);
            return;
        }
        if (requestCode == REQUEST_CAMERA) l.takePhotoFinish(file.getPath());
        else l.selectPictureFinish(file.getPath());
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
