package viewbinding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import bindingdelegate.viewBinding as bindingDelegate

/** The same delegate as [bindingdelegate.viewBinding], under the name the share screen imports. */
fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Fragment, T> =
    bindingDelegate(layoutId)
