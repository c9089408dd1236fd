/*
 * Binds the change-phone fragment layout to typed view references. Both inflate overloads load
 * R.layout.fragment_changephone and pass its root to bind. bind looks up ten child views by id and
 * wraps them, with a ScrollView root, in an immutable holder. Callers can also call bind directly
 * on a tree inflated elsewhere. Every path ends in bind, which throws with the missing view's
 * resource name as soon as one lookup returns null.
 */
package ooo.just.features.registration.changephone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import ooo.just.features.registration.changephone.R;

/**
 * Holds one final reference per id-bearing view of the layout; instances come only from bind,
 * because the constructor is private.
 */
public final class FragmentChangephoneBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the view it is given to that type; getRoot returns this
   * same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonNewphoneSend;

  @NonNull
  public final ConstraintLayout constraintlayoutNewphone;

  @NonNull
  public final EditText edittextNewphonePhonenumber;

  @NonNull
  public final Group groupNewphoneLoading;

  @NonNull
  public final ImageView imageviewNewphoneFlag;

  @NonNull
  public final LinearLayout linearlayoutNewphoneFlag;

  @NonNull
  public final ProgressBar progressbarNewphone;

  @NonNull
  public final TextView textviewNewphoneCountryCode;

  @NonNull
  public final Toolbar toolbarNewphone;

  @NonNull
  public final View viewNewphoneSemitransparent;

  /**
   * Private, so every instance has passed bind's null checks; it only stores its arguments and
   * does no lookups of its own.
   */
  private FragmentChangephoneBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonNewphoneSend, @NonNull ConstraintLayout constraintlayoutNewphone,
      @NonNull EditText edittextNewphonePhonenumber, @NonNull Group groupNewphoneLoading,
      @NonNull ImageView imageviewNewphoneFlag, @NonNull LinearLayout linearlayoutNewphoneFlag,
      @NonNull ProgressBar progressbarNewphone, @NonNull TextView textviewNewphoneCountryCode,
      @NonNull Toolbar toolbarNewphone, @NonNull View viewNewphoneSemitransparent) {
    this.rootView = rootView;
    this.buttonNewphoneSend = buttonNewphoneSend;
    this.constraintlayoutNewphone = constraintlayoutNewphone;
    this.edittextNewphonePhonenumber = edittextNewphonePhonenumber;
    this.groupNewphoneLoading = groupNewphoneLoading;
    this.imageviewNewphoneFlag = imageviewNewphoneFlag;
    this.linearlayoutNewphoneFlag = linearlayoutNewphoneFlag;
    this.progressbarNewphone = progressbarNewphone;
    this.textviewNewphoneCountryCode = textviewNewphoneCountryCode;
    this.toolbarNewphone = toolbarNewphone;
    this.viewNewphoneSemitransparent = viewNewphoneSemitransparent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent and no
   * layout params derived from one.
   */
  @NonNull
  public static FragmentChangephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that inflate returns the layout's own root rather than
    // parent, which is what bind needs; any attaching is done by hand below. Passing parent still
    // lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.fragment_changephone, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout. rootView itself must be a ScrollView, or the cast
   * in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentChangephoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first view not found,
    // and later views go unchecked. Example: if the phone-number EditText is absent, control
    // reaches the throw with id equal to R.id.edittext_newphone_phonenumber.
    missingId: {
      id = R.id.button_newphone_send;
      Button buttonNewphoneSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewphoneSend == null) {
        break missingId;
      }

      id = R.id.constraintlayout_newphone;
      ConstraintLayout constraintlayoutNewphone = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutNewphone == null) {
        break missingId;
      }

      id = R.id.edittext_newphone_phonenumber;
      EditText edittextNewphonePhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextNewphonePhonenumber == null) {
        break missingId;
      }

      id = R.id.group_newphone_loading;
      Group groupNewphoneLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupNewphoneLoading == null) {
        break missingId;
      }

      id = R.id.imageview_newphone_flag;
      ImageView imageviewNewphoneFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNewphoneFlag == null) {
        break missingId;
      }

      id = R.id.linearlayout_newphone_flag;
      LinearLayout linearlayoutNewphoneFlag = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutNewphoneFlag == null) {
        break missingId;
      }

      id = R.id.progressbar_newphone;
      ProgressBar progressbarNewphone = ViewBindings.findChildViewById(rootView, id);
      if (progressbarNewphone == null) {
        break missingId;
      }

      id = R.id.textview_newphone_country_code;
      TextView textviewNewphoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewNewphoneCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar_newphone;
      Toolbar toolbarNewphone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewphone == null) {
        break missingId;
      }

      id = R.id.view_newphone_semitransparent;
      View viewNewphoneSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewNewphoneSemitransparent == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new FragmentChangephoneBinding((ScrollView) rootView, buttonNewphoneSend,
          constraintlayoutNewphone, edittextNewphonePhonenumber, groupNewphoneLoading,
          imageviewNewphoneFlag, linearlayoutNewphoneFlag, progressbarNewphone,
          textviewNewphoneCountryCode, toolbarNewphone, viewNewphoneSemitransparent);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
