// Stand-in for the app's own backend (see Backend.java): one answer.
package ooo.just.stubs.backend;

import java.util.List;
import java.util.Map;

/** An answer: a status and one resource, a list of them, raw bytes, or nothing. */
final class Resp {
    final int status;
    final Res one;
    final List<Res> many;
    final Map<String, Object> raw;
    final byte[] bytes;
    final String contentType;

    private Resp(int status, Res one, List<Res> many, Map<String, Object> raw, byte[] bytes, String contentType) {
        this.status = status;
        this.one = one;
        this.many = many;
        this.raw = raw;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    static Resp one(Res res) {
        return new Resp(200, res, null, null, null, null);
    }

    static Resp created(Res res) {
        return new Resp(201, res, null, null, null, null);
    }

    static Resp many(List<Res> list) {
        return new Resp(200, null, list, null, null, null);
    }

    /** 204: what a Completable call expects. */
    static Resp none() {
        return new Resp(204, null, null, null, null, null);
    }

    static Resp raw(int status, Map<String, Object> json) {
        return new Resp(status, null, null, json, null, null);
    }

    static Resp bytes(byte[] bytes, String contentType) {
        return new Resp(200, null, null, null, bytes, contentType);
    }
}
