package stubserver;

/** A file part of a multipart request. */
public class Upload {
    public final String name;
    public final byte[] bytes;

    public Upload(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }
}
