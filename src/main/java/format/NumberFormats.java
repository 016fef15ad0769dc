package format;

import java.text.DecimalFormat;

public final class NumberFormats {

    /**
     * Always two fraction digits: 3.456 becomes "3.46" and 0.5 becomes ".50".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");

    public static final DecimalFormat getDecimalFormat() {
        return DECIMAL_FORMAT;
    }
}
