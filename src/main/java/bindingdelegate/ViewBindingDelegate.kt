package bindingdelegate

import android.os.Handler
import android.os.Looper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's data binding for [layoutId], inflated with the fragment's layout inflater on first
 * access (in onCreateView) and dropped after each view is destroyed. The drop is posted, so code
 * running in onDestroyView still reaches the binding.
 */
fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this, layoutId)

class FragmentViewBindingDelegate<T : ViewDataBinding>(
    fragment: Fragment,
    @LayoutRes private val layoutId: Int
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    // The view lifecycle owner exists only from onCreateView, so it is watched from onCreate on.
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Each new view gets its own observer; a null owner (no view) is skipped.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Captures the binding of the view now being destroyed.
                            val destroyed = binding
                            // Posted so onDestroyView code runs before the binding is dropped.
                            Handler(Looper.getMainLooper()).post {
                                // Compared by identity, so a binding inflated for a newer view in
                                // the meantime is kept.
                                if (binding === destroyed) binding = null
                            }
                        }
                    })
                }
            }
        })
    }

    // Inflates with no parent; reading it before onCreateView builds a binding the new view won't
    // use.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false)
            .also { binding = it }
}
