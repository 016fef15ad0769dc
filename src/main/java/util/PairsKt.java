/*
 * Builds a kotlin.Pair from two values, in order as first and second.
 */
package util;

import kotlin.Pair;

public final class PairsKt {

    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }
}
