package unnamed;

/**
 * Mutable holder passed to both countRun calls so they share whether the one allowed gap has been
 * used.
 */
public final class Flag {
    private boolean flag;

    public Flag(boolean flag) {
        this.flag = flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return flag;
    }
}
