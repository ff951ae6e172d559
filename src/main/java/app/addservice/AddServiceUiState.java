/*
 * Immutable snapshot of the add-service screen, made of a selected-item count and four display
 * flags. Fields never change after construction. copy builds a new state from an existing one plus
 * replacement values. equals and hashCode cover all five fields, so states with the same values
 * are interchangeable.
 */
package app.addservice;

public final class AddServiceUiState {
    public final int selectedItemsCount;
    public final boolean isSearch;
    public final boolean isProgress;
    public final boolean showNoNetwork;
    public final boolean showNoMatchingServiceView;

    /**
     * Yields a count of zero and every flag false.
     */
    public AddServiceUiState() {
        this(0);
    }

    public AddServiceUiState(final int n) {
        this(0, false, false, false, false);
    }

    public AddServiceUiState(final int selectedItemsCount, final boolean isSearch, final boolean isProgress, final boolean showNoNetwork, final boolean showNoMatchingServiceView) {
        this.selectedItemsCount = selectedItemsCount;
        this.isSearch = isSearch;
        this.isProgress = isProgress;
        this.showNoNetwork = showNoNetwork;
        this.showNoMatchingServiceView = showNoMatchingServiceView;
    }

    /**
     * Each bit set in n keeps the source's field instead of the argument: 0x1 count, 0x2 isSearch,
     * 0x4 isProgress, 0x8 showNoNetwork, 0x10 showNoMatchingServiceView. For example, copy(s, 3,
     * false, false, false, 0x1E) keeps all four flags of s and sets the count to 3.
     */
    public static AddServiceUiState copy(AddServiceUiState copy, int selectedItemsCount, boolean isSearch, boolean isProgress, boolean showNoMatchingServiceView, final int n) {
        if ((n & 0x1) != 0x0) {
            selectedItemsCount = copy.selectedItemsCount;
        }
        if ((n & 0x2) != 0x0) {
            isSearch = copy.isSearch;
        }
        if ((n & 0x4) != 0x0) {
            isProgress = copy.isProgress;
        }
        // No parameter supplies showNoNetwork, so unless bit 0x8 is set it is false in the copy.
        boolean showNoNetwork = false;
        if ((n & 0x8) != 0x0) {
            showNoNetwork = copy.showNoNetwork;
        }
        if ((n & 0x10) != 0x0) {
            showNoMatchingServiceView = copy.showNoMatchingServiceView;
        }
        // With a mask of 0 no source field is read, so this call is what throws
        // NullPointerException for a null source.
        copy.getClass();
        return new AddServiceUiState(selectedItemsCount, isSearch, isProgress, showNoNetwork, showNoMatchingServiceView);
    }

    @Override
    public final boolean equals(final Object o) {
        // Identity returns true at once; otherwise the other object must be an AddServiceUiState
        // with all five fields equal.
        if (this != o) {
            if (!(o instanceof AddServiceUiState)) {
                return false;
            }
            final AddServiceUiState addServiceUiState = (AddServiceUiState) o;
            return this.selectedItemsCount == addServiceUiState.selectedItemsCount && this.isSearch == addServiceUiState.isSearch && this.isProgress == addServiceUiState.isProgress && this.showNoNetwork == addServiceUiState.showNoNetwork && this.showNoMatchingServiceView == addServiceUiState.showNoMatchingServiceView;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, booleans as 1 or 0, and int
        // overflow wraps. A count of 2 with only isSearch true gives (2*31+1)*31*31*31 = 1876833.
        final int hashCode = Integer.hashCode(this.selectedItemsCount);
        int n2 = this.isSearch ? 1 : 0;
        n2 = (hashCode * 31 + n2) * 31;
        int n3 = this.isProgress ? 1 : 0;
        n3 = (n2 + n3) * 31;
        int n4 = this.showNoNetwork ? 1 : 0;
        n4 = (n3 + n4) * 31;
        final int showNoMatchingServiceView = this.showNoMatchingServiceView ? 1 : 0;
        return n4 + showNoMatchingServiceView;
    }

    @Override
    public final String toString() {
        // Output reads like AddServiceUiState(selectedItemsCount=0, isSearch=false,
        // isProgress=false, showNoNetwork=false, showNoMatchingServiceView=false).
        final StringBuilder append = new StringBuilder("AddServiceUiState(selectedItemsCount=").append(this.selectedItemsCount).append(", isSearch=").append(this.isSearch).append(", isProgress=").append(this.isProgress).append(", showNoNetwork=").append(this.showNoNetwork).append(", showNoMatchingServiceView=");
        append.append(this.showNoMatchingServiceView);
        append.append(')');
        return append.toString();
    }
}
