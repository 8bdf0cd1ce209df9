package com.lidroid.xutils.http.client;

/** Stand-in for xUtils 2's HttpRequest, holding the method this app sends. */
public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST here, while xUtils' HttpMethod also has GET, PUT, DELETE and others.
         */
        POST
    }
}
