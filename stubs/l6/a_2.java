package l6;

import com.flickr4java.flickr.people.User;

/** Stands for com.flickr4java.flickr.people.User (Flickr4Java). */
public class a_2 extends User {
    /**
     * Copies only id and username from user.
     */
    public static a_2 of(User user) {
        a_2 named = new a_2();
        named.setId(user.getId());
        named.setUsername(user.getUsername());
        return named;
    }

    /** getUsername */
    public String a() {
        return getUsername();
    }
}
