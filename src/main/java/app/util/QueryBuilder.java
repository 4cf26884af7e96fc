package app.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class QueryBuilder {

    /**
     * The object's public fields as name=value pairs joined by '&', values URL-encoded;
     * a null value is sent empty.
     */
    public static String toQuery(Object object) throws IllegalAccessException, UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Field field : object.getClass().getFields()) {
            Object value = field.get(object);
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(field.getName()).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return query.toString();
    }
}
