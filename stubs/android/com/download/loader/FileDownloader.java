// Stand-in for the file download library behind com.download.loader, which is not served here.
// Written from its one caller, EditionPdfActivity: it holds the request and the shared tables of
// listeners and pending requests; DownloadTask does the download.
package com.download.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.download.DownloadCallback;
import app.key.ResourceKey;

public class FileDownloader {
    /** The callbacks waiting for each request; guarded by listenersLock. */
    public static final Map<ResourceKey, List<DownloadCallback>> requestListeners =
            new HashMap<ResourceKey, List<DownloadCallback>>();
    public static final Object listenersLock = new Object();
    /** The requests being downloaded; guarded by pendingLock. */
    public static final Set<ResourceKey> pendingRequests = new HashSet<ResourceKey>();
    public static final Object pendingLock = new Object();

    public final Context context;
    public ResourceKey request;

    public FileDownloader(Context context) {
        this.context = context;
    }

    /** Throws IllegalArgumentException when there is no request or no address to download. */
    public void validate() {
        if (request == null) {
            throw new IllegalArgumentException("Download request should not be null");
        }
        if (request.name == null || request.name.isEmpty()) {
            throw new IllegalArgumentException("Download request URL should not be empty");
        }
    }

    /** Tells the request's callback that it failed. */
    public void onError(Exception e) {
        if (request != null && request.callback != null) {
            request.callback.onFailure(request, e);
        }
    }
}
