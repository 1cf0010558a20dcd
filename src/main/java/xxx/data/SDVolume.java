package xxx.data;

import java.io.File;

/** A storage volume of the device: where it is mounted and whether it can be taken out. */
public class SDVolume {
    private final File path;
    private final boolean removable;

    public SDVolume(File path, boolean removable) {
        this.path = path;
        this.removable = removable;
    }

    public File getPath() {
        return path;
    }

    public boolean isRemovable() {
        return removable;
    }
}
