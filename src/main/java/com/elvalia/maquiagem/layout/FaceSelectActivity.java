/*
 * Lets the user pick one of several face rectangles on an image and returns the choice to the
 * caller. It reads an image path, a flat array of face coordinates and a preselected index from
 * the intent extras. It then adds a FaceSelectView between the prompt text and the footer. On a
 * button click it finishes with the chosen index in the result extra.
 */
package com.elvalia.maquiagem.layout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import bitmap.BitmapLoader;
import app.drawable.LayoutIds;
import app.drawable.ResourceIds;

public class FaceSelectActivity extends AppCompatActivity
{
  public FaceSelectView faceSelectView;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_face_select);
    ViewGroup layout = (ViewGroup)findViewById(ResourceIds.face_select_layout);
    Bundle bundle = getIntent().getExtras();
    String imagePath = bundle.getString("selectedImagePath");
    Bitmap bitmap = BitmapLoader.decodeFile(imagePath, 1500);
    int[] rects = bundle.getIntArray("rectFs");
    // Every four ints form one rectangle as left, top, right, bottom; for example, 8 ints give two
    // rectangles, and any ints left over beyond a multiple of four are dropped.
    RectF[] rectFs = new RectF[rects.length / 4];
    for (int i = 0; i < rectFs.length; i++)
    {
      int offset = i * 4;
      rectFs[i] = new RectF(rects[(offset + 0)], rects[(offset + 1)], rects[(offset + 2)], rects[(offset + 3)]);
    }
    int faceIndex = bundle.getInt("faceIndex");
    // -1 is MATCH_PARENT on both axes. Rules 2 and 3 are RelativeLayout.ABOVE and BELOW, which fit
    // the view between the footer and the text.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    params.addRule(2, ResourceIds.maq_select_face_footer);
    params.addRule(3, ResourceIds.maq_select_face_text);
    this.faceSelectView = new FaceSelectView(this, bitmap, rectFs, faceIndex);
    layout.addView(faceSelectView, params);
  }
  
  public void faceSelectClickHandler(View v)
  {
    // Any view other than the accept button yields -1.
    int faceIndex = -1;
    if (v.getId() == ResourceIds.maq_accept_face_selection) {
      faceIndex = this.faceSelectView.getSelectedFaceIndex();
    }
    Intent intent = new Intent();
    intent.putExtra("result", faceIndex);
    // -1 is Activity.RESULT_OK, so every click returns OK and only the index tells the outcomes
    // apart.
    setResult(-1, intent);
    finish();
  }
}
