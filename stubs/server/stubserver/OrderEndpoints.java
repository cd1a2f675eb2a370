// Stand-in for the app's API server (test code): the endpoints of issue 9's jobs.
package stubserver;

/**
 * @描述 issue 9 的接口（由该 issue 填写）。
 */
final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
    }
}
