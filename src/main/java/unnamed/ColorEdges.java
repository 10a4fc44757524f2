/*
 * Holds four int edge values (left, top, right, bottom) as an immutable value with field-by-field
 * equality, a matching hash and a readable text form.
 */
package unnamed;

public final class ColorEdges {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ColorEdges(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorEdges)) {
            return false;
        }
        ColorEdges colorEdges = (ColorEdges) obj;
        if (this.left != colorEdges.left) {
            return false;
        }
        if (this.top != colorEdges.top) {
            return false;
        }
        return this.right == colorEdges.right && this.bottom == colorEdges.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order left, top, right, bottom with multiplier 31, so (1,0,0,0)
        // hashes to 29791 while (0,0,0,1) hashes to 1; large values wrap under int overflow.
        return (((((Integer.hashCode(this.left) * 31) + Integer.hashCode(this.top)) * 31) + Integer.hashCode(this.right)) * 31) + Integer.hashCode(this.bottom);
    }

    @Override
    public String toString() {
        return "ColorEdges(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
