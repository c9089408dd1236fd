// Stand-in for the app's own backend (see Backend.java): notifications, devices and pushes.
package ooo.just.stubs.backend;

import java.time.Instant;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Notifications the server makes when another user acts (contact requests, favourites, manager
 * invitations, club approvals), with read / clear / delete; the unread count the Socket.IO host
 * reads; the devices (FCM tokens) of JustPushWebApi and the pushes it is asked to send.
 */
final class Notifications {
    private final Backend backend;
    private final Store store;

    Notifications(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.view("notifications", (stored, out, viewer) -> {
            Map<String, Object> meta = Json.map(out.get("meta"));
            meta.put("created", stored.str("_created"));
            meta.put("modified", stored.str("_modified"));
        });
        backend.route("GET", "api/notifications", true, req -> Resp.many(req.page(of(req.me()))));
        backend.route("POST", "api/notifications/make-read", true, this::makeRead);
        backend.route("POST", "api/notifications/make-all-read", true, req -> {
            for (Res notification : of(req.me())) read(notification);
            return Resp.none();
        });
        backend.route("POST", "api/notifications/clear", true, req -> {
            store.removeAll("notifications", n -> req.me().id.equals(n.str("_user")));
            return Resp.none();
        });
        backend.route("DELETE", "api/notifications/{notificationId}", true, req -> {
            store.remove(mine(req, req.var("notificationId")));
            return Resp.none();
        });
        backend.route("POST", "api/register-device", true, this::registerDevice);
        backend.route("POST", "api/update-fcm-token", true, this::registerDevice);
        backend.route("DELETE", "api/unregister-device/{deviceId}", true, req -> {
            Res device = store.get("_devices", req.var("deviceId"));
            if (device != null && req.me().id.equals(device.str("user"))) store.remove(device);
            return Resp.none();
        });
        backend.route("POST", "api/push", true, this::push);
    }

    /** A new notification for the user, newest first in their list. */
    static Res notify(Store store, Res recipient, String type, String text, Res initiator, Res club, Res invitation) {
        String now = Users.now();
        return store.create("notifications")
                .set("type", type).set("text", text).set("read", false)
                .set("_user", recipient.id).set("_created", now).set("_modified", now).set("_order", Users.sequence())
                .rel("initiator", initiator).rel("sportClub", club).rel("sportClubsManagerInvitation", invitation);
    }

    static long unread(Store store, Res user) {
        return store.filter("notifications", n -> user.id.equals(n.str("_user")) && !n.bool("read")).size();
    }

    private List<Res> of(Res user) {
        List<Res> list = store.filter("notifications", n -> user.id.equals(n.str("_user")));
        list.sort((a, b) -> Double.compare(b.num("_order", 0), a.num("_order", 0)));
        return list;
    }

    private Res mine(Req req, String id) {
        Res notification = store.require("notifications", id, "Notification");
        if (!req.me().id.equals(notification.str("_user"))) throw HttpError.notFound("Notification");
        return notification;
    }

    private static void read(Res notification) {
        if (!notification.bool("read")) notification.set("read", true).set("_modified", Users.now());
    }

    private Resp makeRead(Req req) {
        Set<String> ids = new HashSet<>();
        for (Res item : req.dataList()) ids.add(item.id);
        for (Res notification : of(req.me())) if (ids.contains(notification.id)) read(notification);
        return Resp.none();
    }

    private Resp registerDevice(Req req) {
        Res body = req.data();
        String token = body.str("instanceIdentifier");
        if (token == null || token.isEmpty()) throw HttpError.bad("instanceIdentifier is required");
        store.put(new Res("_devices", token)).set("user", req.me().id)
                .set("platform", body.str("platform")).set("registered", Instant.now().getEpochSecond());
        return Resp.none();
    }

    /** The app asks the server to push a chat message to the receiver's devices; the stand-in logs it. */
    private Resp push(Req req) {
        Res body = req.data();
        Res receiver = store.require("users", body.relId("receiver"), "Receiver");
        List<Res> devices = store.filter("_devices", d -> receiver.id.equals(d.str("user")));
        store.create("_pushes").set("from", req.me().id).set("to", receiver.id).set("text", body.str("text"))
                .set("devices", (long) devices.size()).set("created", Users.now());
        backend.log("push to " + receiver.str("alias") + " (" + devices.size() + " devices) from "
                + req.me().str("alias") + ": " + body.str("text"));
        return Resp.none();
    }
}
