/*
 * Registers one ConfirmEmailView and one bindings object per ConfirmEmailFragment scope. The
 * bindings take the lifecycle owner, email and outEventId as call-time parameters, pass email on
 * to ConfirmEmailFeature and resolve everything else from the container.
 */
package ooo.just.features.confirmemail

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val confirmEmailModule = module {
  scope<ConfirmEmailFragment> {
    scoped { ConfirmEmailView() }
    scoped<AndroidBindings<ConfirmEmailView>> { (lifecycleOwner: LifecycleOwner, email: String, outEventId: String) ->
      ConfirmEmailBindings(
        lifecycleOwner = lifecycleOwner,
        feature = get<ConfirmEmailFeature> { parametersOf(email) },
        sharedFeature = get<SharedFeature>(),
        outEventId = outEventId,
        coordinator = get<Coordinator>()
      )
    }
  }
}
