package ooo.just.features.justcareers.basketballcareerother;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public final class R {
  private R() {
  }

  public static final class id {
    @IdRes
    public static final int fieldview_otherbascketballcareer_career_started_at = 2131362359;

    @IdRes
    public static final int fieldview_otherbascketballcareer_goals = 2131362360;

    @IdRes
    public static final int fieldview_otherbascketballcareer_height = 2131362361;

    @IdRes
    public static final int fieldview_otherbascketballcareer_job_status = 2131362362;

    @IdRes
    public static final int fieldview_otherbascketballcareer_league = 2131362363;

    @IdRes
    public static final int fieldview_otherbascketballcareer_matches_played = 2131362364;

    @IdRes
    public static final int fieldview_otherbascketballcareer_passes = 2131362365;

    @IdRes
    public static final int fieldview_otherbascketballcareer_points = 2131362366;

    @IdRes
    public static final int fieldview_otherbascketballcareer_position_on_field = 2131362367;

    @IdRes
    public static final int fieldview_otherbascketballcareer_strong_arm = 2131362368;

    @IdRes
    public static final int fieldview_otherbascketballcareer_time_on_field = 2131362369;

    @IdRes
    public static final int fieldview_otherbascketballcareer_wage_from = 2131362370;

    @IdRes
    public static final int fieldview_otherbascketballcareer_weight = 2131362371;

    @IdRes
    public static final int scrollview_otherbascketballcareer = 2131363183;

    @IdRes
    public static final int textview_otherbascketballcareer_error = 2131363578;

    private id() {
    }
  }

  public static final class layout {
    @LayoutRes
    public static final int fragment_other_bascketball_career = 2131558562;

    private layout() {
    }
  }
}
