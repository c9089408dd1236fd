/*
 * Shows the requests screen for one event. newInstance stores the event id in the fragment
 * arguments through a property delegate, and onCreate passes it to Koin when the bindings are
 * first resolved. Those bindings are set up on the scoped RequestsView, which also builds the
 * layout and observes the lifecycle until onDestroy.
 */
package ooo.just.features.justcontacts.requests

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * Stores a required value in the fragment arguments under the property name.
 */
private inline fun <reified T : Any> fragmentArgument(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the typed lookup is used, and a missing value makes requireNotNull
                // throw.
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            // Older APIs use the untyped lookup; a value of another type turns into null through
            // the safe cast and throws too.
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates and attaches a Bundle on first write, so the value is stored in the
            // fragment's own arguments.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

class RequestsFragment : ScopeFragment() {

    companion object {
        fun newInstance(inEventId: String): RequestsFragment {
            val fragment = RequestsFragment()
            fragment.inEventId = inEventId
            return fragment
        }
    }

    private val bindings: AndroidBindings<RequestsView> by inject {
        // Injection is lazy, so inEventId is read from the arguments only on first use in
        // onCreate.
        parametersOf(this, inEventId)
    }

    private val mviView: RequestsView by inject()

    private var inEventId: String by fragmentArgument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
