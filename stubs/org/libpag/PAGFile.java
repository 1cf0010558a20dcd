// Stand-in for libpag's PAGFile (a native renderer that cannot load on the JVM): a named composition of fixed length.
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(AssetManager manager, String path) {
        return new PAGFile(path);
    }

    /** A composition from a file path. */
    public static PAGFile Load(String path) {
        return new PAGFile(path);
    }

    public String path() {
        return path;
    }

    /** Length in microseconds; the stand-in reads no file, so every composition runs one second. */
    public long duration() {
        return 1_000_000L;
    }
}
