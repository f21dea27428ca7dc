// Stand-in for android.databinding.DataBindingComponent of the data binding runtime
// (com.android.databinding:library), which no registry here serves. The data binding compiler
// generates its methods for binding adapters; this app has none, so it has no methods.
package android.databinding;

public interface DataBindingComponent {
}
