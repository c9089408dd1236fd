/*
 * Hosts the screen by pulling the view and bindings from this fragment's Koin scope. The bindings
 * receive the fragment as lifecycle owner and the event id kept in the arguments. The fragment
 * must be built through newInstance so that the id exists before onCreate first touches bindings.
 */
package ooo.just.features.dota2careerother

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

class OtherDota2CareerFragment : ScopeFragment() {
    private val mviView by inject<OtherDota2CareerView>()
    /**
     * The bindings are resolved lazily on first use in onCreate, which is when inEventId is read;
     * requireNotNull throws if the argument is missing.
     */
    private val bindings by inject<AndroidBindings<OtherDota2CareerView>> { parametersOf(this, inEventId) }

    // Stored in the fragment arguments under the property name
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            // On API 33 and above the typed lookup is used, and older versions fall back to the
            // untyped get with a safe cast.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates and attaches a Bundle when there are none, so the value can be set on a
            // fragment that has just been constructed.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    companion object {
        fun newInstance(inEventId: String): OtherDota2CareerFragment = OtherDota2CareerFragment().also { it.inEventId = inEventId }
    }
//region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wiring happens before onCreateView, so the bindings exist before the view is created.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the observer added in onCreate, since the scoped view lives only as long as this
        // fragment.
        lifecycle.removeObserver(mviView)
    }
//endregion
}
