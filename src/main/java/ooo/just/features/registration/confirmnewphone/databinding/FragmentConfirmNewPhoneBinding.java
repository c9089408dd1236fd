/*
 * Binds the confirm-new-phone screen layout to typed view references. The inflate overloads build
 * the view tree from the fragment_confirm_new_phone layout and hand it to bind. bind looks up
 * every required child by ID and, once all are found, builds an immutable holder whose public
 * fields expose them. The root must be a ScrollView, because bind casts it to that type. If any
 * required child is absent, bind stops at the first missing one and throws a NullPointerException
 * naming that resource, so a binding object never exists with only some of its views.
 */
package ooo.just.features.registration.confirmnewphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.registration.confirmnewphone.R;

/**
 * Holds one final reference per required view, each assigned once by the private constructor;
 * callers can get instances only through inflate or bind.
 */
public final class FragmentConfirmNewPhoneBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, so the ViewBinding contract hands it back with its
     * concrete ScrollView type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonSmsSend;

    @NonNull
    public final EditText edittextSmsCode;

    @NonNull
    public final ConstraintLayout frameLayout;

    @NonNull
    public final Group groupSmscodeLoading;

    @NonNull
    public final ProgressBar progressbarSmscode;

    @NonNull
    public final TextView textViewTime;

    @NonNull
    public final TextView textviewSmsDescription2;

    /**
     * The four digit views are separate CheckedTextView fields, looked up in order from digit1 to
     * digit4 in bind.
     */
    @NonNull
    public final CheckedTextView textviewSmsDigit1;

    @NonNull
    public final CheckedTextView textviewSmsDigit2;

    @NonNull
    public final CheckedTextView textviewSmsDigit3;

    @NonNull
    public final CheckedTextView textviewSmsDigit4;

    @NonNull
    public final TextView textviewSmsPhoneNumber;

    @NonNull
    public final Toolbar toolbarSms;

    @NonNull
    public final View viewSemitransparent;

    private FragmentConfirmNewPhoneBinding(@NonNull ScrollView rootView, @NonNull Button buttonSmsSend, @NonNull EditText edittextSmsCode, @NonNull ConstraintLayout frameLayout, @NonNull Group groupSmscodeLoading, @NonNull ProgressBar progressbarSmscode, @NonNull TextView textViewTime, @NonNull TextView textviewSmsDescription2, @NonNull CheckedTextView textviewSmsDigit1, @NonNull CheckedTextView textviewSmsDigit2, @NonNull CheckedTextView textviewSmsDigit3, @NonNull CheckedTextView textviewSmsDigit4, @NonNull TextView textviewSmsPhoneNumber, @NonNull Toolbar toolbarSms, @NonNull View viewSemitransparent) {
        this.rootView = rootView;
        this.buttonSmsSend = buttonSmsSend;
        this.edittextSmsCode = edittextSmsCode;
        this.frameLayout = frameLayout;
        this.groupSmscodeLoading = groupSmscodeLoading;
        this.progressbarSmscode = progressbarSmscode;
        this.textViewTime = textViewTime;
        this.textviewSmsDescription2 = textviewSmsDescription2;
        this.textviewSmsDigit1 = textviewSmsDigit1;
        this.textviewSmsDigit2 = textviewSmsDigit2;
        this.textviewSmsDigit3 = textviewSmsDigit3;
        this.textviewSmsDigit4 = textviewSmsDigit4;
        this.textviewSmsPhoneNumber = textviewSmsPhoneNumber;
        this.toolbarSms = toolbarSms;
        this.viewSemitransparent = viewSemitransparent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentConfirmNewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * root.
     */
    @NonNull
    public static FragmentConfirmNewPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so that inflate returns the layout
        // root itself rather than the parent; the parent still supplies layout parameters, and the
        // root is added by hand on the next lines.
        View root = inflater.inflate(R.layout.fragment_confirm_new_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in a fixed order: button, code field, frameLayout, loading group, progress bar,
     * timer text, description, digits one to four, phone number, toolbar, then the overlay view.
     */
    @NonNull
    public static FragmentConfirmNewPhoneBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, when a lookup returns null, it still holds the ID that
        // failed as control falls out of the nested block to the throw.
        int id;
        missingId:
        {
            id = R.id.button_sms_send;
            Button buttonSmsSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSmsSend != null) {
                id = R.id.edittext_sms_code;
                EditText edittextSmsCode = ViewBindings.findChildViewById(rootView, id);
                if (edittextSmsCode != null) {
                    id = R.id.frameLayout;
                    ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout != null) {
                        id = R.id.group_smscode_loading;
                        Group groupSmscodeLoading = ViewBindings.findChildViewById(rootView, id);
                        if (groupSmscodeLoading != null) {
                            id = R.id.progressbar_smscode;
                            ProgressBar progressbarSmscode = ViewBindings.findChildViewById(rootView, id);
                            if (progressbarSmscode != null) {
                                id = R.id.text_view_time;
                                TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
                                if (textViewTime != null) {
                                    id = R.id.textview_sms_description2;
                                    TextView textviewSmsDescription2 = ViewBindings.findChildViewById(rootView, id);
                                    if (textviewSmsDescription2 != null) {
                                        id = R.id.textview_sms_digit1;
                                        CheckedTextView textviewSmsDigit1 = ViewBindings.findChildViewById(rootView, id);
                                        if (textviewSmsDigit1 != null) {
                                            id = R.id.textview_sms_digit2;
                                            CheckedTextView textviewSmsDigit2 = ViewBindings.findChildViewById(rootView, id);
                                            if (textviewSmsDigit2 != null) {
                                                id = R.id.textview_sms_digit3;
                                                CheckedTextView textviewSmsDigit3 = ViewBindings.findChildViewById(rootView, id);
                                                if (textviewSmsDigit3 != null) {
                                                    id = R.id.textview_sms_digit4;
                                                    CheckedTextView textviewSmsDigit4 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textviewSmsDigit4 != null) {
                                                        id = R.id.textview_sms_phone_number;
                                                        TextView textviewSmsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
                                                        if (textviewSmsPhoneNumber != null) {
                                                            id = R.id.toolbar_sms;
                                                            Toolbar toolbarSms = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbarSms != null) {
                                                                id = R.id.view_semitransparent;
                                                                View viewSemitransparent = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewSemitransparent != null) {
                                                                    // Reached only when all fourteen lookups succeed;
                                                                    // the cast throws ClassCastException if rootView is
                                                                    // not a ScrollView.
                                                                    return new FragmentConfirmNewPhoneBinding((ScrollView) rootView, buttonSmsSend, edittextSmsCode, frameLayout, groupSmscodeLoading, progressbarSmscode, textViewTime, textviewSmsDescription2, textviewSmsDigit1, textviewSmsDigit2, textviewSmsDigit3, textviewSmsDigit4, textviewSmsPhoneNumber, toolbarSms, viewSemitransparent);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the button and the code field are found but frameLayout is not, id is still
        // R.id.frameLayout here, and getResourceName turns it into the package-qualified name of
        // that ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for any missing child instead of returning null, so callers never need to
        // null-check the result of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
