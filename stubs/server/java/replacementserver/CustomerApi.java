package replacementserver;

import java.util.Map;

final class CustomerApi {
    private CustomerApi() {
    }

    static void register(Map<String, Handler> h) {
    }
}
