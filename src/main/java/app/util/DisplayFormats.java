/*
 * Turns domain values into display text: camel-case words, times and relative dates, byte counts
 * with localized unit labels, coordinates in degrees, minutes and seconds, durations, shutter
 * speeds, and file operation titles with a bold name. Size methods take unit and value from
 * StorageSizeFormatter and share unitFormatResource for the label. The three Joda formatters are
 * static and reused, while SimpleDateFormat, PeriodFormatter and the size formatter are built on
 * each call.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.device.StorageSizeFormatter;

import com.selnobex.eagle_eye.app.domain.model.entities.DevicePrintableStorage;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary;
import com.selnobex.eagle_eye.app.domain.model.entities.StorageUnit;
import com.selnobex.odonata.app.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public final class DisplayFormats {

  /**
   * Splits at zero-width points only: between a lowercase and an uppercase letter, or after any
   * letter where an uppercase-then-lowercase pair starts, which separates an acronym from the next
   * word.
   */
  private final static Pattern splitPattern
      = Pattern.compile("(?<=\\p{Ll})(?=\\p{Lu})|(?<=\\p{L})(?=\\p{Lu}\\p{Ll})");

  /**
   * The default zone is read once when the class loads, so these formatters keep that zone even if
   * the device zone changes later.
   */
  private static DateTimeFormatter hoursMinutesFormat
      = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault());

  private static DateTimeFormatter hoursMinutesSecondsFormat
      = DateTimeFormat.forPattern("HH:mm:ss").withZone(DateTimeZone.getDefault());

  private static DateTimeFormatter dateFormat
      = DateTimeFormat.forPattern("MM/dd/yyyy").withZone(DateTimeZone.getDefault());

  /**
   * Example: "lastHTTPServer" splits into "last", "HTTP", "Server"; the first is capitalized and
   * the rest fully lowercased, giving "Last http server".
   */
  public static String toTitleCase(String value) {

    final String[] array = splitPattern.split(value);

    if (array.length > 0) {
      array[0] = capitalize(array[0]);
    }

    if (array.length > 1) {

      for (int i = 1; i < array.length; ++i) {
        array[i] = decapitalize(array[i]);
      }
    }

    return join(" ", array);
  }

  public static String capitalize(String value) {

    // Null or blank input comes back as given, untrimmed, which also keeps result[0] from indexing
    // an empty array.
    if (value == null || value.trim().isEmpty()) {
      return value;
    }

    // The whole trimmed string is lowercased before the first letter is raised, so "  hELLO "
    // becomes "Hello".
    final char[] result = value.trim().toLowerCase().toCharArray();
    result[0] = Character.toUpperCase(result[0]);
    return new String(result);
  }

  public static String decapitalize(String value) {

    if (value == null || value.trim().isEmpty()) {
      return value;
    }

    // The result is the trimmed, fully lowercased value.
    final char[] result = value.trim().toLowerCase().toCharArray();
    result[0] = Character.toLowerCase(result[0]);
    return new String(result);
  }

  public static String join(String separator, String... values) {

    final StringBuilder result = new StringBuilder(128);

    // Holds the length before the separator after the latest non-null value, so the trailing
    // separator is cut off; with no non-null values it stays 0 and the result is empty.
    int lastSeparatorPosition = 0;

    // Only nulls are skipped; an empty string still adds a separator, so join("-", "a", "") gives
    // "a-".
    for (String value : values) {
      if (value != null) {
        result.append(value);
        lastSeparatorPosition = result.length();
        result.append(separator);
      }
    }

    return result.substring(0, lastSeparatorPosition);
  }

  public static String formatDate(DateTime date) {

    return dateFormat.print(date);
  }

  public static String formatTime(DateTime date) {

    return hoursMinutesSecondsFormat.print(date);
  }

  public static String formatRelativeDate(Context context, DateTime date) {

    // Start of today in the default zone; isAfter is strict, so a date exactly at a midnight falls
    // into the older bucket.
    final DateTime today = new DateTime().withTimeAtStartOfDay();

    if (date.isAfter(today)) {
      return hoursMinutesFormat.print(date);
    }

    final DateTime yesterday = today.minusDays(1);

    if (date.isAfter(yesterday)) {
      return context.getString(R.string.notification_date_yesterday);
    }

    // Seven days before today's midnight, so the day-count branch covers the six calendar days
    // before yesterday.
    final DateTime lastWeek = yesterday.minusDays(6);

    if (date.isAfter(lastWeek)) {

      // Counts whole 24-hour periods up to now, not calendar days: at 10:00, a date three calendar
      // days back at 20:00 is 62 hours ago and shows as 2 days.
      final int duration = Days.daysBetween(date, DateTime.now()).getDays();
      final Resources res = context.getResources();

      return res.getQuantityString(R.plurals.notification_date_days, duration, duration);

    } else {
      return dateFormat.print(date);
    }
  }

  @SuppressLint("SimpleDateFormat")
  public static String formatDateTime(Resources res, DateTime dateTime, boolean is24HourFormat) {

    // The localized AM/PM strings only show in the 12-hour pattern's "a" field.
    final DateFormatSymbols symbols = DateFormatSymbols.getInstance();

    symbols.setAmPmStrings(new String[]{res.getString(R.string.date_time_am),
        res.getString(R.string.date_time_pm)});

    String pattern;

    if (is24HourFormat) {
      pattern = "MM/dd/yyyy, HH:mm";
    } else {
      pattern = "MM/dd/yyyy, hh:mm a";
    }

    // SimpleDateFormat prints in the default time zone, so the instant from toDate() appears in
    // that zone whatever zone the DateTime carries.
    final SimpleDateFormat format = new SimpleDateFormat(pattern, symbols);

    return format.format(dateTime.toDate());
  }

  public static String formatSize(Resources res, long sizeInBytes) {

    final StorageSizeFormatter formatter = new StorageSizeFormatter();
    final StorageUnit storageUnit = formatter.convertToUnit(sizeInBytes);
    return String.format("%s %s", storageUnit.getValue(), res.getString(unitFormatResource(
        storageUnit.getUnit())));
  }

  public static DevicePrintableStorage buildPrintableStorage(Resources res, long totalSpaceSize,
      long freeSpaceSize,
      long usedSpaceSize) {

    final StorageSizeFormatter formatter = new StorageSizeFormatter();
    final String unknown = res.getString(R.string.report_problem_serial_number_unknown);
    final String total, used, available;
    final StorageUnit t, u, a;
    final Number tValue, uValue, aValue;

    // The threshold is 10^12 bytes; at or above it values are shown as whole gigabyte counts,
    // below it with two decimals.
    if (totalSpaceSize >= 1000000000L * 1000) {
      // format in gigabytes without fraction
      t = formatter.convertToUnit(totalSpaceSize, StorageUnit.Unit.GB, true);
      u = formatter.convertToUnit(freeSpaceSize, StorageUnit.Unit.GB, true);
      a = formatter.convertToUnit(usedSpaceSize, StorageUnit.Unit.GB, true);

      tValue = t.getValue().intValue();
      uValue = u.getValue().intValue();
      // When both results share a unit, the third number is the first minus the second instead of
      // its own conversion, keeping the three consistent: 1863 and 500 give 1363.
      aValue = u.getUnit() == a.getUnit() ?
               (tValue.intValue() - uValue.intValue()) :
               a.getValue().intValue();
    } else {
      // format in gigabytes with 2 precision after point
      t = formatter
          .convertToUnit(totalSpaceSize, StorageUnit.Unit.GB, true, 2,
              StorageSizeFormatter.RoundingPolicy.HALF_DOWN);
      u = formatter
          .convertToUnit(freeSpaceSize, StorageUnit.Unit.GB, true, 2,
              StorageSizeFormatter.RoundingPolicy.HALF_UP);
      a = formatter
          .convertToUnit(usedSpaceSize, StorageUnit.Unit.GB, true, 2,
              StorageSizeFormatter.RoundingPolicy.HALF_DOWN);

      tValue = t.getValue().doubleValue();
      uValue = u.getValue().doubleValue();
      // The first and third convert half down and the second half up; the difference passes
      // through BigDecimal at scale 2 so that 119.24 minus 50.1, which is only near 69.14 as a
      // double, prints as 69.14.
      aValue = u.getUnit() == a.getUnit() ?
               new BigDecimal(tValue.doubleValue() - uValue.doubleValue())
                   .setScale(2, RoundingMode.HALF_UP)
                   .doubleValue() :
               a.getValue().doubleValue();
    }

    // Conversion always runs, but a negative input prints the unknown text instead; Integer values
    // print as "1363", Double values always keep a fraction such as "5.0".
    total = totalSpaceSize >= 0 ? formatStorageValue(res, tValue, t.getUnit()) : unknown;
    used = freeSpaceSize >= 0 ? formatStorageValue(res, uValue, u.getUnit()) : unknown;
    available = usedSpaceSize >= 0 ? formatStorageValue(res, aValue, a.getUnit()) : unknown;

    return new DevicePrintableStorage(total, used, available);
  }

  private static int unitFormatResource(StorageUnit.Unit unit) {

    // Maps each of the six listed units to its label resource; any other value reaches the -1
    // return.
    switch (unit) {
      case B:
        return R.string.size_byte_format;
      case KB:
        return R.string.size_kilobyte_format;
      case MB:
        return R.string.size_megabyte_format;
      case GB:
        return R.string.size_gigabyte_format;
      case TB:
        return R.string.size_terabyte_format;
      case PB:
        return R.string.size_petabyte_format;
    }

    return -1;
  }


  private static String formatStorageValue(
      Resources res, Number value, StorageUnit.Unit unit) {
    return value + " " + res.getString(unitFormatResource(unit));
  }

  public static String[] formatCoordinates(double latitude, double longitude) {

    // Zero counts as north or east; only negative values flip the letter.
    final String ns = latitude < 0 ? "S" : "N";
    final String we = longitude < 0 ? "W" : "E";

    // The exact point 0,0 yields an array of two nulls instead of text.
    if (latitude != 0 || longitude != 0) {

      return new String[]{formatCoordinate(latitude, ns), formatCoordinate(longitude, we)};

    } else {
      return new String[2];
    }
  }
  
  private static String formatCoordinate(double coordinates, String direction) {

    // Example 37.7749: degrees 37, then 0.7749 times 60 is 46.494 so minutes 46, then 0.494 times
    // 60 is 29.64, rounded to 29.6, giving 37°46'29.6" N.
    double c = Math.abs(coordinates);
    int degrees = (int) c;
    c *= 60;
    c -= degrees * 60.0d;
    int minutes = (int) c;
    c *= 60;
    c -= minutes * 60.0d;
    double seconds = new BigDecimal(c).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    return String.valueOf(degrees) + "°" + minutes + "'" + seconds + "\" " + direction;
  }

  public static String formatDurationFull(long millis) {

    // toPeriod fills only hours, minutes, seconds and millis, so hours keep counting past a day,
    // 25 hours printing "25:00:00"; millis are never printed.
    final Duration duration = Duration.millis(millis);

    // Every field prints, even when zero, with at least two digits: 3723000 ms gives "01:02:03".
    final PeriodFormatter formatter = new PeriodFormatterBuilder()
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendHours()
        .appendSeparator(":")
        .appendMinutes()
        .appendSeparator(":")
        .minimumPrintedDigits(2)
        .appendSeconds()
        .toFormatter();

    return formatter.print(duration.toPeriod());
  }

  public static String formatShutterSpeed(Double shutterSpeed) {

    if (shutterSpeed == null || shutterSpeed <= 0.0d) {
      return "";
    }

    final String STRING_FORMAT_SHUTTER_INT = "%d''";
    final String STRING_FORMAT_SHUTTER_FRACTION = " %d/%d";

    String result = "";

    // Under a second prints 1/N with N rounded to nearest: 0.004 gives "1/250 sec.".
    if (shutterSpeed < 1.0d) {
      result += String.format(Locale.getDefault(), "%d/%d", 1, (int) ((1.0d / shutterSpeed) + 0.5));
    } else {

      // Whole seconds come first, then any fraction above 0.0001 as 1/N: 2.5 gives "2'' 1/2 sec."
      // and 2.0 gives "2'' sec.".
      int shutterInt = (int) (shutterSpeed.doubleValue());
      double shutterFraction = shutterSpeed - shutterInt;

      result += String.format(Locale.getDefault(), STRING_FORMAT_SHUTTER_INT, shutterInt);

      if (shutterFraction > 0.0001f) {
        result += String.format(Locale.getDefault(), STRING_FORMAT_SHUTTER_FRACTION, 1,
            (int) ((1.0d / shutterFraction) + 0.5));
      }
    }

    result += " sec.";
    return result;
  }

  public static CharSequence operationTitle(Resources res, FileOperation operation) {
    return buildSummaryTitle(res, new FileOperationSummary(operation), false);
  }

  public static CharSequence operationTitleWithSpeed(Resources res,
      FileOperation fileOperation, boolean showAdditionalInfo) {
    FileOperationSummary summary = new FileOperationSummary(fileOperation);
    return buildSummaryTitle(res, summary, showAdditionalInfo);
  }

  public static CharSequence summaryTitle(Resources res, FileOperationSummary summary) {
    return buildSummaryTitle(res, summary, false);
  }

  /**
   * Offsets for the bold span come from indexOf on the finished text, so the first occurrence of
   * the file or device name is the one made bold.
   */
  private static CharSequence buildSummaryTitle(Resources res, FileOperationSummary summary,
      boolean showAdditionalInfo) {

    final StorageSizeFormatter formatter = new StorageSizeFormatter();

    int totalItems = summary.getFilesCount();

    boolean isExecuting = summary.getState() == FileOperation.State.EXECUTING;
    ExplorerItem destinationItem = summary.getDestination();
    // Read before the type check, so the progress event must be non-null even when the type is
    // null.
    long lastKnownCopySpeed = summary.getProgressEvent().getSpeed();
    String deviceName = summary.getJobDeviceName();

    int start = -1, end = -1;

    SpannableString strTitle = new SpannableString("");

    if (summary.getType() == null) {
      return strTitle;
    }

    switch (summary.getType()) {

      case MOVE: {
        String fileName = destinationItem.getFileEntity().getName();
        String titlePart = res.getQuantityString(
            R.plurals.progress_panel_title_single_operation_move, totalItems, totalItems, fileName);
        strTitle = new SpannableString(titlePart);
        // If the name is not found, start stays -1 and no span is set.
        start = strTitle.toString().indexOf(fileName);
        end = start + fileName.length();
        break;
      }

      case COPY: {
        String fileName = destinationItem.getFileEntity().getName();
        String titlePart = res.getQuantityString(
            R.plurals.progress_panel_title_single_operation_copy, totalItems, totalItems, fileName);
        strTitle = new SpannableString(titlePart);
        start = strTitle.toString().indexOf(fileName);
        end = start + fileName.length();
        break;
      }

      case SAVE: {
        String fileName = destinationItem.getFileEntity().getName();
        String titlePart = res.getQuantityString(
            R.plurals.progress_panel_title_single_operation_save, totalItems, totalItems, fileName);
        strTitle = new SpannableString(titlePart);
        start = strTitle.toString().indexOf(fileName);
        end = start + fileName.length();
        break;
      }

      case INGEST: {
        // ingest verification
        if (isExecuting && summary.isIngestVerification()) {
          strTitle = new SpannableString(
              res.getString(R.string.progress_panel_title_operation_ingest_verification));
          break;
        }

        // A total of zero or more picks the plural form by that count; a negative total takes the
        // count-free string.
        if (summary.getTotalItems() >= 0) {
          //ingest  progress
          strTitle = new SpannableString(res.getQuantityString(
              R.plurals.progress_panel_title_single_operation_ingest_progress,
              summary.getTotalItems(),
              summary.getTotalItems(), deviceName));
          start = strTitle.toString().indexOf(deviceName);
          end = start + deviceName.length();
        } else {
          // ingest without known item count
          String titlePart = String.format(res.getString(
              R.string.progress_panel_title_operation_ingest), deviceName);
          strTitle = new SpannableString(titlePart);
          start = strTitle.toString().indexOf(deviceName);
          end = start + deviceName.length();
        }

        break;
      }

      case CLONE: {
        strTitle = new SpannableString(res.getString(
            R.string.progress_panel_title_operation_clone, deviceName));
        break;
      }
      
      case DOWNLOAD: {
        strTitle = new SpannableString(res.getString(R.string.progress_panel_title_operation_download));
        break;
      }
    }

    // The suffix wraps the converted speed and its unit label in speed_format and parentheses.
    if (showAdditionalInfo && lastKnownCopySpeed > 0) {

      StorageUnit speed = formatter.convertToUnit(lastKnownCopySpeed);
      String removeCopyFileBold = speed.getValue() + " " + res
          .getString(unitFormatResource(speed.getUnit()));
      String removeCopyFileBoldMore = String
          .format(" (%s)", res.getString(R.string.speed_format, removeCopyFileBold));
      // Concatenation turns the title into a plain String and drops spans, which is why bolding
      // comes after this step; the offsets still hold because the suffix is appended at the end.
      strTitle = new SpannableString(strTitle + removeCopyFileBoldMore);
    }

    if (start != -1 && end != -1) {
      strTitle.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
    }

    return strTitle;
  }

  public static String formatDurationShort(long millis) {

    final Duration duration = Duration.millis(millis);

    // Hours print only when non-zero, minutes always, all with two digits, and separators only
    // between printed fields: 125000 ms gives "02:05".
    final PeriodFormatter formatter = new PeriodFormatterBuilder()
        .printZeroRarelyFirst().minimumPrintedDigits(2).appendHours()
        .appendSeparator(":").printZeroAlways().appendMinutes()
        .appendSeparator(":").minimumPrintedDigits(2).appendSeconds()
        .toFormatter();

    return formatter.print(duration.toPeriod());
  }

  public static String formatVideoDuration(Resources res, long durationUs) {

    // The input is converted as milliseconds and minutes are truncated: 90000 gives 1 minute,
    // 45000 gives 45 seconds.
    final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    final long minutesDuration = timeUnit.toMinutes(durationUs);

    String value;

    if (minutesDuration != 0L) {
      value = res.getString(R.string.social_media_details_video_duration_min, minutesDuration);
    } else {
      value = res
          .getString(R.string.social_media_details_video_duration_sec, timeUnit.toSeconds(durationUs));
    }

    return value;
  }
}
