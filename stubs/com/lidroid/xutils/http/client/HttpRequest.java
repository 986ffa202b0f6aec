// Stands in for xUtils 2.x: HTTP methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET and POST; the xUtils enum also has PUT, DELETE and other methods.
     */
    public enum HttpMethod { GET, POST }
}
