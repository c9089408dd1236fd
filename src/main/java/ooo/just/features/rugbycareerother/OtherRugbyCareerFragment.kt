/*
 * Shows another user's rugby career in a fragment that takes a single argument, inEventId. A
 * custom delegate stores that id in the arguments bundle and creates the bundle on the first
 * write. newInstance sets the id before the fragment is used. The bindings receive the fragment
 * and the id, onCreate joins them to the injected view and adds the view as a lifecycle observer,
 * and onDestroy removes that observer.
 */
package ooo.just.features.rugbycareerother

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Another user's rugby career, received through shared events on inEventId.
 */
class OtherRugbyCareerFragment : ScopeFragment() {
    // Stored in the fragment arguments under the property name; reading fails if it was never set
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            // API 33 and newer read through the typed getter. Older releases use the deprecated
            // untyped get with a safe cast, so a value of another type also ends in requireNotNull
            // throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            @Suppress("DEPRECATION")
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Reuses an existing bundle, so any other arguments already stored there are kept.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
    private val mviView: OtherRugbyCareerView by inject()
    private val bindings: AndroidBindings<OtherRugbyCareerView> by inject { parametersOf(this, inEventId) }

    companion object {
        fun newInstance(inEventId: String) = OtherRugbyCareerFragment().apply {
            this.inEventId = inEventId
        }
    }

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
