/*
 * Hosts the from-club candidates screen in a Koin-scoped fragment whose view and bindings are
 * injected lazily. The two event ids live in the fragment arguments through a property delegate.
 * newInstance therefore has to set them before onCreate first touches bindings, which passes them
 * to the bindings' parameters. onCreate binds the view and registers it as a lifecycle observer,
 * and onDestroy unregisters it.
 */
package ooo.just.features.candidates.fromclub

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FromClubCandidatesFragment : ScopeFragment() {

    private val mviViewFromClub: FromClubCandidatesView by inject {
        parametersOf(childFragmentManager)
    }

    /**
     * This is resolved on first access, so the ids are read from the arguments at that moment, and
     * a missing id makes the getter throw.
     */
    private val bindings: AndroidBindings<FromClubCandidatesView> by inject {
        parametersOf(this, outEventId, inEventId)
    }

    private var inEventId by StringArgument()
    private var outEventId by StringArgument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs before the view is inflated in onCreateView, which reuses this same injected
        // view instance.
        bindings.setup(mviViewFromClub)
        lifecycle.addObserver(mviViewFromClub)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        mviViewFromClub.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviViewFromClub)
    }

    /**
     * Stores a required string in the fragment arguments under the property name.
     */
    private class StringArgument : ReadWriteProperty<Fragment, String> {

        /**
         * requireNotNull throws IllegalArgumentException when the arguments or the key are
         * missing. Below API 33, the as? cast also turns a non-string value into that failure.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // A new fragment has no arguments, so the first write creates the bundle and attaches
            // it.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    companion object {

        fun newInstance(inEventId: String, outEventId: String): FromClubCandidatesFragment {
            val fragment = FromClubCandidatesFragment()
            fragment.inEventId = inEventId
            fragment.outEventId = outEventId
            return fragment
        }
    }
}
