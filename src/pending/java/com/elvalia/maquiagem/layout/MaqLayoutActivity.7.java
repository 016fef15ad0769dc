package com.elvalia.maquiagem.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bitmap.BitmapLoader;
import app.drawable.ColorIds;
import app.drawable.DimenIds;
import app.drawable.LayoutIds;
import app.drawable.MakeupItemList;
import app.drawable.ResourceIds;
import core.StringIds;

public class MaqLayoutActivity extends AppCompatActivity {

    public static FirebaseAnalytics firebaseAnalytics;
    public TextView foundationLabel;
    public MaquiagemView maquiagemView;
    public TextView autoBeautyLabel;
    public Bitmap originalBitmap;
    public ViewSwitcher blushSwitcher;
    public Bitmap previewBitmap;
    public ViewSwitcher eyelashSwitcher;
    public Bitmap maskBitmap;
    public ViewSwitcher eyelineSwitcher;
    public ViewSwitcher contourSwitcher;
    public ViewSwitcher eyelidSwitcher;
    public MaquiagemFragment maquiagemFragment;
    public ViewSwitcher eyebrowSwitcher;
    public TextView blushColorLabel;
    public TextView blushPatternLabel;
    public TextView eyeLabel;
    public TextView eyelashPatternLabel;
    public TextView eyelineColorLabel;
    public TextView eyelinePatternLabel;
    public TextView contourColorLabel;
    public TextView contourPatternLabel;
    public TextView eyelidColorLabel;
    public TextView eyelidPatternLabel;
    public TextView eyebrowPatternLabel;
    public TextView eyebrowColorLabel;
    public ProgressDialog progressDialog;
    public ViewGroup mainLayout;
    public Canvas canvas;
    public String savedPath;
    public Handler handler;
    public ManualLandmarkFragment landmarkFragment;
    public View acneHelpView;
    public ViewFlipper viewFlipper;
    public ImageOptionAdapter eyelashColorList;
    public ImageOptionAdapter eyelidColorList;
    public ImageOptionAdapter eyelineColorList;
    public ImageOptionAdapter blushColorList;
    public ImageOptionAdapter contourIconList;
    public ImageOptionAdapter contourColor;
    public ImageOptionAdapter eyelidColor;
    public ImageOptionAdapter contourSelector;
    public AutoImageAdapter autoRetouchAdapter;
    public ColorPickerAdapter eyeShadowColorSelector;
    public ColorPickerAdapter baseColorList;
    public ColorPickerAdapter eyeColor;
    public Face face;
    public ColorPickerAdapter blushColor;
    public ColorPickerAdapter eyelashColor;
    public ColorPickerAdapter eyelineColor;
    public SeekBar eyeSeekBar;
    public ColorPickerAdapter eyebrowColor;
    public SeekBar alphaSeekBar;
    public SeekBar customSeekbar;
    public SeekBar intensitySeekBar;
    public TextView leftSeekLabel;
    public TextView eyelinerLabel;
    public ArrayList<TextView> beautyButtons = new ArrayList<>();
    public Context context = this;
    public boolean faceDetected = false;
    public boolean faceSelectOpened = false;
    public int faceIndex = -1;
    public int firstLevel = 1;
    public int secondLevel = 1;
    public int thirdLevel = 1;
    public ArrayList<Face> faces = new ArrayList<>();
    public MakeupItemList itemStore = new MakeupItemList();
    public List<MaquiagemItem> selectedItems2 = new ArrayList<>();
    public MaquiagemItem.Modes currentMode = MaquiagemItem.Modes.NONE;
    public int defaultLevel = 4;

