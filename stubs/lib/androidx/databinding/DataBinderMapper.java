// Stand-in for the data binding runtime's DataBinderMapper (not served on Maven Central): the app's
// generated mapper extends it to make the binding of a layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of the layout for the view inflated from it, or null when it has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
