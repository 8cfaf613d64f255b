package ect.emessager.email.service;

/**
 * Told of screen and shake events by SensorReceiver (ScreenObserver hands it over).
 */
public interface Callback {
}
