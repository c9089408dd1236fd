// Stand-in for the app's own backend (see Backend.java): subscription plans, the user's
// subscription, purchases and scheduled payments (JustSubscriptionWebApi).
package ooo.just.stubs.backend;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plans come from the data file with prices per currency. A user has no subscription until a
 * payment is settled: a payment page can be opened but pays nothing here, a Play purchase token
 * cannot be verified, and a SAP payment needs a balance an unpaid user does not have. Only the
 * in-process calls (Backend.setPaymentStatus, grantSubscription, setBalance) change that.
 */
final class Subscriptions {
    private static final String MINE = "users_subscriptions";

    private final Backend backend;
    private final Store store;

    Subscriptions(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.view(MINE, (stored, out, viewer) -> {
            Map<String, Object> meta = Json.map(out.get("meta"));
            meta.put("lastPaymentDate", stored.str("_paidAt"));
            meta.put("lastPaymentErrorDetails", null);
            meta.put("lastPaymentSuccess", stored.str("_paidAt") != null);
            meta.put("nextPaymentDate", stored.bool("isCanceled") ? null : stored.str("expirationDatetime"));
        });
        backend.route("GET", "api/subscriptions", true, this::plans);
        backend.route("POST", "api/subscriptions", true, req -> {
            throw new HttpError(402, "payment_not_verified", "The purchase token of " + req.data().str("productId") + " could not be verified");
        });
        backend.route("GET", "api/user/subscription", true, this::mine);
        backend.route("GET", "api/user/subscriptions", true, this::history);
        backend.route("POST", "api/user/subscription/cancel", true, this::cancel);
        backend.route("POST", "api/purchase", true, this::purchase);
        backend.route("GET", "api/user/scheduled-payments/{id}", true, this::paymentStatus);
        backend.route("GET", "pay/{id}", false, this::paymentPage);
    }

