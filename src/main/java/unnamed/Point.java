/*
 * A coordinate pair with no setters; the game uses x as a column and y as 0. The no-argument
 * constructor sets both to -50.
 */
package unnamed;

public final class Point {
    private int x;
    private int y;

    public Point() {
        x = -50;
        y = -50;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final Point copy() {
        return new Point(x, y);
    }

    public final String toString() {
        return new StringBuffer("x=").append(x).append(" y=").append(y).toString();
    }

    public final int getX() {
        return x;
    }


}
