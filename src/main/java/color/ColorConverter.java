package color;

import android.graphics.Color;

/** Splits a colour into its red, green and blue components and joins them back (clamped to 0..255). */
public final class ColorConverter {
    private ColorConverter() {
    }

    /**
     * out needs at least three slots; alpha is dropped.
     */
    public static void toComponents(int color, double[] out) {
        out[0] = Color.red(color);
        out[1] = Color.green(color);
        out[2] = Color.blue(color);
    }

    public static int toColor(double r, double g, double b) {
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double v) {
        // Rounds, then clamps: 255.6 becomes 255 and -0.4 becomes 0.
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
