// Stand-in for the appbox retrofithttp library's ApiException: a failed request (an HTTP error status, or no
// reply at all), with a message.
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
