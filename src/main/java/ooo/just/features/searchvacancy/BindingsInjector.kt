/*
 * Resolves the screen's AndroidBindings from the given fragment's Koin scope each time it is
 * invoked, so it can act as a lazy initializer. The qualifier and the parameters lambda go to Koin
 * as given.
 */
package ooo.just.features.searchvacancy

import android.content.ComponentCallbacks
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class BindingsInjector(private val fragment: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: () -> ParametersHolder) : () -> AndroidBindings<SearchVacancyView> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): AndroidBindings<SearchVacancyView> {
        val scope = fragment.getKoinScope()
        // The lookup uses a star-projected type, and erasure leaves the cast unchecked.
        return scope.get<AndroidBindings<*>>(qualifier = qualifier, parameters = parameters) as AndroidBindings<SearchVacancyView>
    }
}
