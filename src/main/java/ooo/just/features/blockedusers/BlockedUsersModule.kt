/*
 * Declares Koin definitions inside the BlockedUsersFragment scope, so each fragment scope gets its
 * own view and bindings.
 */
package ooo.just.features.blockedusers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val blockedUsersModule = module {
    scope<BlockedUsersFragment> {
        // Activity and fragment manager arrive as injection parameters, in the order the fragment
        // passes them.
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            BlockedUsersView(
                activity = activity,
                fragmentManager = fragmentManager
            )
        }
        // Bound under the AndroidBindings type the fragment injects. Feature and coordinator are
        // looked up from the wider Koin graph.
        scoped<AndroidBindings<BlockedUsersView>> { (lifecycleOwner: LifecycleOwner) ->
            BlockedUsersBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<BlockedUsersFeature>(),
                coordinator = get<Coordinator>()
            )
        }
    }
}
