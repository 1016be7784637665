package unnamed;

/**
 * Mutable holder passed to both countRun calls so they share one blocked state. It starts false
 * and can only become true.
 */
public final class Flag {
    private boolean flag;

    public Flag(boolean flag) {
        this.flag = false;
    }

    public final void setFlag(boolean flag) {
        this.flag = true;
    }

    public final boolean getFlag() {
        return flag;
    }
}
