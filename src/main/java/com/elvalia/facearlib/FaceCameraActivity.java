/*
 * Runs a full-screen portrait camera screen that overlays animated stickers from the chosen mask,
 * takes photos and videos of up to about 30 seconds, and opens a share screen for each result.
 * Startup chains the camera, storage and notification permission requests into continueStartup,
 * which adds the tracker fragment to the layout. Mask choices from the snapping list, next or
 * previous requests, downloads and deletions all end in loadMask. loadMask parses the mask's
 * mask.json from the cache, builds StickerState lists that hold native frame handles, and posts a
 * 40 ms render loop on uiHandler. List positions run two ahead of mask indices, and cameraState
 * gates the capture controls.
 */
package com.elvalia.facearlib;

import app.media.cache.AssetCopier;
import app.media.cache.AssetMaskCopier;
import app.media.cache.FfmpegEvent;
import app.media.cache.FfmpegExtractionStarted;
import app.media.cache.PathProvider;
import app.media.cache.TextFileReader;

import permission.PermissionHelper;
import media.FileCache;
import media.MaskViewHandler;
import callback.EffectController;
import callback.UploadCallback;
import fileutil.UriPathResolver;
import com.elvalia.adlib.AdManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvalia.facearlib.ffmpeg.FfmpegExtractor;
import com.elvalia.facearlib.masktryon.TrackerFragment;
import com.elvalia.imagesharelib.ImageShareFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;

