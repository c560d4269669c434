/*
 * Keeps the last user info loaded from CacheModule in memory. It reloads whenever the cache is
 * empty, which is the state after construction, clearCache or saveUserInfo.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

import app.hummingbird.CacheModule;

public class UserInfoCache {
    private final CacheModule userService;
    private UserInfoDto cachedUserInfo;

    public UserInfoCache(CacheModule userService) {
        this.userService = userService;
    }

    private void cacheUserInfo(UserInfoDto userInfo) {
        cachedUserInfo = userInfo;
    }

    /**
     * A stored value is emitted with W without contacting the service; otherwise the result of
     * loadUserInfo is stored through the callback given to z.
     */
    public xn.e_2<UserInfoDto> getUserInfo() {
        if (cachedUserInfo == null) {
            return userService.loadUserInfo().z(this::cacheUserInfo);
        } else {
            return xn.e_2.W(cachedUserInfo);
        }
    }

    public void clearCache() {
        cachedUserInfo = null;
    }

    /**
     * The stored copy is dropped after writing, so the next getUserInfo reloads from the service
     * instead of returning the older value.
     */
    public void saveUserInfo(UserInfoDto userInfoDto) {
        userService.storeUserInfo(userInfoDto);
        clearCache();
    }
}
