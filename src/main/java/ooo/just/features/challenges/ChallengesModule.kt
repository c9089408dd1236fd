/*
 * Koin definitions scoped to ChallengesFragment. Each fragment scope gets one view and one
 * bindings instance, built from the fragment's parameters and the current user.
 */
package ooo.just.features.challenges

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.data.JustUser

import org.koin.dsl.module

val challengesModule = module {
    scope<ChallengesFragment> {
        scoped { ChallengesView() }

        // Parameters are destructured by position and must match the order in parametersOf(this,
        // outEventId) in the fragment.
        scoped<AndroidBindings<ChallengesView>> { (owner: LifecycleOwner, outEventId: String) ->
            val user: JustUser = get()
            ChallengesBindings(
                owner,
                get(),
                get(),
                get(),
                outEventId,
                toProfileEvent(user.alias)
            )
        }


    }
}

private fun toProfileEvent(alias: String): String {
    // For example, alias abc gives event_id:to_profile_host_abc.
    return "event_id:to_profile_host_$alias"
}
