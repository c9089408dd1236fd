/*
 * Defines the objects scoped to one AdsViewFragment: its MVI view and the bindings that link that
 * view to the feature, the coordinator and a shared feature. Scoped definitions give one instance
 * per fragment scope. Parameters are matched by position, so the destructuring order must match
 * the order of parametersOf at each call site.
 */
package ooo.just.features.adsview

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val adsViewModule = module {
    scope<AdsViewFragment> {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            AdsViewView(
                activity,
                fragmentManager
            )
        }
        // The order matches the fragment's call, and the feature is resolved with its own order of
        // club, vacancy and flag.
        scoped<AndroidBindings<AdsViewView>> { (view: LifecycleOwner, outEventId: String, vacancyEntity: VacancyEntity, sportClubEntity: SportClubEntity?, isSelf: Boolean) ->
            AdsViewBindings(
                view,
                feature = get { parametersOf(sportClubEntity, vacancyEntity, isSelf) },
                coordinator = get(),
                sharedFeature = get(),
                outEventId = outEventId
            )
        }
    }
}
