// Stand-in for the app's own backend (see Backend.java): endpoints for the other stand-ins on
// this machine (the chat and live-update hosts) and the link of a confirmation e-mail.
package ooo.just.stubs.backend;

/**
 * Unsigned, for hosts on this machine only (the server listens on 127.0.0.1):
 * <ul>
 * <li>GET internal/token-check?token=T[&amp;user=ID]: 200 {"user_id","alias"} when T is a valid access
 * token (of user ID, if given), else 401. The XMPP host checks a login (user id + token) with it,
 * the Socket.IO host its "Authorization: JWT T" header.</li>
 * <li>GET internal/unread-count?user=ID (or token=T)[&amp;known=N]: 200 {"unreadCount":N}, the
 * user's unread notifications, which the Socket.IO host sends as unread_count; with known=N it
 * answers once the count differs from N (or after 25 s).</li>
 * <li>GET internal/confirm-email?email=E&amp;code=C: the link of the confirmation e-mail.</li>
 * </ul>
 */
final class Internal {
    private final Store store;

    Internal(Backend backend, Users users) {
        this.store = backend.store;
        backend.route("GET", "internal/token-check", false, req -> {
            Res user = backend.auth.userOfToken(req.q("token"), "access");
            String wanted = req.q("user");
            if (user == null || wanted != null && !wanted.isEmpty() && !wanted.equals(user.id)) {
                throw new HttpError(401, "invalid_token", "Not a valid access token of this user");
            }
            return Resp.raw(200, Json.obj("user_id", user.id, "alias", user.str("alias")));
        });
        backend.route("GET", "internal/unread-count", false, req -> {
            Res user = req.q("user") != null ? store.get("users", req.q("user")) : backend.auth.userOfToken(req.q("token"), "access");
            if (user == null) throw HttpError.notFound("User");
            long count = Notifications.unread(store, user);
            // a long poll: with known=N, waits (up to 25 s) until the count is no longer N
            String known = req.q("known");
            long deadline = System.currentTimeMillis() + 25_000;
            while (known != null && known.equals(String.valueOf(count)) && System.currentTimeMillis() < deadline) {
                try {
                    store.wait(Math.max(1, deadline - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (store.get("users", user.id) == null) throw HttpError.notFound("User");
                count = Notifications.unread(store, user);
            }
            return Resp.raw(200, Json.obj("unreadCount", count));
        });
        backend.route("GET", "internal/confirm-email", false, req -> {
            if (!users.confirmEmail(req.q("email"), req.q("code"))) throw HttpError.bad("The link is wrong or has expired");
            return Resp.bytes("The e-mail address is confirmed.".getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        });
    }
}
