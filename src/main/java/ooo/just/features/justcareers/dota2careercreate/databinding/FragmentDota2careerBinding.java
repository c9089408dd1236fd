/*
 * Gives typed access to the fragment_dota2career layout: a completion button, a form list, a
 * toolbar, a loading container and two guidelines, plus the root layout exposed under a second
 * name. The inflate overloads build the tree and delegate to bind. Bind resolves each required
 * child in a fixed order and constructs the binding only when all are present, throwing on the
 * first one missing. getRoot and the frameLayout field both lead back to the view that bind was
 * handed. Every bind call performs fresh lookups and returns a new instance.
 */
package ooo.just.features.justcareers.dota2careercreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.dota2careercreate.R;

public final class FragmentDota2careerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonDota2careerComplete;

    /**
     * Holds the root view itself, not a child found by id, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout frameLayout;

    @NonNull
    public final FrameLayout framelayoutDota2careerLoading;

    @NonNull
    public final Guideline guidelineDota2careerEnd;

    @NonNull
    public final Guideline guidelineDota2careerStart;

    @NonNull
    public final RecyclerView recyclerviewDota2careerForm;

    @NonNull
    public final Toolbar toolbarDota2career;

    /**
     * Private, so instances come only from bind, which has already rejected every missing view
     * before calling this.
     */
    private FragmentDota2careerBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Button buttonDota2careerComplete,
                                       @NonNull ConstraintLayout frameLayout,
                                       @NonNull FrameLayout framelayoutDota2careerLoading,
                                       @NonNull Guideline guidelineDota2careerEnd,
                                       @NonNull Guideline guidelineDota2careerStart,
                                       @NonNull RecyclerView recyclerviewDota2careerForm,
                                       @NonNull Toolbar toolbarDota2career) {
        this.rootView = rootView;
        this.buttonDota2careerComplete = buttonDota2careerComplete;
        this.frameLayout = frameLayout;
        this.framelayoutDota2careerLoading = framelayoutDota2careerLoading;
        this.guidelineDota2careerEnd = guidelineDota2careerEnd;
        this.guidelineDota2careerStart = guidelineDota2careerStart;
        this.recyclerviewDota2careerForm = recyclerviewDota2careerForm;
        this.toolbarDota2career = toolbarDota2career;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDota2careerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDota2careerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passes the parent only for layout params and attaches manually below, so bind gets the
        // layout's root even when attaching; inflating with attach set to true would return the
        // parent instead.
        View root = inflater.inflate(R.layout.fragment_dota2career, parent, false);
        // A null parent together with attachToParent true fails at this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDota2careerBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it below.
        int id;
        // Lookups run in this order: button, loading container, end guideline, start guideline,
        // form list, toolbar. When several views are absent, only the first in that order is
        // reported.
        missingId: {
            id = R.id.button_dota2career_complete;
            Button buttonDota2careerComplete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDota2careerComplete == null) {
                break missingId;
            }

            // The cast happens between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here once the button is found, while a missing button is still
            // reported first as a missing view.
            ConstraintLayout frameLayout = (ConstraintLayout) rootView;

            id = R.id.framelayout_dota2career_loading;
            FrameLayout framelayoutDota2careerLoading = ViewBindings.findChildViewById(rootView, id);
            if (framelayoutDota2careerLoading == null) {
                break missingId;
            }

            id = R.id.guideline_dota2career_end;
            Guideline guidelineDota2careerEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineDota2careerEnd == null) {
                break missingId;
            }

            id = R.id.guideline_dota2career_start;
            Guideline guidelineDota2careerStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineDota2careerStart == null) {
                break missingId;
            }

            id = R.id.recyclerview_dota2career_form;
            RecyclerView recyclerviewDota2careerForm = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewDota2careerForm == null) {
                break missingId;
            }

            id = R.id.toolbar_dota2career;
            Toolbar toolbarDota2career = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDota2career == null) {
                break missingId;
            }

            // rootView is cast again here, and it is the same object as frameLayout, so the
            // rootView and frameLayout fields end up identical.
            return new FragmentDota2careerBinding((ConstraintLayout) rootView,
                    buttonDota2careerComplete, frameLayout, framelayoutDota2careerLoading,
                    guidelineDota2careerEnd, guidelineDota2careerStart, recyclerviewDota2careerForm,
                    toolbarDota2career);
        }
        // For example, if only the toolbar is absent, id was last set to R.id.toolbar_dota2career.
        // getResourceName then yields its package:id/toolbar_dota2career name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
