package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's HttpException: a failed request with its status code. */
public class HttpException extends Exception {

    public HttpException(int exceptionCode, String detailMessage) {
        // The code is put in front of the message here, while xUtils keeps detailMessage as the
        // message and stores the code apart.
        super(exceptionCode + " " + detailMessage);
    }
}
