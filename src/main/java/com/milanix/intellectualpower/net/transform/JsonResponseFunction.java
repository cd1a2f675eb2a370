/*
 * Turns each Gson JsonElement into its compact JSON text after logging it; the result is a String
 * typed as Object, so callers must cast it before parsing further.
 */
package com.milanix.intellectualpower.net.transform;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class JsonResponseFunction implements Function<JsonElement, Object> {
    @Override
    public Object apply(@NonNull JsonElement jsonElement) throws Exception {
        return toJsonString(jsonElement);
    }
    public Object toJsonString(@NonNull JsonElement jsonElement)throws Exception{
        LogUtils.log("HttpResponse:"+jsonElement.toString());
        Gson gson = new Gson();
        return gson.toJson(jsonElement);
    }
}
