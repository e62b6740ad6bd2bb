package com.prirorio.controls.interfaces;

/**
 * Marks a control that dispatches Event.EVENT_DELAYED_CHANGE after its change events settle.
 */
public interface IDelayedChange {
}
