/*
 * Pairs a mutable PointF position with its index in the face's landmark array, and can be written
 * to and read back from a Parcel.
 */
package com.elvalia.maquiagem.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class Landmark implements Parcelable {

  public PointF point;
  public int index;

  public Landmark(PointF point, int index) {
    this.point = point;
    this.index = index;
  }

  public PointF getPoint() {
    return point;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads the point first and then the index, matching this order.
    dest.writeParcelable(point, flags);
    dest.writeInt(index);
  }

  public static final Parcelable.Creator<Landmark> CREATOR
      = new Parcelable.Creator<Landmark>() {
    public Landmark createFromParcel(Parcel in) {
      return new Landmark(in);
    }

    public Landmark[] newArray(int size) {
      return new Landmark[size];
    }
  };

  public Landmark(Parcel in) {
    this.point = in.readParcelable(PointF.class.getClassLoader());
    this.index = in.readInt();
  }

  /**
   * Changes the shared PointF in place, so every list that holds this Landmark sees the new
   * position.
   */
  public void setPosition(float x, float y) {
    point.x = x;
    point.y = y;
  }
}
