/*
 * Stand-in for androidx.databinding.BindingAdapter (the data-binding runtime is not served): marks
 * the static methods that generated bindings call; it has no effect at run time.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
