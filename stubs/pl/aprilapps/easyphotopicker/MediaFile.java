// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; camera and gallery, not rebuilt): the members this app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/** A picked image file. */
public class MediaFile {
    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
