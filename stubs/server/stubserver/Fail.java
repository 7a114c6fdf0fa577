package stubserver;

/** An answer with an error code other than 1: the app shows its message. */
public class Fail extends Exception {
    final int code;

    public Fail(String message) {
        this(0, message);
    }

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
