/*
 * Turns the messaging screen layout into one object whose typed fields point at its views, so
 * callers skip repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind resolves each required child by ID in a fixed order, then builds the holder through
 * the private constructor. A missing child stops the process with an exception naming the first
 * absent ID. The CoordinatorLayout root is exposed both through getRoot and as a public field.
 */
package ooo.just.features.chat.messaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ooo.just.features.chat.messaging.R;

public final class FragmentMessagingBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as coordinatorLayoutMessaging, because bind passes
   * the one cast root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutMessaging;

  @NonNull
  public final EditText edittextMessagingSearch;

  @NonNull
  public final FloatingActionButton fabMessagingCreateChat;

  @NonNull
  public final Group groupMessagingNoChats;

  @NonNull
  public final AppCompatImageView imageviewMessagingChats;

  @NonNull
  public final ProgressBar progressbarMessaging;

  @NonNull
  public final RecyclerView recyclerviewMessagingChats;

  @NonNull
  public final TextView textviewMessagingWelcome;

  @NonNull
  public final TextView textviewMessagingWriteMessage;

  @NonNull
  public final Toolbar toolbarMessaging;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentMessagingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayoutMessaging,
      @NonNull EditText edittextMessagingSearch, @NonNull FloatingActionButton fabMessagingCreateChat,
      @NonNull Group groupMessagingNoChats, @NonNull AppCompatImageView imageviewMessagingChats,
      @NonNull ProgressBar progressbarMessaging, @NonNull RecyclerView recyclerviewMessagingChats,
      @NonNull TextView textviewMessagingWelcome,
      @NonNull TextView textviewMessagingWriteMessage, @NonNull Toolbar toolbarMessaging) {
    this.rootView = rootView;
    this.coordinatorLayoutMessaging = coordinatorLayoutMessaging;
    this.edittextMessagingSearch = edittextMessagingSearch;
    this.fabMessagingCreateChat = fabMessagingCreateChat;
    this.groupMessagingNoChats = groupMessagingNoChats;
    this.imageviewMessagingChats = imageviewMessagingChats;
    this.progressbarMessaging = progressbarMessaging;
    this.recyclerviewMessagingChats = recyclerviewMessagingChats;
    this.textviewMessagingWelcome = textviewMessagingWelcome;
    this.textviewMessagingWriteMessage = textviewMessagingWriteMessage;
    this.toolbarMessaging = toolbarMessaging;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflated root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and leaves attaching to the next step so the inflated root is what
    // gets bound.
    View root = inflater.inflate(R.layout.fragment_messaging, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still names the view that was
    // missing, which the message below reports.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a CoordinatorLayout
      // fails here with ClassCastException rather than with the missing-ID error.
      CoordinatorLayout coordinatorLayoutMessaging = (CoordinatorLayout) rootView;

      // Lookups run in this order, and the block is left at the first null, so only one missing
      // view is ever reported; for example, with both the search field and the toolbar absent, the
      // message names edittext_messaging_search.
      id = R.id.edittext_messaging_search;
      EditText edittextMessagingSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextMessagingSearch == null) {
        break missingId;
      }

      id = R.id.fab_messaging_create_chat;
      FloatingActionButton fabMessagingCreateChat = ViewBindings.findChildViewById(rootView, id);
      if (fabMessagingCreateChat == null) {
        break missingId;
      }

      id = R.id.group_messaging_no_chats;
      Group groupMessagingNoChats = ViewBindings.findChildViewById(rootView, id);
      if (groupMessagingNoChats == null) {
        break missingId;
      }

      id = R.id.imageview_messaging_chats;
      AppCompatImageView imageviewMessagingChats = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMessagingChats == null) {
        break missingId;
      }

      id = R.id.progressbar_messaging;
      ProgressBar progressbarMessaging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarMessaging == null) {
        break missingId;
      }

      id = R.id.recyclerview_messaging_chats;
      RecyclerView recyclerviewMessagingChats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMessagingChats == null) {
        break missingId;
      }

      id = R.id.textview_messaging_welcome;
      TextView textviewMessagingWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textviewMessagingWelcome == null) {
        break missingId;
      }

      id = R.id.textview_messaging_write_message;
      TextView textviewMessagingWriteMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewMessagingWriteMessage == null) {
        break missingId;
      }

      id = R.id.toolbar_messaging;
      Toolbar toolbarMessaging = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessaging == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which meets the constructor's non-null
      // parameters.
      return new FragmentMessagingBinding((CoordinatorLayout) rootView, coordinatorLayoutMessaging,
          edittextMessagingSearch, fabMessagingCreateChat, groupMessagingNoChats,
          imageviewMessagingChats, progressbarMessaging, recyclerviewMessagingChats,
          textviewMessagingWelcome, textviewMessagingWriteMessage, toolbarMessaging);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
