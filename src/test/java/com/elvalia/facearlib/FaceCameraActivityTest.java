/*
 * Robolectric tests drive FaceCameraActivity through a denied camera permission, the exit sheet on
 * back, a pause during video recording, a camera switch and the path from Splash to the mask strip
 * and swipe selection. startGranted grants CAMERA, builds the activity through setup and drains
 * the main looper, and most tests begin with it. waitFor pumps the main looper until work posted
 * from other threads has produced the expected state. The camera and mask tests read static state
 * of CameraConfig and TrackerParamsCache rather than the activity's own fields, so the switch test
 * puts CameraConfig.frontCamera back when it ends.
 */
package com.elvalia.facearlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog;
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult;
import com.elvalia.facearlib.masktryon.TrackerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.raltanix.TrackerParams;
import app.raltanix.TrackerParamsCache;

@RunWith(RobolectricTestRunner.class)
public class FaceCameraActivityTest {

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds in all, idling the main looper
     * each round so callbacks posted from background threads can run. The final idle and assert
     * make a condition that never holds fail the test instead of letting it pass or hang.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * CAMERA is granted before setup(), which runs create, start and resume, so the activity sees
     * the permission already held; the extra idle runs whatever those callbacks posted to the main
     * looper.
     */
    static FaceCameraActivity startGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceCameraActivity> controller = Robolectric.buildActivity(FaceCameraActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void deniedCameraShowsTheWarningAndCloses() {
        // No permission is granted here, so the first permission the activity requests must be
        // CAMERA.
        FaceCameraActivity activity = Robolectric.buildActivity(FaceCameraActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric records the request but never answers it, so the test delivers the denial
        // itself.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_warn_camera), shadowOf(dialog).getMessage().toString());
        // Clicking the dialog's positive button and idling must finish the activity, and the empty
        // container shows no tracker fragment was ever attached.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void backAsksBeforeLeavingAndThePrimaryButtonCloses() {
        FaceCameraActivity activity = startGranted();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back only shows the confirmation sheet under this tag and leaves the activity running.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FaceArLibExitDialog") instanceof ActionBottomSheetDialog);
        assertFalse(activity.isFinishing());

        // The test plays the sheet's answer: a primary click posted as a fragment result under the
        // same key. The activity's listener runs straight away, which is why finishing is asserted
        // without idling.
        Bundle result = new Bundle();
        result.putParcelable("FaceArLibExitDialog", ActionBottomSheetResult.PrimaryBtnClick.instance);
        activity.getSupportFragmentManager().setFragmentResult("FaceArLibExitDialog", result);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingCutShortByAPauseLetsTheNextRecordingStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceCameraActivity> controller = Robolectric.buildActivity(FaceCameraActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FaceCameraActivity activity = controller.get();
        // Video mode is entered first, and the recording start must move the state to
        // VIDEO_CAPTURING.
        activity.toggleCameraMode();
        activity.startVideoRecording();
        assertEquals(FaceCameraActivity.CameraState.VIDEO_CAPTURING, activity.cameraState);

        // A pause and resume must leave the state at VIDEO_IDLE rather than capturing, and the
        // second start proves a new recording can begin after the one that was cut short.
        controller.pause().resume();
        assertEquals(FaceCameraActivity.CameraState.VIDEO_IDLE, activity.cameraState);
        activity.startVideoRecording();
        assertEquals(FaceCameraActivity.CameraState.VIDEO_CAPTURING, activity.cameraState);
    }

    @Test
    public void switchToTheBackCameraTurnsItsPreviewByItsSensorOrientation() throws Exception {
        // Two cameras are registered with the shadow: the back one at index 0 with sensor
        // orientation 90 and the front one at index 1 with 270.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // -1 marks the rotation as not yet written, so waitFor can tell when the camera code has
        // set a real value.
        CameraConfig.rotation = -1;
        FaceCameraActivity activity = startGranted();
        TrackerFragment fragment = (TrackerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SurfaceView view = (SurfaceView) fragment.getView();
        // The surface callbacks are called by hand with a 720 by 1280 surface to make the fragment
        // open the camera.
        fragment.surfaceCreated(view.getHolder());
        fragment.surfaceChanged(view.getHolder(), 0, 720, 1280);
        waitFor(() -> CameraConfig.rotation != -1);
        // The camera opened at start must give a rotation of 90.
        assertEquals(90, CameraConfig.rotation);
        // The marker is reset so that the wait below only passes once the switch has written a new
        // rotation.
        CameraConfig.rotation = -1;
        try {
            activity.findViewById(R.id.switch_camera).performClick();
            waitFor(() -> CameraConfig.rotation != -1);
            // After the switch the flag must point to the back camera, whose orientation 90 also
            // yields a rotation of 90.
            assertFalse(CameraConfig.frontCamera);
            assertEquals(90, CameraConfig.rotation);
        } finally {
            // frontCamera is static, so it is set back to true even when an assertion fails,
            // keeping a false value from carrying into later tests.
            CameraConfig.frontCamera = true;
        }
    }

    @Test
    public void splashOpensTheCameraWhichAttachesTheTrackerAndListsAndLoadsBundledMasks() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advancing the looper clock by 100 ms runs Splash's delayed work, after which the next
        // started activity must be FaceCameraActivity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FaceCameraActivity.class.getName(), next.getComponent().getClassName());

        FaceCameraActivity activity = startGranted();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TrackerFragment);
        RecyclerView strip = activity.findViewById(R.id.recycler_styles);
        // The strip must hold 64 entries, with the entry at index 3 labelled dog.
        assertEquals(64, strip.getAdapter().getItemCount());
        assertEquals("dog", activity.effectItems.get(3).getLabel());

        // The dog mask's files are expected in the cache under masks_v3/dog; the test polls until
        // both mask.json exists and the sticker is not empty.
        File sticker = new File(activity.getCacheDir(), "masks_v3/dog/sticker1.png");
        waitFor(() -> new File(activity.getCacheDir(), "masks_v3/dog/mask.json").exists() && sticker.length() > 0);
        // A swipe to the left on the camera view moves to the next mask.
        View preview = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // One gesture on the preview: down at x 600, move to 400, up at 200 over 20 ms on the same
        // y, a 400 pixel drag to the left.
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 500f, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400f, 500f, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200f, 500f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The swipe must end on index 3, the dog entry checked above.
        assertEquals(3, activity.activeIndex);
        // Secondary slot 0 of TrackerParamsCache must now hold the dog mask, named by the absolute
        // path of the sticker in the cache, with the flip, count, rotation and sticker bitmap set.
        TrackerParams slot = TrackerParamsCache.getSecondary(0);
        assertTrue(slot.flipped);
        assertEquals(sticker.getAbsolutePath(), slot.name);
        assertEquals(32, slot.count);
        assertEquals(30, slot.rotation);
        assertNotNull(slot.sticker);
    }
}
