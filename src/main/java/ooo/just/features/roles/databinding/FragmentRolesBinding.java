/*
 * Gives the roles screen typed references to its views instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each required child by ID and
 * fails fast with the name of the first missing one; otherwise it returns an instance whose fields
 * all point into that one tree.
 */
package ooo.just.features.roles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.roles.R;

public final class FragmentRolesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonRolesNext;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout frameLayout;

    @NonNull
    public final FrameLayout framelayoutRolesLoading;

    @NonNull
    public final RecyclerView recyclerviewRoles;

    @NonNull
    public final Toolbar toolbarRoles;

    private FragmentRolesBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonRolesNext,
                                 @NonNull ConstraintLayout frameLayout, @NonNull FrameLayout framelayoutRolesLoading,
                                 @NonNull RecyclerView recyclerviewRoles, @NonNull Toolbar toolbarRoles) {
        this.rootView = rootView;
        this.buttonRolesNext = buttonRolesNext;
        this.frameLayout = frameLayout;
        this.framelayoutRolesLoading = framelayoutRolesLoading;
        this.recyclerviewRoles = recyclerviewRoles;
        this.toolbarRoles = toolbarRoles;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRolesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and the
        // addView below does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_roles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRolesBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID of the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.button_roles_next;
            Button buttonRolesNext = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonRolesNext == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a layout whose root is not a
            // ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout frameLayout = (ConstraintLayout) rootView;

            id = R.id.framelayout_roles_loading;
            FrameLayout framelayoutRolesLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (framelayoutRolesLoading == null) {
                break missingId;
            }

            id = R.id.recyclerview_roles;
            RecyclerView recyclerviewRoles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewRoles == null) {
                break missingId;
            }

            id = R.id.toolbar_roles;
            Toolbar toolbarRoles = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarRoles == null) {
                break missingId;
            }

            return new FragmentRolesBinding((ConstraintLayout) rootView, buttonRolesNext, frameLayout,
                    framelayoutRolesLoading, recyclerviewRoles, toolbarRoles);
        }
        // For example, if the button is found but the loading frame is not, id still equals
        // R.id.framelayout_roles_loading and the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
