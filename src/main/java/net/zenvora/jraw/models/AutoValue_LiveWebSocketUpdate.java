/*
 * Immutable pair of a required type string and payload object, with equality and hashing based on
 * both values.
 */
package net.zenvora.jraw.models;

final class AutoValue_LiveWebSocketUpdate extends LiveWebSocketUpdate {

private final String type;

private final Object payload;

AutoValue_LiveWebSocketUpdate(
String type,
Object payload) {
// Both fields are checked here, so equals and hashCode can dereference them without null checks.
if (type == null) {
throw new NullPointerException("Null type");
}
this.type = type;
if (payload == null) {
throw new NullPointerException("Null payload");
}
this.payload = payload;
}

@Override
public String getType() {
return type;
}

@Override
public Object getPayload() {
return payload;
}

@Override
public String toString() {
return "LiveWebSocketUpdate{"
+ "type=" + type + ", "
+ "payload=" + payload
+ "}";
}

@Override
public boolean equals(Object o) {
if (o == this) {
return true;
}
// Any LiveWebSocketUpdate counts as equal when its getters return equal values.
if (o instanceof LiveWebSocketUpdate) {
LiveWebSocketUpdate that = (LiveWebSocketUpdate) o;
return (this.type.equals(that.getType()))
&& (this.payload.equals(that.getPayload()));
}
return false;
}

@Override
public int hashCode() {
// The running value is multiplied by 1000003 before XOR-ing in each field's hash, so swapping the
// two values changes the result.
int h$ = 1;
h$ *= 1000003;
h$ ^= type.hashCode();
h$ *= 1000003;
h$ ^= payload.hashCode();
return h$;
}
}
