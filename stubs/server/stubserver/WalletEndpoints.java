// Stand-in for the app's API server (test code): the endpoints of issue 11's jobs.
package stubserver;

/**
 * @描述 issue 11 的接口（由该 issue 填写）。
 */
final class WalletEndpoints {
    private WalletEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
    }
}
