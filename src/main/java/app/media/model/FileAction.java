/*
 * Names the two actions a file can undergo: saving or deleting.
 */
package app.media.model;

public enum FileAction {
    SAVE,
    DELETE
}
