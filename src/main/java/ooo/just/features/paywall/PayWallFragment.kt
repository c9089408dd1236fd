/*
 * Hosts the paywall screen. Koin injects the view and the bindings, and the bindings receive the
 * fragment, the navigation event and outEventId read from the fragment arguments. Both arguments
 * are stored in the arguments Bundle under their property names through the argument delegate. In
 * onCreate the bindings are set up and the view starts observing the lifecycle. onDestroy stops
 * that observation.
 */
package ooo.just.features.paywall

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
import ooo.just.common.navigation.NavigationEvent
import ooo.just.justapp.navigation.NavigationEventParcelize
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class PayWallFragment : ScopeFragment() {

    private val mviView: PayWallView by inject()
    /**
     * Injection is lazy, so the parameters are read the first time bindings is used in onCreate,
     * after newInstance has already written the arguments.
     */
    private val bindings: AndroidBindings<PayWallView> by inject {
        parametersOf(
            this@PayWallFragment,
            navigationEventParcelize?.navigationEvent,
            outEventId
        )
    }

    private var navigationEventParcelize: NavigationEventParcelize? by argument<NavigationEventParcelize>()
    private var outEventId: String? by argument<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bindings are set up here, before onCreateView asks the view to build its UI.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mviView.createView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(navigationEvent: NavigationEvent?, outEventId: String?) =
            PayWallFragment().apply {
                // A wrapper is always stored even when navigationEvent is null, so callers must
                // check the inner value.
                this.navigationEventParcelize = NavigationEventParcelize(navigationEvent)
                this.outEventId = outEventId
            }
    }
}

// Stores the property in the fragment arguments under the property name
private inline fun <reified T : Any> argument(default: T? = null): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            // On API 33 and later the value is read with the type-checked getParcelable, keyed by
            // the property name.
            if (Build.VERSION.SDK_INT >= 33) {
                return thisRef.arguments?.getParcelable(property.name, T::class.java) ?: default
            }
            // On older APIs the untyped get with a safe cast returns default when the key is
            // missing or holds another type.
            return thisRef.arguments?.get(property.name) as? T ?: default
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            // The arguments Bundle is created on the first write if the fragment has none yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            val name = property.name
            if (value != null) {
                arguments.put(name, value)
                return
            }
            // A null value removes the key, so the next read falls back to default.
            arguments.remove(name)
        }
    }
