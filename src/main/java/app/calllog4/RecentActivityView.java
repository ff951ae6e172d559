package app.calllog4;

/**
 * The getters expose loading and error state; setPageSize passes the page size in.
 */
public interface RecentActivityView {
    rx.subjects.BehaviorSubject getErrorState();
    void setPageSize(int pageSize);
    rx.subjects.BehaviorSubject getLoadingState();
}
