package com.example.targethp.config;

/**
 * Mutable settings object held by reference. Every change made in SettingsScreen writes the whole
 * object through ConfigManager.save.
 */
public class TargetHpConfig {

    // Behavior
    public boolean enabled = true;
    public double range = 5.0;
    public DisplayStyle displayStyle = DisplayStyle.COMBINED;
    public boolean showName = true;
    public boolean showArmor = false;
    // Placeholder: hostile/PvP filtering not yet wired.
    public boolean hostileOnlyStub = false;

    // Colors (RGB 0xRRGGBB)
    public int highThreshold = 50;
    /**
     * Thresholds are whole percentages; the settings sliders keep both within 0 to 100.
     */
    public int lowThreshold = 20;
    public int highColor = 0x55FF55;
    public int midColor = 0xFFFF55;
    public int lowColor = 0xFF5555;

    // Appearance / layout
    public float scale = 1.0f;
    public boolean showBackground = true;
    public int backgroundColor = 0x000000;
    /**
     * The settings sliders keep both opacities within 0.0 to 1.0.
     */
    public float backgroundOpacity = 0.5f;
    public float widgetOpacity = 1.0f;

    // Smoothing
    public boolean smoothing = true;
    public float smoothingSpeed = 0.2f;

    // Position (top-left corner of the overlay)
    public int widgetX = 10;
    public int widgetY = 10;
}
