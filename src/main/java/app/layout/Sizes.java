/*
 * Holds fixed layout numbers as compile-time constants; the code gives no units, so each caller
 * decides how a value is scaled.
 */
package app.layout;

/**
 * Layout constants.
 */
public class Sizes {
    public static final boolean enabled = true;
    public static final int cardWidth = 150;
    public static final int cardHeight = 270;
    public static final int maxWidth = 360;
    /**
     * Only this name carries a unit, milliseconds, so 1000 is one second.
     */
    public static final int timeoutMillis = 1000;



    public static final int thumbSize = 100;
    public static final int iconSize = 50;
    public static final int paddingSmall = 15;
    public static final int paddingLarge = 30;
    public static final int marginStart = 15;
    public static final int marginEnd = 15;
    public static final int cornerRadius = 40;




}
