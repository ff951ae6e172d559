/*
 * Callback contract for opening a single info topic, given as an InfoTopic constant.
 */
package app.info;

public interface InfoNavigator {
    void openTopic(InfoTopic topic);
}
