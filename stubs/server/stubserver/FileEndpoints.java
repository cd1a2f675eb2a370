// Stand-in for the app's API server (test code): file uploads (user/files/uploadFiles, user/files/uploadIcon).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * @描述 上传：multipart 的文件字段 files 存进 uploads 表（路径、类型、原文件名、大小、内容），回 ["/路径"]。
 */
final class FileEndpoints {
    private FileEndpoints() {
    }

    static void register(StubServer server) {
        server.route("user/files/uploadFiles", true, req -> save(server.store, req));
        server.route("user/files/uploadIcon", true, req -> save(server.store, req));
    }

    private static JsonArray save(Store store, ApiRequest req) {
        byte[] file = req.files.get("files");
        if (file == null || file.length == 0) throw new ApiError(400, "请选择文件");
        String type = req.str("fileType", "FILE");
        String name = req.fileNames.get("files");
        JsonObject row = store.insert("uploads", new JsonObject());
        String path = "/upload/" + type.toLowerCase() + "/" + row.get("id").getAsLong() + "-" + name.replaceAll("[^\\w.-]", "_");
        row.addProperty("path", path);
        row.addProperty("fileType", type);
        row.addProperty("fileName", name);
        row.addProperty("size", file.length);
        row.addProperty("userMobile", req.userMobile());
        row.addProperty("content", java.util.Base64.getEncoder().encodeToString(file));
        JsonArray data = new JsonArray();
        data.add(path);
        return data;
    }
}
