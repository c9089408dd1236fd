/*
 * Registers the notifications screen's Koin definitions: a FirebaseMessaging instance is looked up
 * on every request, while the view and its bindings are created once per NotificationsFragment
 * scope and receive their Android objects as parameters at resolution time.
 */
package ooo.just.features.notifications

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.google.firebase.messaging.FirebaseMessaging
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

/**
 * Notification module
 */
val notificationsModule = module {
    factory { FirebaseMessaging.getInstance() }
    // Scoped definitions live as long as the fragment's scope, so each fragment reuses one view
    // and one bindings instance.
    scope<NotificationsFragment> {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            NotificationsView(activity, fragmentManager)
        }
        // The bindings are registered under the AndroidBindings type, so they must be requested by
        // that type.
        scoped<AndroidBindings<NotificationsView>> { (lifecycleOwner: LifecycleOwner) ->
            NotificationsBindings(
                lifecycleOwner,
                get<NotificationsFeature>(),
                get<Coordinator>()
            )
        }
    }
}
