/*
 * Declares Koin definitions scoped to OtherClubProfileFragment, giving one view and one bindings
 * instance per fragment scope.
 */
package ooo.just.features.otherclubprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val otherClubProfileModule = module {
  scope<OtherClubProfileFragment> {

    // Views
    scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
      OtherClubProfileView(activity, fragmentManager)
    }

    // BINDINGS
    scoped<AndroidBindings<OtherClubProfileView>> { (view: LifecycleOwner, alias: String, clubId: String, outEventId: String) ->

      val feature: OtherClubProfileFeature = get {
        // Parameters are positional and must follow the fragment's parametersOf order. The feature
        // gets alias and clubId.
        parametersOf(alias, clubId)
      }

      // outEventId reaches only the bindings.
      OtherClubProfileBindings(
        view,
        feature,
        get<Coordinator>(),
        outEventId
              )
    }
  }
}
