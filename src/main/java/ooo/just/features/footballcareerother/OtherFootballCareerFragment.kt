/*
 * Hosts an MVI screen in a fragment with its own Koin scope. The event id given to newInstance is
 * kept in the fragment arguments and passed, with the fragment itself, to the scope's bindings
 * factory. On creation the bindings are set up against the injected view, and the view is
 * registered as a lifecycle observer. The view builds the layout and is unregistered on destroy.
 */
package ooo.just.features.footballcareerother

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OtherFootballCareerFragment : ScopeFragment() {
    // Stored in the fragment arguments under the property name; reading fails if it was never set
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            @Suppress("DEPRECATION")
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Attaches a new Bundle only when the fragment has none, so values already stored
            // there are kept.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
    /**
     * Resolved lazily, and requireActivity throws before the fragment is attached, so first use
     * must come after attach, as it does in onCreate.
     */
    private val mviView by inject<OtherFootballCareerView>{ parametersOf(requireActivity() as AppCompatActivity,
        childFragmentManager) }
    private val bindings: AndroidBindings<OtherFootballCareerView> by inject{ parametersOf(this, inEventId) }

    companion object {
        fun newInstance(inEventId: String) = OtherFootballCareerFragment().apply {
            this.inEventId = inEventId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolving bindings here reads inEventId, so a fragment created without newInstance fails
        // at this call.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
