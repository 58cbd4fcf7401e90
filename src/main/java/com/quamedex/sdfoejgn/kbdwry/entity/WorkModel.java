/*
 * Holds one saved work as a LitePal row. Each field is a persisted column, and
 * BitmapUtils.recordWork sets all four together before save().
 */
package com.quamedex.sdfoejgn.kbdwry.entity;

import org.litepal.LitePalSupport;

import java.util.Date;

/**
 * A saved work: type 0 is a picture, type 1 a video.
 */
public class WorkModel extends LitePalSupport {
    /**
     * Set to the moment the work was recorded.
     */
    private Date date;
    private String title;
    private String path;
    private int type;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
