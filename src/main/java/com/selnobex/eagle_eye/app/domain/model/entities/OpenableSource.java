package com.selnobex.eagle_eye.app.domain.model.entities;

/**
 * A source that the explorer can open: the device, a drive of it, the phone's storage or a
 * virtual folder.
 */
public interface OpenableSource {
    String getId();

    Type getType();

    String getSourceName();

    String getAbsolutePath();

    FileSystemType getFileSystemType();

    enum Type {
        HUMMINGBIRD, LOCAL, VIRTUAL, USB, SD, UNDEFINED
    }

    /**
     * The file system of a device volume, by the name the device reports (e.g. "exfat").
     */
    enum FileSystemType {
        FAT32, EXFAT, NTFS, HFS_PLUS, APFS, EXT4, UNKNOWN;

        /** The largest file the file system holds, in bytes; 0 where it sets no limit of concern. */
        public long getFileSizeLimit() {
            return this == FAT32 ? 0xFFFFFFFFL : 0;
        }

        public static FileSystemType fromName(String name) {
            switch (name == null ? "" : name.toLowerCase(java.util.Locale.ROOT)) {
                case "vfat":
                case "fat":
                case "fat32":
                    return FAT32;
                case "exfat":
                    return EXFAT;
                case "ntfs":
                    return NTFS;
                case "hfs":
                case "hfs+":
                case "hfsplus":
                    return HFS_PLUS;
                case "apfs":
                    return APFS;
                case "ext4":
                    return EXT4;
                default:
                    return UNKNOWN;
            }
        }
    }
}
