/*
 * Hosts the vacancy search screen. newInstance stores its inputs in the arguments Bundle through
 * the delegates, and the view and its bindings are resolved lazily from the fragment's Koin scope
 * with those values as parameters. onCreate starts MapKit, connects the bindings to the view and
 * registers the view as a lifecycle observer. MapKit then starts and stops along with the
 * fragment.
 */
package ooo.just.features.searchvacancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.MapKitFactory
import kotlin.LazyThreadSafetyMode
import ooo.just.common.entities.Country
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SearchVacancyFragment : ScopeFragment() {
    private var discipline by DisciplineArgumentDelegate()
    private var country by CountryArgumentDelegate(defaultValue = null)
    private var isProfessional by ProfessionalArgumentDelegate()
    private var isDisability by DisabilityArgumentDelegate()
    private var role by RoleArgumentDelegate()

    private val mviView: SearchVacancyView by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = MviViewInjector(
            fragment = this,
            qualifier = null,
        ) {
            // The view receives only the country's Yandex coordinates, or null when no country was
            // passed.
            parametersOf(
                country?.yandexCoordinates
            )
        }
    )

    private val bindings: AndroidBindings<SearchVacancyView> by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = BindingsInjector(
            fragment = this,
            qualifier = null,
        ) {
            // The fragment itself goes first, and the two flags travel as one Pair with the
            // professional flag first.
            parametersOf(
                this,
                discipline.entity,
                isProfessional to isDisability,
                role,
                country?.entity
            )
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapKitFactory.initialize(requireContext())
        // This first touch of bindings reads discipline, the flags and role, so it throws unless
        // newInstance set them.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = mviView.createView(
        inflater = inflater,
        container = container,
    )

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    /**
     * MapKit stops before the superclass does, mirroring onStart, where it starts after the
     * superclass.
     */
    override fun onStop() {
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            discipline: JustDisciplineEntity,
            country: CountryEntity?,
            isProfessional: Boolean,
            isDisability: Boolean,
            role: Role
        ): SearchVacancyFragment = SearchVacancyFragment().apply {
            // Each assignment writes into the new fragment's arguments Bundle, which the framework
            // keeps across fragment recreation.
            this.discipline = Discipline(discipline)
            this.country = country?.let(::Country)
            this.isProfessional = isProfessional
            this.isDisability = isDisability
            this.role = role
        }
    }
}
