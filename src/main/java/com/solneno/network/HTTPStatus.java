/*
 * Maps numeric status codes to readable descriptions; getType scans every constant in declaration
 * order and falls back to UN when no code matches.
 */
package com.solneno.network;

/**
 * HTTP status codes and descriptions.
 */
public enum HTTPStatus {

    /**
     * UN (999) and NO_NETWORK (1000) lie outside the standard 100–599 HTTP range, so no real HTTP
     * status maps to them.
     */
    UN("unknown mistake", 999),
    UNAUTHORIZED("Unauthorized", 401),
    FORBIDDEN("No Access", 403),
    NOT_FOUND("Page not found", 404),
    REQUEST_TIMEOUT("Request timed out", 408),
    INTERNAL_SERVER_ERROR("Server Error", 500),
    BAD_GATEWAY("Gateway error", 502),
    SERVICE_UNAVAILABLE("service paused", 503),
    GATEWAY_TIMEOUT("Gateway timeout", 504),
    NO_NETWORK("No network", 1000);

    private String name;
    private int status;

    HTTPStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }

    /**
     * For example getType(404) returns NOT_FOUND, while getType(418) returns UN.
     */
    public static HTTPStatus getType(int status) {
        for (HTTPStatus e : HTTPStatus.values()) {
            if (e.status == status) {
                return e;
            }
        }
        return HTTPStatus.UN;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
