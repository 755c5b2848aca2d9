/*
 * Generic result contract for a download keyed by a ResourceKey; either method hands the same key
 * back, so an implementation can match each result to the request that produced it.
 */
package app.download;

import app.io.ValueHolder;
import app.key.ResourceKey;

/**
 * Told once when the download of a request ends: with the downloaded value, or with the failure.
 */
public interface DownloadCallback<T> {
    void onSuccess(ResourceKey request, ValueHolder<T> response);

    void onFailure(ResourceKey request, Throwable t);
}
