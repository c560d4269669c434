/*
 * Maps a server Thumbnail (path and size) to a FileEntityMeta with a full URI, and back again.
 * Outgoing paths lose every "/media" occurrence and get the domain prepended. The reverse keeps
 * only the URI's path, so neither the domain nor "/media" comes back.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.net.Uri;

import com.selnobex.eagle_eye.app.data.network.response.control_api.media.Thumbnail;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;

public class ThumbnailConverter extends Converter<Thumbnail, FileEntityMeta> {

    private final String domain;
    
    public ThumbnailConverter(String domain) {
        this.domain = domain;
    }
    
    /**
     * Switching on a null size throws NullPointerException, so the size must be set; any constant
     * other than SMALL and BIG maps to null.
     */
    private Thumbnail.Size convertThumbnailSize(FileEntityMeta.ThumbnailSize size) {
        switch(size) {
            case SMALL:
                return Thumbnail.Size.SMALL;
            case BIG:
                return Thumbnail.Size.BIG;
            default:
                return null;
        }
    }
    
    /**
     * Same rules as the overload above, in the other direction.
     */
    private FileEntityMeta.ThumbnailSize convertThumbnailSize(Thumbnail.Size size) {
        switch(size) {
            case SMALL:
                return FileEntityMeta.ThumbnailSize.SMALL;
            case BIG:
                return FileEntityMeta.ThumbnailSize.BIG;
            default:
                return null;
        }
    }
    
    @Override
    protected FileEntityMeta fromBusinessNullSafe(Thumbnail thumbnail) {
        FileEntityMeta meta = new FileEntityMeta();
        String path = thumbnail.getPath();
        if(path != null) {
            path = path.replace("/media", "");
        }
        // Plain concatenation: with path /x.jpg the URI is the domain followed by /x.jpg, so a
        // domain ending in a slash yields a double slash.
        meta.setThumbnailUri(path != null ? Uri.parse(domain + path) : null);
        meta.setThumbnailSize(convertThumbnailSize(thumbnail.getSize()));
        return meta;
    }

    @Override
    protected Thumbnail fromDtoNullSafe(FileEntityMeta meta) {
        Uri uri = meta.getThumbnailUri();
        return new Thumbnail(convertThumbnailSize(meta.getThumbnailSize()), uri != null ? uri.getPath() : null);
    }
}
