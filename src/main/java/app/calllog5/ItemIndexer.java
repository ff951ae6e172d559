/*
 * Raw-typed contract that turns a list into an insertion-ordered LinkedHashMap or into an
 * ArrayList.
 */
package app.calllog5;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface ItemIndexer {
    LinkedHashMap index(List list);

    ArrayList collect(List list);
}
