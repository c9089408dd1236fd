/*
 * Declares the Koin definitions that live in the scope of EditFootballCareerFragment. One is the
 * view, created from the fragment's child fragment manager. The other is its bindings, created
 * from the lifecycle owner, the two event ids and three other dependencies resolved from the
 * scope.
 */
package ooo.just.features.footballcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editFootballCareerModule = module {

    scope<EditFootballCareerFragment> {

        scoped {
            (childFragmentManager: FragmentManager) ->
            EditFootballCareerView(childFragmentManager)
        }
        // The parameters are taken in the order the fragment passes them. The profile and the
        // career are forwarded as parameters to the first get.
        scoped<AndroidBindings<EditFootballCareerView>> {
            (owner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity, career: FootballCareerEntity?, inEventId: String, outEventId: String) ->
                EditFootballCareerBindings(
                    owner,
                    get { parametersOf(sportsmanProfile, career) },
                    get(),
                    inEventId,
                    outEventId,
                    get()
                )
        }
    }
}
