/*
 * Binds the fragment_soccerfilters layout root to its five required children: a button, two
 * guidelines, a RecyclerView and a toolbar. inflate builds the view tree from the layout resource
 * and passes the root to bind. bind either returns a binding with every field set or throws naming
 * an id it could not find. The constructor is private, so every instance comes from bind, and the
 * fields can be used without null checks.
 */
package ooo.just.features.justcareers.soccerfilters.databinding;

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

import ooo.just.features.justcareers.soccerfilters.R;

public final class FragmentSoccerfiltersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Checked in bind in this order: button, end guideline, start guideline, RecyclerView,
     * toolbar; when several are absent, the earliest in that order is the one reported.
     */
    @NonNull
    public final Button buttonSoccerfiltersFindSportsmen;

    @NonNull
    public final Guideline guidelineSoccerfiltersEnd;

    @NonNull
    public final Guideline guidelineSoccerfiltersStart;

    @NonNull
    public final RecyclerView recyclerviewSoccerfiltersForm;

    @NonNull
    public final Toolbar toolbarSoccerfilters;

    /**
     * Private, so only bind can build an instance, and it does so only after checking that each
     * view is non-null.
     */
    private FragmentSoccerfiltersBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonSoccerfiltersFindSportsmen,
            @NonNull Guideline guidelineSoccerfiltersEnd,
            @NonNull Guideline guidelineSoccerfiltersStart,
            @NonNull RecyclerView recyclerviewSoccerfiltersForm,
            @NonNull Toolbar toolbarSoccerfilters) {
        this.rootView = rootView;
        this.buttonSoccerfiltersFindSportsmen = buttonSoccerfiltersFindSportsmen;
        this.guidelineSoccerfiltersEnd = guidelineSoccerfiltersEnd;
        this.guidelineSoccerfiltersStart = guidelineSoccerfiltersStart;
        this.recyclerviewSoccerfiltersForm = recyclerviewSoccerfiltersForm;
        this.toolbarSoccerfilters = toolbarSoccerfilters;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSoccerfiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so layout attributes set on the root in XML are not applied; the view
        // takes default params from whatever container it is later added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoccerfiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than the parent;
        // attaching follows by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_soccerfilters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSoccerfiltersBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // A null lookup breaks out of this block with id still holding the id that failed; for
        // example, a missing toolbar leaves id at R.id.toolbar_soccerfilters after the four
        // earlier checks pass.
        missingId: {
            id = R.id.button_soccerfilters_find_sportsmen;
            Button buttonSoccerfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
            if (buttonSoccerfiltersFindSportsmen == null) {
                break missingId;
            }

            id = R.id.guideline_soccerfilters_end;
            Guideline guidelineSoccerfiltersEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSoccerfiltersEnd == null) {
                break missingId;
            }

            id = R.id.guideline_soccerfilters_start;
            Guideline guidelineSoccerfiltersStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSoccerfiltersStart == null) {
                break missingId;
            }

            id = R.id.recyclerview_soccerfilters_form;
            RecyclerView recyclerviewSoccerfiltersForm = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewSoccerfiltersForm == null) {
                break missingId;
            }

            id = R.id.toolbar_soccerfilters;
            Toolbar toolbarSoccerfilters = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSoccerfilters == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
            return new FragmentSoccerfiltersBinding((ConstraintLayout) rootView,
                    buttonSoccerfiltersFindSportsmen, guidelineSoccerfiltersEnd,
                    guidelineSoccerfiltersStart, recyclerviewSoccerfiltersForm, toolbarSoccerfilters);
        }
        // The resource name comes in package:type/entry form, so the message names the missing
        // view by its id entry rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
