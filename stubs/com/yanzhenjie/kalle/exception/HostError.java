// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.exception;

public class HostError extends Exception {
    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