    @Override
    public void onBackPressed() {
        // An open acne help overlay is closed first and takes the back press.
        View helpView = acneHelpView;
        if (helpView != null && helpView.getVisibility() == View.VISIBLE) {
            acneHelpView.setVisibility(View.GONE);
            return;
        }
        // With no fragments on the back stack, back asks to confirm leaving instead of finishing
        // directly.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            DialogHelper.INSTANCE.showExitConfirmation(this);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 20 is the one used to start FaceSelectActivity from the detection handler.
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                // With no "result" extra the current faceIndex is kept; -1 from the picker also
                // leaves it unchanged.
                int result = data.getIntExtra("result", faceIndex);
                if (result != -1)
                    faceIndex = result;
                // A picked index past the end of the face list means no usable face: detection is
                // marked failed and no model is built.
                if (faces != null && faces.size() < faceIndex + 1) {
                    faceDetected = false;
                    return;
                }
                if (faces != null && faces.size() > 0) {
                    // Falls back to the first face when nothing was chosen, so faces.get never
                    // sees -1.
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
            // The bitmap may have been recycled while the picker was in front, so it is reloaded
            // from savedPath at the same 1500 size as in onCreate.
            if (originalBitmap == null || originalBitmap.isRecycled())
                originalBitmap = BitmapLoader.decodeFile(savedPath, 1500);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // 1500 is passed as the size bound for decoding; the same value is used wherever the
        // bitmap is reloaded.
        originalBitmap = BitmapLoader.decodeFile(savedPath, 1500);
        if (originalBitmap != null)
            previewBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        // A null copy means the image could not be decoded, so the screen closes before any view
        // or canvas is built on it.
        if (previewBitmap == null) {
            Toast toast = Toast.makeText(context, StringIds.square_lib_load_error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
            return;
        }

        DialogHelper.INSTANCE.showExitDialog(this);

        canvas = new Canvas(previewBitmap);

        // The mask starts as a copy of the preview and is created only if not already set.
        if (maskBitmap == null)
            maskBitmap = previewBitmap.copy(previewBitmap.getConfig(), true);

        maquiagemView = new MaquiagemView(context, previewBitmap, originalBitmap, maskBitmap);
        maquiagemView.setAcneListener((x, y, kernel) -> addAcneSpots(x, y, kernel));

        // Bound to the main looper so messages sent from detection or render work touch views on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 100 detection result, 106 detection failed, 107 error, 108 re-render
                // current mode, 103 redraw, 101 hide dialog, 105 save.
                switch (msg.what) {
                    // face detection result
                    case 100:
                        // Each end of detection closes the progress dialog opened before the
                        // fragment was added.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        Bundle extra = msg.getData();
                        MaquiagemModel model = extra.getParcelable("maquiagemTask");
                        float[] landmarks = null;
                        int faceCount = 0;
                        int angle = -1;

                        if (model != null) {
                            landmarks = model.getLandmarks();
                            angle = model.getAngle();
                            faceCount = model.getFaceCount();
                        }
                        if (landmarks != null) {
                            // The angle from the model is taken as the face index only if nothing
                            // was chosen yet.
                            if (faceIndex == -1)
                                faceIndex = angle;

                            // One face is used directly; two or more fill the faces list and go to
                            // the picker.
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
                                // Four ints per face, left, top, right, bottom, so two faces give
                                // an array of 8.
                                int[] faceRects = new int[faceCount * 4];
                                int count = 0;

                                faces.clear();
                                // Face n takes landmark values n*234 up to (n+1)*234; for
                                // faceCount 3 the array needs at least 702 values or copyOfRange
                                // pads with zeros.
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
                                // The picker opens only once; the flag is kept across recreation
                                // so a repeated result cannot stack pickers.
                                if (!faceSelectOpened) {
                                    faceSelectOpened = true;
                                    Intent intent = new Intent(context, FaceSelectActivity.class);
                                    intent.putExtra("selectedImagePath", savedPath);
                                    intent.putExtra("rectFs", faceRects);
                                    intent.putExtra("faceIndex", faceIndex);
                                    startActivityForResult(intent, 20);
                                }
                            }
                            // Any non-null landmark array ends as detected, even when faceCount is
                            // 0 set it false just above.
                            faceDetected = true;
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
                        renderItems(currentMode, true, true);
                        break;
                    case 103:
                        maquiagemView.invalidate();
                        break;
                    case 101:
                        findViewById(ResourceIds.dialog_container).setVisibility(View.GONE);
                        // msg.obj must be a Boolean; any other type throws ClassCastException
                        // during the cast.
                        if ((boolean) msg.obj)
                            maquiagemView.invalidate();
                        // A landmark refresh requested while the dialog was busy runs here, once,
                        // and the flag is then cleared.
                        if (landmarkFragment != null && landmarkFragment.isVisible() && landmarkFragment.refreshPending) {
                            landmarkFragment.refreshLandmarks();
                            landmarkFragment.refreshPending = false;
                        }
                        break;
                    case 105:
                        triggerSaveImage(MaqLayoutActivity.this);
                        break;
                }
            }
        };

        FrameLayout frameLayout = findViewById(ResourceIds.maq_face_tracker_container);
        // The tracker container is sized in bitmap pixels so face coordinates map one to one onto
        // it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight());
        frameLayout.setLayoutParams(layoutParams);
        // The dialog is shown before the detection fragment starts and is dismissed by handler
        // codes 100, 106 or 107.
        progressDialog.show();
        // The fragment gets the handler so its results come back through the message codes above.
        maquiagemFragment = MaquiagemFragment.newInstance(getResources().getString(StringIds.key), handler);
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.maq_face_tracker_container, maquiagemFragment).commit();

