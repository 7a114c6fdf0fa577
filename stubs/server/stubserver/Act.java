package stubserver;

/** One act of one backend file; the returned object becomes the reply's "data". */
@FunctionalInterface
public interface Act {
    Object handle(Req req) throws Fail;
}
