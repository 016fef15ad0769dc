/*
 * Stateless class that exposes one shared instance in INSTANCE and has no other members.
 */
package util;

public final class Placeholder {

    public static final Placeholder INSTANCE = new Placeholder();
}
