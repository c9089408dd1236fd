/*
 * Hosts the other-volleyball-career screen as a Koin-scoped fragment whose view and bindings come
 * from the fragment's scope. The event id travels in the fragment arguments through a property
 * delegate, so `newInstance` must set it before the bindings are first resolved. In `onCreate` the
 * lazily injected bindings are built with that id and connected to the view, and the view is
 * registered as a lifecycle observer until `onDestroy`.
 */
package ooo.just.features.volleyballcareerother

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class OtherVolleyballCareerFragment : ScopeFragment() {

    /**
     * Resolved lazily, so `requireActivity()` runs on first access in `onCreate`, when the
     * fragment is already attached.
     */
    private val mviView : OtherVolleyballCareerView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }
    /**
     * Positional parameters: the fragment as lifecycle owner, then the event id; the module
     * destructures them in this order.
     */
    private val bindings : AndroidBindings<OtherVolleyballCareerView> by inject { parametersOf(this, inEventId) }

    /**
     * Stored under the key "inEventId", which is the property name.
     */
    private var inEventId: String  by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First access here resolves both injected properties and reads `inEventId`.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()

        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(inEventId: String) = OtherVolleyballCareerFragment().apply {
            this.inEventId = inEventId
        }
    }
}

// Stores the value in the fragment arguments under the property name; reading a missing value throws.
private fun argumentNotNull(): ReadWriteProperty<Fragment, String> = object : ReadWriteProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        val value = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? String
        }
        // Throws `IllegalArgumentException` when the argument is absent.
        return requireNotNull(value)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches a Bundle on a fresh fragment, so the setter in `newInstance` works.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putString(property.name, value)
    }
}
