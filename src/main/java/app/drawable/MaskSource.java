package app.drawable;

import android.renderscript.RenderScript;

/** The RenderScript context a mask region is computed with (may be null where none can be had). */
public class MaskSource {
    /**
     * Final, so each source stays tied to one context. Readers must check it for null.
     */
    public final RenderScript renderScript;

    public MaskSource(RenderScript renderScript) {
        this.renderScript = renderScript;
    }
}
