/*
 * Hosts the ice hockey career creation screen in a Koin-scoped fragment whose only argument is the
 * sportsman profile. newInstance stores the profile in the arguments bundle through the
 * argumentNotNull delegate, and the view and bindings are then injected lazily from that profile.
 * onCreate connects the bindings to the view and registers the view as a lifecycle observer.
 * onCreateView lets the view inflate its layout, and onDestroy unregisters the observer.
 */
package ooo.just.features.icehockeycareercreate

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IceHockeyCareerCreateFragment : ScopeFragment() {

    private var sportsmanProfile by argumentNotNull<SportsmanProfile>()

    /**
     * The injection is lazy, so its parameters are read on first use. Reading sportsmanProfile
     * before the arguments are set throws.
     */
    private val mviView: IceHockeyCareerCreateView by inject {
        parametersOf(
            childFragmentManager,
            sportsmanProfile.experience == Experience.Professional
        )
    }

    private val bindings: AndroidBindings<IceHockeyCareerCreateView> by inject {
        parametersOf(
            this,
            sportsmanProfile.entity
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves both injections, so the arguments must already hold the profile at this point.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(sportsmanProfile: SportsmanProfileEntity) =
            IceHockeyCareerCreateFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            }
    }
}

// Non-null fragment argument stored in the arguments bundle under the property name.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            } else {
                // Below API 33, a missing key and a value of another type both become null and
                // fail requireNotNull.
                requireNotNull(thisRef.arguments?.get(property.name) as? T)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