        mainLayout = findViewById(ResourceIds.maq_main_layout);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
        // Top and bottom margins are each the screen height over 3.5; on a 1920 px tall screen
        // that is 548 px each.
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
        // Posted so the label is placed after the seek bar has been laid out and has a size.
        eyeSeekBar.post(() -> positionLeftSeekLabel(seekbarLabelMargin));

        eyelinerLabel = findViewById(ResourceIds.maq_seekbar_label_2);
        eyelinerLabel.setVisibility(View.INVISIBLE);

        alphaSeekBar = findViewById(ResourceIds.maq_seekbar_multi_2);
        alphaSeekBar.setVisibility(View.INVISIBLE);
        alphaSeekBar.bringToFront();
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        alphaSeekBar.post(() -> positionRightSeekLabel(seekbarLabelMargin));

        autoBeautyLabel = findViewById(ResourceIds.maq_text_view_seekbar_value);
        autoBeautyLabel.bringToFront();

        View undoButton = findViewById(ResourceIds.maq_button_undo);
        undoButton.setOnClickListener((v) -> undo(v));

        View redoButton = findViewById(ResourceIds.maq_button_redo);
        redoButton.setOnClickListener((v) -> redo(v));

        View resetButton = findViewById(ResourceIds.maq_button_reset);
        resetButton.setOnClickListener((v) -> onToggleClicked(v));

        View compareButton = findViewById(ResourceIds.maq_button_compare);
        compareButton.setOnTouchListener((v, event) -> onCompareTouch(v, event));

        final FrameLayout manualLandmarkContainer = findViewById(ResourceIds.maq_manual_landmark_container);
        foundationLabel = findViewById(ResourceIds.maq_button_landmarks);
        foundationLabel.setOnClickListener((v) -> openManualLandmarkEditor(manualLandmarkContainer, v));

        viewFlipper = findViewById(ResourceIds.beauty_view_flipper);
        // Child 12 is shown first; this index depends on the child order in the flipper layout.
        viewFlipper.setDisplayedChild(12);
        viewFlipper.bringToFront();

