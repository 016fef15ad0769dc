package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.drawable.MakeupItemList;
import app.drawable.ResourceIds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaqLayoutActivity extends AppCompatActivity {

    public int colorCount = 3, patternCount = 4;

    //item models
    public static FirebaseAnalytics firebaseAnalytics;
    public MakeupItemList itemStore = new MakeupItemList();
    public List<MaquiagemItem> selectedItems = new ArrayList<>();
    // items taken back by undo, kept for redo
    public List<MaquiagemItem> selectedItems2 = new ArrayList<>();
    public boolean faceDetected = false;
    public MaquiagemItem.Modes currentMode = MaquiagemItem.Modes.NONE;
    public Context context = this;

    //options fields
    public int lipColorIndex =1;
    public int baseColorIndex =1;
    public int eyeColorIndex =1;
    public int blushColorIndex =1;
    public int blushPatternIndex =2;
    public int eyelashColorIndex =1;
    public int eyelashColorIndex2 =1;
    public int eyelineColorIndex =1;
    public int eyelineColorIndex2 =1;
    public int contourColorIndex =1;
    public int contourColorIndex2 =1;
    public int blushLevel=1;
    public int eyelidColorIndex=1;
    public int autoBeautyIndex=1;
    public int eyeLevel=1;
    public int eyebrowColorIndex=1;

    public Handler handler;

    //view controllers

    public MaquiagemView maquiagemView;
    public Face face;
    public SeekBar eyeSeekBar, alphaSeekBar, intensitySeekBar;

    //view controllers - option adapters
    public ImageOptionAdapter eyelineColorList,eyelidColorList, eyelashColorList, blushColorList, contourColorList;
    public ImageOptionAdapter contourColor, contourSelector,eyelidColor;
    public ColorPickerAdapter eyeColor, blushColor, eyeShadowColorSelector, eyebrowColor, baseColorList, eyelashColor, eyelineColor;

    //view controller - layouts
    public ViewSwitcher eyelineSwitcher,eyelidSwitcher, eyelashSwitcher, blushSwitcher, contourSwitcher, eyebrowSwitcher;

    //fragments
    public MaquiagemFragment maquiagemFragment;
    public ManualLandmarkFragment landmarkFragment;

    public TextView foundationLabel,  blushColorLabel, blushPatternLabel, contourColorLabel, contourPatternLabel, eyebrowColorLabel;
    public TextView eyeLabel;
    public TextView autoBeautyLabel;

    /**
     * Sets the eyeline colour and keeps it paired with the eyeline pattern index; 0 in either
     * index means "off". Choosing colour 0 turns the pattern off too. Choosing a real colour while
     * the pattern is off picks pattern 1, so a colour never shows with no pattern. For example,
     * colour 4 with pattern 0 gives colour 4 with pattern 1. Any new edit clears the redo list.
     */
    private void setEyelineColor(int color) {

        eyelineColorIndex2=color;
        if (eyelineColorIndex2 == 0) eyelineColorIndex = 0;
        else if (eyelineColorIndex == 0) eyelineColorIndex = 1;

        eyelineColorList.selectPosition(eyelineColorIndex, false);

        // The item store keeps at most one item per mode here. An existing eyeline item is edited
        // in place rather than added twice.
        MakeupItemList newItems = this.itemStore;
        MaquiagemItem item = newItems.findItemByMode(MaquiagemItem.Modes.EYELINE);

        if (item == null) {
            // A new eyeline item starts at intensity 50, so the slider is moved to match. The
            // item's alpha holds the pattern index, and 1 is the starting pattern.
            item = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 50);
            item.setDensity(color);
            item.setAlpha(1);
            item.enabled=false;
            intensitySeekBar.setProgress(50);
            newItems.addItem(item);
            renderItems(currentMode, true, false);
        } else {
            item.enabled=false;
            item.setDensity(color);
            item.setAlpha(eyelineColorIndex);
            // The colour index is used directly as an index into the eyelash palette, so it must
            // lie within that palette's range or values() throws.
            maquiagemView.eyelinePaint.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelash.values()[item.getDensity()].getColorCode(), PorterDuff.Mode.SRC_ATOP));
            if (this.maquiagemFragment != null && this.maquiagemFragment.getRenderer() != null) {
                MaquiagemModel model = new MaquiagemModel(this.handler);
                maquiagemFragment.getRenderer().updateModel(model);
            }
        }

        // A new edit makes the undone items out of date, so redo must not bring them back.
        if (this.selectedItems2 != null) {
            this.selectedItems2.clear();
        }
    }

    /**
     * Sets the contour pattern (icon) and keeps it paired with the contour colour, as the eyeline
     * setter does. Pattern 0 turns the colour off, and a real pattern with no colour picks colour
     * 1.
     */
    private void setContourIcon(int iconIndex) {//contour
        contourColorIndex=iconIndex;
        if(contourColorIndex==0){ contourColorIndex2=0;}
        else if(contourColorIndex2==0) contourColorIndex2=1;
        contourColor.selectPosition(contourColorIndex2,false);

        MakeupItemList items = this.itemStore;
        MaquiagemItem item = items.findItemByMode(MaquiagemItem.Modes.CONTOUR);
        if (item == null) {
            // The first contour item created from the pattern side starts at intensity 75. The
            // colour side starts at 50.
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
     * Sets the contour colour and keeps the pattern index paired with it. Colour 0 clears the
     * pattern, and a real colour with no pattern picks pattern 1.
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
    /**
     * Removes the most recent item, whatever its mode, and pushes it onto the front of the redo
     * list. The controls for that mode go back to their "off" positions. The slider is reset only
     * when that mode's panel is showing, so another panel's slider is left alone. An empty store
     * does nothing.
     */
    private void undo(View view) {
        List<MaquiagemItem> items = this.itemStore.getItems();

            //check for empty
            if ( items != null && items.size() != 0) {
                MaquiagemItem lastItem = (MaquiagemItem)items.get(items.size() - 1);

                switch(lastItem.getMode()) {
                    case ACNE:
                        break;
                    case AUTO_BEAUTY:
                        break;
                    case CONTOUR:
                        contourColorIndex2=0;
                        contourColorIndex=0;
                        contourColor.selectPosition(contourColorIndex2,false);
                        contourColorList.selectPosition( contourColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.CONTOUR)
                        intensitySeekBar.setProgress(50);

                        break;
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
                    case FACE_BASE_COLOR:
                        baseColorIndex=0;
                        baseColorList.selectPosition( baseColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.FACE_BASE_COLOR)
                        intensitySeekBar.setProgress(25);

                        break;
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
                        blushLevel=0;
                        eyelidColor.selectPosition(eyelidColorIndex,false);
                        eyelidColorList.selectPosition(blushLevel,false);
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
                    case LIP_COLOR:
                        lipColorIndex=0;
                        eyeShadowColorSelector.selectPosition( lipColorIndex,false);
                        if(currentMode== MaquiagemItem.Modes.LIP_COLOR)
                        intensitySeekBar.setProgress(50);
                        break;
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

                if (this.selectedItems2 != null) {
                    // The item goes in at the front, so redo restores items in reverse order of
                    // undo, like a stack.
                    this.selectedItems2.add(0, lastItem);
                }

                items.remove(lastItem);
                this.renderItems(this.currentMode, true, true);
            }
    }
    /**
     * Takes the item at the front of the redo list and appends it back to the store. Its saved
     * fields are copied into the controls: density holds the colour index, alpha holds the pattern
     * index, and color holds the intensity. For example, an eyelid item with density 3, alpha 2
     * and color 60 selects eyelid colour 3 and pattern 2, and sets the slider to 60 if the eyelid
     * panel is open. An empty redo list does nothing.
     */
    private void redo(View view) {
            List<MaquiagemItem> items = this.itemStore.getItems();
            if (this.selectedItems2 != null && this.selectedItems2.size() != 0) {
                MaquiagemItem item = (MaquiagemItem)this.selectedItems2.get(0);
                switch(item.getMode()) {
                    case ACNE:
                        break;
                    case AUTO_BEAUTY:
                        break;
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
                            intensitySeekBar.setProgress( item.getColor());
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
                        blushLevel=item.getAlpha();
                        eyelidColor.selectPosition(eyelidColorIndex,false);
                        eyelidColorList.selectPosition(blushLevel,false);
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

                // The item leaves the redo list even if the store list is null, so it is dropped
                // rather than retried.
                if (items != null) {
                    items.add(item);
                }

                this.selectedItems2.remove(item);
                this.renderItems(this.currentMode, true, true);
            }
    }


    private void onToggleClicked(View view) {
        if (!this.faceDetected) {this.showDetectFailedToast();
        }else this.showResetDialog();
    }

    /**
     * Shows the image without makeup while the button is held. Action 0 is ACTION_DOWN and 1 is
     * ACTION_UP. Returning true keeps the gesture so the UP event arrives. Other actions, such as
     * CANCEL, leave the compare state as it is.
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
     * Needs a detected face, because the editor works on the face landmarks. It gets the live item
     * list, not a copy made here.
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
            // Back-stack entry so the back button closes the editor and returns to the makeup
            // view.
            transaction.addToBackStack(null);
            transaction.commit();
            // The container is raised so the editor draws above the makeup view sharing the same
            // parent.
            container.bringToFront();
        }
    }

    /**
     * Applying a preset replaces all makeup, so every item except manual landmark corrections is
     * removed first. Those corrections then still shape the preset.
     */
    private void setAutoBeautyPattern(int pattern) {
        Iterator<MaquiagemItem> iterator = this.itemStore.getItems().iterator();

        while(iterator.hasNext()) {
            MaquiagemItem item = (MaquiagemItem)iterator.next();
            if (item.getMode() != MaquiagemItem.Modes.MANUAL_UPDATE_LANDMARK) {
                iterator.remove();
            }
        }

        this.autoBeautyIndex=pattern;

            // The preset fills the store again before rendering. The old redo list would not match
            // it, so it is cleared.
            this.applyPreset(pattern);
                //set slider position to 75
            eyeSeekBar.setProgress(75);

            this.renderItems(this.currentMode, true, false);
            if (this.selectedItems2 != null) {
                this.selectedItems2.clear();
            }

    }

    /**
     * Lip colour has no pattern, so only the density (colour index) is stored. A new item starts
     * at intensity 50.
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
     * Saving goes through the renderer, so nothing happens if the fragment or its renderer is not
     * ready yet.
     */
    private void onSaveConfirmed(DialogInterface dialog, int which) {
        MaquiagemModel model = new MaquiagemModel(this.handler);

        if (this.maquiagemFragment != null && this.maquiagemFragment.getRenderer() != null) {
            maquiagemFragment.getRenderer().saveModel(model);
        }
    }

    /**
     * Sends one "save_makeup" event per item, keyed by the mode name. The value has the form
     * colour_pattern_dIntensity, for example a blush "name_pattern_d50". Acne spots are counted
     * and sent once as a total instead of one event each.
     */
    public static void logMakeupAnalytics(MaqLayoutActivity activity) {
        List<MaquiagemItem> items = activity.itemStore.getItems();
        int acneCount = 0;
        boolean eyelashLocked = false;
        // colorName is shared across iterations. For modes that do not set it, the value starts
        // with whatever name the previous item left, and is empty for the first item.
        String value = "";
        String colorName = "";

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
                // Pattern names come from the activity's current index fields, not from the item.
                // Each palette lookup throws if its index is past the end of the enum.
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
                eyelashLocked = item.locked;
                break;
            case EYELINE:
                colorName = MaqHelper.ColorPaletteEyelash.values()[item.getDensity()].getName();
                value = colorName + "_" + MaqHelper.PatternPaletteEyeline.values()[activity.eyelineColorIndex].getName() + "_d" + item.getColor();
                break;
            case EYELID:
                colorName = MaqHelper.ColorPaletteEyelid.values()[item.getDensity()].getName();
                value = colorName + "_" + MaqHelper.PatternPaletteEyelid.values()[activity.blushLevel].getName() + "_d" + item.getColor();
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
                // Landmark items log which anchor was moved, and mouth items log the new open
                // state.
                value = "manual_landmark_index:" + item.getAnchor().getIndex();
                break;
            case MANUAL_UPDATE_MOUTH_OPEN:
                value = "manual_mouth_position_change_to:" + item.isFlipped();
            }

                // Acne is skipped here because it is sent once, as a count, after the loop.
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

        // Auto beauty is reported only when a preset index is set and a locked eyelash item is
        // present, which marks eyelashes that came from the preset.
        if (activity.autoBeautyIndex != 0 && eyelashLocked) {
            String autoPattern = MaqHelper.PatternPaletteAuto.values()[activity.autoBeautyIndex].getName();
            Bundle autoBundle = new Bundle();
            autoBundle.putString(MaquiagemItem.Modes.AUTO_BEAUTY.getModeName(), autoPattern);
            firebaseAnalytics.logEvent("save_makeup", autoBundle);
        }

    }

    /**
     * Each acne spot is its own item holding x, y and radius, so several can coexist. Spots are
     * not tied to the redo list.
     */
    private void addAcneSpots(int x, int y, int radius) { //acne spot
        int [] values = new int[]{x, y, radius};
        MaquiagemItem item = new MaquiagemItem(MaquiagemItem.Modes.ACNE);
        item.setValues(values);
        this.itemStore.addItem(item);
        this.renderItems(this.currentMode, true, false);
    }

    /**
     * Foundation stores only its colour index. A new item starts at the lower intensity of 25, and
     * the slider is set to match.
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
}
