// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; camera and gallery, not rebuilt): the members this app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

/** What EasyImage.handleActivityResult reports: images picked, an error, or a cancel. */
public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
