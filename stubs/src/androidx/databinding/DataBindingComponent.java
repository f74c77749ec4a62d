// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime): the binding adapters' component; the app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
