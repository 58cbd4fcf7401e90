package com.doris.media.picker.model;

/**
 * Stand-in for the doris media picker's picked item: the path of one file.
 */
public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
