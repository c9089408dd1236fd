package ooo.just.justapp.di

import android.accounts.IAccountManager
import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.geometry.Point
import io.socket.client.Manager
import java.io.File
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.SignInMethod
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.usecases.UseCase
import ooo.just.features.searchclubandagency.SearchClubAndAgencyDelegate
import ooo.just.features.searchtournaments.SearchTournamentsDelegate
import ooo.just.features.searchvacancy.SearchVacancyDelegate
import ooo.just.features.singlechat.singleChatModule
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.module.flatten
import org.koin.dsl.module
import com.jakewharton.rxrelay2.BehaviorRelay
import org.koin.test.verify.verify

/**
 * The Koin graph the app starts with: Modules.kt's koinModules.
 */
@OptIn(KoinExperimentalAPI::class, KoinInternalApi::class)
class KoinModulesTest {

    private val modules: List<Module> = koinModules

    /**
     * The types defined in Koin's root scope, where the features and use cases are: a screen's
     * scope that names one of them (as the profile's modules do) takes it from there.
     */
    private val definedAtRoot: Set<KClass<*>> = flatten(modules)
        .flatMap { module -> module.mappings.values.map { it.beanDefinition } }
        .filter { definition -> definition.scopeQualifier.value == "_root_" }
        .flatMap { definition -> listOf(definition.primaryType) + definition.secondaryTypes }
        .toSet()

    /** The app's compiled classes, where the screens' bindings and the use cases are. */
    private val classes: File = File(SharedFeature::class.java.protectionDomain.codeSource.location.toURI())

    /** The concrete top-level classes under [path] whose names end with [nameEnd]. */
    private fun classesUnder(path: String, nameEnd: String): List<Class<*>> =
        File(classes, path).walk()
            .filter { it.name.endsWith("$nameEnd.class") && '$' !in it.name }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .map { name -> Class.forName(name, false, javaClass.classLoader) }
            .filter { !it.isInterface && !Modifier.isAbstract(it.modifiers) }
            .toList()

    /**
     * Koin's own check: each definition's class finds what its constructors take. Left out of it:
     * the injected parameters (what the screens pass to their definitions, the states the features
     * are built with, the app's context), and the constructors of library classes that their
     * definitions get from a factory (AccountManager.get, getSystemService, IO.socket, Smack's
     * configuration). singleChatModule is left out because verify can't read its bindings' type, a
     * type parameter (FeatureDisposeAndroidBindings' feature).
     */
    @Test
    fun everyDefinitionFindsWhatItsConstructorTakes() {
        val injected = listOf(
            Context::class, AppCompatActivity::class, Fragment::class, FragmentManager::class, LifecycleOwner::class,
            Boolean::class, Int::class, Function0::class, Point::class, DisciplineType::class, Experience::class,
            OrganizationType::class, SignInMethod::class, JustDisciplineEntity::class, SearchClubAndAgencyDelegate::class,
            SearchTournamentsDelegate::class, SearchVacancyDelegate::class,
        )
        val states = flatten(listOf(featureModule)).flatMap { it.mappings.values }.mapNotNull { factory ->
            factory.beanDefinition.primaryType.nestedClasses.firstOrNull { it.simpleName == "State" }
        }
        val fromLibraryFactories = listOf(
            IAccountManager::class, Handler::class, Manager::class, Manager.Options::class, CharSequence::class,
            XMPPTCPConnectionConfiguration::class, List::class, BehaviorRelay::class,
        )
        module { includes(modules - singleChatModule) }.verify(extraTypes = injected + states + fromLibraryFactories)
    }

    /**
     * What Koin's check can't see, since the screens' modules build their bindings in the lambda of
     * a definition typed as AndroidBindings: every feature and use case a screen's bindings take,
     * and every use case of the domain (screens and services inject some directly), is defined in
     * the root scope.
     */
    @Test
    fun everyFeatureAndUseCaseTheScreensTakeIsDefined() {
        val taken = classesUnder("ooo", "Bindings").plus(classesUnder("com", "Bindings"))
            .filter { AndroidBindings::class.java.isAssignableFrom(it) }
            .flatMap { bindings -> bindings.constructors.flatMap { it.parameterTypes.toList() } }
            .filter { it.simpleName.endsWith("Feature") || it.simpleName.endsWith("UseCase") }
        val useCases = classesUnder("ooo/just/domain/usecases", "")
            .filter { UseCase::class.java.isAssignableFrom(it) || it.simpleName.endsWith("UseCase") }
        val missing = (taken + useCases).map { it.kotlin }.filterNot { it in definedAtRoot }
        assertEquals(emptyList<String>(), missing.map { it.qualifiedName.toString() }.distinct().sorted())
    }
}
