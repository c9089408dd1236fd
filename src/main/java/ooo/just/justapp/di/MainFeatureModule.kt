package ooo.just.justapp.di

import ooo.just.justapp.ui.main.MainFeature
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The main screen's feature, one for the app: MainModule takes it from the root scope for every
 * MainActivity, so it outlives a recreated activity.
 */
val mainFeatureModule = module {
    singleOf(::MainFeature)
}
