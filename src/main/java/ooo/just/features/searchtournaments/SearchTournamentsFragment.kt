/*
 * Hosts the tournament search screen: newInstance writes its inputs into the argument Bundle
 * through the delegates, and those values are read back to build the Koin parameters for the MVI
 * view and its bindings. Arguments must be in place before onCreate, because resolving the lazily
 * injected bindings there reads every required argument and throws if one is missing. MapKit is
 * initialized in onCreate and forwarded start and stop, while the view observes the lifecycle from
 * onCreate to onDestroy.
 */
package ooo.just.features.searchtournaments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.MapKitFactory

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

import ooo.just.common.entities.Country
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity

class SearchTournamentsFragment : ScopeFragment() {
    private var discipline by DisciplineArgument()
    private var country by CountryArgument(null)
    private var isProfessional by IsProfessionalArgument()
    private var isDisability by IsDisabilityArgument()
    private var role by RoleArgument()

    private val mviView: SearchTournamentsView by inject {
        // Country is optional, so the view gets null coordinates when none was given.
        parametersOf(country?.yandexCoordinates)
    }
    private val bindings: AndroidBindings<SearchTournamentsView> by inject {
        // Koin parameters are positional, and the professional and disability flags travel
        // together as a single Pair in that order.
        parametersOf(
            this,
            discipline.entity,
            isProfessional to isDisability,
            role,
            country?.entity
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapKit is initialized before the next line resolves the lazy view and bindings for the
        // first time.
        MapKitFactory.initialize(requireContext())
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        // MapKit stops before the superclass's onStop, the reverse of onStart, where it starts
        // after super.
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
            isProfessional: Boolean,
            isDisability: Boolean,
            role: Role,
        ): SearchTournamentsFragment =
            SearchTournamentsFragment().apply {
                // Domain entities are wrapped for storage in the arguments and unwrapped again
                // through entity when the injection parameters are built.
                this.discipline = Discipline(discipline)
                this.country = country?.let { Country(it) }
                this.isProfessional = isProfessional
                this.isDisability = isDisability
                this.role = role
            }
    }
}
