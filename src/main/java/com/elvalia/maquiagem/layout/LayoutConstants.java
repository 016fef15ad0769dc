/*
 * Final class with no members; it declares no constants.
 */
package com.elvalia.maquiagem.layout;

public final class LayoutConstants {
}
