/*
 * Where an opened image came from; UsageLogger keeps one counter per value.
 */
package garvifen;

public enum ImageOrigin {
    DEMO,
    GALLERY,
    CAMERA,
    SHARE
}
