package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.drawable.MakeupItemList;
import app.drawable.R;
import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaqLayoutActivity extends AppCompatActivity {

    public Context context = this;
    public MaquiagemFragment maquiagemFragment;
    public ManualLandmarkFragment landmarkFragment;

    public MaquiagemView maquiagemView;

    public MakeupItemList itemStore = new MakeupItemList();

    public List<MaquiagemItem> selectedItems = new ArrayList<>();
    public List<MaquiagemItem> selectedItems2 = new ArrayList<>();

    public SeekBar intensitySeekBar;
    public SeekBar eyeSeekBar;
    public SeekBar alphaSeekBar;
    public SeekBar customSeekbar;

    public ColorPickerAdapter eyelashColor;
    public ImageOptionAdapter eyelashColorList;

    public ImageOptionAdapter eyelidColor;
    public ImageOptionAdapter eyelidColorList;

    public ColorPickerAdapter eyelineColor;
    public ImageOptionAdapter eyelineColorList;

    public ColorPickerAdapter eyebrowColor;

    public ImageOptionAdapter contourColor;
    public ImageOptionAdapter contourColorList;
    public ImageOptionAdapter contourSelector;

    public ColorPickerAdapter eyeShadowColorSelector;
    public ColorPickerAdapter baseColorList;
    public ColorPickerAdapter eyeColor;
    public ColorPickerAdapter blushColor;
    public ImageOptionAdapter blushColorList;
    public AutoImageAdapter autoRetouchAdapter;
    public TextView autoBeautyLabel;
    public MaquiagemItem.Modes currentMode = MaquiagemItem.Modes.NONE;
    public ViewFlipper viewFlipper;
    public Handler handler;

    public TextView eyelidColorLabel;
    public TextView eyelinerLabel;
    public TextView eyelineColorLabel;
    public TextView eyelashPatternLabel;
    public TextView eyelidPatternLabel;
    public TextView eyebrowPatternLabel;
    public TextView eyeLabel;
    public TextView contourColorLabel;
    public TextView contourPatternLabel;

    public int faceIndex = -1;
    public Face face;
    public ArrayList<Face> faces = new ArrayList<Face>();
    // Makeup variables.
    public int lipColorIndex = 1;
    public int baseColorIndex = 1;
    public int eyeColorIndex = 1;
    public int blushColorIndex = 1;
    /**
     * The blush pattern starts at 2, the same fallback pattern the blush color path uses. The
     * other indices start at 1. Index 0 means "none" everywhere.
     */
    public int blushPatternIndex = 2;
    public int eyelashColorIndex = 1;
    public int eyelashColorIndex2 = 1;
    public int eyelineColorIndex = 1;
    public int eyelineColorIndex2 = 1;

    public int contourColorIndex = 1;
    public int contourColorIndex2 = 1;
    public int blushLevel = 1;
    public int eyelidColorIndex = 1;
    public int autoBeautyIndex = 1;

    public int eyeLevel = 1;
    public ArrayList<TextView> beautyButtons = new ArrayList<>();
    public int eyebrowColorIndex = 1;

    private void applyEyeColor(int progress) {
        eyeColorIndex = progress;
        MaquiagemItem eye = itemStore.findItemByMode(MaquiagemItem.Modes.EYECOLOR);

        // The first time, the item is created with the default values that are also shown on both
        // seek bars, and the full render path runs. Later color changes only update the paint and
        // request a redraw, so the base is not rebuilt.
        if (eye == null) {
            eye = new MaquiagemItem(MaquiagemItem.Modes.EYECOLOR, 60, 40);
            eye.setDensity(progress);
            eyeSeekBar.setProgress(60);
            alphaSeekBar.setProgress(40);
            itemStore.addItem(eye);
            renderItems(currentMode, true, false);
        } else {
            eye.setDensity(progress);
            // The item's color value is scaled into paint alpha. For example, 60 becomes 90. A
            // value above 170 gives more than 255, and the paint then clamps it.
            maquiagemView.eyePaint.setAlpha((int) (eye.getColor() * 1.5f));

            // Density is used as an index into the eye color palette, so it must lie within the
            // palette's size. Otherwise values()[...] throws.
            LightingColorFilter lightingColorFilter = new LightingColorFilter(MaqHelper.ColorPaletteEyeColor.values()[eye.getDensity()].getColorCode(), 0);
            maquiagemView.eyePaint.setColorFilter(lightingColorFilter);

            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().requestRender(maquiagemModel);
            }
        }
        // Any edit to a single item empties selectedItems2.
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    private void applyBlushStyle(int pattern) {
        blushPatternIndex = pattern;
        // Index 0 means "none", so pattern and color are kept in step. Choosing no pattern forces
        // no color. Choosing a pattern while the color is none restores color 1, so the blush is
        // visible.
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

    private void applyBlushColor(int progress) {
        blushColorIndex = progress;
        // This mirrors applyBlushStyle. Color 0 turns the pattern off. A real color chosen while
        // the pattern is off brings back pattern 2, which is also the pattern a newly created
        // blush gets below.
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

    private void applyEyelashStyle(int pattern) {
        eyelashColorIndex = pattern;
        // Pattern and color are linked through index 0, the same way as blush. A nonzero pattern
        // with no color falls back to color 1.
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
            // The style path sets enabled to true and the color path sets it to false. The same
            // item changes between the two states depending on which control was used last.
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

    private void applyEyelashColor(int progress) {
        eyelashColorIndex2 = progress;
        // Color 0 clears the pattern. A nonzero color with no pattern falls back to pattern 1, the
        // same pattern a newly created eyelash gets.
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

            // The item's color value is scaled from 0–100 to paint alpha 0–255. For example, 50 ×
            // 2.55 = 127.5, which truncates to 127.
            maquiagemView.eyelashPaint.setAlpha((int) (eyelash.getColor() * 2.55f));
            // Density indexes the eyelash palette, so it must be below the palette size.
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

    private void applyEyebrowStyle(int position) {
        eyeLevel = position;

        // Here eyeLevel is the eyebrow pattern index. Pattern 0 clears the color, and a nonzero
        // pattern with no color falls back to color 1.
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

    private void applyEyebrowColor(int pattern) {
        eyebrowColorIndex = pattern;

        // Color 0 clears the eyebrow pattern held in eyeLevel. A nonzero color with no pattern
        // falls back to pattern 1, and the pattern selector is then moved to match.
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
            // Only the color changes on this path, so the eyebrow paint filter is replaced and a
            // redraw is requested without calling renderItems.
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

    private void applyEyelidStyle(int pattern) {
        blushLevel = pattern;
        // Here blushLevel is the eyelid pattern index. Pattern 0 clears the color, and a nonzero
        // pattern with no color falls back to color 1.
        if (blushLevel == 0) {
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

    private void applyEyelidColor(int pattern) {
        eyelidColorIndex = pattern;
        // Color 0 clears the eyelid pattern in blushLevel. A nonzero color with no pattern falls
        // back to pattern 1.
        if (eyelidColorIndex == 0) {
            blushLevel = 0;
        } else if (blushLevel == 0) {
            blushLevel = 1;
        }

        eyelidColorList.selectPosition(blushLevel, false);
        MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELID);

        if (eyeliner == null) {
            eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELID, 50);

            eyeliner.setDensity(pattern);
            eyeliner.setAlpha(1);
            eyeliner.enabled = false;

            intensitySeekBar.setProgress(50);
            itemStore.addItem(eyeliner);
        } else {
            eyeliner.enabled = false;
            eyeliner.setDensity(pattern);
            eyeliner.setAlpha(blushLevel);

        }

        renderItems(currentMode, true, false);
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    private void applyEyelinerStyle(int pattern) {
        eyelineColorIndex = pattern;
        // Here eyelineColorIndex is the eyeliner pattern. Pattern 0 clears the color held in
        // eyelineColorIndex2. A nonzero pattern with no color falls back to color 1.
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

    public final void refreshModeItems(MaquiagemItem.Modes currmode) {
        ArrayList<MaquiagemItem> items = itemStore.getItems();

        selectedItems.clear();
        selectedItems.addAll(items);
        Collections.sort(selectedItems, MaquiagemItem.modeComparator);

        // The steps below run in this order: clear the makeup, reset the overlay, clear the model,
        // load the face, apply the earlier items, then commit the base. The items are applied on
        // top of the freshly loaded face.
        maquiagemView.isEyeEnabled = false;

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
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

            // The face index is passed as the angle. With the default of -1, no face has been
            // chosen yet.
            action.setAngle(faceIndex);
            action.setFace(face);
            action.setHandler(handler);
            maquiagemFragment.getRenderer().loadFace(action);
        }

        // The break depends on selectedItems being sorted by mode. Only items that sort before
        // currmode are baked into the base. In AUTO_BEAUTY the loop stops at once, so the base is
        // the bare face.
        for (MaquiagemItem item : selectedItems) {
            // Apply only the items sorted before the given mode; auto beauty applies none here.
            if (item.getMode().equals(currmode) || currmode.equals(MaquiagemItem.Modes.AUTO_BEAUTY))
                break;

            applyItem(item);
        }

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().commitBase();
        }
    }

    /**
     * Re-renders the makeup for the given mode.
     *
     * @param MaquiagemMode is the makeup mode
     */
    public void selectMode(MaquiagemItem.Modes MaquiagemMode) {
        // Eyebrow and auto beauty clear the overlay first, so the render below starts without an
        // overlay left over from the previous mode.
        if (MaquiagemMode == MaquiagemItem.Modes.EYEBROW || MaquiagemMode == MaquiagemItem.Modes.AUTO_BEAUTY) {
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                maquiagemFragment.getRenderer().resetOverlay();
            }
        }

        // While manual landmark editing is active, render without rebuilding the base.
        if (landmarkFragment != null && landmarkFragment.isVisible() && landmarkFragment.isEditing) {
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
        // The container for R.id.dialog_container must exist in this activity's layout. Otherwise
        // the cast result is null and setVisibility throws.
        FrameLayout layout = (FrameLayout) findViewById(R.id.dialog_container);
        layout.setVisibility(View.VISIBLE);
        layout.bringToFront();

        if (refresh) {
            refreshModeItems(mode);
        }

        ArrayList<MaquiagemItem> items = itemStore.getItems();

        // The list is rebuilt here because refreshModeItems may already have refilled it. The loop
        // below needs the current sorted contents either way.
        selectedItems.clear();
        selectedItems.addAll(items);
        Collections.sort(selectedItems, MaquiagemItem.modeComparator);

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().beginRender();
        }

        boolean applyOtherMakeup = false;

        // Once applyOtherMakeup is true it stays true. The matching item and every item sorted
        // after it are applied. Earlier items are already in the committed base. A manual landmark
        // or mouth-open update item also starts applying from that point on.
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
        // The readPixels flag reaches the renderer only through the model's dirty flag.
        action.setDirty(readPixels);

        if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().render(action);
        }
    }

    public final void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.reset_makeup).setCancelable(true)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> onSaveConfirmed(dialog, id))
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> ignoreDialogClick(dialog, id));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The view's flags are cleared only when the view exists. The seek bars and adapters below are
     * used without null checks, so they must already be set up.
     */
    public final void resetAllMakeup() {
        if (maquiagemView != null) {
            maquiagemView.isEyeEnabled = false;
            maquiagemView.isEyelineEnabled = false;
            maquiagemView.isEyelashEnabled = false;
            maquiagemView.isEyebrowEnabled = false;
        }

        customSeekbar.setProgress(100);
        eyeSeekBar.setProgress(90);
        alphaSeekBar.setProgress(90);

        // Every index is set to 0 (none), and each selector moves to position 0 without notifying,
        // so the reset does not re-trigger the apply methods.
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

        blushLevel = 0;
        eyelidColorList.selectPosition(0, false);

        eyelineColorIndex2 = 0;
        eyelineColor.selectPosition(0, false);

        eyelineColorIndex = 0;
        eyelineColorList.selectPosition(0, false);

        contourColorIndex2 = 0;
        contourColor.selectPosition(0, false);

        contourColorIndex = 0;
        contourColorList.selectPosition(0, false);

        // After the items are cleared, the renderer goes through the same clear, load-face and
        // commit-base steps as refreshModeItems with no items. A redraw is then requested.
        itemStore.getItems().clear();
        if (selectedItems2 != null) {
            selectedItems2.clear();
        }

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
            // Index 1 of getCompoundDrawables() is the top drawable. Every button must have one,
            // or this throws.
            beautyButtons.get(i).getCompoundDrawables()[1].setColorFilter(null);
            beautyButtons.get(i).setTextColor(Color.GRAY);

        }

        // A negative v leaves every tab unhighlighted. A non-negative v must be below
        // beautyButtons.size().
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

        viewFlipper.setDisplayedChild(0);
        viewFlipper.setVisibility(View.VISIBLE);
        highlightTab(0);
        autoBeautyLabel.setVisibility(View.VISIBLE);

        currentMode = MaquiagemItem.Modes.AUTO_BEAUTY;
        // currentMode is set before the refresh so that AUTO_BEAUTY is already current. The
        // refresh then builds a base with no items applied.
        refreshModeItems(MaquiagemItem.Modes.AUTO_BEAUTY);

        intensitySeekBar.setVisibility(View.GONE);
        eyeSeekBar.setVisibility(View.GONE);
        alphaSeekBar.setVisibility(View.GONE);
        // Unlike the reset, this selection notifies, so the stored auto beauty option is applied
        // again.
        autoRetouchAdapter.selectPosition(autoBeautyIndex, true);

        if (selectedItems2 != null) {
            selectedItems2.clear();
        }
    }

    public final void showDetectFailedToast() {
        Toast toast = Toast.makeText(context, getString(R.string.detectFailed), Toast.LENGTH_SHORT);
        // The toast is centered, and its default offsets are halved toward the middle.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
    }

    public final void showAutoMakeupWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.auto_makeup_warning).setCancelable(true)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> onConfirmSave(dialog, id))
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> ignoreDialogCancel(dialog, id));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
