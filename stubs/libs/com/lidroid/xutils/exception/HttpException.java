// Stand-in for xUtils 2's HttpException: the error handed to RequestCallBack.onFailure, either
// an HTTP error status (with its code) or the I/O failure that stopped the request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }

    /** The HTTP status code for an error status, 0 for an I/O failure. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
