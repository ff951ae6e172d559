package melvario;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.bottomsheet.DetectionState;

public interface ThreatDataMapper {
    /**
     * Raw collection types: element types are not checked at compile time.
     */
    ArrayList filterItems(ArrayList items, DetectionState state);

    LinkedHashMap toMap(List items);
}
