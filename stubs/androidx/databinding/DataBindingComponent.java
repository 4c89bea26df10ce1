// Stand-in for the data-binding runtime (androidx.databinding, not served by any registry): the component handed to bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
