package com.elvalia.maquiagem.layout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import app.drawable.MakeupItemList;
import makeup.StringIds;
import util.UriPathResolver;
import com.elvalia.adlib.AdManager;
import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.MaquiagemItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MaqLayoutActivity extends AppCompatActivity {
    public Bitmap originalBitmap;
    public Bitmap workingBitmap;
    public Bitmap resultBitmap;
    public TextView titleText;
    public TextView colorTitleText;
    public TextView modeTitleText;
    public TextView faceCountText;
    public ProgressDialog progressDialog;
    public Handler handler;
    public View contentView;
    public ViewFlipper viewFlipper;
    public ColorPickerAdapter primaryColorAdapter;
    public Face face;
    public ColorPickerAdapter secondaryColorAdapter;
    public SeekBar leftSeekBar;
    public SeekBar rightSeekBar;
    public TextView leftSeekLabel;
    public TextView rightSeekLabel;
    public Context context = this;
    public boolean isFaceSelectViewOpened = false;
    public int faceIndex = -1;
    public int firstOptionIndex = 1;
    public int secondOptionIndex = 1;
    public int thirdOptionIndex = 1;
    public int fourthOptionIndex = 1;
    public ArrayList<Face> faceList = new ArrayList<>();
    public MakeupItemList maquiagemItemList = new MakeupItemList();
    public MaquiagemItem.Modes maquiagemMode = MaquiagemItem.Modes.NONE;
    // Save actions passed to SaveImageTask: open the share screen, or save and close the editor
    public int actionShare = 3;
    public int actionSaveAndFinish = 4;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are cleared first so that none of them runs against the bitmaps
        // recycled below.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Bitmap bitmap = originalBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        Bitmap bitmap1 = workingBitmap;
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        Bitmap bitmap2 = resultBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        // An open dialog would leak the destroyed window, so it is dismissed here.
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.instance.onResume(this, null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isFaceSelectViewOpened", isFaceSelectViewOpened);
        bundle.putParcelableArrayList("faceList", faceList);
        bundle.putInt("faceIndex", faceIndex);
        bundle.putParcelable("face", face);
        // The mode is stored as its int value, not the enum itself, because Bundle has no enum
        // setter.
        bundle.putInt("maquiagemMode", maquiagemMode.getValue());
        MakeupItemList maquiagemItemList = this.maquiagemItemList;
        if (maquiagemItemList != null) {
            bundle.putParcelableArrayList("maquiagemItemList", maquiagemItemList.getItems());
        }
    }

    public static void ignoreDialogClick(DialogInterface dialogInterface, int which) {}

    public static void refreshImageOf(MaqLayoutActivity activity) {
        activity.refreshImage();
    }

    public static void prepareResultBitmapOf(MaqLayoutActivity activity) {
        prepareResultBitmap(activity);
    }

    private void onConfirmSave(DialogInterface dialogInterface, int which) {
        saveImage();
    }

    public static void ignoreDialogCancel(DialogInterface dialogInterface, int which) {}

    /**
     * The label is placed the given number of pixels above the bar's top edge. This only works
     * after layout, once getTop() is set.
     */
    private void positionLeftSeekLabel(int offset) {
        leftSeekLabel.setY(leftSeekBar.getTop() - offset);
    }

    private void positionRightSeekLabel(int offset) {
        rightSeekLabel.setY(rightSeekBar.getTop() - offset);
    }

    public void openShareScreen(String path) {
        startActivity(ImageShareActivity.Companion.newIntent(context, path));
    }

    public static class SaveImageTask extends AsyncTask<Object, Object, Object> {
        public ProgressDialog progressDialog;
        public int action = 0;
        public String savedPath = null;
        public WeakReference<MaqLayoutActivity> activityReference;

        public SaveImageTask(MaqLayoutActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        /**
         * Runs on the background thread. It uses the activity without a null check, so it relies
         * on the activity still being alive while the save runs. The result bitmap is rebuilt
         * before anything is written.
         */
        public final String saveBitmap() {
            MaqLayoutActivity activity = activityReference.get();
            MaqLayoutActivity.prepareResultBitmapOf(activity);
            String path;
            // Below API 29 the JPEG is written straight to a file under external storage. From API
            // 29 on it goes through MediaStore, because direct paths are no longer writable there.
            if (Build.VERSION.SDK_INT < 29) {
                path = null;
                try {
                    // The current time in milliseconds is the file name, so two saves in the same
                    // millisecond would target the same file.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // The directory string is inserted between the storage root and the file name,
                    // so it must begin and end with a separator.
                    path = Environment.getExternalStorageDirectory().toString()
                            + activity.getString(StringIds.directory) + timestamp + ".jpg";
                    File file = new File(path);
                    // The result of mkdirs is ignored. If the folder cannot be created, the stream
                    // constructor throws, and the catch below leaves the path set but with no file
                    // behind it.
                    file.getParentFile().mkdirs();
                    OutputStream stream = new FileOutputStream(file);
                    // Quality 100 is the maximum JPEG quality, which gives the largest file.
                    activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // Scoped storage: insert through MediaStore into the Pictures collection
                ContentValues values = new ContentValues();
                // The display name has no extension; MediaStore derives it from the mime type set
                // next.
                values.put("_display_name", Long.valueOf(System.currentTimeMillis()));
                values.put("mime_type", "image/jpeg");
                values.put("relative_path", Environment.DIRECTORY_PICTURES);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The file path is resolved from the content URI so it can be handed to the share
                // screen and the media scanner, which take paths.
                path = new UriPathResolver(activity).getPath(uri);
                try {
                    OutputStream stream = activity.getContentResolver().openOutputStream(uri);
                    activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return path;
        }

        @Override
        public Object doInBackground(Object... params) {
            if (params != null) {
                action = (Integer) params[0];
            }
            savedPath = saveBitmap();
            return null;
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onPostExecute(Object result) {
            // The dialog belongs to the activity window. Dismissing it can throw if that window is
            // already gone, so failures here are swallowed.
            try {
                Dialog dialog = progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    progressDialog.cancel();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            MaqLayoutActivity activity = activityReference.get();
            // The follow-up action is skipped if the activity was collected or is closing, though
            // the image has already been written.
            if (activity != null && !activity.isFinishing()) {
                int currentAction = action;
                if (currentAction == activity.actionSaveAndFinish) {
                    super.onPostExecute(result);
                    Toast toast = Toast.makeText(activity,
                            String.format(activity.getString(StringIds.save_image_lib_image_saved_message),
                            activity.getString(StringIds.directory)), 1);
                    // Gravity 17 is CENTER (CENTER_HORIZONTAL | CENTER_VERTICAL). The default
                    // offsets are halved for the centred position.
                    toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    // The scan is started before finish() so that the gallery picks up the new
                    // file. The client keeps its own connection and does not depend on the
                    // activity staying open.
                    new MaqLayoutActivity.MediaScanClient(activity, new File(savedPath));
                    activity.finish();
                } else if (currentAction == activity.actionShare) {
                    activity.openShareScreen(savedPath);
                    new MaqLayoutActivity.MediaScanClient(activity, new File(savedPath));
                }
            }
        }

        @Override
        public void onPreExecute() {
            MaqLayoutActivity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                (progressDialog = new ProgressDialog(activity)).setMessage(activity.getString(StringIds.save_image_lib_saving_message));
                progressDialog.show();
            }
        }
    }

    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public MediaScannerConnection connection;

        /**
         * Connecting is asynchronous. The scan itself starts in onMediaScannerConnected, and the
         * connection is released in onScanCompleted.
         */
        public MediaScanClient(Context context, File file) {
            path = file.getAbsolutePath();
            (connection = new MediaScannerConnection(context, this)).connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // An empty mime type lets the scanner infer the type from the file extension.
            connection.scanFile(path, "");
        }

        @Override
        public void onScanCompleted(String scannedPath, Uri uri) {
            connection.disconnect();
        }
    }
}
