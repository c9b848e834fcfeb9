package replacementserver;

import java.util.Map;

final class SaleApi {
    private SaleApi() {
    }

    static void register(Map<String, Handler> h) {
    }
}
