/*
 * Display contract for an info screen: show a topic's content, or show a loading state.
 */
package app.info;

public interface InfoScreen {
    void showTopic(InfoTopic topic);

    void showLoading();
}
