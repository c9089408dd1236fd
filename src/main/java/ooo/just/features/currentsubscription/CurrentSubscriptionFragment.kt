/*
 * Android fragment that hosts the current-subscription screen, with Koin injecting the view and
 * its bindings. The out-event id is kept in the fragment arguments, so it survives recreation. It
 * is passed together with the fragment as parameters when the bindings are created. onCreate
 * connects the view to the bindings and registers it as a lifecycle observer, onCreateView asks
 * the view for its layout, and onDestroy removes the observer.
 */
package ooo.just.features.currentsubscription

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

class CurrentSubscriptionFragment : ScopeFragment() {

    // Kept in the fragment arguments under the property name; reading a missing value fails
    private var outEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            // Picks the typed lookup from API 33 and an untyped get with a safe cast below it. On
            // either path, requireNotNull throws when nothing is stored.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates and installs a Bundle when the fragment has no arguments yet, so newInstance
            // can store into a freshly constructed fragment.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val mviView: CurrentSubscriptionView by inject()
    /**
     * inject is lazy, so the bindings are created on first access in onCreate, by which time
     * outEventId can be read from the arguments.
     */
    private val bindings: AndroidBindings<CurrentSubscriptionView> by inject {
        parametersOf(this, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before addObserver, so the bindings are in place before the view receives the
        // lifecycle events replayed on registration.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = mviView.createView(this)

    override fun onDestroy() {
        super.onDestroy()

        lifecycle.removeObserver(mviView)
    }

    companion object {
        /**
         * Stores outEventId in the arguments before the fragment is attached anywhere.
         */
        fun newInstance(outEventId: String) =
            CurrentSubscriptionFragment()
                .also {
                    it.outEventId = outEventId
                }
    }
}
