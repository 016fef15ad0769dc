package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;

import app.drawable.ColorIds;
import app.drawable.LayoutIds;
import app.drawable.MakeupItemList;
import app.drawable.ResourceIds;
import common.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaqLayoutActivity extends AppCompatActivity {

    public boolean faceDetected = false;

    // - Make-up Elements
    public int lipColorIndex = 1;
    public int baseColorIndex = 1;
    public int eyeColorIndex = 1;
    public int blushColorIndex = 1;
    public int blushPatternIndex = 2;

    public int eyelashColorIndex = 1;
    public int eyelashColorIndex2 = 1;
    public int eyelineColorIndex = 1;
    public int eyelineColorIndex2 = 1;

    public int contourColorIndex = 1;
    public int contourColorIndex2 = 1;

    public int blushLevel = 1;
    public int eyelidColorIndex = 1;
    public int eyeLevel = 1;
    public int eyebrowColorIndex = 1;

    // - Make-up Elements - items

    public MakeupItemList itemStore = new MakeupItemList();
    public List<MaquiagemItem> selectedItems2 = new ArrayList<>();

    // - View/ UI elements
    public ViewFlipper viewFlipper;

    public ViewSwitcher blushSwitcher;
    public ViewSwitcher eyelashSwitcher;
    public ViewSwitcher eyebrowSwitcher;
    public ViewSwitcher eyelineSwitcher;
    public ViewSwitcher eyelidSwitcher;
    public ViewSwitcher contourSwitcher;

    public ImageOptionAdapter eyelashColorList;
    public ImageOptionAdapter eyelineColorList;
    public ImageOptionAdapter blushColorList;
    public ImageOptionAdapter eyelidColorList;
    public ImageOptionAdapter contourColorList;
    public ImageOptionAdapter contourColor;
    public ImageOptionAdapter eyelidColor;
    public ImageOptionAdapter eyebrowPatternList;

    public ColorPickerAdapter eyelashColor;
    public ColorPickerAdapter eyelineColor;
    public ColorPickerAdapter eyebrowColor;
    public ColorPickerAdapter lipColorList;
    public ColorPickerAdapter baseColorList;
    public ColorPickerAdapter eyeColor;
    public ColorPickerAdapter blushColor;


    public TextView leftSeekLabel;
    public TextView eyelinerLabel;
    public TextView eyeLabel;
    public TextView eyebrowColorLabel;
    public TextView blushColorLabel;
    public TextView eyelashPatternLabel;
    public TextView eyebrowPatternLabel;
    public TextView blushPatternLabel;
    public TextView eyelineColorLabel;
    public TextView eyelinePatternLabel;
    public TextView eyelidColorLabel;
    public TextView eyelidPatternLabel;
    public TextView contourColorLabel;
    public TextView contourPatternLabel;

    public SeekBar eyeSeekBar;
    public SeekBar alphaSeekBar;
    public SeekBar customSeekbar;
    public SeekBar intensitySeekBar;

    public MaquiagemView maquiagemView;
    public ViewGroup mainLayout;
    public View acneHelpView;

    public Handler handler;

    // - Make-up View Mode
    public MaquiagemItem.Modes currentMode = MaquiagemItem.Modes.NONE;

    private static final int PAGE_EMPTY = 12;

    private static final int MAX_INTENSITY = 100;

    public TextView autoBeautyLabel;


    public MaquiagemFragment maquiagemFragment;

    /**
     * Asks the media scanner to index one file. The connection opens in the constructor, the scan
     * is sent only once the service reports it is connected, and the client disconnects after the
     * scan completes. Each instance therefore handles exactly one scan.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection connection;

        public MediaScanClient(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Scanning cannot be requested before this callback, because the connection is not
            // usable until the service has bound.
            this.connection.scanFile(this.filePath, "");
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects after the single scan so the service binding is not held open.
            this.connection.disconnect();
        }
    }


    public void myClickHandler(View view) {
        int view_id = view.getId();
        // Every click clears the acne flag first, so only the acne branch below can leave it set.
        // That branch sets it again before its same-mode check, so tapping acne twice keeps it on.
        maquiagemView.isAcne = false;
        // The landmark, back and apply buttons leave the two seek labels as they are. Any other
        // click hides them, and only the branches that need them make them visible again.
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
            // Auto beauty would replace what the user has already added, so it asks first if the
            // store holds any items. It starts straight away when the store is empty or auto
            // beauty is already the current mode.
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

            // The child index, the highlightTab number and the mode have to agree for each tab.
            // Keep them in step when tabs are reordered.
            viewFlipper.setDisplayedChild(1);
            viewFlipper.setVisibility(View.VISIBLE);
            highlightTab(1);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.EYECOLOR;

            // Get eyecolor item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            // A new item is created only the first time this mode is opened. Later visits reuse
            // the stored item and its values.
            if(item == null){
                // Eye color uses the two-slider layout. eyeSeekBar shows the item's color value
                // and alphaSeekBar shows its strength.
                item = new MaquiagemItem(currentMode,60,40);
                // Fall back to the first color when the index is 0
                eyeColorIndex = eyeColorIndex == 0 ? 1 : eyeColorIndex;
                item.setDensity(eyeColorIndex);
                itemStore.addItem(item);
            }

            eyeSeekBar.setVisibility(View.VISIBLE);
            eyeSeekBar.setProgress(item.getColor());
            alphaSeekBar.setVisibility(View.VISIBLE);
            alphaSeekBar.setProgress(item.getStrength());
            leftSeekLabel.setText(getString(StringIds.intensity));
            eyelinerLabel.setText(getString(StringIds.iris));

            leftSeekLabel.setVisibility(View.VISIBLE);
            eyelinerLabel.setVisibility(View.VISIBLE);

            intensitySeekBar.setVisibility(View.GONE);

            eyeColor.selectPosition(eyeColorIndex,false);
            renderItems(currentMode, true, true);
            // The selection list is emptied whenever a mode is entered, so selections from the
            // previous mode do not carry over.
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_lips)      {
            if (!faceDetected) {showDetectFailedToast(); return;}

            if(currentMode == MaquiagemItem.Modes.LIP_COLOR){
                return;
            }

            viewFlipper.setDisplayedChild(2);
            viewFlipper.setVisibility(View.VISIBLE);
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

            lipColorList.selectPosition(lipColorIndex, false);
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

            // PAGE_EMPTY is the child index 12 of the flipper. Teeth also hides the flipper, so
            // only the intensity slider stays in view.
            viewFlipper.setDisplayedChild(PAGE_EMPTY);
            viewFlipper.setVisibility(View.INVISIBLE);
            highlightTab(9);

            autoBeautyLabel.setVisibility(View.VISIBLE);

            currentMode = MaquiagemItem.Modes.TOOTH_COLOR;

            // Get tooth item
            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if (item == null) {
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
                // The pattern falls back to 2, which is the same as its initial value, not to 1
                // like the color indices.
                blushPatternIndex = blushPatternIndex == 0 ? 2 : blushPatternIndex;
                item.setDensity(blushColorIndex);
                item.setAlpha(blushPatternIndex);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            // The pattern list is selected with the pattern index and the color picker with the
            // color index. These match the alpha and density stored on the item.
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

            highlightTab(12);

            autoBeautyLabel.setVisibility(View.INVISIBLE);

            // Skin shows the empty page but does not change the flipper's visibility, so it keeps
            // whatever visibility the last mode set.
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
            // The flag is set before the mode check so a repeat tap still restores it after the
            // reset at the top.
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

            currentMode = MaquiagemItem.Modes.ACNE;

            // Acne mode adds no store item. Only the renderer is switched, and only when the
            // fragment and renderer both exist.
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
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

            MaquiagemItem item = itemStore.findItemByMode(currentMode);
            if(item == null) {
                // MAX_INTENSITY is 100, so a first visit shows the slider at its top value.
                customSeekbar.setProgress(MAX_INTENSITY);
            } else {
                customSeekbar.setProgress(item.getColor());
                renderItems(currentMode, true, true);
            }

            // The renderer gets a new model on every entry to face slimming. This is skipped
            // quietly when the fragment or renderer is not ready.
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().setModel(maquiagemModel);
            }

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_eye_bag)      {
            // Eye bag, brighten and nose have no same-mode return. Tapping them again re-runs the
            // setup and re-renders with the stored item.
            if (!faceDetected) {showDetectFailedToast();return;}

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
                // The eyebrow item is built with two starting values, and they feed the two
                // sliders below through getColor and getStrength.
                item = new MaquiagemItem(currentMode, 90, 90);
                // eyebrowColorIndex & eyeLevel fall back to 1 when they are 0
                eyebrowColorIndex = eyebrowColorIndex == 0 ? 1 : eyebrowColorIndex;
                eyeLevel = eyeLevel == 0 ? 1 : eyeLevel;
                item.setDensity(eyebrowColorIndex);
                item.setAlpha(eyeLevel);
                // New eyebrow, eyelash, eyeline and eyelid items are marked enabled explicitly.
                // The other modes leave that to the item's own default.
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.GONE);

            eyeSeekBar.setVisibility(View.VISIBLE);
            leftSeekLabel.setText(getString(StringIds.text_lib_menu_color));
            eyelinerLabel.setText(getString(StringIds.save_image_lib_footer_shape));

            leftSeekLabel.setVisibility(View.VISIBLE);
            eyelinerLabel.setVisibility(View.VISIBLE);


            alphaSeekBar.setVisibility(View.VISIBLE);
            eyeSeekBar.setProgress(item.getColor());
            alphaSeekBar.setProgress(item.getStrength());

            eyebrowPatternList.selectPosition(eyeLevel,false);
            eyebrowColor.selectPosition(eyebrowColorIndex, false);
            renderItems(currentMode, true, true);
            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.beauty_button_nose)      {
            if (!faceDetected) {showDetectFailedToast();return;}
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
                // Density takes the second index and alpha takes the first. The two selectPosition
                // calls below follow the same pairing, so change both places together.
                item.setDensity(contourColorIndex2);
                item.setAlpha(contourColorIndex);
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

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
                // Density gets eyelashColorIndex2 and alpha gets eyelashColorIndex, matching the
                // picker and list selections below.
                item.setDensity(eyelashColorIndex2);
                item.setAlpha(eyelashColorIndex);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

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
                // Same pairing as eyelash: the second index goes to density, the first goes to
                // alpha.
                item.setDensity(eyelineColorIndex2);
                item.setAlpha(eyelineColorIndex);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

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
                // eyelidColorIndex & blushLevel fall back to 1 when they are 0
                eyelidColorIndex = eyelidColorIndex == 0 ? 1 : eyelidColorIndex;
                blushLevel = blushLevel == 0 ? 1 : blushLevel;
                // Alpha here comes from blushLevel, and the eyelid pattern list is selected with
                // blushLevel too, so the two must stay in step.
                item.setDensity(eyelidColorIndex);
                item.setAlpha(blushLevel);
                item.enabled = true;
                itemStore.addItem(item);
            }

            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(item.getColor());
            eyeSeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);

            eyelidColorList.selectPosition(blushLevel,false);
            eyelidColor.selectPosition(eyelidColorIndex,false);
            renderItems(currentMode, true, true);

            if (selectedItems2 != null)
                selectedItems2.clear();

        } else if (view_id == ResourceIds.maq_blush_color_label)     {
            // Each label pair switches the part's switcher between color (child 0) and pattern
            // (child 1), and moves the highlight background to the label that was tapped.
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
            // The main layout and the help view are looked up or inflated once, then cached in the
            // fields.
            if(mainLayout == null) {
                mainLayout = (ViewGroup) findViewById(ResourceIds.maq_main_layout);
            }

            if(acneHelpView == null) {
                // Passing false for attachToRoot keeps the layout parameters of mainLayout but
                // does not attach the view, so it is added explicitly below.
                acneHelpView = getLayoutInflater().inflate(
                        LayoutIds.maq_acne_help, mainLayout, false);
            }

            // A view that already has a parent cannot be added again; addView would throw. The
            // parent check makes repeat taps safe.
            if(acneHelpView.getParent() == null) {
                mainLayout.addView(acneHelpView);
            }

            if(acneHelpView.getVisibility() != View.VISIBLE) {
                acneHelpView.setVisibility(View.VISIBLE);
            }
        } else if (view_id == ResourceIds.beauty_acne_help_layout)   {
            // Tapping the help overlay hides it, and only when it has been created and is
            // currently shown.
            if(acneHelpView != null && acneHelpView.getVisibility() == View.VISIBLE) {
                acneHelpView.setVisibility(View.GONE);
            }
        } else if (view_id == ResourceIds.maq_button_save_image)     {
            // The flipper switches to the empty page before the save task starts.
            viewFlipper.setDisplayedChild(PAGE_EMPTY);
            new SaveImageTask(this).execute(3);
        } else if (view_id == ResourceIds.maq_landmark_apply)            {
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                // Give the renderer a fresh model
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().setModel(maquiagemModel);
            }
            // A new model is set before leaving, so the renderer does not keep the landmark state
            // from this screen.
            onBackPressed();
        } else if (view_id == ResourceIds.maq_back)                  {
            if (maquiagemFragment != null && maquiagemFragment.getRenderer() != null) {
                // Give the renderer a fresh model
                MaquiagemModel maquiagemModel = new MaquiagemModel(handler);
                maquiagemFragment.getRenderer().setModel(maquiagemModel);
            }
            onBackPressed();

        } else                                                      {
            // Any click not matched above shows the empty page and makes the flipper visible.
            viewFlipper.setDisplayedChild(PAGE_EMPTY);
            viewFlipper.setVisibility(View.VISIBLE);
        }
    }

}
