/*
 * Hosts a search screen for clubs and agencies. The factory writes each search criterion into the
 * fragment's arguments Bundle through property delegates. Those delegates read the values back
 * when Koin builds the MVI view and its bindings on first access. In onCreate, MapKit is
 * initialized, the bindings are set up with the view, and the view is registered as a lifecycle
 * observer. The view then supplies the layout, and the MapKit instance is started and stopped with
 * the fragment.
 */
package ooo.just.features.searchclubandagency

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.MapKitFactory
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SearchClubAndAgencyFragment : ScopeFragment() {

    /**
     * Every argument delegate keys the Bundle by the property's own name, so renaming one of these
     * properties changes its key. Discipline, isProfessional, isDisability, organizationType and
     * role throw IllegalArgumentException when read before being set.
     */
    private var discipline: Discipline by DisciplineArgument()
    /**
     * Constructed with a null default, so an absent country reads as null instead of throwing.
     */
    private var country: Country? by CountryArgument(null)
    private var isProfessional: Boolean by ProfessionalArgument()
    private var isDisability: Boolean by DisabilityArgument()
    private var organizationType: OrganizationType by OrganizationTypeArgument()
    private var role: Role by RoleArgument()
    private var league: League? by LeagueArgument()
    /**
     * Resolved lazily on first access, which happens in onCreate, so the parameters lambda reads
     * the arguments only then. A missing discipline throws at that point, and a null country
     * passes null coordinates.
     */
    private val mviView: SearchClubAndAgencyView by inject {
        parametersOf(country?.yandexCoordinates, discipline.entity)
    }
    /**
     * Also resolved lazily, with this fragment as the first parameter. The Pair and Triple group
     * the flags and the organization data into fixed parameter positions, and absent country or
     * league entities are passed as null.
     */
    private val bindings: AndroidBindings<SearchClubAndAgencyView> by inject {
        val disciplineEntity = discipline.entity
        val professionalDisability = isProfessional to isDisability
        val organizationRoleCountry = Triple(organizationType, role, country?.entity)
        parametersOf(this, disciplineEntity, professionalDisability, organizationRoleCountry, league?.entity)
    }

    companion object {

        /**
         * Wraps the domain entities in Discipline, Country and League before storing them. A null
         * country or league leaves no key in the arguments, because those setters remove the key
         * on null.
         */
        fun newInstance(
            discipline: JustDisciplineEntity,
            country: CountryEntity?,
            isProfessional: Boolean,
            isDisability: Boolean,
            organizationType: OrganizationType,
            role: Role,
            league: LeagueEntity?,
        ): SearchClubAndAgencyFragment {
            // Each assignment inside apply runs a delegate setter, and the first one creates the
            // arguments Bundle.
            return SearchClubAndAgencyFragment().apply {
                this.discipline = Discipline(discipline)
                this.country = country?.let { Country(it) }
                this.isProfessional = isProfessional
                this.isDisability = isDisability
                this.organizationType = organizationType
                this.role = role
                this.league = league?.let { League(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapKit is initialized before the next line, which is the first access that resolves
        // bindings and then mviView.
        MapKitFactory.initialize(requireContext())
        // Runs once per fragment instance, before onCreateView asks the same view for a layout.
        bindings.setup(mviView)
        // mviView is removed again in onDestroy.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view object lives from onCreate to onDestroy, while the fragment may create its
        // Android view more than once in between, and each time goes through this call.
        return mviView.createView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        // MapKit starts after the fragment's own onStart and stops before its onStop, so the map
        // runs only while the fragment is started.
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    /**
     * Required Discipline argument: both read paths throw IllegalArgumentException when the key is
     * absent or holds a value that is not a Discipline.
     */
    private class DisciplineArgument : ReadWriteProperty<Fragment, Discipline> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): Discipline {
            // API 33 and later use the typed getParcelable. Older versions fall back to the
            // deprecated untyped get with a safe cast, so a value of the wrong type also reads as
            // missing.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, Discipline::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? Discipline
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }

        /**
         * If the fragment has no arguments yet, a new Bundle is attached through setArguments
         * before the write. The first setter call therefore creates the Bundle, and later calls
         * reuse it.
         */
        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: Discipline
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
        }
    }

    /**
     * Optional argument: an absent key or a value of the wrong type returns defaultValue. For
     * example, setting null removes the key, so the next read returns the default, which is null
     * for the country property.
     */
    private class CountryArgument(private val defaultValue: Country?) :
        ReadWriteProperty<Fragment, Country?> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): Country? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, Country::class.java) ?: defaultValue
            } else {
                @Suppress("DEPRECATION")
                (thisRef.arguments?.get(property.name) as? Country) ?: defaultValue
            }
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: Country?
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).apply {
                val name = property.name
                // Removing the key on null, instead of storing null, is what lets the getter fall
                // back to defaultValue.
                if (value != null) {
                    put(name, value)
                } else {
                    remove(name)
                }
            }
        }
    }

    /**
     * Like CountryArgument: a missing league is allowed and reads back as null, and null removes
     * the key.
     */
    private class LeagueArgument : ReadWriteProperty<Fragment, League?> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): League? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, League::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? League
            }
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: League?
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).apply {
                if (value != null) {
                    put(property.name, value)
                } else {
                    remove(property.name)
                }
            }
        }
    }

    /**
     * Required Boolean argument. It is written with put under the property name, and a missing key
     * throws IllegalArgumentException on both API paths.
     */
    private class ProfessionalArgument : ReadWriteProperty<Fragment, Boolean> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, Boolean::class.javaObjectType)
                    ?: throw IllegalArgumentException("Required value was null.")
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? Boolean
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: Boolean
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
        }
    }

    /**
     * Same read and write rules as ProfessionalArgument, applied to the disability flag.
     */
    private class DisabilityArgument : ReadWriteProperty<Fragment, Boolean> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, Boolean::class.javaObjectType)
                    ?: throw IllegalArgumentException("Required value was null.")
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? Boolean
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: Boolean
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
        }
    }

    /**
     * Required OrganizationType argument. The DEPRECATION suppression on the whole getter covers
     * the untyped get used below API 33.
     */
    private class OrganizationTypeArgument : ReadWriteProperty<Fragment, OrganizationType> {

        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): OrganizationType {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, OrganizationType::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")
            } else {
                thisRef.arguments?.get(property.name) as? OrganizationType
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: OrganizationType
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
        }
    }

    /**
     * Required Role argument, with the same rules for absent keys and wrong types as
     * OrganizationTypeArgument.
     */
    private class RoleArgument : ReadWriteProperty<Fragment, Role> {

        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Role {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, Role::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? Role
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: Role
        ) {
            (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
        }
    }

}
