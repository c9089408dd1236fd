/*
 * Keeps the club profile screen in step with a stream of ViewModel states, and turns taps on its
 * views into UiEvent values for the feature behind it. Each screen element is a delegated property
 * whose setter stores the view, subscribes it to `states`, and wires its clicks into the
 * `uiEvents` consumer. Every subscription is added to `disposeBag`, so the binding must assign
 * each view before states start flowing and must clear that bag when the views go away. Most
 * visibility rules combine `isProgressVisible` and `isLoadingFailed` with data about the club and
 * whether the current user owns it. List rows for sportsmen and managers open profile fragments
 * directly through the given FragmentManager instead of emitting events.
 */
package ooo.just.features.clubprofile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.managerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportsmenDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.vacancyDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

// Binds the club profile views to the state stream and forwards their clicks as UI events.
class ClubProfileView(
    fragment: Fragment,
    private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    // launcher for gallery request
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // A non-null uri is the picked image, passed on as ImageSelected. The launcher is
                // registered in a property initializer, so building this object is the
                // registration; the Activity Result API requires that to happen before the
                // fragment is started.
                uiEvents.accept(UiEvent.ImageSelected(uri))
            } else {
                // The picker returns null when the user leaves without choosing anything, so a
                // cancellation is reported as an event rather than silently dropped.
                uiEvents.accept(UiEvent.ImagePickerCancelled)
            }
        }

    /**
     * Every view slot in this class repeats this pattern: an anonymous ReadWriteProperty keeps the
     * view, and assigning it immediately subscribes that view to state and click streams. Here the
     * cover image both emits ChooseCover on tap and hides while loading or after a failed load.
     */
    var imageViewCover by object : ReadWriteProperty<Any?, ImageView> {
        // Stays null until the binding assigns a view; no default view exists.
        private var value: ImageView? = null

        // Reading the slot before it is assigned fails fast and names the property, instead of
        // returning a null view.
        override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: ImageView
        ) {
            // Nothing in this setter disposes earlier subscriptions, so assigning a second view
            // adds a second set of live bindings to disposeBag next to the first.
            this.value = value
            value
                .clicks()
                .map { UiEvent.ChooseCover }
                .subscribe(uiEvents)
                .addTo(disposeBag)


            // isInvisible uses INVISIBLE rather than GONE, so the cover keeps its layout space.
            // For example, with progress true and failure false the flag is true and the image is
            // hidden but still takes up room.
            states
                .map { it.isProgressVisible || it.isLoadingFailed }
                .distinctUntilChanged()
                .subscribe { isVisible ->
                    value.isInvisible = isVisible
                }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the verification badge; its visibility is derived from loading state and the club's
     * verified flag.
     */
    var iconVerification by object : ReadWriteProperty<Any?, ImageView> {
        private var value: ImageView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: ImageView
        ) {
            this.value = value
            // The flag is true while loading, after a failed load, or when the club is not
            // verified. rxbinding's visibility() consumer makes the view VISIBLE for true and GONE
            // for false, and the other slots here that subscribe to value.visibility() follow the
            // same mapping.
            states
                .map { it.isProgressVisible || it.isLoadingFailed || !it.club.isVerified }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the cover-edit icon, whose visibility depends on loading state, blocking and
     * whether a cover exists for non-owners.
     */
    var iconCover by object : ReadWriteProperty<Any?, ImageView> {
        private var value: ImageView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: ImageView
        ) {
            this.value = value
            states
                .map {
                    // The last term applies only to non-owners. An owner with no cover image gets
                    // false from it, so for an owner only loading, failure or a blocked club set
                    // the flag.
                    it.isProgressVisible || it.isLoadingFailed || it.club.isBlocked
                            || (!it.isCurrentUserOwner && it.club.visualMaterial.coverImage == null)
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the avatar image; taps on it emit the same ChooseCover event that the cover image
     * emits.
     */
    var imageViewAvatar by object : ReadWriteProperty<Any?, ImageView> {
        private var value: ImageView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: ImageView
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.ChooseCover }
                .subscribe(uiEvents)
                .addTo(disposeBag)


            // The comparator treats two states as equal when only the progress flag is unchanged,
            // so the avatar reacts to progress alone. Unlike the cover, a failed load does not
            // hide it.
            states
                .distinctUntilChanged { old, new ->
                    old.isProgressVisible == new.isProgressVisible
                }
                .subscribe { state ->
                    value.isInvisible = state.isProgressVisible
                }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the avatar-edit icon.
     */
    var iconAvatar by object : ReadWriteProperty<Any?, ImageView> {
        private var value: ImageView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: ImageView
        ) {
            this.value = value
            states
                .map {
                    // For a non-owner with no avatar image the flag is true; for an owner the
                    // avatar term is always false, so only loading or failure set it.
                    it.isProgressVisible
                            || it.isLoadingFailed
                            || (!it.isCurrentUserOwner && it.club.visualMaterial.avatarImage == null)
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the description field: real descriptions and the placeholder get different text
     * styling, and taps emit ChooseCover.
     */
    var descriptionText by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: FieldView
        ) {
            this.value = value
            // The colours are captured once, at assignment and before any state arrives. That lets
            // the real-description branch restore the layout's original colours after the
            // placeholder branch has switched them to white.
            val defaultTextColors = value.field.textColors
            states
                .map { it.club.description }
                .distinctUntilChanged()
                .subscribe { description ->
                    value.apply {
                        // Only null selects the placeholder; an empty string still takes this
                        // branch and is shown as empty two-line text.
                        if (description != null) {
                            // A real description gets 14sp text in up to two wrapped lines, and
                            // the field is clickable.
                            setText(description)
                            field.setTextColor(defaultTextColors)
                            field.textSize = 14f
                            maxLines = 2
                            isSingleLine = false
                            isClickable = true
                        } else {
                            // The placeholder comes from a string resource and is shown at 16sp on
                            // one line in white, with the field not clickable.
                            setText(resources.getString(R.string.club_profile_default_description))
                            field.setTextColor(context.resources.getColor(R.color.white))
                            field.textSize = 16f
                            maxLines = 1
                            isSingleLine = true
                            isClickable = false
                        }
                    }
                }
                .addTo(disposeBag)

            // Taps on the field emit the same ChooseCover event as the images.
            value
                .clicks()
                .map { UiEvent.ChooseCover }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the group that holds the description widgets.
     */
    var groupDescription by object : ReadWriteProperty<Any?, Group> {
        private var value: Group? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Group {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Group
        ) {
            this.value = value
            states
                .map {
                    // For non-owners, both a null and an empty description set the flag. Owners
                    // get the group's flag only from loading or failure, which keeps their editing
                    // entry point in play.
                    it.isProgressVisible
                            || it.isLoadingFailed
                            || (!it.isCurrentUserOwner && (it.club.description == null || it.club.description == ""))
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the club name, copied straight into the TextView whenever it changes.
     */
    var textViewClubName by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            states
                .map { it.club.name }
                .distinctUntilChanged()
                .subscribe { value.text = it }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the comma-separated, lower-cased list of practise types derived from the club's
     * trainers.
     */
    var textViewClubType by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            // For each trainer frame the trainer ids are collected, and the matching entries of
            // PractiseTypesRepository.allPractiseTypesNames are kept. Suppose the frame ids are
            // [3, 5] and the repository holds (id 3, "Football") and (id 7, "Tennis"): the result
            // is ["football"]. A null profile, sports or trainers short-circuits to an empty list.
            states
                .map { state ->
                        val pructiseTypes: List<String> =
                            state.club.profile?.sports?.trainers?.map { frameView ->
                                val ids = frameView.trainers.map { it.id  }

                                // Pairs are matched on first.id, and second is the display name. A
                                // type that matches several frames appears once per frame, because
                                // the lists are flattened without de-duplication.
                                PractiseTypesRepository.allPractiseTypesNames.filter {
                                    it.first.id in ids
                                }
                            }?.flatten()?.map { it.second.lowercase() } ?: listOf()

                            pructiseTypes
                }.distinctUntilChanged()
                .subscribe { pructiseTypes: List<String> ->
                    value.apply {
                        // joinToString uses the default ", " separator, so ["football", "tennis"]
                        // becomes "football, tennis". An empty list clears the text so an earlier
                        // value does not linger.
                        if (pructiseTypes.isNotEmpty()) {
                            text = pructiseTypes.joinToString()
                        } else text = ""
                    }
                }.addTo(disposeBag)
        }
    }

    /**
     * Slot for the address field: its text comes from addressName, and visibility depends on
     * whether an address exists.
     */
    var textAddress by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: FieldView
        ) {
            this.value = value
            // A missing address maps to an empty string, so the field is cleared rather than left
            // holding the previous club's address.
            states
                .map { it.club.address?.addressName ?: "" }
                .distinctUntilChanged()
                .subscribe { value.setText(it) }
                .addTo(disposeBag)

            states
                .map {
                    // For non-owners, both a null address and an empty addressName set the flag. A
                    // blank but non-empty name does not.
                    it.isProgressVisible
                            || it.isLoadingFailed
                            || (!it.isCurrentUserOwner && (it.club.address == null || it.club.address?.addressName == ""))
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the disability-support field: the text is fixed and only visibility follows state.
     */
    var disabilitySupportText by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: FieldView
        ) {
            this.value = value
            // The label is set once from the common module's resources at assignment; no state
            // stream updates it.
            value.setText(value.context.getString(ooo.just.common.R.string.working_with_disabilities))
            // The flag is the negation of isDisable, so it is true when the club is not marked
            // isDisable.
            states
                .map { !it.club.isDisable }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the alias field, whose text follows club.alias.
     */
    var aliasText by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: FieldView
        ) {
            this.value = value
            states
                .map { it.club.alias }
                .distinctUntilChanged()
                .subscribe { value.setText(it) }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the website field: it shows a normalised URL, decides visibility from blankness and
     * emits TakeClubToWeb on tap.
     */
    var webText by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: FieldView
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.website.let {
                    // A null website stays null and is passed to setText unchanged.
                    if(it != null) {
                        // Any value containing "http" anywhere is shown as it is. Everything else
                        // goes through DataMapper.processUrlForIntent before display.
                        if(it.contains("http")) {
                            it
                        } else {
                            DataMapper.processUrlForIntent(it)
                        }
                    } else null
                } }
                .distinctUntilChanged()
                .subscribe { value.setText(it) }
                .addTo(disposeBag)
            // Only a non-null blank website sets the flag true; a null website gives false,
            // because the safe call yields null and null == true is false.
            states
                .map {
                    it.club.socialNetworks
                        .website
                        ?.isBlank() == true
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // A tap emits TakeClubToWeb without the URL, so the handler has to read the website
            // from its own state.
            value.clicks()
                .map { UiEvent.TakeClubToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the join button: a tap emits RequestToJoin, and both its visibility and its label
     * follow membership state.
     */
    var buttonRequestToJoin by object : ReadWriteProperty<Any?, AppCompatCheckedTextView> {
        private var value: AppCompatCheckedTextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): AppCompatCheckedTextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: AppCompatCheckedTextView
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.RequestToJoin }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // The flag is true while loading, while a join request is in flight, for the owner, or
            // once any membership record exists.
            states
                .map {
                    (it.isProgressVisible
                            || it.isRequestingToJoin
                            || it.isCurrentUserOwner
                            || it.currentMember != null)
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            states
                .map {
                     // The label is picked in priority order: the owner check first, then whether
                     // a membership record exists, and only then the member's status.
                     if (it.isCurrentUserOwner) {
                         R.string.you_are_owner
                     } else {
                         if (it.currentMember == null) {
                             R.string.request_to_join
                         } else {
                             // The when covers every MemberStatus listed, so it yields a resource
                             // id with no else branch. NOT_MEMBER and ACCEPTED_TEMPORARY share the
                             // sign_in label.
                             when (it.currentMember.memberStatus) {
                                 MemberStatus.NOT_MEMBER -> R.string.sign_in
                                 MemberStatus.NOT_ACCEPTED -> R.string.request_sent
                                 MemberStatus.ACCEPTED_TEMPORARY -> R.string.sign_in
                                 MemberStatus.ACCEPTED_PERMANENTLY -> R.string.is_core_member
                                 MemberStatus.APPLICATION_REJECTED -> R.string.application_rejected
                             }
                         }
                     }
                }
                .distinctUntilChanged()
                .subscribe { state ->
                    value.setText(state)
                }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the club content container.
     */
    var clubView by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            // The flag is true only while loading or after a failed load; it ignores club data.
            states
                .map {
                    (it.isProgressVisible
                            || it.isLoadingFailed)
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the become-manager group.
     */
    var groupBecomeManager by object : ReadWriteProperty<Any?, Group> {
        private var value: Group? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Group {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Group
        ) {
            this.value = value
            // && binds tighter than ||, so the last line reads (member exists && status is not
            // ACCEPTED_PERMANENTLY). Example: a non-manager member whose status is NOT_ACCEPTED
            // gives true; a permanently accepted non-manager with no loading or failure gives
            // false.
            states
                .map {
                    (it.isProgressVisible
                            || it.isLoadingFailed
                            || it.currentMember?.isManager == true
                            || it.currentMember != null && it.currentMember.memberStatus != MemberStatus.ACCEPTED_PERMANENTLY)
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the become-manager button; it has click wiring only, and its visibility is left to
     * the enclosing group.
     */
    var buttonBecomeManager by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.BecomeManager }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the social-networks block, which emits OpenClubSocialNetworks on tap.
     */
    var groupSocial by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            // Here too && binds first: the last two lines mean a non-owner and a club with no
            // networks. An owner with no networks therefore gives false from that term.
            states
                .map {
                    (it.isProgressVisible
                            || it.isLoadingFailed
                            || !it.isCurrentUserOwner
                            && !it.club.socialNetworks.isNotEmpty())
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.OpenClubSocialNetworks }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the VK icon: a tap emits TakeClubVkToWeb.
     */
    var iconVK by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            // Only null counts as missing; an empty string still counts as a present link. The
            // same rule holds for every social icon below.
            states
                .map { it.club.socialNetworks.vk != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.TakeClubVkToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the YouTube icon, which emits TakeClubYoutubeToWeb on tap.
     */
    var iconYoutube by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.youtube != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
            value
                .clicks()
                .map { UiEvent.TakeClubYoutubeToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the Twitch icon, which emits TakeClubTwitchToWeb on tap.
     */
    var iconTwitch by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.twitch != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.TakeClubTwitchToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the Instagram icon, which emits TakeClubInstagramToWeb on tap.
     */
    var iconInstagram by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.instagram != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.TakeClubInstagramToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the Discord icon, which emits TakeClubDiscordToWeb on tap.
     */
    var iconDiscord by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.discord != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.TakeClubDiscordToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the Facebook icon, which emits TakeClubFacebookToWeb on tap.
     */
    var iconFacebook by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.facebook != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.TakeClubFacebookToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the icon whose flag follows socialNetworks.twitter.
     */
    var iconTwitter by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.club.socialNetworks.twitter != null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value
                .clicks()
                .map { UiEvent.TakeClubTelegramToWeb }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the add-social-network prompt. Its flag is true only for an owner whose club has no
     * networks, and it has no click wiring here.
     */
    var textAddSocialNetwork by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { it.isCurrentUserOwner
                        && !it.club.socialNetworks.isNotEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the additional-networks text. Two subscriptions on this slot write the view's
     * visibility.
     */
    var textAdditionalSocialNetworks by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            states
                .map {
                    // Same condition as the add prompt: the flag is true only for an owner with no
                    // networks.
                    it.isCurrentUserOwner
                            && !it.club.socialNetworks.isNotEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            states
                .map { it.isCurrentUserOwner }
                .distinctUntilChanged()
                .subscribe { isCurrentUserOwner ->
                    value.apply {
                        isVisible = isCurrentUserOwner
                    }
                }.addTo(disposeBag)
        }
    }

    /**
     * Slot for the league block, which emits OpenCurrentLeagueDetails on tap.
     */
    var groupLeague by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.OpenCurrentLeagueDetails }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // Besides loading and failure, a club with no league sets the flag.
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || state.club.league == null
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the league name text.
     */
    var leagueName by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            // States without a league are filtered out before the !!, so the dereference cannot
            // throw. As a result the text keeps the last league name after a league is removed.
            states
                .filter { it.club.league != null }
                .map { it.club.league!!.name }
                .distinctUntilChanged()
                .subscribe { value.text = it }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the candidates block, which emits OpenCandidateList on tap.
     */
    var groupCandidates by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.OpenCandidateList }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // For the flag to be false, the viewer must be the owner, there must be pending
            // participant requests, and no loading or failure may be in progress.
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || !state.isCurrentUserOwner
                            || state.club.participantsRequests.isEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the candidate counter.
     */
    var textCandidateCount by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            // The count is turned into a string before distinctUntilChanged, so the view is only
            // touched when the number changes. For example, 3 requests show "3".
            states
                .map {
                    "${it.club.participantsRequests.size}"
                }
                .distinctUntilChanged()
                .subscribe { value.text = it }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the ads block.
     */
    var groupAds by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || state.club.allAds.isEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the ads heading, which picks its text from ownership and ad count, and emits
     * OpenAllAdsList on tap.
     */
    var textAds by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            // There are four cases and three resources. Any non-empty list gives ads_created. An
            // empty list gives new_teammates_announcement for the owner and no_ads_created for
            // everyone else.
            states
                .map { state ->
                    if(state.isCurrentUserOwner) {
                        if(state.club.allAds.isEmpty()) R.string.new_teammates_announcement
                        else { R.string.ads_created }
                    } else {
                        if(state.club.allAds.isEmpty()) R.string.no_ads_created
                        else { R.string.ads_created }
                    }
                }
                .distinctUntilChanged()
                .subscribe { value.setText(it) }
                .addTo(disposeBag)
            value
                .clicks()
                .map { UiEvent.OpenAllAdsList }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the see-all link, which emits OpenAllAdsList and follows the same visibility flag
     * as the ads block.
     */
    var textSeeAllAds by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.OpenAllAdsList }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || state.club.allAds.isEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the ads description text.
     */
    var textDescriptionAds by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
        }
    }

    /**
     * Slot for the add-ad button, which emits OpenVacancyCreation on tap.
     */
    var buttonAddAds by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.OpenVacancyCreation }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // Here only loading, failure and ownership matter; whether ads exist plays no part.
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || !state.isCurrentUserOwner
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the ads preview list: it sets up the decoration and adapter, then feeds the adapter
     * at most two ads.
     */
    var listAds by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: RecyclerView
        ) {
            this.value = value
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || state.club.allAds.isEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // Existing decorations are removed first so that assigning the list again does not
            // stack extra padding.
            value.removeItemDecorations()
            value.addItemDecoration(CommonListPaddingDecoration(0, 8))

            // A single vacancy delegate is registered with the favourite and arrow hidden. Tapping
            // any row opens the full list rather than that ad.
            val listItemAdapter = HeterogeneousAdapter().apply {
                addDelegate(vacancyDelegate(
                    isFavouriteVisible = false,
                    isArrowVisible = false,
                    onItemClicked = {
                        uiEvents.accept(UiEvent.OpenAllAdsList)
                    }
                ))
            }

            // The comparator lets a state through only when allAds differs by equality, so
            // unrelated state changes do not resubmit the list. take(2) caps the preview, so an
            // empty list gives no rows and five ads show the first two.
            states
                .distinctUntilChanged { old, new -> old.club.allAds == new.club.allAds }
                .subscribe { listItemAdapter.submitList(it.club.allAds.take(2)) }
                .addTo(disposeBag)

            // The adapter is attached after the state subscription. Any list already submitted to
            // it is therefore shown as soon as it is attached.
            value.adapter = listItemAdapter
        }
    }

    /**
     * Slot for the sportsmen block, which emits OpenSportsmenList on tap.
     */
    var groupSportsmen by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.OpenSportsmenList }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // The status check is grouped by && precedence: only a status equal to
            // NO_ACTIVE_PROFILE sets it, and a null status does not.
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || state.club.status != null && state.club.status == ClubStatus.NO_ACTIVE_PROFILE
                            || state.club.sportsmen.isEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the sportsmen list. Here a row tap opens a profile fragment directly instead of
     * emitting a UiEvent.
     */
    var listSportsmen by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: RecyclerView
        ) {
            this.value = value
            // Existing decorations are cleared before the 16/16 padding is added, so assigning the
            // list again does not double the spacing.
            value.removeItemDecorations()
            value.addItemDecoration(
                CommonListPaddingDecoration(16, 16)
            )

            val listItemAdapter = HeterogeneousAdapter().apply {
                addDelegate(sportsmenDelegate { sportsman ->
                    sportsman.run {
                        // The user id goes under "sportsman-user-id". When the sportsman has no
                        // profile, an empty string is passed instead of omitting the key.
                        val bundle = Bundle().apply {
                            putString("sportsman-user-id", profile?.userId ?: "")
                        }
                        // The fragment is created through the manager's FragmentFactory by class
                        // name, so any custom factory set on that manager is applied to it.
                        val userProfileFragment = fragmentManager.fragmentFactory.instantiate(UserProfile::class.java.classLoader, UserProfile::class.java.name).apply {
                            arguments = bundle
                        }
                        // add, not replace, puts the profile on top of whatever already fills
                        // pane_two_swap_container, tagged with the class's simple name.
                        fragmentManager.commit {
                            add(
                                R.id.pane_two_swap_container,
                                userProfileFragment,
                                UserProfile::class.java.simpleName
                            )
                            // Adding the transaction to the back stack means Back pops the profile
                            // and returns to the club screen.
                            addToBackStack(null)
                        }
                    }
                })
            }

            // The whole sportsmen list is submitted without a cap, and only when it changes by
            // equality.
            states
                .distinctUntilChanged { old, new -> old.club.sportsmen == new.club.sportsmen }
                .subscribe { listItemAdapter.submitList(it.club.sportsmen) }
                .addTo(disposeBag)

            value.adapter = listItemAdapter
        }
    }

    /**
     * Slot for the managers block, which emits OpenMembersList on tap.
     */
    var groupManagers by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View
        ) {
            this.value = value
            value
                .clicks()
                .map { UiEvent.OpenMembersList }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // An empty member list sets the flag, as do loading and failure.
            states
                .map { state ->
                    state.isProgressVisible
                            || state.isLoadingFailed
                            || state.club.members.isEmpty()
                }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the managers heading.
     */
    var textManagers by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: TextView
        ) {
            this.value = value
            states
                .map {
                    // An empty list shows the no_managers text. Otherwise the heading is the
                    // managers label plus the count, for example "<managers>: 4" for four members.
                    if (it.club.members.isEmpty()) {
                        value.context.getString(R.string.no_managers)
                    } else {
                        "${value.context.getString(R.string.managers)}: ${it.club.members.size}"
                    }
                }
                .distinctUntilChanged()
                .subscribe { value.text = it }
                .addTo(disposeBag)
        }
    }

    /**
     * Slot for the managers preview list, whose rows open a FriendProfile fragment.
     */
    var listManagers by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: RecyclerView
        ) {
            this.value = value
            value.removeItemDecorations()
            value.addItemDecoration(
                CommonListPaddingDecoration(16, 16)
            )

            val listItemAdapter = HeterogeneousAdapter().apply {
                addDelegate(managerDelegate { manager ->
                    manager.run {
                        val bundle = Bundle().apply {
                            // The bundle key depends on the member type. CLUB_MEMBER and
                            // CLUB_ADMINISTRATOR pass the club id under "manager-club-id", while
                            // USER passes the user id under "manager-user-id". A missing profile
                            // becomes an empty string.
                            when(type) {
                                FriendProfile.MemberType.CLUB_MEMBER -> {
                                    putString("manager-club-id", clubProfile?.id ?: "")
                                }
                                FriendProfile.MemberType.CLUB_ADMINISTRATOR -> {
                                    putString("manager-club-id", clubProfile?.id ?: "")
                                }
                                FriendProfile.MemberType.USER -> {
                                    putString("manager-user-id", userProfile?.userId ?: "")
                                }
                            }
                        }
                        // Creation and the transaction mirror the sportsmen list: the fragment
                        // comes from the factory, is added on top of the pane, and is put on the
                        // back stack.
                        val friendProfileFragment = fragmentManager.fragmentFactory.instantiate(FriendProfile::class.java.classLoader, FriendProfile::class.java.name).apply {
                            arguments = bundle
                        }
                        fragmentManager.commit {
                            add(
                                R.id.pane_two_swap_container,
                                friendProfileFragment,
                                FriendProfile::class.java.simpleName
                            )
                            addToBackStack(null)
                        }
                    }
                })
            }

            // The list is resubmitted only when members change. The first two members are mapped
            // to their user field, so the rows render users rather than member records.
            states
                .distinctUntilChanged { old, new -> old.club.members == new.club.members }
                .subscribe { listItemAdapter.submitList(it.club.members.take(2).map { member -> member.user }) }
                .addTo(disposeBag)

            value.adapter = listItemAdapter
        }
    }
}
