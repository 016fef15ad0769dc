/*
 * Hosts a SurfaceView on which a MakeupRenderer thread draws over the source bitmap. onCreate
 * reads the model from the arguments, allocates result arrays for three faces, sets up the face
 * tracker and starts the renderer. The surface callbacks pass creation, size changes and
 * destruction to the renderer's handler. On each size change the faces are detected on the UI
 * thread and the results are posted to the render thread. onDetach asks the renderer to finish and
 * waits for it.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elvalia.maquiagem.model.MaquiagemModel;
import com.uls.multifacetrackerlib.UlsMultiTracker;
import com.uls.multifacetrackerlib.UlsTrackerMode;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import facetracking.FaceStateHelper;

public class MaquiagemFragment extends Fragment implements SurfaceHolder.Callback {
	
	public MaquiagemModel model;
	public Bitmap sourceBitmap;
	public Context context;


	public UlsMultiTracker tracker;
	public FaceStateHelper faceHelper;
	public float[][] shapes, confidences, poses, pupils, gazes;
	public float[] poseQualities;
	public boolean[] faceValid;
	public MakeupRenderer renderThread;
	public boolean pendingRedraw;
	/**
	 * Static, so newInstance sets one key shared by every instance, and initTracker reads it later
	 * in onCreate.
	 */
	public static String activationKey;

	public static MaquiagemFragment newInstance(String activationKey, Handler handler) {
		MaquiagemFragment.activationKey = activationKey;
        MaquiagemFragment fragment = new MaquiagemFragment();
        Bundle bundle = new Bundle();
        MaquiagemModel model = new MaquiagemModel();
        model.setHandler(handler);
        bundle.putParcelable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	/**
	 * Null until onCreate has started the renderer.
	 */
	public RenderHandler getRenderer() {
		if(renderThread != null) {
			return renderThread.getHandler();			
		}
		return null;
	}
	
	/**
	 * Asks for up to three faces, the slot count onCreate allocates. The settings are applied even
	 * when activation fails, but initialise runs only after a successful activation.
	 */
	public final void initTracker(Context context) {
		try {
			this.tracker = new UlsMultiTracker(context, 3, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
			this.tracker.setTrackerConfidenceThreshold(0.2f, 0.2f);
				
			boolean isActivated = tracker.activate(activationKey);

			this.tracker.setTrackMode(UlsTrackerMode.TRACK_COMBINED);
			this.tracker.setHighPrecision(true);
			this.tracker.setSticky(false);
			this.tracker.setMinFaceSize(40);
			
			if(!isActivated) {
				Toast.makeText(context, "Activation key failed.", Toast.LENGTH_LONG).show();
			} else {
				this.tracker.initialise();
			}
			faceHelper = new FaceStateHelper();
			faceHelper.setTracker(tracker);
			
		} catch (Exception e) {
			Log.e("TrackerFragment", e.getMessage());
		}
		

	}

	// Detects the faces in the source bitmap once and caches their tracking results.
	public final void trackFaces() {
		// Results are cached: detection reruns only while face 0 has no shape, so a run that found
		// no face is tried again on the next surface change.
		if(shapes == null || shapes[0] == null) {
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				int[] bitmapData = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
				Bitmap bitmap = sourceBitmap;

				bitmap.getPixels(bitmapData, 0, bitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

				// ByteBuffer is big-endian by default, so each ARGB int becomes the bytes A, R, G,
				// B, in the order ImageDataType.ARGB names.
				ByteBuffer byteBuffer = ByteBuffer.allocate(bitmapData.length * 4);

				IntBuffer intBuffer = byteBuffer.asIntBuffer();
				intBuffer.put(bitmapData);
				byte[] imageData = byteBuffer.array();

				final int MAX_FACES_TO_TRACK = 3;

				if (tracker.findFacesAndAdd(imageData, sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0, UlsMultiTracker.ImageDataType.ARGB)) {
					int numTrackedFaces = MAX_FACES_TO_TRACK;
					int numbIterations = 3;
					// Refines up to three times and stops once update reports no more faces than
					// passes done; a return of 1 ends the loop after one pass.
					for (int iter = 0; iter < numbIterations && iter < numTrackedFaces; iter++) {
						numTrackedFaces = tracker.update(imageData, sourceBitmap.getWidth(), sourceBitmap.getHeight(), UlsMultiTracker.ImageDataType.ARGB);
					}

					for (int index = 0; index < MAX_FACES_TO_TRACK; index++) {
						shapes[index] = tracker.getShape(index);
						confidences[index] = tracker.getConfidence(index);
						float[] trx = tracker.getTranslationInImage(index);
						if(trx != null) {
							// Pose layout: three rotation angles, then x and y translation, then
							// scale.
							poses[index] = new float[6];
							float[] rot = tracker.getRotationAngles(index);
							poses[index][0] = rot[0];
							poses[index][1] = rot[1];
							poses[index][2] = rot[2];
							poses[index][3] = trx[0];
							poses[index][4] = trx[1];
							poses[index][5] = tracker.getScaleInImage(index);
							
						} else {
							poses[index] = null;
						}
						poseQualities[index] = tracker.getPoseQuality(index);
						gazes[index] = tracker.getGaze(index);
						pupils[index] = tracker.getPupils(index);
						faceValid[index] = faceHelper.isFaceValid(0, index);
					}
				} else {
					// On failure every slot is cleared, so the renderer gets no stale face.
					for (int index = 0; index < MAX_FACES_TO_TRACK; index++) {
						shapes[index] = null;
						confidences[index] = null;
						poses[index] = null;
						poseQualities[index] = 0f;
						gazes[index] = null;
						pupils[index] = null;
						faceValid[index] = false;
					}
				}
			}
		}
    }


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast needs a MaqLayoutActivity host; context was stored in onAttach, which runs
        // first.
        model = (MaquiagemModel) getArguments().getParcelable("model");
        sourceBitmap = ((MaqLayoutActivity)getActivity()).originalBitmap;
        shapes = new float[3][];
        confidences = new float[3][];
        poses = new float[3][];
        poseQualities = new float[3];
        pupils = new float[3][];
        gazes = new float[3][];
        faceValid = new boolean[3];
        initTracker(context);
        renderThread = new MakeupRenderer(context, sourceBitmap, ((MaqLayoutActivity) getActivity()).previewBitmap);
        renderThread.setName("Rendering thread");
        renderThread.start();
    }    

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(getActivity());
        surfaceView.getHolder().addCallback(this);
        
        Bitmap bitmap = sourceBitmap;
        if(bitmap != null && !bitmap.isRecycled()) {
        	surfaceView.setLayoutParams(new FrameLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight()));
        }

        return surfaceView;
    }
	
	@Override
	public void onDetach() {
		super.onDetach();
		if(renderThread != null) {
			RenderHandler handler = renderThread.getHandler();
			if(handler != null) {
				// join blocks the UI thread until the renderer thread ends.
				handler.postRenderStep2();
			}
			try {
                renderThread.join();
            } catch (Exception e) {
                Log.e("TrackerFragment", "Error joining render thread: "+e.getLocalizedMessage());
            }
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(renderThread != null) {
			RenderHandler handler = renderThread.getHandler();
			if(handler != null) {
				handler.postRenderStep1(width, height, model);
				// trackFaces runs synchronously here; the face data goes through the same handler,
				// so it reaches the renderer after the step-1 message.
				trackFaces();
				handler.post(() -> sendFaceData());
			}
		}
		if(pendingRedraw) {
			if(model != null && model.getHandler() != null) {
				Message msg = android.os.Message.obtain(model.getHandler(), 108);
				if(msg != null && msg.getTarget() != null) {
					msg.sendToTarget();
				}
			}
		}
	}
	
	private void sendFaceData() {
		// The arrays are passed as references, so the render thread shares them with trackFaces.
		renderThread.updateLandmarks(model, shapes, confidences, poses, poseQualities, pupils, gazes, faceValid);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Blocks until the renderer is ready, then hands it the new surface; texture uploads
			// are turned back on only after that request is posted.
			renderThread.waitUntilReady();
			RenderHandler handler = renderThread.getHandler();
			if (handler != null) {
				handler.postRenderStep0(holder);
			}
			renderThread.textureUploadDisabled = false;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(renderThread != null) {
			RenderHandler handler = renderThread.getHandler();
			if(handler != null) {
				handler.postRenderStep33();
			}
		}
		// A later surfaceChanged sends the redraw message only if pendingRedraw is set again.
		pendingRedraw = false;	
	}

	public void setModel(final MaquiagemModel model) {
		this.model = model;
	}

}
