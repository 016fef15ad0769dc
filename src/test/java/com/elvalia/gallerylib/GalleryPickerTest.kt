/*
 * Exercises the gallery picker fragment inside a minimal host activity, over an in-memory images
 * table registered under the media authority. Each test seeds images with addImage, grants the
 * permissions it needs, and launches the picker with openPicker or by hand. It then drives clicks
 * and activity results, while idle and waitForList pump the main looper and wait out paging on
 * background threads. Results reach the picked field through the listener given at launch, or
 * through the one restored after recreation. The last test checks the paging source's refresh key
 * on its own, without any UI.
 */
package com.elvalia.gallerylib

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadResult.Page
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.extensions.launchGalleryPickerFragment
import com.elvalia.gallerylib.ui.common.extensions.restoreGalleryPickerListener
import gallery.media.GalleryMediaItem
import gallery.media.GalleryMediaItemData
import java.io.File
import media.ImageUriResolver
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryPickerTest {

    /** MediaStore's images table, in memory; the host's media provider is missing under Robolectric. */
    class FakeMediaProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // create(null) opens a throwaway in-memory database, and the table uses MediaStore's
            // column names.
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER, orientation INTEGER, mime_type TEXT)")
            return true
        }
        /**
         * Every query goes to the images table whatever the Uri, with the caller's projection,
         * selection and sort order passed through, so SQLite does the sorting.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            db.query("images", projection, selection, args, null, null, sortOrder)
        /**
         * Returns the images content Uri with the new row id appended, so the first image added
         * becomes .../images/media/1.
         */
        override fun insert(uri: Uri, values: ContentValues?) =
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values))
        override fun getType(uri: Uri) = "image/png"
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container takes CONTAINER, the id the picker is launched into.
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stays null until the picker's listener fires, so a null after an action means no result was
     * delivered.
     */
    private var picked: GalleryFragmentResult.Selected? = null

    @Before
    fun setUp() {
        // Registers the provider under the "media" authority that MediaStore's content Uris use,
        // so content resolver calls on them reach the in-memory table.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
    }

    private fun addImage(name: String, dateAdded: Long, folder: String): Uri {
        val file = File(app.cacheDir, name)
        // A real 4×4 PNG is written so the _data path points at a decodable file; _size then
        // records its length.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", file.path); put("_display_name", name); put("date_added", dateAdded)
            // bucket_id is the folder name's hashCode, so images with the same folder name always
            // share a bucket.
            put("bucket_id", folder.hashCode().toString()); put("bucket_display_name", folder); put("_size", file.length())
        })!!
    }

    private fun openPicker(): FragmentActivity {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.launchGalleryPickerFragment(
            activity, CONTAINER, GallerySelectionType.Single(), emptyList(), true, listener = { picked = it })
        idle()
        return activity
    }

    /**
     * Runs main-looper tasks due within the next 50 ms of virtual time, which covers short posted
     * delays.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Waits for the list to show count rows (pages load on IO threads) and returns it. */
    private fun waitForList(activity: FragmentActivity, id: Int, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        // Up to 100 rounds of a 20 ms sleep and an idle, about two seconds. The list is returned
        // even if the count never matched, and the caller's assertions then report the failure.
        repeat(100) {
            // Both the item count and a bound view holder at the last position are required,
            // because tapRow needs the holder and not just the adapter data.
            if (list.adapter!!.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null) return list
            Thread.sleep(20)
            idle()
        }
        return list
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Throws a NullPointerException if the row has no bound view holder.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Grants image access, the user-selected access and the camera together, for the tests that
     * use the camera or the system gallery.
     */
    private fun grantStorageAndCamera() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.CAMERA)

    @Test
    fun gridListsTheImagesNewestFirstAndATapReturnsItsUri() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val older = addImage("older.png", 100, "Camera")
        addImage("newer.png", 200, "Download")
        val activity = openPicker()

        val grid = waitForList(activity, R.id.recyclerViewMediaList, 2)
        assertEquals(2, grid.adapter!!.itemCount)
        // Rows are newest first, so with date_added 200 and 100, position 1 holds older.png.
        tapRow(grid, 1)

        assertEquals(older, (picked as GalleryFragmentResult.Selected.SingleSelection.CustomGallery).selectedUri)
        // A pick closes the picker, so its tag no longer resolves.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("gallery_lib_fragment_tag"))
    }

    @Test
    fun pickingAFolderListsOnlyItsImages() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val inCamera = addImage("camera.png", 100, "Camera")
        addImage("download.png", 200, "Download")
        val activity = openPicker()
        waitForList(activity, R.id.recyclerViewMediaList, 2)

        // Opens the folder list. With Download at date 200 and Camera at date 100, Camera ends up
        // at position 2 of the three rows.
        activity.findViewById<View>(R.id.layoutFolderName).performClick()
        // All photos first, then folders newest first.
        tapRow(waitForList(activity, R.id.recyclerViewFolders, 3), 2)

        // Choosing Camera renames the header and narrows the grid to its single image.
        assertEquals("Camera", activity.findViewById<TextView>(R.id.textViewFolderName).text)
        tapRow(waitForList(activity, R.id.recyclerViewMediaList, 1), 0)
        // The check casts to the SingleSelection parent, so any single-selection variant carrying
        // that Uri passes.
        assertEquals(inCamera, (picked as GalleryFragmentResult.Selected.SingleSelection).selectedUri)
    }

    @Test
    fun cancelClosesThePickerWithoutAResult() {
        val activity = openPicker()
        activity.findViewById<View>(R.id.imageViewCancel).performClick()
        idle()

        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("gallery_lib_fragment_tag"))
        // Cancelling must not call the listener, so picked stays null.
        assertEquals(null, picked)
    }

    /** One test: FileProvider keeps its roots per process, and each test has its own data folder. */
    @Test
    fun cameraPhotoIsReturnedWithTheUriItWasWrittenToAndACancelledOneLeavesNoCell() {
        grantStorageAndCamera()
        addImage("image.png", 100, "Camera")
        val cancelled = openPicker()
        waitForList(cancelled, R.id.recyclerViewMediaList, 1)
        cancelled.findViewById<View>(R.id.layoutCamera).performClick()
        idle()
        // The capture is answered with RESULT_CANCELED and no data, which must produce no pick.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(null, picked)

        // A second picker on a fresh activity must still list exactly one image, so the cancelled
        // capture added no row.
        val activity = openPicker()
        assertEquals(1, waitForList(activity, R.id.recyclerViewMediaList, 1).adapter!!.itemCount)
        activity.findViewById<View>(R.id.layoutCamera).performClick()
        idle()

        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The picker placed this Uri in EXTRA_OUTPUT. The test writes a 4×4 JPEG through it, as a
        // camera app would.
        val photoUri = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(photoUri)!!.use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // RESULT_OK with null data, so the picker has to report the Uri it created itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        idle()

        // The result must be the Camera variant holding that same Uri.
        assertEquals(GalleryFragmentResult.Selected.SingleSelection.Camera(photoUri), picked)
        // The editor opens the path that home resolves from the picked Uri.
        assertEquals(4, BitmapFactory.decodeFile(ImageUriResolver.resolve(app, photoUri)).width)
    }

    @Test
    fun systemGalleryPickIsReturnedWithTheChosenApp() {
        grantStorageAndCamera()
        val activity = openPicker()
        activity.findViewById<View>(R.id.layoutGallery).performClick()
        idle()
        // The gallery row opens a dialog fragment of apps, and its My device row then launches
        // ACTION_GET_CONTENT.
        val sheet = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_NATIVE_APP_PICKER") as DialogFragment
        sheet.requireDialog().findViewById<View>(R.id.layoutMyDevice).performClick()
        idle()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val chosen = Uri.parse("content://com.example.photos/7")
        // The chosen Uri comes back as the result intent's data. It never has to resolve, because
        // only its value is compared.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(chosen))
        idle()

        assertEquals(
            GalleryFragmentResult.Selected.SingleSelection.NativeGallery(chosen, null, GallerySelectionApp.NativeApp), picked)
    }

    @Test
    fun withoutStoragePermissionThePermissionViewAsksForAccess() {
        // With no permission granted, the picker shows its permission view with the allow-access
        // action.
        val activity = openPicker()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.permissionRequiredView).visibility)
        assertEquals(app.getString(R.string.gallerylib_allow_access), activity.findViewById<TextView>(R.id.textViewAction).text)
    }

    @Test
    fun accessRefusedForGoodLeadsToTheAppSettings() {
        val activity = openPicker()
        val action = activity.findViewById<TextView>(R.id.textViewAction)
        action.performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the picker's own request with its request code and a denial for every requested
        // permission, with the array sized to match.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()

        // After the denial the action text switches to go-to-settings, and a second click opens
        // the app details settings screen.
        assertEquals(app.getString(R.string.gallerylib_go_to_settings), action.text)
        action.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun listenerRestoredAfterRecreationReceivesThePick() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val image = addImage("image.png", 100, "Camera")
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        controller.get().supportFragmentManager.launchGalleryPickerFragment(
            controller.get(), CONTAINER, GallerySelectionType.Single(), emptyList(), true, listener = { })
        idle()
        // recreate destroys and rebuilds the activity. The listener given at launch does nothing,
        // so only the one restored here can set picked.
        val activity = controller.recreate().get()
        activity.supportFragmentManager.restoreGalleryPickerListener(activity, listener = { picked = it })

        tapRow(waitForList(activity, R.id.recyclerViewMediaList, 1), 0)
        assertEquals(image, (picked as GalleryFragmentResult.Selected.SingleSelection).selectedUri)
    }

    @Test
    fun refreshKeyIsTheKeyOfThePageAtTheAnchor() {
        val source = GalleryPagingSource(GalleryController(app, GalleryControllerConfig(GalleryMediaType.IMAGE, null, emptyList())), null, 2)
        val item = GalleryMediaItemData(GalleryMediaItem.Image(1, Uri.EMPTY, Date(0), "a.png", 0))
        // Three pages of 2, 2 and 1 items, with next keys 1, 2 and 3.
        val pages = listOf(Page(listOf(item, item), null, 1), Page(listOf(item, item), null, 2), Page(listOf(item), null, 3))

        // Anchor position 3 falls in the second page, which spans positions 2 and 3. The expected
        // key 1 is one below that page's next key 2.
        assertEquals(1, source.getRefreshKey(PagingState(pages, 3, PagingConfig(2), 0)))
    }

    companion object {
        /**
         * generateViewId returns an id that avoids the resource ids in R. It is shared by every
         * HostActivity and every test.
         */
        val CONTAINER = View.generateViewId()
    }
}
