// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle;

public interface Canceller {
    void cancel();
}
