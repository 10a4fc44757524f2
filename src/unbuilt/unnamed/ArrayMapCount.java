/*
 * Views one key of a CountedArray together with its current count, remembering the key's slot so
 * it can be found again after the array shifts. The equality, hash and text methods all read the
 * count live through getCount.
 */
package unnamed;

public final class ArrayMapCount {
    public final CountedArray array;
    public final Object element;
    /**
     * Cached slot of element; -1 means it was not found at the last lookup.
     */
    public int index;

    public ArrayMapCount(CountedArray array1, int index) {
        this.array = array1;
        this.element = array1.keys[index];
        this.index = index;
    }

    public final int getCount() {
        int index = this.index;
        Object obj = this.element;

        CountedArray array = this.array;

        // The cached index is looked up again when it no longer points at this element.
        if (index == -1 || index >= array.size || !ObjectUtils.areEqual(obj, array.keys[index])) {
            this.index = array.indexOf(obj);
        }
        int currentIndex = this.index;
        // A key that is no longer present counts as 0.
        if (currentIndex == -1) {
            return 0;
        }

        return array.counts[currentIndex];
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ArrayMapCount)) {
            return false;
        }
        ArrayMapCount arrayMapCount = (ArrayMapCount) obj;

        return getCount() == arrayMapCount.getCount() && ObjectUtils.areEqual(this.element, arrayMapCount.element);
    }

    @Override
    public final int hashCode() {
        Object obj = this.element;
        return (obj == null ? 0 : obj.hashCode()) ^ getCount();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.element);
        int count = getCount();
        // A count of 1 prints just the element, otherwise for example "a x 3".
        if (count == 1) {
            return valueOf;
        }
        return valueOf + " x " + count;
    }
}
