/*
 * Carries no data, so a subscriber can react only to an instance of this type arriving.
 */
package com.belbetix.selbedex.model.event;

public class RefreshMedalListDDEvent {
}