import mask.EffectAndFilterItemView;
import mask.MaskNavigator;
import mask.MaskOnlineFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceCameraActivity extends AppCompatActivity implements EffectController, View.OnClickListener {

    /**
     * Resolved once when the class loads. The static block below puts it into both permission
     * arrays only when PermissionHelper reports that storage access must be requested.
     */
    public final static String storagePermission = PermissionHelper.getStoragePermission();

    /**
     * Checked by takePicture and showPrompt before they act; the static block fills it with
     * CAMERA, plus the storage permission when that is required.
     */
    @SuppressLint("InlinedApi")
    public static String[] cameraPermissions;

    /**
     * Checked before a video starts or stops; it holds the camera set plus RECORD_AUDIO.
     */
    @SuppressLint("InlinedApi")
    public static String[] videoPermissions;

    /**
     * Renders the preview and performs capture. takePicture and the video methods create a new
     * instance when this is null, but only loadMaskList adds it to the container.
     */
    public TrackerFragment trackerFragment;
    /**
     * Capture state machine. toggleCameraMode moves between the two idle states, takePicture and
     * startVideoRecording enter the capturing states, and onVideoFinished sets VIDEO_CAPTURED
     * until back navigation from the share screen returns it to VIDEO_IDLE.
     */
    public CameraState cameraState = CameraState.PHOTO_IDLE;
    /**
     * Item views backing the style list, in list-position order. Mask index i sits at list
     * position i + 2 because of the two leading padding entries.
     */
    public final ArrayList<EffectAndFilterItemView> effectItems = new ArrayList<>();

    /**
     * Path of the current or last capture. For video, an empty string means no recording has
     * claimed a path, and startVideoRecording refuses to start otherwise.
     */
    public String outputPath = "";
    public CircleProgressView progressView;
    public Button captureButton;
    /**
     * Polls the progress ring once a second while a video records and stops the recording when the
     * ring reaches 100.
     */
    public Runnable progressRunnable;

    /**
     * Main-looper handler that carries the sticker render loop, the prompt hide timer and the
     * delayed share screen. loadMask and onPause clear all of its callbacks at once.
     */
    public Handler uiHandler;
    /**
     * This handler and the two below take the looper of the thread that constructs the activity,
     * which is the main thread; onDestroy clears each of them.
     */
    public final Handler progressHandler = new Handler();
    public final Handler scanHandler = new Handler();
    public final Handler notifyHandler = new Handler();
    /**
     * Modal wait dialog that stopVideoRecording shows and that showShareScreen, or a failing
     * onVideoFinished, cancels.
     */
    public ProgressDialog progressDialog;
    public AppCompatImageView recordingButton;
    public RecyclerView styleList;
    public LinearLayout promptLayout;
    public FirebaseAnalytics analytics;
    /**
     * Absolute path of the cache directory; every mask folder lives under its masks_v3 subfolder,
     * named by the mask label.
     */
    public String cacheDirPath;
    public MaskViewHandler styleAdapter;
    public MaskNavigator maskController;
    /**
     * Display width in pixels, read in onCreate; a fifth of it sizes the capture button and is
     * passed to the list adapter and mask controller.
     */
    public int screenWidth;

    public android.content.Context appContext;

    /**
     * MediaStore URI of the photo being written on Android Q and later; older releases do not
     * assign it.
     */
    public Uri savedUri;

    public TextView promptText;

    /**
     * Scans and extracts mask folders and reports its events through observeResults, which drive
     * the downloading flag of list items.
     */
    public final FfmpegExtractor extractor = new FfmpegExtractor();

    /**
     * Built-in masks in list order. The two entries at each end have empty labels and fall outside
     * the mask indices, which is why selectNextMask wraps at size - 4. The third entry also has an
     * empty label and is the no-mask choice at mask index 0. Any other label names the mask's
     * folder under masks_v3.
     */
    public MaskEntry [] stickerItems = new MaskEntry[]{
            new MaskEntry(R.drawable.empty,""),
            new MaskEntry(R.drawable.empty,""),
            new MaskEntry(R.drawable.none,""),
            new MaskEntry(R.drawable.dog,"dog"),
            new MaskEntry(R.drawable.polkadog,"polkadog"),
            new MaskEntry(R.drawable.swag,"aaswag"),
            new MaskEntry(R.drawable.snow_icon,"snow"),
            new MaskEntry(R.drawable.dalmatian,"dalmatian"),
            new MaskEntry(R.drawable.kiss_face,"kiss_face"),
            new MaskEntry(R.drawable.flower_glass,"flower_glass"),
            new MaskEntry(R.drawable.cartoon_icon,"cartoon"),
            new MaskEntry(R.drawable.cat2,"cat2"),
            new MaskEntry(R.drawable.angel,"angel"),
            new MaskEntry(R.drawable.elven,"elf"),
            new MaskEntry(R.drawable.deer_icon,"deer3"),
            new MaskEntry(R.drawable.googles_icon,"googles"),
            new MaskEntry(R.drawable.pirate,"pirate"),
            new MaskEntry(R.drawable.love_meter,"love_meter"),
            new MaskEntry(R.drawable.yellow_glitter,"yellow_glitter"),
            new MaskEntry(R.drawable.cupid,"cupid"),
            new MaskEntry(R.drawable.floral_mouse,"floral_mouse"),
            new MaskEntry(R.drawable.blinking_stars,"blinking_stars"),
            new MaskEntry(R.drawable.flower_cat,"flower_cat"),
            new MaskEntry(R.drawable.jumping_heart,"jumping_heart"),
            new MaskEntry(R.drawable.rain,"rain"),
            new MaskEntry(R.drawable.rose,"rose"),
            new MaskEntry(R.drawable.baloon_heart,"baloon_heart"),
            new MaskEntry(R.drawable.butterfly,"butterfly"),
            new MaskEntry(R.drawable.kitty,"aakitty",false),
            new MaskEntry(R.drawable.rabbit,"rabbit"),
            new MaskEntry(R.drawable.red_ribbon,"red_ribbon"),
            new MaskEntry(R.drawable.flower,"flower"),
            new MaskEntry(R.drawable.glitter_mouse,"glitter_mouse"),
            new MaskEntry(R.drawable.flamengo,"flamengo"),
            new MaskEntry(R.drawable.tree_icon,"tree"),
            new MaskEntry(R.drawable.rainbow_bunny,"rainbow_bunny"),
            new MaskEntry(R.drawable.carnival,"carnival_makeup"),
            new MaskEntry(R.drawable.fish,"aafish",false),
            new MaskEntry(R.drawable.deer,"deer"),
            new MaskEntry(R.drawable.christmas_deer,"aadeer2"),
            new MaskEntry(R.drawable.eye_heart,"aheart_anim"),
            new MaskEntry(R.drawable.glitter_cat,"glitter_cat"),
            new MaskEntry(R.drawable.nerd,"nerd_glasses"),
            new MaskEntry(R.drawable.start_2021,"2021_start"),
            new MaskEntry(R.drawable.deer_horn,"deer_horn"),
            new MaskEntry(R.drawable.blowing_heart,"blowing_heart"),
            new MaskEntry(R.drawable.cat,"cat"),
            new MaskEntry(R.drawable.catgirl,"catgirl"),
            new MaskEntry(R.drawable.love_wheel,"alove_wheel"),
            new MaskEntry(R.drawable.heart_glass,"heartglass"),
            new MaskEntry(R.drawable.hearttiara,"heart_tiara"),
            new MaskEntry(R.drawable.battery,"abattery_face"),
            new MaskEntry(R.drawable.flower_deer,"flower_deer"),
            new MaskEntry(R.drawable.fox,"fox"),
            new MaskEntry(R.drawable.panda,"panda"),
            new MaskEntry(R.drawable.leopard,"leopard_glasses"),
            new MaskEntry(R.drawable.doctor_icon,"doctor"),
            new MaskEntry(R.drawable.mice,"mice"),
            new MaskEntry(R.drawable.burger,"stun_hamburger"),
            new MaskEntry(R.drawable.angel_calc,"aangel_calc"),
            new MaskEntry(R.drawable.devil_calc,"adevil_calc"),
            new MaskEntry(R.drawable.rainbow_ribbon,"rainbow_ribbon"),
            new MaskEntry(R.drawable.empty,""),
            new MaskEntry(R.drawable.empty,"")
    };

    /**
     * Mask index of the current choice; its list position is selectedIndex + 2.
     */
    public int selectedIndex = 0;

    /**
     * Event kinds that logCameraEvent turns into analytics event names.
     */
    public enum CameraMode {
        PIC, VIDEO, PIC_SAVED, VIDEO_SAVED, MASK_DOWNLOADED, MASK_DELETED
    }

    /**
     * VIDEO_CAPTURED lasts while the share screen for a finished video is open.
     */
    public enum CameraState {
        PHOTO_IDLE, PHOTO_CAPTURING, VIDEO_IDLE, VIDEO_CAPTURING, VIDEO_CAPTURED
    }

    /**
     * List position last scrolled to. It starts at 2, the position of mask index 0, and
     * scrollToItem compares against it to pick the scroll direction.
     */
    public int scrollPosition = 2;

    /**
     * Posted on scanHandler each time the share screen opens.
     */
    public final java.lang.Runnable showAdRunnable = () -> showAds();
    /**
     * Holds the extractor-event and asset-copy subscriptions so onDestroy can dispose both.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    static {
        // Storage is requested alongside the camera only where PermissionHelper says it is needed;
        // video adds RECORD_AUDIO in both cases.
        if (PermissionHelper.isStoragePermissionRequired()) {
            cameraPermissions = new String[]{storagePermission, Manifest.permission.CAMERA};
            videoPermissions = new String[]{storagePermission, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else {
            cameraPermissions = new String[]{Manifest.permission.CAMERA};
            videoPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
    }

    /**
     * Any exception thrown by the ad call is caught here, so it does not reach the caller.
     */
    private void showAds() {
        try {

            AdManager.INSTANCE.showAd(FaceCameraActivity.this, null);

        } catch (Exception e) {

        }
    }

    /**
     * Saves nothing and does not call the super method, so the framework keeps no view or fragment
     * state for this activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Animation state of one sticker from mask.json: placement, scale, a frame counter and one
     * native image handle per frame. frameIndex counts from 1 to frameMax, so handles and loaded
     * are read at frameIndex - 1.
     */
    public class StickerState
    {
        public int frameIndex=1;
        public int frameMax;
        public boolean loop = true;
        public boolean finished = false;
        public boolean continuous = false;
        /**
         * Whether the frame at each index has been loaded into its handle. The render loop loads a
         * frame lazily the first time it is drawn and then reuses the handle.
         */
        public boolean loaded [];
        /**
         * Landmark to attach to, or -1 to place the sticker at pointX and pointY instead.
         */
        public int pointIndex;
        public int pointX;
        public int pointY;
        public float scale;
        public boolean rotationNeeded;
        /**
         * Two-int buffer passed to FaceARLibJNI.initMat on every frame load and to every draw
         * call.
         */
        public int buffer[];
        /**
         * One native handle per frame, created eagerly by the constructor; release must run before
         * the object is dropped.
         */
        public long handles[];
        public String frameName;
        /**
         * frameMax must be at least 1, because the render loop starts at frameIndex 1 and reads
         * index frameIndex - 1 in handles and loaded.
         */
        public StickerState(int frameMax,String name)
        {
            this.frameMax = frameMax;
            this.frameName = name;
            handles = new long[frameMax];
            loaded = new boolean[frameMax];
            buffer = new int[2];
            for(int i=0;i<handles.length;i++)
                handles[i] = FaceARLibJNI.createMat();
        }

        /**
         * Deletes every native handle; the object must not be drawn afterwards. loadMask and
         * onPause call this before nulling a sticker list.
         */
        public void release()
        {
            for(long h:handles)
                FaceARLibJNI.deleteMat(h);
        }
    }

    /**
     * Mask shown in the style list: its icon and the asset label.
     */
    public class MaskEntry
    {
        public int iconRes;
        public String label;
        /**
         * Copied into the item view's downloading flag in onCreate; the two-argument constructor
         * leaves it false.
         */
        public boolean enabled;

        public MaskEntry(int iconRes, String label)
        {
            this.iconRes = iconRes;
            this.label = label;
        }

        public MaskEntry(int iconRes, String label, boolean enabled)
        {
            this.iconRes = iconRes;
            this.label = label;
            this.enabled = enabled;
        }
    }

    /**
     * Returns to the app's launcher activity, or goes back when the launcher is the splash screen.
     */
    private Unit relaunchApp() {
        final Intent intent;
        try {
            // Returns null as Kotlin Unit because it serves as the share screen's home listener.
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                String nameClass = intent.getComponent().getClassName();
                // When the launcher is the fixed splash class, back navigation is used instead,
                // which pops the share screen.
                if (nameClass.equals("com.elvalia.face_camera.SplashActivity")) {
                    onBackPressed();
                } else {
                    Class<?> copyff = null;
                    try {
                        copyff = Class.forName(nameClass);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if(copyff!=null) {
                        final Intent mainIntent = new Intent(getApplicationContext(), copyff);
                        // CLEAR_TOP finishes the activities above an existing instance of the
                        // launcher class in the task before bringing it forward.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an intent without a component, falls back to back navigation.
            onBackPressed();
        }
        return null;
    }

    private void refreshItem(int position) {
        // Runs on notifyHandler, which posts it to the main looper, so the adapter is notified on
        // the UI thread.
        styleAdapter.notifyItemChanged(position);
    }

    /**
     * Marks the first item whose label matches as downloading or not and refreshes only that row.
     * Labels with no item change nothing, and later duplicates are left untouched.
     */
    public final void applyDownloadState(String label, boolean download) {
        if (effectItems == null) return;

        for (int i = 0; i < effectItems.size(); i++) {
            EffectAndFilterItemView effectAndFilterItemView = effectItems.get(i);
            if (effectAndFilterItemView.getLabel() != null && effectAndFilterItemView.getLabel().equals(label)) {
                effectAndFilterItemView.downloading = download;
                final int position = i;
                notifyHandler.post(() -> refreshItem(position));
                break;
            }
        }
    }

    private void onMaskEvent(FfmpegEvent event) throws Exception {
        // An FfmpegExtractionStarted event sets the flag to true; every other event type sets it
        // to false.
        applyDownloadState(event.getLabel(), event instanceof FfmpegExtractionStarted);
    }

    private void cleanMaskCache() throws Exception {
        // Runs after the bundled masks are copied and asks the extractor to process every folder
        // under masks_v3.
        extractor.extractAll(cacheDirPath + "/masks_v3/");
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        android.util.Log.e("FaceCrash","onCreate");
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_face_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Unless the launch extras set show_all_assets to true, four built-in masks are removed; a
        // missing key reads as false and also filters. Without any extras the full list is kept.
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            boolean showAllAssets = getIntent().getExtras().getBoolean("show_all_assets");
            if (!showAllAssets) {
                // The new array is sized for exactly four removals, so each of the four labels
                // must occur once in stickerItems.
                MaskEntry mw[] = new MaskEntry[stickerItems.length - 4];
                int mwi = 0;
                for (int i = 0; i < stickerItems.length; i++) {
                    if (stickerItems[i].label.equals("dog"))
                        continue;
                    if (stickerItems[i].label.equals("polkadog"))
                        continue;
                    if (stickerItems[i].label.equals("dalmatian"))
                        continue;
                    if (stickerItems[i].label.equals("flower"))
                        continue;
                    mw[mwi] = stickerItems[i];
                    mwi++;
                }
                stickerItems = mw;
            }
        }

        appContext = getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);

        AssetMaskCopier maskCopier = new AssetMaskCopier(appContext);

        uiHandler = new Handler(getMainLooper());
        progressDialog = new ProgressDialog(this);

        // One item view per entry in the same order, so list positions match stickerItems indices.
        for (int i = 0; i < stickerItems.length; i++) {
            EffectAndFilterItemView view = new EffectAndFilterItemView(appContext,screenWidth);
            view.iconRes = stickerItems[i].iconRes;
            view.setLabel(stickerItems[i].label);
            view.downloading = stickerItems[i].enabled;
            effectItems.add(view);
        }

        // Turns the cache directory File into its path string for building mask paths.
        cacheDirPath = "" + getCacheDir();

        final View switchView = findViewById(R.id.switch_camera);
        switchView.setOnClickListener(this);
        findViewById(R.id.mask_fragment).setOnClickListener(this);

        progressView = findViewById(R.id.progressview);
        progressView.setOnClickListener(this);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Only the recording state is checked; in any other state the runnable just
                // reschedules itself, so once posted it keeps polling every second.
                if (cameraState == CameraState.VIDEO_CAPTURING) {
                    // Returning without reposting ends the polling; startVideoRecording posts it
                    // again for the next recording.
                    if ((int) progressView.getCurrentValue() >= 100) {
                        progressView.setValue(0.0f);
                        stopVideoRecording();
                        return;
                    }
                }
                progressHandler.postDelayed(this, 1000);
            }
        };

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        // One fifth of the width becomes the square size of the capture button and is handed to
        // the list adapter.
        int buttonWidth = screenWidth / 5;

        captureButton = findViewById(R.id.toggleCapture_button);
        captureButton.setOnClickListener(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonWidth, Gravity.CENTER);
        captureButton.setLayoutParams(params);

        recordingButton = findViewById(R.id.toggleRecording_button);
        recordingButton.setOnClickListener(this);

        promptLayout = findViewById(R.id.activity_prompt_layout);
        promptText = findViewById(R.id.prompt_text_view);

        // Custom manager whose smooth scroll runs at 150 / densityDpi milliseconds per pixel,
        // which is 150 ms per inch on any screen; at 440 dpi that is about 0.34 ms per pixel.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(appContext) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 150f / displayMetrics.densityDpi;
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);

            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                // Predictive animations are turned off along with the item animator set below.
                return false;
            }
        };

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        styleList = findViewById(R.id.recycler_styles);
        styleList.setLayoutManager(manager);
        // Without item animations a downloaded mask's insert is laid out at once; an animated insert kept the
        // shifted views attached, so the smooth scroll to the new mask never saw its target and ran to the end.
        styleList.setItemAnimator(null);

        // A tap only scrolls the list toward the item; the selection itself comes from the snap
        // listener below.
        styleAdapter = new MaskViewHandler(effectItems, buttonWidth);
        styleAdapter.setItemClickListener(position -> scrollToItem(position));

        // Built before the adapter is attached; the controller receives the same styleAdapter and
        // screen width.
        initMaskController();

        styleList.setAdapter(styleAdapter);

        // Snapping to the start edge reports the first item's position p, which is taken as mask
        // index p whose item sits at list position p + 2.
        new GravitySnapHelper(Gravity.START, true, position -> selectMask(position)).attachToRecyclerView(styleList);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout container = findViewById(R.id.container);

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Preview aspect as width over height, compared against the screen's height over width
        // because the screen is in portrait.
        float cameraRatio = (float) CameraConfig.previewWidth / (float) CameraConfig.previewHeight;

        // The container is grown to cover the screen at the preview aspect, and the overflow
        // becomes equal negative margins that crop both sides. Example with a 1280x720 preview,
        // ratio 1.778, on a 1080x2340 screen: 2340 is not below 1920, so width becomes 2340 /
        // 1.778 = 1316, offsetX = (1080 - 1316) / 2 = -118 and offsetY = 0.
        if(height < width*cameraRatio) {
            // Dividing and multiplying by 2 rounds the size down to an even number of pixels.
            height = (int)(width*cameraRatio) / 2 * 2;
        }
        else {
            width = (int)(height / cameraRatio) / 2 * 2;
        }

        // Both offsets come out zero or negative, and they are also handed to every tracker
        // fragment created.
        offsetX = (metrics.widthPixels - width) / 2;
        offsetY = (metrics.heightPixels - height) / 2;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        params1.setMargins(offsetX, offsetY, offsetX, offsetY);

        container.setLayoutParams(params1);

        // Created here but added to the layout only in loadMaskList, once permissions are granted.
        trackerFragment = TrackerFragment.newInstance(getString(R.string.key),offsetX,offsetY);
        trackerFragment.setEffectController(this);

        // Starts the chain: camera permission, then storage permission, then continueStartup.
        requestCameraPermission();

        // Extractor events update the downloading flag of the matching list item.
        disposables.add(extractor.observeResults().subscribe(this::onMaskEvent));
        // Copies the bundled masks on an io thread and then runs cleanMaskCache over the cache
        // folder.
        disposables.add(maskCopier.copyMasksSingle().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnComplete(() -> cleanMaskCache()).subscribe());
        DialogHelper.INSTANCE.observeExitDialogResult(this);
    }


    /**
     * Moves the list two items past the target in the direction of travel and remembers the
     * target. Positions 0 and 1 are padding and are ignored. Example: from scrollPosition 5,
     * tapping 9 scrolls to 11; tapping 7 afterwards scrolls to 5.
     */
    public final void scrollToItem(int position) {

        if (position >= 2) {

            if (styleList.getLayoutManager() == null) return;

            if (position > scrollPosition) {
                styleList.getLayoutManager().smoothScrollToPosition(styleList,null,position+2);
            }
            else {
                styleList.getLayoutManager().smoothScrollToPosition(styleList,null,position-2);
            }
            scrollPosition = position;
        }

    }

    /**
     * Snap callback: position p becomes mask index p and scrollPosition its list position p + 2.
     * The wheel is reset to state 0 before the mask loads.
     */
    private void selectMask(int position) {

        scrollPosition = position + 2;
        selectedIndex = position;

        try {
            wheelSpinState = 0;
            loadMask(selectedIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a list position, for example from indexOf on the labels, and converts it to a mask
     * index; -1 means the label was absent and is ignored. Position 8 selects mask index 6.
     */
    public final void onMaskSelected(int position) {

        if (position == -1) return;
        selectedIndex = position - 2;
        updateMaskUi();

        try {
            loadMask(selectedIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the render loop, prompt timer and delayed share screen
        // from running after destruction.
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);

        scanHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        notifyHandler.removeCallbacksAndMessages(null);

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        extractor.dispose();
    }

    /**
     * Takes a picture when a volume key is pressed in photo mode.
     *
     * @param keyCode key code as int
     * @param event   key event
     * @return whether if we consumed the click or not
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Volume keys capture only in photo idle. The key is consumed only when takePicture
        // started a capture; otherwise default volume handling runs.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && cameraState == CameraState.PHOTO_IDLE) {
            if (takePicture()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onPause released the stickers and stopped the loop, so the current mask is loaded
            // again here before the list highlight is refreshed.
            loadMask(selectedIndex);
            updateMaskUi();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdManager.INSTANCE.showAd(FaceCameraActivity.this, null);
    }

    public final void updateMaskUi() {
        // Converts the mask index to its list position for both the scroll and the highlight.
        scrollToItem(selectedIndex + 2);
        styleAdapter.setSelectedPosition(selectedIndex + 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        progressView.stopSpinning();
        progressView.setValue(0.0f);
        // An unfinished recording is stopped with false and outputPath is cleared, so
        // startVideoRecording can run again after resume.
        if (cameraState == CameraState.VIDEO_CAPTURING) {
            cameraState = CameraState.VIDEO_IDLE;
            if (trackerFragment != null)
                trackerFragment.stopRecording(false);
            outputPath = "";
        }

        // Callbacks are removed before the lists are nulled, so no queued render tick is left to
        // run against them.
        uiHandler.removeCallbacksAndMessages(null);
        if(faceStickers!=null) {
            for (StickerState ss : faceStickers)
                ss.release();
            faceStickers = null;
        }

        if(mouthStickers!=null) {
            for (StickerState ss : mouthStickers)
                ss.release();
            mouthStickers = null;
        }

    }

    @Override
    public void selectNextMask() {
        // Cycles through the size - 4 real masks. Example with 10 list items: mask indices 0 to 5,
        // and next from 5 gives 6 % 6 = 0.
        selectedIndex = (selectedIndex + 1) % (effectItems.size() - 4);

        try {
            loadMask(selectedIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        updateMaskUi();
        wheelSpinState = 0;

    }

    @Override
    public void selectPreviousMask() {
        if (selectedIndex == 0) {
            // Wraps from 0 to size - 5, the last mask index; with 10 list items that is 5.
            selectedIndex = effectItems.size() - 5;
        } else {
            selectedIndex -= 1;
        }

        try {
            loadMask(selectedIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        updateMaskUi();
        wheelSpinState = 0;
    }

    @Override
    public void randomizeMask() {
        // Toggles the wheel between spinning and stopped. State 0, which shows frame 1, and any
        // stopped frame move to -1, which animates. From -1 a random index in [0, frameMax) of the
        // first wheel sticker is chosen: frameMax 12 and a draw of 7 shows file frame 8. Nothing
        // changes without wheel stickers.
        if(wheelStickers!=null) {
            if (wheelStickers.size() > 0) {
                if (wheelSpinState == 0)
                    wheelSpinState = -1;
                else if (wheelSpinState == -1)
                    wheelSpinState = (new Random()).nextInt(wheelStickers.get(0).frameMax);
                else
                    wheelSpinState = -1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared on every back press; closing the share screen passes through here, which lets
        // the next recording claim a new path.
        outputPath = "";

        // With nothing on the back stack, a running recording is discarded first and the press
        // ends there; otherwise the exit dialog is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (cameraState == CameraState.VIDEO_CAPTURING) {
                progressView.setValue(0.0f);
                cameraState = CameraState.VIDEO_IDLE;
                trackerFragment.stopRecording(false);

                return;
            }

            DialogHelper.INSTANCE.showExitDialog(this);
        } else {
            // Something is on the back stack, such as the share screen; leaving it after a video
            // returns to video idle before the fragment pops.
            if (cameraState == CameraState.VIDEO_CAPTURED) {
                cameraState = CameraState.VIDEO_IDLE;
            }

            super.onBackPressed();
        }
    }

    private Unit onShareClosed() {
        // Returns null as Kotlin Unit for the share fragment's back listener.
        onBackPressed();
        return null;
    }

    /**
     * Initializes mask controller.
     */
    public final void initMaskController() {
        maskController = new MaskNavigator(this, new MaskNavigator.MaskItemListener() {

            @Override
            public void onMaskDownloaded(EffectAndFilterItemView maskItemView) {
                // Labels are collected in list-position order, so indexOf yields a list position
                // that onMaskSelected converts to a mask index.
                String label = maskItemView.getLabel();

                logCameraEvent(CameraMode.MASK_DOWNLOADED, label);
                List<String> maskListLabels = new ArrayList<>();

                if (effectItems != null) {
                    for (EffectAndFilterItemView effectAndFilterItemView : effectItems) {
                        maskListLabels.add(effectAndFilterItemView.getLabel());
                    }
                }

                final MaskOnlineFragment fragment =
                        (MaskOnlineFragment) getSupportFragmentManager().findFragmentByTag("MaskOnlineFragment");

                // Three cases change the list: a label already present while the mask fragment is
                // visible closes that fragment and selects the existing item; an absent label,
                // with the fragment hidden or visible, is inserted at list position 8. A present
                // label with a hidden fragment, or no fragment found, changes nothing.
                if (maskListLabels.contains(label) &&
                        fragment != null && fragment.isVisible()) {
                    //mask already in the list but Mask fragment is in a visible state,
                    //select the existing mask.
                    MaskNavigator.goBack(FaceCameraActivity.this);
                    onMaskSelected(maskListLabels.indexOf(label));
                } else if (!maskListLabels.contains(label) &&
                        fragment != null && !fragment.isVisible()) {
                    //add the new mask to the mask list and select it.
                    scrollPosition = scrollPosition - 1;

                    // Inserting at position 8 shifts every later item right by one; the scan lets
                    // extraction events mark the new row.
                    effectItems.add(8, maskItemView);
                    extractor.scanFiles(maskItemView.path, label);
                    onMaskSelected(8);

                } else if (!maskListLabels.contains(label) &&
                        fragment != null && fragment.isVisible()) {
                    // Same insert and scan for a visible fragment, with the selection made before
                    // the scan.
                    effectItems.add(8, maskItemView);
                    onMaskSelected(8);
                    extractor.scanFiles(maskItemView.path, label);
                }
            }

            @Override
            public void onMaskDeleted(EffectAndFilterItemView maskItemView) {

                String label = maskItemView.getLabel();

                logCameraEvent(CameraMode.MASK_DELETED, label);

                // Every deletion resets the selection to mask index 0, the no-mask entry, and
                // loads it.
                scrollPosition = scrollPosition - 1;

                EffectAndFilterItemView decItemView = new EffectAndFilterItemView(appContext,screenWidth);
                decItemView.setLabel(label);
                decItemView.path = maskItemView.path;

                // Removes the item equal to a fresh view carrying the same label and path, as
                // judged by that type's equals; with no match the list is unchanged.
                effectItems.remove(decItemView);

                selectedIndex=0;
                FaceCameraActivity.this.updateMaskUi();
                try
                {
                    loadMask(0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

        },styleAdapter,screenWidth);
    }

    /**
     * Handles clicks on the camera controls.
     */
    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();
        if (viewId == R.id.switch_camera) {
            trackerFragment.switchCamera();
        } else if (viewId == R.id.toggleRecording_button) {
            // The wheel is reset, and the mode switch waits for RECORD_AUDIO, requested with code
            // 0 when missing.
            wheelSpinState = 0;
            requestAudioPermission();
        } else if (viewId == R.id.toggleCapture_button || viewId == R.id.progressview) {
            if (cameraState == CameraState.PHOTO_IDLE) {
                takePicture();
            } else if (cameraState == CameraState.VIDEO_IDLE) {
                if (hasPermissions(appContext, videoPermissions)) {
                    startVideoRecording();
                }
            } else if (cameraState == CameraState.VIDEO_CAPTURING) {
                // A stop tap is ignored until the progress ring reaches 1, shortly after the
                // recording starts.
                if (hasPermissions(appContext, videoPermissions)) {
                    if (progressView.getCurrentValue() >= 1.0f) {
                        progressView.setValue(0.0f);
                        stopVideoRecording();
                    }
                }
            }
        } else if (viewId == R.id.mask_fragment) {
            // The mask screen opens only from an idle state, never during capture.
            if (cameraState != CameraState.PHOTO_IDLE && cameraState != CameraState.VIDEO_IDLE) {
                return;
            }
            if (maskController == null) {
                initMaskController();
            }
            maskController.show(this);
        }
    }


    /**
     * Marks the video captured and opens the share screen one second later on uiHandler. loadMask
     * and onPause clear uiHandler, so a mask change or pause within that second drops the pending
     * share screen.
     */
    public void onVideoFinished(String outputPath) {
        try {
            cameraState = CameraState.VIDEO_CAPTURED;
            uiHandler.postDelayed(() -> showShareScreen(outputPath), 1000);
        } catch (Exception e) {
            e.printStackTrace();
            cameraState = CameraState.VIDEO_IDLE;
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Requests the camera permission.
     */
    public final void requestCameraPermission() {
        // Request code 1. When the system asks for a rationale, a dialog explains first and its OK
        // button repeats the request; otherwise the request goes out directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                showPermissionRationale(
                        getString(R.string.prompt_permission_camera_storage),
                        Manifest.permission.CAMERA,
                        1);
            } else {
                // Request permission for Camera
                requestPermission(Manifest.permission.CAMERA, 1);
            }
        } else {
            // Camera permission has already been granted. Request storage permission.
            checkStoragePermission();
        }
    }

    public final void toggleCameraMode() {

        // Switches photo idle to video idle and back, swapping the button images and showing or
        // hiding the progress ring; capturing and captured states are left unchanged.
        if (cameraState == CameraState.PHOTO_IDLE) {

            captureButton.setBackground(getResources().getDrawable(R.drawable.record_button));
            progressView.setVisibility(View.VISIBLE);
            recordingButton.setImageResource(R.drawable.ic_camera);
            cameraState = CameraState.VIDEO_IDLE;
            outputPath = "";

        } else if (cameraState == CameraState.VIDEO_IDLE) {
            captureButton.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            captureButton.setBackground(getResources().getDrawable(R.drawable.shutter_button));
            recordingButton.setImageResource(R.drawable.ic_videocam);
            cameraState = CameraState.PHOTO_IDLE;
            outputPath = "";
        }
    }

    /**
     * Request for microphone permission for video recording.
     */
    public final void requestAudioPermission() {
        // Request code 0; the mode switch then happens in onRequestPermissionsResult when granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.RECORD_AUDIO, 0);
        } else {
            toggleCameraMode();
        }
    }

    public final void requestPermission(final String permission, final int requestCode) {
        // Asks for one permission at a time; the code routes the answer in
        // onRequestPermissionsResult: 0 microphone, 1 camera, 2 storage, 3 notifications.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    /**
     * Requests the storage permission.
     */
    public final void checkStoragePermission() {
        // Request code 2; where PermissionHelper reports storage unnecessary the request is
        // skipped entirely.
        if (!PermissionHelper.isStoragePermissionRequired()) {
            // Storage permission is not needed. Continue startup.
            continueStartup();
            return;
        }

        if (ContextCompat.checkSelfPermission(this, storagePermission) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request permission for Storage
            requestPermission(storagePermission, 2);
        } else {
            // Storage permission has already been granted. Continue startup.
            continueStartup();
        }
    }

    /**
     * Shows the permission rationale.
     *
     * @param text       permission rationable text
     * @param permission permission
     * @param requestId  request id
     */
    public final void showPermissionRationale(final String text, String permission, int requestId) {
        // The OK button re-requests the same permission with the same code; the dialog has no
        // negative button.
        new AlertDialog.Builder(this).setMessage(text)
                .setPositiveButton(appContext.getResources().getString(R.string.ok), (dialog, which) -> retryPermission(permission, requestId, dialog, which)).create().show();
    }

    /**
     * Photo and video events also record which camera is active from CameraConfig.frontCamera;
     * mask download and delete events send only the label.
     */
    public final void logCameraEvent(CameraMode mod, String label) {
        final Bundle bundle = new Bundle();
        bundle.putString("label", label);
        if (mod == CameraMode.PIC) {
            bundle.putString("camera", CameraConfig.frontCamera ? "front" : "back");
            analytics.logEvent("takepic_fcamera", bundle);
        } else if (mod == CameraMode.VIDEO) {
            bundle.putString("camera", CameraConfig.frontCamera ? "front" : "back");
            analytics.logEvent("takevideo_fcamera", bundle);
        } else if (mod == CameraMode.PIC_SAVED) {
            bundle.putString("camera", CameraConfig.frontCamera ? "front" : "back");
            analytics.logEvent("savepic_fcamera", bundle);
        } else if (mod == CameraMode.VIDEO_SAVED) {
            bundle.putString("camera", CameraConfig.frontCamera ? "front" : "back");
            analytics.logEvent("savevideo_fcamera", bundle);
        } else if (mod == CameraMode.MASK_DOWNLOADED) {
            analytics.logEvent("mask_downloaded_fcamera", bundle);
        } else if (mod == CameraMode.MASK_DELETED) {
            analytics.logEvent("mask_deleted_fcamera", bundle);
        }
    }

    /**
     * Continues startup once the camera and storage permissions are granted.
     */
    public final void continueStartup() {
        // Any other package name skips consent and the notification permission. For the fixed
        // package, releases below TIRAMISU go straight to consent, while TIRAMISU and later first
        // request POST_NOTIFICATIONS with code 3, whose answer continues the same way granted or
        // not.
        if (!Objects.equals(getApplication().getPackageName(), "com.elvalia.face_camera")) {
            loadMaskList();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestConsent();
            loadMaskList();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS, 3);
        } else {
            requestConsent();
            loadMaskList();
        }
    }

    public final void requestConsent() {
        // Requests fresh consent status with the under-age tag off; on success the form is shown
        // only if required, and errors reach the empty static handlers.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> showConsentForm(),
                error -> onConsentError(error));
    }

    private void showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(FaceCameraActivity.this, error -> onConsentFormDismissed(error));
    }

    public static void onConsentError(FormError error) {
    }

    public static void onConsentFormDismissed(final FormError loadAndShowError) {
    }

    /**
     * Loads mask index 0, the no-mask entry, starts fetching the online mask list into masks_v3
     * with callbacks that do nothing, and adds the tracker fragment once.
     */
    public final void loadMaskList() {
        try {
            loadMask(0);
        }
        catch (java.lang.Exception e) {
            e.printStackTrace();
        }

        FileCache.DownloadCallback callback = new FileCache.DownloadCallback() {
            @Override
            public void onFailure2() {

            }

            @Override
            public void onFileReady(String nameMask) {

            }
        };

        FileCache.fetchToCache(appContext,getString(R.string.mask_list_url),"/masks_v3/",callback);

        if (trackerFragment != null && !trackerFragment.isAdded()) {
            // commitAllowingStateLoss lets the add proceed even when the activity state has
            // already been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, trackerFragment)
                    .commitAllowingStateLoss();
        }
    }


    private void onStorageWarningOk(DialogInterface dialog, int which) {
        // Storage denial closes the activity, as camera denial does below.
        finish();
    }

    private void onCameraWarningOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Microphone denial only dismisses the dialog, leaving the camera in photo mode.
     */
    public static void onMicWarningOk(DialogInterface dialog, int which) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // An empty permissions array means the request was interrupted, so nothing is done.
        if (permissions.length == 0) {
            return;
        }

        switch (requestCode) {
            // Each case expects exactly one result because requestPermission asks for a single
            // permission.
            case 0:
                // Microphone permission request.
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    // Microphone permission has been granted. Show video recording.
                    toggleCameraMode();
                } else {

                    // Microphone permission request was denied.
                    new AlertDialog.Builder(this).setMessage(R.string.permission_warn_mic).setPositiveButton(appContext.getResources().getString(R.string.ok),
                            (dialog, which) -> onMicWarningOk(dialog, which)).setCancelable(false).create().show();
                }

                break;

            case 1:
                // Camera permission request.
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission has been granted. Request storage permission.
                    checkStoragePermission();
                } else {
                    // Camera permission request was denied.
                    new AlertDialog.Builder(this).setMessage(R.string.permission_warn_camera).setPositiveButton(appContext.getResources().getString(R.string.ok),
                            (dialog, which) -> onCameraWarningOk(dialog, which)).setCancelable(false).create().show();
                }

                break;

            case 2:

                // Storage permission request.
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    // Storage permission has been granted. Continue startup.
                    continueStartup();
                } else {
                    // Storage permission request was denied.
                    new AlertDialog.Builder(this).setMessage(R.string.permission_warn_storage).setPositiveButton(appContext.getResources().getString(R.string.ok),
                            (dialog, which) -> onStorageWarningOk(dialog, which)).setCancelable(false).create().show();
                }

                break;

            // The notification answer is not checked; startup continues either way.
            case 3:
                requestConsent();
                loadMaskList();
                break;
            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void retryPermission(final String permission, final int requestCode, DialogInterface dialog, int which) {
        // The dialog arguments are unused; only the permission and code matter.
        requestPermission(permission, requestCode);
    }

    /**
     * Takes a picture with the current mask.
     */
    public final boolean takePicture() {

        // Returns false without capturing while any back-stack fragment, such as the share screen,
        // is open, or when camera permissions are missing. true means a capture was started, not
        // that it succeeded.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            return false;
        }

        //Check camera permissions
        if (!hasPermissions(appContext, cameraPermissions)) {
            return false;
        }


        // Blocks further volume-key and button captures until a callback restores PHOTO_IDLE.
        cameraState = CameraState.PHOTO_CAPTURING;
        // Logs the label of the loaded mask; activeIndex is its list position.
        logCameraEvent(CameraMode.PIC, effectItems.get(activeIndex).getLabel());


        // Before Q a file path is created directly. From Q on a MediaStore row is inserted under
        // Pictures, named by the current time in milliseconds, and its file path is resolved for
        // the renderer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            outputPath = PathProvider.INSTANCE.createImagePath(appContext);
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            savedUri = imageUri;
            outputPath = UriPathResolver.INSTANCE.getPath(FaceCameraActivity.this, imageUri);
        }

        if (trackerFragment == null) {
            trackerFragment = TrackerFragment.newInstance(getString(R.string.key),offsetX,offsetY);
        }


        trackerFragment.takePicture(outputPath, savedUri, new UploadCallback() {
            @Override
            public void onSuccess() {
                try {
                    // Waits half a second on the callback thread before the share screen opens.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The callback comes on the render thread; the share screen opens on the UI thread.
                runOnUiThread(() -> {
                showShareScreen(outputPath);
                cameraState = CameraState.PHOTO_IDLE;
                });
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(FaceCameraActivity.this);

                builder.setMessage(R.string.fail_take_picture);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setCancelable(true);

                DialogInterface.OnClickListener reTakeClickListener = (dialog, which) -> {

                };

                builder.setPositiveButton(android.R.string.ok, reTakeClickListener);
                builder.show();
                cameraState = CameraState.PHOTO_IDLE;
                });
            }
        });

        try
        {
            // A second analytics event names the item by list position: selectedIndex 3 gives
            // ITEM_ID the label at position 5 and ITEM_NAME "5". Exceptions are swallowed, so
            // analytics cannot fail the capture.
            if(analytics==null)
                analytics = FirebaseAnalytics.getInstance(this);

            if(selectedIndex>=0) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, effectItems.get(selectedIndex + 2).getLabel());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + (selectedIndex + 2));
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "capture");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "capture_2");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
        catch (Exception e)
        {

        }

        return true;
    }

    /**
     * true only when every listed permission is granted; a null context or a null array also
     * yields true.
     */
    public final boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void hidePrompt() {
        promptLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Skipped while a back-stack fragment is open or camera permissions are missing. Otherwise the
     * text is shown on top and hidden after 2.5 s by a uiHandler task that loadMask cancels when
     * it clears the handler.
     */
    public final void showPrompt(String text) {

        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            return;
        }

        //Check camera permissions
        if (!hasPermissions(appContext, cameraPermissions)) {
            return;
        }

        if(promptText==null)
            promptText = findViewById(R.id.prompt_text_view);

        if (promptText != null)
            promptText.setText(text);

        promptLayout.setVisibility(View.VISIBLE);
        promptLayout.bringToFront();
          uiHandler.postDelayed(() -> hidePrompt(),2500);
    }

    /**
     * Shows share screen with captured data.
     *
     * @param outputPath is path of file
     */
    public final void showShareScreen(String outputPath) {
        if (progressDialog != null) {
            // Closes the wait dialog that stopVideoRecording opened.
            progressDialog.cancel();
        }

            // Only the last three characters decide the event: mp4 logs a saved video, jpg a saved
            // photo, anything else logs nothing.
            if(getFileExtension(outputPath).equals("mp4"))
                logCameraEvent(CameraMode.VIDEO_SAVED,effectItems.get(activeIndex).getLabel());
            else
            if(getFileExtension(outputPath).equals("jpg"))
                logCameraEvent(CameraMode.PIC_SAVED,effectItems.get(activeIndex).getLabel());

            // Asks the media scanner to index the new file; the object connects on its own.
            new FaceCameraActivity.MediaScanner(appContext, new File(outputPath), null);


            scanHandler.post(showAdRunnable);

            ImageShareFragment imageShareFragment = ImageShareFragment.Companion.newInstance(outputPath);

            imageShareFragment.setBackClickedListener(() -> onShareClosed());

            imageShareFragment.setHomeClickedListener(() -> relaunchApp());


            final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            // Putting it on the back stack is how the back-stack checks in takePicture, showPrompt
            // and onBackPressed detect the share screen.
            fragmentTransaction.addToBackStack("ImageShareFragment");
            fragmentTransaction.add(R.id.save_fragment_container, imageShareFragment, "ImageShareFragment");
            fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Connects in the constructor, scans the file once the connection is up and disconnects when
     * the scan completes.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public final MediaScannerConnection connection;
        public final String filePath;
        public String mimeType;

        public MediaScanner(final Context context, final File fileToScan, final String mime) {
            filePath = fileToScan.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(final String path, final Uri uri) {
            connection.disconnect();
        }
    }

    public final void startVideoRecording() {
        // A non-empty outputPath means a path is already claimed; back navigation, onPause and
        // toggleCameraMode clear it.
        if (!outputPath.equals("")) {
            return;
        }

        // Polling starts 10 ms later while the ring animates from 0 to 101 over 30000 ms, so
        // progressRunnable's check at 100 ends the recording about 30 s in.
        progressHandler.postDelayed(progressRunnable, 10);
        progressView.setValueAnimated(0.0f, 101.0f, 30000);
        outputPath = PathProvider.INSTANCE.createVideoPath(appContext);
        if (trackerFragment == null) {
            trackerFragment = TrackerFragment.newInstance(getString(R.string.key),offsetX,offsetY);
        }

        logCameraEvent(CameraMode.VIDEO, effectItems.get(activeIndex).getLabel());

        cameraState = CameraState.VIDEO_CAPTURING;

        trackerFragment.startRecording(outputPath);
        try
        {
            if(analytics==null)
                analytics = FirebaseAnalytics.getInstance(this);

            // Same selection event as in takePicture, tagged as a recording and using the list
            // position selectedIndex + 2.
            if(selectedIndex>=0) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, effectItems.get(selectedIndex + 2).getLabel());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + (selectedIndex + 2));
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "record");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "record_2");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
        catch (Exception e)
        {

        }
    }

    public final void stopVideoRecording() {
        if (trackerFragment == null) {
            trackerFragment = TrackerFragment.newInstance(getString(R.string.key),offsetX,offsetY);
        }

        // Flips the wheel state first, so a spinning wheel stops on a random frame as the
        // recording ends.
        randomizeMask();

        // true keeps the file; the wait dialog stays up until showShareScreen cancels it.
        trackerFragment.stopRecording(true);

        progressDialog.setMessage(getString(R.string.pleaseWait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns the last three characters, the whole string when it has exactly three, and "" when
     * shorter. No dot is searched for, so "/x/clip.mp4" gives "mp4" and "a.jpeg" gives "peg".
     */
    public final String getFileExtension(String path) {
        if (path.length() == 3) {
            return path;
        } else if (path.length() > 3) {
            return path.substring(path.length() - 3);
        } else {
            return "";
        }
    }

    public final void hideSystemUi () {
        // The catch covers the lookup failing when the window has no title view.
        try {
            ((View) findViewById(android.R.id.title).getParent())
                    .setVisibility(View.GONE);
        } catch (Exception e){
            // Intentionally empty
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    }

    /**
     * Margins of the preview container computed in onCreate, zero or negative, also given to every
     * tracker fragment created.
     */
    public int offsetX,offsetY;

    /**
     * Sticker lists of the loaded mask, null once released. Face stickers, scene sticker included,
     * draw in slots 0 to size - 1, and the mouth sticker in slot faceStickers.size().
     */
    public List<StickerState> faceStickers;
    public List<StickerState> wheelStickers;
    public List<StickerState> mouthStickers;
    /**
     * List position of the loaded mask, mask index + 2; -1 until the first load.
     */
    public int activeIndex = -1;
    /**
     * Keeps a continuous mouth animation running after the mouth closes, until its cycle wraps.
     */
    public boolean mouthTriggered;
    /**
     * -1 animates the wheel; any other value is a fixed 0-based frame index whose file number is
     * the value + 1.
     */
    public int wheelSpinState = 0;
    /**
     * Tears down the current mask, builds the given mask index from its mask.json and starts the
     * render loop. JSON and resource errors propagate to callers, which only print them; an empty
     * label instead resets the tone curve, eye bulge and slots.
     */
    public final void loadMask(int in) throws Exception {

        activeIndex = in + 2;

        // During a recording every mask switch is logged as another video event.
        if(cameraState== CameraState.VIDEO_CAPTURING)
            logCameraEvent(CameraMode.VIDEO, effectItems.get(activeIndex).getLabel());

        mouthTriggered = false;
        promptLayout.setVisibility(View.INVISIBLE);
        // Clearing uiHandler stops the previous render loop and any pending prompt hide or delayed
        // share screen.
        uiHandler.removeCallbacksAndMessages(null);
        if(faceStickers!=null) {
            for (StickerState ss : faceStickers)
                ss.release();
            faceStickers = null;
        }
        if(wheelStickers!=null) {
            for (StickerState ss : wheelStickers)
                ss.release();
            wheelStickers = null;
        }
        if(mouthStickers!=null) {
            for (StickerState ss : mouthStickers)
                ss.release();
            mouthStickers = null;
        }

        // Empty labels, the padding and no-mask entries, take the reset branch at the end.
        if (!effectItems.get(activeIndex).getLabel().equals("")) {

            extractor.scanFiles(cacheDirPath+"/masks_v3/"+effectItems.get(activeIndex).getLabel(), effectItems.get(activeIndex).getLabel());

            String json = cacheDirPath+"/masks_v3/"+effectItems.get(activeIndex).getLabel()+"/mask.json";
            String jsonFileString = TextFileReader.INSTANCE.readFile(json);

            JSONObject obj = new JSONObject(jsonFileString);

            faceStickers = new ArrayList<>();
            mouthStickers = new ArrayList<>();
            wheelStickers = new ArrayList<>();

            int version = obj.getInt("version");

            // mask.json files older than version 3 are deleted and replaced by the bundled asset
            // copy, then parsed again.
            if(version<3)
            {
                File f = new File(json);
                f.delete();

                AssetCopier.INSTANCE.refreshAsset(cacheDirPath, "masks_v3/"+effectItems.get(activeIndex).getLabel()+"/mask.json", getAssets());
                jsonFileString = TextFileReader.INSTANCE.readFile(json);
                obj = new JSONObject(jsonFileString);
            }

            // face_sticker is required; a missing key throws and aborts the load before the loop
            // is posted.
            JSONArray jsonArray = obj.getJSONArray("face_sticker");
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonSticker = jsonArray.getJSONObject(i);
                StickerState ss = new StickerState(jsonSticker.getInt("frame_max"),jsonSticker.getString("frame_name"));
                ss.frameMax = jsonSticker.getInt("frame_max");
                ss.frameName = jsonSticker.getString("frame_name");
                ss.pointIndex = jsonSticker.getInt("point_index");
                // Scale is adjusted for the preview width: scale 0.5 with a 640-pixel-wide preview
                // becomes 0.5 × 1280 / 640 = 1.0.
                ss.scale = Float.parseFloat(jsonSticker.getString("scale"))*(1280f/(float) CameraConfig.previewWidth);
                ss.rotationNeeded = jsonSticker.getBoolean("is_rotation_needed");
                faceStickers.add(ss);
            }

            // wheel_sticker is optional; a missing key is ignored and the wheel list stays empty.
            try {

                JSONArray jsonArrayWheel = obj.getJSONArray("wheel_sticker");
                for(int i=0;i<jsonArrayWheel.length();i++)
                {
                    JSONObject jsonSticker = jsonArrayWheel.getJSONObject(i);
                    StickerState ss = new StickerState(jsonSticker.getInt("frame_max"),jsonSticker.getString("frame_name"));
                    ss.frameMax = jsonSticker.getInt("frame_max");
                    ss.frameName = jsonSticker.getString("frame_name");
                    ss.pointIndex = jsonSticker.getInt("point_index");
                    ss.scale = Float.parseFloat(jsonSticker.getString("scale"))*(1280f/(float) CameraConfig.previewWidth);
                    ss.rotationNeeded = jsonSticker.getBoolean("is_rotation_needed");
                    wheelStickers.add(ss);
                }

                if(jsonArrayWheel.length()>0)
                    showPrompt("TAP TO START&STOP");

            }
            catch (JSONException e)
            {

            }

            JSONArray jsonArray2 = obj.getJSONArray("scene_sticker");
            // Only the first scene sticker is used; isNull(0) is true for an empty array, so none
            // is added. It joins faceStickers and takes the next slot.
            if(jsonArray2.isNull(0)==false) {
                JSONObject jsonSticker = jsonArray2.getJSONObject(0);
                StickerState ss = new StickerState(jsonSticker.getInt("frame_max"), jsonSticker.getString("frame_name"));
                ss.frameMax = jsonSticker.getInt("frame_max");
                ss.frameName = jsonSticker.getString("frame_name");
                ss.pointIndex = jsonSticker.getInt("point_index");
                // The point is scaled by the ratio of the preview size to 1280x720, and the
                // product is truncated to whole pixels. A preview width of 1280 gives factor 1.
                ss.pointX = (int)(jsonSticker.getInt("point_x")*((float) CameraConfig.previewWidth/1280f));
                ss.pointY = (int)(jsonSticker.getInt("point_y")*((float) CameraConfig.previewHeight/720f));
                // Unlike the other stickers, the scene scale is used as read, and is_loop decides
                // whether it plays only once.
                ss.scale = Float.parseFloat(jsonSticker.getString("scale"));
                ss.rotationNeeded = false;
                ss.loop = jsonSticker.getBoolean("is_loop");
                faceStickers.add(ss);
            }

            JSONArray jsonArray3 = obj.getJSONArray("mouth_sticker");
            // Only the first mouth sticker is used; its point is taken without preview scaling.
            if(jsonArray3.isNull(0)==false) {
                JSONObject jsonSticker = jsonArray3.getJSONObject(0);
                StickerState ss = new StickerState(jsonSticker.getInt("frame_max"), jsonSticker.getString("frame_name"));
                ss.frameMax = jsonSticker.getInt("frame_max");
                ss.frameName = jsonSticker.getString("frame_name");
                ss.pointIndex = jsonSticker.getInt("point_index");
                ss.pointX = jsonSticker.getInt("point_x");
                ss.pointY = jsonSticker.getInt("point_y");
                ss.scale = Float.parseFloat(jsonSticker.getString("scale"))*(1280f/(float) CameraConfig.previewWidth);
                ss.rotationNeeded = jsonSticker.getBoolean("is_rotation_needed");
                // A continuous sticker keeps playing after the mouth closes until its last frame.
                ss.continuous = jsonSticker.getBoolean("is_continous");
                mouthStickers.add(ss);
                showPrompt(getString(R.string.open_mouth));
            }

            float eyeBulge= Float.parseFloat(obj.getString("eye_bulge"));
            boolean mouthEnabled= obj.getBoolean("is_mouth_open");
            // Inverted: singleMask is true when the JSON's is_single_mask is false, and then each
            // sticker draws in its own slot; otherwise frame paths go to setSingleMask.
            boolean singleMask= !obj.getBoolean("is_single_mask");
            boolean cleanAnim = obj.getBoolean("is_clean_anim_needed");
            int cleanAnimIndex = obj.getInt("clean_anim_index");
            String toneCurve = obj.getString("tone_curve");

            if(trackerFragment!=null) {
                // The tone curve is a raw resource named in the JSON; an unknown name gives
                // identifier 0, openRawResource throws, and the loop is never posted.
                trackerFragment.setToneCurve( getResources().openRawResource(getResources().getIdentifier(toneCurve, "raw", getPackageName())) );
            }

            // Runs every 40 ms, 25 ticks per second, on uiHandler until the next loadMask or
            // onPause clears it.
            java.lang.Runnable loopRunnable = new java.lang.Runnable() {
                @Override
                public void run() {

                    if(trackerFragment!=null)
                        trackerFragment.setEyeBulge(eyeBulge);

                    for(int fs=0;fs<faceStickers.size();fs++)
                    {
                        StickerState ss = faceStickers.get(fs);
                        // Frame files are <label folder>/<frameName><frameIndex>.png, so frame 3
                        // of frame name a is a3.png.
                        String fileName = cacheDirPath+"/masks_v3/"+effectItems.get(activeIndex).getLabel()+java.io.File.separator+ss.frameName+ss.frameIndex+".png";
                        if(singleMask)
                        {
                            if(ss.loaded[ss.frameIndex-1]==false)
                                ss.loaded[ss.frameIndex-1] = FaceARLibJNI.initMat(fileName,ss.handles[ss.frameIndex-1],ss.buffer);

                            if(ss.loop || ss.finished==false) {
                                if (ss.pointIndex != -1)
                                    FaceSlotManager.drawAtLandmark(fs, fileName, ss.handles[ss.frameIndex - 1], ss.buffer, ss.pointIndex, ss.rotationNeeded, ss.scale);
                                else
                                    FaceSlotManager.drawAtPoint(fs, fileName, ss.handles[ss.frameIndex - 1], ss.buffer, ss.pointX, ss.pointY, ss.rotationNeeded, ss.scale);
                            }

                        }
                        else
                            FaceSlotManager.setSingleMask(fileName);

                        // Advances the frame; example frameMax 3 plays 1, 2, 3, then returns to 1
                        // with finished set, after which non-looping stickers stop drawing.
                        if(ss.frameIndex<ss.frameMax)
                            ss.frameIndex++;
                        else {
                            ss.finished = true;
                            ss.frameIndex = 1;
                        }

                    }

                    // mouth sticker
                    if((mouthEnabled && mouthStickers!=null && mouthStickers.size()>0 && trackerFragment!=null && trackerFragment.isMouthOpen()) || (mouthTriggered && mouthStickers!=null) )
                    {
                        // Plays while the mouth is open or while mouthTriggered holds. Each tick
                        // sets mouthTriggered to continuous, so a continuous sticker keeps going
                        // after the mouth closes until its wrap clears the flag.
                        StickerState ss = mouthStickers.get(0);
                        mouthTriggered = ss.continuous;
                        String fileName = cacheDirPath+"/masks_v3/"+effectItems.get(activeIndex).getLabel()+java.io.File.separator+ss.frameName+ss.frameIndex+".png";

                        if(ss.frameName.contains("..")) {
                            fileName = cacheDirPath+"/masks_v3/"+ss.frameName.substring(2)+ss.frameIndex+".png";
                        }

                        if(ss.loaded[ss.frameIndex-1]==false)
                            ss.loaded[ss.frameIndex-1] = FaceARLibJNI.initMat(fileName,ss.handles[ss.frameIndex-1],ss.buffer);

                        // loop is not read from the JSON for mouth stickers, so it keeps its
                        // default of true.
                        if(ss.loop) {
                            if (ss.pointIndex != -1)
                                FaceSlotManager.drawAtLandmark(faceStickers.size(), fileName, ss.handles[ss.frameIndex - 1], ss.buffer, ss.pointIndex, ss.rotationNeeded, ss.scale);
                            else
                                FaceSlotManager.drawAtPoint(faceStickers.size(), fileName, ss.handles[ss.frameIndex - 1], ss.buffer, ss.pointX, ss.pointY, ss.rotationNeeded, ss.scale);
                        }

                        if(ss.frameIndex<ss.frameMax)
                            ss.frameIndex++;
                        else {
                            ss.frameIndex = 1;
                            mouthTriggered = false;
                        }

                    }
                    else if(mouthEnabled && mouthStickers!=null && mouthStickers.size()>0)
                    {
                        // With the mouth closed and nothing holding the animation, it rewinds to
                        // frame 1 and its slot is cleared.
                        StickerState ss = mouthStickers.get(0);
                        ss.frameIndex = 1;
                        FaceSlotManager.clearSlot(faceStickers.size());
                    }

                    for(int fs = 0;fs<wheelStickers.size();fs++)
                    {
                        StickerState ss = wheelStickers.get(fs);
                        String fileName = cacheDirPath+"/masks_v3/"+effectItems.get(activeIndex).getLabel()+java.io.File.separator+ss.frameName+ss.frameIndex+".png";

                        // wheel stopped on a fixed frame
                        if(wheelSpinState!=-1)
                        {
                            fileName = cacheDirPath+"/masks_v3/"+effectItems.get(activeIndex).getLabel()+java.io.File.separator+ss.frameName+(wheelSpinState+1)+".png";
                            // wheelSpinState indexes the arrays directly, so it must be below
                            // frameMax; randomizeMask draws it in that range.
                            if(ss.loaded[wheelSpinState]==false)
                                ss.loaded[wheelSpinState] = FaceARLibJNI.initMat(fileName,ss.handles[wheelSpinState],ss.buffer);
                            FaceSlotManager.drawAtLandmark(fs, fileName, ss.handles[wheelSpinState], ss.buffer, ss.pointIndex, ss.rotationNeeded, ss.scale);
                        }
                        else
                        {
                            if(singleMask)
                            {
                                if(ss.loaded[ss.frameIndex-1]==false)
                                    ss.loaded[ss.frameIndex-1] = FaceARLibJNI.initMat(fileName,ss.handles[ss.frameIndex-1],ss.buffer);

                                if(ss.loop || ss.finished==false) {
                                    if (ss.pointIndex != -1)
                                        FaceSlotManager.drawAtLandmark(fs, fileName, ss.handles[ss.frameIndex - 1], ss.buffer, ss.pointIndex, ss.rotationNeeded, ss.scale);
                                    else
                                        FaceSlotManager.drawAtPoint(fs, fileName, ss.handles[ss.frameIndex - 1], ss.buffer, ss.pointX, ss.pointY, ss.rotationNeeded, ss.scale);
                                }

                            }
                            else
                                FaceSlotManager.setSingleMask(fileName);

                            if(ss.frameIndex<ss.frameMax)
                                ss.frameIndex++;
                            else {
                                ss.finished = true;
                                // Wraps to 2, not 1, so frame 1 appears only on the first pass:
                                // frameMax 4 plays 1, 2, 3, 4, 2, 3, 4.
                                ss.frameIndex = 2;
                            }

                        }

                    }

                    if(cleanAnim) {
                        // Clears the configured slot on each tick after all drawing.
                        FaceSlotManager.clearSlot(cleanAnimIndex);
                    }

                    uiHandler.postDelayed(this, 40);
                }
            };

            // Slots are reset before the first tick so no sticker of the previous mask remains.
            FaceSlotManager.setSingleMask(null);

            FaceSlotManager.reset();

            // post runs the first tick straight away on the main looper; each tick then schedules
            // the next.
            uiHandler.post(loopRunnable);

        } else {
            // No-mask branch: default tone curve, no eye bulge, and every slot reset.
            if (trackerFragment != null) {
                trackerFragment.setToneCurve( getResources().openRawResource(getResources().getIdentifier("default_curve", "raw", getPackageName())) );
                trackerFragment.setEyeBulge(0.0f);
            }
            FaceSlotManager.reset();
            FaceSlotManager.setSingleMask(null);
        }
    }

}
