/*
 * Registers two objects under the ChooseRankFragment scope. One is a view built from the host
 * activity. The other is a bindings object joining a ChooseRankFeature made for the discipline
 * slug, the shared feature, the coordinator and the output event id. Each is scoped, so one
 * instance is kept per fragment scope.
 */
package ooo.just.features.chooserank

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

//region ChooseRank module
val chooseRankModule = module {

    scope<ChooseRankFragment> {
        scoped<ChooseRankView> { (activity: AppCompatActivity) -> ChooseRankView(activity) }
        // Parameters are destructured by position, so callers must pass the owner, the slug and
        // the event id in that order.
        scoped<AndroidBindings<ChooseRankView>> { (lifecycleOwner: LifecycleOwner, disciplineSlug: String, outEventId: String) ->
            val feature = get<ChooseRankFeature> { parametersOf(disciplineSlug) }
            val shared = get<SharedFeature>()
            val coordinator = get<Coordinator>()
            ChooseRankBindings(lifecycleOwner, feature, shared, outEventId, coordinator)
        }
    }
}
//endregion
