/*
 * Registers the Koin definitions that assemble the profile host screen, one set per
 * ProfileHostFragment scope. The view receives a deferred builder for the tabs adapter. The
 * adapter's career tab comes from a scoped factory that picks a career fragment from the loaded
 * user's career type. The bindings receive the host feature, a shared feature, a coordinator and a
 * set of event id strings, each built by a private helper from the same id. Those helpers are the
 * single source of the strings, so the tab fragments and the bindings agree on which events belong
 * to which screen.
 */
package ooo.just.features.userprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.data.JustUser
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity
import ooo.just.features.basketballcareerother.OtherBasketballCareerFragment
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFragment
import ooo.just.features.careerother.CareerOtherFragment
import ooo.just.features.clubprofile.ClubProfileFragment
import ooo.just.features.csgocareerother.OtherCsgoCareerFragment
import ooo.just.features.dota2careerother.OtherDota2CareerFragment
import ooo.just.features.edituserprofile.EditUserProfileFeature
import ooo.just.features.fitnesscareerother.OtherFitnessCareerFragment
import ooo.just.features.footballcareerother.OtherFootballCareerFragment
import ooo.just.features.icehockeycareerother.OtherIceHockeyCareerFragment
import ooo.just.features.lineage2careerother.Lineage2CareerOtherFragment
import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFragment
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFragment
import ooo.just.features.revelationcareerother.RevelationCareerOtherFragment
import ooo.just.features.rugbycareerother.OtherRugbyCareerFragment
import ooo.just.features.soccercareerother.OtherSoccerCareerFragment
import ooo.just.features.userprofile.career.BecomeSportsmanFragment
import ooo.just.features.userprofile.profile.ProfileFragment
import ooo.just.features.valorantcareerother.ValorantCareerOtherFragment
import ooo.just.features.volleyballcareerother.OtherVolleyballCareerFragment
import ooo.just.features.wowcareerother.WowCareerOtherFragment
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * This module has to be loaded into Koin before anything in a ProfileHostFragment scope is
 * resolved; otherwise none of the definitions below can be found.
 */
