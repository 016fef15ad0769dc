/*
 * Runs a gallery picker screen. Once storage permission is granted or partial, it loads the
 * folders, pages the media of the selected folder and tracks which media are selected. When the
 * selected folder changes, a new pager is built for it. Each page is filtered for face detection,
 * cached, and then combined with the selection state, so every media item knows how often and in
 * what order it was picked. In single selection, a pick is emitted at once as a fragment result.
 * In multiple selection, picks go into mutableSelectedState until
 * onMultipleMediaSelectionCompleted turns them into a result. The companion object builds the
 * controller and helpers from the application context.
 */
package com.elvalia.gallerylib.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.LayoutOrder
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import folderlist.FolderListItemViewState
import folderlist.FolderListViewState
import medialist.MediaListItemViewState
import gallery.media.GalleryMediaItemData
import zb.CameraFileCreator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import state.GalleryFragmentState

/**
 * View model for the [GalleryFragment]
 * @param [galleryController] controller to access with a controlled way
 * @param [initialSelectedState] if initialized with default selected URL's, those are shown at first
 * @param [galleryPermissionStateProducer] permission state producer to check permission state
 * @param [galleryFolderItemAllProvider] gallery folder item provider for view model
 * @param [cameraFileCreator] camera photo creator for view model
 * @param [gallerySelectionType] previous gallery selection type
 * @param [pageCount] how many media uri's to fetch in a single call
 */
