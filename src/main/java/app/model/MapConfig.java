/*
 * Parses size, offsetX and offsetY from a "|" separated string and mirrors them as doubles into
 * values under keys 1, 2 and 3.
 */
package app.model;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class MapConfig {
    public int size = 100;
    public int offsetX = 0;
    public int offsetY = 0;
    Map<Integer, Double> values = new HashMap<>();

    public MapConfig() {
    }

    public void parse(String config) {
        if (config != null && config.split("\\|").length != 0) {
            try {
                String[] arr = config.split("\\|");
                size = Integer.parseInt(arr[0]);
                offsetX = Integer.parseInt(arr[1]);
                offsetY = Integer.parseInt(arr[2]);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
        // Runs on every call, even for null input or a failed parse, so values always matches the
        // current fields; on a new object with null input it holds 100.0, 0.0 and 0.0.
        values.put(1, (double) size);
        values.put(2, (double) offsetX);
        values.put(3, (double) offsetY);
    }

    @Override
    public String toString() {
        return size + "|" + offsetX + "|" + offsetY;
    }
}
