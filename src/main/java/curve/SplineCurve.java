package curve;

/** A natural cubic spline through points (x[i], y[i]) with rising x; outside the range it holds the end values. */
public class SplineCurve {
    private final double[] x, y, m;

    public SplineCurve(double[] x, double[] y) {
        int n = x.length;
        // Copies, so later changes to the caller's arrays do not affect the curve.
        this.x = x.clone();
        this.y = y.clone();
        m = new double[n];
        // Under 3 points all second derivatives stay 0, so 2 points give a straight line.
        if (n < 3) return;
        // Second derivatives from the tridiagonal system (natural ends: m[0] = m[n-1] = 0).
        double[] c = new double[n], d = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double h0 = x[i] - x[i - 1], h1 = x[i + 1] - x[i];
            double r = 6 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0);
            double b = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / b;
            d[i] = (r - h0 * d[i - 1]) / b;
        }
        // For points (0,0), (1,1), (2,0): m[1] = -12/4 = -3, and value(0.5) = 0.5 + 1.125/6 =
        // 0.6875.
        for (int i = n - 2; i > 0; i--) m[i] = d[i] - c[i] * m[i + 1];
    }

    public double value(double v) {
        int n = x.length;
        if (n == 0) return 0;
        if (v <= x[0] || n == 1) return y[0];
        if (v >= x[n - 1]) return y[n - 1];
        int i = 0;
        while (v > x[i + 1]) i++;
        double h = x[i + 1] - x[i];
        // Equal x values would divide by zero, so the left y is returned.
        if (h == 0) return y[i];
        double a = (x[i + 1] - v) / h, b = (v - x[i]) / h;
        return a * y[i] + b * y[i + 1] + ((a * a * a - a) * m[i] + (b * b * b - b) * m[i + 1]) * h * h / 6;
    }
}
