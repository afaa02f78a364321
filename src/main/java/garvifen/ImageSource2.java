package garvifen;

/**
 * UsageLogger maps each value to one counter; GALLERY feeds photosFromLibrary.
 */
public enum ImageSource2 {
    DEMO,
    GALLERY,
    CAMERA,
    SHARE
}
