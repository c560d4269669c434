/*
 * LoginResult holding a list of key/value string pairs as SocialNetworkItem objects.
 */
package social.login;

import java.util.List;

public class SocialNetworkResults extends LoginResult {

    public static class SocialNetworkItem {
        private String key;
        private String value;

        public SocialNetworkItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private final List<SocialNetworkItem> items;

    public SocialNetworkResults(List<SocialNetworkItem> data) {
        // The caller's list is kept by reference, not copied, so later changes to it show through
        // getItems.
        this.items = data;
    }

    public List<SocialNetworkItem> getItems() {
        return items;
    }
}
