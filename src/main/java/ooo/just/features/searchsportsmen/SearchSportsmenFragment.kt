/*
 * Shows a sportsmen search screen built around a map, with its view and bindings supplied by Koin.
 * The values set in newInstance are held by the argument delegates and read only when the lazily
 * injected view and bindings are first resolved. onCreate initializes MapKit, then binds and
 * attaches the view, and the start and stop callbacks pass on to MapKit.
 */
package ooo.just.features.searchsportsmen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.MapKitFactory

import ooo.just.common.entities.Country
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity

import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SearchSportsmenFragment : ScopeFragment() {

    private var discipline: Discipline by argumentNotNull()
    private var country: Country? by argument()
    private var isProfessionalClub: Boolean by argumentNotNull()
    private var isDisability: Boolean by argumentNotNull()
    private var role: Role by argumentNotNull()
    /**
     * With no country the view gets null coordinates.
     */
    private val mviView by inject<SearchSportsmenView> { parametersOf(country?.yandexCoordinates) }

    /**
     * The two flags travel as one Pair, so five parameters reach the definition.
     */
    private val bindings by inject<AndroidBindings<SearchSportsmenView>> {
        parametersOf(
            this, discipline.entity, country?.entity, isProfessionalClub to isDisability, role,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the first read of mviView on the next line, so MapKit is ready before the
        // view is built.
        MapKitFactory.initialize(requireContext())
        bindings.setup(mviView)
        // Removed again in onDestroy, so the view stops getting lifecycle events.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        mviView.createView(inflater, container)

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        // MapKit stops before super, the reverse of the order in onStart.
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(
            discipline: JustDisciplineEntity,
            country: CountryEntity?,
            isProfessionalClub: Boolean,
            isDisability: Boolean,
            role: Role,
        ): SearchSportsmenFragment {
            // The delegated properties are set on the new instance before it is attached to any
            // host.
            return SearchSportsmenFragment().apply {
                this.discipline = Discipline(discipline)
                this.country = country?.let(::Country)
                this.isProfessionalClub = isProfessionalClub
                this.isDisability = isDisability
                this.role = role
            }
        }
    }
}
