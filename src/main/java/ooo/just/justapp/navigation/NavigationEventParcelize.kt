/*
 * Wraps a nullable NavigationEvent as a Parcelable by writing it as one string and rebuilding it
 * from that string. The reader splits the string on the converter's DELIMITER and maps the first
 * token to a NavigationEventStringConverter value. It then builds the matching
 * RootCoordinator.MainNavigationEvent from the remaining tokens, so the event's toString must
 * start with a name the converter knows.
 */
package ooo.just.justapp.navigation

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.navigation.NavigationEvent

data class NavigationEventParcelize(val navigationEvent: NavigationEvent?) : Parcelable {
    constructor(source: Parcel) : this(getNavigationEvent(source))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null event is written as the converter's NULL name, so reading it back yields null
        // again.
        dest.writeString(
            navigationEvent?.toString() ?: NavigationEventStringConverter.NULL.toString()
        )
    }

    override fun describeContents() = 0

    companion object {
        private fun getNavigationEvent(source: Parcel): NavigationEvent? {
            var navigationEvent: NavigationEvent? = null
            // If the parcel holds a null string, the result stays null.
            source.readString()
                ?.split(NavigationEventStringConverter.DELIMITER)
                ?.let { list ->
                    if (list.isNotEmpty()) {
                        // fromString throws for any first token it does not know, so reading fails
                        // instead of returning null.
                        when (NavigationEventStringConverter.fromString(
                            list.first()
                        )) {
                            NavigationEventStringConverter.AuthenticatedUserEntered ->
                                navigationEvent =
                                    RootCoordinator.MainNavigationEvent.AuthenticatedUserEntered(
                                        list.last()
                                    )
                            // For example, "MiningShown#true#false" splits into three tokens and
                            // gives MiningShown(true, false). toBoolean yields true only for
                            // "true", ignoring case, and false for anything else.
                            NavigationEventStringConverter.MiningShown ->
                                navigationEvent =
                                    RootCoordinator.MainNavigationEvent.MiningShown(
                                        list[1].toBoolean(),
                                        list.last().toBoolean()
                                    )
                            NavigationEventStringConverter.WalletShown ->
                                navigationEvent =
                                    RootCoordinator.MainNavigationEvent.WalletShown(
                                        list.last().toBoolean()
                                    )
                            NavigationEventStringConverter.UserLoggedOut ->
                                navigationEvent =
                                    RootCoordinator.MainNavigationEvent.UserLoggedOut
                            // Leaves navigationEvent null, so a written null event reads back as
                            // null.
                            NavigationEventStringConverter.NULL -> return@let
                        }
                    }
                }

            return navigationEvent
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NavigationEventParcelize> = object :
            Parcelable.Creator<NavigationEventParcelize> {
            override fun createFromParcel(source: Parcel): NavigationEventParcelize =
                NavigationEventParcelize(
                    source
                )

            override fun newArray(size: Int): Array<NavigationEventParcelize?> =
                arrayOfNulls(size)
        }
    }
}
