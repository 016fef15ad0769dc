package interpolation;

import spline.SplineInterpolator;

/** Builds the spline interpolator through the given points (x rising). */
public class SplineFactory {
    /**
     * Each x pairs with the y at the same index; x must rise.
     */
    public SplineInterpolator create(double[] x, double[] y) {
        return new SplineInterpolator(x, y);
    }
}
