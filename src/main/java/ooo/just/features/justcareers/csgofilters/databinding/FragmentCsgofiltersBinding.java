/*
 * Wraps the fragment_csgofilters layout so callers reach its toolbar, form list, find button and
 * two guidelines through typed fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and pass its root to bind. Bind is also the entry point for a tree inflated
 * elsewhere. It resolves every child and then calls the private constructor, so an instance exists
 * only when all five views were found. Each bind call repeats the lookups and returns a new
 * object.
 */
package ooo.just.features.justcareers.csgofilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.csgofilters.R;

public final class FragmentCsgofiltersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonCsgofiltersFindSportsmen;

    @NonNull
    public final Guideline guidelineCsgofiltersEnd;

    @NonNull
    public final Guideline guidelineCsgofiltersStart;

    @NonNull
    public final RecyclerView recyclerviewCsgofiltersForm;

    @NonNull
    public final Toolbar toolbarCsgofilters;

    /**
     * Private, so bind is the only way to build one; it stores the references without checking
     * them and relies on bind having already rejected nulls.
     */
    private FragmentCsgofiltersBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Button buttonCsgofiltersFindSportsmen,
                                       @NonNull Guideline guidelineCsgofiltersEnd,
                                       @NonNull Guideline guidelineCsgofiltersStart,
                                       @NonNull RecyclerView recyclerviewCsgofiltersForm,
                                       @NonNull Toolbar toolbarCsgofilters) {
        this.rootView = rootView;
        this.buttonCsgofiltersFindSportsmen = buttonCsgofiltersFindSportsmen;
        this.guidelineCsgofiltersEnd = guidelineCsgofiltersEnd;
        this.guidelineCsgofiltersStart = guidelineCsgofiltersStart;
        this.recyclerviewCsgofiltersForm = recyclerviewCsgofiltersForm;
        this.toolbarCsgofilters = toolbarCsgofilters;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCsgofiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCsgofiltersBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates with attach set to false and adds the view itself afterwards. The parent still
        // supplies layout params, while bind always receives the layout's own root. With attach
        // set to true, LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_csgofilters, parent, false);
        // A null parent with attachToParent true fails on this addView call, so the flag needs a
        // real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView's descendants by id. Assigning id before each search is what
     * lets the code after the block name the view that was absent.
     */
    @NonNull
    public static FragmentCsgofiltersBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it below.
        int id;
        missingId: {
            id = R.id.button_csgofilters_find_sportsmen;
            Button buttonCsgofiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
            if (buttonCsgofiltersFindSportsmen == null) {
                break missingId;
            }

            id = R.id.guideline_csgofilters_end;
            Guideline guidelineCsgofiltersEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCsgofiltersEnd == null) {
                break missingId;
            }

            id = R.id.guideline_csgofilters_start;
            Guideline guidelineCsgofiltersStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCsgofiltersStart == null) {
                break missingId;
            }

            id = R.id.recyclerview_csgofilters_form;
            RecyclerView recyclerviewCsgofiltersForm = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewCsgofiltersForm == null) {
                break missingId;
            }

            id = R.id.toolbar_csgofilters;
            Toolbar toolbarCsgofilters = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCsgofilters == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after all lookups have succeeded.
            return new FragmentCsgofiltersBinding((ConstraintLayout) rootView,
                    buttonCsgofiltersFindSportsmen, guidelineCsgofiltersEnd, guidelineCsgofiltersStart,
                    recyclerviewCsgofiltersForm, toolbarCsgofilters);
        }
        // getResourceName turns the id into its package:type/entry form. For example, if only the
        // end guideline is absent, id still holds R.id.guideline_csgofilters_end, and the message
        // names guideline_csgofilters_end rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
