/*
 * Binds the fragment_nonjustcontacts layout to typed references for its invite button, search
 * field, list, empty-state text and toolbar. Both inflate overloads end in bind, which looks up
 * every required child once and only builds an instance when all five are found, so a holder never
 * carries a null view. The root is kept private and handed out through getRoot, for the caller to
 * use as the fragment's view.
 */
package ooo.just.features.nonjustcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.nonjustcontacts.R;

public final class FragmentNonjustcontactsBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy; bind casts the given view to ConstraintLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonNonjustcontactsInvite;

    @NonNull
    public final EditText edittextNonjustcontactsSearch;

    @NonNull
    public final RecyclerView recyclerviewNonjustcontacts;

    @NonNull
    public final AppCompatTextView textviewNonjustcontactsEmpty;

    @NonNull
    public final Toolbar toolbarNonjustcontacts;

    /**
     * Private so that instances only come from bind, after each view has been checked for null.
     */
    private FragmentNonjustcontactsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonNonjustcontactsInvite,
            @NonNull EditText edittextNonjustcontactsSearch,
            @NonNull RecyclerView recyclerviewNonjustcontacts,
            @NonNull AppCompatTextView textviewNonjustcontactsEmpty,
            @NonNull Toolbar toolbarNonjustcontacts) {
        this.rootView = rootView;
        this.buttonNonjustcontactsInvite = buttonNonjustcontactsInvite;
        this.edittextNonjustcontactsSearch = edittextNonjustcontactsSearch;
        this.recyclerviewNonjustcontacts = recyclerviewNonjustcontacts;
        this.textviewNonjustcontactsEmpty = textviewNonjustcontactsEmpty;
        this.toolbarNonjustcontacts = toolbarNonjustcontacts;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent: the root gets no layout params from a container and is not attached
     * to anything.
     */
    @NonNull
    public static FragmentNonjustcontactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNonjustcontactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false even when attaching still lets parent supply layout params,
        // while the returned view stays the new root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.fragment_nonjustcontacts, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a view already inflated from this layout and searches its descendants by id.
     */
    @NonNull
    public static FragmentNonjustcontactsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.button_nonjustcontacts_invite;
            Button buttonNonjustcontactsInvite = ViewBindings.findChildViewById(rootView, id);
            // The first null lookup jumps past the constructor to the error path, so later views
            // are not searched.
            if (buttonNonjustcontactsInvite == null) {
                break missingId;
            }
            id = R.id.edittext_nonjustcontacts_search;
            EditText edittextNonjustcontactsSearch = ViewBindings.findChildViewById(rootView, id);
            if (edittextNonjustcontactsSearch == null) {
                break missingId;
            }
            id = R.id.recyclerview_nonjustcontacts;
            RecyclerView recyclerviewNonjustcontacts = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewNonjustcontacts == null) {
                break missingId;
            }
            id = R.id.textview_nonjustcontacts_empty;
            AppCompatTextView textviewNonjustcontactsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textviewNonjustcontactsEmpty == null) {
                break missingId;
            }
            id = R.id.toolbar_nonjustcontacts;
            Toolbar toolbarNonjustcontacts = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNonjustcontacts == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentNonjustcontactsBinding((ConstraintLayout) rootView, buttonNonjustcontactsInvite, edittextNonjustcontactsSearch, recyclerviewNonjustcontacts, textviewNonjustcontactsEmpty, toolbarNonjustcontacts);
        }
        // Example: if the search field is absent, id still equals
        // R.id.edittext_nonjustcontacts_search here, and its full resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
