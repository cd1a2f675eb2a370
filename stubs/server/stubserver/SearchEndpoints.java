// Stand-in for the app's API server (test code): the endpoints of issue 7's jobs.
package stubserver;

/**
 * @描述 issue 7 的接口（由该 issue 填写）。
 */
final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
    }
}
