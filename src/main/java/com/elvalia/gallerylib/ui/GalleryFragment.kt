/*
 * Shows a media picker screen: the device gallery is paged in, folders can be chosen, items are
 * selected singly or in a batch, and photos can come from the camera or from an external picker
 * app. createFragment packs the options into the arguments, and onCreate reads them back through
 * getters that fall back to defaults, then builds the view model together with any selection
 * restored from saved state. Clicks in the views go to the view model, and its flows and LiveData
 * drive the views back. Each permission request first stores a one-shot pendingPermissionCallback
 * and then launches the shared multiplePermissionResult launcher, which runs that callback once.
 * The outcome reaches the host through setFragmentResult under requestKey.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.logGalleryOpened
import analytics.logGallerySelection
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.LayoutOrder
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.isNativeAppPickerSupported
import com.elvalia.gallerylib.ui.common.extensions.launchCamera
import com.elvalia.gallerylib.ui.common.extensions.launchGallery
import com.elvalia.gallerylib.ui.common.extensions.registerPermissionRequest
import com.elvalia.gallerylib.ui.common.extensions.registerSelectMediaLauncher
import com.elvalia.gallerylib.ui.common.extensions.registerTakePictureLauncher
import com.elvalia.gallerylib.ui.common.extensions.showSnackbarWithAction
import com.elvalia.gallerylib.ui.common.extensions.showToast
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import permission.cameraPermission
import permission.hasPermissionsGranted
import permission.shouldShowRationale
import permission.storagePermissions
import settings.openAppSettings
import state.GalleryFragmentState

class GalleryFragment : Fragment() {

    /**
     * Assigned in onCreate; anything that runs before that, such as a click or launcher result,
     * would throw on access.
     */
    private lateinit var galleryFragmentViewModel: GalleryFragmentViewModel
    /**
     * Set just before the camera opens, so the takePicture result can name the file it was written
     * to; kept in saved state so the Uri survives recreation while the camera app is open.
     */
    private var cameraUri: Uri? = null
    /**
     * One-shot handler for the next permission result. Callers set it right before
     * multiplePermissionResult.launch, and the launcher clears it after running it once.
     */
    private var pendingPermissionCallback: ((Map<String, Boolean>) -> Unit)? =
        null

    companion object {

        /**
         * Argument keys written by createFragment and read back by the private getters below.
         */
        private const val KEY_GALLERY_SELECTION_TYPE = "KEY_GALLERY_SELECTION_TYPE"
        private const val KEY_GALLERY_REQUEST_CAMERA = "KEY_GALLERY_REQUEST_CAMERA"
        private const val KEY_GALLERY_EXCLUDED_FOLDERS = "KEY_GALLERY_EXCLUDED_FOLDERS"
        private const val KEY_GALLERY_FACE_DETECTION_CONFIG = "KEY_GALLERY_FACE_DETECTION_CONFIG"
        private const val KEY_GALLERY_PAGE_COUNT = "KEY_GALLERY_PAGE_COUNT"
        private const val KEY_REQUEST_KEY = "KEY_REQUEST_KEY"
        /**
         * Keys for values kept across recreation in onSaveInstanceState.
         */
        private const val SAVE_STATE_CAMERA_URI = "save_state_camera_uri"
        private const val SAVE_STATE_SELECTED_MEDIA_LIST_STATE = "save_state_selected_media_list_state"
        private const val FRAGMENT_RESULT_OBSERVE_KEY = "FRAGMENT_RESULT_OBSERVE_KEY"
        private const val FRAGMENT_RESULT_BUNDLE_KEY = "FRAGMENT_RESULT_BUNDLE_KEY"
        /**
         * Key that observeNativeAppPickerFragmentResult listens on for the picker app choice, and
         * the bundle entry that holds that choice.
         */
        private const val PICKER_FRAGMENT_RESULT_OBSERVE_KEY = "PICKER_FRAGMENT_RESULT_OBSERVE_KEY"
        private const val PICKER_FRAGMENT_RESULT_BUNDLE_KEY = "PICKER_FRAGMENT_RESULT_BUNDLE_KEY"
        private const val DEFAULT_PAGE_COUNT = 50

        /**
         * Builds the fragment with every option in its arguments bundle, so the options survive
         * recreation. A null faceDetectionConfig or requestKey is stored as null; the getters then
         * give null and FRAGMENT_RESULT_OBSERVE_KEY. excludedFolders is copied into an ArrayList
         * because the bundle stores string lists in that form.
         */
        fun createFragment(
            gallerySelectionType: GallerySelectionType,
            excludedFolders: List<String>,
            requestCamera: Boolean,
            faceDetectionConfig: FaceDetectionConfig? = null,
            pagesCount: Int = DEFAULT_PAGE_COUNT,
            requestKey: String? = null
        ): Fragment {
            return GalleryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        KEY_GALLERY_SELECTION_TYPE,
                        gallerySelectionType
                    )
                    putBoolean(
                        KEY_GALLERY_REQUEST_CAMERA,
                        requestCamera
                    )
                    putStringArrayList(
                        KEY_GALLERY_EXCLUDED_FOLDERS, ArrayList(
                            excludedFolders
                        )
                    )
                    putParcelable(
                        KEY_GALLERY_FACE_DETECTION_CONFIG,
                        faceDetectionConfig
                    )
                    putInt(
                        KEY_GALLERY_PAGE_COUNT,
                        pagesCount
                    )
                    putString(
                        KEY_REQUEST_KEY,
                        requestKey
                    )
                }
            }
        }
    }

    /**
     * Shared launcher for every permission request here. It runs the pending callback once and
     * then clears it, so a later request never re-runs an old handler. A request launched with no
     * callback set just has its result dropped.
     */
    private val multiplePermissionResult =
        registerPermissionRequest { result ->
            if (pendingPermissionCallback != null) {
                pendingPermissionCallback?.invoke(result)
                pendingPermissionCallback = null
            }
        }

    /**
     * Forwards the captured photo only when the camera reports success and a Uri was prepared; a
     * failed or cancelled capture changes nothing.
     */
    private val takePicture =
        registerTakePictureLauncher { result ->
            if (result) {
                cameraUri?.let {
                    galleryFragmentViewModel.onCameraResult(it)
                }
            }
        }

    /**
     * Handles the Uris returned by the picker app. The view model counts how many of them exceed
     * the selection limit, and when that count is, say, 3, the toast shows the number 3. The whole
     * list is still handed to onNativeGalleryResult afterwards.
     */
    private val selectMedia =
        registerSelectMediaLauncher { mediaUriList ->

            val eliminatedItemCount = galleryFragmentViewModel.calculateOverflowCount(
                mediaUriList
            )

            if (eliminatedItemCount > 0) {
                /**
                 * show toast if some items eliminated
                 */
                requireActivity().showToast(
                    resources.getString(
                        R.string.gallerylib_message_items_eliminated,
                        eliminatedItemCount.toString()
                    ), Toast.LENGTH_LONG
                )
            }

            galleryFragmentViewModel.onNativeGalleryResult(mediaUriList)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before the view model is built, so a camera result that arrives right after
        // recreation still has its Uri.
        restoreCameraUri(savedInstanceState)

        val selectedMediaListViewState =
            restoreSelectedMediaListState(savedInstanceState)

        // The initializer gets the restored selection and the arguments. ViewModelProvider hands
        // back the existing view model on configuration change, so these values matter mainly when
        // the view model is first created, for example after process death.
        galleryFragmentViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(
                GalleryFragmentViewModel.getInitializer(
                    selectedMediaListViewState,
                    gallerySelectionType,
                    excludedFolders,
                    faceDetectionConfig,
                    pagesCount
                )
            )
        )[GalleryFragmentViewModel::class.java]

        // Registered in onCreate rather than in onViewCreated, so the picker choice is still
        // received if it arrives while the view is being recreated.
        observeNativeAppPickerFragmentResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A null state means a fresh open, not a rotation or a restore, so each opening is logged
        // only once.
        if (savedInstanceState == null) {
            /**
             * log only when the fragment view is first opened
             */
            logGalleryOpened()
        }

        return inflater.inflate(
            R.layout.fragment_gallery_lib,
            container,
            false
        )
    }

    /**
     * Permission can be changed in system settings or in a permission dialog while the fragment is
     * paused. Reading the state again on every resume keeps the view model in sync with the OS.
     */
    override fun onResume() {
        super.onResume()

        /**
         * update permission from os
         */
        context?.let {
            galleryFragmentViewModel.onStoragePermissionStateChanged(
                it.getStoragePermissionState()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The selection is written here and read back by restoreSelectedMediaListState in
        // onCreate.
        super.onSaveInstanceState(outState)

        outState.putParcelable(SAVE_STATE_CAMERA_URI, cameraUri)

        /**
         * selected media items are saved to be restored when the fragment is recreated.
         */
        outState.putParcelable(
            SAVE_STATE_SELECTED_MEDIA_LIST_STATE,
            galleryFragmentViewModel.getSelectedState()
        )
    }

    /**
     * Wires every view to the view model. The layout order and selection visibility are applied
     * first, then the click handlers, then the observers that push view model state back into the
     * views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * find views
         */
        val rootLayout: ConstraintLayout = view.findViewById(R.id.layoutRoot)
        val layoutToolbar: ViewGroup = view.findViewById(R.id.layoutToolBar)
        val layoutLoading: ViewGroup = view.findViewById(R.id.layoutLoading)
        val foldersListView: FoldersListView = view.findViewById(R.id.foldersListView)
        val selectedMediaListView: SelectedMediaListView =
            view.findViewById(R.id.selectedMediaListView)
        val selectedFolderName: TextView = view.findViewById(R.id.textViewFolderName)
        val layoutFolderName: ViewGroup = view.findViewById(R.id.layoutFolderName)
        val imageViewFolderArrow: ImageView = view.findViewById(R.id.imageViewFolderExpand)
        val imageViewCancel: ImageView = view.findViewById(R.id.imageViewCancel)
        val layoutMainActions: ViewGroup = view.findViewById(R.id.layoutMainActions)
        val layoutGallery: ViewGroup =
            layoutMainActions.findViewById(R.id.layoutGallery)
        val layoutCamera: ViewGroup = layoutMainActions.findViewById(R.id.layoutCamera)
        val mediaContainer: ViewGroup = view.findViewById(R.id.layoutMediaContent)
        val permissionRequiredView: PermissionRequiredView =
            mediaContainer.findViewById(R.id.permissionRequiredView)
        val layoutPartialAccessMessage =
            mediaContainer.findViewById<ViewGroup>(R.id.layoutPartialAccessMessage)
        val mediaListView: MediaListView = mediaContainer.findViewById(R.id.mediaListView)

        /**
         * apply layout order
         */
        applyLayoutOrder(galleryFragmentViewModel.getLayoutOrder(), rootLayout, mediaListView)

        /**
         * update gallery selection type
         */
        updateSelectionVisibility(layoutToolbar, foldersListView, selectedMediaListView)


        /**
         * set up listeners
         */
        imageViewCancel.setOnClickListener {
            onCancelClicked(it)
        }

        layoutCamera.setOnClickListener {
            onCameraClicked(rootLayout, it)
        }

        layoutGallery.setOnClickListener {
            onGalleryClicked(rootLayout, it)
        }

        layoutPartialAccessMessage.setOnClickListener {
            onPartialAccessClicked(it)
        }

        layoutFolderName.setOnClickListener {
            onFolderNameClicked(it)
        }

        foldersListView.setOnItemSelectedListener { item ->
            galleryFragmentViewModel.onFolderSelected(item)
        }

        // One tap toggles an item. Tapping an item the view model calls deselectable removes it.
        // Otherwise a new item is added, unless the multiple selection is already full, in which
        // case a toast shows the maximum count and nothing changes.
        mediaListView.setOnItemSelectedListener { item ->
            if (galleryFragmentViewModel.isItemDeselectable(item)) {
                galleryFragmentViewModel.onSelectedItemRemoved(item)
            } else {
                if (galleryFragmentViewModel.isMultipleSelectionFull()) {
                    requireActivity().showToast(
                        resources.getString(
                            R.string.gallerylib_message_select_max,
                            galleryFragmentViewModel.getMaxSelectionCount().toString()
                        )
                    )
                } else {
                    galleryFragmentViewModel.onMediaItemSelected(item)
                }
            }
        }

        selectedMediaListView.setOnItemRemoveClicked { item ->
            galleryFragmentViewModel.onSelectedMediaItemRemoved(item)
        }

        // Applying only completes when isSelectionFull reports true; otherwise a toast shows the
        // minimum count and the selection stays open.
        selectedMediaListView.setOnApplyMultiSelectionListener {
            if (galleryFragmentViewModel.isSelectionFull()) {
                galleryFragmentViewModel.onMultipleMediaSelectionCompleted()
            } else {
                requireActivity().showToast(
                    resources.getString(
                        R.string.gallerylib_message_select_at_least,
                        galleryFragmentViewModel.getMinSelectionCount().toString()
                    )
                )
            }
        }

        // When storage is permanently denied, the only way forward is app settings. Otherwise a
        // handler is stored and the system request is launched; the handler runs when the result
        // comes back.
        permissionRequiredView.setOnActionClicked {
            if (galleryFragmentViewModel.isPermanentlyDenied()) {
                /**
                 * storage permission has to be granted from the app settings.
                 */
                openAppSettings(requireContext())
            } else {
                // The map of results is ignored. If the OS says a rationale should be shown, the
                // view model is told to retry and a snackbar offers settings. Otherwise the
                // current OS state is read again and sent to the view model.
                pendingPermissionCallback = { _ ->

                    val currentContext = this.context
                    if (
                        shouldShowRationale(*storagePermissions)
                    ) {

                        /**
                         * storage permission denied, offer the app settings
                         */
                        galleryFragmentViewModel.retryStoragePermission()
                        // context is read once when the result arrives and may be null if the
                        // fragment has detached; the snackbar extension is called on that nullable
                        // value.
                        currentContext.showSnackbarWithAction(
                            rootLayout,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { openAppSettings(this.context) }
                    } else {
                        /**
                         * send current permission state to viewModel
                         */
                        this.context?.let {
                            galleryFragmentViewModel.onStoragePermissionStateChanged(
                                it.getStoragePermissionState()
                            )
                        }
                    }
                }
                multiplePermissionResult.launch(storagePermissions)
            }
        }


        /**
         * start to listen latest paging flow data
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED and restarts on each resume.
            // collectLatest cancels the handling of an older value when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                galleryFragmentViewModel.getMediaListViewStateFlow().collectLatest { mediaItemPagingData ->
                    mediaListView.submitData(mediaItemPagingData)
                }
            }
        }

        /**
         * start to listen selected media state flow data
         */
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Keeps the selected strip in step with the view model's selection, using the same
                // RESUMED-only collection as the media list.
                galleryFragmentViewModel.getSelectedStateFlow().collectLatest {
                    selectedMediaListView.setMediaItems(it)
                }
            }
        }

        // The arrow icon follows whether the folder list is expanded, so the same tap on the
        // folder name opens or closes it.
        galleryFragmentViewModel.folderState.observe(viewLifecycleOwner) { folderViewState ->
            foldersListView.setFolderItems(folderViewState)
            imageViewFolderArrow.setImageResource(
                if (folderViewState.isExpanded()) {
                    R.drawable.ic_gallerylib_collapse
                } else {
                    R.drawable.ic_gallerylib_expand
                }
            )
        }

        galleryFragmentViewModel.selectedFolder.observe(viewLifecycleOwner) { folderItem ->
            selectedFolderName.text = folderItem.folderItem.folderName
        }


        // Loading shows the overlay; Result hides it and delivers the result; Idle leaves the views
        // as they are.
        galleryFragmentViewModel.fragmentResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                // Shows the loading overlay until a Result replaces this state.
                GalleryFragmentState.Loading -> {
                    layoutLoading.visibility = View.VISIBLE
                }

                is GalleryFragmentState.Result -> {

                    // LiveData gives its latest value to each new observer. clearFragmentResult
                    // runs before publishResult so that a Result left in place is not handled
                    // again when the view is recreated.
                    layoutLoading.visibility = View.GONE
                    galleryFragmentViewModel.clearFragmentResult()
                    publishResult(result.result)
                }

                GalleryFragmentState.Idle -> {
                    /**
                     * do nothing, idle
                     */
                }
            }
        }

        // Partial access shows the message that lets the user grant more. Both partial and full
        // access show the folder selector. The permission view receives every state and decides
        // how to show it.
        galleryFragmentViewModel.permissionState.observe(
            viewLifecycleOwner
        ) { permissionGranted ->
            if (permissionGranted.isPartiallyGranted) {
                /**
                 * Show partial access message
                 */
                layoutPartialAccessMessage.visibility = View.VISIBLE
            } else {
                /**
                 * Hide partial access message
                 */
                layoutPartialAccessMessage.visibility = View.GONE
            }
            if (permissionGranted.isGrantedOrPartial) {
                /**
                 * Show [Folder Selector] section
                 */
                layoutFolderName.visibility = View.VISIBLE
            } else {
                /**
                 * Hide [Folder Selector] section
                 */
                layoutFolderName.visibility = View.GONE
            }
            permissionRequiredView.setPermissionState(permissionGranted)
        }
    }


    /**
     * Each argument getter reads the bundle on every access and falls back to a default when the
     * bundle is missing or reading it throws, so the fragment also opens when created without
     * createFragment.
     */
    private val excludedFolders: List<String>
        get() {
            return try {
                arguments?.getStringArrayList(KEY_GALLERY_EXCLUDED_FOLDERS)?.toList() ?: listOf()
            } catch (t: Throwable) {
                listOf()
            }
        }


    private val faceDetectionConfig: FaceDetectionConfig?
        get() {
            return try {
                arguments?.getParcelable(KEY_GALLERY_FACE_DETECTION_CONFIG)
            } catch (t: Throwable) {
                null
            }
        }

    private val gallerySelectionType: GallerySelectionType
        get() {
            return try {
                // A missing or unreadable selection type becomes a single selection built with its
                // own defaults.
                arguments?.getParcelable<GallerySelectionType>(KEY_GALLERY_SELECTION_TYPE)
                    ?: GallerySelectionType.Single()
            } catch (t: Throwable) {
                GallerySelectionType.Single()
            }
        }

    private val pagesCount: Int
        get() {
            return try {
                // Bundle.getInt returns 0 when the key is absent, so DEFAULT_PAGE_COUNT applies
                // only when arguments itself is null.
                arguments?.getInt(KEY_GALLERY_PAGE_COUNT) ?: DEFAULT_PAGE_COUNT
            } catch (t: Throwable) {
                DEFAULT_PAGE_COUNT
            }
        }

    /**
     * The host must listen on this key: either the key passed to createFragment or
     * FRAGMENT_RESULT_OBSERVE_KEY when none was given.
     */
    private val requestKey: String
        get() = arguments?.getString(KEY_REQUEST_KEY) ?: FRAGMENT_RESULT_OBSERVE_KEY

    private val requestCamera: Boolean
        get() {
            return try {
                // Bundle.getBoolean returns false for an absent key, which matches the fallback
                // here.
                arguments?.getBoolean(KEY_GALLERY_REQUEST_CAMERA) ?: false
            } catch (t: Throwable) {
                false
            }
        }

    /**
     * respond the cancel clicks
     */
    private fun onCancelClicked(view: View) {
        // While the folder list is open, cancel closes it and keeps the screen. Only when the list
        // is closed does cancel end the screen with a Cancelled result.
        if (galleryFragmentViewModel.isFolderListVisible()) {

            /**
             * click cancel icon while folder list view visible specifies close action.
             */
            galleryFragmentViewModel.toggleFolderVisibility()
        } else {
            publishResult(GalleryFragmentResult.Cancelled)
        }
    }

    /**
     * respond the camera clicks
     */
    private fun onCameraClicked(layoutRoot: ConstraintLayout, view: View) {
        // The camera adds an item, so a full multiple selection blocks it with the same toast as a
        // grid tap.
        if (galleryFragmentViewModel.isMultipleSelectionFull()) {
            requireActivity().showToast(
                resources.getString(
                    R.string.gallerylib_message_select_max,
                    galleryFragmentViewModel.getMaxSelectionCount().toString()
                )
            )
        } else {
            launchCamera(layoutRoot)
        }
    }

    /**
     * respond the gallery clicks
     */
    private fun onGalleryClicked(layoutRoot: ConstraintLayout, view: View) {
        // Items picked in the external gallery also count toward the limit, so a full selection
        // blocks the gallery too.
        if (galleryFragmentViewModel.isMultipleSelectionFull()) {

            /**
             * show toast just if multiple selection area is full
             */
            requireActivity().showToast(
                resources.getString(
                    R.string.gallerylib_message_select_max,
                    galleryFragmentViewModel.getMaxSelectionCount().toString()
                )
            )
        } else {
            launchGallery(layoutRoot)
        }
    }

    /**
     * respond the partial access clicks
     */
    private fun onPartialAccessClicked(view: View) {
        // No callback is set, so the listener drops this request's result; the view model learns
        // the new state from the refresh in onResume.
        multiplePermissionResult.launch(storagePermissions)
    }

    /**
     * respond the folder name clicks
     */
    private fun onFolderNameClicked(view: View) {
        galleryFragmentViewModel.toggleFolderVisibility()
    }

    /**
     * Both cases put the result itself under FRAGMENT_RESULT_BUNDLE_KEY and send it on requestKey.
     * A selection is also logged, and the EventBox buffer is flushed before the result is sent.
     */
    private fun publishResult(galleryFragmentResult: GalleryFragmentResult) {
        when (galleryFragmentResult) {
            GalleryFragmentResult.Cancelled -> {
                setFragmentResult(
                    requestKey,
                    Bundle().apply {
                        putParcelable(
                            FRAGMENT_RESULT_BUNDLE_KEY,
                            galleryFragmentResult
                        )
                    })
            }
            is GalleryFragmentResult.Selected -> {

                /**
                 * log selected data for analytics
                 */
                logGallerySelection(galleryFragmentResult)
                EventBox.flush()

                setFragmentResult(
                    requestKey,
                    Bundle().apply {
                        putParcelable(
                            FRAGMENT_RESULT_BUNDLE_KEY,
                            galleryFragmentResult
                        )
                    })
            }
        }
    }

    /**
     * Opens the camera through one of two permission paths, chosen by isNativeAppPickerSupported.
     * In both paths a new photo Uri is made before any request, so the takePicture result can use
     * it.
     */
    private fun launchCamera(
        rootView: View
    ) {
        // Asks only for the camera permission, and only when requestCamera is set. Without
        // requestCamera the camera opens at once with no request.
        val defaultCameraLaunchAction = {
            cameraUri = galleryFragmentViewModel.createCameraPhotoUri()
            if (requestCamera) {
                // The camera opens only if the permission is granted. A snackbar that offers
                // settings appears when shouldShowRationale reports true. The two checks are
                // separate, so one result could trigger both.
                pendingPermissionCallback = { _ ->
                    if (
                        hasPermissionsGranted(cameraPermission)
                    ) {
                        cameraUri?.let {
                            takePicture.launchCamera(
                                context,
                                it
                            )
                        }
                    }

                    if (
                        shouldShowRationale(cameraPermission)
                    ) {
                        context.showSnackbarWithAction(
                            rootView,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { openAppSettings(context) }
                    }
                }
                multiplePermissionResult.launch(
                    arrayOf(
                        cameraPermission
                    )
                )
            } else {
                cameraUri?.let {
                    takePicture.launchCamera(
                        context,
                        it
                    )
                }
            }
        }

        // Always asks for the storage permissions, and adds the camera permission when
        // requestCamera is set. The camera opens only if every requested permission is granted.
        val nativeAppPickerAction = {
            cameraUri = galleryFragmentViewModel.createCameraPhotoUri()
            pendingPermissionCallback = { _ ->
                if (requestCamera) {
                    if (
                        hasPermissionsGranted(
                            *storagePermissions,
                            cameraPermission
                        )
                    ) {
                        cameraUri?.let {
                            takePicture.launchCamera(
                                context,
                                it
                            )
                        }
                    }

                    // Same rationale check as above, but over storage and camera together, so the
                    // snackbar can appear when only one of them needs a rationale, depending on
                    // how shouldShowRationale combines its arguments.
                    if (
                        shouldShowRationale(
                            *storagePermissions,
                            cameraPermission
                        )
                    ) {
                        context.showSnackbarWithAction(
                            rootView,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { openAppSettings(context) }
                    }
                } else {
                    if (
                        hasPermissionsGranted(
                            *storagePermissions
                        )
                    ) {
                        cameraUri?.let {
                            takePicture.launchCamera(
                                context,
                                it
                            )
                        }
                    }
                    if (
                        shouldShowRationale(
                            *storagePermissions
                        )
                    ) {
                        context.showSnackbarWithAction(
                            rootView,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { openAppSettings(context) }
                    }
                }
            }
            if (requestCamera) {
                // The array requested here must match the permissions the callback checks, or the
                // callback could test a permission that was never asked for.
                multiplePermissionResult.launch(
                    arrayOf(
                        *storagePermissions,
                        cameraPermission
                    )
                )
            } else {
                multiplePermissionResult.launch(
                    storagePermissions
                )
            }
        }

        // The choice of path is made on every click and is not stored.
        if (isNativeAppPickerSupported()) {
            nativeAppPickerAction()
        } else {
            defaultCameraLaunchAction()
        }
    }

    /**
     * Multiple selection shows the toolbar, folder list and selected strip. Single selection never
     * shows the strip and shows the toolbar and folder list only when hasToolbar is set.
     */
    private fun updateSelectionVisibility(
        layoutToolBar: ViewGroup,
        foldersListView: FoldersListView,
        selectedMediaListView: SelectedMediaListView,
    ) {
        when (val selectionType = galleryFragmentViewModel.getGalleryMediaTypeSelection()) {
            is GallerySelectionType.Multiple -> {
                /**
                 * show tool bar and used features.
                 */
                layoutToolBar.visibility = View.VISIBLE
                foldersListView.visibility = View.VISIBLE
                selectedMediaListView.visibility = View.VISIBLE
            }
            is GallerySelectionType.Single -> {
                if (selectionType.hasToolbar) {
                    /**
                     * show folder list view and hide multiple selection area.
                     */
                    layoutToolBar.visibility = View.VISIBLE
                    foldersListView.visibility = View.VISIBLE
                    selectedMediaListView.visibility = View.GONE
                } else {
                    /**
                     * hide tool bar.
                     */
                    layoutToolBar.visibility = View.GONE
                    foldersListView.visibility = View.GONE
                    selectedMediaListView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rewires the constraints of the actions row and the media area between the toolbar and the
     * selected strip. Any other order leaves the layout from the XML as it is.
     */
    private fun applyLayoutOrder(
        layoutOrder: LayoutOrder,
        layoutRoot: ConstraintLayout,
        mediaListView: MediaListView
    ) {
        when (layoutOrder) {
            // The actions row is pinned above the selected strip, and the media area runs from
            // below the toolbar, with a 16dp top gap, down to the same strip. The actions row
            // therefore sits over the bottom of the media area.
            LayoutOrder.MEDIA_CONTENT_FIRST -> {

                val constraintSet = ConstraintSet()
                constraintSet.clone(layoutRoot)
                constraintSet.connect(
                    R.id.layoutMainActions,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMainActions,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMainActions,
                    ConstraintSet.BOTTOM,
                    R.id.selectedMediaListView,
                    ConstraintSet.TOP,
                    0
                )

                val margin = resources.getDimensionPixelOffset(R.dimen.gallerylib_view_padding_16dp)
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.TOP,
                    R.id.layoutToolBar,
                    ConstraintSet.BOTTOM,
                    margin
                )
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.BOTTOM,
                    R.id.selectedMediaListView,
                    ConstraintSet.TOP,
                    0
                )
                // The bottom padding equals the height of the actions layout, so the last rows of
                // media can scroll clear of the actions row that sits over them.
                constraintSet.applyTo(layoutRoot)

                mediaListView.applyBottomPadding(R.dimen.gallerylib_action_buttons_layout_height)
            }
            // The actions row sits right under the toolbar, and the media area fills the space
            // from the actions row down to the selected strip. They don't overlap, so no extra
            // padding is set.
            LayoutOrder.ACTIONS_FIRST -> {
                val constraintSet = ConstraintSet()
                constraintSet.clone(layoutRoot)
                constraintSet.connect(
                    R.id.layoutMainActions,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMainActions,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMainActions,
                    ConstraintSet.TOP,
                    R.id.layoutToolBar,
                    ConstraintSet.BOTTOM,
                    0
                )

                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.TOP,
                    R.id.layoutMainActions,
                    ConstraintSet.BOTTOM,
                    0
                )
                constraintSet.connect(
                    R.id.layoutMediaContent,
                    ConstraintSet.BOTTOM,
                    R.id.selectedMediaListView,
                    ConstraintSet.TOP,
                    0
                )
                constraintSet.applyTo(layoutRoot)
            }
            else -> {
                /**
                 * none
                 */
            }
        }
    }

    /**
     * Fragment.setFragmentResultListener listens on parentFragmentManager, the same manager
     * NativeAppPickerDialog is shown on. Each choice received is stored in the view model and then
     * starts the picker launch.
     */
    private fun observeNativeAppPickerFragmentResult() {
        setFragmentResultListener(
            PICKER_FRAGMENT_RESULT_OBSERVE_KEY
        ) { _, bundle ->

            /**
             * Selected [GallerySelectionApp], native app by default
             */
            val gallerySelectionApp =
                bundle.getParcelable<GallerySelectionApp>(
                    PICKER_FRAGMENT_RESULT_BUNDLE_KEY
                ) ?: GallerySelectionApp.NativeApp

            // The chosen app is stored first, so the view model already knows it when the
            // selectMedia result comes back.
            galleryFragmentViewModel.setGallerySelectionApp(
                gallerySelectionApp
            )

            /**
             * Launch the selected application for media selection result.
             */
            selectMedia.launchGallery(
                context,
                galleryFragmentViewModel.getGalleryPermissionMediaType(),
                galleryFragmentViewModel.getGalleryMediaTypeSelection(),
                gallerySelectionApp
            )
        }

    }

    /**
     * With no saved state, for example on a fresh open, cameraUri keeps its initial null.
     */
    private fun restoreCameraUri(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            cameraUri = it.getParcelable(SAVE_STATE_CAMERA_URI)
        }
    }

    /**
     * Returns null on a fresh open, and the view model initializer then gets no earlier selection.
     */
    private fun restoreSelectedMediaListState(savedInstanceState: Bundle?): SelectedMediaListViewState? {
        return savedInstanceState?.getParcelable(
            SAVE_STATE_SELECTED_MEDIA_LIST_STATE
        )
    }

    /**
     * Where the picker app choice is supported, storage permission must be granted before the app
     * chooser dialog is shown. Otherwise the chooser opens at once.
     */
    private fun launchGallery(
        rootLayout: View
    ) {
        if(isNativeAppPickerSupported()){
            // Shows the chooser only once storage is granted, and offers settings through a
            // snackbar when a rationale is due. requireContext throws if the fragment has detached
            // by the time the result arrives.
            this.pendingPermissionCallback = {
                if (requireContext().hasPermissionsGranted(*storagePermissions)) {
                    NativeAppPickerDialog.show(parentFragmentManager)
                }
                if (
                    shouldShowRationale(*storagePermissions)
                ) {
                    context.showSnackbarWithAction(
                        rootLayout,
                        R.string.permission_neverask,
                        R.string.settings
                    ) { openAppSettings(context) }
                }
            }
            multiplePermissionResult.launch(storagePermissions)
        }else{
            NativeAppPickerDialog.show(parentFragmentManager)
        }
    }
}
