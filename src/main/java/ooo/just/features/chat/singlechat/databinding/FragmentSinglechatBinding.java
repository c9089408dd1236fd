/*
 * Holds typed references to the views of the single-chat screen layout. inflate turns the layout
 * into a view tree and hands its root to bind, which looks up each required child by resource ID
 * and stores it in a final field. The root CoordinatorLayout is returned by getRoot and is also
 * exposed as coordinatorlayoutSinglechat, so both fields refer to one object. An instance can only
 * be built through bind, which throws if any child is absent, so every public field is non-null
 * once a binding exists.
 */
package ooo.just.features.chat.singlechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ooo.just.features.chat.singlechat.R;

public final class FragmentSinglechatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarSinglechat;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutSinglechat;

  @NonNull
  public final EditText edittextSinglechatMessage;

  @NonNull
  public final ImageButton imagebuttonSinglechatSend;

  @NonNull
  public final RecyclerView recyclerviewSinglechatMessages;

  @NonNull
  public final Toolbar toolbarSinglechat;

  @NonNull
  public final View view;

  private FragmentSinglechatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarSinglechat, @NonNull CoordinatorLayout coordinatorlayoutSinglechat,
      @NonNull EditText edittextSinglechatMessage, @NonNull ImageButton imagebuttonSinglechatSend,
      @NonNull RecyclerView recyclerviewSinglechatMessages, @NonNull Toolbar toolbarSinglechat,
      @NonNull View view) {
    this.rootView = rootView;
    this.appbarSinglechat = appbarSinglechat;
    this.coordinatorlayoutSinglechat = coordinatorlayoutSinglechat;
    this.edittextSinglechatMessage = edittextSinglechatMessage;
    this.imagebuttonSinglechatSend = imagebuttonSinglechatSend;
    this.recyclerviewSinglechatMessages = recyclerviewSinglechatMessages;
    this.toolbarSinglechat = toolbarSinglechat;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSinglechatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSinglechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout parameters
    // from it without adding the view; the view is added on the next lines only when
    // attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_singlechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSinglechatBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being checked, so after a break it names the first view
    // that was not found; because the lookups run in this order, a layout missing both the toolbar
    // and the send button reports the send button.
    int id;
    missingId: {
      id = R.id.appbar_singlechat;
      AppBarLayout appbarSinglechat = ViewBindings.findChildViewById(rootView, id);
      if (appbarSinglechat == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for among the children; a root of any other
      // type throws ClassCastException here instead of the missing-view error.
      CoordinatorLayout coordinatorlayoutSinglechat = (CoordinatorLayout) rootView;

      id = R.id.edittext_singlechat_message;
      EditText edittextSinglechatMessage = ViewBindings.findChildViewById(rootView, id);
      if (edittextSinglechatMessage == null) {
        break missingId;
      }

      id = R.id.imagebutton_singlechat_send;
      ImageButton imagebuttonSinglechatSend = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonSinglechatSend == null) {
        break missingId;
      }

      id = R.id.recyclerview_singlechat_messages;
      RecyclerView recyclerviewSinglechatMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSinglechatMessages == null) {
        break missingId;
      }

      id = R.id.toolbar_singlechat;
      Toolbar toolbarSinglechat = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSinglechat == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentSinglechatBinding((CoordinatorLayout) rootView, appbarSinglechat,
          coordinatorlayoutSinglechat, edittextSinglechatMessage, imagebuttonSinglechatSend,
          recyclerviewSinglechatMessages, toolbarSinglechat, view);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which the thrown
    // NullPointerException carries in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
