package com.belbetix.selbedex.model.event;

/** Sticky: a reward was received on any other screen. */
public class ReloadBackDDEvent {
}
