/*
 * Three image actions: do nothing, select the image, or open a view.
 */
package app.actions;

public enum ImageAction {
    doNothing,
    selectImage,
    openImageView
}
