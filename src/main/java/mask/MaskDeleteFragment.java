/*
 * Shows downloaded masks in a four-column grid and deletes one after a confirm dialog. Each row
 * path is rebuilt from a folder name in the shared static MaskNavigator.selectedPaths, joined onto
 * the masks directory. A confirmed delete removes that folder tree from disk and drops the name
 * from the shared list at the same position. It then refreshes the adapter and reports the removed
 * path through onlineListener. The shared list is saved and restored under the "sdList" key.
 */
package mask;

import app.media.cache.PathProvider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.facearlib.LayoutIds;
import com.elvalia.facearlib.ViewIds;

import com.elvalia.facearlib.R;

import java.io.File;
import java.util.ArrayList;

public class MaskDeleteFragment extends Fragment {

    public MaskDeleteAdapter adapter;
    public Context context;
    public MaskOnlineFragment.MaskDownloadListener onlineListener;
    public final ArrayList<String> paths = new ArrayList<>();

    public MaskDeleteFragment() {
        // Required empty public constructor
    }

    /**
     * Deletes depth-first, children before the directory, because File.delete fails on a non-empty
     * directory. Only the root's delete result is returned, so a child that could not be removed
     * shows up as a false result for the root.
     */
    public static boolean deleteRecursively(File root) {
        if (root.isDirectory()) {
            File children[] = root.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return root.delete();
    }

    public static void onCancelClick(DialogInterface dialogInterface, int i) {

    }

    /**
     * Returns null when there is no context. Otherwise it creates only the last folder level
     * (mkdir) if it is absent. reloadPaths passes an empty folder to get the masks root.
     */
    public static File getMaskDirectory(Context context, String folder){
        if (context == null){
            return null;
        }
        File dir = new File(PathProvider.INSTANCE.getMasksPath(context) + File.separator + folder);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    private void onItemClick(int position) {
        String path = adapter.paths.get(position);
        showDeleteDialog(path, position);
    }

    /**
     * Nothing happens if the folder is already gone or deletion fails. Removing by position works
     * because reloadPaths builds paths index by index from selectedPaths, so row order matches
     * list order.
     */
    private void deleteMask(String path, int position, DialogInterface dialogInterface, int i) {
        File file = new File(path);
        if(file.exists()){
            boolean result = deleteRecursively(file);
            if(result){
                MaskNavigator.selectedPaths.remove(position);
                reloadPaths();
                adapter.setItems(paths);
                onlineListener.onSelected(path);
            }
        }

    }

    /**
     * Refresh adapter items
     */
    public void reloadPaths() {
        // Cleared and refilled in place because the adapter was built with this same final list.
        paths.clear();
        if (MaskNavigator.selectedPaths != null && MaskNavigator.selectedPaths.size() > 0) {
            for (int i = 0; i < MaskNavigator.selectedPaths.size(); i++) {
                // For a saved name "cat" this yields the masks directory path followed by a
                // separator and "cat".
                String f = getMaskDirectory(getActivity(), "") + File.separator + MaskNavigator.selectedPaths.get(i);
                paths.add(f);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Shares the "sdList" key with MaskOnlineFragment, so either fragment restores the
            // same folder-name list.
            MaskNavigator.selectedPaths = savedInstanceState.getStringArrayList("sdList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.fragment_mask_delete, container, false);
        Context context = v.getContext();
        this.context = context;
        RecyclerView recyclerView = v.findViewById(ViewIds.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        reloadPaths();
        adapter = new MaskDeleteAdapter(context, paths);
        // A tap on a row's delete button routes through onItemClick to the confirm dialog for that
        // row's path.
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        v.findViewById(ViewIds.button_pattern_online_back).setOnClickListener(this::onBackClick);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("sdList", MaskNavigator.selectedPaths);
    }

    public final void showDeleteDialog(String path, int position) {
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(context)
                        .setMessage(R.string.delete_mask)
                        .setCancelable(true)
                        .setPositiveButton(getString(android.R.string.yes), (dialog, which) -> deleteMask(path, position, dialog, which))
                        .setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> onCancelClick(dialog, which));

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void onBackClick(View view) {
        MaskNavigator.goBack(getActivity());
    }

    public void setOnlineListener(MaskOnlineFragment.MaskDownloadListener listener) {
        this.onlineListener = listener;
    }
}
