/*
 * A sequential list view over backingList, built with a mapper. Iteration goes through a
 * TransformingListIterator, which gets this list and a backing iterator at the same index. Size,
 * isEmpty and range removal act on backingList directly.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class MappedSequentialList extends AbstractSequentialList implements Serializable {
    public final List backingList;
    public final MapFunction mapper;

    public MappedSequentialList(List list, MapFunction mapper) {
        list.getClass();
        this.backingList = list;
        this.mapper = mapper;
    }

    @Override
    public final boolean isEmpty() {
        return this.backingList.isEmpty();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new TransformingListIterator(this, this.backingList.listIterator(index), 1);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing a backing subList removes the range from backingList itself. The clear()
        // inherited from AbstractList calls this with 0 and size().
        this.backingList.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.backingList.size();
    }
}
