/*
 * Hosts the ad create/edit screen. newInstance writes the event id, sport club and optional
 * vacancy into the fragment's arguments bundle through two property delegates, and Koin reads them
 * back lazily when it builds the bindings. In onCreate the bindings are set up against the scoped
 * view, which then observes the fragment lifecycle until onDestroy. onCreateView only asks that
 * view for its layout.
 */
package ooo.just.features.adscreateedit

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
import ooo.just.common.entities.SportClub
import ooo.just.common.entities.Vacancy
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CreateEditAdsFragment : ScopeFragment() {

    companion object {
        /**
         * Arguments must be written here, before the fragment's first onCreate, because the lazily
         * injected bindings read them then. A null vacancyEntity leaves the vacancy key absent, so
         * vacancy reads back as null.
         */
        fun newInstance(
            outEventId: String,
            sportClub: SportClubEntity,
            vacancyEntity: VacancyEntity?,
        ) =
            CreateEditAdsFragment().also {
                it.outEventId = outEventId
                it.sportClub = SportClub(sportClub)
                it.vacancy = vacancyEntity?.let { entity -> Vacancy(entity) }
            }
    }

    private var outEventId: String by argumentNotNull()

    private var sportClub: SportClub by argumentNotNull()

    private var vacancy: Vacancy? by argument()

    /**
     * Resolved lazily on first access in onCreate. The four parameters are matched by position
     * against the module's destructuring, with the fragment itself acting as the LifecycleOwner,
     * so their order must stay in step with that definition.
     */
    private val bindings: AndroidBindings<CreateEditAdsView> by inject {
        parametersOf(
            this,
            outEventId,
            sportClub.entity,
            vacancy?.entity,
        )
    }

    /**
     * Scoped to this fragment, so setup in onCreate and onCreateView receive the same instance.
     * childFragmentManager is used only on the first resolution.
     */
    private val mviViewEdit: CreateEditAdsView by inject {
        parametersOf(childFragmentManager)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access triggers the bindings injection, which is when the argument delegates
        // are first read. Setup happens before the view is registered as an observer.
        bindings.setup(mviViewEdit)
        lifecycle.addObserver(mviViewEdit)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviViewEdit.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviViewEdit)
    }
}

/** Required fragment argument stored in the arguments bundle under the property name. */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // On API 33 and up the typed getParcelable lookup is used. Older versions fall back to
            // the untyped get with a safe cast, so a value of the wrong type reads as null, the
            // same as a missing key.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? T
            }
            // A missing or mistyped argument therefore fails here with IllegalArgumentException
            // instead of returning null.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates and attaches a bundle on the first write, so these delegates work on a
            // fragment constructed without arguments.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

/** Optional fragment argument; a null value removes the key from the arguments bundle. */
private inline fun <reified T : Any> argument(default: T? = null): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? T
            }
            // default is captured when the delegate is created, and it replaces both a missing key
            // and a mistyped value.
            return value ?: default
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            if (value != null) {
                arguments.put(property.name, value)
            } else {
                // Removing the key keeps a cleared property from reading back its previous value.
                arguments.remove(property.name)
            }
        }
    }
