package ooo.just.features.invitemanager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Everything in this scope lives exactly as long as the InviteManagerFragment scope.
 */
val inviteManagerModule: Module = module {

  scope(named<InviteManagerFragment>()) {

    // Parameters bind by position: activity first, then isMmo. A scoped instance is built
    // once, so later parameters are ignored.
    scoped { (activity: AppCompatActivity, isMmo: Boolean) ->
      InviteManagerView(
          activity = activity,
          isMmo = isMmo
      )
    }

    // Registered as AndroidBindings, so it must be requested by that type.
    scoped<AndroidBindings<InviteManagerView>> { (lifecycleOwner: LifecycleOwner) ->
      InviteManagerBindings(
          lifecycleOwner = lifecycleOwner,
          feature = get<InviteManagerFeature>(),
          coordinator = get<Coordinator>()
      )
    }
  }
}
