/*
 * Stand-in for the data binding runtime, which no registry serves here: the component type that
 * bindings are handed. The app has no binding adapters of its own, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
