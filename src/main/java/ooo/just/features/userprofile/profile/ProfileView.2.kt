package ooo.just.features.userprofile.profile

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.sportClubAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.tournamentDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.userprofile.databinding.FragmentProfileBinding
import ooo.just.features.userprofile.profile.delegates.youtubeItemAdapterDelegate

/**
 * Binds FragmentProfileBinding views to the state stream and UI events. Each view is a delegated
 * property whose setter wires that view's subscriptions into disposeBag. Reading a property before
 * it is assigned throws. Assigning the same property again adds a second set of subscriptions on
 * top of the first.
 */
@Suppress("LargeClass", "TooManyFunctions")
class ProfileView(
  fragment: Fragment,
  private val fragmentManager: FragmentManager
) : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

  /**
   * This launcher is registered while the view object is built, because AndroidX only allows
   * registerForActivityResult before the fragment reaches STARTED. ProfileView must therefore be
   * constructed early in the fragment's life, not lazily after it is shown.
   */
  private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
    fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
      if (uri != null) {
        uiEvents.accept(UiEvent.ImageSelected(uri))
      } else {
        uiEvents.accept(UiEvent.ImagePickerCancelled)
      }
    }

  // Each view delegate binds its view to the UI events and state stream when the view is assigned.
  private var imageCover: ImageView by object : ReadWriteProperty<Any?, ImageView> {
    private var value: ImageView? = null

    // Fails fast when the view is read before assignment, instead of handing out a null view.
    override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    // All wiring for this view happens here, on assignment. Nothing is bound until the property is
    // set, and every later assignment subscribes again.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ImageView) {
      this.value = value
      val imageView = value
      // Tapping the cover and tapping the avatar both emit OpenTeamProfile.
      imageView
        .clicks()
        .map { UiEvent.OpenTeamProfile }
        .subscribe(uiEvents)
        .addTo(disposeBag)
      // Glide.with(imageView) ties each request to the view's lifecycle. Reloading the same cover
      // is skipped because of distinctUntilChanged.
      states
        .map(ViewModel::cover)
        .distinctUntilChanged()
        .subscribe { cover ->
          Glide.with(imageView)
            .load(cover)
            .transition(withCrossFade())
            .into(imageView)
        }
        .addTo(disposeBag)
    }
  }

  private var iconCover: ImageView by object : ReadWriteProperty<Any?, ImageView> {
    private var value: ImageView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ImageView) {
      this.value = value
      val imageView = value
      // RxBinding's visibility consumer maps true to VISIBLE and false to GONE by default. Hidden
      // views take no layout space.
      states
        .map(ViewModel::showCoverIcon)
        .distinctUntilChanged()
        .subscribe(imageView.visibility())
        .addTo(disposeBag)
    }
  }

  private var imageAvatar: ImageView by object : ReadWriteProperty<Any?, ImageView> {
    private var value: ImageView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ImageView) {
      this.value = value
      val imageView = value
      imageView
        .clicks()
        .map { UiEvent.OpenTeamProfile }
        .subscribe(uiEvents)
        .addTo(disposeBag)
      // Only a change in avatar lets a state through, but the whole ViewModel is passed on so the
      // null check can read it.
      states
        .distinctUntilChanged { previous, current -> previous.avatar == current.avatar }
        .subscribe { viewModel ->
          val avatar = viewModel.avatar
          if (avatar != null) {
            Glide.with(imageView)
              .load(avatar)
              .transition(withCrossFade())
              .into(imageView)
          } else {
            // Clearing the Glide target first cancels any load still in flight. Otherwise a late
            // result could fill the view after the avatar became null.
            Glide.with(imageView)
              .clear(imageView)
            // Removes the image left by the previous load, so an absent avatar shows nothing
            // instead of the old picture.
            imageView.setImageDrawable(null)
          }
        }
        .addTo(disposeBag)
    }
  }

  private var iconAvatar: ImageView by object : ReadWriteProperty<Any?, ImageView> {
    private var value: ImageView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ImageView) {
      this.value = value
      val imageView = value
      states
        .map(ViewModel::showAvatarIcon)
        .distinctUntilChanged()
        .subscribe(imageView.visibility())
        .addTo(disposeBag)
    }
  }

  private var textName: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val textView = value
      states
        .map(ViewModel::name)
        .distinctUntilChanged()
        .subscribe { fullName ->
          textView.text = fullName
        }
        .addTo(disposeBag)
    }
  }

  private var iconVerification: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val imageView = value
      states
        .map(ViewModel::showVerificationIcon)
        .distinctUntilChanged()
        .subscribe(imageView.visibility())
        .addTo(disposeBag)
    }
  }

  private var textShortDescription: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val textView = value
      states
        .map(ViewModel::description)
        .distinctUntilChanged()
        .subscribe { description ->
          textView.text = description
        }
        .addTo(disposeBag)
    }
  }

  private var groupContacts: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val group = value
      states
        .map(ViewModel::showContacts)
        .distinctUntilChanged()
        .subscribe(group.visibility())
        .addTo(disposeBag)
      // A tap on the contacts group emits OpenContacts, whatever the current visibility of the
      // group.
      group
        .clicks()
        .map { UiEvent.OpenContacts }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var groupTournaments: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val group = value
      // This group, textTournaments and textSeeAllTournaments all emit the same ToggleTournaments
      // event. Any of them can expand or collapse the list.
      group
        .clicks()
        .map { UiEvent.ToggleTournaments }
        .subscribe(uiEvents)
        .addTo(disposeBag)
      // The group is shown as soon as there is at least one tournament. The "see all" text and the
      // divider need more than one. With one tournament, the group and list are visible, and the
      // "see all" text and divider are gone.
      states
        .map { viewModel -> viewModel.teamTournaments.isNotEmpty() }
        .distinctUntilChanged()
        .subscribe(group.visibility())
        .addTo(disposeBag)
    }
  }

  private var textTournaments: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val textView = value
      // This is one of three views that emit ToggleTournaments.
      textView
        .clicks()
        .map { UiEvent.ToggleTournaments }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var textSeeAllTournaments: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val textView = value
      textView
        .clicks()
        .map { UiEvent.ToggleTournaments }
        .subscribe(uiEvents)
        .addTo(disposeBag)
      // Visibility is computed from the list size: 0 or 1 gives GONE, 2 or more gives VISIBLE. The
      // comparison uses the whole list, so the size is recomputed only when the list contents
      // change.
      states
        .map(ViewModel::teamTournaments)
        .distinctUntilChanged()
        .map { tournaments -> if (tournaments.size > 1) View.VISIBLE else View.GONE }
        .subscribe { visibility ->
          textView.visibility = visibility
        }
        .addTo(disposeBag)
    }
  }

  private var dividerIntoTournaments: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      // Uses the same "more than one" threshold as textSeeAllTournaments, so the divider and the
      // "see all" text appear together.
      states
        .map { viewModel -> viewModel.teamTournaments.size > 1 }
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var listTournaments: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
    private var value: RecyclerView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
      this.value = value
      val listView = value
      states
        .map { viewModel -> viewModel.teamTournaments.isNotEmpty() }
        .distinctUntilChanged()
        .subscribe(listView.visibility())
        .addTo(disposeBag)
      // Existing decorations are dropped first, so assigning the list again does not stack padding
      // decorations.
      listView.removeItemDecorations()
      // The padding decoration is added after the old ones are removed, so exactly one is
      // attached.
      listView.addItemDecoration(CommonListPaddingDecoration(0, 8))
      val adapter = HeterogeneousAdapter()
      // Tapping a tournament row reports only its id to the presenter.
      adapter.addDelegate(
        tournamentDelegate(false, false) { tournament ->
          uiEvents.accept(UiEvent.OpenTournament(tournament.id))
        }
      )
      // The adapter items are replaced only when the tournament list differs by equality.
      // Unrelated state changes do not rebind the rows.
      states
        .distinctUntilChanged { previous, current -> previous.teamTournaments == current.teamTournaments }
        .subscribe { viewModel ->
          adapter.items = viewModel.teamTournaments
        }
        .addTo(disposeBag)
      // The adapter is attached after its item subscription is set up.
      listView.adapter = adapter
    }
  }

  private var groupVideoPresentation: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val groupView = value
      // There is no distinctUntilChanged here, so the visibility is reapplied on every state
      // emission.
      states
        .map(ViewModel::showVideoPresentationFullSet)
        .subscribe(groupView.visibility())
        .addTo(disposeBag)
    }
  }

  private var textVideoPresentationCount: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val textView = value
      textView.clicks()
        .map {
          UiEvent.ShowMedals
        }
        .subscribe(uiEvents)
        .addTo(disposeBag)

      // distinctUntilChanged compares whole ViewModels, so the count text is rebuilt on any state
      // change, not only when the video list changes.
      states
        .distinctUntilChanged()
        .subscribe { viewModel ->
          val countString = String.format(
            "[%02d]",
            viewModel.videoPresentation.size
          )
          textView.text = countString
        }
        .addTo(disposeBag)
    }
  }

  private var textAddEditVideoPresentationLink: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val textView = value
      states
        .distinctUntilChanged()
        .subscribe { viewModel ->
          textView.isSelected = true
          // An empty list shows the "add" label, and any item shows the "edit link" label.
          if (viewModel.videoPresentation.isEmpty()) {
            textView.setText(R.string.add_video_presentation)
          } else {
            textView.setText(R.string.edit_video_presentation_link)
          }

          // The add icon goes with the "add" label only. With videos present, the start drawable
          // is null.
          val leftDrawable = if (viewModel.videoPresentation.isEmpty()) {
            binding
              .textAddEditVideoPresentationLink
              .context
              .getDrawable(R.drawable.ic_add)
          } else {
            null
          }
          // Passing null for the other three positions clears any top, end or bottom drawable set
          // earlier on this view.
          textView.setCompoundDrawables(leftDrawable, null, null, null)
        }
        .addTo(disposeBag)
    }
  }

  private var recyclerVideoPresentation: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
    private var value: RecyclerView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
      this.value = value
      val recyclerView = value
      // Filtering on the flag before mapping means the visibility is pushed only when
      // showVideoPresentationFullSet actually flips.
      states
        .distinctUntilChanged { previous, current ->
          previous.showVideoPresentationFullSet == current.showVideoPresentationFullSet
        }
        .map(ViewModel::showVideoPresentationFullSet)
        .subscribe(recyclerView.visibility())
        .addTo(disposeBag)
      // Video items are laid out in a grid of two columns.
      recyclerView.layoutManager = GridLayoutManager(
        recyclerView.context,
        2
      )

      recyclerView.removeItemDecorations()
      val adapter = HeterogeneousAdapter()
      // Tapping a video item reports only its uri to the presenter.
      adapter.addDelegate(
        youtubeItemAdapterDelegate { item ->
          uiEvents.accept(UiEvent.OpenVideoPresentation(item.uri))
        }
      )
      // The adapter items are reset only when the video list changes by equality. Taps report the
      // item's uri.
      states
        .distinctUntilChanged { previous, current -> previous.videoPresentation == current.videoPresentation }
        .subscribe { viewModel ->
          adapter.items = viewModel.videoPresentation
        }
        .addTo(disposeBag)
      // The adapter is attached after the layout manager and item subscription are in place.
      recyclerView.adapter = adapter
    }
  }

  private var buttonContact: AppCompatCheckedTextView by object : ReadWriteProperty<Any?, AppCompatCheckedTextView> {
    private var value: AppCompatCheckedTextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): AppCompatCheckedTextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: AppCompatCheckedTextView) {
      this.value = value
      val view = value
      // Without distinctUntilChanged, the visibility is reapplied on every state.
      states
        .map(ViewModel::showAddContactButton)
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.AddContact }
        .subscribe(uiEvents)
        .addTo(disposeBag)
      // Only states where buttonContactAdded has changed are considered, and of those, only the
      // ones where it is true. The text, clickability and icon set below are not reverted here if
      // the flag later becomes false.
      states.distinctUntilChanged { previous, current -> previous.buttonContactAdded == current.buttonContactAdded }
        .filter(ViewModel::buttonContactAdded)
        .subscribe {
          // The button stops accepting taps once the contact is added, so AddContact is not
          // emitted again from this view.
          view.isClickable = false
          view.text = view.context.getString(R.string.added_to_contacts)
          // The end drawable replaces all compound drawables, and the start, top and bottom slots
          // are cleared.
          view.setCompoundDrawables(null, null, view.context.getDrawable(R.drawable.ic_added), null)
        }
        .addTo(disposeBag)
    }
  }

  private var textDisability: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      // The label and info icon are fixed and set once at bind time. Only visibility follows the
      // state.
      view.text = view.context.getString(R.string.athlete_with_disabilities)
      view.setCompoundDrawables(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_info), null)

      states
        .map(ViewModel::showDisability)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)

      // Taps emit EditDisability. The field is clickable whenever it is visible.
      view.clicks()
        .map { UiEvent.EditDisability }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var textAlias: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      states
        .map(ViewModel::alias)
        .distinctUntilChanged()
        .subscribe { alias ->
          view.text = alias
        }
        .addTo(disposeBag)
      // Tapping the alias field emits EditAlias. The text itself follows the alias in state.
      view.clicks()
        .map { UiEvent.EditAlias }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var textPhone: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      states
        .map(ViewModel::phoneNumber)
        .distinctUntilChanged()
        .subscribe { phoneNumber ->
          view.text = phoneNumber
        }
        .addTo(disposeBag)
      // Tapping the phone field emits EditPhoneNumber.
      view.clicks()
        .map { UiEvent.EditPhoneNumber }
        .subscribe(uiEvents)
        .addTo(disposeBag)
      // The field's visibility is driven by showCopyPhoneNumberIcon.
      states
        .map(ViewModel::showCopyPhoneNumberIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var textAddress: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      states
        .map(ViewModel::address)
        .distinctUntilChanged()
        .subscribe { address ->
          view.text = address
        }
        .addTo(disposeBag)
      // The field's visibility is driven by showCopyEvoIdIcon.
      states
        .map(ViewModel::showCopyEvoIdIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var textEmail: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      states
        .map(ViewModel::email)
        .distinctUntilChanged()
        .subscribe { email ->
          view.text = email
        }
        .addTo(disposeBag)
      // The field's visibility is driven by showCopyEmailIcon.
      states
        .map(ViewModel::showCopyEmailIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var textGender: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      // gender holds a string resource id, resolved with the view's context. A null id becomes an
      // empty string, so the field is cleared instead of keeping old text.
      states
        .map { viewModel ->
          viewModel.gender
            ?.let { gender -> view.context.getString(gender) }
            .orEmpty()
        }
        .distinctUntilChanged()
        .subscribe { text ->
          view.text = text
        }
        .addTo(disposeBag)
    }
  }

  private var textBirthDate: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      // A null birth date is shown as an empty string, which clears the previous text.
      states
        .map { viewModel -> viewModel.birthDate.orEmpty() }
        .distinctUntilChanged()
        .subscribe { date ->
          view.text = date
        }
        .addTo(disposeBag)
      // Visibility and text are separate streams, so a hidden field still receives text updates.
      states
        .map(ViewModel::showBirthDate)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var textBio: FieldView by object : ReadWriteProperty<Any?, FieldView> {
    private var value: FieldView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
      this.value = value
      val view = value
      states
        .map(ViewModel::bio)
        .distinctUntilChanged()
        .subscribe { bio ->
          view.text = bio
        }
        .addTo(disposeBag)
      // Tapping the bio field emits ShowBioInfo.
      view.clicks()
        .map { UiEvent.ShowBioInfo }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var groupBio: Group by object : ReadWriteProperty<Any?, Group> {
    private var value: Group? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Group =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Group) {
      this.value = value
      val group = value
      // The whole Group of bio views is hidden or shown together through showBio.
      states
        .map(ViewModel::showBio)
        .distinctUntilChanged()
        .subscribe(group.visibility())
        .addTo(disposeBag)
    }
  }

  private var contentView: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      // Without distinctUntilChanged, content visibility is reapplied on every state emission.
      states
        .map(ViewModel::showContent)
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var groupSocial: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showSocialNetworks)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      // A tap anywhere on the social group emits AddEditSocialNetworks, separately from the
      // per-icon OpenSocialNetwork taps.
      view.clicks()
        .map { UiEvent.AddEditSocialNetworks }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconVK: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showVkIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      // Every social icon emits the same OpenSocialNetwork event with no payload. The event alone
      // does not say which icon was tapped.
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconFacebook: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showFacebookIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconTwitter: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showTwitterIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconBattlenet: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showBattlenetIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconYoutube: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showYoutubeIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconTwitch: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showTwitchIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconInstagram: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showInstagramIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconTiktok: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showTiktokIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconSkype: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showSkypeIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var iconDiscord: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showDiscordIcon)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      view.clicks()
        .map { UiEvent.OpenSocialNetwork }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var textAddSocialNetwork: View by object : ReadWriteProperty<Any?, View> {
    private var value: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showAddSocialNetwork)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
    }
  }

  private var textAdditionalSocialNetworks: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val view = value
      states
        .map(ViewModel::showAdditionalSocialNetworks)
        .distinctUntilChanged()
        .subscribe(view.visibility())
        .addTo(disposeBag)
      // Builds a count prefix and the upper-cased link names joined by " / ". With links named
      // "steam" and "psn", the text is "[02] STEAM / PSN". An empty list gives "[00] ".
      states.map(ViewModel::additionalSocialNetworksLinks)
        .distinctUntilChanged()
        .subscribe { list ->
          val string = list
            .joinToString(
              prefix = String.format(
                "[%02d] ",
                list.size
              ),
              separator = " / "
            ) { link ->
              link.name.uppercase()
            }
          view.text = string
        }
        .addTo(disposeBag)
    }
  }

  private var groupSportClubs: ConstraintLayout by object : ReadWriteProperty<Any?, ConstraintLayout> {
    private var value: ConstraintLayout? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ConstraintLayout =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ConstraintLayout) {
      this.value = value
      val layout = value
      // The flag is compared before mapping, so the layout visibility changes only when
      // showSportClub flips.
      states
        .distinctUntilChanged { previous, current -> previous.showSportClub == current.showSportClub }
        .map(ViewModel::showSportClub)
        .subscribe(layout.visibility())
        .addTo(disposeBag)
    }
  }

  private var showMoreSportClub: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      val view = value
      // Taps emit ShowMoreSportClub. This text has no state-driven visibility of its own here.
      view.clicks()
        .map { UiEvent.ShowMoreSportClub }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var recyclerViewSportClubs: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
    private var value: RecyclerView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
      this.value = value
      val recyclerView = value
      // Sport clubs are shown as a single vertical column.
      recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
      // Existing decorations are dropped so that reassigning the list does not keep old ones.
      recyclerView.removeItemDecorations()

      val adapter = HeterogeneousAdapter()
      adapter.addDelegate(
        sportClubAdapterDelegate { sportClub ->
          uiEvents.accept(UiEvent.ShowSportClubInfo(sportClub.id))
        }
      )
      // The adapter items are replaced only when the sport club list differs by equality. Taps
      // report the club id.
      states
        .distinctUntilChanged { previous, current -> previous.sportClubs == current.sportClubs }
        .subscribe { viewModel ->
          adapter.items = viewModel.sportClubs
        }
        .addTo(disposeBag)
      recyclerView.adapter = adapter
    }
  }

  private var reviewButton: Button by object : ReadWriteProperty<Any?, Button> {
    private var value: Button? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
      this.value = value
      val button = value
      // Taps on this button emit AppealButtonClick.
      button.clicks()
        .map { UiEvent.AppealButtonClick }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }
}
