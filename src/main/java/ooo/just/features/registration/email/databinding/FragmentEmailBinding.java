/*
 * Binds the email screen layout to typed view references. inflate builds the view tree from the
 * fragment_email layout and passes it to bind. bind looks up seven required children by ID and
 * wraps them, together with the CoordinatorLayout root, in an immutable holder. Any missing child
 * makes bind throw a NullPointerException that names the first absent ID, so a partly filled
 * binding is never returned.
 */
package ooo.just.features.registration.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.registration.email.R;

public final class FragmentEmailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button buttonEmailSend;

    @NonNull
    public final EditText edittextEmail;

    @NonNull
    public final Group groupEmailLoading;

    @NonNull
    public final ProgressBar progressbarEmail;

    @NonNull
    public final TextView textviewEmailLabel;

    @NonNull
    public final Toolbar toolbarEmail;

    @NonNull
    public final View viewEmailSemitransparent;

    private FragmentEmailBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonEmailSend, @NonNull EditText edittextEmail, @NonNull Group groupEmailLoading, @NonNull ProgressBar progressbarEmail, @NonNull TextView textviewEmailLabel, @NonNull Toolbar toolbarEmail, @NonNull View viewEmailSemitransparent) {
        this.rootView = rootView;
        this.buttonEmailSend = buttonEmailSend;
        this.edittextEmail = edittextEmail;
        this.groupEmailLoading = groupEmailLoading;
        this.progressbarEmail = progressbarEmail;
        this.textviewEmailLabel = textviewEmailLabel;
        this.toolbarEmail = toolbarEmail;
        this.viewEmailSemitransparent = viewEmailSemitransparent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root receives no container layout parameters.
     */
    @NonNull
    public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflate returning the layout root rather than the parent; parent is
        // used only for layout parameters before the manual add below.
        View root = inflater.inflate(R.layout.fragment_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; the first null result leaves it pointing at the
        // missing view as control drops out of the block to the throw.
        int id;
        missingId:
        {
            id = R.id.button_email_send;
            Button buttonEmailSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonEmailSend != null) {
                id = R.id.edittext_email;
                EditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
                if (edittextEmail != null) {
                    id = R.id.group_email_loading;
                    Group groupEmailLoading = ViewBindings.findChildViewById(rootView, id);
                    if (groupEmailLoading != null) {
                        id = R.id.progressbar_email;
                        ProgressBar progressbarEmail = ViewBindings.findChildViewById(rootView, id);
                        if (progressbarEmail != null) {
                            id = R.id.textview_email_label;
                            TextView textviewEmailLabel = ViewBindings.findChildViewById(rootView, id);
                            if (textviewEmailLabel != null) {
                                id = R.id.toolbar_email;
                                Toolbar toolbarEmail = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarEmail != null) {
                                    id = R.id.view_email_semitransparent;
                                    View viewEmailSemitransparent = ViewBindings.findChildViewById(rootView, id);
                                    if (viewEmailSemitransparent != null) {
                                        // The cast fails with ClassCastException if the root is
                                        // not a CoordinatorLayout.
                                        return new FragmentEmailBinding((CoordinatorLayout) rootView, buttonEmailSend, edittextEmail, groupEmailLoading, progressbarEmail, textviewEmailLabel, toolbarEmail, viewEmailSemitransparent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if toolbar_email is the first ID not found, id equals R.id.toolbar_email here
        // and its full resource name ends up in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
