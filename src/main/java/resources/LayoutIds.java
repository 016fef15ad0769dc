package resources;

import com.elvalia.makeup.beauty.camera.R;

/** Layout ids, as R holds them. */
public final class LayoutIds {
    /**
     * Renaming the layout resource needs the same change here.
     */
    public static final int fragment_subscription = R.layout.fragment_subscription;
}
