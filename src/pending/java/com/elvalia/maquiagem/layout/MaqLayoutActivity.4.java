package com.elvalia.maquiagem.layout;

import androidx.appcompat.app.AppCompatActivity;
import com.elvalia.maquiagem.model.MaquiagemItem;
import app.drawable.MakeupItemList;

/**
 * Hosts the makeup editor state. The int fields mirror the values last pushed into the items in
 * itemStore, so each preset writes a field first and then passes that same field to the item.
 */
public class MaqLayoutActivity extends AppCompatActivity {

    public int lipColorIndex = 1;
    public int baseColorIndex = 1;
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
    public MaquiagemView maquiagemView;
    public MakeupItemList itemStore = new MakeupItemList();

    /**
     * Applies one of the built-in looks, numbered 0 to 8. Every case first clears the four
     * eye-related flags on maquiagemView, so maquiagemView must already be set, even for preset 0.
     * Otherwise the first line throws a NullPointerException. Any other presetId matches no case
     * and changes nothing, not even those flags. Items that a case does not mention are left in
     * itemStore exactly as they were, including their locked and enabled state.
     */
    public final void applyPreset(int presetId) {
        // Each item step follows the same find-or-create pattern. If an item of that mode already
        // exists, it is reused and keeps whatever it was built with. The number passed to the
        // constructor only takes effect when the item is created here. For example, an existing
        // LIP_COLOR item stays at its old value even though preset 2 would build a new one with
        // 50.
        switch (presetId) {
            // Preset 0 only switches off the view's eye flags. It creates, edits and locks no
            // item.
            case 0: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;
                break;
            }
            case 1: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                // Looking up the item before adding one keeps a single item per mode, as long as
                // findItemByMode returns what addItem stored.
                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    eyelash = new MaquiagemItem(MaquiagemItem.Modes.EYELASH, 75);
                    itemStore.addItem(eyelash);
                }

                // The field is assigned before the setter so that the activity state and the item
                // hold the same value. Here both are 1.
                eyelashColorIndex = 1;
                eyelashColorIndex2 = 1;
                eyelash.setAlpha(eyelashColorIndex);
                eyelash.setDensity(eyelashColorIndex2);
                eyelash.enabled = true;
                // Setting locked marks the item as set by a preset. Every item this method
                // configures ends up locked.
                eyelash.locked = true;

                MaquiagemItem eyeliner = itemStore.findItemByMode(MaquiagemItem.Modes.EYELINE);
                if (eyeliner == null) {
                    eyeliner = new MaquiagemItem(MaquiagemItem.Modes.EYELINE, 75);
                    itemStore.addItem(eyeliner);
                }

                // Alpha here comes from eyelineColorIndex2 and density from eyelineColorIndex, the
                // reverse of the later presets. Both are 1 in this preset, so the item gets alpha
                // 1 and density 1 either way.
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

                // The eyelid alpha is taken from blushLevel, so applying any preset that sets the
                // eyelid also overwrites blushLevel. In this preset it becomes 1.
                blushLevel = 1;
                eyelidColorIndex = 1;
                eyeShadow.setAlpha(blushLevel);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem lip = itemStore.findItemByMode(MaquiagemItem.Modes.LIP_COLOR);
                if (lip == null) {
                    lip = new MaquiagemItem(MaquiagemItem.Modes.LIP_COLOR, 40);
                    itemStore.addItem(lip);
                }
                // Lip and base items only get a density. Their alpha and enabled flag are not
                // touched here, so they keep whatever an earlier step set.
                lipColorIndex = 1;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                // The blush alpha is taken from blushPatternIndex, which is 2 at this point.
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
                // The contour step reuses blushPatternIndex as its alpha and sets it to 1. As a
                // result, after any preset that includes contour, blushPatternIndex ends at 1 even
                // though the blush item was just given 2. The field and the blush item therefore
                // differ after this step.
                contourColorIndex2 = 1;
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                // The nose item is only ensured to exist. It gets no values here and is not
                // locked.
                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                MaquiagemItem eyebrow = itemStore.findItemByMode(MaquiagemItem.Modes.EYEBROW);
                if (eyebrow == null) {
                    // The eyebrow is the only item built with the three-argument constructor, here
                    // with 100 and 50.
                    eyebrow = new MaquiagemItem(MaquiagemItem.Modes.EYEBROW, 100, 50);
                    itemStore.addItem(eyebrow);
                }
                // Eyebrow alpha comes from eyeLevel. In this preset the item ends with alpha 2 and
                // density 8.
                eyeLevel = 2;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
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
                // Eyelash alpha is 7 and density 1 in this preset. Preset 2 does not touch the
                // eyeliner item, so an eyeliner left by an earlier preset stays as it was.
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
                // Lip density is 22 here. A newly created lip item starts with 50.
                lipColorIndex = 22;
                lip.setDensity(lipColorIndex);
                lip.locked = true;

