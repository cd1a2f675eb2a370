/*
 * Maps a Throwable to an Observable that emits only an error: the failure is logged, converted by
 * ApiErrorMapper, and re-emitted, so downstream sees an ApiException. The signature fits RxJava's
 * onErrorResumeNext.
 */
package com.milanix.intellectualpower.net.transform;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import com.milanix.intellectualpower.net.error.ApiErrorMapper;
import com.milanix.intellectualpower.utils.LogUtils;

public class HttpErrorFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(@NonNull Throwable throwable) throws Exception {
        return toErrorObservable(throwable);
    }
    public Observable<T> toErrorObservable(@NonNull Throwable throwable) throws Exception {
        LogUtils.log("HttpResultFunction:"+throwable);
        return Observable.error(ApiErrorMapper.toApiException(throwable));
    }
}
