/*
 * Defines the Koin scope for the chat fragment. The view and the bindings are each created once
 * per fragment scope, from parameters given when they are first resolved.
 */
package ooo.just.features.singlechat

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.data.JustUser
import ooo.just.domain.entities.ChatEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val singleChatModule = module {
    scope<SingleChatFragment> {
        scoped<SingleChatView> { (activity: AppCompatActivity, manager: FragmentManager) ->
            SingleChatView(activity, manager, get<JustUser>())
        }
        scoped<FeatureDisposeAndroidBindings<SingleChatView, SingleChatFeature>> { (lifecycleOwner: LifecycleOwner, chatEntity: ChatEntity) ->
            SingleChatBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(chatEntity) },
                coordinator = get<Coordinator>()
            )
        }
    }
}
