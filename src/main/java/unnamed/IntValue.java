/*
 * Wraps a single int as an immutable value whose equality and hash both come from that int.
 */
package unnamed;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof IntValue) && this.value == ((IntValue) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
