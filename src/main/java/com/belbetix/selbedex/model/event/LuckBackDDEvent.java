package com.belbetix.selbedex.model.event;

/** Sticky: a reward was received on the web page. */
public class LuckBackDDEvent {
}
