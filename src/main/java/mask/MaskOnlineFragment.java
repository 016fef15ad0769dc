/*
 * Lists downloadable masks in a four-column grid and downloads and unpacks the one tapped. Entries
 * come from a comma-separated list file read into the static entries list. A row is built only
 * when the entry's name does not contain a folder name from MaskNavigator.selectedPaths. Tapping a
 * new mask fetches its zip into the masks directory, shows progress on the row's views, extracts
 * it, deletes the archive and reports through externalListener. Tapping a finished mask reports
 * again with isDownloaded false. The delete fragment is opened from here and given
 * selectionListener, so each deletion rebuilds this list.
 */
package mask;

import app.media.cache.PathProvider;
import app.media.cache.ZipExtractor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.HttpDownloader;
import media.MaskItem;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.elvalia.facearlib.LayoutIds;
import com.elvalia.facearlib.ViewIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class MaskOnlineFragment extends Fragment {

    public Context context;
    /**
     * Static, so all instances share it; loadEntries clears and refills it. Each inner list has
     * exactly two strings. Index 0 and index 1 go to MaskItem in that order, and index 1 is the
     * name matched against selectedPaths.
     */
    public static final List<List<String>> entries = new ArrayList<>();
    public MaskOnlineAdapter adapter;
    public MaskDownloadListener externalListener;

    public ArrayList<MaskItem> items;
    /**
     * Called by the delete fragment after a mask folder is removed. Rebuilding the rows lets the
     * deleted mask appear as downloadable again, and the path is then forwarded to
     * externalListener.
     */
    public final MaskDownloadListener selectionListener = new MaskDownloadListener() {
        @Override
        public void onSelected(String path) {
            items = buildItems();
            adapter.setItems(items);
            externalListener.onSelected(path);
        }

        @Override
        public void onDownloaded(String downloadPath, String maskFolderName, boolean isDownloaded) {
        }
    };

    public MaskOnlineFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps only the text after the last separator and compares it by exact string equality.
     * "/a/masks/cat" adds "cat" unless "cat" is already present. A path with no separator is
     * stored whole.
     */
    public static void addFileNameIfAbsent(ArrayList<String> filePaths, String path) {
        String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
        for (int i = 0; i < filePaths.size(); i++) {
            if (filePaths.get(i).compareTo(fileName) == 0) return;
        }
        filePaths.add(fileName);
    }

    /**
     * Builds the path under the masks directory and folderPath without creating anything. Returns
     * null for a missing context or any exception.
     */
    public static File getDownloadFile(String path, Context context, String folderPath) {
        File maskFile;
        if (context == null) {
            return null;
        }
        try {
            final File dir = new File(PathProvider.INSTANCE.getMasksPath(context) + File.separator + folderPath);
            maskFile = new File(dir, path);
        } catch (Exception e) {
            return null;
        }
        return maskFile;
    }

    /**
     * The position indexes adapter.items, the list the grid is currently showing.
     */
    private void onItemClick(int position) {
        MaskItem item = adapter.items.get(position);
        onItemSelected(item);
    }

    /**
     * Matches by substring, so if "cat" is saved, any name containing "cat" counts as selected.
     */
    public final boolean isAlreadySelected(String maskName) {
        if (MaskNavigator.selectedPaths != null && !MaskNavigator.selectedPaths.isEmpty()) {
            for (String item : MaskNavigator.selectedPaths) {
                if (maskName.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key may be absent from the bundle, so null is replaced with an empty list.
            MaskNavigator.selectedPaths = savedInstanceState.getStringArrayList("sdList");

            if (MaskNavigator.selectedPaths == null) {
                MaskNavigator.selectedPaths = new ArrayList<>();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.fragment_mask_online, container, false);
        Context context = v.getContext();
        this.context = context;
        RecyclerView recyclerView = v.findViewById(ViewIds.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        // Entries must be loaded before buildItems reads them.
        loadEntries(PathProvider.INSTANCE.getMaskListPath(context));
        items = buildItems();
        this.adapter = new MaskOnlineAdapter(context, items);
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        v.findViewById(ViewIds.button_pattern_online_back).setOnClickListener(this::onBackClick);
        v.findViewById(ViewIds.button_pattern_delete).setOnClickListener(this::onDeleteClick);

        // Reattaches selectionListener to a delete fragment that the manager recreated.
        MaskDeleteFragment deleteFragment = (MaskDeleteFragment) getParentFragmentManager().findFragmentByTag("MaskDeleteFragment");
        if(deleteFragment != null){
            deleteFragment.setOnlineListener(selectionListener);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("sdList", MaskNavigator.selectedPaths);
    }

    private void onDeleteClick(View view) {
        openDeleteFragment();

    }

    /**
     * Reuses the tagged delete fragment if there is one and hands it selectionListener each time.
     * The replace is put on the back stack so goBack returns here.
     */
    public final void openDeleteFragment() {
        MaskDeleteFragment deleteFragment = (MaskDeleteFragment) getParentFragmentManager().findFragmentByTag("MaskDeleteFragment");
        if (deleteFragment == null) {
            deleteFragment = new MaskDeleteFragment();
        }
        MaskDeleteFragment finalDeleteFragment = deleteFragment;
        deleteFragment.setOnlineListener(selectionListener);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        if (!finalDeleteFragment.isAdded()) {
            transaction.addToBackStack("MaskDeleteFragment");
            transaction.replace(ViewIds.pattern_fragment_container, finalDeleteFragment, "MaskDeleteFragment").commitAllowingStateLoss();
        } else {
            transaction.show(finalDeleteFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Also reassigns the items field as a side effect, besides returning the new list.
     */
    public final ArrayList<MaskItem> buildItems() {
        items = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (!isAlreadySelected(entries.get(i).get(1))) {
                items.add(new MaskItem(entries.get(i).get(0), entries.get(i).get(1)));
            }
        }
        return items;
    }

    /**
     * Clearing first keeps repeated loads from duplicating entries. Lines without exactly two
     * comma fields, such as "a,b,c" or a blank line, are skipped. On an IOException, including a
     * missing file, the stack trace is printed and entries keeps whatever was read before it.
     */
    public final void loadEntries(String path) {

        entries.clear();
        try {
            FileInputStream inputStream = new FileInputStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            do {
                line = bufferedReader.readLine();
                if (line != null) {
                    ArrayList<String> subList = new ArrayList<>();
                    String[] arr = line.split(",");
                    if (arr.length == 2) {
                        subList.add(arr[0]);
                        subList.add(arr[1]);
                        entries.add(subList);
                    }
                }
            } while (line != null);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface MaskDownloadListener {
        void onSelected(String path);

        void onDownloaded(String downloadPath, String maskFolderName, boolean isDownloaded);
    }

    public void setListener(MaskDownloadListener listener) {
        this.externalListener = listener;
    }

    /**
     * Setting downloading before the request starts makes later taps do nothing until it finishes.
     * A finished item re-reports its stored directory and folder name with isDownloaded false.
     */
    public final void onItemSelected(MaskItem maskItem) {
        if (!maskItem.downloading && !maskItem.downloaded) {
            maskItem.downloading = true;
            downloadItem(context, "", maskItem);
        } else {
            if (maskItem.downloaded) {
                externalListener.onDownloaded(maskItem.directoryPath, maskItem.folderName, false);
            }
        }
    }

    public final void downloadItem(Context context, String folderPath, MaskItem item) {
        if (context == null) {
            return;
        }
        // The saved file name is the last URL segment, for example ".../cat.zip" gives "cat.zip".
        int index = item.downloadUrl.lastIndexOf('/');

        final String path = item.downloadUrl.substring(index + 1);
        File maskFile = getDownloadFile(path, context, folderPath);
        // The request is sent only when the target's parent directory already exists, because
        // getDownloadFile creates nothing.
        if (maskFile != null && maskFile.getParentFile().isDirectory()) {
            FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(maskFile) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // Clearing both flags lets the next tap retry, and the row's button is shown
                    // again.
                    item.downloading = false;
                    item.downloaded = false;
                    item.downloadButton.setVisibility(View.VISIBLE);
                    item.progressView.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    item.progressView.setVisibility(View.VISIBLE);
                    item.downloadButton.setVisibility(View.INVISIBLE);
                    if (totalSize > 0) {
                        // Computed in float as a whole percent: 512 of 2048 bytes gives 25. When
                        // the total size is unknown (zero or less), the value is left unchanged.
                        int p = (int) (bytesWritten * 100f / totalSize);

                        item.progressView.setValue(p);

                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {

                    item.downloading = false;
                    item.downloaded = true;
                    String filePath = file.getAbsolutePath();

                    // Keeps the trailing separator: "/m/cat.zip" gives "/m/".
                    final String directoryPath = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);
                    String maskPath = ZipExtractor.INSTANCE.unzip(directoryPath, path);
                    // For "cat.zip" the folder name is "cat".
                    String maskFolderName = path.split(".zip")[0];

                    // Stored so a later tap can report the same folder through onDownloaded with
                    // isDownloaded false.
                    item.directoryPath = directoryPath;
                    item.folderName = maskFolderName;
                    if (maskPath != null && externalListener != null) {
                        // Listeners are notified only when unzip returns a path.
                        externalListener.onDownloaded(directoryPath, maskFolderName, true);
                    }

                    // the downloaded archive is no longer needed once extracted
                    try {
                        // The archive is removed whether or not extraction succeeded, and any
                        // failure here is ignored.
                        File zip = new File(filePath);
                        zip.delete();
                    } catch (Exception e) {
                    }

                    item.progressView.setVisibility(View.INVISIBLE);
                    item.downloadButton.setVisibility(View.INVISIBLE);

                }
            };

            // Sent with no request parameters; all further work happens in the handler callbacks
            // above.
            HttpDownloader.sendGet(item.downloadUrl, null, handler);
        }
    }

    private void onBackClick(View view) {
        MaskNavigator.goBack(getActivity());
    }

}
