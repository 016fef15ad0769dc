package resources;

/** The ids of the data-binding variables of the paywall layouts. */
public final class BR {
    /**
     * Binding code refers to variables by these numbers; renumbering changes which variable a call
     * sets.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}
