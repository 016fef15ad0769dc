package com.elvalia.maquiagem.layout;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;

public class MaqLayoutActivity extends AppCompatActivity {

    public MaquiagemView maquiagemView;

    public MaquiagemFragment maquiagemFragment;

    public Handler handler;

    public Face face;

    /**
     * -1 is the value before any face is chosen; it reaches the renderer unchanged through
     * setAngle.
     */
    public int faceIndex = -1;

    public int currentStep = 1;


    /**
     * Dispatches one item to the renderer by its mode; a mode matched by no branch does nothing,
     * and a null item throws before any branch runs.
     */
    public final void applyItem(MaquiagemItem item) {
            if (item.getMode() == MaquiagemItem.Modes.LIP_COLOR) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setFace(face);
                    model.setItem(item);

                    maquiagemFragment.getRenderer().applyLipColor(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.FACE_BASE_COLOR) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(handler);

                    // clear the current effect before applying the new one
                    maquiagemFragment.getRenderer().resetEffects(model);

                    // The reset model carried only the handler; this second model is built from
                    // the item and needs the handler and face set again, since the earlier
                    // instance is discarded.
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
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();

                    // A reset runs before the slim effect, so a new slim value replaces the old
                    // one rather than stacking on it.
                    maquiagemFragment.getRenderer().resetEffects(model);
                }

                // The fragment field is read again rather than reusing the earlier local, so each
                // stage checks the renderer on its own and can be skipped independently.
                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().applyFaceSlim(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.EYECOLOR) {
                // Unlike the branches above, this one and the eye, contour, acne, bright and nose
                // branches read maquiagemFragment without a null check, so they throw if the
                // fragment is not attached yet.
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    model.setFace(face);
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
                    maquiagemFragment.getRenderer().applyContour(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.ACNE) {
                if (maquiagemFragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel(item);
                    // Acne receives the item only; face is never set on this model.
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
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();

                    // Enlarging runs in three ordered stages: reset, prepare with the item alone,
                    // then apply with face and index. Reordering them would apply to a stale or
                    // unprepared state.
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
                    // faceIndex goes through setAngle; it starts at -1, so before it is assigned
                    // the renderer receives -1 here.
                    model.setAngle(faceIndex);
                    model.setFace(face);
                    model.setItem(item);

                    maquiagemFragment.getRenderer().applyEyeEnlarge(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.FACE_SMOOTH) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    // The smooth effect is reset first and then applied with only the item, so it
                    // does not depend on face being set.
                    maquiagemFragment.getRenderer().resetEffects(model);
                }

                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    maquiagemFragment.getRenderer().applyFaceSmooth(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.MANUAL_UPDATE_LANDMARK) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    // Landmark updates pass faceIndex through setAngle as in eye enlarging,
                    // together with the item and face.
                    model.setAngle(faceIndex);
                    model.setFace(face);
                    maquiagemFragment.getRenderer().updateLandmarks(model);
                }
            } else if (item.getMode() == MaquiagemItem.Modes.MANUAL_UPDATE_MOUTH_OPEN) {
                MaquiagemFragment fragment = maquiagemFragment;
                if (fragment != null && fragment.getRenderer() != null) {
                    MaquiagemModel model = new MaquiagemModel();
                    model.setItem(item);
                    model.setFace(face);

                    // The mouth-open state is updated first with the item and face; only
                    // afterwards does the handler-only model finish the update.
                    maquiagemFragment.getRenderer().updateMouthOpen(model);
                }

                MaquiagemFragment fragment1 = maquiagemFragment;
                if (fragment1 != null && fragment1.getRenderer() != null) {
                    // This model carries only the handler, so the finishing step gets no item or
                    // face.
                    MaquiagemModel model = new MaquiagemModel(handler);

                    maquiagemFragment.getRenderer().finishMouthOpenUpdate(model);
                }
            }
    }

}
