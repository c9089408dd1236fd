/*
 * Declares Koin definitions scoped to ConfirmNewPhoneFragment: a view built from phone and
 * resendIn, and bindings that join it to the feature, shared feature, coordinator and outEventId.
 */
package ooo.just.features.confirmnewphone

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val confirmNewPhoneModule = module {
  scope<ConfirmNewPhoneFragment> {

    scoped { (phone: String, resendIn: Int) ->
      ConfirmNewPhoneView(
          phone,
          resendIn
      )
    }

    // The destructured parameters must match the fragment's parametersOf(this, callFrom,
    // outEventId) order. callFrom is passed on to the feature.
    scoped<AndroidBindings<ConfirmNewPhoneView>> { (lifecycleOwner: LifecycleOwner, callFrom: String, outEventId: String) ->
      ConfirmNewPhoneBindings(
          lifecycleOwner,
          get<ConfirmNewPhoneFeature> { parametersOf(callFrom) },
          get<SharedFeature>(),
          outEventId,
          get<Coordinator>()
      )
    }
  }
}
