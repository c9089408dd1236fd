/*
 * Maps the manager-request list row to typed fields: a ConstraintLayout holding accept and decline
 * buttons, club and manager images, and date-added and request-message text views. inflate creates
 * the row from its layout and passes it to bind, and bind can also be called directly on an
 * existing row view. bind checks the six IDs in declaration order and either returns a binding
 * whose fields are all non-null or throws naming the first missing ID.
 */
package ooo.just.features.managersrequests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.managersrequests.R;

public final class ItemManagersRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two buttons are exposed as plain fields; attaching click handlers is left to whoever holds
   * the binding.
   */
  @NonNull
  public final Button buttonItemmanagersrequestAccept;

  @NonNull
  public final Button buttonItemmanagersrequestDecline;

  @NonNull
  public final ImageView imageviewItemmanagersrequestClubImage;

  @NonNull
  public final ImageView imageviewItemmanagersrequestManagerImage;

  @NonNull
  public final TextView textviewItemmanagersrequestDateAdded;

  @NonNull
  public final TextView textviewItemmanagersrequestRequestMessage;

  /**
   * Private; instances are built only by bind once all six views have been found.
   */
  private ItemManagersRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonItemmanagersrequestAccept,
      @NonNull Button buttonItemmanagersrequestDecline,
      @NonNull ImageView imageviewItemmanagersrequestClubImage,
      @NonNull ImageView imageviewItemmanagersrequestManagerImage,
      @NonNull TextView textviewItemmanagersrequestDateAdded,
      @NonNull TextView textviewItemmanagersrequestRequestMessage) {
    this.rootView = rootView;
    this.buttonItemmanagersrequestAccept = buttonItemmanagersrequestAccept;
    this.buttonItemmanagersrequestDecline = buttonItemmanagersrequestDecline;
    this.imageviewItemmanagersrequestClubImage = imageviewItemmanagersrequestClubImage;
    this.imageviewItemmanagersrequestManagerImage = imageviewItemmanagersrequestManagerImage;
    this.textviewItemmanagersrequestDateAdded = textviewItemmanagersrequestDateAdded;
    this.textviewItemmanagersrequestRequestMessage = textviewItemmanagersrequestRequestMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, so changes made through it show in the row itself.
    return rootView;
  }

  @NonNull
  public static ItemManagersRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attaching; the returned root carries no parent layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagersRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the parent's layout params on the row
    // while leaving it detached unless attachToParent asks for it; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_managers_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagersRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup so that, after a break, it names exactly the view that
    // was missing; for example, if only the decline button were absent, the accept lookup
    // succeeds, id becomes R.id.button_itemmanagersrequest_decline, and the exception message ends
    // with that ID's full resource name.
    missingId: {
      id = R.id.button_itemmanagersrequest_accept;
      Button buttonItemmanagersrequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemmanagersrequestAccept == null) {
        break missingId;
      }

      id = R.id.button_itemmanagersrequest_decline;
      Button buttonItemmanagersrequestDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemmanagersrequestDecline == null) {
        break missingId;
      }

      id = R.id.imageview_itemmanagersrequest_club_image;
      ImageView imageviewItemmanagersrequestClubImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemmanagersrequestClubImage == null) {
        break missingId;
      }

      id = R.id.imageview_itemmanagersrequest_manager_image;
      ImageView imageviewItemmanagersrequestManagerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemmanagersrequestManagerImage == null) {
        break missingId;
      }

      id = R.id.textview_itemmanagersrequest_date_added;
      TextView textviewItemmanagersrequestDateAdded = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmanagersrequestDateAdded == null) {
        break missingId;
      }

      id = R.id.textview_itemmanagersrequest_request_message;
      TextView textviewItemmanagersrequestRequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmanagersrequestRequestMessage == null) {
        break missingId;
      }

      return new ItemManagersRequestBinding((ConstraintLayout) rootView,
          buttonItemmanagersrequestAccept, buttonItemmanagersrequestDecline,
          imageviewItemmanagersrequestClubImage, imageviewItemmanagersrequestManagerImage,
          textviewItemmanagersrequestDateAdded, textviewItemmanagersrequestRequestMessage);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
