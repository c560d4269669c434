/*
 * Describes an error reported to the app: a Type code, a default message, an extra string and an
 * optional Bundle of further data. The nested Type enum ties each error to a numeric code, held as
 * a string in a c_2 annotation, and most constants also to a pair of string resource ids for a
 * title and a message. getTypeByCode and getCodeNumber read those annotations by reflection to
 * turn a number into a constant and back, and hasMessage tells callers whether the resource pair
 * is usable.
 */
package com.selnobex.eagle_eye.app.domain.model.dto;

import android.os.Bundle;
import android.text.TextUtils;

import com.selnobex.odonata.app.R;

import java.lang.reflect.Field;

import tb.a_2;
import tb.c_2;

public class ApiErrorDto {
    /**
     * Error message identifier
     */
    private Type code;

    /**
     * The default error message
     */
    private String message;

    /**
     * The extra information
     */
    private String extra;

    /**
     * Extra data information
     */
    @a_2(serialize = false, deserialize = false)
    private Bundle extraData;

    /**
     * Error type and resources depending on them.
     */
    public enum Type {
        /**
         * Each constant's c_2 value is the decimal code that getTypeByCode matches and
         * getCodeNumber parses, and the two arguments are its title and message resource ids.
         */
        @c_2("1")GENERIC_ERROR(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("2")RESOURCE_NOT_FOUND(
            R.string.error_device_not_found_title,
            R.string.error_device_not_found_message),
        @c_2("3")NOT_BACKEND_CONNECTION(
            R.string.error_no_backend_connection_title,
            R.string.error_no_backend_connection_message),
        @c_2("4")INVALID_REQUEST_PARAM(
            R.string.error_invalid_request_title,
            R.string.error_invalid_request_message),
        @c_2("5")JOB_NOT_FINISHED(
            R.string.error_job_not_finished_title,
            R.string.error_job_not_finished_message),
        @c_2("6")TIME_INCORRECT(
            R.string.error_incorrect_time_title,
            R.string.error_incorrect_time_message),
        @c_2("7")NOT_ENOUGH_SPACE(
            R.string.error_not_enough_space_title,
            R.string.error_not_enough_space_message),
        @c_2("8")NO_INTERNAL_VOLUME_AVAILABLE(
            R.string.error_volume_no_available_title,
            R.string.error_volume_no_available_message),
        @c_2("9")DEVICE_TOO_HOT(
            R.string.error_device_too_hot_title,
            R.string.error_device_too_hot_message),
        @c_2("10")HARDWARE_NOT_SUPPORTED(
            R.string.error_hardware_not_supported_title,
            R.string.error_hardware_not_supported_message),

        //Ingest
        @c_2("1001")INGEST_SYNTAX_ERROR(
            R.string.error_ingest_syntax_invalid_title,
            R.string.error_ingest_syntax_invalid_message),
        @c_2("1002")INGEST_MOUNT_PROBLEM(
            R.string.error_ingest_mount_problem_title,
            R.string.error_ingest_mount_problem_message),
        @c_2("1003")INGEST_INVALID_INPUT(
            R.string.error_ingest_input_invalid_title,
            R.string.error_ingest_input_invalid_message),
        /**
         * Declared without resource ids, so titleId and messageId stay -1 and hasMessage returns
         * false. The same holds for INGEST_UNEXPECTED_ERROR, INGEST_VERIFICATION_ERROR,
         * INGEST_FILE_GENERIC, INGEST_FILE_NO_SUCH_FILE, INGEST_FILE_INVALID_ARGUMENT,
         * MEDIA_GENERIC and MEDIA_FORMAT_CANNOT_HANDLED, so callers need a fallback text for
         * these.
         */
        @c_2("1004")INGEST_TERMINATED,
        @c_2("1005")INGEST_ID_UNKNOWN(
            R.string.error_ingest_id_unknown_title,
            R.string.error_ingest_id_unknown_message),
        @c_2("1006")INGEST_ALREADY_RUNNING(
            R.string.error_ingest_job_already_running_title,
            R.string.error_ingest_job_already_running_message),
        @c_2("1007")INGEST_NO_SPACE_LEFT(
            R.string.error_ingest_storage_full_title,
            R.string.error_ingest_storage_full_message),
        @c_2("1008")INGEST_DEVICE_ERROR(
            R.string.error_ingest_internal_error_title,
            R.string.error_ingest_internal_error_message),
        @c_2("1009")INGEST_UNEXPECTED_ERROR,
        @c_2("1010")INGEST_VERIFICATION_ERROR,
        @c_2("1011")INGEST_SOURCE_DEVICE_ERROR(
            R.string.error_ingest_issue_on_source_title,
            R.string.error_ingest_issue_on_source_message),
        @c_2("1012")INGEST_FILE_ERROR(
            R.string.error_ingest_during_the_copy_title,
            R.string.error_ingest_during_the_copy_message),
        @c_2("1013")INGEST_READ_ONLY_ERROR(
            R.string.error_ingest_read_only_title,
            R.string.error_ingest_read_only_message),
        @c_2("1014")INGEST_DEVICE_TOO_HOT(
            R.string.error_ingest_device_too_hot_title,
            R.string.error_ingest_device_too_hot_message),

        //File operations
        @c_2("1501")INGEST_FILE_GENERIC,
        /**
         * Deprecation does not hide the constant from Class.getFields, so getTypeByCode(1502)
         * still returns it.
         */
        @Deprecated @c_2("1502")INGEST_FILE_NO_SUCH_FILE,
        @c_2("1503")INGEST_FILE_INVALID_ARGUMENT,
        /**
         * Uses the same resource pair as INGEST_NO_SPACE_LEFT, so the two codes show the same
         * title and message but remain distinct constants.
         */
        @c_2("1504")INGEST_FILE_NO_SPACE_LEFT(
            R.string.error_ingest_storage_full_title,
            R.string.error_ingest_storage_full_message),
        @c_2("1505")INGEST_FILE_PERMISSION_DENIED(
            R.string.error_ingest_file_no_permissions_title,
            R.string.error_ingest_file_no_permissions_message),
        @c_2("1506")INGEST_FILE_READ_ONLY_SYSTEM(
            R.string.error_ingest_file_read_only_title,
            R.string.error_ingest_file_read_only_message),
        @c_2("1507")INGEST_FILE_MISSING_SOURCE(
            R.string.error_ingest_file_missing_source_title,
            R.string.error_ingest_file_missing_source_message),
        @c_2("1508")INGEST_FILE_MISSING_DESTINATION(
            R.string.error_ingest_file_missing_destination_title,
            R.string.error_ingest_file_missing_destination_message),
        @c_2("1509")INGEST_FILE_CORRUPTED_DESTINATION(
            R.string.error_ingest_file_corrupt_folder_title,
            R.string.error_ingest_file_corrupt_folder_message),
        @c_2("1510")INGEST_FILE_TOO_BIG(
            R.string.error_ingest_file_too_big_title,
            R.string.error_ingest_file_too_big_message),
        /**
         * Many constants across groups reuse the generic title and message pair, so resource ids
         * cannot tell errors apart; compare the constant or its code instead.
         */
        @c_2("1511")INGEST_FILE_UNEXPECTED(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("1512")INGEST_FILE_INVALID_NAME(
            R.string.error_generic_title,
            R.string.error_generic_message),

        //Device
        @c_2("2001")DEVICE_GENERIC(
            R.string.error_generic_title,
            R.string.error_generic_message),
        /**
         * DEVICE_NOT_MOUNTABLE, DEVICE_NOT_BLOCK_TYPE and DEVICE_NOT_USB_TYPE share one resource
         * pair, as do several neighbouring device codes.
         */
        @c_2("2011")DEVICE_NOT_MOUNTABLE(
            R.string.error_device_unreadable_title,
            R.string.error_device_unreadable_message),
        @c_2("2012")DEVICE_NOT_BLOCK_TYPE(
            R.string.error_device_unreadable_title,
            R.string.error_device_unreadable_message),
        @c_2("2013")DEVICE_NOT_USB_TYPE(
            R.string.error_device_unreadable_title,
            R.string.error_device_unreadable_message),
        @c_2("2014")DEVICE_MTP_AS_CHARGER(
            R.string.error_device_incorrect_settings_title,
            R.string.error_device_incorrect_settings_message),
        @c_2("2015")DEVICE_PTP_AS_STORAGE(
            R.string.error_device_incorrect_settings_title,
            R.string.error_device_incorrect_settings_message),
        @c_2("2016")DEVICE_NOT_MTP(
            R.string.error_device_incorrect_permission_settings_title,
            R.string.error_device_incorrect_permission_settings_message),
        @c_2("2017")DEVICE_NOT_PTP(
            R.string.error_device_incorrect_permission_settings_title,
            R.string.error_device_incorrect_permission_settings_message),
        @c_2("2018")DEVICE_NOT_IOS(
            R.string.error_device_not_ios_title,
            R.string.error_device_not_ios_message),
        @c_2("2019")DEVICE_NO_SUCH_DEVICE(
            R.string.error_device_missing_title,
            R.string.error_device_missing_message),
        @c_2("2020")DEVICE_NO_SUCH_PATH(
            R.string.error_device_not_path_title,
            R.string.error_device_not_path_message),
        @c_2("2021")DEVICE_BAD_INPUT_PARAMS(
            R.string.error_device_request_incorrect_title,
            R.string.error_device_request_incorrect_message),
        @c_2("2022")DEVICE_BAD_COMMAND(
            R.string.error_device_request_incorrect_title,
            R.string.error_device_request_incorrect_message),
        @c_2("2023")DEVICE_ALREADY_MOUNTED(
            R.string.error_device_already_mounted_title,
            R.string.error_device_already_mounted_message),
        @c_2("2024")DEVICE_MOUNT_FAILED(
            R.string.error_device_mount_failed_title,
            R.string.error_device_mount_failed_message),
        @c_2("2025")DEVICE_UNMOUNT_FAILED(
            R.string.error_device_unmount_failed_title,
            R.string.error_device_unmount_failed_message),
        @c_2("2026")DEVICE_MODULE_NOT_REGISTERED(
            R.string.error_device_module_not_registered_title,
            R.string.error_device_module_not_registered_message),

        //System
        @c_2("2501")SYSTEM_GENERIC(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("2502")SYSTEM_NOT_MOUNTED(
            R.string.error_system_drive_unavailable_title,
            R.string.error_system_drive_unavailable_message),

        //Update
        @c_2("3001")UPDATE_GENERIC(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("3002")UPDATE_CAPSULE_NOT_FOUND(
            R.string.error_update_capsule_not_found_title,
            R.string.error_update_capsule_not_found_message),
        @c_2("3003")UPDATE_STATUS_NOT_AVAILABLE(
            R.string.error_update_status_not_available_title,
            R.string.error_update_status_not_available_message),
        @c_2("3004")UPDATE_NOT_ENOUGH_BATTERY(
            R.string.error_update_not_enough_battery_title,
            R.string.error_update_not_enough_battery_message),
        @c_2("3005")UPDATE_INVALID_BOX_FILE(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("3006")UPDATE_WRONG_SIGNATURE(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("3007")UPDATE_CHAINFILE_ERROR(
            R.string.error_generic_title,
            R.string.error_generic_message),
        @c_2("3008")UPDATE_ALREADY_UPDATED(
                R.string.error_update_already_updated_title,
                R.string.error_update_already_updated_message),
        @c_2("3009")UPDATE_INCORRECT_PRODUCT_ID(
            R.string.error_generic_title,
            R.string.error_generic_message),

        //Media
        @c_2("4001")MEDIA_GENERIC,
        @c_2("4002")MEDIA_FORMAT_CANNOT_HANDLED;

        /**
         * -1 marks an unset resource id. Constants built with the no-argument constructor keep it,
         * and hasMessage tests for it.
         */
        private int titleId = -1;
        private int messageId = -1;

        /**
         * Sets both resource ids together; every constant here passes both or neither.
         */
        Type(int titleId, int messageId) {
            this.titleId = titleId;
            this.messageId = messageId;
        }

        /**
         * Used by the constants declared without arguments, leaving both ids at -1.
         */
        Type() {
        }

        /**
         * Turns the int into its decimal string and scans the public fields of Type, returning the
         * first whose c_2 value equals that string. The private titleId and messageId are not
         * public, so only the enum constants are checked. Example: 1002 becomes "1002" and yields
         * INGEST_MOUNT_PROBLEM, while 1015 matches no constant and the method returns null, which
         * callers must handle. Each call reflects over all fields, so it is a linear scan rather
         * than a table lookup.
         */
        public static Type getTypeByCode(int code) {
            String codeString = String.valueOf(code);

            for (Field field : Type.class.getFields()) {
                c_2 annotation = field.getAnnotation(c_2.class);

                // The null check skips any public field without a c_2 annotation, and
                // TextUtils.equals compares the strings by content.
                if (annotation != null && TextUtils.equals(codeString, annotation.value())) {
                    // Enum constants are public static fields named after the constant, so valueOf
                    // with the field name returns that constant.
                    return Type.valueOf(field.getName());
                }
            }
            return null;
        }

        /**
         * Reverses getTypeByCode: it finds this constant's public field through name(), reads its
         * c_2 value and parses it, so INGEST_FILE_TOO_BIG gives 1510. If the annotation is missing
         * or its value is not an integer, the result stays -1, so -1 means the constant has no
         * usable numeric code.
         */
        public int getCodeNumber() {
            int result = -1;

            try {
                // name() always matches a field declared in Type, so the NoSuchFieldException
                // branch is there only because getField declares that checked exception.
                c_2 annotation = Type.class.getField(this.name()).getAnnotation(c_2.class);

                if (annotation != null) {
                    result = Integer.parseInt(annotation.value());
                }
            } catch (NoSuchFieldException | NumberFormatException e) {
                // result stays -1
            }

            return result;
        }

        /**
         * Returns -1 for constants declared without resources, so check hasMessage before
         * resolving this as a string resource.
         */
        public int getMessageId() {
            return messageId;
        }

        /**
         * Same rule as getMessageId: -1 means no title resource.
         */
        public int getTitleId() {
            return titleId;
        }

        /**
         * Whether both a title and a message resource are set for this error.
         */
        public boolean hasMessage() {
            // Both ids are tested because a resource lookup with -1 would fail, and every constant
            // here sets both ids or neither.
            return titleId != -1 && messageId != -1;
        }
    }

    /**
     * Leaves every field null.
     */
    public ApiErrorDto() {
    }

    /**
     * Sets only the code; message, extra and extraData stay null.
     */
    public ApiErrorDto(Type code) {
        this.code = code;
    }

    /**
     * All-fields constructor used by the parcel reader; the Bundle reference is stored as passed.
     */
    public ApiErrorDto(Type code, String message, String extra, Bundle extraData) {
        this.code = code;
        this.message = message;
        this.extra = extra;
        this.extraData = extraData;
    }

    public Type getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * May be null, for example after either of the shorter constructors.
     */
    public Bundle getExtraData() {
        return extraData;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(Type code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Prints the Type constant name, not its numeric code; getCodeNumber gives the number.
     */
    @Override
    public String toString() {
        return "ApiErrorDto{" +
            "code=" + code +
            ", message='" + message + '\'' +
            ", extra='" + extra + '\'' +
            ", extraData=" + extraData +
            '}';
    }
}
