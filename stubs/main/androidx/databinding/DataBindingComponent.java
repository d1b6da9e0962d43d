// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served by
// any registry). The compiler generates it per app; this app's binding adapters are all static, so
// it holds nothing and is only passed through as a type.
package androidx.databinding;

public interface DataBindingComponent {
}