    static Res active(Store store, Res user) {
        Res latest = latest(store, user);
        if (latest == null) return null;
        try {
            return OffsetDateTime.parse(latest.str("expirationDatetime")).isAfter(OffsetDateTime.now(ZoneOffset.UTC)) ? latest : null;
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    static Res latest(Store store, Res user) {
        List<Res> all = store.filter(MINE, s -> user.id.equals(s.str("_user")));
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The plan of the user's active subscription, or null. */
    static Res activePlan(Store store, Res user) {
        Res subscription = active(store, user);
        return subscription == null ? null : store.get("subscriptions", subscription.str("_plan"));
    }

    /** A plan as SubscriptionData in one currency (RUB, USD or SAP): its prices become attributes. */
    static Res planIn(Store store, Res plan, String currency, String id) {
        String code = currency.toUpperCase(Locale.ROOT);
        Res view = new Res("subscriptions", id);
        view.set("generalType", plan.str("generalType")).set("name", plan.str("name")).set("description", plan.str("description"))
                .set("currency", code.toLowerCase(Locale.ROOT)).set("expirationsDatetime", "");
        Map<String, Object> prices = Json.map(Json.map(plan.get("_prices")).get(code));
        if (prices == null) throw HttpError.bad("Unknown currency " + currency);
        for (Map.Entry<String, Object> price : prices.entrySet()) {
            view.set(price.getKey(), price.getValue());
            view.set(price.getKey() + "Old", price.getValue());
            view.set(price.getKey() + "Sap", Json.map(Json.map(plan.get("_prices")).get("SAP")).get(price.getKey()));
            view.set(price.getKey().replace("Cost", "CostDiscount"), "");
        }
        return view;
    }

    private Resp plans(Req req) {
        String currency = req.q("currency") == null ? "USD" : req.q("currency");
        Res current = activePlan(store, req.me());
        List<Res> list = new ArrayList<>();
        for (Res plan : store.all("subscriptions")) {
            if (!store.isDictionary(plan)) continue;
            if (req.qBool("onlyUpgrades") && (plan.str("generalType").equals("free") || current != null && plan.num("_capacityMinutes", 0) <= current.num("_capacityMinutes", 0))) continue;
            list.add(planIn(store, plan, currency, plan.id));
        }
        return Resp.many(req.page(list));
    }

    private Resp mine(Req req) {
        Res me = req.me();
        Res subscription = active(store, me);
        if (subscription == null) subscription = latest(store, me);
        if (subscription == null) {
            // the app reads an empty id as "no subscription"
            subscription = new Res(MINE, "").set("isCanceled", false).set("isUpgraded", false)
                    .set("expirationDatetime", "").set("schedule", "each_month");
        }
        return Resp.one(subscription);
    }

    private Resp history(Req req) {
        List<Res> list = new ArrayList<>();
        for (Res subscription : store.filter(MINE, s -> req.me().id.equals(s.str("_user")))) {
            Res plan = store.get("subscriptions", subscription.relId("subscription"));
            if (plan != null) list.add(plan);
        }
        if (req.qBool("onlyLast") && list.size() > 1) list = new ArrayList<>(list.subList(list.size() - 1, list.size()));
        return Resp.many(list);
    }

    private Resp cancel(Req req) {
        Res subscription = active(store, req.me());
        if (subscription == null) throw HttpError.notFound("Active subscription");
        subscription.set("isCanceled", true);
        return Resp.none();
    }

    static String currencyOf(Store store, Res user) {
        Res country = store.get("countries", user.relId("country"));
        return country != null && "RU".equals(country.str("iso2")) ? "RUB" : "USD";
    }

    static long days(String schedule) {
        switch (schedule) {
            case "each_day": return 1;
            case "each_2days": return 2;
            case "each_3days": return 3;
            case "each_week": return 7;
            case "each_three_month": return 90;
            case "each_half_year": return 182;
            case "each_year": return 365;
            default: return 30;
        }
    }

    private static double price(Res planView, String schedule) {
        switch (schedule) {
            case "each_day": return planView.num("dailyCost", 0);
            case "each_2days": return planView.num("twodaysCost", 0);
            case "each_3days": return planView.num("dailyCost", 0) * 3;
            case "each_week": return planView.num("weeklyCost", 0);
            case "each_three_month": return planView.num("threeMonthCost", 0);
            case "each_half_year": return planView.num("halfYearCost", 0);
            case "each_year": return planView.num("yearlyCost", 0);
            default: return planView.num("monthlyCost", 0);
        }
    }

    private Resp purchase(Req req) {
        Res me = req.me();
        Res body = req.data();
        String planId = body.id == null ? "" : body.id.split("@")[0];
        Res plan = store.get("subscriptions", planId);
        if (plan == null || !store.isDictionary(plan)) throw HttpError.notFound("Subscription plan");
        String schedule = body.str("schedule") == null ? "each_month" : body.str("schedule");
        boolean sap = body.bool("sapPayment");
        String currency = sap ? "SAP" : currencyOf(store, me);
        Res view = planIn(store, plan, currency, plan.id);
        double amount = price(view, schedule);
        String paymentType = body.str("paymentType") == null ? "" : body.str("paymentType");
        Res payment = store.create("scheduled_payments")
                .set("amountToPay", amount).set("currency", currency.toLowerCase(Locale.ROOT))
                .set("description", plan.str("name") + " subscription, " + schedule.replace('_', ' '))
                .set("dueDate", OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).format(Users.DATE_TIME))
                .set("paymentEngine", paymentType).set("paymentMethod", sap ? "just_funds" : paymentType).set("period", schedule)
                .set("_user", me.id).set("_plan", plan.id).set("_status", "pending");
        payment.links.put("href", backend.url() + "pay/" + payment.id);
        payment.links.put("title", payment.str("description"));
        if (sap) {
            Res wallet = Mining.wallet(store, me);
            if (wallet.num("balance", 0) < amount) {
                store.remove(payment);
                throw new HttpError(402, "insufficient_funds", "The SAP balance is lower than " + amount);
            }
            wallet.set("balance", wallet.num("balance", 0) - amount);
            Mining.record(store, me, "payment", "Subscription", payment.str("description"), amount);
            settle(store, payment.id, "paid");
        }
        backend.log("payment " + payment.id + " of " + amount + " " + currency + " for " + me.str("alias") + ": " + payment.links.get("href"));
        return Resp.created(payment);
    }

    /** Sets a scheduled payment's status; a paid one starts (or extends) the subscription it was for. */
    static void settle(Store store, String paymentId, String status) {
        Res payment = store.get("scheduled_payments", paymentId);
        if (payment == null) throw new IllegalArgumentException("No payment " + paymentId);
        if (!List.of("pending", "canceled", "paid", "failed").contains(status)) throw new IllegalArgumentException("Unknown status " + status);
        boolean wasPaid = "paid".equals(payment.str("_status"));
        payment.set("_status", status);
        if (!"paid".equals(status) || wasPaid) return;
        Res user = store.get("users", payment.str("_user"));
        if (user == null) return;
        Res purchase = store.create("purchases").set("paidAmount", payment.get("amountToPay")).set("currency", payment.str("currency"))
                .set("description", payment.str("description")).set("paymentEngine", payment.str("paymentEngine"))
                .set("paymentMethod", payment.str("paymentMethod"));
        Res current = active(store, user);
        Instant from = Instant.now();
        if (current != null && payment.str("_plan").equals(current.str("_plan"))) {
            from = OffsetDateTime.parse(current.str("expirationDatetime")).toInstant();
        }
        String schedule = payment.str("period");
        Res subscription = grant(store, user, payment.str("_plan"), schedule, from.plusSeconds(days(schedule) * 86400));
        subscription.rel("purchase", purchase).set("_paidAt", Users.now());
    }

    static Res grant(Store store, Res user, String planId, String schedule, Instant until) {
        Res plan = store.get("subscriptions", planId);
        if (plan == null) throw new IllegalArgumentException("No plan " + planId);
        String currency = currencyOf(store, user);
        String snapshotId = plan.id + "@" + currency.toLowerCase(Locale.ROOT);
        if (store.get("subscriptions", snapshotId) == null) store.put(planIn(store, plan, currency, snapshotId));
        boolean upgrade = active(store, user) != null;
        return store.create(MINE).set("isCanceled", false).set("isUpgraded", upgrade)
                .set("expirationDatetime", OffsetDateTime.ofInstant(until, ZoneOffset.UTC).format(Users.DATE_TIME))
                .set("schedule", schedule).set("_user", user.id).set("_plan", plan.id)
                .rel("subscription", "subscriptions", snapshotId).rel("purchase", null, null);
    }

    private Resp paymentStatus(Req req) {
        Res payment = store.require("scheduled_payments", req.var("id"), "Payment");
        if (!req.me().id.equals(payment.str("_user"))) throw HttpError.notFound("Payment");
        return Resp.one(new Res("scheduled", payment.id).set("status", payment.str("_status")));
    }

    /** The page a payment's href opens: this stand-in takes no money, so it only says what is due. */
    private Resp paymentPage(Req req) {
        Res payment = store.require("scheduled_payments", req.var("id"), "Payment");
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                + "<h1>" + escape(payment.str("description")) + "</h1><p>Amount: " + payment.get("amountToPay") + " "
                + escape(payment.str("currency")).toUpperCase(Locale.ROOT) + "</p><p>Status: " + escape(payment.str("_status"))
                + "</p><p>This is the backend stand-in: no payment can be made here.</p></body></html>";
        return Resp.bytes(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
