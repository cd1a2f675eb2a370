// Stand-in for the app's API server (test code): the endpoints of issue 10's jobs.
package stubserver;

/**
 * @描述 issue 10 的接口（由该 issue 填写）。
 */
final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
    }
}
