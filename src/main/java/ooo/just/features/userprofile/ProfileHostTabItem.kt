/*
 * Tab kinds for the profile pager: the subclass picks the tab, and title is its shown text.
 */
package ooo.just.features.userprofile

sealed class ProfileHostTabItem (var title: String) {
    class Profile(title: String) : ProfileHostTabItem(title)

    class Career(title: String) : ProfileHostTabItem(title)

    class Club(title: String) : ProfileHostTabItem(title)
}
