/*
 * Holds thumbnail metadata per FileEntity in a ConcurrentHashMap. saveMeta stores an entry, and
 * clearCache empties the map. applyCachedMeta copies a stored entry into the file's own meta when
 * the stored date and size still match. Lookup and removal times are logged at debug level.
 */
package app.manager2;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThumbnailsCache {

    protected final Logger log = LoggerFactory.getLogger("ThumbnailsCache");

    private Map<FileEntity, FileEntityMeta> cache = new ConcurrentHashMap<>();

    public void applyCachedMeta(FileEntity fileEntity){
        long start = System.currentTimeMillis();
        // Scans the keys with equals instead of a map lookup, which keeps the stored key f so its
        // date and size can be compared with the incoming entity's; the first equal key decides
        // the outcome.
        for (FileEntity f : cache.keySet()){
            if (fileEntity.equals(f)){
                // Objects.equals treats two null dates or two null sizes as matching.
                if (Objects.equals(fileEntity.getDate(), f.getDate()) && Objects.equals(fileEntity.getSize(), f.getSize())){
                    fileEntity.getFileEntityMeta().replace(cache.get(f));
                    long fin = System.currentTimeMillis();
                    log.debug("Found thumbnail for {}, it took {} ms", fileEntity.getName(), (fin - start));
                } else {
                    // A key that equals the file but differs in date or size is dropped;
                    // ConcurrentHashMap allows removal during this keySet loop, and the return
                    // right after ends it.
                    cache.remove(f);
                    log.debug("Thumbnail for {} is obsolete. Remove it from cache, it took {} ms", fileEntity.getName(), (System.currentTimeMillis() - start));
                }
                return;
            }
        }
        log.debug("Thumbnail was not found for {}, it took {} ms", fileEntity.getName(), (System.currentTimeMillis() - start));
    }

    public void clearCache(){
        log.debug("Clear cache");
        cache.clear();
    }

    public void saveMeta(FileEntity fileEntity, FileEntityMeta fileEntityMeta){
        cache.put(fileEntity, fileEntityMeta);
        log.debug("Save thumbnails for {} to cache", fileEntity.getName());
    }
}
