package ooo.just.features.search.searchsportsmen;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static final int item_height=0x7f0700b0;

    public static final int item_padding=0x7f0700b1;

    public static final int item_width=0x7f0700b5;

    public static final int map_pin_text_size=0x7f07031f;

    public static final int progressbar_size=0x7f070420;

    public static final int selected_map_pin_text_size=0x7f070421;
  }

  public static final class id {
    private id() {}

    public static final int button_searchsportsmen_clear_search=0x7f0a0101;

    public static final int button_searchsportsmen_close_search=0x7f0a0102;

    public static final int button_searchsportsmen_filters=0x7f0a0103;

    public static final int button_searchsportsmen_find=0x7f0a0104;

    public static final int coordinatorlayout_searchsportsmen=0x7f0a017d;

    public static final int edittext_searchsportsmen_search=0x7f0a01f0;

    public static final int fab_searchsportsmen_filters=0x7f0a0217;

    public static final int fab_searchsportsmen_show_results=0x7f0a0218;

    public static final int group_searchsportsmen_suggestions=0x7f0a0314;

    public static final int imageView_search_sportsman_disability=0x7f0a0391;

    public static final int image_city_pin=0x7f0a0394;

    public static final int imageview_itemsearchsportsmanresultshimmer_image=0x7f0a03e7;

    public static final int imageview_search_sportsman_result_item_image=0x7f0a03f9;

    public static final int layout_searchsportsmen_results=0x7f0a041a;

    public static final int mapview_searchsportsmen=0x7f0a0435;

    public static final int recyclerview_search_change=0x7f0a0535;

    public static final int recyclerview_searchsportsmen_results=0x7f0a053c;

    public static final int recyclerview_searchsportsmen_suggestions=0x7f0a053d;

    public static final int textview_city_name=0x7f0a0609;

    public static final int textview_devider=0x7f0a063d;

    public static final int textview_itemsearchsportsmanresultshimmer_address=0x7f0a06d7;

    public static final int textview_itemsearchsportsmanresultshimmer_name=0x7f0a06d8;

    public static final int textview_search_sportsman_result_item_additional_index=0x7f0a073a;

    public static final int textview_search_sportsman_result_item_address=0x7f0a073b;

    public static final int textview_search_sportsman_result_item_name=0x7f0a073c;

    public static final int textview_search_sportsman_result_item_percentage_fitting=0x7f0a073d;

    public static final int textview_search_sportsman_result_item_role=0x7f0a073e;

    public static final int textview_search_sportsman_result_item_status=0x7f0a073f;

    public static final int textview_searchsportsmen_marker_location=0x7f0a0742;

    public static final int view_search_sportsman_result_item_online=0x7f0a083c;

    public static final int view_searchsportsmen_blackout=0x7f0a0843;

    public static final int view_searchsportsmen_drag=0x7f0a0844;

    public static final int view_searchsportsmen_drag_separator=0x7f0a0845;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_search_sportsmen=0x7f0d00bf;

    public static final int item_search_sporsman_result_shimmer=0x7f0d0142;

    public static final int item_search_sportsman_results=0x7f0d0143;

    public static final int item_search_sportsman_results_without_city=0x7f0d0144;

    public static final int item_sportsmen_city=0x7f0d014c;

    public static final int item_sportsmen_divider=0x7f0d014d;
  }

  public static final class raw {
    private raw() {}

    public static final int google_maps_style=0x7f120003;

    public static final int yandex_maps_style=0x7f120005;
  }
}
