// Stand-in for com.google.gson.Gson (Gson 2.8): wraps it. Its Gson reads the code's names for
// SerializedName (tb.c_2, json.Label) on fields and on enum constants.
package sb;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class f_2 {
    public final Gson real;

    public f_2() {
        // Unlike new Gson(), which has no adapter of its own for Joda DateTime, this constructor
        // also registers one that writes and reads ISO 8601 text, with null passed through by
        // nullSafe.
        this(new GsonBuilder().setFieldNamingStrategy(f_2::name).registerTypeAdapterFactory(NAMED_ENUMS)
                .registerTypeAdapter(DateTime.class, DATE_TIME.nullSafe()).create());
    }

    private static String label(Field field) {
        tb.c_2 c = field.getAnnotation(tb.c_2.class);
        if (c != null) return c.value();
        json.Label label = field.getAnnotation(json.Label.class);
        return label == null ? null : label.value();
    }

    private static String name(Field field) {
        String label = label(field);
        return label != null ? label : FieldNamingPolicy.IDENTITY.translateName(field);
    }

    /** Joda DateTime as the ISO 8601 text the device's API sends (the control API DTOs' dates). */
    private static final TypeAdapter<DateTime> DATE_TIME = new TypeAdapter<DateTime>() {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            out.value(ISODateTimeFormat.dateTime().print(value));
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(in.nextString());
        }
    };

    /** Enums whose constants carry the code's names; others keep Gson's own adapter. */
    private static final TypeAdapterFactory NAMED_ENUMS = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            if (!Enum.class.isAssignableFrom(raw) || raw == Enum.class) return null;
            if (!raw.isEnum()) raw = raw.getSuperclass();
            Map<String, Object> byName = new HashMap<>();
            Map<Object, String> names = new HashMap<>();
            boolean labelled = false;
            for (Object constant : raw.getEnumConstants()) {
                String name = ((Enum<?>) constant).name();
                try {
                    String label = label(raw.getField(name));
                    labelled |= label != null;
                    if (label != null) name = label;
                } catch (NoSuchFieldException e) {
                    throw new AssertionError(e);
                }
                byName.put(name, constant);
                names.put(constant, name);
            }
            if (!labelled) return null;
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    out.value(value == null ? null : names.get(value));
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return byName.get(in.nextString());
                }
            };
        }
    };

    public f_2(Gson real) {
        this.real = real;
    }

    /** fromJson(String, Class) */
    public <T> T h(String json, Class<T> classOfT) {
        return real.fromJson(json, classOfT);
    }

    /** toJson(Object) */
    public String r(Object src) {
        return real.toJson(src);
    }
}
