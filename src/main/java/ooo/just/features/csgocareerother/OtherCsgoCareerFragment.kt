/*
 * Hosts the career screen as a Koin-scoped fragment. The event id passed to newInstance is stored
 * in the fragment arguments and read back when the bindings are first resolved. In onCreate the
 * bindings are built with the fragment as lifecycle owner and wired to the view, and the view
 * observes the fragment lifecycle until onDestroy. onCreateView only asks that view for its
 * layout.
 */
package ooo.just.features.csgocareerother

import android.os.Build
import android.os.Bundle
import android.os.put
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

class OtherCsgoCareerFragment : ScopeFragment() {

    /**
     * Backed by the fragment arguments, so it outlives the fragment instance; reading it throws if
     * newInstance never set it.
     */
    private var inEventId: String by ArgumentNotNull()

    private val mviView: OtherCsgoCareerView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }
    /**
     * Resolved lazily on first use in onCreate, so inEventId must already be in the arguments by
     * then.
     */
    private val bindings: AndroidBindings<OtherCsgoCareerView> by inject { parametersOf(this, inEventId) }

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

    companion object {
        fun newInstance(inEventId: String): OtherCsgoCareerFragment = OtherCsgoCareerFragment().apply {
            this.inEventId = inEventId
        }
    }
}

/** Keeps a required value in the fragment arguments, keyed by the property name. */
private class ArgumentNotNull : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        if (Build.VERSION.SDK_INT >= 33) {
            val value: Any? = thisRef.arguments?.getParcelable(property.name, String::class.java)
            return requireNotNull(value) as String
        }
        @Suppress("DEPRECATION")
        val value = thisRef.arguments?.get(property.name) as? String
        return requireNotNull(value)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches an arguments bundle when the fragment has none, so a value set
        // right after construction is kept.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
