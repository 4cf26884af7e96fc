/*
 * Public min and max bounds, printed as "min|max", defaulting to 0 and 1.
 */
package app.model;

public class Range {
    public int min = 0;
    public int max = 1;

    public Range() {
    }

    @Override
    public String toString() {
        return min +"|"+max;
    }
}
