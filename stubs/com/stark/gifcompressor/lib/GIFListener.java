/* Stand-in for the maker's GIF-to-video library (com.stark.gifcompressor), which can't be had. */
package com.stark.gifcompressor.lib;

import androidx.annotation.NonNull;

public interface GIFListener {
    void onGIFCompressionProgress(double percent);

    void onGIFCompressionCompleted();

    void onGIFCompressionCanceled();

    void onGIFCompressionFailed(@NonNull Throwable error);
}
