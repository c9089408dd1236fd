/*
 * Binds a club profile screen to a stream of ViewModel states and turns its clicks and dialog
 * choices into UiEvent values. Each view property uses the didSet delegate, so assigning it in
 * bindViews runs a block. That block subscribes the view to a mapped, de-duplicated slice of
 * states and pushes its clicks into uiEvents, and every subscription goes into disposeBag. Four
 * bottom-sheet dialogs are shown or dismissed from boolean state flags, and their cancels come
 * back as events. Snackbars for notices, errors and connection loss share one notification field,
 * which is dismissed and cleared on pause.
 */
package ooo.just.features.otherclubprofile

import android.content.Context
import android.content.getReportCauseString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.ReportCauseItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.managerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportsmenDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.vacancyDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ClubMemberStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.ReportCause
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.features.otherclubprofile.databinding.FragmentOtherClubProfileBinding
import ooo.just.common.R as CommonR
import ooo.just.features.otherclubprofile.OtherClubProfileView.UiEvent
import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

// Keeps the assigned view and runs the binding block every time a view is set.
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Stays null until the first assignment, so a read before any set cannot return a
            // stale view.
            private var value: T? = null

            // Reading before the first set throws IllegalStateException naming the property
            // instead of returning null.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                    value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Stores the value before running the block, so the block can already read the
            // property through the getter.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // Runs on every assignment, not just the first, so assigning a property twice adds
                // a second set of subscriptions to disposeBag.
                onSet(value)
            }
        }

/**
 * Every view field below is wired only when assigned in bindViews, which is where all state
 * subscriptions and click streams begin.
 */
