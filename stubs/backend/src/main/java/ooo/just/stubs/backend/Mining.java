// Stand-in for the app's own backend (see Backend.java): activity "mining", daily stats and the
// SAP wallet (JustMiningWebApi).
package ooo.just.stubs.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploaded activity samples (steps, geo fixes, heart rate per walking/running/cycling/driving)
 * are kept and turned, at once, into training time and SAP by the coefficients and daily
 * capacity of the user's active plan. Without a subscription the capacity and coefficients are
 * zero: the time is counted, nothing is earned. Withdrawals go to a linked partner account.
 */
final class Mining {
    private static final List<String> KINDS = List.of("walking", "running", "cycling", "driving");

    private final Backend backend;
    private final Store store;

    Mining(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("POST", "api/activities", true, this::activities);
        backend.route("GET", "api/tasks/{id}", true, this::task);
        backend.route("GET", "api/activities/stats/daily", true, req -> Resp.one(daily(req.me())));
        backend.route("POST", "api/activities/ad-watched", true, this::adWatched);
        backend.route("GET", "api/transactions/balance", true, this::balance);
        backend.route("GET", "api/transactions/history", true, this::history);
        backend.route("POST", "api/transactions/withdraw", true, this::withdraw);
        backend.route("POST", "api/challenges/google-play-review-submitted", true, req -> {
            String id = req.me().id + ":google-play-review-submitted";
            if (store.get("_challenges", id) == null) store.put(new Res("_challenges", id)).set("user", req.me().id).set("at", Users.now());
            return Resp.none();
        });
    }

    static Res wallet(Store store, Res user) {
        Res wallet = store.get("_wallets", user.id);
        if (wallet == null) wallet = store.put(new Res("_wallets", user.id)).set("balance", 0.0).set("withdrew", 0.0).set("unblockAt", 0L);
        return wallet;
    }

    static void record(Store store, Res user, String operation, String title, String description, double value) {
        store.create("_transactions").set("_user", user.id).set("created", Users.now()).set("operation", operation)
                .set("status", "confirmed").set("title", title).set("description", description).set("value", value)
                .set("_order", Users.sequence());
    }

    private Res today(Res user) {
        String id = user.id + ":" + LocalDate.now(ZoneOffset.UTC);
        Res day = store.get("_days", id);
        if (day == null) day = store.put(new Res("_days", id)).set("exercise", 0.0).set("credited", 0.0).set("funds", 0.0).set("extra", 0.0);
        return day;
    }

    private double coefficient(Res plan, String kind) {
        return plan == null ? 0 : plan.num("_" + kind, 0);
    }

    private double capacity(Res plan, Res day) {
        return (plan == null ? 0 : plan.num("_capacityMinutes", 0) * 60) + day.num("extra", 0);
    }

    private Res daily(Res user) {
        Res plan = Subscriptions.activePlan(store, user);
        Res day = today(user);
        double capacity = capacity(plan, day);
        double remaining = Math.max(0, capacity - day.num("credited", 0));
        return new Res("activity_stats", day.id)
                .set("walkingTrainingCoefficient", coefficient(plan, "walking"))
                .set("runningTrainingCoefficient", coefficient(plan, "running"))
                .set("cyclingTrainingCoefficient", coefficient(plan, "cycling"))
                .set("drivingTrainingCoefficient", coefficient(plan, "driving"))
                .set("subscription", plan == null ? "just_no_subscription" : plan.str("generalType"))
                .set("subscriptionLevel", plan == null ? "newcomer" : plan.str("_level"))
                .set("subscriptionSublevel", "1")
                .set("summaryExerciseTimeSeconds", day.num("exercise", 0))
                .set("summaryFundsAwarded", day.num("funds", 0))
                .set("trainingDayTimeSeconds", capacity)
                .set("trainingDayTimeRemainingSeconds", remaining)
                .set("trainingDayExtraTimeRemainingSeconds", Math.min(remaining, day.num("extra", 0)));
    }

