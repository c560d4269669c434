/*
 * Mirrors log calls to Android's Log and appends each line to a log file in the app's files
 * directory, rotating and pruning old files by size and count. Each public level method checks
 * isLoggable against the configured level. If the level passes, it sends the message to Log and
 * then calls writeLog. writeLog measures the live file, lets trimLogFiles rotate it, and appends
 * the formatted line. The static logSize counter, shared between writeLog and trimLogFiles, tracks
 * the live file's size so the file need not be re-read on every write. Level and limits are read
 * from the client properties on each call.
 */
package app.telemetry2;

import android.content.Context;
import android.util.Log;

import app.telemetry.TelemetryClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class TelemetryLogger {

  /**
   * File-name stem: the live file is the stem plus ".log", and rotated files are the stem, an
   * underscore, epoch millis and ".log".
   */
  private static String logFilePrefix = "SeagateTelemetryClient";

  /**
   * Approximate size of the live log; 0 also means "not yet measured", so writeLog re-reads the
   * file whenever the counter is 0.
   */
  private static AtomicInteger logSize = new AtomicInteger();


  /**
   * Append a line to the telemetry log file in the app's files directory.
   */
  public static int writeLog(int level, String tag, String msg, Throwable tr) {
    Context context = TelemetryClient.getInstance2().getContext();
    File fileDirectory = context.getFilesDir();
    // make directory if it doesn't exist.
    if(!fileDirectory.exists()) {
      Log.d("Dir created ","Dir created ");
      fileDirectory.mkdirs();
    }

    SimpleDateFormat mdyhmsSSS = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss.SSS");
    Date date = new Date(System.currentTimeMillis());
    String timeStamp = mdyhmsSSS.format(date);

    try {
      // A new File object is built on each call, so after trimLogFiles renames the file this path
      // no longer exists, and the appending FileWriter below creates a fresh file under the same
      // name.
      File log = new File(fileDirectory.getCanonicalPath(), logFilePrefix + ".log");
      if(!log.exists()) {
        try {
          Log.d("File created ","File created ");
          log.createNewFile();
          // A newly created file is empty, so the counter restarts at 0.
          logSize.set(0);
        } catch (IOException e) {
          Log.e(tag, "Unable to write to telemetry log file: " + fileDirectory.getPath() + "/" + logFilePrefix + ".log");
        }
      } else {

        // An existing file is measured only while the counter is 0, by reading it whole and taking
        // its byte length. Trimming also runs only for an existing file, so a newly created file
        // is never rotated on its first write.
        if(logSize.get() == 0)
          logSize.set(TelemetryUtils.readFile(log.getPath()).getBytes().length);
        // clean up the log before we write to it
        trimLogFiles();
      }

      BufferedWriter buf = null;
      try {
        buf = new BufferedWriter(new FileWriter(log, true)); // true append
        String logLine = timeStamp + " " + levelName(level) + "/" + tag + ": " + msg;
        if(tr != null)
          logLine = logLine + " Error Message: " + tr.getMessage() + " StackTrace: " + Arrays.toString(tr.getStackTrace());
        // The counter grows by the characters of the line only; the newline written after it is
        // not counted.
        logSize.addAndGet(logLine.length());
        buf.write(logLine);
        buf.newLine();
        buf.flush();
        // The finally block closes the writer again, and closing an already closed BufferedWriter
        // has no effect.
        buf.close();
        return 0;
      } catch (IOException e) {
        Log.e(tag, "Unable to write to telemetry log file: " + fileDirectory.getPath() + "/" + logFilePrefix + ".log");
      } finally {
        if (buf != null) {
          try {
            buf.close();
          } catch (IOException ignored) {
          }
        }
      }

    } catch (IOException e) {
      Log.e(tag, "Unable to open telemetry log file: " + fileDirectory.getPath() + "/" + logFilePrefix + ".log");
    }
    // Returns 0 on every path, failures included; errors show only in Android's Log.
    return 0;
  }

  /**
   * Compares against Android's ascending level constants, from VERBOSE lowest to ERROR highest.
   * With the property set to "warn", debug and info calls are dropped while error passes, and an
   * unrecognised value behaves like "info". The property must be present, because switching on a
   * null string throws.
   */
  private static boolean isLoggable(int level) {
    Properties props = TelemetryClient.getInstance2().getProperties();
    String levelStr = props.getProperty("com.selnobex.telemetry.client.log.level");
    boolean result;
    switch (levelStr) {
      case "error":
        result = level >= Log.ERROR;
        break;
      case "warn":
        result = level >= Log.WARN;
        break;
      case "info":
        result = level >= Log.INFO;
        break;
      case "debug":
        result = level >= Log.DEBUG;
        break;
      case "verbose":
        result = level >= Log.VERBOSE;
        break;
      default:
        result = level >= Log.INFO;
    }

    if (result) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * send a debug messages
   */
  public static int debug(String tag, String msg) {
    // Returns 0 when the message was logged and 1 when the configured level filtered it out; the
    // other level methods follow the same convention.
    if (isLoggable(Log.DEBUG)) {
      int result = Log.d(tag, msg);
      writeLog(Log.DEBUG, tag, msg, null);
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * send a debug message and log the exception.
   */
  public static int debug(String tag, String msg, Throwable tr) {
    if (isLoggable(Log.DEBUG)) {
      int result = Log.d(tag, msg);
      writeLog(Log.DEBUG, tag, msg, tr);
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * send an error message
   */
  public static int error(String tag, String msg) {
    if (isLoggable(Log.ERROR)) {
      int result = Log.e(tag, msg);
      writeLog(Log.ERROR, tag, msg, null);
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * send a error message and log the exception.
   */
  public static int error(String tag, String msg, Throwable tr) {
    if (isLoggable(Log.ERROR)) {
      int result = Log.e(tag, msg, tr);
      writeLog(Log.ERROR, tag, msg, tr);
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * send an info message.
   */
  public static int info(String tag, String msg) {
    if (isLoggable(Log.INFO)) {
      int result = Log.i(tag, msg);
      writeLog(Log.INFO, tag, msg, null);
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * clean up the log
   */
  private static synchronized void trimLogFiles() {
    // Synchronized so two callers cannot rotate or prune at the same time.
    Context context = TelemetryClient.getInstance2().getContext();

    long logMaxSize;
    int logMaxFiles;

    try {
      // parseLong also throws NumberFormatException for a null string, so a missing or non-numeric
      // property falls back to 26214400.
      logMaxSize = Long.parseLong(TelemetryClient.getInstance2().getProperties().getProperty("com.selnobex.telemetry.client.log.file.size.max"));
    } catch(NumberFormatException nfe) {
      logMaxSize = Long.parseLong("26214400");
    }
    try {
      logMaxFiles = Integer.parseInt(TelemetryClient.getInstance2().getProperties().getProperty("com.selnobex.telemetry.client.log.file.count.max"));
    } catch(NumberFormatException nfe) {
      // Same fallback for the file count: 10 when the property is missing or non-numeric.
      logMaxFiles = Integer.parseInt("10");
    }
    List<File> logs = new ArrayList<File>();

    // Get a list of the log files on the device
    File dir = context.getFilesDir();
    // listFiles returns null if the directory cannot be listed, and then no rotated files are
    // considered.
    File[] files = dir.listFiles();
    if(files != null) {
      for (File file : files) {
        // Matches only rotated files, since the live file name has no underscore after the stem.
        if (file.getName().contains(logFilePrefix + "_"))
          logs.add(file);
      }
    }

    // Rotates 1024 bytes before the limit: with a max of 26214400, a counter of 26213376 or more
    // triggers the rename.
    if(logSize.get() + 1024 >= logMaxSize) {
      // We need to rename the log and start logging to a new file
      File current = new File(dir.getPath(), logFilePrefix + ".log");
      boolean isRenamed = current.renameTo(new File(context.getFilesDir(), logFilePrefix + "_" + System.currentTimeMillis() + ".log"));
      Log.d("Logger", "Attempt do rename " + current.getName() + " was " + (isRenamed ? "successful" : "unsuccessful"));
      // If the rename fails the counter keeps its value, so the next write tries again.
      if (isRenamed)
        logSize.set(0);
    }

    // The list was built before the rename, so a file rotated in this same call is counted only on
    // the next call.
    if (logs.size() >= logMaxFiles) {
      // oldest first
      Collections.sort(logs, new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
          return Long.compare(f1.lastModified(), f2.lastModified());
        }
      });

      // Deletes only the excess over the maximum: with 12 rotated files and a max of 10 the two
      // oldest go, and with exactly 10 the loop runs zero times.
      for (int i = 0; i < logs.size() - logMaxFiles; i++) {
        String name = logs.get(i).getName();
        // Context.deleteFile takes a bare name relative to the files directory, which is the
        // directory listFiles searched.
        boolean deleted = context.deleteFile(name);
        Log.d("Logger", "Attempt do delete " + name + " was " + (deleted ? "successful" : "unsuccessful"));
      }
    }
  }

  /**
   * send a verbose message.
   */
  public static int verbose(String tag, String msg) {
    if (isLoggable(Log.VERBOSE)) {
      int result = Log.v(tag, msg);
      writeLog(Log.VERBOSE, tag, msg, null);
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Single-letter level tags for the file lines; any unknown level prints as "I".
   */
  private static String levelName(int level) {
    switch (level) {
      case (Log.VERBOSE): {
        return "V";
      }
      case (Log.DEBUG): {
        return "D";
      }
      case (Log.INFO): {
        return "I";
      }
      case (Log.WARN): {
        return "W";
      }
      case (Log.ERROR): {
        return "E";
      }
      default: {
        return "I";
      }
    }
  }
}
