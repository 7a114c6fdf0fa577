package stubserver;

import java.util.HashMap;
import java.util.Map;

/** The acts the server answers, by backend file and act name. */
public class Acts {
    private final Map<String, Act> acts = new HashMap<>();

    public void on(String file, String act, Act handler) {
        if (acts.put(file + "/" + act, handler) != null) {
            throw new IllegalStateException("act registered twice: " + file + " " + act);
        }
    }

    Act get(String file, String act) {
        return acts.get(file + "/" + act);
    }
}
