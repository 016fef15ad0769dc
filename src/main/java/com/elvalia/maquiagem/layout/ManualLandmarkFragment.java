/*
 * Shows a face photo for fine-tuning the landmarks of one makeup mode, next to a zoomable preview.
 * onCreateView reads the model, item list and mode packed by newInstance. It then picks the
 * draggable landmarks and preview guide points for that mode, builds a padded clip rectangle
 * around a chosen group of landmarks, and hands all of it to a ManualLandmarkView. Edits from that
 * view or from the mouth switch are written back into the shared itemList as MaquiagemItem
 * entries; each edit then sets dirty and re-selects the mode on the hosting MaqLayoutActivity.
 * Touch events drive zoomIn and zoomOut, which animate imageMatrix on the preview.
 * computeFitMatrix must run before any zoom, because it fills minScale, imageBounds and toRect,
 * which the animation reads.
 */
package com.elvalia.maquiagem.layout;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.Landmark;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemItem.Modes;
import com.elvalia.maquiagem.model.MaquiagemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import resources.StringIds;

/**
 * Must be hosted by a MaqLayoutActivity: onCreateView and both edit callbacks cast getActivity()
 * to that type.
 */
public class ManualLandmarkFragment extends Fragment {
    /**
     * Created in onCreateView from the mode's landmarks; its selectedIndex picks the guide point
     * that zoomIn highlights and zoomBy zooms around.
     */
    public ManualLandmarkView landmarkView;
    /**
     * Preview whose image matrix is driven by computeFitMatrix and the zoom animation; its message
     * queue also runs the animation frames.
     */
    public ImageViewLandmark previewView;
    public TextView mouthLabel;

    /**
     * Taken from the activity's previewBitmap, and face from the model, only when the model
     * argument is non-null.
     */
    public Bitmap bitmap;
    public Face face;
    public MaquiagemView maquiagemView;

    public ManualLandmarkFragment() {
    }

