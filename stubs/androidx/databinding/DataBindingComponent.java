/*
 * Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served):
 * the marker type that generated bindings pass around.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
