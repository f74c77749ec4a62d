// Stand-in for com.thin.downloadmanager.DefaultRetryPolicy: one retry after a failed attempt.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    @Override
    public int getRetryCount() {
        return 1;
    }
}
