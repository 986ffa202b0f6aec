// Stands in for xUtils 2.x: a failed HTTP request.
package com.lidroid.xutils.exception;

/**
 * No status code is kept; the xUtils HttpException also carries getExceptionCode().
 */
public class HttpException extends Exception {
    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
