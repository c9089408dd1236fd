/*
 * Hosts a career screen. newInstance stores the event id in the fragment arguments. In onCreate
 * the Koin fragment scope supplies the view and the bindings, which are built with this fragment
 * as lifecycle owner and with that id. setup runs in onCreate, before onCreateView returns the
 * view's layout. The view observes the fragment lifecycle from onCreate until onDestroy.
 */
package ooo.just.features.lolcareerother

import android.os.Build
import android.os.Bundle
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

class OtherLeagueOfLegendsCareerFragment : ScopeFragment() {

    companion object {
        fun newInstance(inEventId: String): OtherLeagueOfLegendsCareerFragment {
            return OtherLeagueOfLegendsCareerFragment().apply {
                // Assigning through the delegate writes the id into the arguments bundle, so it is
                // kept when the system re-creates the fragment.
                this.inEventId = inEventId
            }
        }
    }

    private val mviView: OtherLeagueOfLegendsCareerView by inject()

    /**
     * Resolved lazily on first access in onCreate, passing the fragment and the id read from
     * arguments. The arguments must therefore already be set.
     */
    private val bindings: AndroidBindings<OtherLeagueOfLegendsCareerView> by inject {
        parametersOf(this, inEventId)
    }

    private var inEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so both binding directions are in place when the view is
        // created.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addObserver in onCreate, so the scoped view stops observing once the fragment
        // is destroyed.
        lifecycle.removeObserver(mviView)
    }

    // Stores the value in the fragment arguments under the property name; reading a missing value throws.
    private fun argumentNotNull(): ReadWriteProperty<Fragment, String> =
        object : ReadWriteProperty<Fragment, String> {
            override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
                if (Build.VERSION.SDK_INT >= 33) {
                    return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
                }
                // Below API 33 the raw bundle entry is cast. A missing or non-String value makes
                // requireNotNull throw IllegalArgumentException.
                return requireNotNull(thisRef.arguments?.get(property.name) as? String)
            }

            override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
                // Creates the bundle on first write, so newInstance works on a fragment that has
                // no arguments yet.
                val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                arguments.putString(property.name, value)
            }
        }
}
