// Stand-in for the file download library behind com.download.loader, which is not served here.
// Downloads the request's address (ResourceKey.name) into the app's external files folder named
// by ResourceKey.path, then tells every callback registered for the request.
package com.download.loader;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.download.DownloadCallback;
import app.io.ValueHolder;
import app.key.ResourceKey;

public class DownloadTask extends AsyncTask<Void, Void, ValueHolder<File>> {
    private final FileDownloader downloader;
    private final ResourceKey request;
    /** Why the download failed; null on success. */
    private Exception error;

    public DownloadTask(FileDownloader downloader) {
        this.downloader = downloader;
        this.request = downloader.request;
    }

    @Override
    protected ValueHolder<File> doInBackground(Void... params) {
        File temp = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.name);
            File dir = downloader.context.getExternalFilesDir(request.path);
            if (dir == null) {
                throw new IOException("No external files folder for " + request.path);
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + request.name);
            }
            // Write to a temporary file first, so a broken download never looks complete.
            temp = File.createTempFile("download", ".part", dir);
            long length = 0;
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        length += n;
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            File target = new File(dir, fileName(url));
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move the download to " + target);
            }
            temp = null;
            return new ValueHolder<File>(code, target, length);
        } catch (Exception e) {
            error = e;
            if (temp != null) {
                temp.delete();
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ValueHolder<File> holder) {
        synchronized (FileDownloader.pendingLock) {
            FileDownloader.pendingRequests.remove(request);
        }
        List<DownloadCallback> callbacks;
        synchronized (FileDownloader.listenersLock) {
            callbacks = FileDownloader.requestListeners.remove(request);
        }
        if (callbacks == null) {
            return;
        }
        for (DownloadCallback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            if (holder != null) {
                callback.onSuccess(request, holder);
            } else {
                callback.onFailure(request, error);
            }
        }
    }

    /** The address's last path segment, or "download.pdf" when it has none. */
    private static String fileName(URL url) {
        String path = url.getPath();
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "download.pdf";
        }
        return name;
    }
}
