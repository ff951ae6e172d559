package app.alert4;

import com.att.mobilesecurity.ui.dashboard.alert.AlertCardUiState;

import java.util.Comparator;

import ordering.ComparisonUtils;

/**
 * Orders alert cards by their type.
 */
public final class ThreatCountComparator<T> implements Comparator {

    @Override
    public int compare(Object record1, Object record2) {
        // Orders by the type's code despite the class name. Items that are not AlertCardUiState throw
        // ClassCastException.
        return ComparisonUtils.compareNullable(((AlertCardUiState) record1).getType().getCode(), ((AlertCardUiState) record2).getType().getCode());
    }
}
