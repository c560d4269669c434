/*
 * Builds the ordered, flat list of left-menu rows from the file sources. HUMMINGBIRD and LOCAL
 * sources are emitted first, in input order, each followed by its volume rows. SD and USB sources
 * are collected and, only when the HB device is connected, appended under an SD header and a USB
 * header. Row flags such as ejectable, clickable, long-clickable and has-children come from source
 * types, volume counts and the device state model's safe-eject status.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource.Type;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeftMenuItemConverter {

    private final SystemResources resourceManager;
    private final HummingBirdDeviceStateModel deviceStateModel;
    /**
     * When this is false, SD and USB sources produce no rows at all, not even headers.
     */
    private final boolean hbDeviceConnected;

    public LeftMenuItemConverter(final SystemResources resourceManager,
                                 final HummingBirdDeviceStateModel deviceStateModel,
                                 final boolean hbDeviceConnected) {
        this.resourceManager = resourceManager;
        this.deviceStateModel = deviceStateModel;
        this.hbDeviceConnected = hbDeviceConnected;
    }

    /**
     * A USB source gets volume child rows only when it has more than one volume. Volumes with an
     * empty path are skipped.
     */
    private void addFileSourceTypeItem(List<LeftMenuItem> fileSourceItems, FileSource fileSource) {
        fileSourceItems.add(buildFileSourceItem(fileSource));
        if (fileSource.getVolumes().size() > 1) {
            for(VolumeDto volume : fileSource.getVolumes()) {
                if(!TextUtils.isEmpty(volume.getAbsolutePath())) {
                fileSourceItems.add(buildVolumeItem(volume, false));
                }
            }
        }
    }

    private void addFileSourceTypeItems(List<FileSource> fileSources, List<LeftMenuItem> fileSourceItems) {
        if (fileSources.size() == 0) {
            return;
        }
        for (FileSource fileSource : fileSources) {
            addFileSourceTypeItem(fileSourceItems, fileSource);
        }
    }

    private void addMainFileSourceTypeItem(FileSource fileSource, List<LeftMenuItem> items) {
        items.add(buildFileSourceItem(fileSource));
        List<VolumeDto> volumes = fileSource.getVolumes();
        // For a LOCAL source with volumes [root, a, b], the sublist [a, b] remains and both become
        // rows. With [root, a], only one volume remains, so no child rows are added.
        if (fileSource.getType() == Type.LOCAL) {
            // skip the first (root) volume of the local source
            volumes = volumes.subList(1,volumes.size());
        }
        if (volumes.size() > 1) {
            for(VolumeDto volume : volumes) {
                if(!TextUtils.isEmpty(volume.getAbsolutePath())) {
                    items.add(buildVolumeItem(volume, true));
                }
            }
        }
    }

    private LeftMenuItem buildFileSourceItem(FileSource fileSource) {
        // A source is offered for ejection only while it is removable and not yet safely ejected.
        boolean safelyEjected = deviceStateModel.isSafelyEjected(fileSource);
        final Type type = fileSource.getType();
        // The row path is the first volume's path, or null when the source has no volumes.
        final String filePath = fileSource.getVolumes() != null && !fileSource.getVolumes().isEmpty() ? fileSource.getVolumes().get(0).getAbsolutePath() : null;
        return LeftMenuItem.Companion.builder()
                .type(1)
                .source(fileSource)
                .filePath(filePath)
                .name(fileSource.getAnyName())
                .disabled(false)
                .isEjectable(fileSource.isRemovable() && !safelyEjected)
                .isClickable(fileSource.getVolumes().size() == 1 || fileSource.getType() == Type.LOCAL)
                .isLongClickable(type == Type.USB || type == Type.HUMMINGBIRD || type == Type.LOCAL)
                .isChild(fileSource.isChild())
                .withChildren(fileSource.getVolumes().size() > 1)
                .build();
    }

    /**
     * Only the first source in the list is attached to the header. For USB, the title is formatted
     * with the source count, so two sticks pass 2 to the string.
     */
    private LeftMenuItem buildHeaderItem(Type type, List<FileSource> fileSources) {
        int count = fileSources.size();
        String name = type == Type.SD
                      ? resourceManager.getString(R.string.left_menu_item_sd)
                      : resourceManager.getFormattedString(R.string.left_menu_item_usb, count);
        FileSource deviceItem = count > 0 ? fileSources.get(0) : null;
        boolean safelyEjected = true;
        if (deviceItem != null) {
            safelyEjected = deviceStateModel.isSafelyEjected(deviceItem);
        }

        boolean single = false;
        int count1 = 0;
        if (deviceItem != null) {
            if (type == Type.SD) {
                // Sets the SD title onto the source itself, so the source object carries this name
                // after the call.
                deviceItem.setFriendlyName(resourceManager.getString(R.string.left_menu_item_sd));
            }
            single = (deviceItem.getVolumes() != null && deviceItem.getVolumes().size() == 1);
            count1 = deviceItem.getVolumes() == null ? 0 : deviceItem.getVolumes().size();
        }

        return LeftMenuItem.Companion.builder()
                .name(name)
                .source(deviceItem)
                .filePath(deviceItem != null ? deviceItem.getVolumes().iterator().next().getAbsolutePath() : null)
                .isEjectable((type == Type.SD) && !safelyEjected)
                .isClickable(type == Type.SD && single)
                .isLongClickable((type == Type.HUMMINGBIRD || type == Type.LOCAL || type == Type.SD))
                .withChildren((type != Type.SD && (count >= 1)) || (type == Type.SD && count1 >= 2))
                .isChild(false)
                .type((type == Type.SD) ? 2 : 3)
                .disabled(((type == Type.SD || type == Type.USB) && fileSources.size() == 0))
                .build();
    }

    /**
     * Volume rows are built for the first SD source only, and only when it has more than one
     * volume. Unlike buildVolumeItem's callers, this does not skip volumes with empty paths.
     */
    private List<LeftMenuItem> buildSdVolumes(List<FileSource> sdFileSources) {
        final List<LeftMenuItem> sdItems = new ArrayList<>();
        if (sdFileSources.size() == 0) {
            return sdItems;
        }
        final FileSource sdSource = sdFileSources.get(0);
        if (sdSource.getVolumes().size() == 1) {
            return sdItems;
        }
        final Iterator<VolumeDto> iterator = sdFileSources.get(0).getVolumes().iterator();
        while (iterator.hasNext()) {
            final VolumeDto nextVolume = iterator.next();
            LeftMenuItem item = LeftMenuItem.Companion.builder()
                    .source(nextVolume)
                    .name(nextVolume.getSourceName())
                    .isEjectable(false)
                    .isClickable(true)
                    .filePath(nextVolume.getAbsolutePath())
                    .isChild(true)
                    .isSecondChild(false)
                    .withChildren(false)
                    .type(1)
                    .disabled(false)
                    .build();
            sdItems.add(item);
        }
        return sdItems;
    }

    private LeftMenuItem buildVolumeItem(VolumeDto fileSource, boolean isSecondChild) {
        return LeftMenuItem.Companion.builder()
                .source(fileSource)
                .name(fileSource.getSourceName())
                .isEjectable(false)
                .isClickable(true)
                .filePath(fileSource.getAbsolutePath())
                .isChild(true)
                .isSecondChild(!isSecondChild)
                .withChildren(false)
                .type(1)
                .disabled(false)
                .build();
    }

    /**
     * Sources of any other type are dropped. Main sources are added during the loop, so they
     * always come before both headers.
     */
    public List<LeftMenuItem> convertToLeftMenuItems(List<FileSource> fileSources) {
        List<LeftMenuItem> items = new ArrayList<>();
        List<FileSource> sdFileSources = new ArrayList<>();
        List<FileSource> usbFileSources = new ArrayList<>();
        for (FileSource fileSource : fileSources) {
            switch (fileSource.getType()) {
                case SD:
                    sdFileSources.add(fileSource);
                    break;
                case USB:
                    usbFileSources.add(fileSource);
                    break;
                case HUMMINGBIRD:
                case LOCAL:
                    addMainFileSourceTypeItem(fileSource, items);
                    break;
            }
        }
        if (hbDeviceConnected) {
            // add SD header
            items.add(buildHeaderItem(Type.SD, sdFileSources));
            items.addAll(buildSdVolumes(sdFileSources));
            // add USB header
            items.add(buildHeaderItem(Type.USB, usbFileSources));
            addFileSourceTypeItems(usbFileSources, items);
        }
        return items;
    }
}
