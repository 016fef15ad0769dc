package com.elvalia.maquiagem.layout;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import app.drawable.MakeupItemList;
import app.drawable.ResourceIds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaqLayoutActivity extends AppCompatActivity {

    public static FirebaseAnalytics firebaseAnalytics;

    public String savedPath;
    public ArrayList<TextView> beautyButtons = new ArrayList<>();

    public AutoImageAdapter autoRetouchAdapter;

    public ProgressDialog progressDialog;
    public ViewGroup mainLayout;

    public Handler handler;
    public boolean faceDetected = false, faceSelectOpened = false;
    public int faceIndex = -1;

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
            blushLevel = 1,
            eyelidColorIndex = 1,
            autoBeautyIndex = 1,
            eyeLevel = 1,
            eyebrowColorIndex = 1;
    public ArrayList<Face> faces = new ArrayList<>();

    public Bitmap maskBitmap, previewBitmap, originalBitmap;

    public Canvas canvas;

    public MakeupItemList itemStore = new MakeupItemList();
    public List<MaquiagemItem> selectedItems2 = new ArrayList<>();

    public MaquiagemItem.Modes currentMode = MaquiagemItem.Modes.NONE;

    public View acneHelpView;

    public ManualLandmarkFragment landmarkFragment;

    public ViewFlipper viewFlipper;

    public SeekBar eyeSeekBar;

    public SeekBar customSeekbar;

    public SeekBar alphaSeekBar;

    public SeekBar intensitySeekBar;

    public TextView leftSeekLabel, eyeLabel, eyelinerLabel, foundationLabel;

    public ColorPickerAdapter
            baseColorList,
            eyeColor,
            eyeShadowColorSelector,
            blushColor,
            eyelineColor,
            eyelashColor,
            eyebrowColor;


    public ImageOptionAdapter contourSelector,
            eyelidColor,
            contourColor,
            contourColorList,
            blushColorList,
            eyelineColorList,
            eyelidColorList,
            eyelashColorList;

    public TextView autoBeautyLabel, blushColorLabel,
            blushPatternLabel, eyelashPatternLabel,
            eyelinePatternLabel, eyelineColorLabel,
            contourColorLabel, contourPatternLabel,
            eyelidColorLabel, eyelidPatternLabel,
            eyebrowColorLabel, eyebrowPatternLabel;

    public Context context = this;

    public ViewSwitcher contourSwitcher,
            blushSwitcher, eyelineSwitcher,
            eyelashSwitcher, eyelidSwitcher, eyebrowSwitcher;

    public MaquiagemFragment maquiagemFragment;

    public MaquiagemView maquiagemView;
    public Face face;

    /**
     * Shared listener for the adjustment seek bars. Which item it edits depends on currentMode,
     * not on the bar itself, and each mode only reacts to the bar id it expects. Releases from any
     * other bar in that mode are ignored.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Last value clamped by onProgressChanged. onStopTrackingTouch reads this rather than the
        // bar's own progress, so its value depends on that clamping having run first. If a touch
        // ends without any progress change, the previous value (initially 0) is used.
        private int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Store the raw value first, then clamp it below. The clamp writes only this field,
            // never the bar itself.
            this.progress = progress;
            // Every mode except FACE_SLIM is treated as a 0..100 percentage, and the label shows
            // the value unchanged.
            if (currentMode != MaquiagemItem.Modes.FACE_SLIM) {
                if (progress < 0) {
                    this.progress = 0;
                }
                if (this.progress > 100) {
                    this.progress = 100;
                }
                // The label uses the default locale so digits match the device's number
                // formatting.
                foundationLabel.setText(String.format(Locale.getDefault(), "%d", this.progress));

            } else {
                // Face slim uses a 0..200 range, shown centered on zero
                if (progress < 0) {
                    // The stored value stays in the 0..200 range. Only the label is shifted, so
                    // 150 shows as 50 and 0 shows as -100.
                    this.progress = 0;
                }
                if (this.progress > 200) {
                    this.progress = 200;
                }
                foundationLabel.setText(String.format(Locale.getDefault(), "%d", this.progress - 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The value label is visible only while the thumb is being dragged.
            foundationLabel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Hide the label first, then apply the released value to the item for the current
            // mode.
            foundationLabel.setVisibility(View.INVISIBLE);
            MakeupItemList itemStore;

            // Each case finds the single item for its mode in itemStore, creating and adding it on
            // the first release. Later releases update the existing item in place, so the store
            // keeps at most one item per mode from this path. Modes not listed fall through to
            // default and change nothing.
            switch (currentMode) {

                case EYE_ENLARGE:
                    // In this mode, only releases from the single-value bar are applied.
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYE_ENLARGE);

                        if (item == null) {
                            // The first release creates the item with the bar value, so no
                            // separate setColor call is needed.
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYE_ENLARGE, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }

                        // For the plain modes, renderItems is called whether the item was just
                        // created or only updated.
                        renderItems(currentMode, true, false);
                        // selectedItems2 is emptied after every applied change in every case
                        // below. The null check only protects against the field having been
                        // reassigned.
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

                case AUTO_BEAUTY:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.AUTO_BEAUTY);

                        if (item == null) {
                            // AUTO_BEAUTY, LIP_COLOR and FACE_BLUSH are created with 50, which
                            // setColor then immediately replaces with the bar value. The stored
                            // value always ends up equal to progress.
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

                case FACE_SLIM:
                    // FACE_SLIM is driven by customSeekBar instead of the single-value bar,
                    // matching the 0..200 range handled in onProgressChanged.
                    if (seekBar.getId() == ResourceIds.customSeekBar) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_SLIM);

                        if (item == null) {
                            // The raw 0..200 value is stored, not the -100..100 value shown on the
                            // label.
                            item = new MaquiagemItem(MaquiagemItem.Modes.FACE_SLIM, progress);
                            itemStore.addItem(item);

                        } else {
                            item.setColor(progress);

                        }
                        // This is the only case that passes true as the third renderItems
                        // argument.
                        renderItems(currentMode, true, true);

                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;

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

                case EYELINE:
                    if (seekBar.getId() == ResourceIds.maq_seekbar_single) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, progress);
                            itemStore.addItem(item);
                            // On first creation, the eyeliner goes through the full renderItems
                            // path. Later changes take the lighter path in the else branch.
                            renderItems(currentMode, true, false);
                        } else {
                            // The existing item has enabled set to false before its value is
                            // updated. EYELID and EYELASH do the same; EYEBROW and EYECOLOR do
                            // not.
                            item.enabled = false;
                            item.setColor(progress);
                            // The 0..100 value is mapped to a 0..255 paint alpha: 100 gives 255,
                            // 40 gives (int) 102.0 = 102. Unlike the creation branch, this branch
                            // does not call renderItems. Only the paint and a render request
                            // change.
                            maquiagemView.eyelinePaint.setAlpha((int) (item.getColor() * 2.55f));

                            // The render request is skipped when the fragment or its renderer is
                            // not available. The paint alpha is still updated, and the model is
                            // built with the activity handler.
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

                        // EYELID calls renderItems on both branches and has no paint shortcut,
                        // unlike EYELINE and EYELASH.
                        renderItems(currentMode, true, false);
                        if (MaqLayoutActivity.this.selectedItems2 != null) {
                            MaqLayoutActivity.this.selectedItems2.clear();

                        }
                    }

                    break;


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
                            // Same 0..100 to 0..255 alpha mapping as for the eyeliner. For
                            // example, 50 gives (int) 127.5 = 127.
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

                case EYEBROW:
                    // EYEBROW uses two bars. multi_1 sets the color value, and multi_2 sets the
                    // strength.
                    if (seekBar.getId() == ResourceIds.maq_seekbar_multi_1) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);

                        if (item == null) {
                            // When multi_1 creates the item, the strength starts at 90.
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, progress, 90);
                            itemStore.addItem(item);
                            renderItems(currentMode, true, false);
                        } else {
                            item.setColor(progress);
                            // Only the color bar takes the paint-alpha shortcut. The strength bar
                            // below always goes through renderItems.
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
                            // When multi_2 creates the item, the color starts at 90 and the bar
                            // value becomes the strength.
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

                case EYECOLOR:
                    // EYECOLOR follows the same two-bar layout as EYEBROW. The defaults are
                    // strength 40 when created from multi_1 and color 60 when created from
                    // multi_2.
                    if (seekBar.getId() == ResourceIds.maq_seekbar_multi_1) {
                        itemStore = MaqLayoutActivity.this.itemStore;
                        MaquiagemItem item = itemStore.findItemByMode(MaquiagemItem.Modes.EYECOLOR);

                        if (item == null) {
                            item = new MaquiagemItem(MaquiagemItem.Modes.EYECOLOR, progress, 40);
                            itemStore.addItem(item);
                            renderItems(currentMode, true, false);
                        } else {
                            item.setColor(progress);
                            // The eye paint uses a factor of 1.5 instead of 2.55, so the alpha
                            // tops out at 150 for a value of 100. 60 gives (int) 90.0 = 90.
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
                            // The bar value becomes the strength, and the color starts at 60.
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

                // Modes without a case here make a release do nothing beyond hiding the label.
                default:
                    break;
            }
        }
    };
}
