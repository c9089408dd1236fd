/*
 * Hosts an MVI screen that needs an event id. newInstance writes the id into the fragment
 * arguments, and the id is read back from them later. When onCreate first touches the lazily
 * injected bindings, Koin builds them with this fragment as LifecycleOwner and the stored id.
 * Those bindings are then set up on the scoped view, which also follows the fragment lifecycle and
 * supplies the layout.
 */
package ooo.just.features.bladeandsoulcareerother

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

class BladeAndSoulCareerOtherFragment : ScopeFragment() {

    private val mviView by inject<BladeAndSoulCareerOtherView>()
    /**
     * Resolved lazily on first access in onCreate, so the parameter lambda reads inEventId only
     * after newInstance has stored it.
     */
    private val bindings by inject<AndroidBindings<BladeAndSoulCareerOtherView>> {
        parametersOf(
            this,
            inEventId
        )
    }

    // Stored in the fragment arguments under the property name; reading a missing value fails.
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            // A missing key or a non-String value becomes null here, and requireNotNull then
            // throws.
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates and attaches a bundle on the first write, so a fresh fragment can be set.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    companion object {

        /**
         * Putting the id in the arguments lets it survive fragment recreation.
         */
        fun newInstance(inEventId: String) = BladeAndSoulCareerOtherFragment().also {
            it.inEventId = inEventId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the addObserver made in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
