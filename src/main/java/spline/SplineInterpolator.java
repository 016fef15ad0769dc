package spline;

import curve.SplineCurve;

/** The cubic spline under the name the makeup path helpers use. */
public class SplineInterpolator extends SplineCurve {
    public SplineInterpolator(double[] x, double[] y) {
        super(x, y);
    }

    /**
     * Returns exactly value(v) of the curve.
     */
    public double interpolate(double v) {
        return value(v);
    }
}
