/*
 * Exposes the views of the fragment_emailcode layout as typed fields, so callers do not look them
 * up by id themselves. Both inflate methods end in bind, and bind can also take a view tree that
 * was inflated somewhere else. bind looks up thirteen child views by id in a fixed order and
 * builds the binding only when every one of them is found. If a lookup fails, bind stops there and
 * throws an error that names the id it could not find. The resulting object holds only final
 * references, so it never changes once built.
 */
package ooo.just.features.registration.emailcode.databinding;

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

import ooo.just.features.registration.emailcode.R;

public final class FragmentEmailcodeBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ScrollView, so a layout whose root is any other type fails
   * there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonEmailcodeSend;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText edittextEmailcodeCode;

  @NonNull
  public final Group groupEmailcodeLoading;

  @NonNull
  public final ProgressBar progressbarEmailcode;

  @NonNull
  public final TextView textviewEmailcodeDescription;

  /**
   * This is the first of four CheckedTextView cells, and bind requires all four; a layout with
   * fewer of them makes bind throw.
   */
  @NonNull
  public final CheckedTextView textviewEmailcodeDigit1;

  @NonNull
  public final CheckedTextView textviewEmailcodeDigit2;

  @NonNull
  public final CheckedTextView textviewEmailcodeDigit3;

  @NonNull
  public final CheckedTextView textviewEmailcodeDigit4;

  @NonNull
  public final TextView textviewEmailcodeTime;

  @NonNull
  public final Toolbar toolbarEmailcode;

  @NonNull
  public final View viewSemitransparent;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private FragmentEmailcodeBinding(@NonNull ScrollView rootView,
      @NonNull TextView buttonEmailcodeSend, @NonNull ConstraintLayout contentLayout,
      @NonNull EditText edittextEmailcodeCode, @NonNull Group groupEmailcodeLoading,
      @NonNull ProgressBar progressbarEmailcode, @NonNull TextView textviewEmailcodeDescription,
      @NonNull CheckedTextView textviewEmailcodeDigit1,
      @NonNull CheckedTextView textviewEmailcodeDigit2,
      @NonNull CheckedTextView textviewEmailcodeDigit3,
      @NonNull CheckedTextView textviewEmailcodeDigit4, @NonNull TextView textviewEmailcodeTime,
      @NonNull Toolbar toolbarEmailcode, @NonNull View viewSemitransparent) {
    this.rootView = rootView;
    this.buttonEmailcodeSend = buttonEmailcodeSend;
    this.contentLayout = contentLayout;
    this.edittextEmailcodeCode = edittextEmailcodeCode;
    this.groupEmailcodeLoading = groupEmailcodeLoading;
    this.progressbarEmailcode = progressbarEmailcode;
    this.textviewEmailcodeDescription = textviewEmailcodeDescription;
    this.textviewEmailcodeDigit1 = textviewEmailcodeDigit1;
    this.textviewEmailcodeDigit2 = textviewEmailcodeDigit2;
    this.textviewEmailcodeDigit3 = textviewEmailcodeDigit3;
    this.textviewEmailcodeDigit4 = textviewEmailcodeDigit4;
    this.textviewEmailcodeTime = textviewEmailcodeTime;
    this.toolbarEmailcode = toolbarEmailcode;
    this.viewSemitransparent = viewSemitransparent;
  }

  /**
   * The return type is narrowed from View to ScrollView, so callers can use the root's own type
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no container layout params and is not attached anywhere; the
   * caller must add it to a parent.
   */
  @NonNull
  public static FragmentEmailcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can build layout params for that container. Attach is
    // always false, which makes the inflater return the layout's own root instead of parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.fragment_emailcode, parent, false);
    // parent must be non-null when attachToParent is true, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view makes this throw NullPointerException; it never returns a binding with some
   * fields left null.
   */
  @NonNull
  public static FragmentEmailcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break leaves this block, skips the return and reaches the error code below, while id still
    // holds the failed lookup. For example, if only digit3 is missing, the lookups up to digit2
    // succeed, id is textview_emailcode_digit3, and the message names that resource.
    missingId: {
      id = R.id.button_emailcode_send;
      // findChildViewById searches below rootView. A view with this id but the wrong class would
      // fail with ClassCastException at this assignment.
      TextView buttonEmailcodeSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailcodeSend == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edittext_emailcode_code;
      EditText edittextEmailcodeCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmailcodeCode == null) {
        break missingId;
      }

      id = R.id.group_emailcode_loading;
      Group groupEmailcodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupEmailcodeLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_emailcode;
      ProgressBar progressbarEmailcode = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEmailcode == null) {
        break missingId;
      }

      id = R.id.textview_emailcode_description;
      TextView textviewEmailcodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailcodeDescription == null) {
        break missingId;
      }

      id = R.id.textview_emailcode_digit1;
      CheckedTextView textviewEmailcodeDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailcodeDigit1 == null) {
        break missingId;
      }

      id = R.id.textview_emailcode_digit2;
      CheckedTextView textviewEmailcodeDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailcodeDigit2 == null) {
        break missingId;
      }

      id = R.id.textview_emailcode_digit3;
      CheckedTextView textviewEmailcodeDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailcodeDigit3 == null) {
        break missingId;
      }

      id = R.id.textview_emailcode_digit4;
      CheckedTextView textviewEmailcodeDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailcodeDigit4 == null) {
        break missingId;
      }

      id = R.id.textview_emailcode_time;
      TextView textviewEmailcodeTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailcodeTime == null) {
        break missingId;
      }

      id = R.id.toolbar_emailcode;
      Toolbar toolbarEmailcode = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEmailcode == null) {
        break missingId;
      }

      id = R.id.view_semitransparent;
      View viewSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewSemitransparent == null) {
        break missingId;
      }

      // This return is reached only when all thirteen lookups succeeded. The arguments must follow
      // the constructor's order exactly, because several share a type and a swap would still
      // compile.
      return new FragmentEmailcodeBinding((ScrollView) rootView, buttonEmailcodeSend, contentLayout,
          edittextEmailcodeCode, groupEmailcodeLoading, progressbarEmailcode,
          textviewEmailcodeDescription, textviewEmailcodeDigit1, textviewEmailcodeDigit2,
          textviewEmailcodeDigit3, textviewEmailcodeDigit4, textviewEmailcodeTime,
          toolbarEmailcode, viewSemitransparent);
    }
    // getResourceName turns the numeric id back into its resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
