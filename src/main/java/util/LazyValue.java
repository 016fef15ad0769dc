/*
 * Declares getValue and an isInitialized query; implementations decide how both behave.
 */
package util;

public interface LazyValue<T> {
    boolean isInitialized();

    T getValue();
}
