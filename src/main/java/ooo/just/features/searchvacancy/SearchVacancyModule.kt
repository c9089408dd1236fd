/*
 * Koin definitions scoped to SearchVacancyFragment build the search view from a map point, and the
 * bindings that connect the feature to that view. The bindings factory splits the city flags,
 * builds a VacancyDelegate, resolves SearchVacancyFeature through parametersOf, and returns
 * SearchVacancyBindings with the owner, the feature and two event ids.
 */
package ooo.just.features.searchvacancy

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.geometry.Point

import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val searchVacancyModule = module {
    scope<SearchVacancyFragment> {
        // Scoped, so the first point given within a fragment scope fixes the view, and points
        // passed later in that scope are ignored.
        scoped { (point: Point) ->
            SearchVacancyView(point)
        }

        // Callers must pass these five parameters in exactly this order.
        scoped<AndroidBindings<SearchVacancyView>> { (
                     owner: LifecycleOwner,
                     em: JustDisciplineEntity,
                     cityMeta: Pair<Boolean, Boolean>,
                     role: Role,
                     country: CountryEntity?
        ) ->
            val (
                sportsman,
                isSelf
            ) = cityMeta

            // The delegate takes the pair's values in reverse order
            val delegate: SearchVacancyDelegate = VacancyDelegate(
                em,
                isSelf,
                sportsman,
                get(),
                get()
            )

            // The feature gets only the pair's first flag, not isSelf.
            val feature = get<SearchVacancyFeature> {
                parametersOf(
                    delegate,
                    em,
                    sportsman,
                    role,
                    country
                )
            }
            SearchVacancyBindings(
                owner,
                feature,
                get(),
                inEventId(),
                get(),
                toFiltersEventId()
            )
        }
    }
}

private fun inEventId(): String = "event_id:to_search_vacancy"
private fun toFiltersEventId(): String = "event_id:to_filters"
