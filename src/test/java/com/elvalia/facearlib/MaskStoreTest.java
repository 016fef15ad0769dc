/*
 * Drives the face camera activity through the online mask store and through photo capture. maskZip
 * builds, in memory, a zip with one mask folder holding a mask.json and an 8×8 PNG icon. serve
 * exposes that zip over a local HttpServer, which also answers a one-line list pointing at a
 * thumbnail and the zip. The first test lists, downloads and activates the mask, then deletes it
 * through the delete grid and its confirm dialog. The second test feeds a frame to the render
 * thread's writer and waits for the share screen. Both start the activity with
 * FaceCameraActivityTest's startGranted and poll with its waitFor.
 */
package com.elvalia.facearlib;

import static com.elvalia.facearlib.FaceCameraActivityTest.startGranted;
import static com.elvalia.facearlib.FaceCameraActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesharelib.ImageShareFragment;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.raltanix.RenderThread;
import mask.MaskDeleteFragment;
import mask.MaskOnlineFragment;

@RunWith(RobolectricTestRunner.class)
public class MaskStoreTest {

    static byte[] maskZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the ZipOutputStream, which writes the central directory.
        // toByteArray runs only after that, so the bytes form a complete archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The directory entry carries no data; the next putNextEntry closes it.
            zip.putNextEntry(new ZipEntry("testmask/"));
            zip.putNextEntry(new ZipEntry("testmask/mask.json"));
            // The JSON gives empty face, scene and mouth sticker lists, so the mask needs no
            // sticker images besides its icon.
            zip.write(("{\"version\":3,\"face_sticker\":[],\"scene_sticker\":[],\"mouth_sticker\":[],\"eye_bulge\":\"0.5\","
                    + "\"is_mouth_open\":false,\"is_single_mask\":false,\"is_clean_anim_needed\":false,\"clean_anim_index\":0,"
                    + "\"tone_curve\":\"default_curve\"}").getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("testmask/testmask_icon.png"));
            // compress writes the PNG bytes straight into the open entry. It does not close the
            // stream, so the zip stays usable for the close that follows.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        return bytes.toByteArray();
    }

    static HttpServer serve(byte[] zip) throws Exception {
        // Binds a fixed port on the loopback address. A backlog of 0 lets the system choose its
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18631), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths ending in list.txt get the list line and paths ending in .zip get the archive.
            // Every other path, the thumbnail included, gets an empty body.
            byte[] body = path.endsWith("list.txt")
                    ? "http://127.0.0.1:18631/thumbs/testmask.png,http://127.0.0.1:18631/zips/testmask.zip\n".getBytes("UTF-8")
                    : path.endsWith(".zip") ? zip : new byte[0];
            // An empty body becomes a 404 with length -1, which HttpServer takes as no body.
            // Anything else is a 200 with its exact byte count.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void onlineMaskIsListedDownloadedUnpackedAddedAndDeleted() throws Exception {
        HttpServer server = serve(maskZip());
        // The host's part: the app's merged manifest starts Picasso's provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            FaceCameraActivity activity = startGranted();
            File list = new File(activity.getCacheDir(), "masks_v3/list.txt");
            // The list downloads in the background, so the test polls until the cached copy is
            // non-empty before opening the store.
            waitFor(() -> list.length() > 0);

            activity.findViewById(R.id.mask_fragment).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MaskOnlineFragment online = (MaskOnlineFragment) activity.getSupportFragmentManager().findFragmentByTag("MaskOnlineFragment");
            RecyclerView grid = online.getView().findViewById(R.id.my_recycler_view);
            assertEquals(1, grid.getAdapter().getItemCount());
            // measure and layout give the RecyclerView bounds, so it binds and attaches its first
            // child, which the click needs.
            grid.measure(1000, 1000);
            grid.layout(0, 0, 1000, 1000);
            grid.getChildAt(0).performClick();

            File mask = new File(activity.getCacheDir(), "masks_v3/testmask/mask.json");
            // Polls until the effect item at index 8 carries the mask's label, which can only
            // happen after the download and unpacking have finished.
            waitFor(() -> "testmask".equals(activity.effectItems.get(8).getLabel()));
            // The strip scrolls to the new mask and snaps there; the downloaded mask stays the active one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Five seconds of looper time let the scroll and snap settle before the active item is
            // read.
            assertEquals("testmask", activity.effectItems.get(activity.activeIndex).getLabel());
            assertTrue(mask.exists());
            // Only the unpacked folder remains; the downloaded zip must be gone from the cache.
            assertFalse(new File(activity.getCacheDir(), "masks_v3/testmask.zip").exists());

            online.getView().findViewById(R.id.button_pattern_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MaskDeleteFragment delete = (MaskDeleteFragment) activity.getSupportFragmentManager().findFragmentByTag("MaskDeleteFragment");
            RecyclerView deleteGrid = delete.getView().findViewById(R.id.my_recycler_view);
            deleteGrid.measure(1000, 1000);
            deleteGrid.layout(0, 0, 1000, 1000);
            // The row's delete button raises an AlertDialog, and its positive button confirms the
            // deletion.
            deleteGrid.getChildAt(0).findViewById(R.id.pattern_delete_row_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Deletion removes the whole testmask folder, not just mask.json.
            assertFalse(mask.getParentFile().exists());
            // Every effect item is checked, so the label must be gone from the strip at any index.
            for (int i = 0; i < activity.effectItems.size(); i++) {
                assertFalse("testmask".equals(activity.effectItems.get(i).getLabel()));
            }
        } finally {
            // Stopping with no delay frees the fixed port at once, even when an assertion above
            // failed, so a later run can bind it again.
            server.stop(0);
        }
    }

    @Test
    public void capturedStillOpensTheShareScreen() throws Exception {
        FaceCameraActivity activity = startGranted();
        activity.findViewById(R.id.toggleCapture_button).performClick();
        // The click only moves the state to PHOTO_CAPTURING; no frame has been written yet.
        assertEquals(FaceCameraActivity.CameraState.PHOTO_CAPTURING, activity.cameraState);

        // The render thread saves the next frame that reaches its image reader.
        RenderThread renderThread = activity.trackerFragment.renderThread;
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // writeFrame is posted to the render thread's own handler so it runs on that thread. It
        // gets the output path and Uri the capture set up, plus a 4×4 frame.
        renderThread.getHandler().post(() -> renderThread.writeFrame(renderThread.outputPath, renderThread.outputUri, 4, 4, frame, 0, 0));

        // Polls until the save container holds an ImageShareFragment; by then the state must be
        // back at PHOTO_IDLE.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.save_fragment_container) instanceof ImageShareFragment);
        assertEquals(FaceCameraActivity.CameraState.PHOTO_IDLE, activity.cameraState);
    }
}
