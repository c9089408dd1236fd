package ooo.just.features.justcareers.revelationcareerother;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int fieldview_revelationcareerother_career_started_at = 0x7f0a0299;

    public static final int fieldview_revelationcareerother_nickname = 0x7f0a029a;

    public static final int filedview_revelationcareerother_server = 0x7f0a02b2;

    public static final int filedview_revelationcareerother_specializations = 0x7f0a02b3;

    public static final int frameLayout = 0x7f0a02ce;

    public static final int scrollview_revelationcareerother = 0x7f0a0579;

    public static final int textview_revelationcareerother_error = 0x7f0a0738;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_revelation_career_other = 0x7f0d00b9;
  }
}
