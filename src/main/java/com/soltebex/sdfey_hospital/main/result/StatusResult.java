/*
 * Holds a result code and an optional message; the one-argument constructor leaves the message
 * null, and neither value changes after construction.
 */
package com.soltebex.sdfey_hospital.main.result;

public class StatusResult {
    private int code;
    private String message;

    public StatusResult(int code) {
        this.code = code;
    }

    public StatusResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
