/*
 * Declares serializer lookups: contextual by class, and polymorphic by base class from either a
 * serialized class name, possibly null, or a runtime value.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Resolves contextual and polymorphic serializers for classes.
 */
sealed class SerializersModuleBase {
    /**
     * Type-argument serializers default to empty, for non-generic classes; null means no
     * serializer was resolved.
     */
    public abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList(),
    ): KSerializer<T>?

    public abstract fun <Base : Any> getPolymorphic(
        baseClass: KClass<in Base>,
        serializedClassName: String?,
    ): DeserializationStrategy<Base>?

    public abstract fun <Base : Any> getPolymorphicValue(
        baseClass: KClass<in Base>,
        value: Base,
    ): SerializationStrategy<Base>?
}
