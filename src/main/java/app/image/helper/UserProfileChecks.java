/*
 * Reports a profile as incomplete when its first name, last name or email is null or empty.
 */
package app.image.helper;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

public class UserProfileChecks {
    public static boolean isProfileIncomplete(UserInfoDto userInfoDto) {
        return TextUtils.isEmpty(userInfoDto.getFirstName()) || TextUtils.isEmpty(userInfoDto.getLastName())
                || TextUtils.isEmpty(userInfoDto.getEmail());
    }
}
