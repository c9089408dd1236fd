/*
 * Holds typed references to the views of the fragment_smscode layout so callers avoid repeated id
 * lookups. Either inflate overload creates the layout and passes its root to bind. Bind looks up
 * each required child by id in a fixed order and builds the binding only when all fourteen are
 * found. If a lookup fails, bind stops at the first missing id and throws a NullPointerException
 * naming that resource. The root must also be a ScrollView, because bind casts it before
 * constructing the instance.
 */
package ooo.just.features.registration.smscode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import ooo.just.features.registration.smscode.R;

public final class FragmentSmscodeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was handed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonRecall;

  @NonNull
  public final EditText edittextSmsCode;

  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * Bound from group_smscode_loading; a ConstraintLayout Group is a helper rather than a drawn
   * view, yet bind still requires it to be present in the tree.
   */
  @NonNull
  public final Group groupSmscodeLoading;

  @NonNull
  public final ProgressBar progressbarSmscode;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textviewSmsDescription2;

  /**
   * The four digit views are bound in order to textview_sms_digit1 through textview_sms_digit4,
   * and bind fails if any one of them is absent.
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

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentSmscodeBinding(
                                 @NonNull ScrollView rootView,
                                 @NonNull TextView buttonRecall,
                                 @NonNull EditText edittextSmsCode, @NonNull ConstraintLayout frameLayout,
                                 @NonNull Group groupSmscodeLoading,
                                 @NonNull ProgressBar progressbarSmscode,
                                 @NonNull TextView textViewTime,
                                 @NonNull TextView textviewSmsDescription2,
                                 @NonNull CheckedTextView textviewSmsDigit1,
                                 @NonNull CheckedTextView textviewSmsDigit2,
                                 @NonNull CheckedTextView textviewSmsDigit3,
                                 @NonNull CheckedTextView textviewSmsDigit4,
                                 @NonNull TextView textviewSmsPhoneNumber, @NonNull Toolbar toolbarSms,
                                 @NonNull View viewSemitransparent) {
    this.rootView = rootView;
    this.buttonRecall = buttonRecall;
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

  /**
   * Returns the same ScrollView given to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentSmscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmscodeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout parameters for the root. Attach stays
    // false so that the returned view is the layout root itself rather than the parent, which is
    // what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_smscode, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmscodeBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // The labeled block is a shared failure exit: any break skips the return and falls through to
    // the exception after the block.
    missingId: {
      id = R.id.button_recall;
      // findChildViewById yields null when no child with this id exists, and that null triggers
      // the break.
      TextView buttonRecall = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecall == null) {
        break missingId;
      }

      id = R.id.edittext_sms_code;
      EditText edittextSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextSmsCode == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.group_smscode_loading;
      Group groupSmscodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupSmscodeLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_smscode;
      ProgressBar progressbarSmscode = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSmscode == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textview_sms_description2;
      TextView textviewSmsDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmsDescription2 == null) {
        break missingId;
      }

      id = R.id.textview_sms_digit1;
      CheckedTextView textviewSmsDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmsDigit1 == null) {
        break missingId;
      }

      id = R.id.textview_sms_digit2;
      CheckedTextView textviewSmsDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmsDigit2 == null) {
        break missingId;
      }

      id = R.id.textview_sms_digit3;
      CheckedTextView textviewSmsDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmsDigit3 == null) {
        break missingId;
      }

      id = R.id.textview_sms_digit4;
      CheckedTextView textviewSmsDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmsDigit4 == null) {
        break missingId;
      }

      id = R.id.textview_sms_phone_number;
      TextView textviewSmsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar_sms;
      Toolbar toolbarSms = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSms == null) {
        break missingId;
      }

      id = R.id.view_semitransparent;
      View viewSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewSemitransparent == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ScrollView.
      return new FragmentSmscodeBinding((ScrollView) rootView, buttonRecall, edittextSmsCode,
              frameLayout, groupSmscodeLoading, progressbarSmscode, textViewTime,
              textviewSmsDescription2, textviewSmsDigit1, textviewSmsDigit2, textviewSmsDigit3,
              textviewSmsDigit4, textviewSmsPhoneNumber, toolbarSms, viewSemitransparent);
    }
    // Example: if textview_sms_digit3 is missing, the seven earlier lookups succeed and id holds
    // R.id.textview_sms_digit3. The message then ends with that id's full resource name in
    // package:type/entry form. Only the first missing view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