        // The order of this list gives each tab its index, used by highlightTab; -1 below
        // highlights none.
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
            autoColorsDrawables[i] = autoColors[i].getPatternRes();
        }
        autoRetouchAdapter = new AutoImageAdapter(autoColorsDrawables, true, originalBitmap);
        autoRetouchAdapter.setListener((position) -> setAutoBeautyPattern(position));
        RecyclerView autoRecyclerView = findViewById(ResourceIds.maq_auto_retouch_recycler_view);
        LinearLayoutManager autoHorizontalLayoutManager = new LinearLayoutManager(context);
        autoHorizontalLayoutManager.D2(0);
        autoRecyclerView.setLayoutManager(autoHorizontalLayoutManager);
        autoRecyclerView.setAdapter(autoRetouchAdapter);
        autoRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // LIP PRESET COLOR LIST
        MaqHelper.ColorPaletteLip[] lipColors = MaqHelper.ColorPaletteLip.values();
        numberOfColors = lipColors.length;
        final int[] lipColorsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            lipColorsValues[i] = lipColors[i].getColor();
        }
        eyeShadowColorSelector = new ColorPickerAdapter(lipColorsValues);
        eyeShadowColorSelector.setListener((position) -> setLipColor(position));
        RecyclerView compareRecyclerView = findViewById(ResourceIds.maq_lip_color_recycler_view);
        LinearLayoutManager lipHorizontalLayoutManager = new LinearLayoutManager(context);
        lipHorizontalLayoutManager.D2(0);
        compareRecyclerView.setLayoutManager(lipHorizontalLayoutManager);
        compareRecyclerView.setAdapter(eyeShadowColorSelector);
        compareRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // FOUNDATION PRESET COLOR LIST
        MaqHelper.ColorPaletteFoundation[] baseColors = MaqHelper.ColorPaletteFoundation.values();
        numberOfColors = baseColors.length;
        final int[] baseColorsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            baseColorsValues[i] = baseColors[i].getColor();
        }
        baseColorList = new ColorPickerAdapter(baseColorsValues);
        baseColorList.setListener((position) -> setFoundationColor(position));
        RecyclerView eyeShadowColorRecyclerView = findViewById(ResourceIds.maq_foundation_color_recycler_view);
        LinearLayoutManager baseHorizontalLayoutManager = new LinearLayoutManager(context);
        baseHorizontalLayoutManager.D2(0);
        eyeShadowColorRecyclerView.setLayoutManager(baseHorizontalLayoutManager);
        eyeShadowColorRecyclerView.setAdapter(baseColorList);
        eyeShadowColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYE COLOR PRESET COLOR LIST
        MaqHelper.ColorPaletteEyeColor[] eyeColors = MaqHelper.ColorPaletteEyeColor.values();
        numberOfColors = eyeColors.length;
        final int[] eyeColorsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            eyeColorsValues[i] = eyeColors[i].getColor();
        }
        eyeColor = new ColorPickerAdapter(eyeColorsValues);
        eyeColor.setListener((position) -> applyEyeColor(position));
        RecyclerView eyeColorRecyclerView = findViewById(ResourceIds.maq_eye_color_recycler_view);
        LinearLayoutManager eyeColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyeColorHorizontalLayoutManager.D2(0);
        eyeColorRecyclerView.setLayoutManager(eyeColorHorizontalLayoutManager);
        eyeColorRecyclerView.setAdapter(eyeColor);
        eyeColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // BLUSH STYLE PRESET LIST
        final MaqHelper.PatternPaletteBlush[] blushStyles = MaqHelper.PatternPaletteBlush.values();
        int numberOfBlushes = blushStyles.length;
        final int[] blushPatternsValues = new int[numberOfBlushes];
        for (int i = 0; i < numberOfBlushes; i++) {
            blushPatternsValues[i] = blushStyles[i].getPatternRes();
        }
        blushSwitcher = findViewById(ResourceIds.maq_blush_rec_container);
        blushColorLabel = findViewById(ResourceIds.maq_blush_color_label);
        blushPatternLabel = findViewById(ResourceIds.maq_blush_pattern_label);
        // The final flag differs between adapters: true for blush, eyelid and contour color lists,
        // false for eyelash, eyebrow, eyeline and contour icon lists.
        blushColorList = new ImageOptionAdapter(blushPatternsValues, true);
        blushColorList.setListener((position) -> applyBlushStyle(position));
        RecyclerView blushPatternRecyclerView = findViewById(ResourceIds.maq_blush_pattern_recycler_view);
        RecyclerView.ItemAnimator blushPatternAnimator = blushPatternRecyclerView.getItemAnimator();
        if (blushPatternAnimator != null)
            blushPatternAnimator.v(0L);
        LinearLayoutManager blushPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        blushPatternHorizontalLayoutManager.D2(0);
        blushPatternRecyclerView.setLayoutManager(blushPatternHorizontalLayoutManager);
        blushPatternRecyclerView.setAdapter(blushColorList);
        blushPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // BLUSH COLOR PRESET COLOR LIST
        MaqHelper.ColorPaletteBlush[] blushColors = MaqHelper.ColorPaletteBlush.values();
        final int[] blushColorsValues = new int[blushColors.length];
        for (int i = 0; i < blushColors.length; i++) {
            blushColorsValues[i] = blushColors[i].getColor();
        }
        blushColor = new ColorPickerAdapter(blushColorsValues);
        blushColor.setListener((position) -> applyBlushColor(position));
        RecyclerView blushColorRecyclerView = findViewById(ResourceIds.maq_blush_color_recycler_view);
        RecyclerView.ItemAnimator blushColorAnimator = blushColorRecyclerView.getItemAnimator();
        if (blushColorAnimator != null)
            blushColorAnimator.v(0L);
        LinearLayoutManager blushColorHorizontalLayoutManager = new LinearLayoutManager(context);
        blushColorHorizontalLayoutManager.D2(0);
        blushColorRecyclerView.setLayoutManager(blushColorHorizontalLayoutManager);
        blushColorRecyclerView.setAdapter(blushColor);
        blushColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The cast needs the layout view to be a StartPositionSeekBar, or it throws
        // ClassCastException.
        customSeekbar = (StartPositionSeekBar) findViewById(ResourceIds.customSeekBar);
        customSeekbar.setOnSeekBarChangeListener(seekBarListener);

        SeekBar seek = findViewById(ResourceIds.maq_custom_seekbar);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The progress is stored while dragging and applied only on release, so the radius
            // scale is set once per gesture.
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
        // Child 1 of each switcher is shown first, and the pattern label gets the highlighted
        // background to match.
        eyelashSwitcher.setDisplayedChild(1);
        eyeLabel = findViewById(ResourceIds.maq_eyelash_color_label);
        eyelashPatternLabel = findViewById(ResourceIds.maq_eyelash_pattern_label);
        eyeLabel.setBackgroundResource(0);
        eyelashPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        eyelashColorList = new ImageOptionAdapter(MaqHelper.eyelashPatterns, false);
        eyelashColorList.setListener((position) -> applyEyelashStyle(position));
        RecyclerView eyelashPatternRecyclerView = findViewById(ResourceIds.maq_eyelash_pattern_recycler_view);
        RecyclerView.ItemAnimator eyelashPatternAnimator = eyelashPatternRecyclerView.getItemAnimator();
        if (eyelashPatternAnimator != null)
            eyelashPatternAnimator.v(0L);
        LinearLayoutManager eyelashPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelashPatternHorizontalLayoutManager.D2(0);
        eyelashPatternRecyclerView.setLayoutManager(eyelashPatternHorizontalLayoutManager);
        eyelashPatternRecyclerView.setAdapter(eyelashColorList);
        eyelashPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYELASH COLOR PRESET LIST
        MaqHelper.ColorPaletteEyelash[] eyelashColors = MaqHelper.ColorPaletteEyelash.values();
        final int[] eyelashColorsValues = new int[eyelashColors.length];
        for (int i = 0; i < eyelashColors.length; i++) {
            eyelashColorsValues[i] = eyelashColors[i].getColor();
        }
        eyelashColor = new ColorPickerAdapter(eyelashColorsValues);
        eyelashColor.setListener((position) -> applyEyelashColor(position));
        RecyclerView eyelashColorRecyclerView = findViewById(ResourceIds.maq_eyelash_color_recycler_view);
        RecyclerView.ItemAnimator eyelashColorAnimator = eyelashColorRecyclerView.getItemAnimator();
        if (eyelashColorAnimator != null)
            eyelashColorAnimator.v(0L);
        LinearLayoutManager eyelashColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelashColorHorizontalLayoutManager.D2(0);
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
        contourSelector = new ImageOptionAdapter(MaqHelper.eyebrowPatterns, false);
        contourSelector.setListener((position) -> applyEyebrowStyle(position));
        RecyclerView eyebrowPatternRecyclerView = findViewById(ResourceIds.maq_eyebrow_pattern_recycler_view);
        RecyclerView.ItemAnimator eyebrowPatternAnimator = eyebrowPatternRecyclerView.getItemAnimator();
        if (eyebrowPatternAnimator != null)
            eyebrowPatternAnimator.v(0L);
        LinearLayoutManager eyebrowPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyebrowPatternHorizontalLayoutManager.D2(0);
        eyebrowPatternRecyclerView.setLayoutManager(eyebrowPatternHorizontalLayoutManager);
        eyebrowPatternRecyclerView.setAdapter(contourSelector);
        eyebrowPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYEBROW COLOR PRESET LIST
        MaqHelper.ColorPaletteEyebrow[] eyebrowColors = MaqHelper.ColorPaletteEyebrow.values();
        final int[] eyebrowColorsValues = new int[eyebrowColors.length];
        for (int i = 0; i < eyebrowColors.length; i++) {
            eyebrowColorsValues[i] = eyebrowColors[i].getColor();
        }
        eyebrowColor = new ColorPickerAdapter(eyebrowColorsValues);
        eyebrowColor.setListener((position) -> applyEyebrowColor(position));
        RecyclerView eyebrowColorRecyclerView = findViewById(ResourceIds.maq_eyebrow_color_recycler_view);
        RecyclerView.ItemAnimator eyebrowColorAnimator = eyebrowColorRecyclerView.getItemAnimator();
        if (eyebrowColorAnimator != null)
            eyebrowColorAnimator.v(0L);
        LinearLayoutManager eyebrowColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyebrowColorHorizontalLayoutManager.D2(0);
        eyebrowColorRecyclerView.setLayoutManager(eyebrowColorHorizontalLayoutManager);
        eyebrowColorRecyclerView.setAdapter(eyebrowColor);
        eyebrowColorRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // EYE SHADOW STYLE PRESET LIST
        MaqHelper.PatternPaletteEyelid[] eyelidStyles = MaqHelper.PatternPaletteEyelid.values();
        numberOfBlushes = eyelidStyles.length;
        final int[] eyelidPatternsValues = new int[numberOfBlushes];
        for (int i = 0; i < numberOfBlushes; i++) {
            eyelidPatternsValues[i] = eyelidStyles[i].getPatternRes();
        }
        eyelidSwitcher = findViewById(ResourceIds.maq_eyelid_rec_container);
        eyelidSwitcher.setDisplayedChild(1);
        eyelidColorLabel = findViewById(ResourceIds.maq_eyelid_color_label);
        eyelidPatternLabel = findViewById(ResourceIds.maq_eyelid_pattern_label);
        eyelidColorLabel.setBackgroundResource(0);
        eyelidPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        eyelidColorList = new ImageOptionAdapter(eyelidPatternsValues, true);
        eyelidColorList.setListener((position) -> applyEyelidStyle(position));
        RecyclerView eyelidPatternRecyclerView = findViewById(ResourceIds.maq_eyelid_pattern_recycler_view);
        RecyclerView.ItemAnimator eyelidPatternAnimator = eyelidPatternRecyclerView.getItemAnimator();
        if (eyelidPatternAnimator != null)
            eyelidPatternAnimator.v(0L);
        LinearLayoutManager eyelidPatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelidPatternHorizontalLayoutManager.D2(0);
        eyelidPatternRecyclerView.setLayoutManager(eyelidPatternHorizontalLayoutManager);
        eyelidPatternRecyclerView.setAdapter(eyelidColorList);
        eyelidPatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYE SHADOW COLOR PRESET LIST
        eyelidColor = new ImageOptionAdapter(MaqHelper.eyelidColors, true);
        eyelidColor.setListener((position) -> applyEyelidColor(position));
        RecyclerView eyelidColorRecyclerView = findViewById(ResourceIds.maq_eyelid_color_recycler_view);
        RecyclerView.ItemAnimator eyelidColorAnimator = eyelidColorRecyclerView.getItemAnimator();
        if (eyelidColorAnimator != null)
            eyelidColorAnimator.v(0L);
        LinearLayoutManager eyelidColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelidColorHorizontalLayoutManager.D2(0);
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
        eyelineColorList = new ImageOptionAdapter(MaqHelper.eyelinePatterns, false);
        eyelineColorList.setListener((position) -> applyEyelinerStyle(position));
        RecyclerView eyelinePatternRecyclerView = findViewById(ResourceIds.maq_eyeline_pattern_recycler_view);
        RecyclerView.ItemAnimator eyelinePatternAnimator = eyelinePatternRecyclerView.getItemAnimator();
        if (eyelinePatternAnimator != null)
            eyelinePatternAnimator.v(0L);
        LinearLayoutManager eyelinePatternHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelinePatternHorizontalLayoutManager.D2(0);
        eyelinePatternRecyclerView.setLayoutManager(eyelinePatternHorizontalLayoutManager);
        eyelinePatternRecyclerView.setAdapter(eyelineColorList);
        eyelinePatternRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // EYELINE COLOR PRESET LIST
        eyelineColor = new ColorPickerAdapter(eyelashColorsValues);
        eyelineColor.setListener((position) -> setEyelineColor(position));
        RecyclerView eyelineColorRecyclerView = findViewById(ResourceIds.maq_eyeline_color_recycler_view);
        RecyclerView.ItemAnimator eyelineColorAnimator = eyelineColorRecyclerView.getItemAnimator();
        if (eyelineColorAnimator != null)
            eyelineColorAnimator.v(0L);
        LinearLayoutManager eyelineColorHorizontalLayoutManager = new LinearLayoutManager(context);
        eyelineColorHorizontalLayoutManager.D2(0);
        eyelineColorRecyclerView.setLayoutManager(eyelineColorHorizontalLayoutManager);
        eyelineColorRecyclerView.setAdapter(eyelineColor);
        eyelineColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // CONTOUR ICON LIST
        MaqHelper.IconPaletteContour[] contourIcons = MaqHelper.IconPaletteContour.values();
        numberOfColors = contourIcons.length;
        final int[] contourIconsValues = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++)
            contourIconsValues[i] = contourIcons[i].getIconRes();
        contourSwitcher = findViewById(ResourceIds.maq_contour_rec_container);
        contourSwitcher.setDisplayedChild(1);
        contourColorLabel = findViewById(ResourceIds.maq_contour_color_label);
        contourPatternLabel = findViewById(ResourceIds.maq_contour_pattern_label);
        contourColorLabel.setBackgroundResource(0);
        contourPatternLabel.setBackgroundResource(ColorIds.beauty_color_recylcer_bg);
        contourIconList = new ImageOptionAdapter(contourIconsValues, false);
        contourIconList.setListener((position) -> setContourIcon(position));
        RecyclerView contourIconRecyclerView = findViewById(ResourceIds.maq_contour_pattern_recycler_view);
        RecyclerView.ItemAnimator contourIconAnimator = contourIconRecyclerView.getItemAnimator();
        if (contourIconAnimator != null)
            contourIconAnimator.v(0L);
        LinearLayoutManager contourIconHorizontalLayoutManager = new LinearLayoutManager(context);
        contourIconHorizontalLayoutManager.D2(0);
        contourIconRecyclerView.setLayoutManager(contourIconHorizontalLayoutManager);
        contourIconRecyclerView.setAdapter(contourIconList);
        contourIconRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // CONTOUR COLOR LIST
        contourColor = new ImageOptionAdapter(MaqHelper.contourColors, true);
        contourColor.setListener((position) -> setContourColor(position));
        RecyclerView contourColorRecyclerView = findViewById(ResourceIds.maq_contour_color_recycler_view);
        RecyclerView.ItemAnimator contourColorAnimator = contourColorRecyclerView.getItemAnimator();
        if (contourColorAnimator != null)
            contourColorAnimator.v(0L);
        LinearLayoutManager contourColorHorizontalLayoutManager = new LinearLayoutManager(context);
        contourColorHorizontalLayoutManager.D2(0);
        contourColorRecyclerView.setLayoutManager(contourColorHorizontalLayoutManager);
        contourColorRecyclerView.setAdapter(contourColor);
        contourColorRecyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout menuContainer = findViewById(ResourceIds.maq_menu_container);
        menuContainer.bringToFront();

        highlightTab(-1);

        // restore saved data on reload
        if (savedInstanceState != null) {
            faceSelectOpened = savedInstanceState.getBoolean("isFaceSelectViewOpened");
            faces = savedInstanceState.getParcelableArrayList("faceList");
            face = (Face) savedInstanceState.getParcelable("face");
            faceIndex = savedInstanceState.getInt("faceIndex");
            currentMode = MaquiagemItem.Modes.fromNumber(savedInstanceState.getInt("maquiagemMode"));
            // itemStore starts non-null from its field initializer, so this guard only matters if
            // it was set to null.
            if (itemStore == null)
                itemStore = new MakeupItemList();
            itemStore.setItems(savedInstanceState.getParcelableArrayList("maquiagemItemList"));
            if (maquiagemFragment != null) {
                // Marks the fragment to resume with a model carrying the new handler, since the
                // old handler belonged to the destroyed activity.
                maquiagemFragment.pending = true;
                MaquiagemModel model = new MaquiagemModel();
                model.setHandler(handler);
                maquiagemFragment.setModel(model);
            }
        }
    }

    /**
     * Connects to the media scanner on construction, scans the single file once connected, and
     * disconnects after the scan completes.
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
            // An empty MIME type is passed, so the scanner works out the type itself.
            this.connection.scanFile(this.filePath, "");
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting here ends the connection after the one scan this client is made for.
            this.connection.disconnect();
        }
    }
}
