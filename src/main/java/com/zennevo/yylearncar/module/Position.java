/*
 * Three ints cross between activities in a Parcel in the order width, height, top. Only the top
 * edge is kept, not the left.
 */
package com.zennevo.yylearncar.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * On-screen bounds of the thumbnail BigPhotoActivity zooms from (extra "imageInfo"), in px.
 */
public class Position implements Parcelable {
    public int width;
    public int height;
    public int top;

    public Position(int width, int height, int top) {
        this.width = width;
        this.height = height;
        this.top = top;
    }

    protected Position(Parcel in) {
        // Java evaluates arguments left to right, so the reads come back in the order
        // writeToParcel wrote them. A new field must be written and read at the same place.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(top);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
