package ooo.just.justapp.navigation

import io.reactivex.ObservableSource
import io.reactivex.Observer
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity

class RootCoordinator internal constructor(
    private val navigator: JustAppNavigator
) : Coordinator, ObservableSource<JustScreen> {

    /**
     * Screens are not produced here. Each observer is handed to the navigator, which emits the
     * screens.
     */
    override fun subscribe(observer: Observer<in JustScreen>) {
        navigator.subscribe(observer)
    }

    interface MainNavigationEvent : NavigationEvent {

        /**
         * The user has entered with an unfinished profile.
         */
        object UnfinishedUserProfileEntered : MainNavigationEvent

        /**
         * The user has reached the Anonymous Application State.
         * In other words, the user is browsing the application without an account.
         */
        object AnonymousEntered : MainNavigationEvent

        /**
         * The user has logged out.
         */
        object UserLoggedOut : MainNavigationEvent {

            /**
             * No fields are carried, so the string is only the converter text for UserLoggedOut.
             */
            override fun toString(): String = NavigationEventStringConverter.UserLoggedOut.toString()
        }

        /**
         * The profile of another user, identified by its alias, is shown.
         */
        class OtherProfileShown(val aliasToView: String) : MainNavigationEvent

        /**
         * User has chosen wallet screen.
         */
        class WalletShown(val hasSubscription: Boolean) : MainNavigationEvent {
            /**
             * The converter text and the subscription flag are joined by '#'. True gives the
             * WalletShown text followed by "#true".
             */
            override fun toString(): String {
                return "${NavigationEventStringConverter.WalletShown}#${hasSubscription}"
            }
        }

        object NftHubShown : MainNavigationEvent

        class ClubSearchShown(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : MainNavigationEvent

        class SportsmanSearchShown(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessionalClub: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : MainNavigationEvent

        object SearchCategoriesShown : MainNavigationEvent

        class MiningShown(val hasCareer: Boolean,
                          val hasSubscription: Boolean) : MainNavigationEvent {
            /**
             * The flags follow the converter text in a fixed order, career then subscription. Both
             * false gives the MiningShown text followed by "#false#false".
             */
            override fun toString(): String {
                return "${NavigationEventStringConverter.MiningShown}#${hasCareer}#${hasSubscription}"
            }
        }

        /**
         * If a user has registered and has successfully logged in.
         */
        class AuthenticatedUserEntered(val alias: String) : MainNavigationEvent {
            /**
             * The alias is appended as-is after '#', so any '#' inside the alias ends up in the
             * string with no escaping.
             */
            override fun toString(): String {
                return "${NavigationEventStringConverter.AuthenticatedUserEntered}#${alias}"
            }
        }
    }
}
