/*
 * Hosts the career-creation screen, which newInstance creates by storing the sportsman profile in
 * the fragment arguments. Koin's inject is lazy, so the view and the bindings are built from that
 * profile when they are first used. In onCreate the bindings are set up against the view, and the
 * view is then registered as a lifecycle observer until onDestroy removes it. onCreateView returns
 * the view's own layout, so the arguments must hold the profile before onCreate runs.
 */
package ooo.just.features.valorantcareercreate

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
import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ValorantCareerCreateFragment : ScopeFragment() {

    // Stored in the fragment arguments under the property name; reading a missing value fails
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // API 33 and later use the typed getParcelable, while older versions fall back to the
            // deprecated untyped get with a safe cast, so a value of the wrong type also fails
            // requireNotNull.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
            }
            @Suppress("DEPRECATION")
            return requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches a Bundle when the fragment has no arguments yet, so the setter
            // works on a freshly constructed fragment.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val bindings: AndroidBindings<ValorantCareerCreateView> by inject {
        parametersOf(this, sportsmanProfile.entity)
    }

    private val mviView: ValorantCareerCreateView by inject {
        // The professional flag is true only when the profile's experience is
        // Experience.Professional.
        parametersOf(childFragmentManager, sportsmanProfile.experience == Experience.Professional)
    }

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

        fun newInstance(sportsmanProfile: SportsmanProfileEntity): ValorantCareerCreateFragment {
            return ValorantCareerCreateFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            }
        }
    }
}
