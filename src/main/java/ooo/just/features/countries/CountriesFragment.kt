/*
 * Hosts the countries screen inside its own Koin scope, so the view and bindings live exactly as
 * long as this fragment. The caller's event id is kept in the argument Bundle and passed to the
 * bindings when they are injected. onCreate wires the bindings to the view and registers the view
 * as a lifecycle observer. onViewCreated adds the view as a menu provider, and onDestroy removes
 * the observer again.
 */
package ooo.just.features.countries

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CountriesFragment : ScopeFragment() {

    /**
     * Stored in arguments rather than a field, so the value survives fragment recreation; reading
     * it with no arguments set throws.
     */
    private var outEventId: String by argumentNotNull()

    private val mviView: CountriesView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    /**
     * Resolving the bindings reads outEventId, so the fragment must come from newInstance before
     * onCreate.
     */
    private val bindings: AndroidBindings<CountriesView> by inject { parametersOf(this, outEventId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bindings are connected to the view in onCreate, before onCreateView builds the
        // layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the menu to viewLifecycleOwner removes it when the view is destroyed, and it is
        // shown only while RESUMED.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        /**
         * Use this instead of the constructor so the argument Bundle holds outEventId.
         */
        fun newInstance(outEventId: String) = CountriesFragment().also {
            it.outEventId = outEventId
        }
    }
}

// Stores a required String in the fragment arguments, keyed by the property name.
private fun argumentNotNull() = object : ReadWriteProperty<Fragment, String> {
    @Suppress("DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        // API 33+ uses the typed Bundle lookup
        if (Build.VERSION.SDK_INT >= 33) {
            return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
        }
        // Before API 33 the untyped lookup is cast; a missing or non-String value gives null, and
        // requireNotNull throws.
        return requireNotNull(thisRef.arguments?.get(property.name) as? String)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // A fresh fragment has no arguments, so a Bundle is created and attached on first write.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
