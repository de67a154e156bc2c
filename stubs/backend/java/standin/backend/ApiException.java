package standin.backend;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * A business error: answered with HTTP 200 and the envelope {code, msg, data:null}.
 */
public class ApiException extends RuntimeException {
    public final long code;

    public ApiException(long code, String msg) {
        super(msg);
        this.code = code;
    }
}
