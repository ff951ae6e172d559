/*
 * Declares a list interface and SubList, a read-only view of a range of another PersistentList
 * that shifts each index by its start offset.
 */
package persistent;

import java.util.Collection;
import java.util.List;

public interface PersistentList<E> extends List<E>, Collection, zq0.a_2 {

    public final class SubList<E> extends kq0.c_2<E> implements PersistentList<E>  {

        private final int end;
        private final PersistentList<E> list;
        public final int size;
        private final int start;

        public SubList(PersistentList<? extends E> list, int fromIndex, int toIndex) {
            this.list = (PersistentList<E>) list;
            this.start = fromIndex;
            this.end = toIndex;
            b1.c_2.c(fromIndex, toIndex, list.size());
            this.size = toIndex - fromIndex;
        }

        @Override
        public final List subList(int fromIndex, int toIndex) {
            b1.c_2.c(fromIndex, toIndex, this.size);
            // Offsets are added to the original list rather than nesting views. A view over 2..8
            // asked for subList(1, 3) becomes a view over 3..5 of the backing list.
            return new SubList<>(this.list, this.start + fromIndex, this.start + toIndex);
        }

        // Size of this view.
        @Override
        public final int b() {
            return this.size;
        }

        @Override
        public final E get(int index) {
            b1.c_2.a(index, this.size);
            // Index 0 of this view is element start of the backing list.
            return this.list.get(this.start + index);
        }
    }

}
