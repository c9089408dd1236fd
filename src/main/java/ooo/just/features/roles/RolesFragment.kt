/*
 * Hosts the roles screen. newInstance stores the discipline type and the club-and-agency flag in
 * the fragment's arguments Bundle through two property delegates, so they survive fragment
 * recreation. Those values go to Koin when the bindings are first resolved in onCreate. onCreate
 * then connects the bindings to the injected RolesView and ties the view to the fragment lifecycle
 * until onDestroy.
 */
package ooo.just.features.roles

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
import ooo.just.domain.common.DisciplineType
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class RolesFragment : ScopeFragment() {

    companion object {
        fun newInstance(
            disciplineType: DisciplineType,
            isOnlyClubAndAgency: Boolean
        ): RolesFragment = RolesFragment().also { fragment ->
            fragment.disciplineType = disciplineType
            // Both setters must run before the fragment is used, because the getters throw
            // IllegalArgumentException when the key is absent.
            fragment.isOnlyClubAndAgency = isOnlyClubAndAgency
        }
    }

    private var disciplineType: DisciplineType by DisciplineTypeArgument()
    private var isOnlyClubAndAgency: Boolean by OnlyClubAndAgencyArgument()

    /**
     * inject is lazy, so these parameters are read on first access in onCreate, by which point the
     * arguments Bundle is already set.
     */
    private val bindings: AndroidBindings<RolesView> by inject {
        parametersOf(
            this,
            disciplineType,
            isOnlyClubAndAgency
        )
    }
    private val mviView: RolesView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        // The view is added as a lifecycle observer here and removed in onDestroy, so the two
        // calls stay paired.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view builds its own layout; the fragment inflates nothing itself.
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    private class DisciplineTypeArgument : ReadWriteProperty<Fragment, DisciplineType> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): DisciplineType =
            // The typed getParcelable overload exists only from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Keys are the Kotlin property names, so renaming disciplineType changes the
                // Bundle key, and arguments saved under the old name would no longer be found.
                requireNotNull(thisRef.arguments?.getParcelable(property.name, DisciplineType::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? DisciplineType)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: DisciplineType) {
            // Creates and attaches a Bundle on the first write, so later writes and reads share
            // it.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }


    private class OnlyClubAndAgencyArgument : ReadWriteProperty<Fragment, Boolean> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, Boolean::class.javaObjectType))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? Boolean)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
}
