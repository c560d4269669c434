/*
 * Turns a listing JSON object with an "after" cursor and a "children" array into Listing values
 * for any element type, and writes them back. Because Listing is generic, the adapter is created
 * with the type arguments Moshi supplies, and types[0] becomes the element type of the children
 * adapter. That adapter is found by reflection on Listing.getChildren, so JSON qualifier
 * annotations on that getter also apply to the children. toJson omits "after" when it is null but
 * always writes "children".
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class AutoValue_Listing<T> extends $AutoValue_Listing<T> {

  AutoValue_Listing(
      String nextName,
      List<T> list) {
    super(nextName, list);
  }

  public static final class MoshiJsonAdapter<T> extends JsonAdapter<Listing<T>> {
    private static final String[] NAMES = new String[] {
        "after",
        "children",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> nextNameAdapter;
    private final JsonAdapter<List<T>> childrenAdapter;

    /**
     * types must hold at least one entry; an empty array fails here with an index error.
     */
    public MoshiJsonAdapter(Moshi moshi, Type[] types) {
      this.nextNameAdapter = adapter(moshi, String.class).nullSafe();
      this.childrenAdapter = adapterWithQualifier(moshi, "getChildren", types[0]);
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    // Builds an adapter for the named Listing getter, keeping its JSON qualifiers and
    // substituting the given type argument into its generic return type.
    private JsonAdapter adapterWithQualifier(Moshi moshi, String name, Type type) {
      try {
        // getMethod finds only public methods, and a missing one surfaces as the RuntimeException
        // below, so renaming the getter breaks adapter creation at construction time rather than
        // at parse time.
        Method method = Listing.class.getMethod(name);
        Set<Annotation> qualifiers = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            qualifiers.add(annotation);
          }
        }
        Type returnType = method.getGenericReturnType();
        // A parameterized return type keeps its raw type and gets the one given argument, so
        // List<T> with types {String.class} becomes List<String>. A bare type variable is replaced
        // outright, and with a null type the declared type is used unchanged.
        if (type != null) {
          if (returnType instanceof ParameterizedType) {
            returnType = Types.newParameterizedType(((ParameterizedType) returnType).getRawType(), type);
          } else if (returnType instanceof TypeVariable) {
            returnType = type;
          }
        }
        return moshi.<Object>adapter(returnType, qualifiers);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + name, e);
      }
    }

    @Override public Listing<T> fromJson(JsonReader in) throws IOException {
      String nextName = null;
      List<T> list = null;

      in.beginObject();
      while (in.hasNext()) {
        switch (in.selectName(OPTIONS)) {
          case 0:
            nextName = nextNameAdapter.fromJson(in);
            break;
          case 1:
            list = childrenAdapter.fromJson(in);
            break;
          default:
            in.skipName();
            in.skipValue();
            break;
        }
      }
      in.endObject();
      return new AutoValue_Listing<T>(
          nextName,
          list);
    }

    @Override public void toJson(JsonWriter out, Listing<T> model) throws IOException {
      out.beginObject();
      String nextName = model.getNextName();
      if (nextName != null) {
        out.name("after");
        nextNameAdapter.toJson(out, nextName);
      }
      out.name("children");
      childrenAdapter.toJson(out, model.getChildren());
      out.endObject();
    }
  }
}
