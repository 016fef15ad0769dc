package app.ui;

/**
 * Ids of the bindable variables of the app.ui bindings.
 */
public class BR {
    /**
     * Variable id 0 stands for all variables at once; item is the one named variable.
     */
    public static final int _all = 0;
    public static final int item = 1;
}
