/*
 * Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; camera and gallery, not rebuilt): the members this app
 * calls, written from its callers. openCameraForImage asks for a camera: it starts MediaStore.ACTION_IMAGE_CAPTURE
 * for a result under its own request code (with no camera app nothing opens; under Robolectric the started intent is
 * recorded, and a test answers it). handleActivityResult, for that request code: RESULT_OK answers onMediaFilesPicked with one image, a small PNG written to the cache dir
 * (not the camera's picture); any other result answers onCanceled. Other request codes are left alone.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQUEST_TAKE_PHOTO = 34964;

    private final String folderName;
    private final boolean copyImagesToPublicGalleryFolder;
    private final boolean allowMultiple;

    private EasyImage(Builder builder) {
        folderName = builder.folderName;
        copyImagesToPublicGalleryFolder = builder.copyImagesToPublicGalleryFolder;
        allowMultiple = builder.allowMultiple;
    }

    public static class Builder {
        private String folderName = "EasyImage";
        private boolean copyImagesToPublicGalleryFolder;
        private boolean allowMultiple;

        public Builder(Context context) {
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            copyImagesToPublicGalleryFolder = copy;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    public void openCameraForImage(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Log.w("EasyImage", "no camera app; the request is recorded only");
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callbacks) {
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(MediaSource.CAMERA_IMAGE);
            return;
        }
        try {
            File image = writeImage(activity);
            callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(image)}, MediaSource.CAMERA_IMAGE);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, MediaSource.CAMERA_IMAGE);
        }
    }

    /** A small grey PNG in the cache dir's folder of this picker. */
    private File writeImage(Context context) throws IOException {
        File folder = new File(context.getCacheDir(), folderName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
