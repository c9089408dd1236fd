/*
 * Hosts the League of Legends career-creation screen. It keeps the sportsman profile in its
 * arguments and resolves the view and bindings lazily from its Koin scope, passing parts of that
 * profile as parameters. In onCreate the bindings are connected to the view, and the view is
 * registered as a lifecycle observer until onDestroy. The profile must be set through newInstance
 * before onCreate, because that is where the first injection reads it.
 */
package ooo.just.features.lolcareercreate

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

class LeagueOfLegendsCareerCreateFragment : ScopeFragment() {

    companion object {
        /**
         * Wraps the entity so it can be stored in the arguments Bundle by the delegate below.
         */
        fun newInstance(sportsmanProfile: SportsmanProfileEntity) = LeagueOfLegendsCareerCreateFragment()
            .apply { this.sportsmanProfile = SportsmanProfile(sportsmanProfile) }
    }

    private val bindings by inject<AndroidBindings<LeagueOfLegendsCareerCreateView>> {
        // The fragment passes itself as the LifecycleOwner the module expects first, then the raw
        // entity for the feature.
        parametersOf(this, sportsmanProfile.entity)
    }

    private val mviView by inject<LeagueOfLegendsCareerCreateView> {
        // Only a Professional experience turns on the view's professional mode; any other value
        // passes false.
        parametersOf(childFragmentManager, sportsmanProfile.experience == Experience.Professional)
    }

    // Kept in the fragment arguments under the property name; reading a missing value fails.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // On API 33 and above, the typed getParcelable is used. Older versions fall back to
            // the untyped get, where a value of another type casts to null and then fails in
            // requireNotNull.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? SportsmanProfile
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches a Bundle when none exists, so setting the profile on a new
            // fragment works.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
