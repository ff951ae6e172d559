package acquisition.priority;

import java.util.Comparator;

// Orders entries by descending priority; entries without a priority count as -1.
public final class PriorityComparator implements Comparator<PriorityEntry> {

    @Override
    public final int compare(PriorityEntry o1, PriorityEntry o2) {
        Integer p1 = o1.priority;
        Integer p2 = o2.priority;
        // For example, priorities 2 and 7 give 7 - 2 = 5, so the entry with 7 sorts first.
        return (p2 == null ? -1 : p2.intValue()) - (p1 == null ? -1 : p1.intValue());
    }
}
