// Stand-in for the app's own backend (see Backend.java): an error answer.
package ooo.just.stubs.backend;

/**
 * Thrown by a handler to answer with an HTTP error and a JSON:API errors document
 * ({"errors":[{"id","status","code","title","detail"}]}), the shape the app's ErrorParser reads.
 */
final class HttpError extends RuntimeException {
    final int status;
    final String code;
    /** What goes into the error's "status" member; the HTTP status unless a screen reads a text there. */
    final String statusText;

    HttpError(int status, String code, String detail) {
        this(status, code, detail, String.valueOf(status));
    }

    HttpError(int status, String code, String detail, String statusText) {
        super(detail);
        this.status = status;
        this.code = code;
        this.statusText = statusText;
    }

    static HttpError notFound(String what) {
        return new HttpError(404, "not_found", what + " not found");
    }

    static HttpError bad(String detail) {
        return new HttpError(400, "invalid", detail);
    }

    static HttpError forbidden(String detail) {
        return new HttpError(403, "forbidden", detail);
    }

    static HttpError conflict(String detail) {
        return new HttpError(409, "conflict", detail);
    }
}
