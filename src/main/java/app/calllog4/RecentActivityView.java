package app.calllog4;

/**
 * The getters expose loading and error state; setPageSize passes the page size in.
 */
public interface RecentActivityView {
    i11.a_2 getErrorState();
    void setPageSize(int pageSize);
    i11.a_2 getLoadingState();
}
