// Stand-in for com.thin.downloadmanager.RetryPolicy: how often a download is tried again.
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getRetryCount();
}
