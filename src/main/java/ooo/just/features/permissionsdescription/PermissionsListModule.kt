/*
 * Declares the fragment-scoped Koin graph, with one view and one bindings instance per fragment
 * scope. The bindings are built from four injected parameters and a feature that is resolved with
 * three of them.
 */
package ooo.just.features.permissionsdescription

import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.mining.UserActivitiesEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val permissionsListModule = module {
    scope<PermissionsListFragment> {
        scoped<PermissionsListView> { PermissionsListView() }
        // Parameters arrive by position, as passed by the fragment's inject call, and outEventId
        // is handed on as toWalletEventId.
        scoped<AndroidBindings<PermissionsListView>> { (fragment: Fragment, outEventId: String,
                                                        userActivity: UserActivitiesEntity, fromActivityScreen: Boolean) ->
            PermissionsListBindings(
                lifecycleOwner = fragment,
                feature = get { parametersOf(fragment, userActivity, fromActivityScreen) },
                coordinator = get<Coordinator>(),
                toWalletEventId = outEventId
            )
        }
    }
}
