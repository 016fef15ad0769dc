/*
 * Runs a photo makeup editor. It decodes the chosen image, lets a fragment's renderer find face
 * landmarks, and turns taps on tool buttons, color and pattern lists and sliders into
 * MaquiagemItem entries kept in itemStore, the one list of applied effects. Most edits end in
 * renderItems, which sorts the items by mode, can rebuild base layers through refreshModeItems,
 * replays items through applyItem and asks the renderer to draw. The renderer answers through the
 * main-thread handler by message code. Undo moves the newest item onto selectedItems2 and redo
 * moves it back. SaveImageTask writes a JPEG and then shares it or closes the editor.
 */
package com.elvalia.maquiagem.layout;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.drawable.ColorIds;
import app.drawable.DimenIds;
import app.drawable.LayoutIds;
import app.drawable.MakeupItemList;
import app.drawable.ResourceIds;
import bitmap.BitmapLoader;
import com.elvalia.adlib.AdManager;
import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import resources.StringIds;
import util.UriPathResolver;

/**
 * Activity that owns all editor state as public fields: the bitmaps, the detected faces, the
 * applied item list, the redo list, the per-tool selection indices, and every slider and list
 * adapter. No locks guard this state. It is read and written on the main thread, except that
 * SaveImageTask reads the view and mask bitmap from its background thread.
 */
public class MaqLayoutActivity extends AppCompatActivity {

    /**
     * Static so that the static logMakeupAnalytics can reach it. It stays null until onCreate
     * assigns it, and each new instance of the activity overwrites it.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Path of the image being edited, read from the launching intent's selectedImagePath extra. It
     * is also used to decode originalBitmap again after a recycle, and it is handed to the face
     * picker.
     */
    public String savedPath;
    /**
     * Tool buttons in the order onCreate adds them. highlightTab indexes this list, so the tab
     * numbers myClickHandler passes (0 for auto through 17 for brighten) depend on that order.
     */
    public ArrayList<TextView> beautyButtons = new ArrayList<>();

    /**
     * Adapter of the auto-beauty preset list. resetAllMakeup and startAutoBeauty move its
     * selection.
     */
    public AutoImageAdapter autoRetouchAdapter;

    /**
     * Blocking dialog shown in onCreate while face detection runs. Handler messages 100, 106 and
     * 107 dismiss it, and onDestroy dismisses it if it is still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Root layout that hosts maquiagemView and, on request, the acne help overlay.
     */
    public ViewGroup mainLayout;

    /**
     * Main-looper handler built in onCreate. It is given to the fragment and placed inside
     * MaquiagemModel objects so the renderer can report back by message code on the main thread.
     */
    public Handler handler;
    /**
     * faceDetected gates every tool button and the landmark and reset actions. faceSelectOpened
     * stops the multi-face picker from being launched more than once, and it is kept across
     * recreation through the saved state.
     */
    public boolean faceDetected = false, faceSelectOpened = false;
    /**
     * Index of the chosen face among several, or -1 before any choice. Message 100 seeds it from
     * the model's angle value, the picker result replaces it, and it reaches the renderer through
     * setAngle.
     */
    public int faceIndex = -1;

    /**
     * Selection positions for each tool's lists; 0 means nothing chosen. Several come in pairs
     * that the handlers keep consistent: eyelineColorIndex is the eyeliner style and
     * eyelineColorIndex2 its color, eyelashColorIndex the lash style and eyelashColorIndex2 its
     * color, contourColorIndex the contour icon and contourColorIndex2 its color, eyeLevel the
     * eyebrow style and eyebrowColorIndex its color. Handlers copy the color into an item's
     * density and the style into its alpha.
     */
    public int
            lipColorIndex = 1,
            baseColorIndex = 1,
            eyeColorIndex = 1,
            blushColorIndex = 1,
            blushPatternIndex = 2,
            eyelashColorIndex = 1,
            eyelashColorIndex2 = 1,
            eyelineColorIndex = 1,
            eyelineColorIndex2 = 1,
            contourColorIndex = 1,
            contourColorIndex2 = 1,
            eyelidPatternIndex = 1,
            eyelidColorIndex = 1,
            autoBeautyIndex = 1,
            eyeLevel = 1,
            eyebrowColorIndex = 1;
    /**
     * Holds one Face per detected face when message 100 reports more than one. The picker result
     * indexes into it, and it survives recreation through the saved state.
     */
    public ArrayList<Face> faces = new ArrayList<>();

    /**
     * originalBitmap is decoded from savedPath. previewBitmap is a mutable copy the view draws on.
     * maskBitmap is a further copy handed to the view, and prepareResultBitmap copies the saved
     * image from it.
     */
    public Bitmap maskBitmap, previewBitmap, originalBitmap;

    /**
     * Canvas over previewBitmap, created once the preview exists.
     */
    public Canvas canvas;

    /**
     * Every applied effect in insertion order. Tool handlers look up and reuse one item per mode
     * through findItemByMode, while each acne tap adds its own item. Undo takes the last entry,
     * renderItems replays a sorted copy, and the list is saved and restored with the instance
     * state.
     */
    public MakeupItemList itemStore = new MakeupItemList();
    /**
     * Redo list. Undo inserts removed items at index 0 and redo takes index 0, so the list behaves
     * as a stack. Most edits empty it, so a redo cannot replay an old item over a newer change.
     */
    public List<MaquiagemItem> selectedItems2 = new ArrayList<>();

    /**
     * Tool that is currently open, NONE until a tool is chosen. The slider listener dispatches on
     * it, renders start from it, and most tool buttons return early when it already matches.
     */
    public MaquiagemItem.Modes currentMode = MaquiagemItem.Modes.NONE;

    /**
     * Acne help overlay. It is inflated on the first request and afterwards only shown or hidden.
     */
    public View acneHelpView;

    /**
     * Manual landmark editor opened most recently. While it is visible with its dirty flag set,
     * selectMode renders without a rebuild and message 101 asks it to redraw its landmarks.
     */
    public ManualLandmarkFragment landmarkFragment;

    /**
     * Pages of the tool option lists. Tools with no list show PAGE_EMPTY.
     */
    public ViewFlipper viewFlipper;

    /**
     * Upper bar of the paired sliders (maq_seekbar_multi_1). For eye color and eyebrow its value
     * is stored with setColor.
     */
    public SeekBar eyeSeekBar;

    /**
     * Face-slim slider, a StartPositionSeekBar. Its 0..200 value is stored in the slim item as is.
     */
    public SeekBar customSeekbar;

    /**
     * Lower bar of the pair (maq_seekbar_multi_2). For eye color and eyebrow its value is stored
     * with setStrength.
     */
    public SeekBar alphaSeekBar;

    /**
     * Single slider that most tools share. Its value is stored with setColor on the open tool's
     * item.
     */
    public SeekBar intensitySeekBar;

    /**
     * Captions for the paired sliders and the value bubble. foundationLabel shows the slider value
     * only while a drag is in progress.
     */
    public TextView leftSeekLabel, eyeLabel, eyelinerLabel, foundationLabel;

    /**
     * Color grids whose listeners receive a palette position. eyeShadowColorSelector is the grid
     * built from the lip palette and wired to setLipColor.
     */
    public ColorPickerAdapter
            baseColorList,
            eyeColor,
            eyeShadowColorSelector,
            blushColor,
            eyelineColor,
            eyelashColor,
            eyebrowColor;

    /**
     * Icon lists. contourSelector holds the eyebrow styles, contourColorList the contour icons,
     * contourColor the contour colors, blushColorList the blush patterns, eyelidColorList the
     * eyelid patterns, eyelidColor the eyelid colors, eyelineColorList the eyeliner styles and
     * eyelashColorList the lash styles.
     */
    public ImageOptionAdapter contourSelector,
            eyelidColor,
            contourColor,
            contourColorList,
            blushColorList,
            eyelineColorList,
            eyelidColorList,
            eyelashColorList;

    /**
     * Captions above each color/pattern switcher. The selected caption carries the
     * beauty_color_recylcer_bg background and the other carries none. autoBeautyLabel is bound to
     * the landmarks button, which opens the landmark editor.
     */
    public TextView autoBeautyLabel, blushColorLabel,
            blushPatternLabel, eyelashPatternLabel,
            eyelinePatternLabel, eyelineColorLabel,
            contourColorLabel, contourPatternLabel,
            eyelidColorLabel, eyelidPatternLabel,
            eyebrowColorLabel, eyebrowPatternLabel;

    /**
     * The activity itself, used wherever a Context is needed.
     */
    public Context context = this;

    /**
     * Each switcher shows the color list as child 0 and the pattern list as child 1. onCreate
     * starts all of them except blushSwitcher on child 1.
     */
    public ViewSwitcher contourSwitcher,
            blushSwitcher, eyelineSwitcher,
            eyelashSwitcher, eyelidSwitcher, eyebrowSwitcher;

    /**
     * Fragment that hosts the renderer. getRenderer can return null, so most calls check it first.
     */
    public MaquiagemFragment maquiagemFragment;

    /**
     * View that draws the photo with the overlay paints, shows the unedited image while compare is
     * held, and reports acne taps.
     */
    public MaquiagemView maquiagemView;
    /**
     * Face currently being edited. It is set by detection, by the picker result or from the saved
     * state, and it is passed into every model that needs landmarks.
     */
    public Face face;

    /**
     * One listener serves all four sliders. A drag only updates the label; the item is created or
     * updated in onStopTrackingTouch. A programmatic setProgress does not fire the tracking
     * callbacks, so it never changes items.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Last clamped value from onProgressChanged, which onStopTrackingTouch writes into the
        // item.
        private int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Stores the raw value first; the checks below only clamp it to the bar's range.
            this.progress = progress;
            // Every tool except face slim uses a 0..100 range and shows the value unchanged.
            if (currentMode != MaquiagemItem.Modes.FACE_SLIM) {
                if (progress < 0) {
                    this.progress = 0;
                }
                if (this.progress > 100) {
                    this.progress = 100;
                }
                // Example: progress 37 shows 37.
                foundationLabel.setText(String.format(Locale.getDefault(), "%d", this.progress));

            } else {
                // Face slim uses a 0..200 range, shown centered on zero
                if (progress < 0) {
                    this.progress = 0;
                }
                if (this.progress > 200) {
                    this.progress = 200;
                }
                // Example: progress 150 shows 50 and progress 40 shows -60, so progress 100 reads
                // as 0.
                foundationLabel.setText(String.format(Locale.getDefault(), "%d", this.progress - 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The value bubble is visible only during a drag.
            foundationLabel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Commit step: hide the bubble, then write the value into the open tool's item.
            foundationLabel.setVisibility(View.INVISIBLE);
            MakeupItemList itemStore;

            // Each case reacts only to the bar that its tool uses, so releasing another bar in
            // that mode does nothing. Unless noted, a case finds or creates the tool's single
            // item, stores the value with setColor, renders from the tool's mode without a
            // rebuild, and empties the redo list.
            switch (currentMode) {

                case EYE_ENLARGE:
                    // Eye enlarge. A new item starts with the slider value itself.
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYE_ENLARGE);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYE_ENLARGE, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        // readPixels true and refresh false. Items sorted before this mode stay as
                        // they were last committed in the base.
                        renderItems(currentMode, true, false);
                        // Any new edit discards the pending redo entries.
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                case AUTO_BEAUTY:
                    // Auto beauty. A new item is created at 50 and at once overwritten with the
                    // slider value, so the stored value equals the slider.
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.AUTO_BEAUTY);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.AUTO_BEAUTY, 50);
                            item.setColor(progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Nose. A new item takes the slider value.
                case NOSE_BEAUTY:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Skin smoothing follows the same create-or-update pattern.
                case FACE_SMOOTH:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_SMOOTH);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.FACE_SMOOTH, progress);
                            itemStore.addItem(item);
                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Face slim listens to customSeekbar instead of the single bar and renders with
                // refresh true. refreshModeItems first rebuilds the base from the items sorted
                // before FACE_SLIM, then the slim item and later items are drawn over it.
                case FACE_SLIM:
                    if (seekBar.getId() == ResourceIds.customSeekBar) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_SLIM);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.FACE_SLIM, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }
                        renderItems(currentMode, true, true);

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Contour intensity. The contour icon and color come from the lists, not from this
                // bar.
                case CONTOUR:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Eye brightening. A new item takes the slider value.
                case EYE_BRIGHT:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYE_BRIGHT);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYE_BRIGHT, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Eye bag. A new item takes the slider value.
                case EYEBAG:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBAG);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYEBAG, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Tooth color. A new item takes the slider value.
                case TOOTH_COLOR:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.TOOTH_COLOR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.TOOTH_COLOR, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Eyeliner. A new item gets a full render. An existing item is marked not enabled,
                // and only the view's eyeliner paint alpha changes, followed by a render request
                // that does not replay the items.
                case EYELINE:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, progress);
                            itemStore.addItem(item);
                            renderItems(currentMode, true, false);
                        } else {
                            item.enabled = false;
                            item.setColor(progress);
                            // Maps 0..100 to the paint's 0..255 alpha: 100 gives 255, and 50 gives
                            // 127 after the int cast.
                            maquiagemView.eyelinePaint.setAlpha((int) (item.getColor() * 2.55f));

                            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                                MaquiagemModel model = new MaquiagemModel(handler);
                                maquiagemFragment.getRenderer().requestRender(model);
                            }
                        }

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Eyelid. It always renders through renderItems, and an existing item is marked
                // not enabled before its value changes.
                case EYELID:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYELID, progress);
                            itemStore.addItem(item);
                        } else {
                            item.enabled = false;
                            item.setColor(progress);
                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Lashes follow the eyeliner pattern. A new item gets a full render, and an
                // existing one only updates the eyelash paint alpha and asks for a render.
                case EYELASH:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, progress);
                            itemStore.addItem(item);
                            renderItems(currentMode, true, false);
                        } else {
                            item.enabled = false;
                            item.setColor(progress);
                            // Same 2.55 scale as the eyeliner: 100 gives alpha 255.
                            maquiagemView.eyelashPaint.setAlpha((int) (item.getColor() * 2.55f));

                            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                                MaquiagemModel model = new MaquiagemModel(handler);
                                maquiagemFragment.getRenderer().requestRender(model);
                            }
                        }

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Eyebrow uses both bars. The upper bar sets the value read by getColor and the
                // lower bar sets strength. A new item takes 90 for whichever value the released
                // bar did not supply.
                case EYEBROW:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_multi_1) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, progress, 90);
                            itemStore.addItem(item);
                            renderItems(currentMode, true, false);
                        } else {
                            item.setColor(progress);
                            // The upper-bar path updates the eyebrow paint alpha directly. The
                            // lower bar goes through renderItems.
                            maquiagemView.eyebrowPaint.setAlpha((int) (item.getColor() * 2.55f));

                            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                                MaquiagemModel model = new MaquiagemModel(handler);
                                maquiagemFragment.getRenderer().requestRender(model);
                            }
                        }

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    if (seekBar.getId() == ResourceIds.maq_seekbar_multi_2) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);

                        if (item == null) {
                            // Created from the lower bar: 90 for the other value and the slider
                            // for strength.
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 90, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setStrength(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Foundation intensity follows the create-or-update pattern.
                case FACE_BASE_COLOR:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Lip color. Like auto beauty, a new item is created at 50 and then set to the
                // slider value.
                case LIP_COLOR:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 50);
                            item.setColor(progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Eye color mirrors the eyebrow case. A new item from the upper bar gets strength
                // 40, and one from the lower bar gets 60 for the other value.
                case EYECOLOR:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_multi_1) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYECOLOR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYECOLOR, progress, 40);
                            itemStore.addItem(item);
                            renderItems(currentMode, true, false);
                        } else {
                            item.setColor(progress);
                            // Scale 1.5 instead of 2.55, so 100 gives alpha 150 and this path
                            // keeps eye color at or below 150.
                            maquiagemView.eyePaint.setAlpha((int) (item.getColor() * 1.5f));

                            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                                MaquiagemModel model = new MaquiagemModel(handler);
                                maquiagemFragment.getRenderer().requestRender(model);
                            }
                        }

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    if (seekBar.getId() == ResourceIds.maq_seekbar_multi_2) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYECOLOR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYECOLOR, 60, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setStrength(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                // Blush is created at 50 and then set to the slider value, as for lips.
                case FACE_BLUSH:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 50);
                            item.setColor(progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Sorted working copy of itemStore. refreshModeItems and renderItems clear, refill and walk
     * it, so its contents are meaningful only during those calls.
     */
    public List<MaquiagemItem> selectedItems = new ArrayList<>();
    /**
     * Flipper page shown for tools without an option list.
     */
    private static final int PAGE_EMPTY = 12;
    /**
     * Face-slim start value when no slim item exists. 100 reads as 0 on the slim label.
     */
    private static final int MAX_INTENSITY = 100;
    public Bitmap resultBitmap;
    // Save actions passed to SaveImageTask: open the share screen, or save and close the editor
    public int actionShare = 3;
    /**
     * SaveImageTask compares its action with these two fields in onPostExecute. Any other value
     * saves the file and does nothing more.
     */
    public int actionSaveAndFinish = 4;

