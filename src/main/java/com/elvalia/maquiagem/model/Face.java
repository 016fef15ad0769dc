/*
 * Holds one detected face as 117 landmarks read from a flat array of x,y pairs, refines eleven of
 * them against the image, and groups them for the feature getters. Building them, in the bitmap
 * constructor or in setLandmarks, wraps each pair in a Landmark. It then pushes landmarks 106–116
 * outward, away from landmark 46, while the averaged image color stays close to the color at their
 * centroid. Last, it sets an integer bounding box around all landmarks. The getters return fixed
 * index groups of the shared Landmark objects, so moving a landmark shows up in every group that
 * holds it.
 */
package com.elvalia.maquiagem.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Face implements Parcelable {

  /**
   * Stored as given, without a copy; at least 234 floats are read, x at even and y at odd
   * positions.
   */
  public float[] points;
  public List<Landmark> landmarks;

  public Rect bounds;
  public float score;
  public boolean valid;

  public Face(float[] points, Bitmap bitmap) {
    this.points = points;
    this.bounds = new Rect();
    this.landmarks = new ArrayList<>();

    // Landmark i takes points[2i] and points[2i+1], and j always equals i; an array shorter than
    // 234 throws ArrayIndexOutOfBoundsException.
    for (int i = 0, j = 0; i < 117; i++, j++) {
      PointF p = new PointF();
      p.set(points[i * 2], points[i * 2 + 1]);
      Landmark landmark = new Landmark(p, j);
      landmarks.add(landmark);
    }
    
    // A new list, but its Landmark objects are the ones in landmarks, so moving them below moves
    // the stored landmarks.
    List<Landmark> ear = new ArrayList<>(landmarks.subList(106, 117));

    float centerX = 0;
    float centerY = 0;
    for (Landmark landmark : ear) {
      centerX+=landmark.getPoint().x;
      centerY+=landmark.getPoint().y;
    }

    // The list always has 11 entries, so this division never divides by zero.
    centerX/=ear.size();
    centerY/=ear.size();


    for (Landmark landmark : ear) {
      // move landmark through the vector formed by landmark[46] -> landmark
      Landmark landmarkN = landmarks.get(46);
      // Sampled once per landmark at the fixed centroid, and oldColor never changes, so the loop
      // stops once a newly sampled block stops matching the centroid's color. With no usable
      // bitmap this is 0; 0/0 is NaN in isSimilarColor, so no landmark moves.
      int color = sampleColor(bitmap, centerX, centerY);
      int oldColor = color;
      int index = 0;
      while (isSimilarColor(oldColor, color)) {
        // Caps the walk at 10 steps per landmark.
        if(index >= 10) {
          break;
        }

        // move it by a thirtieth of that vector per step
        float dx = (landmark.getPoint().x - landmarkN.getPoint().x)/30;
        float dy = (landmark.getPoint().y - landmarkN.getPoint().y)/30;

        // The candidate spot is sampled before moving; -1 means its 20x20 block would leave the
        // bitmap, and the landmark stays put.
        int x = sampleColor(bitmap, landmark.getPoint().x + dx, landmark.getPoint().y + dy);
        if(x == -1) {
          break;
        }

        landmark.setPosition(landmark.getPoint().x + dx, landmark.getPoint().y + dy);
        color = x;

        index++;
      }
    }

    // Covers all 117 landmarks, including the eleven just moved.
    float left = Float.MAX_VALUE;
    float right = Float.MIN_VALUE;
    float bottom = Float.MIN_VALUE;
    float top = Float.MAX_VALUE;

    for (Landmark landmark : landmarks) {
      if (landmark.getPoint().x < left) {
        left = landmark.getPoint().x;
      }

      if (landmark.getPoint().y < top) {
        top = landmark.getPoint().y;
      }

      if (landmark.getPoint().x > right) {
        right = landmark.getPoint().x;
      }

      if (landmark.getPoint().y > bottom) {
        bottom = landmark.getPoint().y;
      }
    }

    // The int casts truncate toward zero, so 12.9 becomes 12.
    bounds.left = (int) left;
    bounds.top = (int) top;
    bounds.right = (int) right;
    bounds.bottom = (int) bottom;
  }

  // average color of the 20x20 block around (x, y); 0 without a usable bitmap, -1 if the block leaves the bitmap
  public final int sampleColor(Bitmap bitmap, float x, float y) {
    if (bitmap == null || bitmap.isRecycled()) {
      return 0;
    }
    int[] colors = new int[400];
    // For a 200 px wide bitmap, x = 190 passes because 190 + 10 is not above 200, and the block
    // covers columns 180–199. x = 10.5 fails because 0.5 < 1.
    if ((x - 10 < 1 || (x + 10 > bitmap.getWidth()) || ((y - 10 < 1) || y + 10 > bitmap.getHeight()))) {
      return -1;
    }

    bitmap.getPixels(colors, 0, 20, (int) x - 10, (int) y - 10, 20, 20);

    int red = 0;
    int green = 0;
    int blue = 0;

    // Each channel sums to at most 255 × 400 = 102000, well inside int range; the integer division
    // below truncates.
    for (int i = 0; i < 400; i++) {
      int color = colors[i];
      red += Color.red(color);
      green += Color.green(color);
      blue += Color.blue(color);
    }

    return Color.rgb(red / 400, green / 400, blue / 400);
  }

  public List<Landmark> getJawline() {
    // Landmarks 0–32 followed by 116 down to 106, 44 entries in a new list.
    List<Landmark> ret = new ArrayList<>(landmarks.subList(0, 33));
    List<Landmark> earChunk = new ArrayList<>(landmarks.subList(106, 117));
    Collections.reverse(earChunk);
    ret.addAll(earChunk);
    return ret;

  }

  public List<Landmark> getLipLandmarks() {
    List<Landmark> lipLandmarks = new ArrayList<>();
    lipLandmarks.add(landmarks.get(13));
    lipLandmarks.add(landmarks.get(8));
    lipLandmarks.add(landmarks.get(2));
    lipLandmarks.add(landmarks.get(57));
    lipLandmarks.add(landmarks.get(82));
    lipLandmarks.add(landmarks.get(84));
    
    return lipLandmarks;
  }


  public List<Landmark> getLeftEye() {
    // Eight landmarks in the order 52, 53, 72, 54, 55, 56, 73, 57.
    List<Landmark> ret = new ArrayList<>(landmarks.subList(52, 54));

    ret.add(landmarks.get(72));
    ret.addAll(landmarks.subList(54, 57));
    ret.add(landmarks.get(73));
    ret.add(landmarks.get(57));
    return ret;
  }


  public List<Landmark> getRightEyebrow() {
    // Landmarks 33–37 followed by 66, 65, 64.
    List<Landmark> ret = new ArrayList<>(landmarks.subList(33, 38));
    ret.add(landmarks.get(66));
    ret.add(landmarks.get(65));
    ret.add(landmarks.get(64));
    return ret;
  }

  public Landmark getNoseTip() {
    return landmarks.get(74);
  }

  public List<Landmark> getNoseLandmarks() {
    List<Landmark> noseLandmarks = new ArrayList<>();
    noseLandmarks.add(landmarks.get(19));
    noseLandmarks.add(landmarks.get(24));
    noseLandmarks.add(landmarks.get(30));
    noseLandmarks.add(landmarks.get(62));
    noseLandmarks.add(landmarks.get(83));
    noseLandmarks.add(landmarks.get(90));
    return noseLandmarks;
  }

  /**
   * Unlike the other group getters, this and getLipOuterLandmarks return live subList views.
   * Structural changes to landmarks invalidate them, and a new list from setLandmarks is not
   * reflected.
   */
  public List<Landmark> getMouthLandmarks() { return landmarks.subList(84, 104); }

  public List<Landmark> getLipOuterLandmarks() {
    return landmarks.subList(84, 96);
  }


  public List<Landmark> getRightEye() {
    // Same pattern as getLeftEye, shifted: 58, 59, 75, 60, 61, 62, 76, 63.
    List<Landmark> ret = new ArrayList<>(landmarks.subList(58, 60));
    ret.add(landmarks.get(75));
    ret.addAll(landmarks.subList(60, 63));
    ret.add(landmarks.get(76));
    ret.add(landmarks.get(63));
    return ret;
  }

  public List<Landmark> getLeftEyebrow() {
    List<Landmark> ret = new ArrayList<>(landmarks.subList(38, 43));
    ret.add(landmarks.get(71));
    ret.add(landmarks.get(70));
    ret.add(landmarks.get(69));
    return ret;
  }

  public Landmark getChinCenter() {
    return landmarks.get(77);
  }

  public List<Landmark> getLandmarks() {
    return landmarks;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor must read the fields back in this exact order.
    out.writeList(landmarks);
    out.writeParcelable(bounds, flags);
    out.writeFloatArray(points);
    out.writeByte((byte) (valid ? 1 : 0));
    out.writeFloat(score);
  }

  public static final Parcelable.Creator<Face> CREATOR = new Parcelable.Creator<Face>() {
    public Face createFromParcel(Parcel in) {
      return new Face(in);
    }

    public Face[] newArray(int size) {
      return new Face[size];
    }
  };

  /**
   * Restores the landmarks as written and does not rebuild them from points, so no color-based
   * adjustment runs again.
   */
  public Face(Parcel in) {
    landmarks = new ArrayList();
    in.readList(landmarks, Landmark.class.getClassLoader());
    bounds = in.readParcelable(Rect.class.getClassLoader());
    points = in.createFloatArray();
    valid = in.readByte() == 1;
    score = in.readFloat();
  }

  public Rect getBounds() {
    return bounds;
  }

  public float getScore() {
    return score;
  }

  public boolean isValid() {
    return valid;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  /**
   * Every channel ratio old/new must lie strictly between 0.5 and 1.5. Old red 100 passes with new
   * red 150 (0.67) but fails with 60 (1.67). A zero channel in newColor gives Infinity or NaN,
   * which fails.
   */
  public final boolean isSimilarColor(int oldColor, int newColor) {
    float oldRed = Color.red(oldColor);
    float oldGreen = Color.green(oldColor);
    float oldBlue = Color.blue(oldColor);

    float newRed = Color.red(newColor);
    float newGreen = Color.green(newColor);
    float newBlue = Color.blue(newColor);

    return oldRed / newRed > 0.5 &&
        oldRed / newRed< 1.5 &&
        oldGreen / newGreen > 0.5 &&
        oldGreen / newGreen < 1.5 &&
        oldBlue / newBlue > 0.5 &&
        oldBlue / newBlue < 1.5;
  }

  /**
   * Runs the constructor's steps on this instance. It replaces the landmarks list and bounds, so
   * lists taken earlier from the getters keep the old Landmark objects.
   */
  public void setLandmarks(Bitmap bitmap, float[] points) {
    this.points = points;
    this.bounds = new Rect();
    this.landmarks = new ArrayList<>();

    for (int i = 0, j = 0; i < 117; i++, j++) {
      PointF p = new PointF();
      p.set(points[i * 2], points[i * 2 + 1]);
      Landmark landmark = new Landmark(p, j);
      landmarks.add(landmark);
    }

    List<Landmark> ear = new ArrayList<>(landmarks.subList(106, 117));

    float centerX = 0;
    float centerY = 0;
    for (Landmark landmark : ear) {
      centerX+=landmark.getPoint().x;
      centerY+=landmark.getPoint().y;
    }

    centerX/=ear.size();
    centerY/=ear.size();


    for (Landmark landmark : ear) {
      // move landmark through the vector formed by landmark[46] -> landmark
      Landmark landmarkN = landmarks.get(46);
      int color = sampleColor(bitmap, centerX, centerY);
      int oldColor = color;
      int index = 0;
      while (isSimilarColor(oldColor, color)) {
        if(index >= 10) {
          break;
        }

        // move it by a thirtieth of that vector per step
        float dx = (landmark.getPoint().x - landmarkN.getPoint().x)/30;
        float dy = (landmark.getPoint().y - landmarkN.getPoint().y)/30;

        int x = sampleColor(bitmap, landmark.getPoint().x + dx, landmark.getPoint().y + dy);
        if(x == -1) {
          break;
        }

        landmark.setPosition(landmark.getPoint().x + dx, landmark.getPoint().y + dy);
        color = x;

        index++;
      }
    }

    float left = Float.MAX_VALUE;
    float right = Float.MIN_VALUE;
    float bottom = Float.MIN_VALUE;
    float top = Float.MAX_VALUE;

    for (Landmark landmark : landmarks) {
      if (landmark.getPoint().x < left) {
        left = landmark.getPoint().x;
      }

      if (landmark.getPoint().y < top) {
        top = landmark.getPoint().y;
      }

      if (landmark.getPoint().x > right) {
        right = landmark.getPoint().x;
      }

      if (landmark.getPoint().y > bottom) {
        bottom = landmark.getPoint().y;
      }
    }

    bounds.left = (int) left;
    bounds.top = (int) top;
    bounds.right = (int) right;
    bounds.bottom = (int) bottom;
  }
}
