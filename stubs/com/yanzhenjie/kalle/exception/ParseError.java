// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.exception;

public class ParseError extends Exception {
    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
