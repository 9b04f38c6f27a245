package app.ads;

/**
 * Declares no members, so an instance carries no state beyond its identity.
 */
public class AdSlot2 {
}
