/*
 * Plain mutable record of per-item tracking settings, including a ModelRenderer sticker, with
 * public fields and flipped starting false.
 */
package app.raltanix;

import render.ModelRenderer;

public class TrackerParams {
    public int count;
    public boolean enabled;
    public int index;
    public String name;
    public long timestamp;
    public boolean visible;
    public ModelRenderer sticker;
    public int type;
    public float scale;
    public int rotation;
    public boolean flipped = false;
    public int mode;
}
