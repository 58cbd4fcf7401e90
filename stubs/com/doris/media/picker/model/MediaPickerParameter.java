package com.doris.media.picker.model;

import java.util.ArrayList;

/**
 * Stand-in for the doris media picker's request: images or videos, how many (min..max), the
 * request code handed back in the result and the items already picked.
 */
public class MediaPickerParameter {
    public boolean video;
    public int min = 1;
    public int max = 1;
    public int requestCode;
    public ArrayList<MediaModel> pickerData = new ArrayList<>();

    public MediaPickerParameter image() {
        video = false;
        return this;
    }

    public MediaPickerParameter video() {
        video = true;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MediaPickerParameter pickerData(ArrayList<MediaModel> pickerData) {
        this.pickerData = pickerData;
        return this;
    }
}
