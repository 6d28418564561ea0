/*
 * Names the two kinds of media a file can be: image or video.
 */
package app.media.model;

public enum MediaType {
    IMAGE,
    VIDEO
}
