/*
 * Describes one makeup or face adjustment: a mode plus optional color, strength, alpha, density,
 * order, an int array and an anchor landmark. The constructors set only the fields they take and
 * leave the rest at Java defaults, except that enabled starts true and mode starts NONE. A Parcel
 * carries the mode as its number, and fromNumber maps it back. modeComparator sorts items by that
 * number.
 */
package com.elvalia.maquiagem.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class MaquiagemItem implements Parcelable {

  /**
   * Sorts ascending by mode number. Numbers range from -1 to 19, so the subtraction cannot
   * overflow; NONE sorts first.
   */
  public static final Comparator<MaquiagemItem> modeComparator = new Comparator<MaquiagemItem>() {
    @Override
    public int compare(MaquiagemItem o1, MaquiagemItem o2) {
      return o1.getMode().getModeNo() - o2.getMode().getModeNo();
    }
  };

  public Modes mode = Modes.NONE;
  public int strength;
  public int color;
  public int alpha;
  public int density;
  public int order;
  /**
   * Meaning depends on the mode. It may be null, in which case writeIntArray writes a null marker
   * and createIntArray restores null.
   */
  public int[] values;
  /**
   * Optional; written with writeParcelable, which also handles null.
   */
  public Landmark anchor;
  public boolean flipped;
  public boolean enabled = true;
  public boolean locked = false;

  public MaquiagemItem() {
  }

  public MaquiagemItem(Parcel in) {
    // Reads fields in the same order writeToParcel writes them, so adding a field means changing
    // both.
    this.mode = Modes.fromNumber(in.readInt());
    this.strength = in.readInt();
    this.color = in.readInt();
    this.alpha = in.readInt();
    this.density = in.readInt();
    this.order = in.readInt();
    this.values = in.createIntArray();
    this.flipped = in.readByte() != 0;
    this.enabled = in.readByte() != 0;
    this.locked = in.readByte() != 0;
    this.anchor = in.readParcelable(Landmark.class.getClassLoader());
  }

  public MaquiagemItem(Modes mode) {
    this.mode = mode;
  }

  public MaquiagemItem(Modes mode, boolean flipped) {
    this.mode = mode;
    this.flipped = flipped;
  }

  public MaquiagemItem(Modes mode, int color) {
    this.mode = mode;
    this.color = color;
  }

  public MaquiagemItem(Modes mode, Landmark anchor, int order) {
    this.mode = mode;
    this.anchor = anchor;
    this.order = order;
  }

  public MaquiagemItem(Modes mode, int color, int strength) {
    this.mode = mode;
    this.color = color;
    this.strength = strength;
  }

  public int[] getValues() {
    return values;
  }

  public Landmark getAnchor() {
    return anchor;
  }

  public int getOrder() {
    return order;
  }

  public int getColor() {
    return color;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public enum Modes {
    /**
     * Each number is unique, and fromNumber relies on that to find a single match.
     */
    NONE(-1, "NONE"),
    MANUAL_UPDATE_LANDMARK(0, "MANUAL_UPDATE_LANDMARK"),
    MANUAL_UPDATE_MOUTH_OPEN(1, "MANUAL_UPDATE_MOUTH_OPEN"),
    FACE_SLIM(2, "FACE_SLIM"),
    EYEBAG(3, "EYEBAG"),
    EYEBROW(4, "EYEBROW"),
    FACE_BASE_COLOR(5, "FACE_BASE_COLOR"),
    FACE_BLUSH(6, "FACE_BLUSH"),
    TOOTH_COLOR(7, "TOOTH_COLOR"),
    LIP_COLOR(8, "LIP_COLOR"),
    EYE_ENLARGE(9, "EYE_ENLARGE"),
    EYE_BRIGHT(10, "EYE_BRIGHT"),
    EYECOLOR(11, "EYECOLOR"),
    EYELID(12, "EYELID"),
    EYELINE(13, "EYELINE"),
    EYELASH(14, "EYELASH"),
    FACE_SMOOTH(15, "FACE_SMOOTH"),
    CONTOUR(16, "CONTOUR"),
    NOSE_BEAUTY(17, "NOSE_BEAUTY"),
    AUTO_BEAUTY(18, "AUTO_BEAUTY"),
    ACNE(19, "ACNE");

    private int modeNo;
    private String modeName;

    Modes(int modeNo, String modeName) {
      this.modeNo = modeNo;
      this.modeName = modeName;
    }

    /**
     * Builds a new array on each call, listing every constant in declaration order.
     */
    public static Modes[] getAll() {
      return new Modes[]{
          NONE,
          MANUAL_UPDATE_LANDMARK,
          MANUAL_UPDATE_MOUTH_OPEN,
          FACE_SLIM,
          EYEBAG,
          EYEBROW,
          FACE_BASE_COLOR,
          FACE_BLUSH,
          TOOTH_COLOR,
          LIP_COLOR,
          EYE_ENLARGE,
          EYE_BRIGHT,
          EYECOLOR,
          EYELID,
          EYELINE,
          EYELASH,
          FACE_SMOOTH,
          CONTOUR,
          NOSE_BEAUTY,
          AUTO_BEAUTY,
          ACNE
      };
    }

    /**
     * Linear search over the constants; an unknown number falls back to NONE instead of throwing.
     */
    public static Modes fromNumber(int number) {
      for (Modes mode : Modes.values()) {
        if (mode.modeNo == number) {
          return mode;
        }
      }

      return NONE;
    }

    public String getModeName() {
      return modeName;
    }

    public int getModeNo() {
      return modeNo;
    }
  }

  public Modes getMode() {
    return mode;
  }

  public void setAnchor(Landmark anchor) {
    this.anchor = anchor;
  }

  public int getStrength() {
    return strength;
  }

  public int getDensity() {
    return density;
  }

  public int getAlpha() {
    return alpha;
  }

  public boolean isFlipped() {
    return flipped;
  }

  public void setValues(int[] values) {
    this.values = values;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setStrength(int strength) {
    this.strength = strength;
  }

  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }

  public void setDensity(int density) {
    this.density = density;
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The mode goes out as its number, so a Modes value survives unparceling only while its number
    // stays the same.
    dest.writeInt(this.mode.getModeNo());
    dest.writeInt(this.strength);
    dest.writeInt(this.color);
    dest.writeInt(this.alpha);
    dest.writeInt(this.density);
    dest.writeInt(this.order);
    dest.writeIntArray(this.values);
    // The booleans travel as bytes; the reader treats any nonzero byte as true.
    dest.writeByte((byte) (flipped ? 1 : 0));
    dest.writeByte((byte) (enabled ? 1 : 0));
    dest.writeByte((byte) (locked ? 1 : 0));
    dest.writeParcelable(this.anchor, flags);
  }

  public static final Parcelable.Creator<MaquiagemItem> CREATOR
      = new Parcelable.Creator<MaquiagemItem>() {
    public MaquiagemItem createFromParcel(Parcel in) {
      return new MaquiagemItem(in);
    }

    public MaquiagemItem[] newArray(int size) {
      return new MaquiagemItem[size];
    }
  };
}
