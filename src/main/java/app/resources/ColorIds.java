package app.resources;

import com.elvalia.makeup.beauty.camera.R;

/** The colour ids of the paywall, as R holds them. */
public final class ColorIds {
    /**
     * Same value as R.color.colorWhite, for code that takes a colour resource id.
     */
    public static final int colorWhite = R.color.colorWhite;
}
