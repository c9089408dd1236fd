/*
 * Registers Koin definitions that live in the WowCareerEditFragment scope: a view built from a
 * FragmentManager, and an AndroidBindings that joins the edit feature, coordinator and shared
 * feature.
 */
package ooo.just.features.wowcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.WowCareerEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val wowCareerEditModule = module {

    scope<WowCareerEditFragment>() {
        // Because the definition is scoped, the first resolution in a fragment scope creates the
        // view, and later lookups in that scope return the same instance.
        scoped { (fragmentManager: FragmentManager) -> WowCareerEditView(fragmentManager) }
        // Callers must pass exactly these four parameters in this order. sportsmanInfo and
        // wowCareer are forwarded to resolve the feature.
        scoped<AndroidBindings<*>> { (lifecycleOwner: LifecycleOwner,
                                          sportsmanInfo: SportsmanProfileEntity,
                                          wowCareer: WowCareerEntity?,
                                          sharedEventId: String) ->
            val feature: WowCareerEditFeature = get { parametersOf(sportsmanInfo, wowCareer) }
            val coordinator: Coordinator = get()
            val sharedFeature: SharedFeature = get()
            // sharedEventId is not used to resolve anything here; it is only handed to the
            // bindings.
            WowCareerEditBindings(lifecycleOwner, feature, coordinator, sharedFeature, sharedEventId) }
    }
}
