// Stand-in for the app's API server (test code): the endpoints of issue 8's jobs.
package stubserver;

/**
 * @描述 issue 8 的接口（由该 issue 填写）。
 */
final class BrandEndpoints {
    private BrandEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
    }
}
