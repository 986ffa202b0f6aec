// Stands in for the AndroidX data binding runtime: holder of binding adapters (none are used here).
package androidx.databinding;

public interface DataBindingComponent {
}
