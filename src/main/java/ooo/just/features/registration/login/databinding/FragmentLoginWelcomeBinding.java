/*
 * Holds typed references to eighteen views of the fragment_login_welcome layout, so callers read
 * fields instead of searching the view tree themselves. Callers get an instance from inflate,
 * which builds the tree from the layout and hands it to bind, or they call bind directly on a tree
 * that already exists; only bind reaches the private constructor. bind looks up each view in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so every field
 * of a returned binding is non-null. getRoot gives back the ConstraintLayout the tree was bound
 * from.
 */
package ooo.just.features.registration.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.registration.login.R;

public final class FragmentLoginWelcomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLoginByEmail;

  /**
   * Typed as plain View rather than a button class, so callers get only View methods such as
   * setOnClickListener and setVisibility without a cast; the same holds for the phone-number, Vk,
   * groupButtons, background and semitransparent fields.
   */
  @NonNull
  public final View buttonLoginByGoogle;

  @NonNull
  public final View buttonLoginByPhoneNumber;

  @NonNull
  public final View buttonLoginByVk;

  @NonNull
  public final View groupButtons;

  /**
   * A ConstraintLayout Group, whose visibility changes apply to the views it references in the
   * layout, so one call shows or hides the loading views together.
   */
  @NonNull
  public final Group groupLoginLoading;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageEfficiency;

  @NonNull
  public final ImageView imageGreenDollar;

  @NonNull
  public final ImageView imageviewLoginLogo;

  @NonNull
  public final ProgressBar progressbarLogin;

  @NonNull
  public final TextView textviewDropCallories;

  @NonNull
  public final TextView textviewEarnMoney;

  @NonNull
  public final TextView textviewLoginMessage;

  @NonNull
  public final TextView textviewPrivacyPolicy;

  @NonNull
  public final VideoView videoviewWelcomeStart;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewLoginSemitransparent;

  private FragmentLoginWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLoginByEmail, @NonNull View buttonLoginByGoogle,
      @NonNull View buttonLoginByPhoneNumber, @NonNull View buttonLoginByVk,
      @NonNull View groupButtons, @NonNull Group groupLoginLoading, @NonNull ImageView imageArrow,
      @NonNull ImageView imageEfficiency, @NonNull ImageView imageGreenDollar,
      @NonNull ImageView imageviewLoginLogo, @NonNull ProgressBar progressbarLogin,
      @NonNull TextView textviewDropCallories, @NonNull TextView textviewEarnMoney,
      @NonNull TextView textviewLoginMessage, @NonNull TextView textviewPrivacyPolicy,
      @NonNull VideoView videoviewWelcomeStart, @NonNull View viewBackground,
      @NonNull View viewLoginSemitransparent) {
    this.rootView = rootView;
    this.buttonLoginByEmail = buttonLoginByEmail;
    this.buttonLoginByGoogle = buttonLoginByGoogle;
    this.buttonLoginByPhoneNumber = buttonLoginByPhoneNumber;
    this.buttonLoginByVk = buttonLoginByVk;
    this.groupButtons = groupButtons;
    this.groupLoginLoading = groupLoginLoading;
    this.imageArrow = imageArrow;
    this.imageEfficiency = imageEfficiency;
    this.imageGreenDollar = imageGreenDollar;
    this.imageviewLoginLogo = imageviewLoginLogo;
    this.progressbarLogin = progressbarLogin;
    this.textviewDropCallories = textviewDropCallories;
    this.textviewEarnMoney = textviewEarnMoney;
    this.textviewLoginMessage = textviewLoginMessage;
    this.textviewPrivacyPolicy = textviewPrivacyPolicy;
    this.videoviewWelcomeStart = videoviewWelcomeStart;
    this.viewBackground = viewBackground;
    this.viewLoginSemitransparent = viewLoginSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no parent-derived layout
   * params and stays unattached.
   */
  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing the inflater's attach flag to false lets the inflater build
    // layout params for the root from parent without adding it; the addView below does the
    // attaching, and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_login_welcome, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as one failure exit: each lookup first stores its resource id in id,
    // then breaks out if the view is absent, so after the block id names the missing view. Lookups
    // run in this fixed order and stop at the first miss, so later ids are not checked in that
    // call.
    missingId: {
      id = R.id.button_login_by_email;
      Button buttonLoginByEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByEmail == null) {
        break missingId;
      }

      id = R.id.button_login_by_google;
      View buttonLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByGoogle == null) {
        break missingId;
      }

      id = R.id.button_login_by_phone_number;
      View buttonLoginByPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByPhoneNumber == null) {
        break missingId;
      }

      id = R.id.button_login_by_vk;
      View buttonLoginByVk = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByVk == null) {
        break missingId;
      }

      id = R.id.group_buttons;
      View groupButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.group_login_loading;
      Group groupLoginLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoginLoading == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_efficiency;
      ImageView imageEfficiency = ViewBindings.findChildViewById(rootView, id);
      if (imageEfficiency == null) {
        break missingId;
      }

      id = R.id.image_green_dollar;
      ImageView imageGreenDollar = ViewBindings.findChildViewById(rootView, id);
      if (imageGreenDollar == null) {
        break missingId;
      }

      id = R.id.imageview_login_logo;
      ImageView imageviewLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLoginLogo == null) {
        break missingId;
      }

      id = R.id.progressbar_login;
      ProgressBar progressbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLogin == null) {
        break missingId;
      }

      id = R.id.textview_drop_callories;
      TextView textviewDropCallories = ViewBindings.findChildViewById(rootView, id);
      if (textviewDropCallories == null) {
        break missingId;
      }

      id = R.id.textview_earn_money;
      TextView textviewEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (textviewEarnMoney == null) {
        break missingId;
      }

      id = R.id.textview_login_message;
      TextView textviewLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginMessage == null) {
        break missingId;
      }

      id = R.id.textview_privacy_policy;
      TextView textviewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textviewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.videoview_welcome_start;
      VideoView videoviewWelcomeStart = ViewBindings.findChildViewById(rootView, id);
      if (videoviewWelcomeStart == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_login_semitransparent;
      View viewLoginSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginSemitransparent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the root of the bound
      // tree to be a ConstraintLayout; any other root type throws ClassCastException here instead
      // of the missing-id error below.
      return new FragmentLoginWelcomeBinding((ConstraintLayout) rootView, buttonLoginByEmail,
          buttonLoginByGoogle, buttonLoginByPhoneNumber, buttonLoginByVk, groupButtons,
          groupLoginLoading, imageArrow, imageEfficiency, imageGreenDollar, imageviewLoginLogo,
          progressbarLogin, textviewDropCallories, textviewEarnMoney, textviewLoginMessage,
          textviewPrivacyPolicy, videoviewWelcomeStart, viewBackground, viewLoginSemitransparent);
    }
    // Example: if the Google button is the first absent view, id still holds
    // R.id.button_login_by_google, so the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
