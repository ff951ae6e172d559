package app.sytara.error;

public interface AuthListener {
    void addListener(SytaraErrorEventData errorEventData);
}
