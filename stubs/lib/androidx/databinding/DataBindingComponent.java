// Stand-in for the data binding runtime's DataBindingComponent (not served on Maven Central): the
// component that a layout's binding adapters may come from, handed to the app's mapper.
package androidx.databinding;

public interface DataBindingComponent {
}