                // Presets 2 to 6 also set the face base item. Preset 1 leaves it as it was.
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
                // Eyelid alpha 4 and density 14. blushLevel becomes 4 as a side effect.
                blushLevel = 4;
                eyelidColorIndex = 14;
                eyeShadow.setAlpha(blushLevel);
                eyeShadow.setDensity(eyelidColorIndex);
                eyeShadow.enabled = true;
                eyeShadow.locked = true;

                MaquiagemItem cheek = itemStore.findItemByMode(MaquiagemItem.Modes.FACE_BLUSH);
                if (cheek == null) {
                    cheek = new MaquiagemItem(MaquiagemItem.Modes.FACE_BLUSH, 25);
                    itemStore.addItem(cheek);
                }
                // Blush gets alpha 2 and density 15. The following contour step resets
                // blushPatternIndex to 1.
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
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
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
                // Eyelash alpha is 16 and density 1 in this preset.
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
                // From this preset on, eyeliner alpha comes from eyelineColorIndex and density
                // from eyelineColorIndex2, which gives alpha 11 and density 3.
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
                blushLevel = 1;
                eyelidColorIndex = 9;
                eyeShadow.setAlpha(blushLevel);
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
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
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
                // Eyebrow alpha 9 with density 8.
                eyeLevel = 9;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 4 does not touch the eyebrow item, so an eyebrow locked by an earlier preset
            // keeps its values and lock.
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
                    // A new lip item starts at 30 in this preset, and the same value is used for a
                    // new base item and a new eyelid item.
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
                blushLevel = 1;
                eyelidColorIndex = 10;
                eyeShadow.setAlpha(blushLevel);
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
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                // Ends without an eyebrow step, unlike presets 1 to 3, 5, 6 and 8.
                break;
            }
            case 5: {
                maquiagemView.isEyeEnabled = false;
                maquiagemView.isEyelashEnabled = false;
                maquiagemView.isEyelineEnabled = false;
                maquiagemView.isEyebrowEnabled = false;

                MaquiagemItem eyelash = itemStore.findItemByMode(MaquiagemItem.Modes.EYELASH);
                if (eyelash == null) {
                    // Presets 5 and 6 create new eyelash and eyeliner items with 100 instead of
                    // 75.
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
                // blushLevel becomes 5 through the eyelid step.
                blushLevel = 5;
                eyelidColorIndex = 2;
                eyeShadow.setAlpha(blushLevel);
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
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }

                // Looks up the nose item a second time. It gets no values here either.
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
                // Eyebrow alpha 8 and density 8, the same values as preset 8.
                eyeLevel = 8;
                eyebrowColorIndex = 8;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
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
                // Eyelash alpha 14 and density 1.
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

                // Preset 6 has no eyelid step, and a new blush item here starts at 50 instead of
                // 25.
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
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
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
                // This is the only preset that sets eyebrow density to 1. The others use 8.
                eyeLevel = 11;
                eyebrowColorIndex = 1;
                eyebrow.setAlpha(eyeLevel);
                eyebrow.setDensity(eyebrowColorIndex);
                eyebrow.enabled = true;
                eyebrow.locked = true;

                break;
            }
            // Preset 7 touches only eyeliner, lip, blush, contour and nose. Any eyelash, base,
            // eyelid or eyebrow item from an earlier preset stays as it was.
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
                // still ends at 1 after the contour step.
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
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
                contour.setDensity(contourColorIndex2);
                contour.locked = true;

                MaquiagemItem nose = itemStore.findItemByMode(MaquiagemItem.Modes.NOSE_BEAUTY);
                if (nose == null) {
                    nose = new MaquiagemItem(MaquiagemItem.Modes.NOSE_BEAUTY, 50);
                    itemStore.addItem(nose);
                }
                break;

            }
            // Preset 8 is the only one that uses FACE_SMOOTH. It also skips lip, blush, eyelid,
            // eyelash and eyeliner.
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
                // The smooth item is locked but given no alpha or density here, so a new one keeps
                // its constructor value of 50.
                smooth.locked = true;

                MaquiagemItem contour = itemStore.findItemByMode(MaquiagemItem.Modes.CONTOUR);
                if (contour == null) {
                    contour = new MaquiagemItem(MaquiagemItem.Modes.CONTOUR, 50);
                    itemStore.addItem(contour);
                }
                contourColorIndex2 = 1;
                blushPatternIndex = 1;
                contour.setAlpha(blushPatternIndex);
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


}