    /**
     * Packs the arguments under the three keys onCreateView reads back; the mode travels as its
     * number and is rebuilt there with Modes.fromNumber.
     */
    public static ManualLandmarkFragment newInstance(MaquiagemModel model, ArrayList<MaquiagemItem> items, Modes mode) {
        final Bundle args = new Bundle();
        args.putParcelable("model", model);
        args.putParcelableArrayList("itemList", items);
        args.putInt("mode", mode.getModeNo());

        ManualLandmarkFragment fragment = new ManualLandmarkFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fits the image into the preview first, so the matrix applied here also sets minScale,
     * imageBounds and toRect for later zooms.
     */
    private void updatePreview() {
        computeFitMatrix();
        previewView.setImageMatrix(imageMatrix);
    }

    /**
     * Writes the switch state into the first MANUAL_UPDATE_MOUTH_OPEN item, or appends a new one
     * when none exists, so repeated toggles update one entry instead of adding duplicates.
     */
    private void onMouthSwitchChanged(final ArrayList<MaquiagemItem> itemList, final Modes mode, final CompoundButton buttonView, final boolean isChecked) {
        updateMouthLabel(isChecked);

        boolean found = false;
        for (MaquiagemItem item : itemList) {
            if (item.getMode() == Modes.MANUAL_UPDATE_MOUTH_OPEN) {
                item.setFlipped(isChecked);
                found = true;

                break;
            }
        }

        if (!found) {
            itemList.add(new MaquiagemItem(Modes.MANUAL_UPDATE_MOUTH_OPEN, isChecked));
        }

        // Marks that itemList has pending edits; nothing in this class clears the flag.
        dirty = true;

        // After each edit, control goes back to the activity with the same mode that opened this
        // fragment.
        final MaqLayoutActivity activity = (MaqLayoutActivity) getActivity();
        activity.selectMode(mode);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final RelativeLayout rootView = (RelativeLayout) inflater.inflate(LayoutIds.activity_manuel_landmark, container, false);
        final FrameLayout landmarkContainerView = (FrameLayout) rootView.findViewById(ResourceIds.landmark_view_container);
        final TextView labelView = (TextView) rootView.findViewById(ResourceIds.maq_land_label);

        final Bundle bundle = getArguments();
        final MaquiagemModel model = bundle.getParcelable("model");
        final ArrayList<MaquiagemItem> itemList = bundle.getParcelableArrayList("itemList");

        // A missing mode key is read as -1 before being passed to fromNumber.
        final Modes mode = Modes.fromNumber(bundle.getInt("mode", -1));
        if (model != null) {
            final MaqLayoutActivity activity = (MaqLayoutActivity) getActivity();

            bitmap = activity.previewBitmap;
            face = model.getFace();

            maquiagemView = model.getView();
        }

        // Landmarks the user can drag; which ones depends on the mode and is set by the switch
        // below.
        List<Landmark> landmarkList = new ArrayList<>();
        float rangeWidth = 7;
        // Starts inverted, with left and top at 10000 and right and bottom at 0, so the first
        // landmark scanned replaces each side; this holds only for coordinates between 0 and
        // 10000.
        RectF clipBounds = new RectF();
        clipBounds.left = 10000;
        clipBounds.top = 10000;
        clipBounds.right = 0;
        clipBounds.bottom = 0;

        // Worked example: landmark 0 at y=400 and landmark 1 at y=470 give |400 - 470| / 7 = 10.
        // The result goes to ManualLandmarkView as its range width.
        rangeWidth = Math.abs((face.getLandmarks().get(0).getPoint().y - face.getLandmarks().get(1).getPoint().y) / rangeWidth);

        // Each label reads "<feature> - <fine tune text>".
        String lowerCaseFine = getString(StringIds.fine_tune);
        // Each case sets the label, the draggable landmarks, the guide points for the preview and
        // the clip rectangle. A mode with no case here leaves both lists empty and clipBounds
        // still inverted.
        switch (mode) {
            case EYECOLOR:
                labelView.setText(String.format("%s - %s", getString(StringIds.eye_color), lowerCaseFine));
                // Eye modes drag both eyes plus the nose-tip and chin-centre landmarks, so the
                // bounds also stretch to cover those two points.
                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                // Grows clipBounds to the bounding box of every landmark in the list.
                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                // Pads only horizontally, and right is padded from the already widened width.
                // Example: left 100, right 300 (width 200) gives left 90, then width 210 gives
                // right 310.5.
                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same landmarks, guide points and bounds as EYECOLOR; only the label differs.
            case EYELASH:
                labelView.setText(String.format("%s - %s", getString(StringIds.eye_lashes), lowerCaseFine));

                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same landmarks, guide points and bounds as EYECOLOR; only the label differs.
            case EYELINE:
                labelView.setText(String.format("%s - %s", getString(StringIds.eye_liner), lowerCaseFine));

                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same as EYECOLOR apart from the label.
            case EYELID:
                labelView.setText(String.format("%s - %s", getString(StringIds.eye_shadow), lowerCaseFine));

                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same as EYECOLOR apart from the label.
            case EYEBAG:
                labelView.setText(String.format("%s - %s", getString(StringIds.eyebag), lowerCaseFine));

                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same as EYECOLOR apart from the label.
            case EYE_ENLARGE:
                labelView.setText(String.format("%s - %s", getString(StringIds.enlarge), lowerCaseFine));

                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Only the two eyebrow lists are dragged and bounded here, with no nose or chin points
            // and with brow guide points instead of eye ones.
            case EYEBROW:
                labelView.setText(String.format("%s - %s", getString(StringIds.eyebrow), lowerCaseFine));

                landmarkList.addAll(face.getRightEyebrow());
                landmarkList.addAll(face.getLeftEyebrow());

                featureGuideList.addAll(Arrays.asList(MaqHelper.browLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same as EYECOLOR apart from the label.
            case EYE_BRIGHT:
                labelView.setText(String.format("%s - %s", getString(StringIds.bright), lowerCaseFine));

                landmarkList.addAll(face.getLeftEye());
                landmarkList.add(face.getNoseTip());
                landmarkList.addAll(face.getRightEye());
                landmarkList.add(face.getChinCenter());

                featureGuideList.addAll(Arrays.asList(MaqHelper.eyeLandmarkPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // The mouth landmarks are draggable, but clipBounds is built from the two eye lists,
            // not from those mouth points.
            case LIP_COLOR:
                labelView.setText(String.format("%s - %s", getString(StringIds.lip), lowerCaseFine));

                landmarkList.addAll(face.getMouthLandmarks());

                featureGuideList.addAll(Arrays.asList(MaqHelper.lipLandmarkPoints));

                final List<Landmark> eyeRegion = new ArrayList<>();
                eyeRegion.addAll(face.getLeftEye());
                eyeRegion.addAll(face.getRightEye());

                for (final Landmark landmark : eyeRegion) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Same landmarks, guide points and eye-based bounds as LIP_COLOR; only the label
            // differs.
            case TOOTH_COLOR:
                labelView.setText(String.format("%s - %s", getString(StringIds.teeth), lowerCaseFine));

                landmarkList.addAll(face.getMouthLandmarks());

                featureGuideList.addAll(Arrays.asList(MaqHelper.lipLandmarkPoints));

                final List<Landmark> rightLeftEyeRegion = new ArrayList<>();
                rightLeftEyeRegion.addAll(face.getLeftEye());
                rightLeftEyeRegion.addAll(face.getRightEye());

                for (final Landmark landmark : rightLeftEyeRegion) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Eight landmarks picked by fixed index from face.getLandmarks(), so that list needs
            // at least 84 entries. As with the lip modes, the bounds come from the eye lists
            // rather than from these points.
            case NOSE_BEAUTY:
                labelView.setText(String.format("%s - %s", getString(StringIds.nose_beauty), lowerCaseFine));

                landmarkList.add(face.getLandmarks().get(37));
                landmarkList.add(face.getLandmarks().get(43));
                landmarkList.add(face.getLandmarks().get(49));

                landmarkList.add(face.getLandmarks().get(82));
                landmarkList.add(face.getLandmarks().get(55));

                landmarkList.add(face.getLandmarks().get(38));
                landmarkList.add(face.getLandmarks().get(83));
                landmarkList.add(face.getLandmarks().get(58));

                featureGuideList.addAll(Arrays.asList(MaqHelper.noseLandmarkPoints));

                final List<Landmark> rigthLeftEyeRegion = new ArrayList<>();
                rigthLeftEyeRegion.addAll(face.getLeftEye());
                rigthLeftEyeRegion.addAll(face.getRightEye());

                for (final Landmark landmark : rigthLeftEyeRegion) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Bounds span the jawline, both eyes and the outer lip landmarks together.
            case FACE_BASE_COLOR:
                labelView.setText(String.format("%s - %s", getString(StringIds.foundation), lowerCaseFine));

                landmarkList.addAll(face.getJawline());
                landmarkList.addAll(face.getLeftEye());
                landmarkList.addAll(face.getRightEye());
                landmarkList.addAll(face.getLipOuterLandmarks());

                featureGuideList.addAll(Arrays.asList(MaqHelper.faceOutlinePoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Only three landmarks, picked by index, are dragged, so the clip is the padded box of
            // those three points.
            case CONTOUR:
                labelView.setText(String.format("%s - %s", getString(StringIds.contour), lowerCaseFine));

                landmarkList.add(face.getLandmarks().get(2));
                landmarkList.add(face.getLandmarks().get(30));
                landmarkList.add(face.getLandmarks().get(44));

                featureGuideList.addAll(Arrays.asList(MaqHelper.facialAnchorPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            // Lips and nose landmarks are both dragged and bounded; the guide points come from a
            // separate list.
            case FACE_BLUSH:
                labelView.setText(String.format("%s - %s", getString(StringIds.blush), lowerCaseFine));

                landmarkList.addAll(face.getLipLandmarks());
                landmarkList.addAll(face.getNoseLandmarks());

                featureGuideList.addAll(Arrays.asList(MaqHelper.mouthCornerPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;
            case AUTO_BEAUTY:
                labelView.setText(String.format("%s - %s", getString(StringIds.auto), lowerCaseFine));

                // Starts from a copy, so the removals below do not change the face's own landmark
                // list.
                final List<Landmark> allFaceLandmark = new ArrayList<>(face.getLandmarks());
                // Each removal is by object and reads from the original face list, so earlier
                // removals do not shift the later indices; index 105 means the face list needs at
                // least 106 entries.
                allFaceLandmark.remove(face.getLandmarks().get(67));
                allFaceLandmark.remove(face.getLandmarks().get(68));

                allFaceLandmark.remove(face.getLandmarks().get(104));
                allFaceLandmark.remove(face.getLandmarks().get(105));

                landmarkList.addAll(allFaceLandmark);

                featureGuideList.addAll(Arrays.asList(MaqHelper.faceRegionPoints));

                for (final Landmark landmark : landmarkList) {
                    if (clipBounds.left > landmark.getPoint().x) {
                        clipBounds.left = landmark.getPoint().x;
                    }
                    if (clipBounds.top > landmark.getPoint().y) {
                        clipBounds.top = landmark.getPoint().y;
                    }
                    if (clipBounds.right < landmark.getPoint().x) {
                        clipBounds.right = landmark.getPoint().x;
                    }
                    if (clipBounds.bottom < landmark.getPoint().y) {
                        clipBounds.bottom = landmark.getPoint().y;
                    }
                }

                clipBounds.left -= clipBounds.width() / 20f;
                clipBounds.right += clipBounds.width() / 20f;

                break;

        }

        // The landmark list and clipBounds built above are passed as they stand, together with
        // half of the face score and the computed rangeWidth.
        landmarkView = new ManualLandmarkView(getActivity(), bitmap, landmarkList, face.getScore() / 2f, rangeWidth, clipBounds, maquiagemView);
        landmarkView.setLandmarkListener(new ManualLandmarkView.LandmarkListener() {
            @Override
            public void onLandmarkChanged(final Landmark anchor) {
                // Matches on both mode and anchor index, so each dragged landmark keeps one
                // MANUAL_UPDATE_LANDMARK entry that later drags overwrite; an anchor seen for the
                // first time appends a new item keyed by its index.
                boolean found = false;
                for (MaquiagemItem item : itemList) {
                    if (item.getMode() == Modes.MANUAL_UPDATE_LANDMARK && item.getAnchor().getIndex() == anchor.getIndex()) {
                        item.setAnchor(anchor);
                        found = true;

                        break;
                    }
                }

                if (!found) {
                    final MaquiagemItem item = new MaquiagemItem(Modes.MANUAL_UPDATE_LANDMARK, anchor, anchor.getIndex());

                    itemList.add(item);
                }

                dirty = true;

                final MaqLayoutActivity activity = (MaqLayoutActivity) getActivity();
                activity.selectMode(mode);
            }

            // Pressing zooms the preview in around the selected guide point; each move then zooms
            // it back out to the fitted view.
            @Override
            public void onTouchDown(float x, float y) {
                zoomIn();
            }

            @Override
            public void onTouchMove(float x, float y) {
                zoomOut();
            }
        });

        // The landmark view fills its container in both directions.
        landmarkContainerView.addView(landmarkView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mouthLabel = (TextView) rootView.findViewById(ResourceIds.maq_switch_mouth_label);
        // The mouth label and the switch both start from face.isValid().
        updateMouthLabel(face.isValid());

        previewView = (ImageViewLandmark) rootView.findViewById(ResourceIds.maq_landmark_preview);
        previewView.setFeatureGuideList(featureGuideList);
        // Posted so the fit runs later on the UI thread, once the preview has a measured width and
        // height.
        previewView.post(() -> updatePreview());

        final SwitchCompat mouthSwitchView = (SwitchCompat) rootView.findViewById(ResourceIds.maq_switch_mouth);
        // Checked before the listener is attached, so setting the initial state neither adds a
        // mouth item nor marks the fragment dirty.
        mouthSwitchView.setChecked(face.isValid());
        mouthSwitchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                onMouthSwitchChanged(itemList, mode, buttonView, isChecked));

        return rootView;
    }

    /**
     * Shared by computeFitMatrix, zoomBy and the animation; this is the matrix set on previewView.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * True after zoomIn; zoomOut animates back only when it is set.
     */
    public boolean zoomed = false;
    /**
     * Scratch space for Matrix.getValues; element 0 is the x scale that the focused animation
     * compares against minScale.
     */
    public float[] matrixValues = new float[9];
    /**
     * Scratch pair used to map one guide point into view coordinates.
     */
    public final float[] pointBuffer = new float[2];
    public float imageWidth, imageHeight;
    /**
     * Fit scale written by computeFitMatrix; a focused zoom-out step is skipped when it would go
     * to or below this value.
     */
    public float minScale = 1.00f;
    public boolean dirty = false;

    /**
     * Guide points for the current mode in drawable coordinates; indexed in step with
     * landmarkView.selectedIndex and drawn by the preview.
     */
    public final List<PointF> featureGuideList = new ArrayList<>();
    public int animFrame = 0;
    /**
     * With 20 frames 15 ms apart, one animation is an immediate frame plus 19 delayed ones, about
     * 285 ms of delays in total.
     */
    public final int maxFrames = 20;
    public final int frameDelayMs = 15;
    /**
     * The pending frame callback, kept so that a new animation can cancel the old one.
     */
    public Runnable animRunnable;
    /**
     * fromRect is where the unfocused animation starts (the image rect currently on screen),
     * toRect where it ends (the fitted rect), and animRect the per-frame blend of the two.
     */
    public final RectF fromRect = new RectF();
    /**
     * The image's own rectangle in drawable pixels, the source rect for every unfocused frame.
     */
    public final RectF imageBounds = new RectF();
    public final RectF animRect = new RectF();
    public final RectF toRect = new RectF();

    /**
     * Compounding 1.0905077 over 20 frames scales the image by about 5.66 in total, centred on the
     * selected guide point.
     */
    public final void zoomIn() {
        previewView.setSelectedIndex(landmarkView.selectedIndex);

        final float scale = 1.0905077f;
        animateZoom(scale, true);

        zoomed = true;
    }

    /**
     * Clears the highlight in every case, but animates only when a zoom-in came first.
     */
    public final void zoomOut() {
        previewView.setSelectedIndex(-1);

        if (zoomed) {
            // Maps the whole image through the current zoomed matrix to get the rect it now covers
            // on screen; the return animation starts from there.
            fromRect.set(0, 0, imageWidth, imageHeight);
            imageMatrix.mapRect(fromRect);

            // The reciprocal of the zoom-in step, 1 / 1.0905077.
            final float scale = 0.91700405f;
            animateZoom(scale, false);
        }

        zoomed = false;
    }

    /**
     * Zooms about the selected guide point and does nothing while no landmark is selected (index
     * below 0). selectedIndex must be a valid position in featureGuideList.
     */
    public final void zoomBy(final float scale) {
        if (landmarkView.selectedIndex >= 0) {
            final PointF point = featureGuideList.get(landmarkView.selectedIndex);
            this.pointBuffer[0] = point.x;
            this.pointBuffer[1] = point.y;

            // Uses the matrix currently applied to the preview, so the pivot follows earlier zoom
            // steps on screen.
            previewView.getImageMatrix().mapPoints(pointBuffer);
            // postScale acts after the existing transform, so the pivot is in view coordinates and
            // that point stays fixed on screen.
            imageMatrix.postScale(scale, scale, pointBuffer[0], pointBuffer[1]);
            previewView.setImageMatrix(imageMatrix);
        }
    }

    /**
     * Resets the frame counter and cancels any pending frame, so a new zoom starts at frame 0
     * instead of interleaving with the old one.
     */
    public final void animateZoom(final float scale, final boolean focused) {
        animFrame = 0;

        if (animRunnable != null) {
            previewView.removeCallbacks(animRunnable);
        }

        // Steps the preview over maxFrames frames, either zooming around the selected point or moving back to the fitted bounds
        animRunnable = new Runnable() {
            @Override
            public void run() {
                // Counts before testing, so frames 1 to 19 schedule another run and frame 20 is
                // the last.
                animFrame++;
                boolean repeat = animFrame < maxFrames;

                if (focused) {
                    imageMatrix.getValues(matrixValues);
                    // Zooming in has no limit. Zooming out steps only while the resulting x scale
                    // stays above minScale; for example, with minScale 2 and current scale 2.1, a
                    // 0.917 step gives 1.93 and is skipped.
                    if (scale > 1.f) {
                        zoomBy(scale);
                    } else if (matrixValues[0] * scale > minScale) {
                        zoomBy(scale);
                    }
                } else {
                    float left = fromRect.left;
                    float top = fromRect.top;
                    float right = fromRect.right;
                    float bottom = fromRect.bottom;

                    // Linear blend toward toRect. For example, with fromRect.left = -100 and
                    // toRect.left = 0, frame 5 gives -100 - 5 * (-100) / 20 = -75, and frame 20
                    // lands exactly on 0.
                    left = left - (animFrame * (fromRect.left - toRect.left) / maxFrames);
                    top = top - (animFrame * (fromRect.top - toRect.top) / maxFrames);
                    right = right - (animFrame * (fromRect.right - toRect.right) / maxFrames);
                    bottom = bottom - (animFrame * (fromRect.bottom - toRect.bottom) / maxFrames);
                    animRect.set(left, top, right, bottom);

                    // Rebuilt each frame as a plain mapping of imageBounds onto animRect, so on
                    // frame 20 it matches the fitted matrix.
                    imageMatrix.reset();
                    imageMatrix.setRectToRect(imageBounds, animRect, Matrix.ScaleToFit.FILL);
                    previewView.setImageMatrix(imageMatrix);
                }

                if (repeat) {
                    // Rescheduling is done before the invalidate below, so every frame, the last
                    // one included, is redrawn.
                    previewView.postDelayed(this, frameDelayMs);
                }

                previewView.postInvalidate();
            }
        };

        // The first frame runs without a delay.
        previewView.post(animRunnable);
    }

    /**
     * true shows the mouth_open text and false the mouth_closed text.
     */
    public final void updateMouthLabel(final boolean flipped) {
        final String label = flipped ? getString(StringIds.mouth_open) : getString(StringIds.mouth_closed);
        mouthLabel.setText(label);
    }

    /**
     * Fits the whole drawable inside the preview at the largest uniform scale and centres it.
     * Example: a 1080x1920 view and a 540x720 image give scale min(2, 2.667) = 2 and offsets 0 and
     * (1920 - 1440) / 2 = 240, so toRect becomes (0, 240, 1080, 1680). The preview needs a
     * drawable and a measured size.
     */
    public final void computeFitMatrix() {
        Drawable imageDrawable = previewView.getDrawable();
        final float vw = previewView.getWidth();
        final float vh = previewView.getHeight();
        imageWidth = imageDrawable.getIntrinsicWidth();
        imageHeight = imageDrawable.getIntrinsicHeight();

        imageBounds.set(0, 0, imageWidth, imageHeight);

        final float scale = Math.min(vw / imageWidth, vh / imageHeight);
        // Stored as the lowest scale a focused zoom-out may approach.
        minScale = scale;

        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);

        final float imageCenterX = (vw - imageWidth * scale) / 2;
        final float imageCenterY = (vh - imageHeight * scale) / 2;
        imageMatrix.postTranslate(imageCenterX, imageCenterY);

        // The fitted on-screen rect, where the unfocused zoom-out animation ends.
        toRect.set(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(toRect);
        final RectF imageBounds = new RectF(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(imageBounds);
    }

    /**
     * Redraws only the landmark overlay; the preview matrix is left as it is.
     */
    public void invalidateLandmarks() {
        landmarkView.invalidate();
    }
}