val profileHostModule = module {

    // Everything in this block lives as long as one ProfileHostFragment scope. A scoped definition
    // is created on its first request and the same instance is returned for later requests in that
    // scope, so the parameters passed on the first request are the ones that stick.
    scope<ProfileHostFragment> {

        // The four parameters are positional and must be passed through parametersOf in this
        // order. The adapter is built lazily: createTabsAdapter runs only when the view invokes
        // the lambda. The lambda captures this scope so that the adapter can pull the career
        // factory from it.
        scoped { (activity: AppCompatActivity, fragment: Fragment, fragmentManager: FragmentManager, id: String) ->
            ProfileHostView(
                activity,
                { createTabsAdapter(fragment, this, id) },
                fragmentManager,
                // the profile is the user's own when the shown alias is the signed-in user's alias
                id == get<JustUser>().alias,
            )
        }

        // This defines a factory rather than a fragment: one lambda instance is shared in the
        // scope, but each call builds a new fragment. Because the when is the lambda's result, the
        // compiler requires its branches to be exhaustive. A new career type therefore needs its
        // own branch here and, alongside it, an event id helper and a binding argument.
        scoped<(UserEntity?) -> Fragment> {
            { user ->
                when (user?.career) {
                    // This branch is taken both when the user is null and when the user has no
                    // career, since user?.career yields null in either case.
                    null -> {
                        BecomeSportsmanFragment()
                    }
                    is BasketballCareerEntity -> {
                        // Career branches build their event id from user.alias, while the bindings
                        // build theirs from the host id, so the strings match only when the loaded
                        // user's alias equals id. For id "neo" and alias "neo", both sides produce
                        // "event_id:to_other_basketball_career_neo".
                        OtherBasketballCareerFragment.newInstance(toOtherBasketballCareerEventId(user.alias))
                    }
                    is FitnessCareerEntity -> {
                        OtherFitnessCareerFragment.newInstance(toOtherFitnessCareerEventId(user.alias))
                    }
                    is FootballCareerEntity -> {
                        OtherFootballCareerFragment.newInstance(toOtherFootballCareerEventId(user.alias))
                    }
                    is IceHockeyCareerEntity -> {
                        OtherIceHockeyCareerFragment.newInstance(toOtherIceHockeyCareerEventId(user.alias))
                    }
                    is RugbyCareerEntity -> {
                        OtherRugbyCareerFragment.newInstance(toOtherRugbyCareerEventId(user.alias))
                    }
                    is SoccerCareerEntity -> {
                        OtherSoccerCareerFragment.newInstance(toOtherSoccerCareerEventId(user.alias))
                    }
                    is VolleyballCareerEntity -> {
                        OtherVolleyballCareerFragment.newInstance(toOtherVolleyballCareerEventId(user.alias))
                    }
                    is Dota2CareerEntity -> {
                        OtherDota2CareerFragment.newInstance(toOtherDota2CareerEventId(user.alias))
                    }
                    is LeagueOfLegendsCareerEntity -> {
                        OtherLeagueOfLegendsCareerFragment.newInstance(toOtherLolCareerEventId(user.alias))
                    }
                    is CsgoCareerEntity -> {
                        OtherCsgoCareerFragment.newInstance(toOtherCsgoCareerEventId(user.alias))
                    }
                    is OverwatchCareerEntity -> {
                        OtherOverwatchCareerFragment.newInstance(toOtherOverwatchCareerEventId(user.alias))
                    }
                    is ValorantCareerEntity -> {
                        ValorantCareerOtherFragment.newInstance(toOtherValorantCareerEventId(user.alias))
                    }
                    is WowCareerEntity -> {
                        WowCareerOtherFragment.newInstance(toOtherWowCareerEventId(user.alias))
                    }
                    is Lineage2CareerEntity -> {
                        Lineage2CareerOtherFragment.newInstance(toOtherLineage2CareerEventId(user.alias))
                    }
                    is RevelationCareerEntity -> {
                        RevelationCareerOtherFragment.newInstance(toOtherRevelationCareerEventId(user.alias))
                    }
                    is BladeAndSoulCareerEntity -> {
                        BladeAndSoulCareerOtherFragment.newInstance(toOtherBladeAndSoulCareerEventId(user.alias))
                    }
                    is UnsupportedDisciplineCareerEntity -> {
                        // Fallback for disciplines without a dedicated screen; it pairs with
                        // toOtherCareerEventId in the bindings.
                        CareerOtherFragment.newInstance(toOtherCareerEventId(user.alias))
                    }
                }
            }
        }

        // The feature takes (id, isShowCareerFirst) in that order, as the fragment passes them.
        // Each event id handed to the bindings comes from the same helper the matching fragment
        // uses, so both sides produce identical strings.
        scoped<AndroidBindings<ProfileHostView>> { (lifecycleOwner: LifecycleOwner, id: String, isShowCareerFirst: Boolean?) ->
            ProfileHostBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(id, isShowCareerFirst) },
                sharedFeature = get(),
                toClubProfileEventId = toClubProfileEventId(id),
                toProfileEventId = toProfileEventId(id),
                toOtherBasketballCareerEventId = toOtherBasketballCareerEventId(id),
                toOtherFitnessCareerEventId = toOtherFitnessCareerEventId(id),
                toOtherFootballCareerEventId = toOtherFootballCareerEventId(id),
                toOtherIceHockeyCareerEventId = toOtherIceHockeyCareerEventId(id),
                toOtherRugbyCareerEventId = toOtherRugbyCareerEventId(id),
                toOtherSoccerCareerEventId = toOtherSoccerCareerEventId(id),
                toOtherVolleyballCareerEventId = toOtherVolleyballCareerEventId(id),
                toOtherCsgoCareerEventId = toOtherCsgoCareerEventId(id),
                toOtherDota2CareerEventId = toOtherDota2CareerEventId(id),
                toOtherLolCareerEventId = toOtherLolCareerEventId(id),
                toOtherOverwatchCareerEventId = toOtherOverwatchCareerEventId(id),
                toOtherValorantCareerEventId = toOtherValorantCareerEventId(id),
                toOtherRevelationCareerEventId = toOtherRevelationCareerEventId(id),
                toOtherLineage2CareerEventId = toOtherLineage2CareerEventId(id),
                toOtherBladeAndSoulCareerEventId = toOtherBladeAndSoulCareerEventId(id),
                toOtherWowCareerEventId = toOtherWowCareerEventId(id),
                toEditCareerEventId = toEditCareerEventId(id),
                toOtherCareerEventId = toOtherCareerEventId(id),
                inEventId = inEventId(id),
                coordinator = get(),
            )
        }

        scoped {
            // The feature is resolved through getKoin() from the root container instead of from
            // this scope, and the result is then kept for the lifetime of this scope.
            getKoin().get<EditUserProfileFeature>()
        }
    }
}

