package net.zenvora.jraw.models;

/** A model with an ID that no other model of any kind has (its full name, e.g. "t3_abc"). */
public interface UniquelyIdentifiable {
    String getUniqueId();
}
