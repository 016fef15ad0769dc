/*
 * Keeps two static tables of TrackerParams, primary and secondary, with 11 slots each; the getters
 * create an empty entry on first access, so they never return null.
 */
package app.raltanix;

public class TrackerParamsCache {
    /**
     * Valid indices are 0 to 10; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static TrackerParams[] primaryParams = new TrackerParams[11];
    public static TrackerParams[] secondaryParams = new TrackerParams[11];

    public static TrackerParams getPrimary(int index) {
        if (primaryParams[index] == null) {
            setPrimary(index, new TrackerParams());
        }
        return primaryParams[index];
    }

    public static TrackerParams getSecondary(int index) {
        if (secondaryParams[index] == null) {
            setSecondary(index, new TrackerParams());
        }
        return secondaryParams[index];
    }

    public static void setPrimary(int index, TrackerParams params) {
        primaryParams[index] = params;
    }

    public static void setSecondary(int index, TrackerParams params) {
        secondaryParams[index] = params;
    }
}
