/*
 * Queues rendering work onto the thread that owns this Handler and runs it there against a
 * MakeupRenderer. Each request is a Message whose what code picks the renderer method, with the
 * model or surface holder in obj and, for code 1, the source width and height in arg1 and arg2.
 * The postRenderStep methods build and send those messages, and the named methods at the end only
 * forward to them. Calls from any thread therefore run one at a time, in the order they were sent.
 */
package com.elvalia.maquiagem.layout;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.elvalia.maquiagem.model.MaquiagemModel;

import java.lang.ref.WeakReference;

/**
 * Handler that forwards render messages to a {@link MakeupRenderer} held through a weak reference.
 */
public class RenderHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep the renderer reachable; once it is collected,
     * every later message is logged and dropped.
     */
    public WeakReference<MakeupRenderer> rendererRef;

    /**
     * The implicit no-argument super constructor binds the handler to the calling thread's Looper,
     * so it must be built on the thread meant to run the renderer, and that thread needs a
     * prepared Looper.
     */
    public RenderHandler(MakeupRenderer rt) {
        rendererRef = new WeakReference<>(rt);
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        // Read once per message so the renderer cannot disappear partway through a dispatch.
        MakeupRenderer renderer = rendererRef.get();
        if (renderer == null) {
            Log.w("RenderMaquiagemHandler", "RenderHandler.handleMessage: weak ref is null");
            return;
        }

        switch (what) {

            // Code 0 expects a SurfaceHolder in obj; any other object fails the cast with
            // ClassCastException.
            case 0:
               renderer.createWindowSurface((SurfaceHolder) msg.obj);
                break;
            // Code 1 carries width and height as ints in arg1 and arg2, in the order
            // postRenderStep1 sets them.
            case 1:
                renderer.setupGlBuffers(msg.arg1, msg.arg2, (MaquiagemModel) msg.obj);
                break;
            // Codes 2, 7, 8, 23, 31 and 33 ignore obj and the int arguments; every other known
            // code casts obj to MaquiagemModel.
            case 2:
                renderer.stopRenderer();
                break;
            case 3:
                renderer.applyLipstick((MaquiagemModel) msg.obj);
                break;
            case 4:
                renderer.applyEyeLens((MaquiagemModel) msg.obj);
                break;
            case 5:
                renderer.applyFoundation((MaquiagemModel) msg.obj);
                break;
            case 6:
                renderer.notifyFaceUpdate((MaquiagemModel) msg.obj);
                break;
            case 7:
                renderer.drawWorkingCopy();
                break;
            case 8:
                renderer.drawInputToOutput();
                break;
            case 9:
                renderer.refreshFaceLandmarks((MaquiagemModel) msg.obj);
                break;
            case 10:
                renderer.applySkinSmoothing((MaquiagemModel) msg.obj);
                break;
            case 11:
                renderer.drawFaceEffect((MaquiagemModel) msg.obj);
                break;
            case 12:
                renderer.applyEyelash((MaquiagemModel) msg.obj);
                break;
            case 13:
                renderer.applyEyeliner((MaquiagemModel) msg.obj);
                break;
            case 14:
                renderer.applyEyebrows((MaquiagemModel) msg.obj);
                break;
            case 15:
                renderer.applyEyeshadow((MaquiagemModel) msg.obj);
                break;
            case 16:
                renderer.applyContour((MaquiagemModel) msg.obj);
                break;
            case 17:
                renderer.applyBrowMask((MaquiagemModel) msg.obj);
                break;
            case 18:
                renderer.inpaintArea((MaquiagemModel) msg.obj);
                break;
            case 19:
                renderer.applyBlush((MaquiagemModel) msg.obj);
                break;
            case 20:
                renderer.applyBrightness((MaquiagemModel) msg.obj);
                break;
            case 21:
                renderer.applyEyeColor((MaquiagemModel) msg.obj);
                break;
            case 22:
                renderer.applyHighlight((MaquiagemModel) msg.obj);
                break;
            case 23:
                renderer.drawOutputToWorking();
                break;
            case 24:
                renderer.notifyDetectionDone((MaquiagemModel) msg.obj);
                break;
            case 25:
                renderer.applyWarpedLandmarks((MaquiagemModel) msg.obj);
                break;
            case 26:
                renderer.applyEnabledFlag((MaquiagemModel) msg.obj);
                break;
            case 27:
                renderer.applyFaceSetting((MaquiagemModel) msg.obj);
                break;
            case 28:
                renderer.applyFilterLevel((MaquiagemModel) msg.obj);
                break;
            case 29:
                renderer.writeBackLandmark((MaquiagemModel) msg.obj);
                break;
            case 30:
                renderer.uploadOutputTexture((MaquiagemModel) msg.obj);
                break;
            case 31:
                renderer.clearCachedBitmaps();
                break;
            case 32:
                renderer.finishRender((MaquiagemModel) msg.obj);
                break;
            case 33:
                renderer.releaseResources();
                break;
            // Any code outside 0 to 33 throws here, on the handler's thread, not in the code that
            // posted it.
            default:
                throw new RuntimeException("RenderHandler - unknown message " + what);
        }
    }

    /**
     * obtainMessage takes a Message from the shared pool with what and obj set, and sendMessage
     * appends it to the queue, so the method returns before the step runs.
     */
    public void postRenderStep18(MaquiagemModel model) {
        sendMessage(obtainMessage(18, model));
    }

    /**
     * Width and height travel as the message's int arguments, and handleMessage passes them to
     * setupGlBuffers in the same order.
     */
    public void postRenderStep1(int srcWidth, int srcHeight, MaquiagemModel model) {
        sendMessage(obtainMessage(1, srcWidth, srcHeight, model));
    }

    /**
     * Only a reference to the holder is queued, so its surface must still be valid when code 0
     * runs.
     */
    public void postRenderStep0(SurfaceHolder holderCopy) {
        sendMessage(obtainMessage(0, holderCopy));
    }

    /**
     * Code 33 runs releaseResources only after every message already in the queue.
     */
    public void postRenderStep33() {
        sendMessage(obtainMessage(33));
    }

    public void postRenderStep25(MaquiagemModel model) {
        sendMessage(obtainMessage(25, model));
    }

    public void postRenderStep30(MaquiagemModel model) {
        sendMessage(obtainMessage(30, model));
    }

    public void postRenderStep27(MaquiagemModel model) {
        sendMessage(obtainMessage(27, model));
    }

    public void postRenderStep11(MaquiagemModel model) {
        sendMessage(obtainMessage(11, model));
    }

    public void postRenderStep7() {
        sendMessage(obtainMessage(7));
    }

    public void postRenderStep23() {
        sendMessage(obtainMessage(23));
    }

    public void postRenderStep6(MaquiagemModel model) {
        sendMessage(obtainMessage(6, model));
    }

    public void postRenderStep21(MaquiagemModel model) {
        sendMessage(obtainMessage(21, model));
    }

    public void postRenderStep16(MaquiagemModel model) {
        sendMessage(obtainMessage(16, model));
    }

    public void postRenderStep17(MaquiagemModel model) {
        sendMessage(obtainMessage(17, model));
    }

    public void postRenderStep4(MaquiagemModel model) {
        sendMessage(obtainMessage(4, model));
    }

    public void postRenderStep20(MaquiagemModel model) {
        sendMessage(obtainMessage(20, model));
    }

    public void postRenderStep14(MaquiagemModel model) {
        sendMessage(obtainMessage(14, model));
    }

    public void postRenderStep12(MaquiagemModel model) {
        sendMessage(obtainMessage(12, model));
    }

    public void postRenderStep15(MaquiagemModel model) {
        sendMessage(obtainMessage(15, model));
    }

    public void postRenderStep13(MaquiagemModel model) {
        sendMessage(obtainMessage(13, model));
    }

    public void postRenderStep5(MaquiagemModel model) {
        sendMessage(obtainMessage(5, model));
    }

    public void postRenderStep3(MaquiagemModel model) {
        sendMessage(obtainMessage(3, model));
    }

    public void postRenderStep19(MaquiagemModel model) {
        sendMessage(obtainMessage(19, model));
    }

    public void postRenderStep10(MaquiagemModel model) {
        sendMessage(obtainMessage(10, model));
    }

    public void postRenderStep22(MaquiagemModel model) {
        sendMessage(obtainMessage(22, model));
    }

    public void postRenderStep28(MaquiagemModel model) {
        sendMessage(obtainMessage(28, model));
    }

    public void postRenderStep24(MaquiagemModel model) {
        sendMessage(obtainMessage(24, model));
    }

    public void postRenderStep29(MaquiagemModel model) {
        sendMessage(obtainMessage(29, model));
    }

    public void postRenderStep8() {
        sendMessage(obtainMessage(8));
    }

    /**
     * Code 31 runs clearCachedBitmaps and takes no payload.
     */
    public void postRenderStep31() {
        sendMessage(obtainMessage(31));
    }

    public void postRenderStep9(MaquiagemModel model) {
        sendMessage(obtainMessage(9, model));
    }

    public void postRenderStep32(MaquiagemModel model) {
        sendMessage(obtainMessage(32, model));
    }

    /**
     * Code 2 calls stopRenderer; messages sent afterwards are still dispatched to the renderer
     * while the weak reference holds it.
     */
    public void postRenderStep2() {
        sendMessage(obtainMessage(2));
    }

    // Named steps used by the editor activity; each posts one of the numbered steps above.
    public void clearMakeup() { postRenderStep8(); }
    /**
     * resetOverlay posts code 31 (clearCachedBitmaps); clearModel and resetEffects both post code
     * 30 (uploadOutputTexture); loadFace posts code 9 (refreshFaceLandmarks).
     */
    public void resetOverlay() { postRenderStep31(); }
    public void clearModel(MaquiagemModel model) { postRenderStep30(model); }
    public void loadFace(MaquiagemModel model) { postRenderStep9(model); }
    /**
     * commitBase, like enterAcneMode, posts code 23, which runs drawOutputToWorking; beginRender
     * posts code 7, drawWorkingCopy.
     */
    public void commitBase() { postRenderStep23(); }
    public void beginRender() { postRenderStep7(); }
    /**
     * render and finishMouthOpenUpdate both post code 6 (notifyFaceUpdate); requestRender,
     * updateModel and setModel all post code 24 (notifyDetectionDone); saveModel posts code 32
     * (finishRender).
     */
    public void render(MaquiagemModel model) { postRenderStep6(model); }
    public void requestRender(MaquiagemModel model) { postRenderStep24(model); }
    public void updateModel(MaquiagemModel model) { postRenderStep24(model); }
    public void setModel(MaquiagemModel model) { postRenderStep24(model); }
    public void saveModel(MaquiagemModel model) { postRenderStep32(model); }
    public void resetEffects(MaquiagemModel model) { postRenderStep30(model); }
    /**
     * applyLipColor posts code 3 (applyLipstick), and applyFaceBaseColor posts code 5
     * (applyFoundation).
     */
    public void applyLipColor(MaquiagemModel model) { postRenderStep3(model); }
    /**
     * applyEyeColor posts code 4, which runs the renderer's applyEyeLens; the renderer's
     * applyEyeColor is reached through code 21, which applyBlush posts.
     */
    public void applyEyeColor(MaquiagemModel model) { postRenderStep4(model); }
    public void applyFaceBaseColor(MaquiagemModel model) { postRenderStep5(model); }
    /**
     * applyEyeBag posts code 11 (drawFaceEffect); applyEyelash, applyEyeline, applyEyebrow,
     * applyEyelid and applyContour post codes 12 to 16, which run applyEyelash, applyEyeliner,
     * applyEyebrows, applyEyeshadow and applyContour.
     */
    public void applyEyeBag(MaquiagemModel model) { postRenderStep11(model); }
    public void applyEyelash(MaquiagemModel model) { postRenderStep12(model); }
    public void applyEyeline(MaquiagemModel model) { postRenderStep13(model); }
    public void applyEyebrow(MaquiagemModel model) { postRenderStep14(model); }
    public void applyEyelid(MaquiagemModel model) { postRenderStep15(model); }
    public void applyContour(MaquiagemModel model) { postRenderStep16(model); }
    /**
     * applyEyeBright posts code 17 (applyBrowMask), applyAcne code 18 (inpaintArea) and
     * applyNoseBeauty code 19 (the renderer's applyBlush).
     */
    public void applyEyeBright(MaquiagemModel model) { postRenderStep17(model); }
    public void applyAcne(MaquiagemModel model) { postRenderStep18(model); }
    public void applyNoseBeauty(MaquiagemModel model) { postRenderStep19(model); }
    public void applyBlush(MaquiagemModel model) { postRenderStep21(model); }
    /**
     * applyToothColor posts code 22 (applyHighlight), applyFaceSmooth code 10 (applySkinSmoothing)
     * and applyFaceSlim code 20 (applyBrightness).
     */
    public void applyToothColor(MaquiagemModel model) { postRenderStep22(model); }
    public void applyFaceSmooth(MaquiagemModel model) { postRenderStep10(model); }
    public void applyFaceSlim(MaquiagemModel model) { postRenderStep20(model); }
    /**
     * prepareEyeEnlarge posts code 28 (applyFilterLevel) and applyEyeEnlarge code 25
     * (applyWarpedLandmarks); since the queue keeps order, calling them in that order runs them in
     * that order.
     */
    public void prepareEyeEnlarge(MaquiagemModel model) { postRenderStep28(model); }
    public void applyEyeEnlarge(MaquiagemModel model) { postRenderStep25(model); }
    /**
     * updateLandmarks posts code 29 (writeBackLandmark), and updateMouthOpen posts code 27
     * (applyFaceSetting).
     */
    public void updateLandmarks(MaquiagemModel model) { postRenderStep29(model); }
    public void updateMouthOpen(MaquiagemModel model) { postRenderStep27(model); }
    public void finishMouthOpenUpdate(MaquiagemModel model) { postRenderStep6(model); }
    public void enterAcneMode() { postRenderStep23(); }
}
