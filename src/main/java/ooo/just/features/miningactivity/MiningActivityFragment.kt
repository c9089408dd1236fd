/*
 * Hosts the mining activity screen. newInstance stores the event id and the activity in the
 * fragment arguments. onCreate then injects the bindings with values read from those arguments and
 * sets up the injected view, which also observes the fragment lifecycle. Arguments are read
 * through a delegate that throws when a value is missing.
 */
package ooo.just.features.miningactivity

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
import ooo.just.common.entities.UserActivity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * Fragment argument stored under the property name; reading a missing value fails.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // On API 33 and above the typed getParcelable is used. Below that, the untyped get is
            // cast, which gives null for a value of another type.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? T
            }
            // Missing arguments or a missing key throw IllegalArgumentException here instead of
            // returning null.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates and attaches an argument Bundle on the first write, so newInstance can set
            // values on a new fragment.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

class MiningActivityFragment : ScopeFragment() {

    private var outEventId: String by argumentNotNull()

    private var userActivity: UserActivity by argumentNotNull()

    private val mviView: MiningActivityView by inject()
    /**
     * The parameter lambda runs on first access, in onCreate, after newInstance has set the
     * arguments. The order and types must match what the Koin definition of the bindings expects.
     */
    private val bindings: AndroidBindings<MiningActivityView> by inject {
        parametersOf(
            this,
            userActivity.miningActivity,
            userActivity.id,
            userActivity.startTime to userActivity.dayTimeBefore,
            outEventId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        // The view observes the fragment lifecycle from creation until onDestroy removes it.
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
        fun newInstance(outEventId: String, userActivitiesEntity: UserActivitiesEntity): MiningActivityFragment {
            return MiningActivityFragment().apply {
                this.outEventId = outEventId
                this.userActivity = UserActivity(userActivitiesEntity)
            }
        }
    }
}
