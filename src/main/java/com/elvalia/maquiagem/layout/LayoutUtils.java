/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvalia.maquiagem.layout;

public final class LayoutUtils {
}
