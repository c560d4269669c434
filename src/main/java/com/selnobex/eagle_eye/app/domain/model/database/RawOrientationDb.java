/*
 * Mutable holder that pairs a path string with an integer orientation. The constructor sets both
 * values, and each has a plain getter and setter with no checks or conversion.
 */
package com.selnobex.eagle_eye.app.domain.model.database;

public class RawOrientationDb {
    private String fullPath;
    private int orientation;

    public RawOrientationDb(String fullPath, int orientation) {
        this.fullPath = fullPath;
        this.orientation = orientation;
    }

    public String getFullPath() {
        return fullPath;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
