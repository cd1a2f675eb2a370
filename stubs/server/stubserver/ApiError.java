// Stand-in for the app's API server (test code): an error answered as the envelope {code, message}.
package stubserver;

/**
 * @描述 接口错误：处理器抛出后，服务端回 {"code":code,"message":message}。
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
