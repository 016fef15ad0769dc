package extensions

/** Drops a value on purpose. */
fun Any?.ignore() = Unit
