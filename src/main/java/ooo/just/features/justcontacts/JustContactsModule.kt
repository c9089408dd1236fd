/*
 * Registers the Koin definitions that live in a JustContactsFragment scope: the screen view, whose
 * pager adapter creates the three tab fragments, and the bindings that connect the feature and
 * SharedFeature to that view. The same three event id strings are given both to the tab fragments
 * and to JustContactsBindings, so both sides use identical ids. The values in parentheses are read
 * from the parameters supplied when each definition is requested.
 */
package ooo.just.features.justcontacts

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.features.justcontacts.favorites.FavoritesFragment
import ooo.just.features.justcontacts.mycontacts.MyContactsFragment
import ooo.just.features.justcontacts.requests.RequestsFragment
import org.koin.dsl.module

/**
 * Koin DI-модуль фичи JustContacts.
 */
val justContactsModule = module {
    // Each scoped definition yields one instance per JustContactsFragment scope, so later requests
    // in the same scope get the first instance and ignore any new parameters.
    scope<JustContactsFragment> {
        // Parameters are taken by position, so callers must pass activity, fragment and
        // fragmentManager in that order. The provider lambdas build a new adapter, or a new tab
        // fragment, on every call.
        scoped { (activity: AppCompatActivity, fragment: Fragment, fragmentManager: FragmentManager) ->
            JustContactsView(
                activity = activity,
                fragmentManager = fragmentManager,
                viewPagerAdapterProvider = {
                    JustContactsTabsPagerAdapter(
                        fragment,
                        myContactsFragmentProvider = {
                            MyContactsFragment.newInstance(startMyContactsEventId)
                        },
                        requestsFragmentProvider = {
                            RequestsFragment.newInstance(startRequestsEventId)
                        },
                        favoritesFragment = {
                            FavoritesFragment.newInstance(startFavoritesEventId)
                        }
                    )
                }
            )
        }
        // The cast makes the registered type AndroidBindings<JustContactsView>, so this definition
        // must be requested by that type, not by JustContactsBindings.
        scoped { (lifecycleOwner: LifecycleOwner) ->
            JustContactsBindings(
                lifecycleOwner,
                feature = get(),
                sharedFeature = get<SharedFeature>(),
                toMyContactsEventId = startMyContactsEventId,
                toRequestsEventId = startRequestsEventId,
                toFavoritesEventId = startFavoritesEventId
            ) as AndroidBindings<JustContactsView>
        }
    }
}

/**
 * Идентификатор события, при возникновении которого следует осуществить переход на вкладку "Мои контакты"
 */
private val startMyContactsEventId: String
    get() = "event_id:to_my_contacts"

/**
 * Идентификатор события, при возникновении которого следует осуществить переход на вкладку "Запросы"
 */
private val startRequestsEventId: String
    get() = "event_id:to_requests"

/**
 * Идентификатор события, при возникновении которого следует осуществить переход на вкладку "Избранное"
 */
private val startFavoritesEventId: String
    get() = "event_id:to_favorites"
