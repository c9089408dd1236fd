/*
 * Defines the Koin objects for CandidatesFragment's scope: a CandidatesView, whose pager adapter
 * builds two tab fragments, and the CandidatesBindings. The three event-id strings tie them
 * together. The request and vacancies ids go to the bindings as toRequestsEventId and
 * toVacanciesEventId, and to the tab fragments as their inEventId. Both tabs receive the caller's
 * outEventId. The feature, shared feature and coordinator come from definitions outside this
 * module.
 */
package ooo.just.features.candidates

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.features.candidates.fromclub.FromClubCandidatesFragment
import ooo.just.features.candidates.fromvacancies.FromVacanciesCandidatesFragment
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each id string is passed to more than one object, so a value changed in one place changes it for
 * all of them.
 */
private const val EVENT_ID_IN_TO_CANDIDATES = "event_id:to_candidates"
private const val EVENT_ID_IN_TO_REQUEST_CANDIDATES = "event_id:to_request_candidates"
private const val EVENT_ID_IN_TO_VACANCIES_CANDIDATES = "event_id:to_vacancies_candidates"

val candidatesModule = module {

    // scoped gives one instance per CandidatesFragment scope, so the parameters of the first
    // resolution are kept for the rest of that scope's life.
    scope(named<CandidatesFragment>()) {

        // The parameters are destructured by position and must match the order of parametersOf in
        // CandidatesFragment: activity, fragment, child fragment manager, outEventId.
        scoped { (activity: AppCompatActivity, fragment: Fragment, fragmentManager: FragmentManager, outEventId: String) ->
            CandidatesView(
                activity = activity,
                fragmentManager = fragmentManager,
                viewPagerAdapterProvider = {
                    CandidatesTabsPagerAdapter(
                        fragment = fragment,
                        fromClubFragmentProvider = {
                            FromClubCandidatesFragment.newInstance(
                                inEventId = EVENT_ID_IN_TO_REQUEST_CANDIDATES,
                                outEventId = outEventId
                            )
                        },
                        fromVacanciesFragmentProvider = {
                            FromVacanciesCandidatesFragment.newInstance(
                                inEventId = EVENT_ID_IN_TO_VACANCIES_CANDIDATES,
                                outEventId = outEventId
                            )
                        }
                    )
                }
            )
        }

        // CandidatesFragment passes itself as lifecycleOwner, and injects the bindings as
        // AndroidBindings<CandidatesView>.
        scoped<AndroidBindings<CandidatesView>> { (lifecycleOwner: LifecycleOwner) ->
            CandidatesBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                sharedFeature = get(),
                inEventId = EVENT_ID_IN_TO_CANDIDATES,
                toRequestsEventId = EVENT_ID_IN_TO_REQUEST_CANDIDATES,
                toVacanciesEventId = EVENT_ID_IN_TO_VACANCIES_CANDIDATES,
                coordinator = get()
            )
        }
    }
}
