/*
 * Parses the AMF-encoded script-data tags of an FLV stream to find the stream duration.
 * parsePayload requires the tag to start with a string name. It ignores tags not named onMetaData,
 * and tags whose next value is not an ECMA array. It reads that array into a map through
 * readAmfData, which dispatches on each type byte to a value reader; the object and array readers
 * call back into it. A positive "duration" entry in seconds is kept in microseconds for
 * getDurationUs.
 */
package media.flv;

import i7.l0_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import z8.s_2;

final class ScriptTagPayloadReader extends TagPayloadReader {

  private static final int AMF_TYPE_NUMBER = 0;
  private static final int AMF_TYPE_BOOLEAN = 1;
  private static final int AMF_TYPE_STRING = 2;
  private static final int AMF_TYPE_OBJECT = 3;
  private static final int AMF_TYPE_ECMA_ARRAY = 8;
  private static final int AMF_TYPE_END_MARKER = 9;
  private static final int AMF_TYPE_STRICT_ARRAY = 10;
  private static final int AMF_TYPE_DATE = 11;

  /**
   * This initial value stays until a positive duration arrives; each later onMetaData tag with a
   * positive duration overwrites it.
   */
  private long durationUs = -9223372036854775807L;

  public ScriptTagPayloadReader(m7.s_2 output) {
    super(output);
  }

  @Override
  protected boolean canParse(s_2 data) {
    return true;
  }

  @Override
  protected void parsePayload(s_2 data, long timeUs) throws l0_2 {
    int type = readAmfType(data);
    // A first value that is not a string fails the whole tag with l0_2.
    if (type != AMF_TYPE_STRING) {
      throw new l0_2();
    }
    String name = readString(data);
    if (!"onMetaData".equals(name)) {
      // We're only interested in metadata tags.
      return;
    }
    type = readAmfType(data);
    if (type != AMF_TYPE_ECMA_ARRAY) {
      // We're not interested in this metadata.
      return;
    }
    Map<String, Object> metadata = readEcmaArray(data);
    if (metadata.containsKey("duration")) {
      double durationSeconds = (double) metadata.get("duration");
      // For example, 12.5 seconds becomes 12,500,000 µs; a zero or negative duration leaves
      // durationUs unchanged.
      if (durationSeconds > 0.0) {
        durationUs = (long) (durationSeconds * 1E06);
      }
    }
  }

  public long getDurationUs() {
    return durationUs;
  }

  private static int readAmfType(s_2 data) {
    return data.y();
  }

  private static Boolean readBoolean(s_2 data) {
    // Only the byte value 1 counts as true; 0 and every other value read as false.
    return data.y() == 1;
  }

  private static Object readAmfData(s_2 data, int type) {
    switch (type) {
      case AMF_TYPE_NUMBER:
        return readDouble(data);
      case AMF_TYPE_BOOLEAN:
        return readBoolean(data);
      case AMF_TYPE_STRING:
        return readString(data);
      case AMF_TYPE_OBJECT:
        return readObject(data);
      case AMF_TYPE_ECMA_ARRAY:
        return readEcmaArray(data);
      case AMF_TYPE_STRICT_ARRAY:
        return readStrictArray(data);
      case AMF_TYPE_DATE:
        return readDate(data);
      // Types not listed, including the end marker, give null, and this method reads no further
      // bytes for them.
      default:
        return null;
    }
  }

  private static Double readDouble(s_2 data) {
    return Double.longBitsToDouble(data.r());
  }

  /**
   * A size is read first, then that many bytes from the recorded position become the string,
   * decoded with the platform's default charset.
   */
  private static String readString(s_2 data) {
    int size = data.E();
    int position = data.c();
    data.M(size);
    return new String(data.a, position, size);
  }

  private static HashMap<String, Object> readEcmaArray(s_2 data) {
    int count = data.C();
    // Capping the initial capacity by data.a() keeps a large declared count from allocating a
    // large map before any entry is read.
    HashMap<String, Object> result = new HashMap<>(Math.min(count, data.a()));
    for (int i = 0; i < count; i++) {
      String key = readString(data);
      Object value = readAmfData(data, readAmfType(data));
      result.put(key, value);
    }
    return result;
  }

  private static HashMap<String, Object> readObject(s_2 data) {
    HashMap<String, Object> result = new HashMap<>();
    // Keys and values alternate until a type byte equals the end marker; the key read just before
    // that marker is not stored.
    while (true) {
      String key = readString(data);
      int type = readAmfType(data);
      if (type == AMF_TYPE_END_MARKER) {
        break;
      }
      Object value = readAmfData(data, type);
      result.put(key, value);
    }
    return result;
  }

  private static ArrayList<Object> readStrictArray(s_2 data) {
    int count = data.C();
    ArrayList<Object> result = new ArrayList<>(Math.min(count, data.a()));
    for (int i = 0; i < count; i++) {
      Object value = readAmfData(data, readAmfType(data));
      result.add(value);
    }
    return result;
  }

  private static Date readDate(s_2 data) {
    // The double holds milliseconds and is cast to a whole long, so 1.5 becomes 1.
    Date date = new Date((long) readDouble(data).doubleValue());
    // Skip the two trailing bytes.
    data.M(2);
    return date;
  }

}
