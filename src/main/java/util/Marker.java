/*
 * Empty generic interface with type parameter R; it declares nothing to implement.
 */
package util;

public interface Marker<R> {

}