/**
 * Builds the three-tab adapter. The profile and club tabs each get the event id for their own
 * screen plus inEventId(id). The career tab's factory is fetched from the scope, so this has to
 * run while that scope is still open.
 */
private fun createTabsAdapter(fragment: Fragment, scope: Scope, id: String): ProfileHostTabsPagerAdapter =
    ProfileHostTabsPagerAdapter(
        fragment = fragment,
        createProfileFragment = { ProfileFragment.newInstance(toProfileEventId(id), inEventId(id)) },
        createCareerFragment = scope.get<(UserEntity?) -> Fragment>(),
        createClubProfileFragment = { ClubProfileFragment.newInstance(toClubProfileEventId(id), inEventId(id)) },
    )

/**
 * Every helper below follows the pattern "event_id:" + a fixed route name + id, so the ids differ
 * per screen and per profile. For id "neo" this returns
 * "event_id:profile_host_to_club_profile_neo".
 */
private fun toClubProfileEventId(id: String): String =
    "event_id:profile_host_to_club_profile_$id"

/**
 * This id differs from inEventId only by the "host_" segment. For id "neo" it gives
 * "event_id:to_profile_neo", while inEventId gives "event_id:to_profile_host_neo".
 */
private fun toProfileEventId(id: String): String =
    "event_id:to_profile_$id"

private fun toOtherBasketballCareerEventId(id: String): String =
    "event_id:to_other_basketball_career_$id"

private fun toOtherFitnessCareerEventId(id: String): String =
    "event_id:to_other_fitness_career_$id"

private fun toOtherFootballCareerEventId(id: String): String =
    "event_id:to_other_football_career_$id"

private fun toOtherIceHockeyCareerEventId(id: String): String =
    "event_id:to_other_ice_hokey_career_$id"

private fun toOtherRugbyCareerEventId(id: String): String =
    "event_id:to_other_rugby_career_$id"

private fun toOtherSoccerCareerEventId(id: String): String =
    "event_id:to_other_soccer_career_$id"

private fun toOtherVolleyballCareerEventId(id: String): String =
    "event_id:to_other_volleyball_career_$id"

private fun toOtherCsgoCareerEventId(id: String): String =
    "event_id:to_other_csgo_career_$id"

private fun toOtherDota2CareerEventId(id: String): String =
    "event_id:to_other_dota2_career_$id"

private fun toOtherLolCareerEventId(id: String): String =
    "event_id:to_other_lol_career_$id"

private fun toOtherOverwatchCareerEventId(id: String): String =
    "event_id:to_other_overwatch_career_$id"

private fun toOtherValorantCareerEventId(id: String): String =
    "event_id:to_other_valorant_career_$id"

private fun toOtherRevelationCareerEventId(id: String): String =
    "event_id:to_other_revelation_career_$id"

private fun toOtherLineage2CareerEventId(id: String): String =
    "event_id:to_other_lineage2_career_$id"

private fun toOtherBladeAndSoulCareerEventId(id: String): String =
    "event_id:to_other_blade_and_soul_career_$id"

private fun toOtherWowCareerEventId(id: String): String =
    "event_id:to_other_wow_career_$id"

/**
 * Only the bindings receive this id; none of the fragments created in this file are given it. It
 * has no declared return type, but the string template makes it a String.
 */
private fun toEditCareerEventId(id: String) =
    "event_id:to_edit_career_$id"

/**
 * Shared by the unsupported-discipline branch and the bindings; for id "neo" it gives
 * "event_id:to_other_career_neo".
 */
private fun toOtherCareerEventId(id: String): String =
    "event_id:to_other_career_$id"

/**
 * Handed to the profile tab, the club tab and the bindings, so all three use the same id for
 * events addressed to the host of this profile id.
 */
private fun inEventId(id: String) =
    "event_id:to_profile_host_$id"