    //view controllers

    private void setEyelineColor(int color) {

        // Listener of the eyeliner color grid; the chosen color goes to eyelineColorIndex2. Color
        // 0 also clears the style, and a real color with no style selects style 1. Example:
        // picking color 3 while the style is 0 leaves style 1 and color 3.
        eyelineColorIndex2=color;
        if (eyelineColorIndex2 == 0) eyelineColorIndex = 0;
        else if (eyelineColorIndex == 0) eyelineColorIndex = 1;

        // Shows the possibly changed style on the style list.
        eyelineColorList.selectPosition(eyelineColorIndex, false);

        MakeupItemList newItems = this.itemStore;
        MaquiagemItem item = newItems.findItemByMode(MaquiagemItem.Modes.EYELINE);

        if (item == null) {
            // First use: intensity 50, density set to the color, alpha set to style 1, and the
            // slider synced to 50, followed by a full render.
            item = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 50);
            item.setDensity(color);
            item.setAlpha(1);
            item.enabled=false;
            intensitySeekBar.setProgress(50);
            newItems.addItem(item);
            renderItems(currentMode, true, false);
        } else {
            // Existing item: only the eyeliner paint is recolored, tinted with SRC_ATOP by the
            // eyelash palette entry at the new density. The renderer then gets updateModel instead
            // of a full replay.
            item.enabled=false;
            item.setDensity(color);
            item.setAlpha(eyelineColorIndex);
            maquiagemView.eyelinePaint.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelash.values()[item.getDensity()].getColorCode(), PorterDuff.Mode.SRC_ATOP));
            if (this.maquiagemFragment != null && this.maquiagemFragment.getRenderer() != null) {
                MaquiagemModel model = new MaquiagemModel(this.handler);
                maquiagemFragment.getRenderer().updateModel(model);
            }
        }

        // A color change makes any undone items stale.
        if (this.selectedItems2 != null) {
            this.selectedItems2.clear();
        }
    }

    /**
     * Listener of the contour icon list. contourColorIndex takes the icon; icon 0 clears the
     * color, and an icon with no color picks color 1. A new item starts at intensity 75 with color
     * 1 and the slider moves to 75. An existing item takes the icon as alpha and the current color
     * as density.
     */
    private void setContourIcon(int iconIndex) {//contour
        contourColorIndex=iconIndex;
        if(contourColorIndex==0){ contourColorIndex2=0;}
        else if(contourColorIndex2==0) contourColorIndex2=1;
        contourColor.selectPosition(contourColorIndex2,false);

        MakeupItemList items = this.itemStore;
        MaquiagemItem item = items.findItemByMode(MaquiagemItem.Modes.CONTOUR);
        if (item == null) {
            item = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 75);
            item.setAlpha(iconIndex);
            item.setDensity(1);
            intensitySeekBar.setProgress(75);
            items.addItem(item);
        } else {
            item.setAlpha(iconIndex);
            item.setDensity(contourColorIndex2);
        }

        this.renderItems(currentMode, true, false);
        if (this.selectedItems2 != null) {
            this.selectedItems2.clear();
        }
    }
    /**
     * Listener of the contour color list, mirroring setContourIcon. Color 0 clears the icon, a
     * color with no icon picks icon 1, and a new item starts at intensity 50 with icon 1 and the
     * slider at 50.
     */
    private void setContourColor(int colorIndex) {
        contourColorIndex2=colorIndex;
        if(contourColorIndex2==0){ contourColorIndex=0;}
        else if(contourColorIndex==0) contourColorIndex=1;
        contourColorList.selectPosition(contourColorIndex,false);

        MakeupItemList items = this.itemStore;
        MaquiagemItem item = items.findItemByMode(MaquiagemItem.Modes.CONTOUR);
        if (item == null) {
            item = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
            item.setDensity(colorIndex);
            item.setAlpha(1);
            intensitySeekBar.setProgress(50);
            items.addItem(item);
        } else {
            item.setDensity(colorIndex);
            item.setAlpha(contourColorIndex);
        }

        this.renderItems(this.currentMode, true, false);
        if (this.selectedItems2 != null) {
            this.selectedItems2.clear();
        }
    }
    private void undo(View view) {
        // Undo removes the newest item, pushes it onto the redo list and resets the matching
        // tool's controls. Paired tools reset both indices to 0. A slider returns to its default
        // only when that tool is open, because otherwise the slider belongs to another tool. With
        // an empty list nothing happens.
        List<MaquiagemItem> items = this.itemStore.getItems();

            //check for empty
            if ( items != null && items.size() != 0) {
                // The last entry in insertion order is undone, not the last one in sorted order.
                MaquiagemItem lastItem = (MaquiagemItem)items.get(items.size() - 1);

                switch(lastItem.getMode()) {
                    case ACNE:
                        break;
                    case AUTO_BEAUTY:
                        break;
                    // Contour: both lists are unselected, and the slider returns to 50 if contour
                    // is open.
                    case CONTOUR:
                        contourColorIndex2=0;
                        contourColorIndex=0;
                        contourColor.selectPosition(contourColorIndex2,false);
                        contourColorList.selectPosition( contourColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.CONTOUR)
                        intensitySeekBar.setProgress(50);

                        break;
                    // Tools without lists only reset the slider, and only while they are open.
                    case EYE_BRIGHT:
                        if(currentMode== MaquiagemItem.Modes.EYE_BRIGHT)
                        intensitySeekBar.setProgress(0);

                        break;
                    case EYE_ENLARGE:
                        if(currentMode== MaquiagemItem.Modes.EYE_ENLARGE)
                        intensitySeekBar.setProgress(50);
                        break;
                    case EYEBAG:
                        if(currentMode== MaquiagemItem.Modes.EYEBAG)
                        intensitySeekBar.setProgress(0);

                        break;
                    case FACE_SMOOTH:
                        if(currentMode== MaquiagemItem.Modes.FACE_SMOOTH)
                        intensitySeekBar.setProgress(50);
                        break;
                    case FACE_SLIM:
                        break;
                    // Eyebrow: the view's eyebrow overlay flag is turned off too, and both paired
                    // sliders return to 90, the new-item defaults.
                    case EYEBROW:
                        eyebrowColorIndex=0;
                        eyeLevel=0;
                        maquiagemView.isEyebrowEnabled=false;
                        eyebrowColor.selectPosition(eyebrowColorIndex,false);
                        contourSelector.selectPosition( eyeLevel,false);
                        if(currentMode== MaquiagemItem.Modes.EYEBROW)
                        {
                        eyeSeekBar.setProgress(90);
                         alphaSeekBar.setProgress(90);
                        }

                        break;
                    // Foundation returns to 25, the value a new foundation item starts with.
                    case FACE_BASE_COLOR:
                        baseColorIndex=0;
                        baseColorList.selectPosition( baseColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.FACE_BASE_COLOR)
                        intensitySeekBar.setProgress(25);

                        break;
                    // Lashes and eyeliner also switch their view overlay flag off.
                    case EYELASH:
                        eyelashColorIndex=0;
                        eyelashColorIndex2=0;
                        maquiagemView.isEyelashEnabled=false;
                        eyelashColor.selectPosition(eyelashColorIndex,false);
                        eyelashColorList.selectPosition( eyelashColorIndex2,false);
                        if(currentMode== MaquiagemItem.Modes.EYELASH)
                        intensitySeekBar.setProgress(50);
                        break;
                    case EYELID:
                        eyelidColorIndex=0;
                        eyelidPatternIndex=0;
                        eyelidColor.selectPosition(eyelidColorIndex,false);
                        eyelidColorList.selectPosition(eyelidPatternIndex,false);
                        if(currentMode== MaquiagemItem.Modes.EYELID)
                        intensitySeekBar.setProgress(50);
                        break;
                    case EYELINE:
                        eyelineColorIndex2=0;
                        eyelineColorIndex=0;
                        maquiagemView.isEyelineEnabled=false;
                        eyelineColor.selectPosition(eyelineColorIndex2,false);
                        eyelineColorList.selectPosition( eyelineColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.EYELINE)
                        intensitySeekBar.setProgress(50);
                        break;
                    case FACE_BLUSH:
                        blushColorIndex=0;
                        blushPatternIndex=0;
                        blushColor.selectPosition( blushColorIndex,false);
                        blushColorList.selectPosition(  blushPatternIndex,false);
                        if(currentMode== MaquiagemItem.Modes.FACE_BLUSH)
                        intensitySeekBar.setProgress(50);
                        break;
                    case TOOTH_COLOR:
                        if(currentMode== MaquiagemItem.Modes.TOOTH_COLOR)
                        intensitySeekBar.setProgress(0);
                        break;
                    case NOSE_BEAUTY:
                        if(currentMode== MaquiagemItem.Modes.NOSE_BEAUTY)
                        intensitySeekBar.setProgress(0);
                        break;
                    // Lips: the lip grid is eyeShadowColorSelector.
                    case LIP_COLOR:
                        lipColorIndex=0;
                        eyeShadowColorSelector.selectPosition( lipColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.LIP_COLOR)
                        intensitySeekBar.setProgress(50);
                        break;
                    // Eye color turns its overlay flag off; its upper bar returns to 50.
                    case EYECOLOR:
                        eyeColorIndex=0;
                        maquiagemView.isEyeEnabled=false;
                        eyeColor.selectPosition( eyeColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.EYECOLOR)
                        eyeSeekBar.setProgress(50);
                        break;
                    default:
                        break;

                }

                // Added before removal so the item object is kept; inserting at 0 makes it the
                // next one redone.
                if (this.selectedItems2 != null) {
                    this.selectedItems2.add(0, lastItem);
                }

                // After removal, a render with refresh rebuilds the base without this item.
                items.remove(lastItem);
                this.renderItems(this.currentMode, true, true);
            }
    }
    private void redo(View view) {
            // Redo takes index 0 of the redo list and restores the tool indices from the item's
            // density (color) and alpha (style). It turns back on the view overlay flags that undo
            // cleared, appends the item to itemStore and renders with a rebuild. With an empty
            // redo list nothing happens.
            List<MaquiagemItem> items = this.itemStore.getItems();
            if (this.selectedItems2 != null && this.selectedItems2.size() != 0) {
                MaquiagemItem item = (MaquiagemItem)this.selectedItems2.get(0);
                switch(item.getMode()) {
                    case ACNE:
                        break;
                    case AUTO_BEAUTY:
                        break;
                    // Slider positions come back from the item's stored color, and for the paired
                    // bars from its strength as well.
                    case CONTOUR:
                        contourColorIndex2=item.getDensity();
                        contourColorIndex=item.getAlpha();
                        contourColor.selectPosition(contourColorIndex2,false);
                        contourColorList.selectPosition( contourColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.CONTOUR)
                        intensitySeekBar.setProgress(item.getColor());

                        break;
                    case EYE_BRIGHT:
                        if(currentMode== MaquiagemItem.Modes.EYE_BRIGHT)
                        intensitySeekBar.setProgress( item.getColor());

                        break;
                    case EYE_ENLARGE:
                        if(currentMode== MaquiagemItem.Modes.EYE_ENLARGE)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case EYEBAG:
                        if(currentMode== MaquiagemItem.Modes.EYEBAG)
                        intensitySeekBar.setProgress( item.getColor());

                        break;
                    case FACE_SMOOTH:
                        if(currentMode== MaquiagemItem.Modes.FACE_SMOOTH)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case FACE_SLIM:
                        break;
                    case EYEBROW:
                        eyebrowColorIndex=item.getDensity();
                        eyeLevel=item.getAlpha();
                        maquiagemView.isEyebrowEnabled=true;
                        eyebrowColor.selectPosition(eyebrowColorIndex,false);
                        contourSelector.selectPosition( eyeLevel,false);
                        if(currentMode== MaquiagemItem.Modes.EYEBROW)
                        {
                            eyeSeekBar.setProgress(item.getColor());
                            alphaSeekBar.setProgress(item.getStrength());
                        }

                        break;
                    case FACE_BASE_COLOR:
                        baseColorIndex=item.getDensity();
                        baseColorList.selectPosition( baseColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.FACE_BASE_COLOR)
                        intensitySeekBar.setProgress( item.getColor());

                        break;
                    case EYELASH:
                        eyelashColorIndex=item.getDensity();
                        eyelashColorIndex2=item.getAlpha();
                        maquiagemView.isEyelashEnabled=true;
                        eyelashColor.selectPosition(eyelashColorIndex,false);
                        eyelashColorList.selectPosition( eyelashColorIndex2,false);
                        if(currentMode== MaquiagemItem.Modes.EYELASH)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case EYELID:
                        eyelidColorIndex=item.getDensity();
                        eyelidPatternIndex=item.getAlpha();
                        eyelidColor.selectPosition(eyelidColorIndex,false);
                        eyelidColorList.selectPosition(eyelidPatternIndex,false);
                        if(currentMode== MaquiagemItem.Modes.EYELID)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case EYELINE:
                        eyelineColorIndex2=item.getDensity();
                        eyelineColorIndex=item.getAlpha();
                        maquiagemView.isEyelineEnabled=true;
                        eyelineColor.selectPosition(eyelineColorIndex2,false);
                        eyelineColorList.selectPosition( eyelineColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.EYELINE)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case FACE_BLUSH:
                        blushColorIndex=item.getDensity();
                        blushPatternIndex=item.getAlpha();
                        blushColor.selectPosition(blushColorIndex,false);
                        blushColorList.selectPosition(blushPatternIndex,false);
                        if(currentMode== MaquiagemItem.Modes.FACE_BLUSH)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case LIP_COLOR:
                        lipColorIndex=item.getDensity();
                        eyeShadowColorSelector.selectPosition(lipColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.LIP_COLOR)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case TOOTH_COLOR:
                        if(currentMode== MaquiagemItem.Modes.TOOTH_COLOR)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case NOSE_BEAUTY:
                        if(currentMode== MaquiagemItem.Modes.NOSE_BEAUTY)
                        intensitySeekBar.setProgress( item.getColor());
                        break;
                    case EYECOLOR:
                        eyeColorIndex=item.getDensity();
                        maquiagemView.isEyeEnabled=true;
                        eyeColor.selectPosition( eyeColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.EYECOLOR)
                        eyeSeekBar.setProgress(item.getColor());
                        break;
                    default:
                        break;

                }

                // Appended at the end, so the next undo removes this same item again.
                if (items != null) {
                    items.add(item);
                }

                // Removed from the redo list only after it is back in itemStore.
                this.selectedItems2.remove(item);
                this.renderItems(this.currentMode, true, true);
            }
    }

    /**
     * Reset button: asks for confirmation once a face is detected, otherwise shows the
     * detection-failed toast.
     */
    private void onToggleClicked(View view) {
        if (!this.faceDetected) {this.showDetectFailedToast();
        }else this.showResetDialog();
    }

    /**
     * Compare button. Pressing (action 0, ACTION_DOWN) sets isCompare so the view shows the
     * unedited image, and releasing (action 1, ACTION_UP) shows the edit again. Returning true
     * consumes the press, so the release also arrives here.
     */
    private boolean onCompareTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            view.setPressed(true);
            this.maquiagemView.isCompare = true;
            this.maquiagemView.invalidate();
        } else if (event.getAction() == 1) {
            view.setPressed(false);
            this.maquiagemView.isCompare = false;
            this.maquiagemView.invalidate();
        }

        return true;
    }

    /**
     * Opens the manual landmark editor over the canvas and gives it the view, the face, the live
     * item list and the current mode. Without a detected face it only shows the failure toast.
     */
    private void openManualLandmarkEditor(FrameLayout container, View view) {
        if (!this.faceDetected) {this.showDetectFailedToast();
        } else {
            //build a data model to communicate with fragment
            MaquiagemModel model = new MaquiagemModel();
            model.setView(this.maquiagemView);
            model.setFace(this.face);
            this.landmarkFragment = ManualLandmarkFragment.newInstance(model, this.itemStore.getItems(), this.currentMode);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(ResourceIds.maq_manual_landmark_container, this.landmarkFragment);
            // The back-stack entry lets onBackPressed and the apply and back buttons close the
            // editor by popping it.
            transaction.addToBackStack(null);
            transaction.commit();
            // Raising the container puts the editor above the other views.
            container.bringToFront();
        }
    }

    private void setAutoBeautyPattern(int pattern) {
        // Auto-beauty preset listener. It discards every item except manual landmark edits, so
        // landmark corrections survive a preset switch. It then fills in the preset and renders.
        Iterator<MaquiagemItem> iterator = this.itemStore.getItems().iterator();

        while(iterator.hasNext()) {
            MaquiagemItem item = iterator.next();
            // Iterator.remove lets the list shrink during the walk without a
            // ConcurrentModificationException.
            if (item.getMode() != MaquiagemItem.Modes.MANUAL_UPDATE_LANDMARK) {
                iterator.remove();
            }
        }

        this.autoBeautyIndex=pattern;

            // applyPreset only sets up items and indices. The render below draws them.
            this.applyPreset(pattern);
                //set slider position to 75
            eyeSeekBar.setProgress(75);

            // When the open mode is AUTO_BEAUTY, renderItems applies every item, so no rebuild is
            // needed.
            this.renderItems(this.currentMode, true, false);
            if (this.selectedItems2 != null) {
                this.selectedItems2.clear();
            }

    }

    /**
     * Lip grid listener. A new item starts at intensity 50 with the slider synced, and an existing
     * item keeps its intensity and takes the new color as density.
     */
    private void setLipColor(int color) {
        this.lipColorIndex=color;
        MakeupItemList items = this.itemStore;
        MaquiagemItem item = items.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
        if (item == null) {
            item = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 50);
            item.setDensity(color);
            intensitySeekBar.setProgress(50);
            items.addItem(item);
        } else {
            item.setDensity(color);
        }

        this.renderItems(this.currentMode, true, false);
        if (this.selectedItems2 != null) {
            this.selectedItems2.clear();
        }
    }

    /**
     * Dialog callback that asks the renderer to save its model. The result comes back as a handler
     * message, not as a return value.
     */
    private void onSaveConfirmed(DialogInterface dialog, int which) {
        MaquiagemModel model = new MaquiagemModel(this.handler);

        if (this.maquiagemFragment != null && this.maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().saveModel(model);
        }
    }

    /**
     * Sends one save_makeup event per item, keyed by the mode name with a summary string as value.
     * For example, a lip item at intensity 50 gives its lip color name followed by _d50. Acne
     * spots are counted and sent as one event, and the chosen auto preset is sent only when an
     * eyelash item is locked.
     */
    public static void logMakeupAnalytics(MaqLayoutActivity activity) {
        List<MaquiagemItem> items = activity.itemStore.getItems();
        int acneCount = 0;
        boolean eyelashLocked = false;
        String value = "";
        String colorName = "";

        // Walks itemStore in insertion order. Palette lookups use the item's density and the
        // activity's pattern indices as array positions, so these must be valid positions.
        for(int index = 0; index < items.size(); ++index) {
            MaquiagemItem item = items.get(index);
            Bundle bundle = new Bundle();
            MaquiagemItem.Modes mode = item.getMode();
            switch(mode) {
            case ACNE:
                ++acneCount;
                break;
            case CONTOUR:
                colorName = MaqHelper.ColorPaletteColorContour.values()[item.getDensity()].getName();
                // Contour value: the color name, the icon name taken from the activity's current
                // contourColorIndex, then _d and the intensity.
                value = colorName + "_" + MaqHelper.IconPaletteContour.values()[activity.contourColorIndex].getName() + "_d" + item.getColor();
                break;
            case EYE_BRIGHT:
                value = colorName + "_d" + item.getColor();
                break;
            case EYE_ENLARGE:
                value = colorName + "_d" + item.getColor();
            case EYEBAG:
                value = colorName + "_d" + item.getColor();
                break;
            default:
                value = "unknownMode";
                break;
            case FACE_SMOOTH:
                value = colorName + "_d" + item.getColor();
                break;
            case FACE_SLIM:
                value = colorName + "_d" + item.getColor();
                break;
            case EYEBROW: {
                colorName = MaqHelper.ColorPaletteEyebrow.values()[item.getDensity()].getName();
                String eyebrowPattern = MaqHelper.PatternPaletteEyebrow.values()[activity.eyeLevel].getName();
                // Eyebrow value joins the color, the style taken from eyeLevel, the strength after
                // _p and the intensity after _d.
                value = colorName + "_" + eyebrowPattern + "_p" + item.getStrength() + "_d" + item.getColor();
                break;
            }
            case FACE_BASE_COLOR:
                colorName = MaqHelper.ColorPaletteFoundation.values()[item.getDensity()].getName();
                value = colorName + "_d" + item.getColor();
                break;
            case EYELASH:
                colorName = MaqHelper.ColorPaletteEyelash.values()[item.getDensity()].getName();
                value = colorName + "_" + MaqHelper.PatternPaletteEyelash.values()[activity.eyelashColorIndex2].getName() + "_d" + item.getColor();
                // Records whether the eyelash item is locked; the auto-preset event below depends
                // on it.
                eyelashLocked = item.locked;
                break;
            case EYELINE:
                colorName = MaqHelper.ColorPaletteEyelash.values()[item.getDensity()].getName();
                value = colorName + "_" + MaqHelper.PatternPaletteEyeline.values()[activity.eyelineColorIndex].getName() + "_d" + item.getColor();
                break;
            case EYELID:
                colorName = MaqHelper.ColorPaletteEyelid.values()[item.getDensity()].getName();
                value = colorName + "_" + MaqHelper.PatternPaletteEyelid.values()[activity.eyelidPatternIndex].getName() + "_d" + item.getColor();
                break;
            case FACE_BLUSH:
                colorName = MaqHelper.ColorPaletteBlush.values()[item.getDensity()].getName();
                value = colorName + "_" + MaqHelper.PatternPaletteBlush.values()[activity.blushPatternIndex].getName() + "_d" + item.getColor();
                break;
            case LIP_COLOR:
                colorName = MaqHelper.ColorPaletteLip.values()[item.getDensity()].getName();
                value = colorName + "_d" + item.getColor();
                break;
            case TOOTH_COLOR:
                value = "d" + item.getColor();
                break;
            case NOSE_BEAUTY:
                value = "d" + item.getColor();
                break;
            case EYECOLOR:
                colorName = MaqHelper.ColorPaletteEyeColor.values()[item.getDensity()].getName();
                value = colorName + "_p" + item.getStrength() + "_d" + item.getColor();
                break;
            case MANUAL_UPDATE_LANDMARK:
                // Landmark edits report the index of the anchor they moved.
                value = "manual_landmark_index:" + item.getAnchor().getIndex();
                break;
            case MANUAL_UPDATE_MOUTH_OPEN:
                value = "manual_mouth_position_change_to:" + item.isFlipped();
            }

                // Acne items are summed instead of being sent one by one.
                if (!mode.equals(MaquiagemItem.Modes.ACNE)) {
                bundle.putString(mode.getModeName(), value);
                firebaseAnalytics.logEvent("save_makeup", bundle);
            }
        }

        if (acneCount > 0) {
            String acneValue = String.valueOf(acneCount);
            Bundle acneBundle = new Bundle();
            acneBundle.putString(MaquiagemItem.Modes.ACNE.getModeName(), acneValue);
            firebaseAnalytics.logEvent("save_makeup", acneBundle);
        }

        // applyPreset locks an eyelash item in presets 1 to 6. Presets 7 and 8 add no eyelash, so
        // after those a preset event is sent only if a locked eyelash item is still in the list.
        if (activity.autoBeautyIndex != 0 && eyelashLocked) {
            String autoPattern = MaqHelper.PatternPaletteAuto.values()[activity.autoBeautyIndex].getName();
            Bundle autoBundle = new Bundle();
            autoBundle.putString(MaquiagemItem.Modes.AUTO_BEAUTY.getModeName(), autoPattern);
            firebaseAnalytics.logEvent("save_makeup", autoBundle);
        }

    }

    /**
     * Acne listener from the view. Every tap adds its own ACNE item holding x, y and the radius,
     * and the current mode is rendered without a rebuild.
     */
    private void addAcneSpots(int x, int y, int radius) { //acne spot
        int [] values = new int[]{x, y, radius};
        MaquiagemItem item = new MaquiagemItem(MaquiagemItem.Modes.ACNE);
        item.setValues(values);
        this.itemStore.addItem(item);
        this.renderItems(this.currentMode, true, false);
    }

    /**
     * Foundation grid listener. A new item starts at intensity 25 with the slider synced, and an
     * existing item only takes the new color.
     */
    private void setFoundationColor(int color) { //foundation

        baseColorIndex=color;
        MakeupItemList items = this.itemStore;
        MaquiagemItem item = items.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);
        if (item == null) {
            item = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, 25);
            item.setDensity(color);
            intensitySeekBar.setProgress(25);
            items.addItem(item);
        } else {
            item.setDensity(color);
        }

        this.renderItems(this.currentMode, true, false);
        if (this.selectedItems2 != null) {
            this.selectedItems2.clear();
        }
    }

    /**
     * Eye color grid listener; position 0 is stored as is. A new item gets 60 for the upper bar
     * and 40 for the lower bar, with both bars synced. An existing item keeps its values, and only
     * the eye paint is updated before a render request that does not replay the items.
     */
    private void applyEyeColor(int progress) {
        eyeColorIndex = progress;
        MaquiagemItem eye = itemStore.findItemByMode(MaquiagemItem.Modes.EYECOLOR);

        if (eye == null) {
            eye = new MaquiagemItem(MaquiagemItem.Modes.EYECOLOR, 60, 40);
            eye.setDensity(progress);
            eyeSeekBar.setProgress(60);
            alphaSeekBar.setProgress(40);
            itemStore.addItem(eye);
            renderItems(currentMode, true, false);
        } else {
            eye.setDensity(progress);
            maquiagemView.eyePaint.setAlpha((int) (eye.getColor() * 1.5f));

            // LightingColorFilter with an add of 0 multiplies each RGB channel by the palette
            // color, which tints the eye overlay.
            LightingColorFilter lightingColorFilter = new LightingColorFilter(MaqHelper.ColorPaletteEyeColor.values()[eye.getDensity()].getColorCode(), 0);
            maquiagemView.eyePaint.setColorFilter(lightingColorFilter);

            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().requestRender(maquiagemModel);
            }
        }
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Blush pattern listener. Pattern 0 clears the color, and a pattern with no color picks color
     * 1. A new item starts at intensity 50 with color 1, and an existing one takes the pattern and
     * the current color.
     */
    private void applyBlushStyle(int pattern) {
        blushPatternIndex = pattern;
        if (blushPatternIndex == 0) {
            blushColorIndex = 0;
        } else if (blushColorIndex == 0) {
            blushColorIndex = 1;
        }

        blushColor.selectPosition(blushColorIndex, false);
        MaquiagemItem blush = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);

        if (blush == null) {
            blush = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 50);
            blush.setAlpha(pattern);
            blush.setDensity(1);
            intensitySeekBar.setProgress(50);
            itemStore.addItem(blush);
        } else {
            blush.setAlpha(pattern);
            blush.setDensity(blushColorIndex);
        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Blush color listener. Color 0 clears the pattern, and a real color with no pattern falls
     * back to pattern 2, the same default the blush button uses. Example: picking color 4 with
     * pattern 0 stores color 4 and pattern 2.
     */
    private void applyBlushColor(int progress) {
        blushColorIndex = progress;
        if (blushColorIndex == 0) {
            blushPatternIndex = 0;
        } else if (blushPatternIndex == 0) {
            blushPatternIndex = 2;
        }

        blushColorList.selectPosition(blushPatternIndex, false);
        MaquiagemItem blush = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);

        if (blush == null) {
            blush = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 50);

            blush.setDensity(progress);
            blush.setAlpha(2);

            intensitySeekBar.setProgress(50);

            itemStore.addItem(blush);
        } else {
            blush.setDensity(progress);
            blush.setAlpha(blushPatternIndex);
        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Lash style listener. Style 0 clears the color and a style with no color picks color 1. A new
     * item starts at intensity 75, color 1 and enabled; an existing one is marked enabled and
     * takes the style and the current color.
     */
    private void applyEyelashStyle(int pattern) {
        eyelashColorIndex = pattern;
        if (eyelashColorIndex == 0) {
            eyelashColorIndex2 = 0;
        } else if (eyelashColorIndex2 == 0) {
            eyelashColorIndex2 = 1;
        }
        eyelashColor.selectPosition(eyelashColorIndex2, false);
        MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
        if (eyelash == null) {
            eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 75);

            eyelash.setAlpha(pattern);
            eyelash.setDensity(1);
            eyelash.enabled = true;

            intensitySeekBar.setProgress(75);

            itemStore.addItem(eyelash);
        } else {
            eyelash.enabled = true;
            eyelash.setAlpha(pattern);
            eyelash.setDensity(eyelashColorIndex2);
        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Lash color listener. A new item starts at intensity 50 with style 1, not enabled, followed
     * by a full render. An existing item is marked not enabled, and only the lash paint's alpha
     * and SRC_ATOP tint change before a render request.
     */
    private void applyEyelashColor(int progress) {
        eyelashColorIndex2 = progress;
        if (eyelashColorIndex2 == 0) {
            eyelashColorIndex = 0;
        } else if (eyelashColorIndex == 0) {
            eyelashColorIndex = 1;
        }

        eyelashColorList.selectPosition(eyelashColorIndex, false);
        MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);

        if (eyelash == null) {
            eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 50);

            eyelash.setDensity(progress);
            eyelash.setAlpha(1);
            eyelash.enabled = false;

            intensitySeekBar.setProgress(50);

            itemStore.addItem(eyelash);
            renderItems(currentMode, true, false);
        } else {
            eyelash.enabled = false;
            eyelash.setDensity(progress);
            eyelash.setAlpha(eyelashColorIndex);

            // Alpha follows the item's stored intensity with the same 2.55 scale as the slider
            // path.
            maquiagemView.eyelashPaint.setAlpha((int) (eyelash.getColor() * 2.55f));
            maquiagemView.eyelashPaint.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelash.values()[eyelash.getDensity()].getColorCode(), PorterDuff.Mode.SRC_ATOP));

            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().requestRender(maquiagemModel);
            }
        }

        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Eyebrow style listener; eyeLevel is the style. A new item gets 90 and 90 with both bars
     * synced, and color 1. An existing item is marked enabled and takes the style and the current
     * color.
     */
    private void applyEyebrowStyle(int position) {
        eyeLevel = position;

        if (eyeLevel == 0) {
            eyebrowColorIndex = 0;
        } else if (eyebrowColorIndex == 0) {
            eyebrowColorIndex = 1;
        }

        eyebrowColor.selectPosition(eyebrowColorIndex, false);

        MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);

        if (eyebrow == null) {
            eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 90, 90);
            eyebrow.setAlpha(position);
            eyebrow.setDensity(1);
            eyebrow.enabled = true;
            eyeSeekBar.setProgress(90);
            alphaSeekBar.setProgress(90);
            itemStore.addItem(eyebrow);
        } else {
            eyebrow.enabled = true;
            eyebrow.setAlpha(eyeLevel);
            eyebrow.setDensity(eyebrowColorIndex);
        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Eyebrow color listener. Color 0 clears the style, and a real color with no style picks style
     * 1. A new item is created not enabled and rendered in full. An existing one only retints the
     * eyebrow paint before a render request.
     */
    private void applyEyebrowColor(int pattern) {
        eyebrowColorIndex = pattern;

        if (eyebrowColorIndex == 0) {
            eyeLevel = 0;
        } else if (eyeLevel == 0) {
            eyeLevel = 1;
        }

        contourSelector.selectPosition(eyeLevel, false);

        MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);

        if (eyebrow == null) {
            eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 90, 90);
            eyebrow.setDensity(pattern);
            eyebrow.setAlpha(1);
            eyebrow.enabled = false;
            eyeSeekBar.setProgress(90);
            alphaSeekBar.setProgress(90);
            itemStore.addItem(eyebrow);

            renderItems(currentMode, true, false);
        } else {
            eyebrow.enabled = false;
            eyebrow.setDensity(pattern);
            eyebrow.setAlpha(eyeLevel);
            maquiagemView.eyebrowPaint.setColorFilter(
                    new PorterDuffColorFilter(MaqHelper.ColorPaletteEyebrow.values()[eyebrow.getDensity()].getColorCode(),
                            PorterDuff.Mode.SRC_ATOP)
            );

            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().requestRender(maquiagemModel);
            }
        }

        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Eyelid pattern listener. A new item starts at intensity 75 with color 1, enabled, and the
     * slider moves to 75. An existing one is marked enabled and takes the pattern and the current
     * color. It always renders through renderItems.
     */
    private void applyEyelidStyle(int pattern) {
        eyelidPatternIndex = pattern;
        // Pattern 0 clears the color, and a nonzero pattern with no color falls back to color 1.
        if (eyelidPatternIndex == 0) {
            eyelidColorIndex = 0;
        } else if (eyelidColorIndex == 0) {
            eyelidColorIndex = 1;
        }
        eyelidColor.selectPosition(eyelidColorIndex, false);
        MaquiagemItem eyelid = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);

        if (eyelid == null) {
            eyelid = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 75);

            eyelid.setAlpha(pattern);
            eyelid.setDensity(1);
            eyelid.enabled = true;
            intensitySeekBar.setProgress(75);

            itemStore.addItem(eyelid);
        } else {
            eyelid.enabled = true;
            eyelid.setAlpha(pattern);
            eyelid.setDensity(eyelidColorIndex);
        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Eyelid color listener. A new item starts at intensity 50 with pattern 1, not enabled. An
     * existing one is marked not enabled and takes the color and the current pattern before a full
     * render.
     */
    private void applyEyelidColor(int pattern) {
        eyelidColorIndex = pattern;
        // Color 0 clears the eyelid pattern. A nonzero color with no pattern falls back to
        // pattern 1.
        if (eyelidColorIndex == 0) {
            eyelidPatternIndex = 0;
        } else if (eyelidPatternIndex == 0) {
            eyelidPatternIndex = 1;
        }

        eyelidColorList.selectPosition(eyelidPatternIndex, false);
        MaquiagemItem eyelid = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);

        if (eyelid == null) {
            eyelid = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 50);

            eyelid.setDensity(pattern);
            eyelid.setAlpha(1);
            eyelid.enabled = false;

            intensitySeekBar.setProgress(50);
            itemStore.addItem(eyelid);
        } else {
            eyelid.enabled = false;
            eyelid.setDensity(pattern);
            eyelid.setAlpha(eyelidPatternIndex);

        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Eyeliner style listener. Style 0 clears the color and a style with no color picks color 1. A
     * new item starts at intensity 75, color 1 and enabled; an existing one is marked enabled and
     * takes the style and the current color.
     */
    private void applyEyelinerStyle(int pattern) {
        eyelineColorIndex = pattern;
        if (eyelineColorIndex == 0) {
            eyelineColorIndex2 = 0;
        } else if (eyelineColorIndex2 == 0) {
            eyelineColorIndex2 = 1;
        }

        eyelineColor.selectPosition(eyelineColorIndex2, false);
        MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);

        if (eyeliner == null) {
            eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 75);

            eyeliner.enabled = true;
            eyeliner.setAlpha(pattern);
            eyeliner.setDensity(1);

            intensitySeekBar.setProgress(75);
            itemStore.addItem(eyeliner);
        } else {
            eyeliner.enabled = true;
            eyeliner.setAlpha(pattern);
            eyeliner.setDensity(eyelineColorIndex2);
        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    /**
     * Rebuilds the renderer's committed base for a mode. It wipes makeup, overlay and model,
     * reloads the face, applies every sorted item before the first item of that mode, and commits.
     * Example: for sorted items A, B and C with currmode equal to B's mode, only A goes into the
     * base; if no item has that mode, all three do.
     */
    public final void refreshModeItems(MaquiagemItem.Modes currmode) {
        ArrayList<MaquiagemItem> items = itemStore.getItems();

        selectedItems.clear();
        selectedItems.addAll(items);
        Collections.sort(selectedItems, MaquiagemItem.modeComparator);

        // Only the eye overlay flag is reset here; the other overlay flags keep their state.
        maquiagemView.isEyeEnabled = false;

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            // Order matters: wipe makeup, overlay and model first, then load the face with its
            // angle and the handler, then apply items, then commit.
            maquiagemFragment.getRenderer().clearMakeup();
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().resetOverlay();
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            MaquiagemModel action = new MaquiagemModel();

            maquiagemFragment.getRenderer().clearModel(action);
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            MaquiagemModel action = new MaquiagemModel();

            action.setAngle(faceIndex);
            action.setFace(face);
            action.setHandler(handler);
            maquiagemFragment.getRenderer().loadFace(action);
        }

        for (MaquiagemItem item : selectedItems) {
            // Apply only the items sorted before the given mode; auto beauty applies none here.
            if (item.getMode().equals(currmode) || currmode.equals(MaquiagemItem.Modes.AUTO_BEAUTY))
                break;

            applyItem(item);
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            // The items applied so far become the committed base for renders that follow.
            maquiagemFragment.getRenderer().commitBase();
        }
    }

    /**
     * Re-renders the makeup for the given mode.
     *
     * @param MaquiagemMode is the makeup mode
     */
    public void selectMode(MaquiagemItem.Modes MaquiagemMode) {
        // Re-renders for a mode chosen from outside this class; eyebrow and auto beauty reset the
        // overlay first. With a dirty landmark editor on screen it renders with readPixels and no
        // rebuild. Otherwise it rebuilds the base and renders with readPixels false.
        if (MaquiagemMode == MaquiagemItem.Modes.EYEBROW || MaquiagemMode == MaquiagemItem.Modes.AUTO_BEAUTY) {
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                maquiagemFragment.getRenderer().resetOverlay();
            }
        }

        // While manual landmark editing is active, render without rebuilding the base.
        if (landmarkFragment != null && landmarkFragment.isVisible() && landmarkFragment.dirty) {
            renderItems(MaquiagemMode, true, false);
        } else {
            renderItems(MaquiagemMode, false, true);
        }
    }

    /**
     * Use this method to selectively render items based on the currently selected mode.
     *
     * @param mode       the mode from which items are applied
     * @param readPixels passed to the render model
     * @param refresh    whether to rebuild the items before the mode first
     */
    public void renderItems(MaquiagemItem.Modes mode, boolean readPixels, boolean refresh) {
        // Shows the dialog container above everything while rendering. Handler message 101 hides
        // it again.
        FrameLayout layout = (FrameLayout) findViewById(ResourceIds.dialog_container);
        layout.setVisibility(View.VISIBLE);
        layout.bringToFront();

        // With refresh, the base is rebuilt first from the items sorted before mode.
        if (refresh) {
            refreshModeItems(mode);
        }

        ArrayList<MaquiagemItem> items = itemStore.getItems();

        // Sorted again, so the walk below follows modeComparator order whether refresh ran or not.
        selectedItems.clear();
        selectedItems.addAll(items);
        Collections.sort(selectedItems, MaquiagemItem.modeComparator);

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            // beginRender comes before the item replay, and render below ends it.
            maquiagemFragment.getRenderer().beginRender();
        }

        // Latch: once an item matches the mode, is a manual landmark or mouth edit, or the mode is
        // auto beauty, that item and every later one in sorted order are applied. Example: sorted
        // A, B and C with B's mode applies B and C. If nothing matches and there is no manual
        // edit, nothing is applied and only the base is shown.
        boolean applyOtherMakeup = false;

        for (MaquiagemItem item : selectedItems) {
            if (item.getMode() == mode // is the item mode equal desired mode
                    || mode == MaquiagemItem.Modes.AUTO_BEAUTY // selected mode is autobeauty
                    || item.getMode() == MaquiagemItem.Modes.MANUAL_UPDATE_MOUTH_OPEN // item equals manual update mouth
                    || item.getMode() == MaquiagemItem.Modes.MANUAL_UPDATE_LANDMARK) // item equals manual update mark
                applyOtherMakeup = true;

            if (applyOtherMakeup) {
                applyItem(item);
            }
        }

        MaquiagemModel action = new MaquiagemModel(handler);
        // readPixels reaches the renderer as the model's dirty flag.
        action.setDirty(readPixels);

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().render(action);
        }
    }

    /**
     * Confirmation before wiping all makeup. OK runs resetAllMakeup and Cancel does nothing.
     */
    public final void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringIds.reset_makeup).setCancelable(true)
                .setPositiveButton(getString(StringIds.ok), (dialog, id) -> resetAllMakeup())
                .setNegativeButton(getString(StringIds.cancel), (dialog, id) -> ignoreDialogClick(dialog, id));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns the editor to a blank state. View overlays go off, the sliders go to neutral values,
     * every selection index and list goes to 0, items and the redo list are emptied, and the
     * renderer is rebuilt with only the face before a fresh render request.
     */
    public final void resetAllMakeup() {
        if (maquiagemView != null) {
            maquiagemView.isEyeEnabled = false;
            maquiagemView.isEyelineEnabled = false;
            maquiagemView.isEyelashEnabled = false;
            maquiagemView.isEyebrowEnabled = false;
        }

        // 100 is the slim neutral point. These setProgress calls only update the label, because
        // items change only when a drag is released.
        customSeekbar.setProgress(100);
        eyeSeekBar.setProgress(90);
        alphaSeekBar.setProgress(90);

        autoBeautyIndex = 0;
        autoRetouchAdapter.selectPosition(0, false);

        // Reset General Makeup
        lipColorIndex = 0;
        eyeShadowColorSelector.selectPosition(0, false);

        baseColorIndex = 0;
        baseColorList.selectPosition(0, false);

        eyeColorIndex = 0;
        eyeColor.selectPosition(0, false);

        blushColorIndex = 0;
        blushColor.selectPosition(0, false);

        blushPatternIndex = 0;
        blushColorList.selectPosition(0, false);

        eyelashColorIndex2 = 0;
        eyelashColor.selectPosition(0, false);

        eyelashColorIndex = 0;
        eyelashColorList.selectPosition(0, false);

        eyebrowColorIndex = 0;
        eyebrowColor.selectPosition(0, false);

        eyeLevel = 0;
        contourSelector.selectPosition(0, false);

        eyelidColorIndex = 0;
        eyelidColor.selectPosition(0, false);

        eyelidPatternIndex = 0;
        eyelidColorList.selectPosition(0, false);

        eyelineColorIndex2 = 0;
        eyelineColor.selectPosition(0, false);

        eyelineColorIndex = 0;
        eyelineColorList.selectPosition(0, false);

        contourColorIndex2 = 0;
        contourColor.selectPosition(0, false);

        contourColorIndex = 0;
        contourColorList.selectPosition(0, false);

        // Clearing the live list in place keeps the same list object inside itemStore.
        itemStore.getItems().clear();
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }

        // Same rebuild order as refreshModeItems, but with no items applied before the commit.
        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().clearMakeup();
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            MaquiagemModel action = new MaquiagemModel();

            maquiagemFragment.getRenderer().clearModel(action);
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            MaquiagemModel action = new MaquiagemModel();

            action.setAngle(faceIndex);
            action.setFace(face);
            action.setHandler(handler);
            maquiagemFragment.getRenderer().loadFace(action);
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().commitBase();
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
            maquiagemFragment.getRenderer().requestRender(maquiagemModel);
        }
    }

    // Parameter indicates which item to highlight
    public void highlightTab(int v) {

        // Unhighlight all items
        for (int i = 0; i < beautyButtons.size(); i++) {
            // getCompoundDrawables()[1] is the top drawable, so every tab button needs one.
            // Clearing all tabs first leaves only the chosen tab highlighted.
            beautyButtons.get(i).getCompoundDrawables()[1].setColorFilter(null);
            beautyButtons.get(i).setTextColor(Color.GRAY);

        }

        // v must be less than the button count of 18. A negative value, which onCreate uses,
        // leaves every tab unhighlighted.
        if (v >= 0) {
            beautyButtons.get(v).getCompoundDrawables()[1].setColorFilter(0xfff23b77, PorterDuff.Mode.SRC_ATOP);
            beautyButtons.get(v).setTextColor(0xfff23b77);
        }
    }

    public final void startAutoBeauty() {
        // Nothing to do when auto beauty is already active
        if (currentMode == MaquiagemItem.Modes.AUTO_BEAUTY) {
            return;
        }

        // Auto beauty shows flipper page 0 and highlights tab 0.
        viewFlipper.setDisplayedChild(0);
        viewFlipper.setVisibility(View.VISIBLE);
        highlightTab(0);
        autoBeautyLabel.setVisibility(View.VISIBLE);

        currentMode = MaquiagemItem.Modes.AUTO_BEAUTY;
        // With AUTO_BEAUTY the rebuild applies no items, so the base holds only the face.
        refreshModeItems(MaquiagemItem.Modes.AUTO_BEAUTY);

        // Presets have no slider of their own, so all three bars are hidden.
        intensitySeekBar.setVisibility(View.GONE);
        eyeSeekBar.setVisibility(View.GONE);
        alphaSeekBar.setVisibility(View.GONE);
        // Marks the current preset as selected in the list.
        autoRetouchAdapter.selectPosition(autoBeautyIndex, true);

        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    public final void showDetectFailedToast() {
        // Short toast saying no face is available, placed at the center with the default offsets
        // halved.
        Toast toast = Toast.makeText(context, getString(StringIds.detectFailed), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
    }

    /**
     * Shown when auto beauty is chosen while items are applied, because picking a preset discards
     * them. OK proceeds to startAutoBeauty and Cancel stays in the current tool.
     */
    public final void showAutoMakeupWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringIds.auto_makeup_warning).setCancelable(true)
                .setPositiveButton(getString(StringIds.ok), (dialog, id) -> startAutoBeauty())
                .setNegativeButton(getString(StringIds.cancel), (dialog, id) -> ignoreDialogCancel(dialog, id));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fills itemStore with a preset look and renders nothing. Each case turns the view overlay
     * flags off, then for each effect reuses or creates the item and sets the tool indices. It
     * copies them into density and alpha and marks the item locked. A constructor intensity counts
     * only for new items. The index fields change too, so opening a tool later shows the preset's
     * choice.
     */
    public final void applyPreset(int presetId) {
        switch (presetId) {
            // Preset 0 only turns the overlays off and adds no items.
            case 0: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;
                break;
            }
            // Preset 1 sets lashes, eyeliner, eyelid, lips, blush, contour, nose and eyebrow.
            case 1: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 75);
                    itemStore.addItem(eyelash);
                }

                eyelashColorIndex = 1;
                eyelashColorIndex2 = 1;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                // locked marks preset items. logMakeupAnalytics reads this flag on the eyelash
                // item when it decides whether to send the preset event.
                eyelash.locked = true;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 75);
                    itemStore.addItem(eyeliner);
                }

                eyelineColorIndex2 = 1;
                eyelineColorIndex = 1;
                eyeliner.setAlpha(eyelineColorIndex2);
                eyeliner.setDensity(eyelineColorIndex);
                eyeliner.enabled = true;
                eyeliner.locked = true;

                MaquiagemItem eyeShadow = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);
                if (eyeShadow == null) {
                    eyeShadow = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 25);
                    itemStore.addItem(eyeShadow);
                }

                // The eyelid alpha is taken from eyelidPatternIndex, which becomes 1 in this
                // preset.
                eyelidPatternIndex = 1;
                eyelidColorIndex = 1;
                eyeShadow.setAlpha(eyelidPatternIndex);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 40);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 1;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                blushColorIndex = 1;
                blushPatternIndex = 2;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                // The contour step uses contourColorIndex as its alpha and sets it to 1, so
                // blushPatternIndex keeps the value just given to the blush item.
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                // The nose item only needs to exist; its strength is the constructor value.
                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    // New eyebrow items take 100 for the upper-bar value and 50 for strength.
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                eyeLevel = 2;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 2 sets lashes, lips, foundation, eyelid, blush, contour, nose and eyebrow,
            // with no eyeliner.
            case 2: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 75);
                    itemStore.addItem(eyelash);
                }
                eyelashColorIndex = 7;
                eyelashColorIndex2 = 1;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                eyelash.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 50);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 22;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem base = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);
                if (base == null) {
                    base = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, 25);
                    itemStore.addItem(base);
                }
                baseColorIndex = 6;
                base.setDensity(baseColorIndex);
                base.locked = true;

                MaquiagemItem eyeShadow = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);
                if (eyeShadow == null) {
                    eyeShadow = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 25);
                    itemStore.addItem(eyeShadow);
                }
                // Eyelid alpha 4 and density 14.
                eyelidPatternIndex = 4;
                eyelidColorIndex = 14;
                eyeShadow.setAlpha(eyelidPatternIndex);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                // Blush gets alpha 2 and density 15, and blushPatternIndex keeps 2.
                blushColorIndex = 15;
                blushPatternIndex = 2;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                eyeLevel = 4;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 3 sets lashes, eyeliner, lips, foundation, eyelid, blush, contour, nose and
            // eyebrow.
            case 3: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 75);
                    itemStore.addItem(eyelash);
                }
                eyelashColorIndex = 16;
                eyelashColorIndex2 = 1;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                eyelash.locked = true;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 75);
                    itemStore.addItem(eyeliner);
                }
                eyelineColorIndex = 11;
                eyelineColorIndex2 = 3;
                eyeliner.setAlpha(eyelineColorIndex);
                eyeliner.setDensity(eyelineColorIndex2);
                eyeliner.enabled = true;
                eyeliner.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 25);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 24;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem base = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);
                if (base == null) {
                    base = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, 50);
                    itemStore.addItem(base);
                }
                baseColorIndex = 15;
                base.setDensity(baseColorIndex);
                base.locked = true;

                MaquiagemItem eyeShadow = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);
                if (eyeShadow == null) {
                    eyeShadow = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 25);
                    itemStore.addItem(eyeShadow);
                }
                eyelidPatternIndex = 1;
                eyelidColorIndex = 9;
                eyeShadow.setAlpha(eyelidPatternIndex);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                blushColorIndex = 5;
                blushPatternIndex = 2;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                eyeLevel = 9;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 4 covers the same effects as preset 3 except the eyebrow, with its own
            // palette positions and intensities.
            case 4: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 75);
                    itemStore.addItem(eyelash);
                }
                eyelashColorIndex = 4;
                eyelashColorIndex2 = 1;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                eyelash.locked = true;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 75);
                    itemStore.addItem(eyeliner);
                }
                eyelineColorIndex = 11;
                eyelineColorIndex2 = 3;
                eyeliner.setAlpha(eyelineColorIndex);
                eyeliner.setDensity(eyelineColorIndex2);
                eyeliner.enabled = true;
                eyeliner.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 30);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 5;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem base = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);
                if (base == null) {
                    base = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, 30);
                    itemStore.addItem(base);
                }
                baseColorIndex = 2;
                base.setDensity(baseColorIndex);
                base.locked = true;

                MaquiagemItem eyeShadow = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);
                if (eyeShadow == null) {
                    eyeShadow = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 30);
                    itemStore.addItem(eyeShadow);
                }
                eyelidPatternIndex = 1;
                eyelidColorIndex = 10;
                eyeShadow.setAlpha(eyelidPatternIndex);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                blushColorIndex = 1;
                blushPatternIndex = 2;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                break;
            }
            // Preset 5 covers the same effects as preset 3, with stronger new lash, liner and
            // foundation items.
            case 5: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 100);
                    itemStore.addItem(eyelash);
                }
                eyelashColorIndex = 9;
                eyelashColorIndex2 = 3;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                eyelash.locked = true;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 100);
                    itemStore.addItem(eyeliner);
                }
                eyelineColorIndex = 11;
                eyelineColorIndex2 = 3;
                eyeliner.setAlpha(eyelineColorIndex);
                eyeliner.setDensity(eyelineColorIndex2);
                eyeliner.enabled = true;
                eyeliner.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 50);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 35;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem base = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);
                if (base == null) {
                    base = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, 70);
                    itemStore.addItem(base);
                }
                baseColorIndex = 6;
                base.setDensity(baseColorIndex);
                base.locked = true;

                MaquiagemItem eyeShadow = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);
                if (eyeShadow == null) {
                    eyeShadow = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 50);
                    itemStore.addItem(eyeShadow);
                }
                // eyelidPatternIndex becomes 5 through the eyelid step.
                eyelidPatternIndex = 5;
                eyelidColorIndex = 2;
                eyeShadow.setAlpha(eyelidPatternIndex);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                blushColorIndex = 9;
                blushPatternIndex = 2;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                eyeLevel = 8;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 6 sets lashes, eyeliner, lips, foundation, blush, contour, nose and eyebrow,
            // with no eyelid.
            case 6: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 100);
                    itemStore.addItem(eyelash);
                }
                eyelashColorIndex = 14;
                eyelashColorIndex2 = 1;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                eyelash.locked = true;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 100);
                    itemStore.addItem(eyeliner);
                }
                eyelineColorIndex = 7;
                eyelineColorIndex2 = 1;
                eyeliner.setAlpha(eyelineColorIndex);
                eyeliner.setDensity(eyelineColorIndex2);
                eyeliner.enabled = true;
                eyeliner.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 75);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 12;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem base = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BASE_COLOR);
                if (base == null) {
                    base = new MaquiagemItem(MaquiagemItem.Modes.FACE_BASE_COLOR, 50);
                    itemStore.addItem(base);
                }
                baseColorIndex = 1;
                base.setDensity(baseColorIndex);
                base.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 50);
                    itemStore.addItem(cheek);
                }
                blushColorIndex = 1;
                blushPatternIndex = 2;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }
                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                eyeLevel = 11;
                eyebrowColorIndex = 1;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 7 sets eyeliner, lips, blush, contour and nose only, with no lashes or
            // eyebrow.
            case 7: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 100);
                    itemStore.addItem(eyeliner);
                }
                eyelineColorIndex = 7;
                eyelineColorIndex2 = 1;
                eyeliner.setAlpha(eyelineColorIndex);
                eyeliner.setDensity(eyelineColorIndex2);
                eyeliner.enabled = true;
                eyeliner.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 75);
                    itemStore.addItem(lip);
                }
                lipColorIndex = 38;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                blushColorIndex = 5;
                // Blush alpha is 25 here, compared with 2 in the other presets. blushPatternIndex
                // keeps 25 after the contour step.
                blushPatternIndex = 25;
                cheek.setAlpha(blushPatternIndex);
                cheek.setDensity(blushColorIndex);
                cheek.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }
                break;

            }
            // Preset 8 has no color makeup: skin smoothing, contour, nose and eyebrow.
            case 8:{
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem smooth = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_SMOOTH);
                if (smooth == null) {
                    smooth = new MaquiagemItem(MaquiagemItem.Modes.FACE_SMOOTH, 50);
                    itemStore.addItem(smooth);
                }
                // Skin smoothing has no palette, so it is only ensured and locked.
                smooth.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                contourColorIndex = 1;
                contour.setAlpha(contourColorIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }
                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                eyeLevel = 8;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }

        }
    }


    /**
     * Sends one item to the renderer through the call for its mode, wrapped in a MaquiagemModel
     * with the face, and for eye overlays the view as well. Modes with no branch, such as
     * AUTO_BEAUTY or NONE, are ignored. The render loops call it in sorted order.
     */
    public final void applyItem(MaquiagemItem item) {
            if (item.getMode() == MaquiagemItem.Modes.LIP_COLOR) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setFace(face);
                    model.setItem(item);

                    // Lip color only needs the face and the item.
                    maquiagemFragment.getRenderer().applyLipColor(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.FACE_BASE_COLOR) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(handler);

                    // clear the current effect before applying the new one
                    maquiagemFragment.getRenderer().resetEffects(model);

                    // A new model is built around the item; the first model only carried the
                    // handler for the reset.
                    model = new MaquiagemModel(item);
                    model.setHandler(handler);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().applyFaceBaseColor(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.FACE_BLUSH) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setFace(face);
                    model.setItem(item);
                    maquiagemFragment.getRenderer().applyBlush(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.TOOTH_COLOR) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setFace(face);
                    model.setItem(item);
                    maquiagemFragment.getRenderer().applyToothColor(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.FACE_SLIM) {
                // Face slim resets effects with an empty model and then applies the slim item with
                // the face.
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();

                    maquiagemFragment.getRenderer().resetEffects(model);
                }

                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().applyFaceSlim(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYECOLOR) {
                // From here on, these branches check only the renderer, so they expect
                // maquiagemFragment to be set already.
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    // Eye overlays also receive maquiagemView along with the face and the item.
                    model.setView(maquiagemView);
                    maquiagemFragment.getRenderer().applyEyeColor(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYEBAG) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().applyEyeBag(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYELASH) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    model.setView(maquiagemView);
                    maquiagemFragment.getRenderer().applyEyelash(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYELINE) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    model.setView(maquiagemView);
                    maquiagemFragment.getRenderer().applyEyeline(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYEBROW) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    model.setView(maquiagemView);
                    maquiagemFragment.getRenderer().applyEyebrow(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYELID) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    model.setView(maquiagemView);
                    maquiagemFragment.getRenderer().applyEyelid(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.CONTOUR) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    // Contour gets the face and the item; its icon and color travel inside the
                    // item.
                    maquiagemFragment.getRenderer().applyContour(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.ACNE) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    // Acne items carry their own coordinates, so no face is attached.
                    maquiagemFragment.getRenderer().applyAcne(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYE_BRIGHT) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().applyEyeBright(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.NOSE_BEAUTY) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().applyNoseBeauty(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYE_ENLARGE) {
                // Three steps, in this order: reset effects, prepare with the item, then apply
                // with the face angle, the face and the item.
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();

                    maquiagemFragment.getRenderer().resetEffects(model);
                }

                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);

                    maquiagemFragment.getRenderer().prepareEyeEnlarge(model);
                }

                MaquiagemFragment fragment2 = maquiagemFragment;
                if (fragment2 != null && fragment2.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setAngle(faceIndex);
                    model.setFace(face);
                    model.setItem(item);

                    maquiagemFragment.getRenderer().applyEyeEnlarge(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.FACE_SMOOTH) {
                // Skin smoothing resets effects, then applies with the item only and no face.
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    maquiagemFragment.getRenderer().resetEffects(model);
                }

                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    maquiagemFragment.getRenderer().applyFaceSmooth(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.MANUAL_UPDATE_LANDMARK) {
                // Landmark edits need the face angle as well as the face.
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    model.setAngle(faceIndex);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().updateLandmarks(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.MANUAL_UPDATE_MOUTH_OPEN) {
                // Two steps: update the mouth state with the face, then a finish call that carries
                // the handler.
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    model.setFace(face);

                    maquiagemFragment.getRenderer().updateMouthOpen(model);
                }

                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(handler);

                    maquiagemFragment.getRenderer().finishMouthOpenUpdate(model);
                }
            }
    }


    // - Make-up Elements - items

    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * File path to scan. The constructor connects at once, onMediaScannerConnected requests
         * the scan, and onScanCompleted disconnects.
         */
        public String filePath;
        public MediaScannerConnection connection;

        public MediaScanClient(Context context, File file) {
            // The absolute path is captured up front because the scan is requested later, once the
            // connection is up.
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.connection.scanFile(this.filePath, "");
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }

    /**
     * Click entry for every tool button, caption, help view and the save, apply and back buttons,
     * chosen by view id. A tool button usually needs a detected face, returns if the tool is open,
     * and shows its page and tab. It then sets currentMode, reuses or creates the item, syncs
     * sliders and lists, renders with a rebuild and empties the redo list.
     */
    public void myClickHandler(View view) {
        int view_id = view.getId();
        // Acne taps are switched off by any click; only the acne branch turns them on again.
        maquiagemView.isAcne = false;
        // Slider captions stay visible only for landmarks, back and apply. Tools that need them
        // show them again below.
        if ((view_id != ResourceIds.maq_button_landmarks)&&
                (view_id != ResourceIds.maq_back)&& (view_id != ResourceIds.maq_landmark_apply)){
            leftSeekLabel.setVisibility(View.INVISIBLE);
            eyelinerLabel.setVisibility(View.INVISIBLE);
        }

        if      (view_id == ResourceIds.beauty_button_auto)       {
            if (!faceDetected) {
                showDetectFailedToast();
                return;
            }
            // With items already applied the user is warned first, because picking a preset
            // discards them. Inside auto mode no warning is needed.
            if (itemStore.getItems().size() > 0 && currentMode != MaquiagemItem.Modes.AUTO_BEAUTY) {
                showAutoMakeupWarning();
            } else {
                startAutoBeauty();
            }
        } else if (view_id == ResourceIds.beauty_button_eyecolor)  {

            if (!faceDetected) {showDetectFailedToast();return;}
            if(currentMode == MaquiagemItem.Modes.EYECOLOR){
                return;
            }

            viewFlipper.setDisplayedChild(1);
            viewFlipper.setVisibility(View.VISIBLE);
            // Tab numbers follow the order of beautyButtons.
            highlightTab(1);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.EYECOLOR;

            // Get eyecolor item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode,60,40);
                // Fall back to the first color when the index is 0
                eyeColorIndex = eyeColorIndex == 0 ? 1 : eyeColorIndex;
                item.setDensity(eyeColorIndex);
                itemStore.addItem(item);
            }

            eyeSeekBar.setVisibility(View.VISIBLE);
            // The bars are synced from the item, which may be one kept from an earlier visit with
            // its own values.
            eyeSeekBar.setProgress(item.getColor());
            alphaSeekBar.setVisibility(View.VISIBLE);
            alphaSeekBar.setProgress(item.getStrength());
            leftSeekLabel.setText(getString(StringIds.intensity));
            eyelinerLabel.setText(getString(StringIds.iris));

            leftSeekLabel.setVisibility(View.VISIBLE);
            eyelinerLabel.setVisibility(View.VISIBLE);

            intensitySeekBar.setVisibility(View.GONE);

            eyeColor.selectPosition(eyeColorIndex,false);
            // Rebuilds so that items sorted before eye color sit in the base, and eye color plus
            // later items are drawn over it.
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_lips)      {
            if (!faceDetected) {showDetectFailedToast(); return;}

            if(currentMode == MaquiagemItem.Modes.LIP_COLOR){
                return;
            }

            viewFlipper.setDisplayedChild(2);
            viewFlipper.setVisibility(View.VISIBLE);
            // Lips are tab 6 in beautyButtons.
            highlightTab(6);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.LIP_COLOR;

            // Get lip item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode,50);
                // Fall back to the first color when the index is 0
                lipColorIndex = lipColorIndex == 0 ? 1 : lipColorIndex;
                item.setDensity(lipColorIndex);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            eyeShadowColorSelector.selectPosition(lipColorIndex, false);
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();
        } else if (view_id == ResourceIds.beauty_button_teeth) {
            if (!faceDetected) {
                showDetectFailedToast();
                return;
            }
            if(currentMode == MaquiagemItem.Modes.TOOTH_COLOR){
                return;
            }

            // Teeth have no option list, so the empty page is shown and the flipper is hidden.
            viewFlipper.setDisplayedChild(PAGE_EMPTY);
            viewFlipper.setVisibility(View.INVISIBLE);
            highlightTab(9);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.TOOTH_COLOR;

            // Get tooth item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                // A new tooth item starts at 75 with no palette index.
                item = new MaquiagemItem(currentMode,75);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_blush)     {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.FACE_BLUSH){
                return;
            }

            viewFlipper.setDisplayedChild(4);
            viewFlipper.setVisibility(View.VISIBLE);
            highlightTab(10);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.FACE_BLUSH;

            // Get blush item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                item = new MaquiagemItem(currentMode,50);
                // Fall back to the defaults when the indices are 0
                blushColorIndex = blushColorIndex == 0 ? 1 : blushColorIndex;
                blushPatternIndex = blushPatternIndex == 0 ? 2 : blushPatternIndex;
                item.setDensity(blushColorIndex);
                item.setAlpha(blushPatternIndex);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // Both blush lists are synced, also for an older item.
            blushColorList.selectPosition(blushPatternIndex,false);
            blushColor.selectPosition(blushColorIndex, false);
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_base)      {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.FACE_BASE_COLOR){
                return;
            }

            viewFlipper.setDisplayedChild(3);
            viewFlipper.setVisibility(View.VISIBLE);
            highlightTab(11);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.FACE_BASE_COLOR;

            // Get base item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                item = new MaquiagemItem(currentMode,25);
                // Fall back to the first color when the index is 0
                baseColorIndex = baseColorIndex == 0 ? 1 : baseColorIndex;
                item.setDensity(baseColorIndex);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            baseColorList.selectPosition(baseColorIndex, false);
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();
        } else if (view_id == ResourceIds.beauty_button_skin)      {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.FACE_SMOOTH){
                return;
            }

            // Skin smoothing hides the landmark button and shows the empty page.
            highlightTab(12);

            autoBeautyLabel.setVisibility(View.INVISIBLE);

            viewFlipper.setDisplayedChild(PAGE_EMPTY);

            currentMode = MaquiagemItem.Modes.FACE_SMOOTH;

            // Get skin item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                item = new MaquiagemItem(currentMode,50);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_acne)      {
            if (!faceDetected) {showDetectFailedToast();return;}
            // Set before the same-mode check, so acne taps work again after the reset above even
            // when acne is already open.
            maquiagemView.isAcne = true;
            if (currentMode == MaquiagemItem.Modes.ACNE) {
                return;
            }

            highlightTab(13);

            autoBeautyLabel.setVisibility(View.INVISIBLE);

            viewFlipper.setDisplayedChild(10);
            viewFlipper.setVisibility(View.VISIBLE);
            eyeSeekBar.setVisibility(View.INVISIBLE);
            alphaSeekBar.setVisibility(View.INVISIBLE);
            intensitySeekBar.setVisibility(View.GONE);

            // No item is created here; each tap on the view adds one through addAcneSpots.
            currentMode = MaquiagemItem.Modes.ACNE;

            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                // The renderer switches into its acne state.
                maquiagemFragment.getRenderer().enterAcneMode();
            }

        } else if (view_id == ResourceIds.beauty_button_slim)      {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.FACE_SLIM){
                return;
            }

            highlightTab(14);

            autoBeautyLabel.setVisibility(View.INVISIBLE);

            viewFlipper.setDisplayedChild(5);
            viewFlipper.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.FACE_SLIM;

            // Get face-slimming item
            customSeekbar.setVisibility(View.VISIBLE);
            intensitySeekBar.setVisibility(View.GONE);
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // Without an item the slider starts at the neutral 100 and nothing renders; the first
            // release creates the item. With an item, the slider shows its value and the view is
            // rebuilt.
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null) {
                customSeekbar.setProgress(MAX_INTENSITY);
            } else {
                customSeekbar.setProgress(item.getColor());
                renderItems(currentMode, true, true);
            }

            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                // The renderer gets a fresh model carrying the handler.
                maquiagemFragment.getRenderer().setModel(maquiagemModel);
            }

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_eye_bag)      {
            if (!faceDetected) {showDetectFailedToast();return;}

            // Eye bag has no same-mode check, so tapping it again re-renders with a rebuild.
            highlightTab(15);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            viewFlipper.setDisplayedChild(PAGE_EMPTY);

            currentMode = MaquiagemItem.Modes.EYEBAG;

            // Get eye bag item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                item = new MaquiagemItem(currentMode, 75);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_enlarge)      {
            if (!faceDetected) {
                showDetectFailedToast();
                return;
            }
            if (currentMode == MaquiagemItem.Modes.EYE_ENLARGE) {
                return;
            }

            // Eye enlarge is tab 16.
            highlightTab(16);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            viewFlipper.setDisplayedChild(PAGE_EMPTY);

            currentMode = MaquiagemItem.Modes.EYE_ENLARGE;

            // Get eye enlarging item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                item = new MaquiagemItem(currentMode, 75);
                itemStore.addItem(item);
            }
            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_brighten)      {
            if (!faceDetected) {showDetectFailedToast();return;}

            // Brightening, like eye bag and nose, has no same-mode check.
            highlightTab(17);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            viewFlipper.setDisplayedChild(PAGE_EMPTY);

            currentMode = MaquiagemItem.Modes.EYE_BRIGHT;

            // Get eye brightening item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
                item = new MaquiagemItem(currentMode, 50);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);
            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_eyebrow)   {
            if (!faceDetected) {showDetectFailedToast(); return;}
            if(currentMode == MaquiagemItem.Modes.EYEBROW){
                return;
            }

            viewFlipper.setDisplayedChild(6);
            viewFlipper.setVisibility(View.VISIBLE);

            highlightTab(3);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.EYEBROW;

            // Get eyebrow item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode, 90, 90);
                // eyebrowColorIndex & eyeLevel fall back to 1 when they are 0
                eyebrowColorIndex = eyebrowColorIndex == 0 ? 1 : eyebrowColorIndex;
                eyeLevel = eyeLevel == 0 ? 1 : eyeLevel;
                item.setDensity(eyebrowColorIndex);
                item.setAlpha(eyeLevel);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.GONE);

            eyeSeekBar.setVisibility(View.VISIBLE);
            // Captions name the upper and lower eyebrow bars.
            leftSeekLabel.setText(getString(StringIds.text_lib_menu_color));
            eyelinerLabel.setText(getString(StringIds.save_image_lib_footer_shape));

            leftSeekLabel.setVisibility(View.VISIBLE);
            eyelinerLabel.setVisibility(View.VISIBLE);

            alphaSeekBar.setVisibility(View.VISIBLE);
            eyeSeekBar.setProgress(item.getColor());
            alphaSeekBar.setProgress(item.getStrength());

            // contourSelector is the eyebrow style list; its selection follows eyeLevel.
            contourSelector.selectPosition(eyeLevel,false);
            eyebrowColor.selectPosition(eyebrowColorIndex, false);
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_nose)      {
            if (!faceDetected) {showDetectFailedToast();return;}
            // Nose has no same-mode check, so each tap rebuilds and renders again.
            highlightTab(7);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            viewFlipper.setDisplayedChild(PAGE_EMPTY);

            currentMode = MaquiagemItem.Modes.NOSE_BEAUTY;

            // Get nose item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode, 50);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_contour)   {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.CONTOUR){
                return;
            }

            viewFlipper.setDisplayedChild(11);
            viewFlipper.setVisibility(View.VISIBLE);

            highlightTab(8);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.CONTOUR;

            // Get contour item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode,50);
                // contourColorIndex & contourColorIndex2 fall back to 1 when they are 0
                contourColorIndex2 = contourColorIndex2 == 0 ? 1 : contourColorIndex2;
                contourColorIndex = contourColorIndex == 0 ? 1 : contourColorIndex;
                item.setDensity(contourColorIndex2);
                item.setAlpha(contourColorIndex);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // The contour icon list follows contourColorIndex and the color list follows
            // contourColorIndex2.
            contourColorList.selectPosition(contourColorIndex,false);
            contourColor.selectPosition(contourColorIndex2, false);
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_eyelash)   {
            if (!faceDetected) {showDetectFailedToast();return;}
            if(currentMode == MaquiagemItem.Modes.EYELASH){
                return;
            }

            viewFlipper.setDisplayedChild(7);
            viewFlipper.setVisibility(View.VISIBLE);
            highlightTab(2);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.EYELASH;

            // Get eyelash item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode,50);
                // eyelashColorIndex & eyelashColorIndex2 fall back to 1 when they are 0
                eyelashColorIndex2 = eyelashColorIndex2 == 0 ? 1 : eyelashColorIndex2;
                eyelashColorIndex = eyelashColorIndex == 0 ? 1 : eyelashColorIndex;
                item.setDensity(eyelashColorIndex2);
                item.setAlpha(eyelashColorIndex);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // The style list follows eyelashColorIndex and the color grid follows
            // eyelashColorIndex2.
            eyelashColorList.selectPosition(eyelashColorIndex,false);
            eyelashColor.selectPosition(eyelashColorIndex2,false);

            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_eyeline)   {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.EYELINE){
                return;
            }

            viewFlipper.setDisplayedChild(8);
            viewFlipper.setVisibility(View.VISIBLE);
            highlightTab(4);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.EYELINE;

            // Get eyeline item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode,50);
                // eyelineColorIndex & eyelineColorIndex2 fall back to 1 when they are 0
                eyelineColorIndex2 = eyelineColorIndex2 == 0 ? 1 : eyelineColorIndex2;
                eyelineColorIndex = eyelineColorIndex == 0 ? 1 : eyelineColorIndex;
                item.setDensity(eyelineColorIndex2);
                item.setAlpha(eyelineColorIndex);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // The style list follows eyelineColorIndex and the color grid follows
            // eyelineColorIndex2.
            eyelineColorList.selectPosition(eyelineColorIndex,false);
            eyelineColor.selectPosition(eyelineColorIndex2,false);
            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_eyelid)    {
            if (!faceDetected) {showDetectFailedToast();return;}

            if(currentMode == MaquiagemItem.Modes.EYELID){
                return;
            }

            viewFlipper.setDisplayedChild(9);
            viewFlipper.setVisibility(View.VISIBLE);
            highlightTab(5);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.EYELID;

            // Get eye-lid item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null){
                item = new MaquiagemItem(currentMode,50);
                // eyelidColorIndex & eyelidPatternIndex fall back to 1 when they are 0
                eyelidColorIndex = eyelidColorIndex == 0 ? 1 : eyelidColorIndex;
                eyelidPatternIndex = eyelidPatternIndex == 0 ? 1 : eyelidPatternIndex;
                // Alpha here comes from eyelidPatternIndex, and the eyelid pattern list is selected with
                // eyelidPatternIndex too, so the two must stay in step.
                item.setDensity(eyelidColorIndex);
                item.setAlpha(eyelidPatternIndex);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // eyelidColorList holds the patterns and eyelidColor the colors.
            eyelidColorList.selectPosition(eyelidPatternIndex,false);
            eyelidColor.selectPosition(eyelidColorIndex,false);
            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.maq_blush_color_label)     {
            // Caption taps only flip the switcher and move the highlighted background; no makeup
            // changes.
            blushSwitcher.setDisplayedChild(0);
            blushColorLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
            blushPatternLabel.setBackgroundResource(0);
        } else if (view_id == ResourceIds.maq_blush_pattern_label)   {
            blushSwitcher.setDisplayedChild(1);
            blushColorLabel.setBackgroundResource(0);
            blushPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        } else if (view_id == ResourceIds.maq_eyelash_color_label)   {
            eyelashSwitcher.setDisplayedChild(0);
            eyeLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
            eyelashPatternLabel.setBackgroundResource(0);
        } else if (view_id == ResourceIds.maq_eyelash_pattern_label) {
            eyelashSwitcher.setDisplayedChild(1);
            eyeLabel.setBackgroundResource(0);
            eyelashPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        } else if (view_id == ResourceIds.maq_eyebrow_color_label)   {
            eyebrowSwitcher.setDisplayedChild(0);
            eyebrowColorLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
            eyebrowPatternLabel.setBackgroundResource(0);
        } else if (view_id == ResourceIds.maq_eyebrow_pattern_label) {
            eyebrowSwitcher.setDisplayedChild(1);
            eyebrowColorLabel.setBackgroundResource(0);
            eyebrowPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        } else if (view_id == ResourceIds.maq_eyeline_color_label)   {
            eyelineSwitcher.setDisplayedChild(0);
            eyelineColorLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
            eyelinePatternLabel.setBackgroundResource(0);
        } else if (view_id == ResourceIds.maq_eyeline_pattern_label) {
            eyelineSwitcher.setDisplayedChild(1);
            eyelineColorLabel.setBackgroundResource(0);
            eyelinePatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        } else if (view_id == ResourceIds.maq_eyelid_color_label)    {
            eyelidSwitcher.setDisplayedChild(0);
            eyelidColorLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
            eyelidPatternLabel.setBackgroundResource(0);
        } else if (view_id == ResourceIds.maq_eyelid_pattern_label)  {
            eyelidSwitcher.setDisplayedChild(1);
            eyelidColorLabel.setBackgroundResource(0);
            eyelidPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        } else if (view_id == ResourceIds.maq_contour_color_label)   {
            contourSwitcher.setDisplayedChild(0);
            contourColorLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
            contourPatternLabel.setBackgroundResource(0);
        } else if (view_id == ResourceIds.maq_contour_pattern_label) {
            contourSwitcher.setDisplayedChild(1);
            contourColorLabel.setBackgroundResource(0);
            contourPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        } else if (view_id == ResourceIds.maq_help)                  {
            // The help overlay is inflated without attaching it, then added once; later taps only
            // make it visible.
            if(mainLayout == null) {
                mainLayout = (ViewGroup) findViewById(ResourceIds.maq_main_layout);
            }

            if(acneHelpView == null) {
                acneHelpView = getLayoutInflater().inflate(
                        LayoutIds.maq_acne_help, mainLayout, false);
            }

            // Checked so the view is added only once; adding a view that already has a parent
            // throws.
            if(acneHelpView.getParent() == null) {
                mainLayout.addView(acneHelpView);
            }

            if(acneHelpView.getVisibility() != View.VISIBLE) {
                acneHelpView.setVisibility(View.VISIBLE);
            }
        } else if (view_id == ResourceIds.beauty_acne_help_layout)   {
            // A tap on the overlay hides it.
            if(acneHelpView != null && acneHelpView.getVisibility() == View.VISIBLE) {
                acneHelpView.setVisibility(View.GONE);
            }
        } else if (view_id == ResourceIds.maq_button_save_image)     {
            // Save passes 3, the value of actionShare, so the saved image opens in the share
            // screen.
            viewFlipper.setDisplayedChild(PAGE_EMPTY);
            new SaveImageTask(this).execute(3);
        } else if (view_id == ResourceIds.maq_landmark_apply)            {
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                // Give the renderer a fresh model
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                // The renderer gets a fresh model before the landmark editor closes.
                maquiagemFragment.getRenderer().setModel(maquiagemModel);
            }
            // onBackPressed pops the landmark editor from the back stack.
            onBackPressed();
        } else if (view_id == ResourceIds.maq_back)                  {
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                // Give the renderer a fresh model
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().setModel(maquiagemModel);
            }
            onBackPressed();

        } else                                                      {
            // Any other id shows the empty page.
            viewFlipper.setDisplayedChild(PAGE_EMPTY);
            viewFlipper.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes things in this order: the acne help overlay, then the top fragment such as
        // the landmark editor. Only with an empty back stack does it ask to exit.
        View helpView = acneHelpView;
        if (helpView != null && helpView.getVisibility() == View.VISIBLE) {
            acneHelpView.setVisibility(View.GONE);
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            DialogHelper.INSTANCE.showExitConfirmation(this);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the face picker that message 100 launches with request code 20. On OK, the
        // result extra replaces faceIndex unless it is -1; on cancel the old index stays. An index
        // past the end of faces marks no face detected, for example index 2 with 2 faces. A
        // negative index becomes 0 before the face is taken.
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra("result", faceIndex);
                if (result != -1)
                    faceIndex = result;
                if (faces != null && faces.size() < faceIndex + 1) {
                    faceDetected = false;
                    return;
                }
                if (faces != null && faces.size() > 0) {
                    if (faceIndex < 0)
                        faceIndex = 0;
                    face = faces.get(faceIndex);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (faces != null && faces.size() < faceIndex + 1) {
                    faceDetected = false;
                    return;
                }
                if (faces != null && faces.size() > 0) {
                    if (faceIndex < 0)
                        faceIndex = 0;
                    face = faces.get(faceIndex);
                }
            }

            MaquiagemModel model = new MaquiagemModel();
            model.setFace(face);
            model.setAngle(faceIndex);
            // Decodes the image again if the bitmap was recycled in the meantime.
            if (originalBitmap == null || originalBitmap.isRecycled())
                originalBitmap = BitmapLoader.decodeFile(savedPath, 1500);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the window, the image, the view, the handler for renderer messages, the renderer
        // fragment, the sliders, the buttons and every option list, then restores the saved state.
        // If the image cannot be decoded it finishes early.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.content_maquiagem_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            savedPath = extras.getString("selectedImagePath");

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(StringIds.pleaseWait));
        progressDialog.setCancelable(false);

        // The preview is a mutable copy, so drawing on it leaves the original untouched.
        originalBitmap = BitmapLoader.decodeFile(savedPath, 1500);
        if (originalBitmap != null)
            previewBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        // A failed decode ends the activity before the handler, the fragment or the views are
        // created.
        if (previewBitmap == null) {
            Toast toast = Toast.makeText(context, StringIds.square_lib_load_error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
            return;
        }

        // Listens for the answer of the exit confirmation that onBackPressed shows.
        DialogHelper.INSTANCE.observeExitDialogResult(this);

        canvas = new Canvas(previewBitmap);

        // The mask is made once, as another mutable copy of the preview.
        if (maskBitmap == null)
            maskBitmap = previewBitmap.copy(previewBitmap.getConfig(), true);

        maquiagemView = new MaquiagemView(context, previewBitmap, originalBitmap, maskBitmap);
        // Every acne tap on the view reaches addAcneSpots with its position and radius.
        maquiagemView.setAcneListener((x, y, kernel) -> addAcneSpots(x, y, kernel));

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Renderer messages keyed by msg.what, all handled on the main thread.
                switch (msg.what) {
                    // face detection result
                    case 100:
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        // The detection result arrives as a parcelable model under maquiagemTask.
                        // getFaceIndex supplies the face count and getAngle the starting angle.
                        Bundle extra = msg.getData();
                        MaquiagemModel model = extra.getParcelable("maquiagemTask");
                        float[] landmarks = null;
                        int faceCount = 0;
                        int angle = -1;

                        if (model != null) {
                            landmarks = model.getPoints();
                            angle = model.getAngle();
                            faceCount = model.getFaceIndex();
                        }
                        if (landmarks != null) {
                            // faceIndex is seeded only once, so an earlier choice is kept.
                            if (faceIndex == -1)
                                faceIndex = angle;

                            // With one face the landmarks are used directly; with several, the
                            // user picks a face.
                            if (faceCount == 0) {
                                faceDetected = false;
                            } else if (faceCount == 1) {
                                faceDetected = true;
                                face = new Face(landmarks, originalBitmap);
                                MaquiagemModel faceModel = new MaquiagemModel();
                                faceModel.setFace(face);
                                faceModel.setAngle(faceIndex);
                                if (originalBitmap == null || originalBitmap.isRecycled())
                                    originalBitmap = BitmapLoader.decodeFile(savedPath, 1500);
                            } else {
                                // Four ints per face (left, top, right, bottom). For example, 3
                                // faces give 12 ints and use 702 landmark values.
                                int[] faceRects = new int[faceCount * 4];
                                int count = 0;

                                faces.clear();
                                while (count < faceCount) {
                                    // each face holds 234 landmark values
                                    Face faceItem = new Face(Arrays.copyOfRange(landmarks, count * 234, (count + 1) * 234), originalBitmap);
                                    faces.add(faceItem);
                                    Rect bounds = faceItem.getBounds();
                                    faceRects[count * 4] = bounds.left;
                                    faceRects[count * 4 + 1] = bounds.top;
                                    faceRects[count * 4 + 2] = bounds.right;
                                    faceRects[count * 4 + 3] = bounds.bottom;
                                    count++;
                                }
                                // Opens the picker only once; its answer arrives in
                                // onActivityResult with request code 20.
                                if (!faceSelectOpened) {
                                    faceSelectOpened = true;
                                    Intent intent = new Intent(context, FaceSelectActivity.class);
                                    intent.putExtra("selectedImagePath", savedPath);
                                    intent.putExtra("rectFs", faceRects);
                                    intent.putExtra("faceIndex", faceIndex);
                                    startActivityForResult(intent, 20);
                                }
                            }
                            // A non-null landmark array ends as detected unless faceCount is 0.
                            faceDetected = faceCount != 0;
                        } else {
                            faceDetected = false;
                        }
                        break;
                    // detection failed
                    case 106:
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        faceDetected = false;
                        Toast.makeText(context, getString(StringIds.detectFailed), Toast.LENGTH_LONG).show();
                        break;
                    // unexpected error
                    case 107:
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        faceDetected = false;
                        Toast.makeText(context, "Something went wrong, please restart application!", Toast.LENGTH_LONG).show();
                        break;
                    case 108:
                        // Re-renders the current mode with a rebuild.
                        renderItems(currentMode, true, true);
                        break;
                    case 103:
                        // Redraws the view only.
                        maquiagemView.invalidate();
                        break;
                    case 101:
                        // Hides the container that renderItems showed. msg.obj must be a Boolean
                        // that says whether to redraw the view, and a dirty landmark editor
                        // redraws its points and is marked clean.
                        findViewById(ResourceIds.dialog_container).setVisibility(View.GONE);
                        if ((boolean) msg.obj)
                            maquiagemView.invalidate();
                        if (landmarkFragment != null && landmarkFragment.isVisible() && landmarkFragment.dirty) {
                            landmarkFragment.invalidateLandmarks();
                            landmarkFragment.dirty = false;
                        }
                        break;
                    case 105:
                        // Starts the save flow.
                        triggerSaveImage(MaqLayoutActivity.this);
                        break;
                }
            }
        };

        FrameLayout frameLayout = findViewById(ResourceIds.maq_face_tracker_container);
        // The tracker container is sized to the image in pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight());
        frameLayout.setLayoutParams(layoutParams);
        // The progress dialog stays up until message 100, 106 or 107 arrives.
        progressDialog.show();
        // The fragment gets a key string resource and the handler for its replies.
        maquiagemFragment = MaquiagemFragment.newInstance(getResources().getString(StringIds.key), handler);
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.maq_face_tracker_container, maquiagemFragment).commit();

        mainLayout = findViewById(ResourceIds.maq_main_layout);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // maquiagemView fills the space between the header and the bottom menu.
        layoutParams.addRule(RelativeLayout.ABOVE, ResourceIds.maq_bottom_menu);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.maq_header);
        mainLayout.addView(maquiagemView, layoutParams);

        ViewGroup seekbarContainer = findViewById(ResourceIds.seekbar_container);
        seekbarContainer.bringToFront();

        intensitySeekBar = findViewById(ResourceIds.maq_seekbar_single);
        intensitySeekBar.bringToFront();
        intensitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) intensitySeekBar.getLayoutParams();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Vertical margins are a fraction of the screen height; a 2000-pixel screen gives about
        // 571 pixels above and below.
        int standardMargin = (int) (size.y / 3.5f);
        lp.setMargins(0, standardMargin, (int) getResources().getDimension(DimenIds.maq_vertical_seekbar_margin), standardMargin);
        intensitySeekBar.setLayoutParams(lp);

        eyeSeekBar = findViewById(ResourceIds.maq_seekbar_multi_1);
        eyeSeekBar.setVisibility(View.INVISIBLE);
        eyeSeekBar.bringToFront();
        eyeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        leftSeekLabel = findViewById(ResourceIds.maq_seekbar_label_1);
        leftSeekLabel.setVisibility(View.INVISIBLE);
        final int seekbarLabelMargin = (int) getResources().getDimension(DimenIds.maq_vertical_seekbar_label_margin);
        // post waits for layout, so getTop returns the laid-out position.
        eyeSeekBar.post(() -> positionLeftSeekLabel(seekbarLabelMargin));

        eyelinerLabel = findViewById(ResourceIds.maq_seekbar_label_2);
        eyelinerLabel.setVisibility(View.INVISIBLE);

        alphaSeekBar = findViewById(ResourceIds.maq_seekbar_multi_2);
        alphaSeekBar.setVisibility(View.INVISIBLE);
        alphaSeekBar.bringToFront();
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        alphaSeekBar.post(() -> positionRightSeekLabel(seekbarLabelMargin));

        foundationLabel = findViewById(ResourceIds.maq_text_view_seekbar_value);
        foundationLabel.bringToFront();

        // Undo, redo, reset and compare are wired here and not through myClickHandler.
        View undoButton = findViewById(ResourceIds.maq_button_undo);
        undoButton.setOnClickListener((v) -> undo(v));

        View redoButton = findViewById(ResourceIds.maq_button_redo);
        redoButton.setOnClickListener((v) -> redo(v));

        View resetButton = findViewById(ResourceIds.maq_button_reset);
        resetButton.setOnClickListener((v) -> onToggleClicked(v));

        View compareButton = findViewById(ResourceIds.maq_button_compare);
        compareButton.setOnTouchListener((v, event) -> onCompareTouch(v, event));

        final FrameLayout manualLandmarkContainer = findViewById(ResourceIds.maq_manual_landmark_container);
        autoBeautyLabel = findViewById(ResourceIds.maq_button_landmarks);
        // The landmarks button opens the landmark editor in its container.
        autoBeautyLabel.setOnClickListener((v) -> openManualLandmarkEditor(manualLandmarkContainer, v));

        viewFlipper = findViewById(ResourceIds.beauty_view_flipper);
        // Starts on page 12, the same page as PAGE_EMPTY.
        viewFlipper.setDisplayedChild(12);
        viewFlipper.bringToFront();

        // This order sets the tab indices for highlightTab: auto 0, eye color 1, lashes 2, eyebrow
        // 3, eyeliner 4, eyelid 5, lips 6, nose 7, contour 8, teeth 9, blush 10, foundation 11,
        // skin 12, acne 13, slim 14, eye bag 15, enlarge 16, brighten 17.
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_auto));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_eyecolor));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_eyelash));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_eyebrow));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_eyeline));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_eyelid));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_lips));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_nose));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_contour));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_teeth));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_blush));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_base));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_skin));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_acne));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_slim));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_eye_bag));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_enlarge));
        beautyButtons.add((TextView) findViewById(ResourceIds.beauty_button_brighten));

        // AUTO RETOUCH PRESET COLOR LIST
        MaqHelper.PatternPaletteAuto[] autoColors = MaqHelper.PatternPaletteAuto.values();
        int numberOfColors = autoColors.length;
        final int[] autoColorsDrawables = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            // Each preset contributes its pattern drawable in enum order, so list positions match
            // applyPreset ids.
            autoColorsDrawables[i] = autoColors[i].getPatternCode();
        }
        // The preset adapter also receives the original image.
        autoRetouchAdapter = new AutoImageAdapter(autoColorsDrawables, true, originalBitmap);
        autoRetouchAdapter.setListener((position) -> setAutoBeautyPattern(position));
        RecyclerView autoRecyclerView = findViewById(ResourceIds.maq_auto_retouch_recycler_view);
        LinearLayoutManager autoHorizontalLayoutManager = new LinearLayoutManager(context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so every option list below scrolls
        // sideways.
        autoHorizontalLayoutManager.setOrientation(0);
        autoRecyclerView.setLayoutManager(autoHorizontalLayoutManager);
        autoRecyclerView.setAdapter(autoRetouchAdapter);
        autoRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // LIP PRESET COLOR LIST
        MaqHelper.ColorPaletteLip[] lipColors = MaqHelper.ColorPaletteLip.values();
        numberOfColors = lipColors.length;
        final int[] lipColorsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            lipColorsValues[i] = lipColors[i].getColorCode();
        }
        // The lip grid is eyeShadowColorSelector, and its picks reach setLipColor.
        eyeShadowColorSelector = new ColorPickerAdapter(lipColorsValues);
        eyeShadowColorSelector.setListener((position) -> setLipColor(position));
        RecyclerView compareRecyclerView = findViewById(ResourceIds.maq_lip_color_recycler_view);
        LinearLayoutManager lipHorizontalLayoutManager = new LinearLayoutManager(context);
        lipHorizontalLayoutManager.setOrientation(0);
        compareRecyclerView.setLayoutManager(lipHorizontalLayoutManager);
        compareRecyclerView.setAdapter(eyeShadowColorSelector);
        compareRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // FOUNDATION PRESET COLOR LIST
        MaqHelper.ColorPaletteFoundation[] baseColors = MaqHelper.ColorPaletteFoundation.values();
        numberOfColors = baseColors.length;
        final int[] baseColorsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            baseColorsValues[i] = baseColors[i].getColorCode();
        }
        baseColorList = new ColorPickerAdapter(baseColorsValues);
        // Foundation picks reach setFoundationColor.
        baseColorList.setListener((position) -> setFoundationColor(position));
        RecyclerView eyeShadowColorRecyclerView = findViewById(ResourceIds.maq_foundation_color_recycler_view);
        LinearLayoutManager baseHorizontalLayoutManager = new LinearLayoutManager(context);
        baseHorizontalLayoutManager.setOrientation(0);
        eyeShadowColorRecyclerView.setLayoutManager(baseHorizontalLayoutManager);
        eyeShadowColorRecyclerView.setAdapter(baseColorList);
        eyeShadowColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYE COLOR PRESET COLOR LIST
        MaqHelper.ColorPaletteEyeColor[] eyeColors = MaqHelper.ColorPaletteEyeColor.values();
        numberOfColors = eyeColors.length;
        final int[] eyeColorsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            eyeColorsValues[i] = eyeColors[i].getColorCode();
        }
        eyeColor = new ColorPickerAdapter(eyeColorsValues);
        // Eye color picks reach applyEyeColor.
        eyeColor.setListener((position) -> applyEyeColor(position));
        RecyclerView eyeColorRecyclerView = findViewById(ResourceIds.maq_eye_color_recycler_view);
        LinearLayoutManager eyeColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyeColorHorizontalLayoutManager.setOrientation(0);
        eyeColorRecyclerView.setLayoutManager(eyeColorHorizontalLayoutManager);
        eyeColorRecyclerView.setAdapter(eyeColor);
        eyeColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // BLUSH STYLE PRESET LIST
        final MaqHelper.PatternPaletteBlush[] blushStyles = MaqHelper.PatternPaletteBlush.values();
        int numberOfBlushes = blushStyles.length;
        final int[] blushPatternsValues = new int[numberOfBlushes];
        for (int i = 0; i < numberOfBlushes; i++) {
            blushPatternsValues[i] = blushStyles[i].getPatternCode();
        }
        blushSwitcher = findViewById(ResourceIds.maq_blush_rec_container);
        blushColorLabel = findViewById(ResourceIds.maq_blush_color_label);
        blushPatternLabel = findViewById(ResourceIds.maq_blush_pattern_label);
        blushColorList = new ImageOptionAdapter(blushPatternsValues, true);
        // Blush pattern picks reach applyBlushStyle.
        blushColorList.setListener((position) -> applyBlushStyle(position));
        RecyclerView blushPatternRecyclerView = findViewById(ResourceIds.maq_blush_pattern_recycler_view);
        RecyclerView.ItemAnimator blushPatternAnimator = blushPatternRecyclerView.getItemAnimator();
        if (blushPatternAnimator != null)
            blushPatternAnimator.setChangeDuration(0L);
        LinearLayoutManager blushPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        blushPatternHorizontalLayoutManager.setOrientation(0);
        blushPatternRecyclerView.setLayoutManager(blushPatternHorizontalLayoutManager);
        blushPatternRecyclerView.setAdapter(blushColorList);
        blushPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // BLUSH COLOR PRESET COLOR LIST
        MaqHelper.ColorPaletteBlush[] blushColors = MaqHelper.ColorPaletteBlush.values();
        final int[] blushColorsValues = new int[blushColors.length];
        for (int i = 0; i < blushColors.length; i++) {
            blushColorsValues[i] = blushColors[i].getColorCode();
        }
        blushColor = new ColorPickerAdapter(blushColorsValues);
        // Blush color picks reach applyBlushColor.
        blushColor.setListener((position) -> applyBlushColor(position));
        RecyclerView blushColorRecyclerView = findViewById(ResourceIds.maq_blush_color_recycler_view);
        RecyclerView.ItemAnimator blushColorAnimator = blushColorRecyclerView.getItemAnimator();
        if (blushColorAnimator != null)
            blushColorAnimator.setChangeDuration(0L);
        LinearLayoutManager blushColorHorizontalLayoutManager = new LinearLayoutManager(context);
        blushColorHorizontalLayoutManager.setOrientation(0);
        blushColorRecyclerView.setLayoutManager(blushColorHorizontalLayoutManager);
        blushColorRecyclerView.setAdapter(blushColor);
        blushColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Cast to StartPositionSeekBar, so the layout must declare that type for this id.
        customSeekbar = (StartPositionSeekBar) findViewById(ResourceIds.customSeekBar);
        customSeekbar.setOnSeekBarChangeListener(seekBarListener);

        // A separate slider that sets the view's radius scale on release, passing the raw
        // progress.
        SeekBar seek = findViewById(ResourceIds.maq_custom_seekbar);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                maquiagemView.setRadiusScale(progress);
            }
        });

        // EYELASH STYLE PRESET LIST
        eyelashSwitcher = findViewById(ResourceIds.maq_eyelash_rec_container);
        // Lashes open on the style list with the style caption highlighted; eyebrow, eyelid,
        // eyeliner and contour below do the same.
        eyelashSwitcher.setDisplayedChild(1);
        eyeLabel = findViewById(ResourceIds.maq_eyelash_color_label);
        eyelashPatternLabel = findViewById(ResourceIds.maq_eyelash_pattern_label);
        eyeLabel.setBackgroundResource(0);
        eyelashPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        eyelashColorList = new ImageOptionAdapter(MaqHelper.eyelashIcons, false);
        // Lash style picks reach applyEyelashStyle.
        eyelashColorList.setListener((position) -> applyEyelashStyle(position));
        RecyclerView eyelashPatternRecyclerView = findViewById(ResourceIds.maq_eyelash_pattern_recycler_view);
        RecyclerView.ItemAnimator eyelashPatternAnimator = eyelashPatternRecyclerView.getItemAnimator();
        if (eyelashPatternAnimator != null)
            eyelashPatternAnimator.setChangeDuration(0L);
        LinearLayoutManager eyelashPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelashPatternHorizontalLayoutManager.setOrientation(0);
        eyelashPatternRecyclerView.setLayoutManager(eyelashPatternHorizontalLayoutManager);
        eyelashPatternRecyclerView.setAdapter(eyelashColorList);
        eyelashPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYELASH COLOR PRESET LIST
        MaqHelper.ColorPaletteEyelash[] eyelashColors = MaqHelper.ColorPaletteEyelash.values();
        final int[] eyelashColorsValues = new int[eyelashColors.length];
        for (int i = 0; i < eyelashColors.length; i++) {
            eyelashColorsValues[i] = eyelashColors[i].getColorCode();
        }
        eyelashColor = new ColorPickerAdapter(eyelashColorsValues);
        // Lash color picks reach applyEyelashColor.
        eyelashColor.setListener((position) -> applyEyelashColor(position));
        RecyclerView eyelashColorRecyclerView = findViewById(ResourceIds.maq_eyelash_color_recycler_view);
        RecyclerView.ItemAnimator eyelashColorAnimator = eyelashColorRecyclerView.getItemAnimator();
        if (eyelashColorAnimator != null)
            eyelashColorAnimator.setChangeDuration(0L);
        LinearLayoutManager eyelashColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelashColorHorizontalLayoutManager.setOrientation(0);
        eyelashColorRecyclerView.setLayoutManager(eyelashColorHorizontalLayoutManager);
        eyelashColorRecyclerView.setAdapter(eyelashColor);
        eyelashColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYEBROW STYLE PRESET LIST
        eyebrowSwitcher = findViewById(ResourceIds.maq_eyebrow_rec_container);
        eyebrowSwitcher.setDisplayedChild(1);
        eyebrowColorLabel = findViewById(ResourceIds.maq_eyebrow_color_label);
        eyebrowPatternLabel = findViewById(ResourceIds.maq_eyebrow_pattern_label);
        eyebrowColorLabel.setBackgroundResource(0);
        eyebrowPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        contourSelector = new ImageOptionAdapter(MaqHelper.eyebrowIcons, false);
        // The eyebrow style list is held in contourSelector and reaches applyEyebrowStyle.
        contourSelector.setListener((position) -> applyEyebrowStyle(position));
        RecyclerView eyebrowPatternRecyclerView = findViewById(ResourceIds.maq_eyebrow_pattern_recycler_view);
        RecyclerView.ItemAnimator eyebrowPatternAnimator = eyebrowPatternRecyclerView.getItemAnimator();
        if (eyebrowPatternAnimator != null)
            eyebrowPatternAnimator.setChangeDuration(0L);
        LinearLayoutManager eyebrowPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyebrowPatternHorizontalLayoutManager.setOrientation(0);
        eyebrowPatternRecyclerView.setLayoutManager(eyebrowPatternHorizontalLayoutManager);
        eyebrowPatternRecyclerView.setAdapter(contourSelector);
        eyebrowPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYEBROW COLOR PRESET LIST
        MaqHelper.ColorPaletteEyebrow[] eyebrowColors = MaqHelper.ColorPaletteEyebrow.values();
        final int[] eyebrowColorsValues = new int[eyebrowColors.length];
        for (int i = 0; i < eyebrowColors.length; i++) {
            eyebrowColorsValues[i] = eyebrowColors[i].getColorCode();
        }
        eyebrowColor = new ColorPickerAdapter(eyebrowColorsValues);
        // Eyebrow color picks reach applyEyebrowColor.
        eyebrowColor.setListener((position) -> applyEyebrowColor(position));
        RecyclerView eyebrowColorRecyclerView = findViewById(ResourceIds.maq_eyebrow_color_recycler_view);
        RecyclerView.ItemAnimator eyebrowColorAnimator = eyebrowColorRecyclerView.getItemAnimator();
        if (eyebrowColorAnimator != null)
            eyebrowColorAnimator.setChangeDuration(0L);
        LinearLayoutManager eyebrowColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyebrowColorHorizontalLayoutManager.setOrientation(0);
        eyebrowColorRecyclerView.setLayoutManager(eyebrowColorHorizontalLayoutManager);
        eyebrowColorRecyclerView.setAdapter(eyebrowColor);
        eyebrowColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYE SHADOW STYLE PRESET LIST
        MaqHelper.PatternPaletteEyelid[] eyelidStyles = MaqHelper.PatternPaletteEyelid.values();
        numberOfBlushes = eyelidStyles.length;
        final int[] eyelidPatternsValues = new int[numberOfBlushes];
        for (int i = 0; i < numberOfBlushes; i++) {
            eyelidPatternsValues[i] = eyelidStyles[i].getPatternCode();
        }
        eyelidSwitcher = findViewById(ResourceIds.maq_eyelid_rec_container);
        eyelidSwitcher.setDisplayedChild(1);
        eyelidColorLabel = findViewById(ResourceIds.maq_eyelid_color_label);
        eyelidPatternLabel = findViewById(ResourceIds.maq_eyelid_pattern_label);
        eyelidColorLabel.setBackgroundResource(0);
        eyelidPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        eyelidColorList = new ImageOptionAdapter(eyelidPatternsValues, true);
        // Eyelid pattern picks reach applyEyelidStyle.
        eyelidColorList.setListener((position) -> applyEyelidStyle(position));
        RecyclerView eyelidPatternRecyclerView = findViewById(ResourceIds.maq_eyelid_pattern_recycler_view);
        RecyclerView.ItemAnimator eyelidPatternAnimator = eyelidPatternRecyclerView.getItemAnimator();
        if (eyelidPatternAnimator != null)
            eyelidPatternAnimator.setChangeDuration(0L);
        LinearLayoutManager eyelidPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelidPatternHorizontalLayoutManager.setOrientation(0);
        eyelidPatternRecyclerView.setLayoutManager(eyelidPatternHorizontalLayoutManager);
        eyelidPatternRecyclerView.setAdapter(eyelidColorList);
        eyelidPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYE SHADOW COLOR PRESET LIST
        eyelidColor = new ImageOptionAdapter(MaqHelper.shadowIcons, true);
        // Eyelid color icons; picks reach applyEyelidColor.
        eyelidColor.setListener((position) -> applyEyelidColor(position));
        RecyclerView eyelidColorRecyclerView = findViewById(ResourceIds.maq_eyelid_color_recycler_view);
        RecyclerView.ItemAnimator eyelidColorAnimator = eyelidColorRecyclerView.getItemAnimator();
        if (eyelidColorAnimator != null)
            eyelidColorAnimator.setChangeDuration(0L);
        LinearLayoutManager eyelidColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelidColorHorizontalLayoutManager.setOrientation(0);
        eyelidColorRecyclerView.setLayoutManager(eyelidColorHorizontalLayoutManager);
        eyelidColorRecyclerView.setAdapter(eyelidColor);
        eyelidColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYELINE STYLE PRESET LIST
        eyelineSwitcher = findViewById(ResourceIds.maq_eyeline_rec_container);
        eyelineSwitcher.setDisplayedChild(1);
        eyelineColorLabel = findViewById(ResourceIds.maq_eyeline_color_label);
        eyelinePatternLabel = findViewById(ResourceIds.maq_eyeline_pattern_label);
        eyelineColorLabel.setBackgroundResource(0);
        eyelinePatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        eyelineColorList = new ImageOptionAdapter(MaqHelper.eyelinerIcons, false);
        // Eyeliner style picks reach applyEyelinerStyle.
        eyelineColorList.setListener((position) -> applyEyelinerStyle(position));
        RecyclerView eyelinePatternRecyclerView = findViewById(ResourceIds.maq_eyeline_pattern_recycler_view);
        RecyclerView.ItemAnimator eyelinePatternAnimator = eyelinePatternRecyclerView.getItemAnimator();
        if (eyelinePatternAnimator != null)
            eyelinePatternAnimator.setChangeDuration(0L);
        LinearLayoutManager eyelinePatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelinePatternHorizontalLayoutManager.setOrientation(0);
        eyelinePatternRecyclerView.setLayoutManager(eyelinePatternHorizontalLayoutManager);
        eyelinePatternRecyclerView.setAdapter(eyelineColorList);
        eyelinePatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYELINE COLOR PRESET LIST
        eyelineColor = new ColorPickerAdapter(eyelashColorsValues);
        eyelineColor.setListener((position) -> setEyelineColor(position));
        RecyclerView eyelineColorRecyclerView = findViewById(ResourceIds.maq_eyeline_color_recycler_view);
        RecyclerView.ItemAnimator eyelineColorAnimator = eyelineColorRecyclerView.getItemAnimator();
        if (eyelineColorAnimator != null)
            eyelineColorAnimator.setChangeDuration(0L);
        LinearLayoutManager eyelineColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelineColorHorizontalLayoutManager.setOrientation(0);
        eyelineColorRecyclerView.setLayoutManager(eyelineColorHorizontalLayoutManager);
        eyelineColorRecyclerView.setAdapter(eyelineColor);
        eyelineColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // CONTOUR ICON LIST
        MaqHelper.IconPaletteContour[] contourIcons = MaqHelper.IconPaletteContour.values();
        numberOfColors = contourIcons.length;
        final int[] contourIconsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++)
            contourIconsValues[i] = contourIcons[i].getIconCode();
        contourSwitcher = findViewById(ResourceIds.maq_contour_rec_container);
        contourSwitcher.setDisplayedChild(1);
        contourColorLabel = findViewById(ResourceIds.maq_contour_color_label);
        contourPatternLabel = findViewById(ResourceIds.maq_contour_pattern_label);
        contourColorLabel.setBackgroundResource(0);
        contourPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        contourColorList = new ImageOptionAdapter(contourIconsValues, false);
        // Contour icons go to setContourIcon.
        contourColorList.setListener((position) -> setContourIcon(position));
        RecyclerView contourIconRecyclerView = findViewById(ResourceIds.maq_contour_pattern_recycler_view);
        RecyclerView.ItemAnimator contourIconAnimator = contourIconRecyclerView.getItemAnimator();
        if (contourIconAnimator != null)
            contourIconAnimator.setChangeDuration(0L);
        LinearLayoutManager contourIconHorizontalLayoutManager = new LinearLayoutManager(context);
        contourIconHorizontalLayoutManager.setOrientation(0);
        contourIconRecyclerView.setLayoutManager(contourIconHorizontalLayoutManager);
        contourIconRecyclerView.setAdapter(contourColorList);
        contourIconRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // CONTOUR COLOR LIST
        contourColor = new ImageOptionAdapter(MaqHelper.contourIcons, true);
        // Contour colors go to setContourColor.
        contourColor.setListener((position) -> setContourColor(position));
        RecyclerView contourColorRecyclerView = findViewById(ResourceIds.maq_contour_color_recycler_view);
        RecyclerView.ItemAnimator contourColorAnimator = contourColorRecyclerView.getItemAnimator();
        if (contourColorAnimator != null)
            contourColorAnimator.setChangeDuration(0L);
        LinearLayoutManager contourColorHorizontalLayoutManager = new LinearLayoutManager(context);
        contourColorHorizontalLayoutManager.setOrientation(0);
        contourColorRecyclerView.setLayoutManager(contourColorHorizontalLayoutManager);
        contourColorRecyclerView.setAdapter(contourColor);
        contourColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout menuContainer = findViewById(ResourceIds.maq_menu_container);
        menuContainer.bringToFront();

        // No tab is highlighted at start.
        highlightTab(-1);

        // restore saved data on reload
        if (savedInstanceState != null) {
            faceSelectOpened = savedInstanceState.getBoolean("isFaceSelectViewOpened");
            // Faces, the chosen face and its index, the open mode and the items come back under
            // the keys that onSaveInstanceState wrote.
            faces = savedInstanceState.getParcelableArrayList("faceList");
            face = (Face) savedInstanceState.getParcelable("face");
            faceIndex = savedInstanceState.getInt("faceIndex");
            // The mode is stored as a number and mapped back with fromNumber.
            currentMode = MaquiagemItem.Modes.fromNumber(savedInstanceState.getInt("maquiagemMode"));
            if (itemStore == null)
                itemStore = new MakeupItemList();
            itemStore.setItems(savedInstanceState.getParcelableArrayList("maquiagemItemList"));
            if (maquiagemFragment != null) {
                // The fragment created above is told to redraw, with a model that carries the
                // handler.
                maquiagemFragment.pendingRedraw = true;
                MaquiagemModel model = new MaquiagemModel();
                model.setHandler(handler);
                maquiagemFragment.setModel(model);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Drops queued handler messages so none run against a destroyed activity, recycles the
        // original, preview and result bitmaps, and dismisses the progress dialog if it is still
        // showing.
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Bitmap bitmap = originalBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        Bitmap bitmap1 = previewBitmap;
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        Bitmap bitmap2 = resultBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the ad manager.
        AdManager.instance.onResume(this, null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the state that onCreate restores; the keys must match on both sides.
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isFaceSelectViewOpened", faceSelectOpened);
        bundle.putParcelableArrayList("faceList", faces);
        bundle.putInt("faceIndex", faceIndex);
        bundle.putParcelable("face", face);
        bundle.putInt("maquiagemMode", currentMode.getModeNo());
        MakeupItemList itemStore = this.itemStore;
        if (itemStore != null) {
            bundle.putParcelableArrayList("maquiagemItemList", itemStore.getItems());
        }
    }

    /**
     * No-op callback for the reset dialog's Cancel button.
     */
    public static void ignoreDialogClick(DialogInterface dialogInterface, int which) {}

    /**
     * Static entry that redraws the given activity's view.
     */
    public static void refreshImageOf(MaqLayoutActivity activity) {
        activity.refreshImage();
    }

    /**
     * Static entry that prepares the given activity's result bitmap.
     */
    public static void prepareResultBitmapOf(MaqLayoutActivity activity) {
        prepareResultBitmap(activity);
    }

    /**
     * Dialog callback that starts a save followed by sharing.
     */
    private void onConfirmSave(DialogInterface dialogInterface, int which) {
        saveImage();
    }

    /**
     * No-op callback for the auto-makeup warning's Cancel button.
     */
    public static void ignoreDialogCancel(DialogInterface dialogInterface, int which) {}

    /**
     * Saves in the background, then opens the share screen.
     */
    private void saveImage() {
        new SaveImageTask(this).execute(actionShare);
    }

    private void refreshImage() {
        maquiagemView.invalidate();
    }

    /** Handler code 105 (the renderer finished a saveModel): logs the applied makeup and saves. */
    public static void triggerSaveImage(MaqLayoutActivity activity) {
        // Logging happens on the main thread before the background save starts.
        logMakeupAnalytics(activity);
        activity.saveImage();
    }

    /**
     * maskBitmap is the view's save canvas, refreshed only while the view draws; it is redrawn here
     * (off screen) from the preview and the overlays, then copied as the result.
     */
    public static void prepareResultBitmap(MaqLayoutActivity activity) {
        MaquiagemView view = activity.maquiagemView;
        // Compare is turned off so the overlays are drawn instead of the unedited image.
        view.isCompare = false;
        // A 1x1 scratch bitmap only gives drawBitmaps a canvas; its pixels are thrown away.
        Bitmap scratch = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        view.drawBitmaps(new Canvas(scratch), new Matrix(), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        scratch.recycle();
        // An immutable ARGB_8888 copy, so later drawing on the mask does not change the saved
        // image.
        activity.resultBitmap = activity.maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void positionLeftSeekLabel(int offset) {
        // Places the caption offset pixels above the bar's top edge.
        leftSeekLabel.setY(eyeSeekBar.getTop() - offset);
    }

    private void positionRightSeekLabel(int offset) {
        eyelinerLabel.setY(alphaSeekBar.getTop() - offset);
    }

    public void openShareScreen(String path) {
        // Opens the share screen for the saved file.
        startActivity(ImageShareActivity.Companion.newIntent(context, path));
    }

    /**
     * Saves the edited image off the main thread. onPreExecute shows a progress dialog,
     * doInBackground renders and writes the JPEG, and onPostExecute closes the dialog and then
     * shares the file or closes the editor. The activity is held through a WeakReference, so a
     * running save does not keep it from being collected.
     */
    public static class SaveImageTask extends AsyncTask<Object, Object, Object> {
        public ProgressDialog progressDialog;
        /**
         * Follow-up action taken from the first argument of execute; 0 until doInBackground runs.
         */
        public int action = 0;
        /**
         * Path of the saved image, or null when writing failed.
         */
        public String savedPath = null;
        public WeakReference<MaqLayoutActivity> activityReference;

        public SaveImageTask(MaqLayoutActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        /**
         * Prepares the result bitmap and writes it as a JPEG at quality 100, returning a path or
         * null. Below API level Q it writes a file under external storage named by the current
         * time. From Q on it inserts an image row in the Pictures collection through MediaStore
         * and resolves the row to a path.
         */
        public final String saveBitmap() {
            MaqLayoutActivity activity = activityReference.get();
            MaqLayoutActivity.prepareResultBitmapOf(activity);
            String path;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                path = null;
                try {
                    // Each save is named by the current time in milliseconds.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    path = Environment.getExternalStorageDirectory().toString()
                            + activity.getString(StringIds.directory) + timestamp + ".jpg";
                    File file = new File(path);
                    // The result of mkdirs is ignored. If the folder cannot be created, the stream
                    // constructor throws, and the catch below clears the path.
                    file.getParentFile().mkdirs();
                    OutputStream stream = new FileOutputStream(file);
                    // compress writes the whole image before the stream is flushed and closed.
                    activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    path = null;
                }
            } else {
                // Scoped storage: insert through MediaStore into the Pictures collection
                ContentValues values = new ContentValues();
                // The display name is the current time in milliseconds; RELATIVE_PATH places the
                // file in Pictures.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The path is resolved before writing, so the share and scan steps can use it
                // afterwards.
                path = new UriPathResolver(activity).getPath(uri);
                try {
                    OutputStream stream = activity.getContentResolver().openOutputStream(uri);
                    activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Any failure while writing gives null, which makes onPostExecute skip the
                    // follow-up.
                    path = null;
                }
            }
            return path;
        }

        @Override
        public Object doInBackground(Object... params) {
            if (params != null) {
                // The first argument must be an Integer action.
                action = (Integer) params[0];
            }
            // All writing happens here on the background thread, including the render into the
            // mask bitmap.
            savedPath = saveBitmap();
            return null;
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onPostExecute(Object result) {
            try {
                // Closing the dialog is wrapped so that a failure is only printed.
                Dialog dialog = progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    progressDialog.cancel();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            MaqLayoutActivity activity = activityReference.get();
            // The follow-up action is skipped if the activity was collected or is closing, though
            // the image has already been written, or if no path was saved.
            if (activity != null && !activity.isFinishing() && savedPath != null) {
                // Save and finish: a centered toast names the target folder, the file is scanned,
                // and the editor closes.
                if (action == activity.actionSaveAndFinish) {
                    super.onPostExecute(result);
                    Toast toast = Toast.makeText(activity,
                            String.format(activity.getString(StringIds.save_image_lib_image_saved_message),
                            activity.getString(StringIds.directory)), Toast.LENGTH_LONG);
                    // The default offsets are halved for the centred position.
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    new MaqLayoutActivity.MediaScanClient(activity, new File(savedPath));
                    activity.finish();
                } else if (action == activity.actionShare) {
                    // Share: opens the share screen, then asks the media scanner to index the
                    // file.
                    activity.openShareScreen(savedPath);
                    new MaqLayoutActivity.MediaScanClient(activity, new File(savedPath));
                }
            }
        }

        @Override
        public void onPreExecute() {
            // The dialog is created only while the activity is alive. Otherwise progressDialog
            // stays null and onPostExecute skips it.
            MaqLayoutActivity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                (progressDialog = new ProgressDialog(activity)).setMessage(activity.getString(StringIds.save_image_lib_saving_message));
                progressDialog.show();
            }
        }
    }

}
