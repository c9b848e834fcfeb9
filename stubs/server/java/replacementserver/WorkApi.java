package replacementserver;

import java.util.Map;

final class WorkApi {
    private WorkApi() {
    }

    static void register(Map<String, Handler> h) {
    }
}
