/*
 * Builds the club-profile creation form as a RecyclerView of form item delegates and binds it both
 * ways to an MVI store. Field edits, clicks and picker choices become UiEvent values pushed into
 * uiEvents. Each field reads its text, error flag and message back from the ViewModel stream in
 * states. Assigning toolbar, formView and viewLoading in bindViews fires their observable-delegate
 * callbacks, which do all the wiring, so bindViews has to run after createView has set the
 * binding. Two bottom-sheet pickers open and close from ViewModel flags, and one Snackbar
 * reference is shared by error messages, the connection-loss notice and onPause.
 */
package ooo.just.features.createclubprofile

import android.content.Context
import android.content.getClubBasedOnString
import android.content.getDisabilitySupportString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ButtonItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.NameItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableCheckableTextItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.DisabilitySupportItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.AmateurClubBase
import ooo.just.domain.common.DisabilitySupport
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.features.createclubprofile.databinding.FragmentCreateclubprofileBinding
import kotlin.properties.Delegates

/**
 * The constructor arguments are read only inside the formView and toolbar callbacks, where they
 * choose the labels, the title and whether the league and based-on rows exist.
 */
class CreateClubProfileView(
    fragmentManager: FragmentManager,
    discipline: JustDisciplineEntity,
    experience: Experience?,
    organizationType: OrganizationType
) : MviCoreViewBinding<CreateClubProfileView.UiEvent, CreateClubProfileView.ViewModel, FragmentCreateclubprofileBinding>() {
    /**
     * The Clicked events ask the store to open a picker or screen. The Canceled events come from a
     * picker sheet's cancel listener, so the store can reset the flag that keeps that sheet shown.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class ClubNameChanged(val clubName: String) : UiEvent()
        class ClubBaseChanged(val clubBase: AmateurClubBase) : UiEvent()
        object ClubBaseClicked : UiEvent()
        object ClubBaseCanceled : UiEvent()
        object CompleteClicked : UiEvent()
        object LeagueClicked : UiEvent()
        class AliasChanged(val alias: String) : UiEvent()
        class YourPositionChanged(val yourPosition: String) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object DisabilitySupportClicked : UiEvent()
        object DisabilitySupportCanceled : UiEvent()
        class DisabilitySupportSelected(val disabilitySupport: DisabilitySupport) : UiEvent()
    }

    /**
     * isAliasAvailable has three states: null maps to no check indicator, true to Good, and false
     * to Bad plus an alias error. isClearError suppresses the unavailable-alias message but not
     * the error flag.
     */
    data class ViewModel(
        val clubName: String,
        val isAliasAvailable: Boolean?,
        val alias: String,
        val league: String,
        val yourPosition: String,
        val clubBase: AmateurClubBase?,
        val error: Throwable?,
        val isClearError: Boolean,
        val isLoading: Boolean,
        val isCheckingAlias: Boolean,
        val isBadCharacterAlias: Boolean = false,
        val isBadLengthAlias: Boolean = false,
        val clubBasesVisible: Boolean,
        val allFieldsRequiredVisible: Boolean,
        val isBasedOnError: Boolean,
        val isClubNameError: Boolean,
        val isYourPositionsError: Boolean,
        val isMissingAliasError: Boolean,
        val isMissingCountryError: Boolean,
        val isMissingCityError: Boolean,
        val country: String,
        val city: String,
        val isSelectCountryFirstError: Boolean,
        val disabilitySupport: DisabilitySupport,
        val isDisabilitySupportShow: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Runs on every assignment, and a null assignment does nothing. Rows appear in the order their
     * delegates are added below, so moving an addDelegate call moves that row in the form.
     */
    private var formView: RecyclerView? by Delegates.observable<RecyclerView?>(null) { _, _, formView ->
        formView?.run {
            // setup recyclerView
            layoutManager = LinearLayoutManager(context)
            // Clearing decorations first keeps a repeated assignment from stacking the padding
            // decoration twice.
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // setup adapter
            val adapter = FormAdapter2().also { it.addTo(disposeBag) }

            // add club name input field
            val clubNameLabel = context.getString(
                when (organizationType) {
                    // For example, a Club in an MMO discipline gets guild_name and an esports Club
                    // gets team_name, while any Agency gets agency_name whatever the discipline.
                    // If both flags are set, isMmo wins.
                    OrganizationType.Club -> if (discipline.isMmo) R.string.guild_name else if (discipline.isEsports) R.string.team_name else R.string.club_name
                    OrganizationType.Agency -> R.string.agency_name
                }
            )
            val clubNameItem = NameItemDelegate(clubNameLabel)
            adapter.addDelegate(configureNameItem(clubNameItem, context))

            // add alias input field
            val aliasItem = SignedEditableCheckableTextItemDelegate2(
                label = context.getString(R.string.alias),
                sign = context.getString(R.string.at)
            )
            adapter.addDelegate(configureAliasItem(aliasItem, context))

            // add country input field
            val countryItem = TransitionItemDelegate2(
                label = context.getString(R.string.country_region)
            )
            adapter.addDelegate(configureCountryItem(countryItem, context))

            // add city input field
            val cityItem = TransitionItemDelegate2(
                label = context.getString(R.string.city)
            )
            adapter.addDelegate(configureCityItem(cityItem, context))

            // add league
            if (discipline.isSupported && organizationType != OrganizationType.Agency) {
                val leagueItem = TransitionItemDelegate2(context.getString(R.string.league))
                adapter.addDelegate(configureLeagueItem(leagueItem))
            }

            // add working with disabilities
            val disabilityItem = ChooserItemDelegate2(context.getString(R.string.working_with_disabilities))
            adapter.addDelegate(configureDisabilitySupportItem(disabilityItem, context, fragmentManager))

            // amateur clubs also choose what they are based on
            if (experience == Experience.Amateur) {
                val clubBaseItem = ChooserItemDelegate2(context.getString(R.string.based_on))
                adapter.addDelegate(configureClubBaseItem(clubBaseItem, context, fragmentManager, ClubBaseAdapter()))
            }

            // add your position input field
            val yourPositionItem = EditableItemDelegate2(context.getString(R.string.your_position))
            adapter.addDelegate(configureYourPositionItem(yourPositionItem, context))

            // add complete button
            adapter.addDelegate(configureButtonItem(ButtonItemDelegate(label = context.getString(R.string.complete))))

            // join everything and push
            this.adapter = adapter
        }
    }

    /**
     * RxBinding's visibility() shows the loading group while isLoading is true and uses GONE by
     * default when it is false. distinctUntilChanged skips unrelated state changes.
     */
    private var viewLoading: View? by Delegates.observable<View?>(null) { _, _, viewLoading ->
        viewLoading?.run {
            states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)
        }
    }

    private var toolbar: Toolbar? by Delegates.observable<Toolbar?>(null) { _, _, toolbar ->
        toolbar?.run {
            // isMmo is checked before isEsports, the same priority the club-name label uses.
            title = when {
                discipline.isMmo -> resources.getString(R.string.guild_profile)
                discipline.isEsports -> resources.getString(R.string.team_profile)
                else -> resources.getString(R.string.sport_club_profile)
            }
            // A navigation-icon click only sends BackClicked, and the store decides what happens
            // next.
            navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    /**
     * The one Snackbar slot written by setupNotifications, configureInternetLoss and onPause.
     * Whichever writes last owns it, and clearing it dismisses whatever it holds at that moment.
     */
    private var notification: Snackbar? = null

    /**
     * Inflates without attaching to the container, and the inflated binding is what bindViews
     * later receives.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCreateclubprofileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * These assignments set the subscription order: toolbar, form rows, loading group, then the
     * error snackbar stream before the connection-loss stream.
     */
    override fun bindViews(binding: FragmentCreateclubprofileBinding) {
        toolbar = binding.toolbarCreateclubprofile
        formView = binding.recyclerviewCreateclubprofileForm
        viewLoading = binding.groupCreateclubprofileLoading
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment with a view. Both snackbar streams
     * are distinct, so a snackbar dismissed here comes back only when error or
     * showInternetConnectionLoss next changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when error differs, by equals, from the previous state's error. If the view is
     * shown and an error is present, an indefinite Snackbar shows its message, or "Error" when the
     * message is null. When the error goes away during connection loss, the current snackbar is
     * kept. Otherwise it is dismissed and cleared.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { oldState, newState -> oldState.error == newState.error }
            .subscribe { viewModel ->
                notification = if (view.isShown && viewModel.error != null) {
                    Snackbar.make(
                        view,
                        viewModel.error?.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).also { it.show() }
                } else if (viewModel.showInternetConnectionLoss) {
                    notification
                } else {
                    notification?.dismiss()
                    null
                }
            }.addTo(disposeBag)
    }

    /**
     * When the flag turns true, any current snackbar, including an error one, is dismissed and
     * replaced by the connection-loss notice. When it turns false, whatever notification holds is
     * dismissed.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .also { snackbar -> snackbar.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The button only reports CompleteClicked. Validation results come back as the error flags
     * read by the other rows.
     */
    private fun configureButtonItem(buttonItem: ButtonItemDelegate) = buttonItem.apply {
        clicks.map { UiEvent.CompleteClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Typed text goes out as ClubNameChanged, and the store's clubName is fed back into the same
     * values relay. distinctUntilChanged keeps an echo of identical text from being pushed again.
     */
    private fun configureNameItem(
        nameItem: NameItemDelegate,
        context: Context
    ) = nameItem.apply {
        values.map { UiEvent.ClubNameChanged(it) }.subscribe(uiEvents).addTo(disposeBag)

        states.map { it.isClubNameError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                // The message is pushed only when the flag turns true. When it turns false, only
                // hasErrors is cleared.
                if (it) {
                    errors.accept(context.getString(R.string.missing_name))
                }
            }.addTo(disposeBag)

        states.map { it.clubName }
            .distinctUntilChanged()
            .subscribe(nameItem.values)
            .addTo(disposeBag)
    }

    private fun configureAliasItem(
        aliasItem: SignedEditableCheckableTextItemDelegate2,
        context: Context
    ) = aliasItem.apply {
        values.map { UiEvent.AliasChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        // This subscription is not distinct, so it runs on every state. A missing alias wins over
        // availability. Among unavailable aliases, bad characters beats bad length, which beats
        // already in use. For example, with isAliasAvailable false and both bad flags true, the
        // message is alias_character. With isClearError true, hasErrors can still be true but no
        // new message is pushed.
        states.subscribe {
            hasErrors.accept(it.isMissingAliasError || it.isAliasAvailable == false)
            if (it.isMissingAliasError) {
                errors.accept(context.getString(R.string.missing_alias))
            } else if (!it.isClearError && it.isAliasAvailable == false) {
                when {
                    it.isBadCharacterAlias -> errors.accept(context.getString(R.string.alias_character))
                    it.isBadLengthAlias -> errors.accept(context.getString(R.string.alias_size))
                    else -> errors.accept(context.getString(R.string.alias_is_already_in_use))
                }
            }
        }.addTo(disposeBag)
        // A check in progress takes priority. isCheckingAlias true together with isAliasAvailable
        // false gives InProgress, not Bad.
        states.map {
            when {
                it.isCheckingAlias -> SignedEditableCheckableTextItemDelegate2.CheckingState.InProgress
                it.isAliasAvailable == true -> SignedEditableCheckableTextItemDelegate2.CheckingState.Good
                it.isAliasAvailable == false -> SignedEditableCheckableTextItemDelegate2.CheckingState.Bad
                else -> SignedEditableCheckableTextItemDelegate2.CheckingState.None
            }
        }.subscribe(checkingStates).addTo(disposeBag)
        // This writes the store's alias back into the field, in the same echo pattern used for
        // clubName.
        states.map { it.alias }
            .distinctUntilChanged()
            .subscribe(aliasItem.values)
            .addTo(disposeBag)
    }

    private fun configureCountryItem(
        countryItem: TransitionItemDelegate2,
        context: Context
    ) = countryItem.apply {
        // Clicking only emits CountryClicked. The chosen country arrives later as state.country
        // and is shown through values.
        clicks.map { UiEvent.CountryClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.country }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        states.map { it.isMissingCountryError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_country))
                }
            }.addTo(disposeBag)
    }

    private fun configureCityItem(
        cityItem: TransitionItemDelegate2,
        context: Context
    ) = cityItem.apply {
        clicks.map { UiEvent.CityClicked }.subscribe(uiEvents).addTo(disposeBag)
        // hasErrors here is driven by two separate distinct streams, so it follows whichever flag
        // changed last. For example, isSelectCountryFirstError turning false clears hasErrors even
        // while isMissingCityError stays true.
        states.map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.select_country_first))
                }
            }.addTo(disposeBag)
        states.map { it.isMissingCityError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_city))
                }
            }.addTo(disposeBag)
        states.map { it.city }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    private fun configureLeagueItem(
        leagueItem: TransitionItemDelegate2
    ) = leagueItem.apply {
        // The league value is read only, with no typed input. It changes only through whatever the
        // store sets after LeagueClicked.
        clicks.map { UiEvent.LeagueClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }
            .distinctUntilChanged()
            .subscribe(leagueItem.values)
            .addTo(disposeBag)
    }

    private fun configureDisabilitySupportItem(
        disabilityItem: ChooserItemDelegate2,
        context: Context,
        fragmentManager: FragmentManager
    ) = disabilityItem.apply {
        clicks.map { UiEvent.DisabilitySupportClicked }
            .subscribe(uiEvents).addTo(disposeBag)
        // The row label is the localized string of the current DisabilitySupport. It is compared
        // after conversion, so two values with the same text do not refresh the row.
        states.map { context.getDisabilitySupportString(it.disabilitySupport) }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)

        // setup bottom dialog fragment
        val disabilitySupportBottomDialogFragment = ListBottomDialogFragment()
        // The list is built once, from every DisabilitySupport value in declaration order, each
        // paired with its localized text.
        val adapter = SimpleTextAdapter<DisabilitySupportItem>()
        adapter.updateItems(DisabilitySupport.values().map {
            DisabilitySupportItem(
                disabilitySupport = it,
                text = context.getDisabilitySupportString(it)
            )
        })
        // Picking an item only sends DisabilitySupportSelected. The sheet stays open until the
        // store sets isDisabilitySupportShow to false.
        adapter.setItemsListener { uiEvents.accept(UiEvent.DisabilitySupportSelected(it.disabilitySupport)) }
        disabilitySupportBottomDialogFragment.setAdapter(adapter)
        disabilitySupportBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        disabilitySupportBottomDialogFragment.setTitle(context.getString(R.string.working_with_disabilities))
        states.map { it.isDisabilitySupportShow }
            .distinctUntilChanged()
            .subscribe {
                when {
                    // The isVisible checks keep the sheet from being shown twice, or dismissed
                    // when it is not showing.
                    it && !disabilitySupportBottomDialogFragment.isVisible -> disabilitySupportBottomDialogFragment.show(
                        fragmentManager,
                        TAG_CLUB_DISABILITY_SUPPORT
                    )
                    !it && disabilitySupportBottomDialogFragment.isVisible -> disabilitySupportBottomDialogFragment.dismiss()
                }
            }.addTo(disposeBag)
        // This lets the store reset isDisabilitySupportShow after a cancel. If the flag stayed
        // true, the distinct stream would not emit again on the next click, and the sheet would
        // not reopen.
        disabilitySupportBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.DisabilitySupportCanceled)
        }
    }

    private fun configureYourPositionItem(
        yourPositionItem: EditableItemDelegate2,
        context: Context
    ) = yourPositionItem.apply {
        // Text typed into the position field goes out as YourPositionChanged. The store's
        // yourPosition is fed back into values, with the same echo protection.
        values.map { UiEvent.YourPositionChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isYourPositionsError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_your_position))
                }
            }.addTo(disposeBag)

        states.map { it.yourPosition }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    private fun configureClubBaseItem(
        clubBaseItem: ChooserItemDelegate2,
        context: Context,
        fragmentManager: FragmentManager,
        clubBaseAdapter: ClubBaseAdapter
    ) = clubBaseItem.apply {
        // A click only sends ClubBaseClicked. The sheet opens when the store sets
        // clubBasesVisible.
        clicks.map { UiEvent.ClubBaseClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isBasedOnError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_based_on))
                }
            }.addTo(disposeBag)

        // The label depends on a nullable clubBase: it stays empty while nothing has been chosen.
        states.map { it.clubBase?.let { clubBase -> context.getClubBasedOnString(clubBase) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // setup bottom dialog fragment
        val clubBaseBottomDialogFragment = ListBottomDialogFragment()
        clubBaseBottomDialogFragment.setAdapter(clubBaseAdapter)
        clubBaseBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        clubBaseBottomDialogFragment.setTitle(context.getString(R.string.based_on))

        // ClubBaseAdapter is wrapped as an ObservableSource of AmateurClubBase. Each base it emits
        // becomes ClubBaseChanged, and the sheet closes only when clubBasesVisible turns false.
        Observable.wrap(clubBaseAdapter).map { UiEvent.ClubBaseChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.clubBasesVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    // The same visibility guards as the disability sheet, keyed on
                    // clubBasesVisible.
                    it && !clubBaseBottomDialogFragment.isVisible ->
                        clubBaseBottomDialogFragment.show(fragmentManager, TAG_CLUB_BASE)
                    !it && clubBaseBottomDialogFragment.isVisible ->
                        clubBaseBottomDialogFragment.dismiss()
                }
            }.addTo(disposeBag)

        // This sends ClubBaseCanceled so the store can reset clubBasesVisible. Otherwise the
        // distinct stream would not reopen the sheet on the next click.
        clubBaseBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.ClubBaseCanceled)
        }
    }

    /**
     * These are the fragment tags passed to show for the club-base and disability-support picker
     * sheets.
     */
    private companion object {
        @Deprecated("")
        const val TAG_CLUB_BASE = "tag:club_base"

        @Deprecated("")
        const val TAG_CLUB_DISABILITY_SUPPORT = "tag:club_disability_support"
    }
}
