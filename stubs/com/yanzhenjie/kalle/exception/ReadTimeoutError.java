// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.exception;

public class ReadTimeoutError extends Exception {
    public ReadTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
