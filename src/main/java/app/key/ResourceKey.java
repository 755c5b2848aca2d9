/*
 * Mutable key for a resource, built from a name, a path, a major and minor number and several
 * extra settings. Equality and hashing use only name, path, major and minor. Keys that differ only
 * in target type, label, enabled flag or callback therefore count as the same map or set key.
 */
package app.key;

import app.download.DownloadCallback;

public class ResourceKey {
    public String name, path;
    public int major, minor;
    public Class targetType;
    public String label = "";
    public boolean enabled;
    public DownloadCallback callback;

    public ResourceKey(String name, String path, int major, int minor, Class targetType, String label, boolean enabled, DownloadCallback callback) {
        this.name = name;
        this.path = path;
        this.major = major;
        this.minor = minor;
        this.targetType = targetType;
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a ResourceKey.
        if (other == null || ResourceKey.class != other.getClass()) {
            return false;
        }

        final ResourceKey that = (ResourceKey) other;
        if (major != that.major) {
            return false;
        }
        if (minor != that.minor) {
            return false;
        }
        // Both name and path must be non-null; a null throws NullPointerException here and in
        // hashCode.
        if (!name.equals(that.name)) {
            return false;
        }
        if (!path.equals(that.path)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys always get equal hashes.
        int result = name.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + major;
        result = 31 * result + minor;
        return result;
    }

}
