/*
 * Provides the app's Room database, built once from the application context under the file name
 * just.db.
 */
package ooo.just.justapp.di

import androidx.room.Room
import ooo.just.data.datasources.JustDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val persistenceModule = module {

    // As a single, every injection shares this one database instance.
    single {
        Room.databaseBuilder(
            context = androidContext(),
            klass = JustDatabase::class.java,
            name = "just.db"
        ).fallbackToDestructiveMigration(false).build()
    }

}
