// Stand-in for the appbox retrofithttp library's ApiException: a failed request, with an error
// code (the HTTP status, or -1 when no reply arrived) and a message.
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