class GalleryFragmentViewModel(
    private val galleryController: GalleryController,
    private val initialSelectedState: SelectedMediaListViewState?,
    private val galleryPermissionStateProducer: GalleryPermissionHolder,
    private val galleryFolderItemAllProvider: AllMediaFolderProvider,
    private val cameraFileCreator: CameraFileCreator,
    private val gallerySelectionType: GallerySelectionType,
    private val pageCount: Int
) : ViewModel() {

    /**
     * Starts empty with both counts at zero. Only the init block, for multiple selection, and the
     * add and remove methods replace it, so in single selection it keeps these zero counts.
     */
    private val mutableSelectedState =
        MutableStateFlow(
            SelectedMediaListViewState(
                uris = emptyList(),
                minCount = 0,
                maxCount = 0
            )
        )

    /**
     * Holds the current selected media state with all the selected ones
     */
    val selectedState: Flow<SelectedMediaListViewState> = mutableSelectedState

    /**
     * Has no value until initializeGallery sets it, so toggleFolderVisibility and onFolderSelected
     * leave it alone until the folders have loaded.
     */
    private val mutableFolderState = MutableLiveData<FolderListViewState>()

    /**
     * Holds the current list state of folders
     */
    val folderState: LiveData<FolderListViewState> = mutableFolderState

    /**
     * LiveData.asFlow emits only values that have been set, so no pager is built and no media is
     * paged until initializeGallery or onFolderSelected puts a folder here.
     */
    private val mutableSelectedFolder =
        MutableLiveData<FolderListItemViewState>()

    /**
     * Holds the current selected folder
     */
    val selectedFolder: LiveData<FolderListItemViewState> = mutableSelectedFolder

    /**
     * LiveData replays its latest value to new observers, so clearFragmentResult sets it back to
     * Idle to keep an already handled Result from arriving again.
     */
    private val mutableFragmentResult = MutableLiveData<GalleryFragmentState>(GalleryFragmentState.Idle)

    /***
     * Holds the current fragment state with the possible values of idle, loading or result.
     */
    val fragmentResult: LiveData<GalleryFragmentState> = mutableFragmentResult

    /**
     * Holds the current permission state.
     */
    val permissionState = galleryPermissionStateProducer.permissionState.asLiveData(
        context = viewModelScope.coroutineContext
    )

    /**
     * Read only when onNativeGalleryResult builds a single selection result, so
     * setGallerySelectionApp has to run before that call for the result to name anything other
     * than NativeApp.
     */
    private var gallerySelectionApp: GallerySelectionApp = GallerySelectionApp.NativeApp

    /**
     * Holds the current filtered media list state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val mediaListViewState = selectedFolder
        .asFlow()
        .flatMapLatest {
            // flatMapLatest drops the previous folder's pager as soon as another folder is
            // selected. pagingSourceFactory builds a new GalleryPagingSource each time paging is
            // invalidated, with a null bucketId for the all medias folder. cachedIn sits before
            // the combine step, so a change in selection only remaps the cached pages and does not
            // reload them from the controller.
            Pager(
                config = PagingConfig(pageSize = pageCount),
                pagingSourceFactory = {
                    GalleryPagingSource(
                        controller = galleryController,
                        bucketId = folderPathOf(it),
                        pageSize = pageCount
                    )
                }
            ).flow
        }
        .map { pagingData -> filterFaceDetection(pagingData) }
        .cachedIn(viewModelScope)
        .combine(selectedState) { pagingData, selectedUris ->
            pagingData.map { mediaItem ->
                val isSelected = selectedUris.uris.count { selectedMediaItemUri ->
                    selectedMediaItemUri.itemUri == mediaItem.galleryMediaItem.mediaUri
                }

                // Runs for every item on every selection change. Example: with selected uris [A,
                // B, A], item A gets a count of 2 and an order of 0, and an unselected item C gets
                // 0 and -1. A count above 1 only occurs when duplicates were added.
                val selectedItemPosition = selectedUris.uris.indexOfFirst { selectedMediaItemUri ->
                    selectedMediaItemUri.itemUri == mediaItem.galleryMediaItem.mediaUri
                }

                // isDuplicatedSelectionAllowed comes from the selection type alone, so it is the
                // same for every item.
                MediaListItemViewState(
                    mediaItem = mediaItem,
                    selectedCount = isSelected,
                    selectionOrder = selectedItemPosition,
                    isDuplicatedSelectionAllowed = gallerySelectionType.allowsDuplicatedSelection()
                )
            }
        }

    /**
     * For multiple selection, restored saved state takes priority over the preselected uris, so
     * the preselection applies only when there is no saved selection to restore. Single selection
     * keeps the empty state with zero counts.
     */
    init {
        if (gallerySelectionType is GallerySelectionType.Multiple) {
            if (initialSelectedState != null) {
                mutableSelectedState.value = initialSelectedState
            } else {
                // Preselected entries keep the orientation given with them. minCount comes from
                // the type's minCount field and maxCount from getMaxSelectionCount.
                val initialSelectedViewState = gallerySelectionType.preselectedUris
                    .map {
                        SelectedMediaItemViewState.create(
                            it.uri,
                            it.orientation
                        )
                    }
                mutableSelectedState.value =
                    SelectedMediaListViewState(
                        uris = initialSelectedViewState,
                        minCount = gallerySelectionType.minCount,
                        maxCount = gallerySelectionType.getMaxSelectionCount()
                    )
            }
        }

        // Initializes the gallery only if the permission is already granted or limited
        // This prevents data loading before permission is available
        viewModelScope.launch {
            // Every emission that is granted or partial calls initializeGallery again. This
            // reloads the folders, hides the folder list and selects the all medias folder again.
            // initializeGallery launches its own coroutine, so collectLatest does not cancel a
            // load already in progress.
            galleryPermissionStateProducer.permissionState.collectLatest { state ->
                if (state.isGrantedOrPartial) {
                    initializeGallery()
                }
            }
        }
    }

    /**
     * @return how many of the given uri's exceed the remaining selection capacity. Always 0 for single selection
     */
    fun calculateOverflowCount(selectedMediaUris: List<Uri>): Int {
        // Example: with maxCount 10 and 7 uris already selected, 3 places remain. Passing 5 uris
        // returns 2, and passing 2 uris returns 0.
        if (isSingleSelection()) return 0

        val remainingSize = mutableSelectedState.value.maxCount - mutableSelectedState.value.uris.size
        return if (selectedMediaUris.size > remainingSize) {
            selectedMediaUris.size - remainingSize
        } else {
            0
        }
    }

    /**
     * Single selection emits Loading and then a Camera result with the photo uri. Multiple
     * selection appends the uri to the selection with a null orientation.
     */
    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                mutableFragmentResult.value = GalleryFragmentState.Loading
                mutableFragmentResult.value =
                    GalleryFragmentState.Result(
                        result = GalleryFragmentResult.Selected.SingleSelection.Camera(cameraPhotoUri)
                    )
            } else {
                val urisToAdd = listOf(cameraPhotoUri)
                addUrisToSelection(urisToAdd)
            }
        }
    }

    fun onFolderSelected(foldersListItemViewState: FolderListItemViewState) {
        // Setting the folder makes mediaListViewState switch to a new pager. The folder list is
        // then hidden, but only if the folder state has already loaded.
        mutableSelectedFolder.value = foldersListItemViewState

        // update the visibility
        val folderState = mutableFolderState.value ?: return
        mutableFolderState.value = folderState.copy(isVisible = false)
    }

    fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            // The orientation is taken from the media item, so this path, unlike the camera and
            // native paths, passes it on. The single selection result here is set directly, with
            // no Loading step.
            val selectedMediaUri = mediaListItemViewState.mediaItem.galleryMediaItem.mediaUri
            val selectedMediaUriOrientation =
                mediaListItemViewState.mediaItem.galleryMediaItem.orientation

            if (isSingleSelection()) {
                mutableFragmentResult.value =
                    GalleryFragmentState.Result(
                        result = GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
                            selectedUri = selectedMediaUri,
                            orientation = selectedMediaUriOrientation
                        )
                    )
            } else {
                addMediaItemToSelection(mediaListItemViewState)
            }
        }
    }

    /**
     * @param [selectedMediaUris] native gallery selected media result for set additional media
     */
    fun onNativeGalleryResult(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                // An empty list returns before anything is emitted, so the fragment result stays
                // as it was.
                val uri = selectedMediaUris.firstOrNull() ?: return@launch

                mutableFragmentResult.value = GalleryFragmentState.Loading
                mutableFragmentResult.value = GalleryFragmentState.Result(
                    result = GalleryFragmentResult.Selected.SingleSelection.NativeGallery(
                        selectedUri = uri,
                        selectionApp = gallerySelectionApp
                    )
                )
            } else {
                // take keeps the first uris in the given order. Example: with maxCount 10 and 8
                // selected, 5 incoming uris are cut to their first 2.
                val maxCount = mutableSelectedState.value.maxCount - mutableSelectedState.value.uris.size
                val filteredList = selectedMediaUris.take(maxCount)
                addUrisToSelection(filteredList)
            }
        }
    }

    /**
     * MutableList.remove drops only the first entry equal to itemViewState, so if the same media
     * was selected more than once, the other copies stay. copy keeps minCount and sets maxCount
     * again from the selection type.
     */
    fun onSelectedMediaItemRemoved(itemViewState: SelectedMediaItemViewState) {
        mutableSelectedState.value = mutableSelectedState.value.let { selectedMediaListViewState ->
            val newSelectedMediaList = selectedMediaListViewState.uris.toMutableList()
            newSelectedMediaList.remove(itemViewState)

            selectedMediaListViewState.copy(
                uris = newSelectedMediaList,
                maxCount = gallerySelectionType.getMaxSelectionCount()
            )
        }
    }

    /**
     * removeAll drops every entry with this media uri, so all duplicate copies go at once, unlike
     * onSelectedMediaItemRemoved.
     */
    fun onSelectedItemRemoved(itemViewState: MediaListItemViewState) {
        mutableSelectedState.value = mutableSelectedState.value.let { selectedMediaListViewState ->
            val newSelectedMediaList = selectedMediaListViewState.uris.toMutableList()
            newSelectedMediaList.removeAll {
                it.itemUri == itemViewState.mediaItem.galleryMediaItem.mediaUri
            }

            selectedMediaListViewState.copy(
                uris = newSelectedMediaList,
                maxCount = gallerySelectionType.getMaxSelectionCount()
            )
        }
    }

    /**
     * Emits Loading first. The result then lists the selected entries in the order they were
     * picked, duplicates included, each with its orientation, which may be null.
     */
    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            mutableFragmentResult.value = GalleryFragmentState.Loading

            val selectedMediaUris = mutableSelectedState.value.uris.map {
                MediaUriData(
                    uri = it.itemUri,
                    orientation = it.orientation
                )
            }

            mutableFragmentResult.value = GalleryFragmentState.Result(
                result = GalleryFragmentResult.Selected.MultipleSelection(selectedMediaUris)
            )
        }
    }

    /**
     * @return based on selection type the spanCount of the recycler view should vary
     */
    fun getSpanCount(): Int = gallerySelectionType.getMaxSelectionCount()

    /**
     * When built through getInitializer, the controller config always sets this to IMAGE.
     */
    fun getGalleryPermissionMediaType() = galleryController.config.galleryMediaType

    fun getGalleryMediaTypeSelection() = gallerySelectionType

    fun getMediaListViewStateFlow(): Flow<PagingData<MediaListItemViewState>> =
        mediaListViewState

    fun getMaxSelectionCount() = gallerySelectionType.getMaxSelectionCount()

    fun getMinSelectionCount() = gallerySelectionType.getMinSelectionCount()

    /**
     * Only a Single selection type carries a layout order; every other type falls back to
     * ACTIONS_FIRST.
     */
    fun getLayoutOrder() =
        (gallerySelectionType as? GallerySelectionType.Single)?.layoutOrder ?: LayoutOrder.ACTIONS_FIRST

    fun getPermissionStateFlow() = permissionState

    /**
     * Returns the selected folder LiveData, not folderState.
     */
    fun getFolderListVisibleStateFlow() = selectedFolder

    fun getSelectedStateFlow() = selectedState

    /**
     * A snapshot of the current value; later changes to the selection do not update it.
     */
    fun getSelectedState() = mutableSelectedState.value

    fun clearFragmentResult() {
        mutableFragmentResult.value = GalleryFragmentState.Idle
    }

    /**
     * @return checks if the selection size is bigger than set max selection size
     */
    fun isSelectionFull() = mutableSelectedState.value.uris.size >= gallerySelectionType.getMaxSelectionCount()

    /**
     * False while folderState has no value yet.
     */
    fun isFolderListVisible(): Boolean {
        return folderState.value?.isVisible == true
    }

    /**
     * Unlike isSelectionFull, this is false for any type that is not Multiple, and it compares
     * against the type's maxCount field instead of getMaxSelectionCount.
     */
    fun isMultipleSelectionFull(): Boolean {
        return gallerySelectionType is GallerySelectionType.Multiple &&
                mutableSelectedState.value.uris.size >= gallerySelectionType.maxCount
    }

    /**
     * Any selection type that does not report isMultiple is treated as single selection.
     */
    private fun isSingleSelection(): Boolean {
        return !gallerySelectionType.isMultiple()
    }

    /**
     * @return check if the permission state is permanently denied
     */
    fun isPermanentlyDenied(): Boolean {
        // asLiveData collects only while the LiveData has an active observer, so with no observer
        // the value can be null and this returns false.
        return permissionState.value == GalleryPermissionState.PERMANENTLY_DENIED
    }

    fun retryStoragePermission() {
        galleryPermissionStateProducer.onPermanentlyDenied()
    }

    fun setGallerySelectionApp(gallerySelectionApp: GallerySelectionApp) {
        this.gallerySelectionApp = gallerySelectionApp
    }

    /**
     * @return true for a multiple selection without duplicates when the item is already selected
     */
    fun isItemDeselectable(itemViewState: MediaListItemViewState): Boolean {
        // Example: in a Multiple selection without duplicates, an item with selectedCount 1
        // returns true. With duplicates allowed it returns false, so another copy of the item can
        // be added.
        return gallerySelectionType is GallerySelectionType.Multiple
                && !gallerySelectionType.allowDuplicatedSelection
                && itemViewState.selectedCount > 0
    }

    fun onStoragePermissionStateChanged(storagePermissionState: StoragePermissionState) {
        // The holder's permissionState flow then reaches the init collector, which loads the
        // gallery once the state is granted or partial.
        galleryPermissionStateProducer.onPermissionStateChanged(storagePermissionState)
    }

    /**
     * The config is read for each item. When faceDetectionConfig is set, only items with a
     * faceDetectionDaoItem are kept; when it is null, every item passes.
     */
    private fun filterFaceDetection(pagingData: PagingData<GalleryMediaItemData>): PagingData<GalleryMediaItemData> {
        return pagingData.filter { item ->
            if (galleryController.config.faceDetectionConfig != null) {
                return@filter item.faceDetectionDaoItem != null
            }
            return@filter true
        }
    }

    /**
     * Inserts the all medias folder item at the beginning if the provider creates one.
     */
    private fun insertAllFolderItem(
        foldersListItemViewState: List<FolderListItemViewState>
    ): List<FolderListItemViewState> {
        // The provider receives the plain folder items. A null result means there is no all medias
        // folder, and the list is returned as it was.
        val allFolderItem =
            galleryFolderItemAllProvider.createAllMediasFolder(foldersListItemViewState.map { it.folderItem })

        return allFolderItem?.let {
            // The input list is copied, so the caller's list is not changed.
            val modifiedList = foldersListItemViewState.toMutableList()
            modifiedList.add(
                index = 0,
                element = FolderListItemViewState(folderItem = it)
            )
            modifiedList
        } ?: foldersListItemViewState
    }

    fun toggleFolderVisibility() {
        val folderState = mutableFolderState.value ?: return
        mutableFolderState.value = folderState.copy(isVisible = !folderState.isVisible)
    }

    /**
     * getFolders suspends inside viewModelScope. The folder list always starts hidden. If no all
     * medias folder is found, selectedFolder keeps its previous value, or stays empty, and no
     * media is paged until the user picks a folder.
     */
    private fun initializeGallery() {
        viewModelScope.launch {
            val folders = galleryController.getFolders()
            val folderViewStates = folders.map { FolderListItemViewState(it) }
            val folderStateItem = insertAllFolderItem(folderViewStates)
            mutableFolderState.value = FolderListViewState(
                isVisible = false,
                items = folderStateItem
            )
            val allFolder = folderStateItem.firstOrNull { folder ->
                galleryFolderItemAllProvider.isAllMediasFolder(folder.folderItem)
            }
            allFolder?.let { mutableSelectedFolder.value = it }
        }
    }

    /**
     * Returns the folder name used to filter the gallery paging source.
     * Returns null for the "all medias" folder so that the media isn't filtered by any folder.
     */
    private fun folderPathOf(folder: FolderListItemViewState): String? {
        return if (galleryFolderItemAllProvider.isAllMediasFolder(folder.folderItem)) {
            null
        } else {
            folder.folderItem.folderName
        }
    }

    /**
     * Appends at the end, so the selection order matches the tap order.
     */
    private fun addMediaItemToSelection(mediaListItemViewState: MediaListItemViewState) {
        mutableSelectedState.value = mutableSelectedState.value.let { selectedMediaListViewState ->
            val newSelectedMediaList = selectedMediaListViewState.uris.toMutableList()
            // No duplicate check is done here. Whether an already selected item may be added again
            // is decided by the caller through isItemDeselectable.
            newSelectedMediaList.add(
                SelectedMediaItemViewState.create(
                    itemUri = mediaListItemViewState.mediaItem.galleryMediaItem.mediaUri,
                    orientation = mediaListItemViewState.mediaItem.galleryMediaItem.orientation
                )
            )

            selectedMediaListViewState.copy(
                uris = newSelectedMediaList,
                maxCount = gallerySelectionType.getMaxSelectionCount()
            )
        }
    }

    /**
     * Entries built from plain uris get a null orientation, unlike the entries from
     * addMediaItemToSelection, which keep the media item's orientation.
     */
    private fun addUrisToSelection(selectedUriList: List<Uri>) {
        mutableSelectedState.value = mutableSelectedState.value.let { selectedMediaListViewState ->
            val newSelectedMediaList = selectedMediaListViewState.uris.toMutableList()
            newSelectedMediaList.addAll(
                selectedUriList.map {
                    SelectedMediaItemViewState.create(it, null)
                }
            )

            selectedMediaListViewState.copy(
                uris = newSelectedMediaList,
                maxCount = gallerySelectionType.getMaxSelectionCount()
            )
        }
    }

    fun createCameraPhotoUri(): Uri {
        return cameraFileCreator.create()
    }

    companion object {

        /**
         * Needs APPLICATION_KEY in the creation extras; without it, the !! throws a
         * NullPointerException. Each view model gets its own GalleryPermissionHolder, controller,
         * folder provider and CameraFileCreator, all built from the application context.
         */
        fun getInitializer(
            savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
            gallerySelectionType: GallerySelectionType,
            excludedFolders: List<String>,
            faceDetectionConfig: FaceDetectionConfig?,
            pageCount: Int
        ): ViewModelInitializer<GalleryFragmentViewModel> {
            return ViewModelInitializer(GalleryFragmentViewModel::class.java) {
                val appContext =
                    (get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY)!! as Application).applicationContext
                val galleryController = GalleryController(
                    context = appContext,
                    config = createGalleryController(
                        excludedFolders,
                        faceDetectionConfig
                    )
                )
                GalleryFragmentViewModel(
                    galleryController = galleryController,
                    initialSelectedState = savedStateSelectedMediaListViewState,
                    galleryPermissionStateProducer = GalleryPermissionHolder(),
                    galleryFolderItemAllProvider = AllMediaFolderProvider(appContext),
                    cameraFileCreator = CameraFileCreator(appContext),
                    gallerySelectionType = gallerySelectionType,
                    pageCount = pageCount
                )
            }
        }

        /**
         * Returns a controller config, not a controller. The media type is always IMAGE, and the
         * excluded folders and face detection config are passed through unchanged.
         */
        private fun createGalleryController(
            excludedFolders: List<String>,
            faceDetectionConfig: FaceDetectionConfig?,
        ): GalleryControllerConfig {
            return GalleryControllerConfig(
                galleryMediaType = GalleryMediaType.IMAGE,
                faceDetectionConfig = faceDetectionConfig,
                excludedFolders = excludedFolders
            )
        }
    }
}
