/*
 * Opens the online mask list fragment in the activity's pattern container and wires its download
 * listener back to the caller. The listener turns each deletion or download into a new
 * EffectAndFilterItemView. It removes that view from, or adds it to, the MaskViewHandler and
 * forwards it to the MaskItemListener. The static selectedPaths list holds the folder names of
 * downloaded masks. Both fragments read, extend and prune it.
 */
package mask;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import media.MaskViewHandler;

import com.elvalia.facearlib.ViewIds;

import java.util.ArrayList;

public class MaskNavigator {

    public interface MaskItemListener {
        void onMaskDeleted(EffectAndFilterItemView item);
        void onMaskDownloaded(EffectAndFilterItemView item);
    }

    public final MaskItemListener listener;
    public final MaskViewHandler helper;
    public final int itemSize;
    public final Activity activity;

    // folder names of the downloaded masks
    public static ArrayList<String> selectedPaths = new ArrayList<>();



    /**
     * A fragment the manager recreated under its tag is a new instance with no listener, so one is
     * attached here.
     */
    public MaskNavigator(FragmentActivity activity, MaskItemListener listener, MaskViewHandler helper, int itemSize) {
        this.listener = listener;
        // The fragments reassign selectedPaths from saved state and may leave it null, so it is
        // recreated here.
        if (MaskNavigator.selectedPaths == null) {
            MaskNavigator.selectedPaths = new ArrayList<>();
        }
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("MaskOnlineFragment");

        if(f != null){
            ((MaskOnlineFragment)f).setListener(createOnlineListener());
        }

        this.activity = activity;
        this.itemSize = itemSize;
        this.helper = helper;
    }

    public final MaskOnlineFragment.MaskDownloadListener createOnlineListener() {
        return new MaskOnlineFragment.MaskDownloadListener() {
            @Override
            public void onSelected(String path) {
                // The view exists only to carry path and label into removeItem and onMaskDeleted.
                // For example, "/x/masks/cat" gets the label "cat".
                EffectAndFilterItemView itemView = new EffectAndFilterItemView(activity.getApplicationContext(), itemSize);
                itemView.path = path;
                itemView.setLabel(path.substring(path.lastIndexOf("/") + 1));
                itemView.saved = true;
                helper.removeItem(itemView);
                listener.onMaskDeleted(itemView);
            }

            @Override
            public void onDownloaded(String downloadPath, String maskFolderName, boolean isDownloaded) {

                // Without a view handler there is nowhere to add the mask, so the event is
                // dropped.
                if(helper == null){
                    return;
                }

                EffectAndFilterItemView itemView = new EffectAndFilterItemView(activity.getApplicationContext(), itemSize);
                // downloadPath already ends with a separator, because onSuccess cuts it just after
                // the last one, so plain concatenation gives the full folder path.
                itemView.path = downloadPath + maskFolderName;
                itemView.setLabel(maskFolderName);
                itemView.saved = true;
                // isDownloaded is false when a mask that is already downloaded is tapped again.
                // The view is not added again, but onMaskDownloaded is still called.
                if (isDownloaded) {
                    helper.addItem(itemView);
                }

                if(itemView.saved && isDownloaded){
                    // Only the last path segment is stored, and only if that name is not already
                    // in the list.
                    MaskOnlineFragment.addFileNameIfAbsent(selectedPaths, itemView.path);
                }

                listener.onMaskDownloaded(itemView);

            }
        };
    }

    /**
     * Brings the container to the front and reuses the fragment under the "MaskOnlineFragment" tag
     * if the manager has one. The listener is replaced on every call.
     */
    public void show(FragmentActivity activity) {
        activity.findViewById(ViewIds.pattern_fragment_container).bringToFront();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("MaskOnlineFragment");
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment == null) {
            fragment = new MaskOnlineFragment();
            if (!fragment.isAdded()) {
                transaction.replace(ViewIds.pattern_fragment_container, fragment, "MaskOnlineFragment");
                transaction.addToBackStack("MaskOnlineFragment");
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        } else {
            // A found fragment that is not attached is put back with a back-stack entry, so goBack
            // can pop it; an attached one is just shown.
            if (!fragment.isAdded()) {
                transaction.addToBackStack("MaskOnlineFragment");
                transaction.replace(ViewIds.pattern_fragment_container, fragment, "MaskOnlineFragment").commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        }
        ((MaskOnlineFragment) fragment).setListener(createOnlineListener());
    }


    /**
     * Pops the top back-stack entry, for example returning from the delete grid to the online
     * list.
     */
    public static void goBack(FragmentActivity activity) {
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }


}
