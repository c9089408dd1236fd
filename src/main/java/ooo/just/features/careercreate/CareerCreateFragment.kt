/*
 * Hosts the career creation screen, built from the sportsman profile passed to newInstance. The
 * profile is kept in the fragment arguments, so it is available when the fragment's dependencies
 * are resolved. Koin resolves the view and the bindings from this fragment's scope, using the
 * profile entity and its discipline as parameters. In onCreate the bindings connect the view, and
 * the view is then registered as a lifecycle observer until onDestroy.
 */
package ooo.just.features.careercreate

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
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CareerCreateFragment : ScopeFragment() {

    companion object {

        /**
         * Writing through the delegate puts the wrapped profile into the arguments Bundle before
         * the fragment is attached.
         */
        fun newInstance(sportsmanProfile: SportsmanProfileEntity) = CareerCreateFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
        }
    }

    /**
     * The injection is lazy, so the parameter lambda runs on first access in onCreate; by then
     * sportsmanProfile must be in the arguments, or requireNotNull throws.
     */
    private val bindings: AndroidBindings<CareerCreateView> by inject { parametersOf(this, sportsmanProfile.entity) }
    /**
     * The view gets childFragmentManager, so the fragments it manages are nested in this fragment.
     */
    private val mviView: CareerCreateView by inject { parametersOf(childFragmentManager, sportsmanProfile.entity.discipline) }

    // Kept in the fragment arguments under the property name; reading a missing value fails.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // From API 33 the typed getParcelable is used. Older versions use an untyped get with
            // a safe cast, so a value of the wrong type reads as null.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? SportsmanProfile
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // If there is no Bundle yet, one is created and attached, so the first write does not
            // fail.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindings are set up once per fragment instance, before the view is registered for
        // lifecycle callbacks.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    /**
     * The layout comes from the view object, not from an inflated resource here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addObserver call made in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
