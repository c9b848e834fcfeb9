package replacementserver;

import java.util.Map;

final class DashboardApi {
    private DashboardApi() {
    }

    static void register(Map<String, Handler> h) {
    }
}
