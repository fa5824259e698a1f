/*
 * A compile-time switch that chooses how item icons get their configured tint color.
 */
package com.sollenia.customui;

public class TintSettings {
    public enum TintMode {TINT_BG, TINT_IMAGE}
    public final static TintMode tintMode = TintMode.TINT_IMAGE;
}
