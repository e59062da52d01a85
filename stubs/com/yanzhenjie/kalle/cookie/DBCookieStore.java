// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
// A plain holder: nothing in the app reads cookies.
package com.yanzhenjie.kalle.cookie;

import android.content.Context;

public class DBCookieStore {

    private final Context mContext;

    private DBCookieStore(Context context) {
        mContext = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;

        private Builder(Context context) {
            mContext = context;
        }

        public DBCookieStore build() {
            return new DBCookieStore(mContext);
        }
    }
}
