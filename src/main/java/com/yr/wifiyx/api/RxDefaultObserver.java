/*
 * Base RxJava observer for API calls. It hands each emitted item to onSuccess. Any error produces
 * two callbacks: onFailure with the raw message, then onException with a classified reason. The
 * default onException shows a toast for each reason, so users see a message unless a subclass
 * overrides it. Subscription and completion events are ignored.
 */
package com.yr.wifiyx.api;

import com.google.gson.JsonParseException;
import com.yr.wifiyx.R;
import com.yr.wifiyx.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RxDefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        // onFailure always runs before classification, and receives null when the throwable has no
        // message.
        onFailure(e.getMessage());
        // Retrofit raises HttpException for non-2xx responses, so this branch covers a server that
        // answered with an error status.
        if (e instanceof HttpException) {     //   HTTP错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);   //  解析错误
        } else if (e instanceof RuntimeException) {   //    运行时错误(包含NPE异常)
            onException(ExceptionReason.UNKNOWN_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功
     *
     * @param response 服务器返回的数据
     */
    protected abstract void onSuccess(T response);

    /**
     * 请求失败
     *
     * @param msg 错误信息
     */
    protected abstract void onFailure(String msg);

    /**
     * 请求异常
     *
     * @param reason 异常原因
     */
    public void onException(ExceptionReason reason) {
        // Each reason shows one short toast from string resources; UNKNOWN_ERROR and default share
        // the same message.
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtil.showShort(R.string.connect_error);
                break;

            case CONNECT_TIMEOUT:
                ToastUtil.showShort(R.string.connect_timeout);
                break;

            case BAD_NETWORK:
                ToastUtil.showShort(R.string.bad_network);
                break;

            case PARSE_ERROR:
                ToastUtil.showShort(R.string.parse_error);
                break;

            case UNKNOWN_ERROR:
            default:
                ToastUtil.showShort(R.string.unknown_error);
                break;
        }
    }


    /**
     * 请求网络失败原因
     */
    public enum ExceptionReason {
        /**
         * 解析错误
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

}
