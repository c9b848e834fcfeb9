package replacementserver;

import java.util.Map;

final class UserApi {
    private UserApi() {
    }

    static void register(Map<String, Handler> h) {
    }
}
