/*
 * Mutable pair linking a file with an exception, both public and unset by default.
 */
package app.io;

import java.io.File;

public class FileFailure {
    public File file;
    public Exception error;
}
