/*
 * Registers the screen's bindings (feature plus coordinator) and its view in the fragment's scope,
 * so each is created once per scope from the club entity passed at injection.
 */
package ooo.just.features.setclubposition

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.SportClubEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val setClubPositionModule = module {
    scope<SetClubPositionFragment> {
        // Parameters are destructured in the order the fragment passes them: the lifecycle owner
        // first, then the club entity.
        scoped<AndroidBindings<SetClubPositionView>> { (lifecycleOwner: LifecycleOwner, sportClubEntity: SportClubEntity) ->
            SetClubPositionBindings(lifecycleOwner,
                get<SetClubPositionFeature> { parametersOf(sportClubEntity) },
                get<Coordinator>())
        }
        scoped { (sportClubEntity: SportClubEntity) ->
            SetClubPositionView(
                clubName = sportClubEntity.name
            )
        }
    }
}
