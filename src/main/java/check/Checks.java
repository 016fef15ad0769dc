/*
 * Static guards that throw instead of returning a bad value: a null check that returns its
 * argument, and int addition and multiplication that never wrap silently.
 */
package check;

public final class Checks {

    public static final <T> T checkNotNull(T value, String message) {

        if (value == null) {
            throw new NullPointerException(message + " must not be null");
        }

        return value;
    }

    public static final int checkedAdd(int a, int b) {

        int result = (a + b);

        // Overflow flips the sign of the result. For example, MAX_VALUE + 1 gives MIN_VALUE, so
        // both XORs are negative and so is their AND.
        if (((a ^ result) & (b ^ result)) < 0) {
            throw new ArithmeticException("Addition overflows an int: " + a + " + " + b);
        }
        return result;
    }

    public static final int checkedMultiply(int a, int b){

        long result = (long)a * b;

        if ((result < (long)Integer.MIN_VALUE) || (result > (long)Integer.MAX_VALUE)) {
            throw new ArithmeticException("Multiplication overflows an int: " + a + " * " + b);
        }
        return (int)result;
    }
}
