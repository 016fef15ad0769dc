/*
 * Exposes one shared, stateless instance whose toString returns "kotlin.Unit".
 */
package util;

public final class UnitValue {

    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
