package com.just.features.clublist;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int recyclerview_sportsmen = 0x7f0a0544;

    public static final int textview_sportsmen_not_found = 0x7f0a0758;

    public static final int toolbar_sportsmen = 0x7f0a07d0;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_club_list = 0x7f0d006a;

    private layout() {
    }
  }
}
