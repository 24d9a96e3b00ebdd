/*
 * Overlay display styles; the settings screen cycles through them in declaration order.
 */
package com.example.targethp.config;

public enum DisplayStyle {
    SIMPLE,
    NUMBER,
    BAR,
    HEARTS,
    COMBINED
}
