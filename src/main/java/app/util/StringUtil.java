/*
 * Small string helpers: a builder seeded with text, joining parts with no separator, and wrapping
 * text between a prefix and a suffix.
 */
package app.util;

public class StringUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static String wrap(String prefix, String text, String suffix) {
        return concat(prefix, text, suffix);
    }
}
