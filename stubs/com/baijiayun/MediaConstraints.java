package com.baijiayun;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WebRTC fork's MediaConstraints: mandatory and optional key/value pairs.
 */
public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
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

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /**
     * The mandatory value of a key, else the optional one, else null.
     */
    public String get(String key) {
        for (List<KeyValuePair> pairs : java.util.Arrays.asList(mandatory, optional)) {
            for (KeyValuePair pair : pairs) {
                if (pair.getKey().equals(key)) {
                    return pair.getValue();
                }
            }
        }
        return null;
    }
}
