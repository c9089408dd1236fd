/*
 * Gives typed access to nine views of the fragment_phone layout through final fields, with a
 * CoordinatorLayout root returned by getRoot. inflate builds the view tree from the layout and
 * passes it to bind, and bind can also be called on a tree that already exists. bind resolves each
 * view in a fixed order and throws a NullPointerException naming the first missing id, so a
 * binding it returns has all nine fields set.
 */
package ooo.just.features.registration.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.registration.phone.R;

public final class FragmentPhoneBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonPhoneSend;

  @NonNull
  public final EditText edittextPhonePhonenumber;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides all the views it references
   * together.
   */
  @NonNull
  public final Group groupPhoneLoading;

  @NonNull
  public final ImageView imageviewPhoneFlag;

  @NonNull
  public final LinearLayout linearlayoutFlag;

  @NonNull
  public final ProgressBar progressbarPhone;

  @NonNull
  public final TextView textviewPhoneCountryCode;

  @NonNull
  public final Toolbar toolbarPhone;

  @NonNull
  public final View viewPhoneSemitransparent;

  private FragmentPhoneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonPhoneSend, @NonNull EditText edittextPhonePhonenumber,
      @NonNull Group groupPhoneLoading, @NonNull ImageView imageviewPhoneFlag,
      @NonNull LinearLayout linearlayoutFlag, @NonNull ProgressBar progressbarPhone,
      @NonNull TextView textviewPhoneCountryCode, @NonNull Toolbar toolbarPhone,
      @NonNull View viewPhoneSemitransparent) {
    this.rootView = rootView;
    this.buttonPhoneSend = buttonPhoneSend;
    this.edittextPhonePhonenumber = edittextPhonePhonenumber;
    this.groupPhoneLoading = groupPhoneLoading;
    this.imageviewPhoneFlag = imageviewPhoneFlag;
    this.linearlayoutFlag = linearlayoutFlag;
    this.progressbarPhone = progressbarPhone;
    this.textviewPhoneCountryCode = textviewPhoneCountryCode;
    this.toolbarPhone = toolbarPhone;
    this.viewPhoneSemitransparent = viewPhoneSemitransparent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is forced to false so parent only supplies layout params; the
    // addView below does the attaching, and it throws a NullPointerException if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes the resource id before its lookup, so breaking out on the first null leaves
    // id pointing at the view that was not found; views after it are not looked up.
    missingId: {
      id = R.id.button_phone_send;
      Button buttonPhoneSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoneSend == null) {
        break missingId;
      }

      id = R.id.edittext_phone_phonenumber;
      EditText edittextPhonePhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhonePhonenumber == null) {
        break missingId;
      }

      id = R.id.group_phone_loading;
      Group groupPhoneLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoneLoading == null) {
        break missingId;
      }

      id = R.id.imageview_phone_flag;
      ImageView imageviewPhoneFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPhoneFlag == null) {
        break missingId;
      }

      id = R.id.linearlayout_flag;
      LinearLayout linearlayoutFlag = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutFlag == null) {
        break missingId;
      }

      id = R.id.progressbar_phone;
      ProgressBar progressbarPhone = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPhone == null) {
        break missingId;
      }

      id = R.id.textview_phone_country_code;
      TextView textviewPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar_phone;
      Toolbar toolbarPhone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPhone == null) {
        break missingId;
      }

      id = R.id.view_phone_semitransparent;
      View viewPhoneSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneSemitransparent == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast needs the bound root to be a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentPhoneBinding((CoordinatorLayout) rootView, buttonPhoneSend,
          edittextPhonePhonenumber, groupPhoneLoading, imageviewPhoneFlag, linearlayoutFlag,
          progressbarPhone, textviewPhoneCountryCode, toolbarPhone, viewPhoneSemitransparent);
    }
    // Example: a layout lacking the toolbar breaks out with id equal to R.id.toolbar_phone, and
    // the message carries that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
