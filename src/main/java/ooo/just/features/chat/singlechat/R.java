package ooo.just.features.chat.singlechat;

public final class R {
  private R() { }

  public static final class dimen {
    public static final int padding_equal_different_vertical = 0x7f07041a;

    public static final int padding_equal_messages_vertical = 0x7f07041b;

    public static final int padding_incoming_text_end = 0x7f07041c;

    public static final int padding_incoming_text_start = 0x7f07041d;

    public static final int padding_outgoing_text_end = 0x7f07041e;

    public static final int padding_outgoing_text_start = 0x7f07041f;

    public static final int toolbar_avatar_size = 0x7f070422;

    private dimen() { }
  }

  public static final class drawable {
    public static final int background_outgoing_message = 0x7f080109;

    public static final int background_send_message_rounded = 0x7f08010d;

    public static final int ic_send = 0x7f0803f1;

    public static final int incoming_text_background = 0x7f080458;

    private drawable() { }
  }

  public static final class id {
    public static final int appbar_singlechat = 0x7f0a005b;

    public static final int container_item_messages_progressbar = 0x7f0a0164;

    public static final int coordinatorlayout_singlechat = 0x7f0a017e;

    public static final int edittext_singlechat_message = 0x7f0a01f6;

    public static final int imagebutton_singlechat_send = 0x7f0a03ae;

    public static final int progressbar_itemprogressbar = 0x7f0a04db;

    public static final int recyclerview_singlechat_messages = 0x7f0a0540;

    public static final int textview_data = 0x7f0a063a;

    public static final int textview_itemincomingtext_message = 0x7f0a06a7;

    public static final int textview_itemincomingtext_time = 0x7f0a06a8;

    public static final int textview_itemoutgoingtext_message = 0x7f0a06ca;

    public static final int textview_itemoutgoingtext_time = 0x7f0a06cb;

    public static final int toolbar_singlechat = 0x7f0a07cb;

    public static final int view = 0x7f0a07f9;

    public static final int view_itemprogressbar_semitransparent = 0x7f0a0826;

    public static final int view_profile_sportsman_info_container = 0x7f0a0836;

    private id() { }
  }

  public static final class layout {
    public static final int fragment_singlechat = 0x7f0d00c4;

    public static final int item_data_messages = 0x7f0d00f4;

    public static final int item_incoming_text_messages = 0x7f0d0116;

    public static final int item_messages_progress_bar = 0x7f0d0120;

    public static final int item_outgoing_text_messages = 0x7f0d0138;

    private layout() { }
  }
}
