/*
 * Resolves the SearchVacancyView from the given fragment's Koin scope each time it is invoked,
 * passing the qualifier and the parameters lambda to Koin, so it can serve as a lazy initializer.
 */
package ooo.just.features.searchvacancy

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class MviViewInjector(private val fragment: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: () -> ParametersHolder) : () -> SearchVacancyView {
    override fun invoke(): SearchVacancyView {
        val scope = fragment.getKoinScope()
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
