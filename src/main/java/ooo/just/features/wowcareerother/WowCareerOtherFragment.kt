/*
 * Hosts a screen whose view and bindings come from a Koin scope tied to this fragment. newInstance
 * stores the event id in the arguments, and bindings are resolved lazily with this fragment and
 * that id, so the id must exist before bindings is first read. onCreate wires the bindings to the
 * view and registers the view as a lifecycle observer until onDestroy, while onCreateView
 * delegates to the view.
 */
package ooo.just.features.wowcareerother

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

class WowCareerOtherFragment : ScopeFragment() {

    // Kept in the fragment arguments under the property name; reading it before it is set throws.
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        // From API 33 the typed getParcelable overload is used; earlier versions use the untyped
        // get with a safe cast, so a missing or non-String value makes requireNotNull throw.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
            if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? String)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // A fresh fragment has no Bundle, so one is created and attached before the value is
            // stored.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val mviView: WowCareerOtherView by inject()
    private val bindings: AndroidBindings<WowCareerOtherView> by inject {
        // Runs on first access of bindings, so inEventId must already be in the arguments, as
        // newInstance ensures.
        parametersOf(this, inEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of bindings triggers the injection, passing this fragment as the
        // LifecycleOwner.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        /**
         * Storing the id in the arguments lets it survive fragment recreation, since the framework
         * keeps the arguments Bundle.
         */
        fun newInstance(inEventId: String) = WowCareerOtherFragment().apply {
            this.inEventId = inEventId
        }
        
    }

}
