package replacementserver;

import java.util.Map;

final class PerformanceApi {
    private PerformanceApi() {
    }

    static void register(Map<String, Handler> h) {
    }
}
