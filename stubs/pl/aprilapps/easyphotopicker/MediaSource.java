// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; camera and gallery, not rebuilt): the members this app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

/** Where a picked image came from. */
public enum MediaSource {
    CAMERA_IMAGE
}
