/*
 * Sends Cicerone commands for each navigation call. navigateTo, newRootScreen, replaceScreen,
 * backTo and exit also update the router's own screen list after the commands run, then publish
 * the new current screen through a BehaviorRelay. The chain methods only send commands and never
 * touch the list or publish. A screen that is not a JustScreen produces commands only.
 */
package ooo.just.justapp.navigation

import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.BaseRouter
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer

class JustRouter private constructor(
    private val screensSubject: BehaviorRelay<JustScreen>
) : BaseRouter(), ObservableSource<JustScreen> {
    /**
     * Public constructor that gives each router its own new relay.
     */
    constructor() : this(BehaviorRelay.create())

    private var screens = emptyList<JustScreen>()

    fun navigateTo(screen: Screen) {
        executeCommands(Forward(screen))

        (screen as? JustScreen)?.let { justScreen ->
            screens = screens + justScreen

            screensSubject.accept(justScreen)
        }
    }

    fun newRootScreen(screen: Screen) {
        executeCommands(BackTo(null), Replace(screen))

        (screen as? JustScreen)?.let { justScreen ->
            screens = listOf(justScreen)

            screensSubject.accept(justScreen)
        }
    }

    fun replaceScreen(screen: Screen) {
        executeCommands(Replace(screen))

        (screen as? JustScreen)?.let { justScreen ->
            screens = (screens.dropLast(1)) + justScreen

            screensSubject.accept(justScreen)
        }
    }

    fun backTo(screen: Screen?) {
        executeCommands(BackTo(screen))

        (screen as? JustScreen)?.let { justScreen ->
            val lastScreenIndex = screens.lastIndexOf(justScreen)

            // Matched by equality, unlike the screenKey match in the navigator. When no entry is
            // equal, the list stays unchanged, yet the screen is still published.
            if (lastScreenIndex >= 0) {
                screens = screens.slice(IntRange(0, lastScreenIndex))
            }

            screensSubject.accept(justScreen)
        }
    }

    fun newChain(vararg screens: Screen) {
        executeCommands(*(screens.map { Forward(it) }).toTypedArray())
    }

    fun newRootChain(vararg screens: Screen) {
        val commands = arrayListOf<Command>()

        // The first screen replaces the root left by BackTo(null), and the rest are pushed on top.
        // With no screens, only BackTo(null) is sent.
        screens.forEachIndexed { index, screen ->
            if (index == 0) commands.add(Replace(screen))
            else commands.add(Forward(screen))
        }

        executeCommands(BackTo(null), *commands.toTypedArray())
    }

    fun finishChain() {
        executeCommands(BackTo(null), Back())
    }

    fun exit() {
        executeCommands(Back())

        // Same rule as a Back command in the navigator: the last remaining entry is never dropped.
        if (screens.size > 1) {
            screens = screens.dropLast(1)

            screensSubject.accept(screens.last())
        }
    }

    override fun subscribe(observer: Observer<in JustScreen>) {
        screensSubject.subscribe(observer)
    }
}
