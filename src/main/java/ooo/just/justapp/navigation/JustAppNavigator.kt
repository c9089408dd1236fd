/*
 * Mirrors the navigator's back stack as a list of JustScreen entries and publishes the current
 * screen through a BehaviorRelay, so a new subscriber first receives the latest screen.
 * applyCommands walks the commands in order, updates the list and publishes for each one, and
 * marks a Forward to a screen like the current one as ignored. Only the commands that were not
 * ignored reach AppNavigator. Commands whose screen is not a JustScreen pass through without
 * touching the list.
 */
package ooo.just.justapp.navigation

import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import ooo.just.justapp.ui.main.MainActivity

class JustAppNavigator(
    mainActivity: MainActivity,
    mainContainerId: Int,
    private val screensSubject: BehaviorRelay<JustScreen> = BehaviorRelay.create()
) : AppNavigator(mainActivity, mainContainerId),
    ObservableSource<JustScreen> {

    /**
     * Ordered stack of screens with the top screen last; it stays empty until the first Forward or
     * Replace adds an entry.
     */
    private var screens = emptyList<JustScreen>()

    override fun applyCommands(commands: Array<out Command>) {
        // Indices of Forward commands that are removed before the base navigator runs the rest.
        val commandsIgnore = mutableListOf<Int>()
        commands.forEachIndexed { index: Int, command: Command ->
            when (command) {
                is Back -> {
                    // A Back on a single entry keeps the root and publishes nothing, but the
                    // command still reaches the base navigator.
                    if (screens.size > 1) {
                        screens = screens.dropLast(1)
                        screensSubject.accept(screens.last())
                    }
                }
                is BackTo -> {
                    if (command.screen == null) {
                        // BackTo(null) returns the base navigator to root, so the list keeps
                        // only its root entry. The root is published only when no command
                        // follows, as newRootScreen's Replace publishes the new root itself.
                        screens = screens.take(1)
                        if (index == commands.lastIndex) {
                            screens.firstOrNull()?.let { screensSubject.accept(it) }
                        }
                    }
                    (command.screen as? JustScreen)?.let { backToScreen ->

                        screens.findLast {
                            // Matched by screenKey, not by equality. If nothing matches, the base
                            // navigator returns to root and the list keeps only its root entry.
                            it.screenKey == backToScreen.screenKey
                        }?.let { currentScreen ->
                            val lastScreenIndex = screens.lastIndexOf(currentScreen)

                            if (lastScreenIndex >= 0) {
                                screens = screens.slice(IntRange(0, lastScreenIndex))
                            }

                            // Publishes the requested screen object, not the matching entry that
                            // stays in the list.
                            screensSubject.accept(backToScreen)
                        } ?: run {
                            screens = screens.take(1)
                            screens.firstOrNull()?.let { screensSubject.accept(it) }
                        }
                    }
                }
                is Replace -> {
                    (command.screen as? JustScreen)?.let { screen ->
                        screens = (screens.dropLast(1)) + screen

                        screensSubject.accept(screen)
                    }
                }
                is Forward -> {
                    (command.screen as? JustScreen)?.let { screen ->
                        // Skip forwarding to a screen of the same type as the current one, unless
                        // it is another user's profile
                        val current = screens.lastOrNull()
                        // Passes when there is no current screen or the classes differ. With equal
                        // classes, only two ProfileScreens with different alias pass, e.g. alias
                        // "a" on top and "b" forwarded. Two screens of the same other class
                        // compare null with null and are ignored.
                        if (current?.javaClass != screen.javaClass ||
                            (current as? JustScreen.ProfileScreen)?.alias != (screen as? JustScreen.ProfileScreen)?.alias
                        ) {
                            screens = screens + screen

                            screensSubject.accept(screen)
                        } else {
                            commandsIgnore.add(index)
                        }
                    }
                }
            }
        }

        val commandsArray = commands
            .filterIndexed { index, _ ->
                commandsIgnore.contains(index).not()
            }.toTypedArray()

        // If every command was ignored, e.g. a single Forward to the same screen type, the base
        // navigator is not called at all.
        if (commandsArray.isNotEmpty()) {
            super.applyCommands(commandsArray)
        }
    }

    /**
     * Each subscriber gets the screen the relay published most recently, then every later one.
     */
    override fun subscribe(observer: Observer<in JustScreen>) {
        screensSubject.subscribe(observer)
    }
}