    /** Takes the samples (a JSON:API array document or a bare array), credits them and answers a finished task. */
    private Resp activities(Req req) {
        Res me = req.me();
        List<Res> samples = req.dataList();
        Map<String, List<Double>> times = new LinkedHashMap<>();
        for (Res sample : samples) {
            String kind = sample.type.substring(sample.type.lastIndexOf('_') + 1);
            if (!KINDS.contains(kind) || !sample.type.startsWith("activity_")) throw HttpError.bad("Unknown activity sample " + sample.type);
            double time = sample.num("time", 0);
            times.computeIfAbsent(kind, k -> new ArrayList<>()).add(time > 1e11 ? time / 1000 : time);
        }
        Res plan = Subscriptions.activePlan(store, me);
        Res day = today(me);
        double funds = 0;
        double seconds = 0;
        double room = Math.max(0, capacity(plan, day) - day.num("credited", 0));
        double credited = 0;
        for (Map.Entry<String, List<Double>> entry : times.entrySet()) {
            double span = entry.getValue().stream().mapToDouble(Double::doubleValue).max().orElse(0)
                    - entry.getValue().stream().mapToDouble(Double::doubleValue).min().orElse(0);
            seconds += span;
            double counted = Math.min(span, room - credited);
            credited += counted;
            funds += counted * coefficient(plan, entry.getKey());
        }
        day.set("exercise", day.num("exercise", 0) + seconds).set("credited", day.num("credited", 0) + credited)
                .set("funds", day.num("funds", 0) + funds);
        if (funds > 0) {
            Res wallet = wallet(store, me);
            wallet.set("balance", wallet.num("balance", 0) + funds);
            record(store, me, "accrual", "Activity", Math.round(seconds) + " s of activity", funds);
        }
        Res task = store.create("celery_task").set("dateDone", Users.now()).set("state", "SUCCESS").set("status", "SUCCESS")
                .set("_user", me.id).set("_samples", (long) samples.size());
        return Resp.created(task);
    }

    private Resp task(Req req) {
        Res task = store.require("celery_task", req.var("id"), "Task");
        if (!req.me().id.equals(task.str("_user"))) throw HttpError.notFound("Task");
        return Resp.one(task);
    }

    private Resp adWatched(Req req) {
        Res day = today(req.me());
        day.set("extra", day.num("extra", 0) + Dictionaries.configNumber(10, "adExtraMinutes") * 60);
        return Resp.created(daily(req.me()));
    }

    private Resp balance(Req req) {
        Res wallet = wallet(store, req.me());
        double maxPercent = Dictionaries.configNumber(0.4, "wallet", "maxPercent");
        long unblockAt = (long) wallet.num("unblockAt", 0);
        return Resp.one(new Res("transaction", req.me().id)
                .set("balance", wallet.num("balance", 0)).set("maxPercent", maxPercent)
                .set("toWithdraw", wallet.num("balance", 0) * maxPercent).set("twig", 0L)
                .set("sapToTwig", Dictionaries.configNumber(0.01, "wallet", "sapToTwig"))
                .set("sapToUsd", Dictionaries.configNumber(0.01, "wallet", "sapToUsd"))
                .set("withdrawIntervalMinutes", (long) Dictionaries.configNumber(3, "wallet", "withdrawIntervalMinutes"))
                .set("withdrawUnblockTime", unblockAt > Instant.now().getEpochSecond() ? Users.at(unblockAt) : "")
                .set("withdrew", wallet.num("withdrew", 0)));
    }

    private Resp history(Req req) {
        List<Res> list = store.filter("_transactions", t -> req.me().id.equals(t.str("_user")));
        Comparator<Res> order = Comparator.comparingDouble(t -> t.num("_order", 0));
        list.sort("dateAsc".equals(req.q("orderBy")) ? order : order.reversed());
        List<Res> out = new ArrayList<>();
        for (Res t : req.page(list)) {
            Res view = new Res("transaction", t.id);
            t.attributes.forEach((name, value) -> {
                if (!name.startsWith("_")) view.set(name, value);
            });
            out.add(view);
        }
        return Resp.many(out);
    }

    private Resp withdraw(Req req) {
        Res me = req.me();
        double amount = req.data().num("amount", 0);
        if (amount <= 0) throw HttpError.bad("amount must be positive");
        if (me.str("twigseAccount") == null) throw HttpError.bad("Link the partner account to withdraw to first");
        Res wallet = wallet(store, me);
        long now = Instant.now().getEpochSecond();
        if (wallet.num("unblockAt", 0) > now) throw HttpError.bad("The next withdrawal is possible at " + Users.at((long) wallet.num("unblockAt", 0)));
        double limit = wallet.num("balance", 0) * Dictionaries.configNumber(0.4, "wallet", "maxPercent");
        if (amount > limit) throw HttpError.bad("At most " + limit + " SAP can be withdrawn now");
        wallet.set("balance", wallet.num("balance", 0) - amount).set("withdrew", wallet.num("withdrew", 0) + amount)
                .set("unblockAt", now + (long) Dictionaries.configNumber(3, "wallet", "withdrawIntervalMinutes") * 60);
        record(store, me, "withdraw", "Withdrawal", "To the partner account " + me.str("twigseAccount"), amount);
        backend.log(me.str("alias") + " withdrew " + amount + " SAP");
        return Resp.none();
    }
}
