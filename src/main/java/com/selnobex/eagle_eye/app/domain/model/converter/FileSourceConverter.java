/*
 * Builds a FileSource from a Device as the device API lists it. The device type is mapped to an
 * app source type, and every volume takes that same type. Each listed volume becomes a VolumeDto
 * whose path is rootDirName followed by the volume's mount path. Converting in the other direction
 * throws.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Device;
import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Volume;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A device drive as the device API lists it (DTO) to the file source the app shows. Volume
 * paths are the WebDAV root directory followed by the volume's mount path. One-way only.
 */
public class FileSourceConverter extends Converter<FileSource, Device> {

    private final String rootDirName;

    public FileSourceConverter(String rootDirName) {
        // Null is turned into an empty prefix. Without this, the concatenation below would give
        // "null/sd1" for a mount path of "/sd1".
        this.rootDirName = rootDirName == null ? "" : rootDirName;
    }

    /**
     * A device type with no case here becomes UNDEFINED. A null type makes the enum switch throw
     * NullPointerException.
     */
    private static OpenableSource.Type toType(Device.Type type) {
        switch (type) {
            case INTERNAL:
                return OpenableSource.Type.HUMMINGBIRD;
            case USB:
                return OpenableSource.Type.USB;
            case SDCARD:
                return OpenableSource.Type.SD;
            case PHONE:
                return OpenableSource.Type.LOCAL;
            default:
                return OpenableSource.Type.UNDEFINED;
        }
    }

    @Override
    protected Device fromBusinessNullSafe(FileSource source) {
        throw new UnsupportedOperationException("This converter not supported");
    }

    @Override
    protected FileSource fromDtoNullSafe(Device device) {
        OpenableSource.Type type = toType(device.getType());
        List<VolumeDto> volumes = new ArrayList<>();
        // A device with no volume list gives a source with an empty list, not null.
        if (device.getVolumes() != null) {
            for (Volume volume : device.getVolumes()) {
                // Each volume takes the device's mapped type, not a type of its own. For example,
                // rootDirName "/dav" and mount path "/sd1" give the path "/dav/sd1".
                volumes.add(new VolumeDto(volume.getId(), type, volume.getSize(), volume.getUsedSpace(),
                        volume.getVolumeName(), rootDirName + volume.getMountPath(), volume.isUsed(),
                        volume.isReadOnly(), OpenableSource.FileSystemType.fromName(volume.getFileSystem()),
                        volume.getCloneTarget(), false));
            }
        }
        // The source itself gets an empty path and an UNKNOWN file system; only its volumes carry
        // paths and file systems.
        return new FileSource(device.getDeviceId(), type, device.getName(), "", OpenableSource.FileSystemType.UNKNOWN,
                device.getFriendlyName(), volumes, device.getCloneTarget(), false);
    }
}
