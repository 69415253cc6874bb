/*
 * Stand-in for the data binding runtime, which no registry serves here: only the member that the
 * app's generated binding calls.
 */
package androidx.databinding;

public class DataBindingUtil {

    private DataBindingUtil() {
    }

    /**
     * The app never sets a default component, so bindings are made without one.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
