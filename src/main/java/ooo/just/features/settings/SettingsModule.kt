/*
 * Koin module giving each SettingsFragment scope one SettingsView and one SettingsBindings, built
 * from parameters the fragment passes when it resolves them.
 */
package ooo.just.features.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature

import org.koin.dsl.module

val settingsModule = module {

    scope<SettingsFragment> {
        scoped { (activity: AppCompatActivity, childFragmentManager: FragmentManager) ->
            SettingsView(activity, childFragmentManager)
        }

        // Registered as AndroidBindings<SettingsView>, so lookups must request that type;
        // SettingsFeature, Coordinator and SharedFeature come from the container.
        scoped<AndroidBindings<SettingsView>> { (viewLifecycleOwner: LifecycleOwner, connectVkContract: String) ->
            SettingsBindings(
                viewLifecycleOwner,
                get<SettingsFeature>(),
                get<Coordinator>(),
                get<SharedFeature>(),
                connectVkContract
            )
        }
    }
}
