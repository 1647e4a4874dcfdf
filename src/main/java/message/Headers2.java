package message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP headers of a request or response: each name, compared without case, maps to its values in
 * the order they were added.
 */
public class Headers2 {

    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public Headers2 add(String name, String value) {
        List<String> list = values.get(name.toLowerCase(Locale.ROOT));
        if (list == null) {
            list = new ArrayList<>();
            values.put(name.toLowerCase(Locale.ROOT), list);
        }
        list.add(value);
        return this;
    }

    /**
     * The last value added under name, or null.
     */
    public String get(String name) {
        List<String> list = values.get(name.toLowerCase(Locale.ROOT));
        return list == null ? null : list.get(list.size() - 1);
    }
}
