/*
 * Hosts the settings screen as a Koin-scoped fragment: the view and bindings are fetched lazily
 * from the fragment's scope, bindings are set up with the view in onCreate, and the view observes
 * the fragment lifecycle until onDestroy. The caller's outEventId is kept in the fragment
 * arguments through a property delegate.
 */
package ooo.just.features.settings

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SettingsFragment : ScopeFragment() {

    private val mviView: SettingsView by lazy(SYNCHRONIZED) {
        scope.get<SettingsView> { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }
    }

    private val bindings: AndroidBindings<SettingsView> by lazy(SYNCHRONIZED) {
        // Reads outEventId, so the argument must be set through newInstance before onCreate first
        // touches this lazy, or the delegate throws.
        scope.get<AndroidBindings<SettingsView>> { parametersOf(this, outEventId) }
    }

    private var outEventId by StringFragmentArgument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access of both lazies; bindings are set up before onCreateView builds the view.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(outEventId: String) = SettingsFragment().also {
            it.outEventId = outEventId
        }
    }
}

/**
 * Stores a required string in the fragment arguments under the property name.
 */
class StringFragmentArgument : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        // On both paths a missing value makes requireNotNull throw IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= 33) {
            return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
        }
        return requireNotNull(thisRef.arguments?.get(property.name) as? String)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches a Bundle on the first write, so a freshly constructed fragment can
        // take the value.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
