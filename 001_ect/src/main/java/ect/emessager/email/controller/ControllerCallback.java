package ect.emessager.email.controller;

/**
 * Marks the message lists the local store tells when trash messages are deleted
 * (LocalStore.setOnDeleteTrashMessageListener).
 */
public interface ControllerCallback {
}
