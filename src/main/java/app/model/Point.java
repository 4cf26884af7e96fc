/*
 * Public x and y coordinates, printed as "x|y"; nothing here parses them.
 */
package app.model;

public class Point {
    public int x = 0;
    public int y = 0;

    public Point() {
    }

    @Override
    public String toString() {
        return x +"|"+y;
    }
}
