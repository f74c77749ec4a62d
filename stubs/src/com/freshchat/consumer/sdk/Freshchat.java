// Stand-in for com.freshchat.consumer.sdk.Freshchat: the support chat client; resetting its user clears nothing here.
package com.freshchat.consumer.sdk;

import android.content.Context;

public class Freshchat {
    private Freshchat() {
    }

    public static void resetUser(Context context) {
    }
}
