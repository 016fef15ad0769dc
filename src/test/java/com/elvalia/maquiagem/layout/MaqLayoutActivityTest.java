/*
 * Robolectric tests of the makeup editor MaqLayoutActivity, run with native graphics. openEditor
 * writes a skin-coloured 600×620 PNG with a 3×3 dark blemish and two brows drawn from the guide
 * face, then opens the editor on it. detect fills face slot 0 of the fragment's landmark arrays,
 * then calls surfaceCreated and surfaceChanged. settle waits for the render thread and the main
 * looper between steps. Tests press tools through myClickHandler, move sliders through the seek
 * bar listener, and check preview pixels, the item store, started intents, dialogs and toasts.
 */
package com.elvalia.maquiagem.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.drawable.MakeupUtils;
import app.drawable.ResourceIds;
import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.model.MaquiagemItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import resources.StringIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaqLayoutActivityTest {
    /**
     * Halves the landmark editor's guide-face coordinates before guideFace shifts them.
     */
    private static final float SCALE = 0.5f;
    private ActivityController<MaqLayoutActivity> controller;
    private MaqLayoutActivity activity;

    @Before
    public void openEditor() throws Exception {
        Bitmap image = Bitmap.createBitmap(600, 620, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(224, 182, 160));
        // i % 3 and i / 3 give x 299..301 and y 119..121, nine pixels in all. The acne test taps
        // at (300.5, 120.5), their centre.
        for (int i = 0; i < 9; i++) image.setPixel(299 + i % 3, 119 + i / 3, Color.rgb(90, 40, 30)); // a blemish, for Acne
        Paint brow = new Paint();
        brow.setColor(Color.rgb(60, 40, 30));
        // The brows are dark in the photo, so the eyebrow test can measure how far the editor
        // moves them toward the skin colour.
        for (Path path : brows()) new Canvas(image).drawPath(path, brow);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaqLayoutActivity.class)
                .putExtra("selectedImagePath", file.getPath());
        controller = Robolectric.buildActivity(MaqLayoutActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void closeEditor() {
        // Runs the rest of the lifecycle on each test's resumed activity.
        controller.pause().stop().destroy();
    }

    /** The tracker licence is refused, so tests hand the landmarks in where the tracker would put them. */
    private void detect(boolean withFace) throws Exception {
        MaquiagemFragment fragment = activity.maquiagemFragment;
        // With withFace false, no landmarks are handed in, and the tests expect no face to be
        // found.
        if (withFace) {
            fragment.shapes[0] = guideFace();
            // One confidence per landmark, 117 in all, each left at 0.
            fragment.confidences[0] = new float[117];
            fragment.poses[0] = new float[]{0f, 0f, 0f, 300f, 300f, 1f};
            fragment.pupils[0] = new float[]{250f, 260f, 350f, 260f};
            fragment.gazes[0] = new float[4];
            fragment.faceValid[0] = true;
        }
        SurfaceView view = (SurfaceView) fragment.getView();
        // The surface callbacks get the original bitmap's width and height, and settle then waits
        // for the work they post.
        fragment.surfaceCreated(view.getHolder());
        fragment.surfaceChanged(view.getHolder(), 0, activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight());
        settle();
    }

    /** 117 landmarks: the guide face of the landmark editor with its two inner-brow and two eye-centre points back in. */
    private static float[] guideFace() {
        List<PointF> points = new ArrayList<>();
        // Each point is halved, then shifted by (-100, -60); for example, a guide point (400, 360)
        // becomes (100, 120). The loop below reads 117 points, so faceRegionPoints must hold at
        // least 113 before the four insertions.
        for (PointF p : MaqHelper.faceRegionPoints) points.add(new PointF(p.x * SCALE - 100f, p.y * SCALE - 60f));
        // The averaged points all have indices below 67, so the insertions don't shift them,
        // though each insertion moves every later point up by one.
        points.add(67, mid(points.get(37), points.get(38)));
        points.add(68, mid(points.get(42), points.get(43)));
        // centre excludes its end index, so each call averages six points: 52–57 here and 58–63
        // below.
        points.add(104, centre(points, 52, 58));
        points.add(105, centre(points, 58, 64));
        // 234 = 117 × 2, with x and y interleaved.
        float[] shape = new float[234];
        for (int i = 0; i < 117; i++) {
            shape[2 * i] = points.get(i).x;
            shape[2 * i + 1] = points.get(i).y;
        }
        return shape;
    }

    /** The two brows of the guide face: upper points, then lower points back. */
    private static List<Path> brows() {
        float[] face = guideFace();
        List<Path> brows = new ArrayList<>();
        // Each outline lists the landmark indices of the upper edge left to right, then the lower
        // edge back.
        for (int[] outline : new int[][]{{33, 34, 35, 36, 37, 66, 65, 64}, {38, 39, 40, 41, 42, 71, 70, 69}}) {
            Path path = new Path();
            path.moveTo(face[2 * outline[0]], face[2 * outline[0] + 1]);
            for (int i : outline) path.lineTo(face[2 * i], face[2 * i + 1]);
            path.close();
            brows.add(path);
        }
        return brows;
    }

    private static PointF mid(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    /**
     * Averages the points from index from up to, but not including, to. If from equals to, it
     * divides 0 by 0 and gives NaN.
     */
    private static PointF centre(List<PointF> points, int from, int to) {
        float x = 0, y = 0;
        for (int i = from; i < to; i++) {
            x += points.get(i).x;
            y += points.get(i).y;
        }
        return new PointF(x / (to - from), y / (to - from));
    }

    /** Lets the render thread finish what was posted, then delivers its messages on the main thread. */
    private void settle() throws Exception {
        // Each round drains the main looper and then waits up to 20 s for a marker posted to the
        // render thread's handler, which runs after everything queued before it. It then drains
        // again for what the render thread posted back. Three rounds cover work passed back and
        // forth several times, and the assert fails if the render thread stalls.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            activity.maquiagemFragment.renderThread.getHandler().post(done::countDown);
            assertTrue(done.await(20, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(int id) throws Exception {
        // Calls the activity's click handler directly with the view, then waits for the render
        // work.
        activity.myClickHandler(activity.findViewById(id));
        settle();
    }

    private int mouthPixel() {
        float[] face = guideFace();
        // Samples the midpoint of landmarks 84 and 90, moved 3 px down.
        return activity.previewBitmap.getPixel((int) ((face[2 * 84] + face[2 * 90]) / 2), (int) ((face[2 * 84 + 1] + face[2 * 90 + 1]) / 2 + 3));
    }

    private void lipstick() throws Exception {
        detect(true);
        click(ResourceIds.beauty_button_lips);
    }

    @Test
    public void lipstickChangesThePreviewAndAddsAnItem() throws Exception {
        // Sampled before any detection, so it is the unedited photo's pixel.
        int before = mouthPixel();
        lipstick();
        assertTrue(activity.faceDetected);
        assertEquals(1, activity.itemStore.getItems().size());
        assertEquals(MaquiagemItem.Modes.LIP_COLOR, activity.itemStore.getItems().get(0).getMode());
        assertNotEquals(before, mouthPixel());
    }

    @Test
    public void acneTapFillsTheBlemishFromTheSkinAroundIt() throws Exception {
        detect(true);
        click(ResourceIds.beauty_button_acne);
        float[] spot = {300.5f, 120.5f};
        // matrixSource maps image coordinates to view coordinates, so the touches land over the
        // blemish centre.
        activity.maquiagemView.matrixSource.mapPoints(spot);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A down, a move and an up at one point make a tap; their times are left at 0.
            activity.maquiagemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, spot[0], spot[1], 0));
        }
        settle();
        for (int i = 0; i < 9; i++) {
            int pixel = activity.previewBitmap.getPixel(299 + i % 3, 119 + i / 3);
            // Each pixel's summed channel distance from the skin colour (224, 182, 160) must stay
            // under 12, with the hex pixel as the failure message. The blemish colour (90, 40, 30)
            // starts 134 + 142 + 130 = 406 away.
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 224) + Math.abs(Color.green(pixel) - 182) + Math.abs(Color.blue(pixel) - 160) < 12);
        }
    }

    /** Sum over both brows of each pixel's distance from the skin colour, in the preview. */
    private long browDistanceFromSkin() {
        long sum = 0;
        for (Path path : brows()) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            // The path is clipped to its bounds rectangle, so only pixels inside the brow outline
            // are summed.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            for (int y = (int) bounds.top; y < bounds.bottom; y++) {
                for (int x = (int) bounds.left; x < bounds.right; x++) {
                    if (!region.contains(x, y)) continue;
                    int pixel = activity.previewBitmap.getPixel(x, y);
                    sum += Math.abs(Color.red(pixel) - 224) + Math.abs(Color.green(pixel) - 182) + Math.abs(Color.blue(pixel) - 160);
                }
            }
        }
        return sum;
    }

    private long browDistanceAtStrength(int strength) throws Exception {
        // The same pair of calls a drag makes, a change then a stop of tracking, followed by
        // settle for the redraw.
        activity.seekBarListener.onProgressChanged(activity.alphaSeekBar, strength, true);
        activity.seekBarListener.onStopTrackingTouch(activity.alphaSeekBar);
        settle();
        return browDistanceFromSkin();
    }

    @Test
    public void eyebrowStrengthHidesThePhotosBrowUnderTheSkinBesideIt() throws Exception {
        long photo = browDistanceFromSkin();
        detect(true);
        click(ResourceIds.beauty_button_eyebrow);
        // Picks item 1 of the contour selector before the strengths are tried.
        activity.contourSelector.listener.onItemSelected(1);
        settle();
        long none = browDistanceAtStrength(0);
        long full = browDistanceAtStrength(100);
        long half = browDistanceAtStrength(50);
        // Strength 0 must leave the brows as in the photo. Full strength must cut the distance to
        // under a third (full × 3 < none), and half must fall strictly between.
        assertEquals(photo, none);
        assertTrue(full + " vs " + none, full * 3 < none);
        assertTrue(full < half && half < none);
    }

    @Test
    public void softLightKeepsDarkMaskChannelsAndASampleBoxPastTheEdgeAveragesToNothing() {
        int[] mask = {Color.rgb(100, 100, 100)};
        // A mask of (100, 100, 100) blended with a base of (200, 200, 200) must come out as (128,
        // 128, 128).
        MakeupUtils.blendSoftLightInt(new int[]{Color.rgb(200, 200, 200)}, mask);
        assertEquals(Color.rgb(128, 128, 128), mask[0]);
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is all zero pixels. The box runs from row 98 to row 110, past the
        // 100-row edge, and its average must come back as 0.
        assertEquals(0, MakeupUtils.averageRegionColor(photo, new Rect(0, 98, 100, 110), true));
    }

    @Test
    public void undoRemovesTheLastItemAndRedoBringsItBack() throws Exception {
        lipstick();
        // Undo must take the lipstick item out of the store, and redo must put it back.
        activity.findViewById(ResourceIds.maq_button_undo).performClick();
        settle();
        assertEquals(0, activity.itemStore.getItems().size());
        activity.findViewById(ResourceIds.maq_button_redo).performClick();
        settle();
        assertEquals(1, activity.itemStore.getItems().size());
    }

    @Test
    public void resetDialogOkRemovesAllMakeup() throws Exception {
        int before = mouthPixel();
        lipstick();
        // Reset first shows a confirmation dialog, and its positive button clears every item. The
        // mouth pixel must then match the unedited photo again.
        activity.findViewById(ResourceIds.maq_button_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, activity.itemStore.getItems().size());
        assertEquals(before, mouthPixel());
    }

    @Test
    public void autoMakeupWarningOkStartsAutoMakeup() throws Exception {
        lipstick();
        // With an item already present, the auto button shows a warning. Confirming it switches to
        // AUTO_BEAUTY without starting another screen.
        click(ResourceIds.beauty_button_auto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(MaquiagemItem.Modes.AUTO_BEAUTY, activity.currentMode);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The preset's contour step leaves the blush pattern the blush item was given.
        assertEquals(activity.itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH).getAlpha(), activity.blushPatternIndex);
    }

    @Test
    public void sliderValueShowsInTheValueLabelNotOnTheLandmarkButton() throws Exception {
        lipstick();
        // Reports progress 40 as a user change on the intensity slider.
        activity.seekBarListener.onProgressChanged(activity.intensitySeekBar, 40, true);
        assertEquals("40", ((TextView) activity.findViewById(ResourceIds.maq_text_view_seekbar_value)).getText().toString());
        // The landmark button must keep its fine_tune label while the slider moves.
        assertEquals(activity.getString(StringIds.fine_tune), ((TextView) activity.findViewById(ResourceIds.maq_button_landmarks)).getText().toString());
    }

    @Test
    public void withoutAFaceToolsOnlyTellDetectFailed() throws Exception {
        // detect without a face must show the detectFailed toast.
        detect(false);
        assertFalse(activity.faceDetected);
        assertEquals(activity.getString(StringIds.detectFailed), ShadowToast.getTextOfLatestToast());
        // Clears the toasts shown so far, so the next assert only passes if the lips click shows
        // its own toast.
        ShadowToast.reset();
        click(ResourceIds.beauty_button_lips);
        assertEquals(activity.getString(StringIds.detectFailed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.itemStore.getItems().size());
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreenWithItsPath() throws Exception {
        lipstick();
        click(ResourceIds.maq_button_save_image);
        Intent share = null;
        // Polls for up to 200 × 50 ms = 10 s while saving finishes. If nothing starts, share stays
        // null and the next line throws.
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        String path = null;
        // The path is found by scanning the extras for a String ending in .jpg, with the last
        // match winning.
        for (String key : share.getExtras().keySet()) {
            Object value = share.getExtras().get(key);
            if (value instanceof String && ((String) value).endsWith(".jpg")) path = (String) value;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, for the mime type and size, without decoding pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        // The saved JPEG must keep the original photo's width.
        assertEquals(activity.originalBitmap.getWidth(), options.outWidth);
    }

    @Test
    public void twoFacesOpenTheFacePickerAndThePickedFaceIsUsed() throws Exception {
        MaquiagemFragment fragment = activity.maquiagemFragment;
        float[] second = guideFace();
        // The second face is the guide face with every x (even index) moved 150 px right.
        for (int i = 0; i < second.length; i += 2) second[i] += 150f;
        fragment.shapes[1] = second;
        fragment.poses[1] = new float[]{0f, 0f, 0f, 450f, 300f, 0.5f};
        detect(true);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(8, picker.getIntArrayExtra("rectFs").length);
        // Answering the picker with result 1 must make the editor use faces.get(1).
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        assertEquals(activity.faces.get(1), activity.face);
    }
}
