// Stands in for xUtils 2.x: a successful reply; result holds the body.
package com.lidroid.xutils.http;

/**
 * Only the body is kept; the xUtils ResponseInfo also carries the status code and headers.
 */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