class OtherClubProfileView(
        activity: AppCompatActivity,
        private val fragmentManager: FragmentManager
) : MviCoreViewBinding<UiEvent, ViewModel, FragmentOtherClubProfileBinding>(),
        MenuProvider {
    private var clubReportedNotification: Snackbar? = null
    /**
     * Shared by setupNotifications, setupErrorNotifications and configureInternetLoss; each of
     * them replaces or dismisses whatever the others left here.
     */
    private var notification: Snackbar? = null

    /**
     * Inflates the options menu straight into the toolbar's own menu by calling onCreateMenu with
     * the activity's inflater, rather than going through the host's menu.
     */
    private var toolbar by didSet<Toolbar> {
        onCreateMenu(it.menu, activity.menuInflater)

        // Only the options item maps to an event; any other item id throws
        // IllegalArgumentException inside the map.
        it.itemClicks().map { item -> when (item.itemId) {
            R.id.menu_item_options -> UiEvent.OptionsMenuClicked
            else -> throw IllegalArgumentException()
        } }.subscribe(uiEvents).addTo(disposeBag)

        // Each tap on the navigation icon becomes BackClicked, with no state check here.
        it.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * distinctUntilChanged after the map means the loader runs only when the selected URL changes;
     * two states with the same cover URL load the image once.
     */
    private var imageViewCover by didSet<ImageView> {
        states.map(CoverUrlSelector).distinctUntilChanged()
                .subscribe(CoverImageLoader(it))
                .addTo(disposeBag)
    }
    /**
     * The mapped Boolean feeds RxBinding's visibility consumer, where true shows the view and
     * false hides it as GONE.
     */
    private var iconVerification by didSet<ImageView> {
        states.map(VerifiedFilter).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }
    private var imageViewAvatar by didSet<ImageView> {
        states.map(AvatarUrlSelector).distinctUntilChanged()
                .subscribe(AvatarImageLoader(it))
                .addTo(disposeBag)
    }
    /**
     * Binds the description text from state and also turns taps on the field into an event through
     * DescriptionClickMapper.
     */
    private var descriptionText by didSet<FieldView> {
        states.map(DescriptionTextSelector).distinctUntilChanged()
                .subscribe(DescriptionTextBinder(it))
                .addTo(disposeBag)

        it.clicks()
                .map(DescriptionClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    /**
     * The whole description group is shown or hidden as one unit, separately from the field's
     * text.
     */
    private var groupDescription by didSet<Group> {
        states.map(GroupDescriptionVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }

    private var textViewClubName by didSet<TextView> {
        states.map(ClubNameOf).distinctUntilChanged()
                .subscribe(TextSetterClubName(it))
                .addTo(disposeBag)
    }

    /**
     * ClubTypeLabel is built with this view, so the mapping step has the view at hand while
     * producing the label.
     */
    private var textViewClubType by didSet<TextView> {
        states.map(ClubTypeLabel(it)).distinctUntilChanged()
                .subscribe(TextSetterClubType(it))
                .addTo(disposeBag)
    }

    /**
     * The same button both emits join clicks and receives its status from state, so its look
     * follows state and not the click itself.
     */
    private var buttonRequestToJoin by didSet<AppCompatCheckedTextView> {
        it.clicks()
                .map(RequestToJoinClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map(RequestToJoinStatusSelector).distinctUntilChanged()
                .subscribe(RequestToJoinButtonBinder(it))
                .addTo(disposeBag)
    }

    /**
     * The label text is set once from a string resource at bind time; only visibility follows
     * later states.
     */
    private var disabilitySupportText by didSet<FieldView> {
        it.setText(it.context.getString(CommonR.string.working_with_disabilities))
        states.map(DisabilitySupportSelector).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }

    private var aliasText by didSet<FieldView> {
        states.map(AliasTextSelector).distinctUntilChanged()
                .subscribe(AliasTextBinder(it))
                .addTo(disposeBag)
    }

    /**
     * Text and visibility come from two separate de-duplicated streams, so a change in one does
     * not re-run the other.
     */
    private var textAddress by didSet<FieldView> {
        states.map(AddressOf).distinctUntilChanged()
                .subscribe(FieldViewTextSetter(it))
                .addTo(disposeBag)

        states.map(AddressPresent).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }

    /**
     * Taps anywhere on the social row go through SocialNetworksClickMapper, in addition to the
     * per-network icons below.
     */
    private var groupSocial by didSet<View> {
        states.map(SocialNetworksVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(SocialNetworksClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    /**
     * Each network icon below follows the same pattern: its visibility comes from its own mapper
     * and its taps map to that network's event.
     */
    private var iconVK by didSet<View> {
        states.map(VkFilter).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(VkClickEvent)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    private var iconYoutube by didSet<View> {
        states.map(YoutubeFilter).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(YoutubeClickEvent)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    private var iconTwitch by didSet<View> {
        states.map(TwitchVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(TwitchClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    private var iconInstagram by didSet<View> {
        states.map(InstagramVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(InstagramClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    private var iconDiscord by didSet<View> {
        states.map(DiscordVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(DiscordClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    private var iconFacebook by didSet<View> {
        states.map(FacebookVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(FacebookClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    private var iconTwitter by didSet<View> {
        states.map(TwitterVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        it.clicks()
                .map(TwitterClickEvent)
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }
    /**
     * Visibility and text come from two streams, so the label can be hidden while its text is
     * still updated.
     */
    private var textAdditionalSocialNetworks by didSet<TextView> {
        states.map(HasAdditionalSocialNetworks).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        states.map(AdditionalSocialNetworksLabel).distinctUntilChanged()
                .subscribe(TextSetterSocialNetworks(it))
                .addTo(disposeBag)
    }

    /**
     * The league container emits clicks and is shown from LeagueVisibility independently of the
     * name inside it.
     */
    private var groupLeague by didSet<View> {
        it.clicks()
                .map(LeagueClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map(LeagueVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

    }
    private var leagueName by didSet<TextView> {
        // Only states that pass HasLeagueFilter reach LeagueNameSelector; other states leave the
        // last name on the view unchanged.
        states.filter(HasLeagueFilter).map(LeagueNameSelector).distinctUntilChanged()
                .subscribe(LeagueNameSetter(it))
                .addTo(disposeBag)
    }
    private var groupAds by didSet<View> {
        states.map(GroupAdsVisibility).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }
    /**
     * The see-all link is shown from HasVacancies and emits clicks through SeeAllAdsClicked.
     */
    private var textSeeAllAds by didSet<View> {
        it.clicks()
                .map(SeeAllAdsClicked)
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map(HasVacancies).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }
    private var listAds by didSet<RecyclerView> {
        // List visibility is driven separately from the container group above, so the group can
        // show while the list stays hidden.
        states.map(HasVacanciesFilter).distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)

        // Clearing decorations first keeps padding from stacking if this property is assigned
        // again.
        it.removeItemDecorations()
        it.addItemDecoration(CommonListPaddingDecoration(0, 8))

        val adapter = HeterogeneousAdapter()
        // A new AdsAllClickHandler is built from this view on each vacancy tap and then called
        // with that vacancy.
        adapter.addDelegate(vacancyDelegate(
                false,
                false
        ) { vacancy -> AdsAllClickHandler(this@OtherClubProfileView)(vacancy) })

        // The comparator is applied to whole states, so VacancyAdapterUpdater gets the full state
        // only when VacancyListSameChecker reports a difference.
        states.distinctUntilChanged(VacancyListSameChecker)
                .subscribe(VacancyAdapterUpdater(adapter))
                .addTo(disposeBag)

        // The adapter is attached after its subscription is set up, so the list and the state
        // stream share the same adapter instance.
        it.adapter = adapter
    }

    private var textManagers by didSet<TextView> {
        // ManagersLabel is given this view, and the resulting text is set only when the mapped
        // value changes.
        states.map(ManagersLabel(it)).distinctUntilChanged()
                .subscribe(TextSetterManagers(it))
                .addTo(disposeBag)
    }

    /**
     * Tapping the managers container maps to an event, and its visibility follows
     * ManagersVisibility.
     */
    private var groupManagers by didSet<View> {
        it.clicks()
                .map(ManagersClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map(ManagersVisibility)
                .distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }

    private var listManagers by didSet<RecyclerView> {
        // Same decoration reset as the ads list, so reassignment does not add padding twice.
        it.removeItemDecorations()
        it.addItemDecoration(CommonListPaddingDecoration(16, 16))

        val adapter = HeterogeneousAdapter()
        // Taps on a manager row go to ManagerProfileClickHandler built around this view.
        adapter.addDelegate(managerDelegate(
                ManagerProfileClickHandler(this@OtherClubProfileView)
        ))

        // Items are pushed only when ManagersSameChecker sees a change between consecutive states.
        states.distinctUntilChanged(ManagersSameChecker)
                .subscribe(ManagerItemsUpdater(adapter))
                .addTo(disposeBag)

        it.adapter = adapter
    }

    private var groupSportsmen by didSet<View> {
        // Container clicks and visibility for the sportsmen section, mirroring the managers
        // section.
        it.clicks()
                .map(SportsmenClickMapper)
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map(SportsmenVisibility)
                .distinctUntilChanged()
                .subscribe(it.visibility())
                .addTo(disposeBag)
    }

    private var listSportsmen by didSet<RecyclerView> {
        it.removeItemDecorations()
        it.addItemDecoration(CommonListPaddingDecoration(16, 16))

        val adapter = HeterogeneousAdapter()
        // Taps on a sportsman row go to SportsmanProfileClickHandler built around this view.
        adapter.addDelegate(sportsmenDelegate(
                SportsmanProfileClickHandler(this@OtherClubProfileView)
        ))

        // Items are pushed only when SportsmenSameChecker sees a change between consecutive
        // states.
        states.distinctUntilChanged(SportsmenSameChecker)
                .subscribe(SportsmenItemsUpdater(adapter))
                .addTo(disposeBag)

        it.adapter = adapter
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflates without attaching to the container and keeps the binding in the inherited
        // field, then returns its root view.
        binding = FragmentOtherClubProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment triggers that property's didSet block, so subscriptions are created in the
     * order of these lines.
     */
    override fun bindViews(binding: FragmentOtherClubProfileBinding) {
        toolbar = binding.toolbarClubprofile
        imageViewCover = binding.imageviewClubprofileCover
        iconVerification = binding.imageviewClubprofileVerificationIcon
        imageViewAvatar = binding.imageviewClubprofileAvatar
        textViewClubName = binding.textviewClubprofileName
        textViewClubType = binding.textviewClubprofileType
        buttonRequestToJoin = binding.buttonClubprofileRequestToJoin
        disabilitySupportText = binding.fieldviewClubprofileDisabilitySupport
        aliasText = binding.fieldviewClubprofileAlias
        textAddress = binding.fieldviewClubprofileAddress
        descriptionText = binding.fieldviewClubprofileDescription
        groupDescription = binding.groupClubprofileDescriptionField
        groupSocial = binding.constraintlayoutClubprofileSocialNetworks
        iconVK = binding.imagebuttonClubprofileVk
        iconYoutube = binding.imagebuttonClubprofileYoutube
        iconTwitch = binding.imagebuttonClubprofileTwitch
        iconInstagram = binding.imagebuttonClubprofileInstagram
        iconDiscord = binding.imagebuttonClubprofileDiscord
        iconFacebook = binding.imagebuttonClubprofileFacebook
        iconTwitter = binding.imagebuttonClubprofileTwitter
        textAdditionalSocialNetworks = binding.textviewClubprofileAdditionalSocialNetworks
        groupLeague = binding.containerClubprofileLeague
        leagueName = binding.textviewClubprofileLeague
        groupAds = binding.containerClubprofileAds
        textSeeAllAds = binding.textviewClubprofileSeeAllAds
        listAds = binding.recyclerviewClubprofileAds
        groupSportsmen = binding.containerClubprofileSportsmen
        listSportsmen = binding.recyclerviewClubprofileSportsmen
        groupManagers = binding.containerClubprofileManagers
        textManagers = binding.textviewClubprofileManagers
        listManagers = binding.recyclerviewClubprofileManagers

        // Notifications and dialogs are wired after the views, each subscribing to states with the
        // root view or its context.
        setupNotifications(binding.root)
        setupErrorNotifications(binding.root)
        configureInternetLoss(binding.root)
        configureSocialNetworks(binding.root.context)
        configureOptionsMenu(binding.root.context)
        configureReportClub(binding.root.context)
        configureClubMemberOptionsMenu(binding.root.context)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Used by the toolbar block as well as by the MenuProvider contract; each call inflates
        // the same options menu resource.
        menuInflater.inflate(R.menu.options_club_profile, menu)
    }


    /**
     * Returns true for any item, marking it consumed; toolbar item taps are turned into events in
     * the toolbar block instead.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Dismisses both snackbars and drops the references, so the next state that asks for one
     * builds a new snackbar.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        notification?.dismiss()
        notification = null

        clubReportedNotification?.dismiss()
        clubReportedNotification = null
    }

    private fun setupErrorNotifications(view: View) {
        // Re-runs only when the error changes; Throwable does not override equals, so two
        // different exception objects count as different even if their messages match.
        states.distinctUntilChanged { old, new ->
            old.error == new.error
        }.subscribe {
            // Shows a snackbar only while the root is on screen and an error exists; otherwise it
            // dismisses whatever snackbar the field held and clears it.
            notification = if (view.isShown && it.error != null) {
                // A null message falls back to the literal "Error", and the snackbar stays until
                // dismissed.
                Snackbar.make(view, it.error.message ?: "Error", LENGTH_INDEFINITE).apply { show() }
            } else {
                notification?.dismiss()
                null
            }
        }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Reacts only when the connection-loss flag flips, not on every state.
        states.map { it.showInternetConnectionLoss }.distinctUntilChanged()
                .subscribe {
                    // On loss, any current snackbar is dismissed first and replaced by the
                    // no-connection message; on recovery the field is dismissed and cleared.
                    if (it) {
                        notification?.dismiss()
                        notification = null
                        notification = Snackbar.make(view, CommonR.string.no_internet_connection, LENGTH_INDEFINITE).apply { show() }
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)

    }

    private fun setupNotifications(view: View) {
        // Re-runs only when one of the three notice flags changes; other state changes do not
        // touch the snackbar here.
        states.distinctUntilChanged { old, new ->
            old.isTextCopiedNotificationVisible == new.isTextCopiedNotificationVisible &&
                    old.reportInfoVisible == new.reportInfoVisible &&
                    old.isErrorVisible == new.isErrorVisible
        }.subscribe {
            // A new snackbar is made only if the root is shown, no snackbar is currently showing
            // and at least one flag is set.
            notification = if (view.isShown && notification?.isShown != true && (it.isTextCopiedNotificationVisible || it.reportInfoVisible || it.isErrorVisible)) {
                // Picks one message by priority: copied beats reported, which beats error; with
                // copied and reported both true, the copied text is shown.
                Snackbar.make(view, when {
                    it.isTextCopiedNotificationVisible -> CommonR.string.copied_to_clipboard
                    it.reportInfoVisible -> CommonR.string.thanks_for_reporting
                    it.isErrorVisible -> CommonR.string.unknown_error
                    else -> CommonR.string.unknown_error
                }, LENGTH_INDEFINITE).apply { show() }
            } else if (view.isShown && notification?.isShown == true && (it.isTextCopiedNotificationVisible || it.reportInfoVisible || it.isErrorVisible)) {
                // When a snackbar is already showing and a flag is still set, the existing one is
                // kept instead of stacking a second.
                notification
            } else {
                // With no flags set or the root hidden, the current snackbar is dismissed and the
                // field cleared.
                notification?.dismiss()
                null
            }

        }.addTo(disposeBag)
    }

    private fun configureSocialNetworks(context: Context) {
        // One dialog instance is created per bind and reused for every show and dismiss below.
        val listBottomDialogFragment = ListBottomDialogFragment()
        listBottomDialogFragment.setTitle(context.getString(CommonR.string.social_networks))
        listBottomDialogFragment.addItemDecoration(OptionMenuItemDecoration)

        val adapter = HeterogeneousAdapter()
        // Tapping a row emits SocialNetworkClicked with that row's network.
        adapter.addDelegate(otherSocialNetworkAdapterDelegate {
            uiEvents.accept(UiEvent.SocialNetworkClicked(it.socialNetwork))
        })

        // Treats lists as unchanged when sizes match and every new entry is already present, so a
        // mere reorder such as [A, B] to [B, A] does not reset the items.
        states.map { it.socialNetworks }
                .distinctUntilChanged { socialNetworks, newSocialNetworks ->
                    socialNetworks.size == newSocialNetworks.size &&
                            socialNetworks.containsAll(newSocialNetworks)
                }
                .subscribe {
                    adapter.setItems(it.map { SocialNetworkItem(it) })
                }.addTo(disposeBag)
        listBottomDialogFragment.setAdapter(adapter)

        // Shows the dialog only when the flag is true and it is not already visible, and dismisses
        // it only in the opposite case, so a repeated flag value causes no second show.
        states.map { it.isSocialNetworksListVisible }.distinctUntilChanged()
                .subscribe {
                    when {
                        it && !listBottomDialogFragment.isVisible -> listBottomDialogFragment.show(fragmentManager, TAG_SOCIAL_NETWORKS)
                        !it && listBottomDialogFragment.isVisible -> listBottomDialogFragment.dismiss()
                    }
                }.addTo(disposeBag)


        // A user cancel is reported as an event; the visible flag itself is not changed here.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.SocialNetworksCanceled)
        }
    }

    private fun configureOptionsMenu(context: Context) {
        // The options sheet holds one fixed item, built once at bind time.
        val listBottomDialogFragment = ListBottomDialogFragment()
        listBottomDialogFragment.setTitle(context.resources.getString(CommonR.string.options))
        listBottomDialogFragment.addItemDecoration(OptionMenuItemDecoration)

        val adapter = IconedTextAdapter<OptionsMenuItem>()
        adapter.updateItems(listOf(
                OptionsMenuItem(
                        ContextCompat.getDrawable(context, CommonR.drawable.ic_empty_exclamation_mark),
                        context.resources.getString(CommonR.string.complain),
                        ID_MENU_ITEM_REPORT
                )
        ))
        // Only the report id maps to an event; any other id throws IllegalArgumentException.
        adapter.setItemClickListener {
            uiEvents.accept(when (it.menuId) {
                ID_MENU_ITEM_REPORT -> UiEvent.ReportingClubClicked
                else -> throw IllegalArgumentException()
            })
        }

        listBottomDialogFragment.setAdapter(adapter)
        // Same show/dismiss guard as the social networks dialog, keyed on optionsMenuVisible.
        states.map { it.optionsMenuVisible }.distinctUntilChanged()
                .subscribe {
                    when {
                        it && !listBottomDialogFragment.isVisible -> listBottomDialogFragment.show(fragmentManager, TAG_OPTIONS_MENU)
                        !it && listBottomDialogFragment.isVisible -> listBottomDialogFragment.dismiss()
                    }
                }.addTo(disposeBag)
        // Cancel is sent as OptionsMenuCanceled so state can decide what happens next.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    private fun configureReportClub(context: Context) {
        val listBottomDialogFragment = ListBottomDialogFragment()
        listBottomDialogFragment.setTitle(context.resources.getString(CommonR.string.choose_reason))
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)

        val adapter = SimpleTextAdapter<ReportCauseItem>()
        // One row per ReportCause value, in the enum's declaration order, each labelled through
        // getReportCauseString.
        adapter.updateItems(ReportCause.values().map {
            ReportCauseItem(it, context.getReportCauseString(it))
        })
        // Picking a row sends the chosen cause in ClubReportReasonChosen.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.ClubReportReasonChosen(it.cause))
        }

        listBottomDialogFragment.setAdapter(adapter)


        // Shown or dismissed from wantReportClub with the same guard as the other dialogs.
        states.map { it.wantReportClub }.distinctUntilChanged()
                .subscribe {
                    when {
                        it && !listBottomDialogFragment.isVisible -> listBottomDialogFragment.show(fragmentManager, TAG_CLUB_REPORT)
                        !it && listBottomDialogFragment.isVisible -> listBottomDialogFragment.dismiss()
                    }
                }.addTo(disposeBag)
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.ReportingCanceled)
        }
    }


    /**
     * Builds the member options sheet whose single item changes with membership status.
     */
    private fun configureClubMemberOptionsMenu(context: Context) {
        val listBottomDialogFragment = ListBottomDialogFragment()

        val adapter = IconedTextAdapter<OptionsMenuItem>()
        adapter.setItemClickListener {
            uiEvents.accept(when (it.menuId) {
                ID_MENU_ITEM_CANCEL_REQUEST -> UiEvent.CancelRequestToJoinToClubClicked
                else -> throw IllegalArgumentException()
            })
        }
        // Rebuilds the list only when the membership status changes.
        states.map { it.clubMemberStatus }.distinctUntilChanged()
                .subscribe {
                    // A member sees the leave item, any other status the cancel-request item; both
                    // carry the same id, so either tap sends CancelRequestToJoinToClubClicked.
                    adapter.updateItems(listOf(
                            if (it == ClubMemberStatus.InMembers) OptionsMenuItem(
                                    ContextCompat.getDrawable(context, CommonR.drawable.ic_leave),
                                    context.resources.getString(CommonR.string.go_out),
                                    ID_MENU_ITEM_CANCEL_REQUEST
                            )
                            else OptionsMenuItem(
                                    ContextCompat.getDrawable(context, CommonR.drawable.ic_cancel_request),
                                    context.resources.getString(CommonR.string.cancel_request),
                                    ID_MENU_ITEM_CANCEL_REQUEST
                            )
                    ))
                    // Called after replacing the items so the list redraws with the new row.
                    adapter.notifyDataSetChanged()
                }.addTo(disposeBag)

        listBottomDialogFragment.setAdapter(adapter)

        listBottomDialogFragment.addItemDecoration(OptionMenuItemDecoration)

        listBottomDialogFragment.setTitle(context.resources.getString(CommonR.string.options))

        // Same show/dismiss guard, keyed on clubMemberOptionsVisible.
        states.map { it.clubMemberOptionsVisible }.distinctUntilChanged()
                .subscribe {
                    when {
                        it && !listBottomDialogFragment.isVisible -> listBottomDialogFragment.show(fragmentManager, TAG_CLUB_MEMBER_OPTIONS_MENU)
                        !it && listBottomDialogFragment.isVisible -> listBottomDialogFragment.dismiss()
                    }
                }.addTo(disposeBag)
        // Dismissing the sheet by cancel sends DismissClubMemberOptionsClicked.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.DismissClubMemberOptionsClicked)
        }
    }

    /**
     * Every value here is pushed into uiEvents, either from view clicks mapped in the didSet
     * blocks or from dialog listeners.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object SocialNetworksClicked : UiEvent()
        /**
         * Carries the network chosen in the social networks dialog.
         */
        class SocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent()
        object SocialNetworksCanceled : UiEvent()
        object RequestToJoinToClubClicked : UiEvent()
        object CancelRequestToJoinToClubClicked : UiEvent()
        object LeagueClicked : UiEvent()
        object AdsAllClicked : UiEvent()
        object SportsmenClicked : UiEvent()
        object ManagersClicked : UiEvent()
        /**
         * Carries an alias string identifying the profile that was tapped.
         */
        class UserProfileClicked(val alias: String) : UiEvent()
        object ReportingCanceled : UiEvent()
        object DismissClubMemberOptionsClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ReportingClubClicked : UiEvent()
        object DescriptionClicked : UiEvent()
        /**
         * Carries the reason picked in the report dialog.
         */
        class ClubReportReasonChosen(val cause: ReportCause) : UiEvent()
    }

    /**
     * Holds one full screen state; each view stream above reads its own part through a mapper, and
     * the flags drive the dialogs and snackbars.
     */
    class ViewModel(
            val coverUrl: String,
            val avatarUrl: String,
            val description: String,
            val organizationType: OrganizationType,
            val disabilitySupport: Boolean,
            val name: String,
            val alias: String,
            val address: String,
            val clubMemberStatus: ClubMemberStatus,
            val clubMemberOptionsVisible: Boolean,
            val isProfessional: Boolean,
            val disciplineName: String,
            val discipline: JustDisciplineEntity?,
            val isSocialNetworksVisible: Boolean,
            val socialNetworks: List<SocialNetwork>,
            val additionalSocialNetworks: Int,
            val isSocialNetworksListVisible: Boolean,
            val isTextCopiedNotificationVisible: Boolean,
            val league: LeagueEntity?,
            val sportsmen: List<UserEntity>,
            val managers: List<SportClubManagerEntity>,
            val vacancyList: List<VacancyEntity>,
            val wantReportClub: Boolean,
            val reportInfoVisible: Boolean,
            val optionsMenuVisible: Boolean,
            val isErrorVisible: Boolean,
            val isVerified: Boolean,
            val error: Throwable?,
            val showInternetConnectionLoss: Boolean
    )

    companion object {
        const val MAX_SOCIAL_NETWORKS_SHOW = 3
        /**
         * Fragment tags passed to the fragment manager when each bottom-sheet dialog is shown.
         */
        const val TAG_SOCIAL_NETWORKS = "tag:club_social_networks"
        const val TAG_OPTIONS_MENU = "tag:club_profile_options_menu"
        const val TAG_CLUB_REPORT = "tag:club_report"
        const val TAG_CLUB_MEMBER_OPTIONS_MENU = "tag:club_member_options_menu"

        /**
         * Menu item ids matched in the click listeners to choose which UiEvent to send.
         */
        const val ID_MENU_ITEM_REPORT = "id:menu_item_report"
        const val ID_MENU_ITEM_CANCEL_REQUEST = "id:menu_item_cancel_request"
    }
}
