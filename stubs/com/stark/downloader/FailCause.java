/* Stand-in for the maker's downloader (com.stark.downloader), which can't be had: why a download failed. */
package com.stark.downloader;

import androidx.annotation.NonNull;

public class FailCause {
    public enum Reason { BAD_URL, HTTP_ERROR, NO_CONNECTION, TRANSFER_ERROR }

    private final Reason mReason;
    private final String mDetail;

    public FailCause(Reason reason, String detail) {
        mReason = reason;
        mDetail = detail;
    }

    @NonNull
    @Override
    public String toString() {
        return mReason + ": " + mDetail;
    }
}
