/*
 * Renders a profile screen from a stream of ViewModel states and turns user actions into UiEvent
 * values pushed to uiEvents. bindViews assigns each view to a property backed by the notNull
 * delegate, and each assignment wires that view's state subscriptions and click streams into
 * disposeBag at once. Bottom sheets, confirmation dialogs and snackbars open and close according
 * to state fields, and their buttons and cancel listeners report back as events, so the state
 * owner decides when each one closes. Toolbar menu items are rebound in onCreateMenu through a
 * separate menuDisposables bag that is replaced each time the menu is created.
 */
package ooo.just.features.userprofile

import android.app.AlertDialog
import android.content.Context
import android.content.getReportCauseString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.material.selections
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuDivider
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.ReportCauseItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.ReportCause
import ooo.just.domain.entities.UserEntity
import ooo.just.features.userprofile.databinding.FragmentHostProfileBinding

/**
 * Binds the profile layout to states and uiEvents; isSelf is fixed at construction and decides
 * whether the back arrow and the report sheets are set up and which options list is built.
 */
@Suppress("SimplifiableCallChain")
class ProfileHostView(
  private val activity: AppCompatActivity,
  private val viewPagerAdapterProvider: () -> ProfileHostTabsPagerAdapter,
  private val fragmentManager: FragmentManager,
  private val isSelf: Boolean,
) : MviCoreViewBinding<ProfileHostView.UiEvent, ProfileHostView.ViewModel, FragmentHostProfileBinding>(),
  MenuProvider {

  /**
   * Everything this view can send upstream: lifecycle signals, tab changes, clicks, and the
   * confirm or cancel outcome of each dialog and bottom sheet.
   */
  sealed class UiEvent {

    object Disappeared : UiEvent()
    object OnResume : UiEvent()

    object ShowClub : UiEvent()

    object UpdateCareer : UiEvent()

    object BackClicked : UiEvent()
    object MessageClicked : UiEvent()
    object EditCareerClicked : UiEvent()
    object ShareContactClicked : UiEvent()
    object AddToFavoritesClicked : UiEvent()
    object RemoveFromFavoritesClicked : UiEvent()
    object EditProfileClicked : UiEvent()
    object EditClubProfileClicked : UiEvent()
    object VerifyAccountSelected : UiEvent()
    object ManageSportsmanProfileOptionsMenuCanceled : UiEvent()
    object WantManageSportsmanProfile: UiEvent()
    object WantDeleteSportsmanInfoClicked: UiEvent()
    object WantChangeExperienceClicked: UiEvent()
    object WantLeaveSportClubClicked: UiEvent()
    object LeavingClubConfirmed: UiEvent()
    object LeavingClubCanceled: UiEvent()
    object DeletingSportsmanInfoConfirmed: UiEvent()
    object DeletingSportsmanInfoCanceled: UiEvent()
    object ChangeExperienceConfirmed: UiEvent()
    object ChangeExperienceCanceled: UiEvent()
    object OpenNotificationClicked: UiEvent()
    object SettingsClicked : UiEvent()
    object BlockUserClicked : UiEvent()
    object UnblockUserClicked : UiEvent()
    object ReportingUserClicked : UiEvent()
    object ReportingClubClicked : UiEvent()
    /**
     * Carries the reason picked in the user report sheet; the club variant below does the same for
     * the club report sheet.
     */
    class UserReportReasonChosen(val cause: ReportCause) : UiEvent()
    class ClubReportReasonChosen(val cause: ReportCause) : UiEvent()
    object UnblockingUserConfirmed : UiEvent()
    object UnblockingUserCanceled : UiEvent()
    object BlockingUserConfirmed : UiEvent()
    object BlockingUserCanceled : UiEvent()
    object RemovingFromFavoritesConfirmed : UiEvent()
    object RemovingFromFavoritesCanceled : UiEvent()
    object OptionsMenuClicked : UiEvent()
    object OptionsMenuCanceled : UiEvent()
    object ReportingCanceled : UiEvent()

    object RetryClicked : UiEvent()
  }

  /**
   * One rendered snapshot of the screen; each subscription below maps out the fields it needs and
   * mostly ignores repeats with distinctUntilChanged.
   */
  data class ViewModel(
    val isSelf: Boolean,
    val isShowCareerFirst: Boolean,
    val userInfo: UserEntity?,
    val contactStatus: ContactStatus?,
    val name: String,
    val isBlocked: Boolean,
    val addedToFavorites: Boolean,
    val wantReportUser: Boolean,
    val wantReportClub: Boolean,
    val optionsMenuVisible: Boolean,
    val canMessageMe: Boolean,
    val canLeaveClub: Boolean,
    val canDeleteSportsmanInfo: Boolean,
    val hasClub: Boolean,
    val clubOrganizationType: OrganizationType,
    val hasCareer: Boolean,
    val hasSportsmanProfile: Boolean,
    val isOnline: Boolean,
    val isCareerTabHidden: Boolean,
    val isClubTabHidden: Boolean,
    val notificationUnreadCount: Int,
    val confirmation: Confirmation?,
    val notification: Notification?,
    val isLoading: Boolean,
    val error: Throwable?,
    val manageSportsmanProfileMenuVisible: Boolean
  )

  /**
   * Returns true for every item; the favorites and notification items get their own click streams
   * in onCreateMenu.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.options_profile, menu)
    // The old bag is removed and disposed before the new one is made, so subscriptions tied to a
    // previous menu's items stop and the new ones are not added to a disposed bag, which would
    // dispose them on arrival.
    disposeBag.remove(menuDisposables)
    menuDisposables.dispose()
    menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
    // Assigning these delegated properties runs their setup blocks, which subscribe into the
    // menuDisposables just created above.
    addToFavoritesMenuItem = menu.findItem(R.id.menuitem_profile_add_to_favorites)
    removeFromFavoritesMenuItem = menu.findItem(R.id.menuitem_profile_remove_from_favorites)
    notificationMenuItem = menu.findItem(R.id.menuitem_profile_notification)
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    (owner as? Fragment)?.let { setupConfirmations(it.requireContext()) }
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    // Dismissing here keeps a dialog from outliving the stopped screen; clearing the field stops
    // the next null confirmation from dismissing it again.
    alertDialog?.dismiss()
    alertDialog = null
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // Paired with Disappeared in onPause so the state owner knows when the screen is in the
    // foreground.
    uiEvents.accept(UiEvent.OnResume)
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    uiEvents.accept(UiEvent.Disappeared)
    (owner as? Fragment)?.view?.hideSoftKeyboard()
  }

  /**
   * Inflates without attaching to the container and keeps the binding for later use.
   */
  override fun createView(inflater: LayoutInflater, container: ViewGroup?) =
    FragmentHostProfileBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root

  override fun bindViews(binding: FragmentHostProfileBinding) {
    // Order matters: the viewPager setup reads tabLayout and buttonMessage, whose getters throw
    // until assigned, so both are set above viewPager.
    toolbar = binding.toolbarProfilehost
    buttonMessage = binding.fabProfileMessage
    tabLayout = binding.tablayoutProfilehost
    viewPager = binding.viewpagerProfilehost
    viewShimmer = binding.framelayoutProfilehostShimmer
    buttonRetry = binding.buttonProfileRetry
    groupError = binding.groupProfilehostError

    // Keeps two pages on each side of the current one alive, so neighbouring tabs are not rebuilt
    // when swiped to.
    viewPager.offscreenPageLimit = 2

    configureOptionsMenu(binding.root.context)
    setupManageSportsmanProfileMenu(binding.root.context, IconedTextAdapter())
    setupNotifications(binding.root)
    // Report sheets exist only when viewing someone else's profile.
    if (!isSelf) {
      configureReportUser(binding.root.context)
    }
    if (!isSelf) {
      configureReportClub(binding.root.context)
    }
  }

  /**
   * Builds the sheet for managing sportsman data; its items follow state, and its shown or
   * dismissed state follows manageSportsmanProfileMenuVisible.
   */
  private fun setupManageSportsmanProfileMenu(context: Context, adapter: IconedTextAdapter<OptionsMenuItem>) {
    val bottomSheet = ooo.just.common.platform.ui.ListBottomDialogFragment()

    adapter.setItemClickListener {
      // Any menuId not listed here throws, so every item added below must use one of these IDs.
      val uiEvent = when (it.menuId) {
        ID_MENU_ITEM_DELETE_SPORTSMAN_INFO -> UiEvent.WantDeleteSportsmanInfoClicked
        ID_MENU_ITEM_EDIT_CAREER -> UiEvent.EditCareerClicked
        ID_MENU_ITEM_CHANGE_YOUR_EXPERIENCE -> UiEvent.WantChangeExperienceClicked
        else -> throw IllegalArgumentException()
      }
      uiEvents.accept(uiEvent)
    }

    bottomSheet.setAdapter(adapter)
    bottomSheet.addItemDecoration(OptionMenuItemDecoration)

    // There is no distinctUntilChanged here, so the items are rebuilt on every state emission.
    states
      .subscribe {
        // With no user, sportsman profile or discipline the whole update is skipped and the sheet
        // keeps its previous title and items.
        val isMmo = it.userInfo?.sportsmanProfile?.discipline?.isMmo ?: return@subscribe
        val title = context.resources.getString(if (isMmo) R.string.manage_gamer_experience else R.string.manage_sportsman_experience)
        bottomSheet.setTitle(title)

        val items = mutableListOf<OptionsMenuItem>()

        // Example: hasCareer true gives [Edit career, Delete]; hasCareer false gives just
        // [Delete], since the delete item is always added.
        if (it.hasCareer) {
          items.add(
            0,
            OptionsMenuItem(
              icon = ContextCompat.getDrawable(context, ooo.just.features.userprofile.R.drawable.ic_person_with_pen),
              text = context.resources.getString(R.string.edit_career),
              menuId = ID_MENU_ITEM_EDIT_CAREER
            )
          )
        }

        items.add(
          OptionsMenuItem(
            icon = ContextCompat.getDrawable(
              context,
              ooo.just.common.R.drawable.ic_delete
            ),
            text = context.resources.getString(
              if (isMmo) R.string.delete_gamer_info else R.string.delete_sportsman_info
            ),
            menuId = ID_MENU_ITEM_DELETE_SPORTSMAN_INFO
          )
        )
        adapter.updateItems(items)
        adapter.notifyItemRangeChanged(0, items.size)
      }.addTo(disposeBag)

    states.map { it.manageSportsmanProfileMenuVisible }
      .distinctUntilChanged()
      .subscribe {
        // Both checks stop a show on an already visible sheet and a dismiss on a hidden one;
        // distinctUntilChanged above limits this to real flag changes.
        if (it && !bottomSheet.isVisible) {
          bottomSheet.show(fragmentManager, TAG_MANAGE_SPORTSMAN_PROFILE_OPTIONS_MENU)
        } else if (!it && bottomSheet.isVisible) {
          bottomSheet.dismiss()
        }
      }
      .addTo(disposeBag)

    // Cancelling the sheet does not hide it directly; it reports the event and waits for the flag
    // to turn false.
    bottomSheet.setCancelListener {
      uiEvents.accept(UiEvent.ManageSportsmanProfileOptionsMenuCanceled)
    }
  }

  /**
   * Item IDs are matched by value in the click listeners, and the TAG values name the bottom
   * sheets when shown through fragmentManager.
   */
  private companion object {
    @Deprecated("")
    const val ID_MENU_ITEM_SOCIAL_VERIFICATION = "id:menu_item_social_verification"

    @Deprecated("")
    const val ID_MENU_ITEM_MANAGE_SPORTSMAN_PROFILE = "id:menu_item_manage_sportsman_profile"

    @Deprecated("")
    const val ID_MENU_ITEM_EDIT_CAREER = "id:menu_item_edit_career"

    @Deprecated("")
    const val ID_MENU_ITEM_CHANGE_YOUR_EXPERIENCE = "id:menu_item_change_your_experience"

    @Deprecated("")
    const val ID_MENU_ITEM_DELETE_SPORTSMAN_INFO = "id:menu_item_delete_sportsman_info"

    @Deprecated("")
    const val ID_MENU_ITEM_EDIT_PROFILE = "id:menu_item_edit_profile"

    @Deprecated("")
    const val ID_MENU_ITEM_EDIT_CLUB_PROFILE = "id:menu_item_edit_club_profile"

    @Deprecated("")
    const val ID_MENU_ITEM_SHARE_PROFILE = "id:menu_item_share_profile"

    @Deprecated("")
    const val ID_MENU_ITEM_LEAVE_SPORT_CLUB = "id:menu_item_leave_sport_club"

    @Deprecated("")
    const val ID_MENU_ITEM_REPORT = "id:menu_item_report"

    @Deprecated("")
    const val ID_MENU_ITEM_REPORT_CLUB = "id:menu_item_report_club"

    @Deprecated("")
    const val ID_MENU_ITEM_BLOCK = "id:menu_item_block"

    @Deprecated("")
    const val ID_MENU_ITEM_UNBLOCK = "id:menu_item_unblock"

    @Deprecated("")
    const val ID_MENU_ITEM_SETTINGS = "id:menu_item_settings"

    @Deprecated("")
    const val TAG_OPTIONS_MENU = "tag:options_menu"

    @Deprecated("")
    const val TAG_USER_REPORT = "tag:user_report"

    @Deprecated("")
    const val TAG_CLUB_REPORT = "tag:club_report"

    @Deprecated("")
    const val TAG_MANAGE_SPORTSMAN_PROFILE_OPTIONS_MENU = "tag:manage_sportsman_profile_options_menu"
  }

  private fun setupConfirmations(context: Context) {
    // Only a change in confirmation reaches the subscriber, so other state updates do not rebuild
    // an open dialog.
    states
      .distinctUntilChanged { a, b -> a.confirmation == b.confirmation }
      .subscribe { state ->
        alertDialog = when (val confirmation = state.confirmation) {
          // A null confirmation closes whatever dialog is open and clears the field.
          null -> {
            alertDialog?.dismiss()
            null
          }

          else -> {
            // Title and message come from the same state that carried the confirmation, so strings
            // such as leave club versus leave team match the user's club.
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(getDialogTitle(context, confirmation, state))
              .setMessage(getDialogText(context, confirmation, state))
              .setPositiveButton(android.R.string.ok) { _, _ -> uiEvents.accept(getConfirmUiEvent(confirmation)) }
              .setNegativeButton(android.R.string.cancel) { _, _ -> uiEvents.accept(getCancelUiEvent(confirmation)) }
              .setOnCancelListener { uiEvents.accept(getCancelUiEvent(confirmation)) }
              .show()
          }
        }
      }
      .addTo(disposeBag)
  }

  private fun getDialogTitle(context: Context, confirmation: Confirmation, state: ViewModel): String {
    return context.getString(
      when (confirmation) {
        Confirmation.BlockUser -> R.string.block_this_user
        Confirmation.UnblockUser -> R.string.unblock_this_user
        Confirmation.DeleteSportsmanInfo -> R.string.delete_sportsman_info_question
        // Example: a classic discipline with an Agency club gives leave_agency; Club or a missing
        // type gives leave_sport_club; a non-classic or missing discipline gives leave_team.
        Confirmation.LeaveSportClub -> {
          val isClassic = state.userInfo?.managerProfile?.sportClub?.discipline?.isClassic == true
          if (isClassic) {
            when (state.userInfo?.managerProfile?.sportClub?.organizationType) {
              OrganizationType.Agency -> R.string.leave_agency
              OrganizationType.Club, null -> R.string.leave_sport_club
            }
          } else {
            R.string.leave_team
          }
        }

        Confirmation.RemoveFromFavorites -> R.string.remove_from_favorites
        Confirmation.ChangeExperience -> R.string.are_you_sure_you_wanna_change_experience
      }
    )
  }

  private fun getDialogText(context: Context, confirmation: Confirmation, state: ViewModel): String {
    return context.getString(
      when (confirmation) {
        Confirmation.BlockUser -> R.string.block_user_warning_message
        Confirmation.UnblockUser -> R.string.unblock_user_warning_message
        Confirmation.DeleteSportsmanInfo -> R.string.delete_sportsman_info_rationale
        Confirmation.LeaveSportClub -> {
          val isClassic = state.userInfo?.managerProfile?.sportClub?.discipline?.isClassic == true
          if (isClassic) {
            when (state.userInfo?.managerProfile?.sportClub?.organizationType) {
              OrganizationType.Agency -> R.string.leaving_agency_rationale
              OrganizationType.Club, null -> R.string.leaving_club_rationale
            }
          } else {
            R.string.leaving_team_rationale
          }
        }

        Confirmation.RemoveFromFavorites -> R.string.remove_user_from_favorites_rationale
        // Example: Professional asks to change to amateur; any other value, including a missing
        // profile, asks to change to professional.
        Confirmation.ChangeExperience -> {
          val experience = (state.userInfo?.sportsmanProfile?.experience)
          if (experience == Experience.Professional) {
            R.string.change_experience_to_amateur
          } else {
            R.string.change_experience_to_professional
          }
        }
      }
    )
  }

  /**
   * Each Confirmation maps to exactly one confirm event and, below, one cancel event; the when is
   * exhaustive, so a new Confirmation will not compile until both maps are extended.
   */
  private fun getConfirmUiEvent(confirmation: Confirmation): UiEvent = when (confirmation) {
    Confirmation.BlockUser -> UiEvent.BlockingUserConfirmed
    Confirmation.UnblockUser -> UiEvent.UnblockingUserConfirmed
    Confirmation.DeleteSportsmanInfo -> UiEvent.DeletingSportsmanInfoConfirmed
    Confirmation.LeaveSportClub -> UiEvent.LeavingClubConfirmed
    Confirmation.RemoveFromFavorites -> UiEvent.RemovingFromFavoritesConfirmed
    Confirmation.ChangeExperience -> UiEvent.ChangeExperienceConfirmed
  }

  private fun getCancelUiEvent(confirmation: Confirmation): UiEvent = when (confirmation) {
    Confirmation.BlockUser -> UiEvent.BlockingUserCanceled
    Confirmation.UnblockUser -> UiEvent.UnblockingUserCanceled
    Confirmation.DeleteSportsmanInfo -> UiEvent.DeletingSportsmanInfoCanceled
    Confirmation.LeaveSportClub -> UiEvent.LeavingClubCanceled
    Confirmation.RemoveFromFavorites -> UiEvent.RemovingFromFavoritesCanceled
    Confirmation.ChangeExperience -> UiEvent.ChangeExperienceCanceled
  }

  @Suppress("RedundantLambdaArrow")
  private fun setupNotifications(root: View) {
    // Only changes in notification reach the subscriber, so the same notification is not shown
    // twice in a row.
    states
      .distinctUntilChanged { a, b -> a.notification == b.notification }
      .subscribe {
        // If the root view is not on screen, the notification is treated as null: any current
        // snackbar is dismissed and nothing new is shown for that value.
        notification = when (it.notification?.takeIf { root.isShown }) {
          null -> {
            notification?.dismiss()
            null
          }

          else -> {
            // The inner when reads it.notification again, so it must also handle null, though the
            // outer branch has already ruled null out.
            val message = when (it.notification) {
              null -> return@subscribe
              Notification.UserReported -> R.string.user_successfully_reported
              Notification.ClubReported -> R.string.thanks_for_reporting
              Notification.UserBlocked -> R.string.user_successfully_blocked
              Notification.UserUnblocked -> R.string.user_successfully_unblocked
              Notification.ErrorUserAlreadyReported -> R.string.user_already_reported
              Notification.ErrorClubAlreadyReported -> R.string.club_already_reported
              Notification.ErrorUserAlreadyBlocked -> R.string.user_already_blocked
              Notification.SportsmanProfileDeleted -> R.string.sportsman_info_successfully_removed
              Notification.ErrorDeletingSportsman -> R.string.sportsman_info_failed_to_delete
              // Same choice as the leave dialog: classic Agency, classic Club or missing type, or
              // team for anything else.
              Notification.LeftSportClub -> {
                val isClassic = it.userInfo?.managerProfile?.sportClub?.discipline?.isClassic == true
                if (isClassic) {
                  when (it.userInfo?.managerProfile?.sportClub?.organizationType) {
                    OrganizationType.Agency -> R.string.you_successfully_left_agency
                    OrganizationType.Club, null -> R.string.you_successfully_left_sport_club
                  }
                } else {
                  R.string.you_successfully_left_team
                }
              }

              Notification.ErrorLeavingSportClub -> R.string.failed_leaving_sport_club
              Notification.AddedToFavorites -> R.string.user_successfully_added_to_favorites
              Notification.RemovedFromFavorites -> R.string.user_successfully_removed_from_favorites
              Notification.ErrorChangingExperience -> R.string.error_changing_experience
            }

            // LENGTH_INDEFINITE keeps the snackbar up until a later null or hidden-root state
            // dismisses it through this field.
            val sb = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
            sb.show()
            sb
          }
        }
      }
      .addTo(disposeBag)
  }

  /**
   * Builds the main options sheet; its items depend on isSelf and are rebuilt only when one of the
   * compared fields changes.
   */
  private fun configureOptionsMenu(context: Context) {
    val bottomSheet = ooo.just.common.platform.ui.ListBottomDialogFragment(true)

    val adapter = ooo.just.common.platform.recyclerview.IconedTextAdapter<IconedTextAdapter.Item>()
    adapter.setItemClickListener {
      // Dividers and other non-option items are ignored on click; an option with an unknown menuId
      // throws.
      if (it is OptionsMenuItem) {
        val uiEvent = when (it.menuId) {
          ID_MENU_ITEM_EDIT_PROFILE -> UiEvent.EditProfileClicked
          ID_MENU_ITEM_EDIT_CLUB_PROFILE -> UiEvent.EditClubProfileClicked
          ID_MENU_ITEM_MANAGE_SPORTSMAN_PROFILE -> UiEvent.WantManageSportsmanProfile
          ID_MENU_ITEM_SHARE_PROFILE -> UiEvent.ShareContactClicked
          ID_MENU_ITEM_REPORT -> UiEvent.ReportingUserClicked
          ID_MENU_ITEM_REPORT_CLUB -> UiEvent.ReportingClubClicked
          ID_MENU_ITEM_BLOCK -> UiEvent.BlockUserClicked
          ID_MENU_ITEM_UNBLOCK -> UiEvent.UnblockUserClicked
          ID_MENU_ITEM_SETTINGS -> UiEvent.SettingsClicked
          ID_MENU_ITEM_SOCIAL_VERIFICATION -> UiEvent.VerifyAccountSelected
          ID_MENU_ITEM_LEAVE_SPORT_CLUB -> UiEvent.WantLeaveSportClubClicked
          else -> throw IllegalArgumentException()
        }
        uiEvents.accept(uiEvent)
      }
    }

    bottomSheet.setAdapter(adapter)
    bottomSheet.addItemDecoration(ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration)
    bottomSheet.setTitle(context.resources.getString(R.string.options))

    // Fields not compared here, such as userInfo, do not trigger a rebuild on their own.
    states
      .distinctUntilChanged { a, b ->
        a.isLoading == b.isLoading &&
          a.isBlocked == b.isBlocked &&
          a.contactStatus == b.contactStatus &&
          a.hasCareer == b.hasCareer &&
          a.hasClub == b.hasClub &&
          a.canLeaveClub == b.canLeaveClub &&
          a.canDeleteSportsmanInfo == b.canDeleteSportsmanInfo
      }
      .subscribe {
        val items = if (isSelf) setupSelfProfileMenuItems(context, it) else setupOtherProfileMenuItems(context, it)
        adapter.updateItems(items)
        // Uses the adapter's new count, so the whole updated list is redrawn.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
      }.addTo(disposeBag)

    states.map { it.optionsMenuVisible }
      .distinctUntilChanged()
      .subscribe {
        if (it && !bottomSheet.isVisible) {
          bottomSheet.show(fragmentManager, TAG_OPTIONS_MENU)
        } else if (!it && bottomSheet.isVisible) {
          bottomSheet.dismiss()
        }
      }
      .addTo(disposeBag)

    bottomSheet.setCancelListener {
      uiEvents.accept(UiEvent.OptionsMenuCanceled)
    }
  }

  /**
   * Example: isBlocked true and hasClub false give [Unblock, Report, Share]; isBlocked false and
   * hasClub true give [Block, Report, Report club, Share].
   */
  private fun setupOtherProfileMenuItems(
    context: Context,
    state: ViewModel
  ): MutableList<IconedTextAdapter.Item> {
    val items: MutableList<IconedTextAdapter.Item> = mutableListOf(
      OptionsMenuItem(
        icon = ContextCompat.getDrawable(context, R.drawable.ic_lock),
        text = context.resources.getString(
          if (state.isBlocked) {
            R.string.unblock_user
          } else {
            R.string.block_user
          }
        ),
        menuId = if (state.isBlocked) {
          ID_MENU_ITEM_UNBLOCK
        } else {
          ID_MENU_ITEM_BLOCK
        }
      ),
      OptionsMenuItem(
        icon = ContextCompat.getDrawable(context, R.drawable.ic_empty_exclamation_mark),
        text = context.resources.getString(R.string.report),
        menuId = ID_MENU_ITEM_REPORT
      )
    )

    if (state.hasClub) {
      items.add(
        OptionsMenuItem(
          icon = ContextCompat.getDrawable(context, R.drawable.ic_empty_exclamation_mark),
          text = context.resources.getString(R.string.report_club),
          menuId = ID_MENU_ITEM_REPORT_CLUB
        )
      )
    }

    // Share is added only when the state is not the user's own profile.
    if (!state.isSelf) {
      items.add(
        OptionsMenuItem(
          icon = ContextCompat.getDrawable(context, R.drawable.ic_share_arrow_black),
          text = context.resources.getString(R.string.share_profile),
          menuId = ID_MENU_ITEM_SHARE_PROFILE
        )
      )
    }
    return items
  }

  /**
   * The base list has six entries: Share, divider, Verification, Edit profile, divider, Settings;
   * optional entries go in at index 4, just before the second divider.
   */
  private fun setupSelfProfileMenuItems(
    context: Context,
    state: ViewModel
  ): MutableList<IconedTextAdapter.Item> {
    val items: MutableList<IconedTextAdapter.Item> = mutableListOf(
      OptionsMenuItem(
        icon = ContextCompat.getDrawable(context, R.drawable.ic_share_arrow_black),
        text = context.resources.getString(R.string.share_profile),
        menuId = ID_MENU_ITEM_SHARE_PROFILE
      ),
      OptionsMenuDivider,
      OptionsMenuItem(
        icon = ContextCompat.getDrawable(context, ooo.just.features.userprofile.R.drawable.ic_verify_identity_tick),
        text = context.resources.getString(R.string.account_verification),
        menuId = ID_MENU_ITEM_SOCIAL_VERIFICATION
      ),
      OptionsMenuItem(
        icon = ContextCompat.getDrawable(context, ooo.just.features.userprofile.R.drawable.ic_person_with_pen),
        text = context.resources.getString(R.string.edit_profile),
        menuId = ID_MENU_ITEM_EDIT_PROFILE
      ),
      OptionsMenuDivider,
      OptionsMenuItem(
        icon = ContextCompat.getDrawable(context, ooo.just.common.R.drawable.ic_settings_more),
        text = context.resources.getString(R.string.settings),
        menuId = ID_MENU_ITEM_SETTINGS
      )
    ).also {
      // The club entry is inserted first and the manage entry after it at the same index, so with
      // both present the order is Edit profile, Manage, Edit club, divider, Settings.
      if (state.hasClub) {
        it.add(
          4,
          OptionsMenuItem(
            icon = ContextCompat.getDrawable(context, R.drawable.ic_pen),
            text = context.resources.getString(
              if (state.userInfo?.managerProfile?.sportClub?.discipline?.isClassic == true) {
                when (state.userInfo?.managerProfile?.sportClub?.organizationType) {
                  OrganizationType.Agency -> R.string.edit_agency_info
                  OrganizationType.Club, null -> R.string.edit_club_info
                }
              } else if (state.userInfo?.managerProfile?.sportClub?.discipline?.isMmo == true) R.string.edit_guild_info else R.string.edit_team_info
            ),
            menuId = ID_MENU_ITEM_EDIT_CLUB_PROFILE
          )
        )
      }

      if (state.canDeleteSportsmanInfo) {
        it.add(
          4,
          OptionsMenuItem(
            icon = ContextCompat.getDrawable(context, ooo.just.common.R.drawable.ic_manage),
            text = context.resources.getString(
              if (state.userInfo?.sportsmanProfile?.discipline?.isMmo == true) R.string.manage_gamer_experience else R.string.manage_sportsman_experience
            ),
            menuId = ID_MENU_ITEM_MANAGE_SPORTSMAN_PROFILE
          )
        )
      }
    }
    return items
  }

  private fun configureReportUser(context: Context) {
    val bottomSheet = ooo.just.common.platform.ui.ListBottomDialogFragment()

    val adapter = ooo.just.common.platform.recyclerview.SimpleTextAdapter<ReportCauseItem>()
    // Lists every report cause except ChatAbuse; the club sheet below lists all of them.
    adapter.updateItems(
      ReportCause.values()
        .filter { it != ReportCause.ChatAbuse }
        .map {
          ReportCauseItem(
            cause = it,
            text = context.getReportCauseString(it)
          )
        }
    )
    // Picking a reason only sends the event; the sheet closes when wantReportUser turns false.
    adapter.setItemsListener {
      uiEvents.accept(UiEvent.UserReportReasonChosen(it.cause))
    }

    bottomSheet.setAdapter(adapter)
    bottomSheet.addItemDecoration(ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration)
    bottomSheet.setTitle(context.resources.getString(R.string.choose_reason))

    states.map { it.wantReportUser }
      .distinctUntilChanged()
      .subscribe {
        if (it && !bottomSheet.isVisible) {
          bottomSheet.show(fragmentManager, TAG_USER_REPORT)
        } else if (!it && bottomSheet.isVisible) {
          bottomSheet.dismiss()
        }
      }
      .addTo(disposeBag)

    // Both report sheets send the same ReportingCanceled event on cancel.
    bottomSheet.setCancelListener {
      uiEvents.accept(UiEvent.ReportingCanceled)
    }
  }

  private fun configureReportClub(context: Context) {
    val bottomSheet = ooo.just.common.platform.ui.ListBottomDialogFragment()

    val adapter = ooo.just.common.platform.recyclerview.SimpleTextAdapter<ReportCauseItem>()
    adapter.updateItems(
      ReportCause.values()
        .map {
          ReportCauseItem(
            cause = it,
            text = context.getReportCauseString(it)
          )
        }
    )
    adapter.setItemsListener {
      uiEvents.accept(UiEvent.ClubReportReasonChosen(it.cause))
    }

    bottomSheet.setAdapter(adapter)
    bottomSheet.addItemDecoration(ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration)
    bottomSheet.setTitle(context.resources.getString(R.string.choose_reason))

    states.map { it.wantReportClub }
      .distinctUntilChanged()
      .subscribe {
        if (it && !bottomSheet.isVisible) {
          bottomSheet.show(fragmentManager, TAG_CLUB_REPORT)
        } else if (!it && bottomSheet.isVisible) {
          bottomSheet.dismiss()
        }
      }
      .addTo(disposeBag)

    bottomSheet.setCancelListener {
      uiEvents.accept(UiEvent.ReportingCanceled)
    }
  }

  /**
   * The open confirmation dialog and snackbar are kept so the next state can dismiss them.
   */
  private var alertDialog: AlertDialog? = null
  private var notification: Snackbar? = null

  /**
   * The toolbar becomes the activity's action bar; title shows name, and subtitle shows the online
   * string or an empty one.
   */
  private var toolbar by notNull<Toolbar> { toolbar ->
    activity.setSupportActionBar(toolbar)

    states.map { it.name }
      .distinctUntilChanged()
      .subscribe { toolbar.title = it }
      .addTo(disposeBag)

    states.map { if (it.isOnline) toolbar.context.getString(R.string.online) else "" }
      .distinctUntilChanged()
      .subscribe { toolbar.subtitle = it }
      .addTo(disposeBag)

    // Only other users' profiles get a back arrow, and its clicks become BackClicked.
    if (!isSelf) {
      toolbar.navigationIcon =
        ContextCompat.getDrawable(toolbar.context, ooo.just.common.R.drawable.ic_arrow_left_white)

      toolbar.navigationClicks()
        .map { UiEvent.BackClicked }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }

    // Every toolbar menu item click becomes OptionsMenuClicked, and retry resubscribes if the
    // stream errors so later clicks still get through.
    toolbar.itemClicks()
      .map { UiEvent.OptionsMenuClicked }
      .retry()
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  /**
   * A copy of the adapter's tab list, refreshed whenever the tab set changes, used by tabLayout to
   * decide when to hide the message button.
   */
  private var tabStore = listOf<ProfileHostTabItem>()

  private var viewPager by notNull<ViewPager2> { pager ->
    if (pager.adapter == null) {
      pager.adapter = viewPagerAdapterProvider().also { adapter ->
        states
          .filter { it.userInfo != null }
          .subscribe { adapter.userInfo = it.userInfo }
          .addTo(disposeBag)

        // A change in tab order after loading resets both the pager and the selected tab to the
        // first position.
        states
          .distinctUntilChanged { a, b -> a.isShowCareerFirst == b.isShowCareerFirst }
          .filter { !it.isLoading }
          .subscribe {
            adapter.isShowCareerFirst = it.isShowCareerFirst
            tabStore = adapter.tabs
            pager.setCurrentItem(0, false)
            tabLayout.getTabAt(0)?.select()
          }
          .addTo(disposeBag)

        // Updates only when the state value differs from the adapter's, so repeated states do not
        // reset the pager to the first page.
        states
          .distinctUntilChanged { a, b -> a.isCareerTabHidden == b.isCareerTabHidden }
          .filter { it.isCareerTabHidden != adapter.isCareerTabHidden }
          .subscribe {
            adapter.isCareerTabHidden = it.isCareerTabHidden
            tabStore = adapter.tabs
            pager.setCurrentItem(0, false)
          }
          .addTo(disposeBag)

        // Without distinctUntilChanged this sees every state, but the filter against the adapter's
        // current value stops repeat updates.
        states
          .filter { it.isClubTabHidden != adapter.isClubTabHidden }
          .subscribe {
            adapter.isClubTabHidden = it.isClubTabHidden
            tabStore = adapter.tabs
            pager.setCurrentItem(0, false)
          }
          .addTo(disposeBag)
      }

      // The tabs show the titles of the adapter's tabs, in its order.
      TabLayoutMediator(tabLayout, pager) { tab, position ->
        tab.text = (pager.adapter as ProfileHostTabsPagerAdapter).tabs[position].title
      }.attach()

      states.map { it.canMessageMe }
        .distinctUntilChanged()
        .subscribe { buttonMessage.visibility = if (it && pager.currentItem == 0) View.VISIBLE else View.GONE }
        .addTo(disposeBag)
    }
  }

  private var tabLayout by notNull<TabLayout> { tabLayout ->
    states.map { it.isCareerTabHidden && it.isClubTabHidden }
      .distinctUntilChanged()
      .subscribe { tabLayout.visibility = if (it) View.GONE else View.VISIBLE }
      .addTo(disposeBag)

    tabLayout.selections()
      .distinctUntilChanged()
      .subscribe { tabLayout.setScrollPosition(it.position, 0f, true) }
      .addTo(disposeBag)

    // Selecting the last tab sends ShowClub and the first sends UpdateCareer; with a single tab,
    // one selection sends both.
    tabLayout.selections()
      .filter { it == tabLayout.getTabAt(tabLayout.tabCount - 1) }
      .map { UiEvent.ShowClub }
      .subscribe(uiEvents)
      .addTo(disposeBag)

    tabLayout.selections()
      .filter { it == tabLayout.getTabAt(0) }
      .map { UiEvent.UpdateCareer }
      .subscribe(uiEvents)
      .addTo(disposeBag)

    // Hides the button when the chosen position's tab is not the first stored tab; a position past
    // the end gives null, so with tabs stored it hides, and with none stored nothing happens.
    tabLayout.selections()
      .map { it.position }
      .distinctUntilChanged()
      .subscribe { position -> if (tabStore.getOrNull(position) != tabStore.firstOrNull()) buttonMessage.hide() }
      .addTo(disposeBag)

    states
      .distinctUntilChanged { a, b -> a.isShowCareerFirst == b.isShowCareerFirst }
      .subscribe { tabLayout.getTabAt(0)?.select() }
      .addTo(disposeBag)
  }

  /**
   * Holds only menu item subscriptions so onCreateMenu can drop and replace them without touching
   * disposeBag.
   */
  private var menuDisposables = CompositeDisposable()

  private var addToFavoritesMenuItem by notNull<MenuItem> { menuItem ->
    menuItem.clicks()
      .map { UiEvent.AddToFavoritesClicked }
      .subscribe(uiEvents)
      .addTo(menuDisposables)

    // Add and remove use opposite conditions, so at most one shows; on one's own profile both are
    // hidden.
    states.map { !it.isSelf && !it.addedToFavorites }
      .distinctUntilChanged()
      .subscribe { menuItem.isVisible = it }
      .addTo(menuDisposables)
  }

  private var removeFromFavoritesMenuItem by notNull<MenuItem> { menuItem ->
    menuItem.clicks()
      .map { UiEvent.RemoveFromFavoritesClicked }
      .subscribe(uiEvents)
      .addTo(menuDisposables)

    states.map { !it.isSelf && it.addedToFavorites }
      .distinctUntilChanged()
      .subscribe { menuItem.isVisible = it }
      .addTo(menuDisposables)
  }

  private var notificationMenuItem by notNull<MenuItem> { menuItem ->
    states.map { it.notificationUnreadCount }
      .distinctUntilChanged()
      .map { it > 0 }
      .subscribe { menuItem.icon?.setLevel(if (it) 1 else 0) }
      .addTo(menuDisposables)

    menuItem.clicks()
      .map { UiEvent.OpenNotificationClicked }
      .subscribe(uiEvents)
      .addTo(menuDisposables)

    // The notification item is visible only on one's own profile.
    states.map { it.isSelf }
      .distinctUntilChanged()
      .subscribe { menuItem.isVisible = it }
      .addTo(menuDisposables)
  }

  private var buttonMessage by notNull<FloatingActionButton> { fab ->
    fab.visibility = View.GONE
    fab.clicks()
      .map { UiEvent.MessageClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  /**
   * The shimmer is shown while loading and set to GONE otherwise.
   */
  private var viewShimmer by notNull<View> {
    states
      .map { state -> state.isLoading }
      .distinctUntilChanged()
      .subscribe(it.visibility())
      .addTo(disposeBag)
  }

  private var groupError by notNull<View> {
    // The error group is visible whenever state holds an error; there is no distinctUntilChanged,
    // so it is set on every state.
    states
      .map { state -> state.error != null }
      .subscribe(it.visibility())
      .addTo(disposeBag)
  }

  private var buttonRetry by notNull<View> {
    it.clicks()
      .map { UiEvent.RetryClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }
}

// Non-null property delegate that runs [onSet] on every assignment.
private inline fun <T : Any> notNull(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    // Reading before the first assignment throws, which is why bindViews must assign each view
    // before another setup block reads it.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    // The value is stored before onSet runs so the setup block can read the property; each later
    // assignment runs onSet again and adds a further set of subscriptions.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
      onSet(value)
    }
  }
