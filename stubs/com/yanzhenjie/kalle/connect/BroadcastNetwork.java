// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
// A plain holder: nothing in the app reads the network state.
package com.yanzhenjie.kalle.connect;

import android.content.Context;

public class BroadcastNetwork {

    private final Context mContext;

    public BroadcastNetwork(Context context) {
        mContext = context;
    }
}
