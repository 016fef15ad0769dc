/*
 * Bundles the state for one adjustment pass: the item to apply, the face and its raw points, which
 * face, the angle, a dirty flag, and the Handler and view used alongside them. Only item, points,
 * faceIndex, angle and dirty go through the Parcel. After unparceling, handler, face and view are
 * null and must be set again through their setters before use.
 */
package com.elvalia.maquiagem.model;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.maquiagem.layout.MaquiagemView;

public class MaquiagemModel implements Parcelable {

  /**
   * Not written to the Parcel; only the Handler constructor or setHandler provides it.
   */
  public Handler handler;
  public MaquiagemItem item;
  /**
   * Not parceled here, although Face is Parcelable; a restored model has no face until setFace is
   * called.
   */
  public Face face;
  public MaquiagemView view;
  public int angle;
  public float points[];
  public int faceIndex;
  public boolean dirty;

  public MaquiagemModel(Handler handler) {
    this.handler = handler;
  }

  public MaquiagemModel(MaquiagemItem item) {
    this.item = item;
  }


  /**
   * Reads in the same order as writeToParcel; every other field stays null or default.
   */
  public MaquiagemModel(Parcel in) {
    this.item = in.readParcelable(MaquiagemItem.class.getClassLoader());
    this.points = in.createFloatArray();
    this.faceIndex = in.readInt();
    this.angle = in.readInt();
    this.dirty = in.readByte() != 0;
  }

  public MaquiagemModel() {}

  public Face getFace() {
    return face;
  }

  public int getAngle() {
    return angle;
  }

  public Handler getHandler() {
    return handler;
  }

  public float[] getPoints() {
    return points;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getFaceIndex() {
    return faceIndex;
  }

  public MaquiagemItem getItem() {
    return item;
  }

  public MaquiagemView getView() {
    return view;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setFace(Face face) {
    this.face = face;
  }

  public void setAngle(int angle) {
    this.angle = angle;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public void setPoints(float[] points) {
    this.points = points;
  }

  public void setFaceIndex(int faceIndex) {
    this.faceIndex = faceIndex;
  }

  public void setItem(MaquiagemItem item) {
    this.item = item;
  }

  public void setView(MaquiagemView view) {
    this.view = view;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(this.item, flags);
    // Written separately from the face, so a restored model keeps its points without any Face
    // built from them.
    out.writeFloatArray(this.points);
    out.writeInt(this.faceIndex);
    out.writeInt(this.angle);
    out.writeByte((byte) (this.dirty ? 1 : 0));
  }

  public static final Parcelable.Creator<MaquiagemModel> CREATOR
      = new Parcelable.Creator<MaquiagemModel>() {
    public MaquiagemModel createFromParcel(Parcel in) {
      return new MaquiagemModel(in);
    }

    public MaquiagemModel[] newArray(int size) {
      return new MaquiagemModel[size];
    }
  };
}
