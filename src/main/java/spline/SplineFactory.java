package spline;

import curve.SplineCurve;

/** Builds the spline curve through the given points (x rising). */
public class SplineFactory {
    /**
     * Each call builds a new curve from x and y.
     */
    public SplineCurve create(double[] x, double[] y) {
        return new SplineInterpolator(x, y);
    }
}
