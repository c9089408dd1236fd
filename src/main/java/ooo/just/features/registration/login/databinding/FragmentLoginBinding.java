/*
 * Exposes the twelve child views of the fragment_login layout, plus its ConstraintLayout root, as
 * typed fields. inflate creates the view tree and hands it to bind, and bind can also be called on
 * its own with a view inflated elsewhere. bind checks each id in a fixed order and constructs the
 * binding only after every view is found. Otherwise it reports the first missing view by resource
 * name. The fields are final, so a binding always points at the tree it was bound to.
 */
package ooo.just.features.registration.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.registration.login.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so this layout's root must be of that
   * type or binding throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first of five login Buttons. bind requires each one, so dropping one from the
   * layout makes bind throw rather than leave a field null.
   */
  @NonNull
  public final Button buttonLoginByEmail;

  @NonNull
  public final Button buttonLoginByFacebook;

  @NonNull
  public final Button buttonLoginByGoogle;

  @NonNull
  public final Button buttonLoginByPhoneNumber;

  @NonNull
  public final Button buttonLoginByVk;

  @NonNull
  public final Group groupLoginLoading;

  @NonNull
  public final ImageView imageviewLoginLogo;

  @NonNull
  public final ProgressBar progressbarLogin;

  @NonNull
  public final TextView textviewLoginMessage;

  @NonNull
  public final TextView textviewLoginOr;

  @NonNull
  public final TextView textviewLoginTitle;

  @NonNull
  public final View viewLoginSemitransparent;

  /**
   * The constructor is reachable only through bind, which passes it non-null views.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLoginByEmail, @NonNull Button buttonLoginByFacebook,
      @NonNull Button buttonLoginByGoogle, @NonNull Button buttonLoginByPhoneNumber,
      @NonNull Button buttonLoginByVk, @NonNull Group groupLoginLoading,
      @NonNull ImageView imageviewLoginLogo, @NonNull ProgressBar progressbarLogin,
      @NonNull TextView textviewLoginMessage, @NonNull TextView textviewLoginOr,
      @NonNull TextView textviewLoginTitle, @NonNull View viewLoginSemitransparent) {
    this.rootView = rootView;
    this.buttonLoginByEmail = buttonLoginByEmail;
    this.buttonLoginByFacebook = buttonLoginByFacebook;
    this.buttonLoginByGoogle = buttonLoginByGoogle;
    this.buttonLoginByPhoneNumber = buttonLoginByPhoneNumber;
    this.buttonLoginByVk = buttonLoginByVk;
    this.groupLoginLoading = groupLoginLoading;
    this.imageviewLoginLogo = imageviewLoginLogo;
    this.progressbarLogin = progressbarLogin;
    this.textviewLoginMessage = textviewLoginMessage;
    this.textviewLoginOr = textviewLoginOr;
    this.textviewLoginTitle = textviewLoginTitle;
    this.viewLoginSemitransparent = viewLoginSemitransparent;
  }

  /**
   * This overrides ViewBinding.getRoot with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created with no container and left unattached, so the caller must place it in a
   * parent.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root instead of parent.
    // parent only shapes the root's layout params, and the root is added by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A null parent with attachToParent set to true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind throws NullPointerException on the first missing view instead of returning a partial
   * binding.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup. For example,
    // if only buttonLoginByVk is missing, the four buttons before it are found, id is
    // button_login_by_vk, and the error names it.
    missingId: {
      id = R.id.button_login_by_email;
      // findChildViewById looks among rootView's descendants. A view with this id but of another
      // class fails here with ClassCastException.
      Button buttonLoginByEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByEmail == null) {
        break missingId;
      }

      id = R.id.button_login_by_facebook;
      Button buttonLoginByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByFacebook == null) {
        break missingId;
      }

      id = R.id.button_login_by_google;
      Button buttonLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByGoogle == null) {
        break missingId;
      }

      id = R.id.button_login_by_phone_number;
      Button buttonLoginByPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByPhoneNumber == null) {
        break missingId;
      }

      id = R.id.button_login_by_vk;
      Button buttonLoginByVk = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginByVk == null) {
        break missingId;
      }

      id = R.id.group_login_loading;
      Group groupLoginLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoginLoading == null) {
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

      id = R.id.textview_login_message;
      TextView textviewLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginMessage == null) {
        break missingId;
      }

      id = R.id.textview_login_or;
      TextView textviewLoginOr = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginOr == null) {
        break missingId;
      }

      id = R.id.textview_login_title;
      TextView textviewLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginTitle == null) {
        break missingId;
      }

      id = R.id.view_login_semitransparent;
      View viewLoginSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginSemitransparent == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeeded. Many arguments share Button or
      // TextView, so a change in their order would still compile and would silently mix up the
      // fields.
      return new FragmentLoginBinding((ConstraintLayout) rootView, buttonLoginByEmail,
          buttonLoginByFacebook, buttonLoginByGoogle, buttonLoginByPhoneNumber, buttonLoginByVk,
          groupLoginLoading, imageviewLoginLogo, progressbarLogin, textviewLoginMessage,
          textviewLoginOr, textviewLoginTitle, viewLoginSemitransparent);
    }
    // The id is converted to its resource name for the error text. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
