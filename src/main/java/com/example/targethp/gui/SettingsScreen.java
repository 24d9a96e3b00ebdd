/*
 * Builds a settings list whose rows write straight into the shared config object and save it on
 * every change. init lays rows out top to bottom, and each add*Row helper returns the next free Y.
 * It then derives the scroll limit from the total height and places the Done button. Scrolling
 * changes only scrollOffset and calls repositionRows, which moves each widget from its recorded
 * base Y and hides and disables rows outside the visible band. Color rows have their label text
 * drawn by the screen during rendering.
 */
package com.example.targethp.gui;

import com.example.targethp.config.ConfigManager;
import com.example.targethp.config.DisplayStyle;
import com.example.targethp.config.TargetHpConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Full settings window, opened from ModMenu.
 *
 * <p>The list is taller than the window on small GUI scales, so regular rows
 * are placed at their natural Y and scrolled by shifting their on-screen
 * position; only the pinned "Done" button stays fixed (rendered last, so it
 * draws over any row scrolled beneath it).
 */
public class SettingsScreen extends Screen {

    /**
     * Vertical step between rows, two pixels taller than a widget, which leaves a gap.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int ROW_WIDTH = 280;
    private static final int WIDGET_HEIGHT = 20;
    /**
     * Y of the first row and the top of the visible band.
     */
    private static final int CONTENT_TOP = 30;
    /**
     * Space kept below the band for the scroll hint and the Done button.
     */
    private static final int CONTENT_BOTTOM_MARGIN = 36;
    /**
     * Width of the label area left of a color edit box; the box gets the rest of ROW_WIDTH.
     */
    private static final int COLOR_LABEL_WIDTH = 130;

    private final TargetHpConfig config;
    private final Screen parent;
    /**
     * One entry per scrollable widget with its unscrolled Y; the Done button is not listed, so it
     * never moves.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Set in init before any row is added, because the add helpers read it.
     */
    private int contentLeft;

    /**
     * Survives repeated init calls and is clamped there.
     */
    private int scrollOffset = 0;
    private int maxScroll = 0;

    public SettingsScreen(TargetHpConfig config, Screen parent) {
        super(Component.literal("Target HP Display Settings"));
        this.config = config;
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init can run more than once, so old entries are dropped instead of piling up.
        rows.clear();
        int centerX = this.width / 2;
        // 140 is half of ROW_WIDTH, which centers the column.
        contentLeft = centerX - 140;
        int y = CONTENT_TOP;

        y = addToggleRow(y, "Overlay Enabled",
                () -> config.enabled,
                v -> config.enabled = v);
        y = addCycleRow(y, "Display Style",
                () -> config.displayStyle,
                v -> config.displayStyle = v);
        // Sliders read the config only once, as their start position; later values come back only
        // through the setter.
        y = addSliderRow(y, 1.0, 20.0, config.range,
                v -> "Detection Range: " + String.format("%.1f", v) + " blocks",
                v -> config.range = v);
        y = addToggleRow(y, "Show Name",
                () -> config.showName,
                v -> config.showName = v);
        y = addToggleRow(y, "Show Armor",
                () -> config.showArmor,
                v -> config.showArmor = v);
        y = addToggleRow(y, "Hostile/PvP Only (not yet functional)",
                () -> config.hostileOnlyStub,
                v -> config.hostileOnlyStub = v);
        y = addSliderRow(y, 0.5, 2.0, config.scale,
                v -> "Scale: " + String.format("%.2f", v) + "x",
                v -> config.scale = (float) v);
        y = addToggleRow(y, "Show Background",
                () -> config.showBackground,
                v -> config.showBackground = v);
        y = addColorRow(y, "Background Color",
                () -> config.backgroundColor,
                v -> config.backgroundColor = v);
        y = addSliderRow(y, 0.0, 1.0, config.backgroundOpacity,
                v -> "Background Opacity: " + Math.round(v * 100) + "%",
                v -> config.backgroundOpacity = (float) v);
        y = addSliderRow(y, 0.0, 1.0, config.widgetOpacity,
                v -> "Widget Opacity: " + Math.round(v * 100) + "%",
                v -> config.widgetOpacity = (float) v);
        // Thresholds are whole percents, so the slider value is rounded before storing: 37.6
        // becomes 38.
        y = addSliderRow(y, 0, 100, config.highThreshold,
                v -> "High Threshold: " + Math.round(v) + "%",
                v -> config.highThreshold = (int) Math.round(v));
        y = addSliderRow(y, 0, 100, config.lowThreshold,
                v -> "Low Threshold: " + Math.round(v) + "%",
                v -> config.lowThreshold = (int) Math.round(v));
        y = addColorRow(y, "High Health Color",
                () -> config.highColor,
                v -> config.highColor = v);
        y = addColorRow(y, "Mid Health Color",
                () -> config.midColor,
                v -> config.midColor = v);
        y = addColorRow(y, "Low Health Color",
                () -> config.lowColor,
                v -> config.lowColor = v);
        y = addToggleRow(y, "Smoothing",
                () -> config.smoothing,
                v -> config.smoothing = v);
        y = addSliderRow(y, 0.01, 1.0, config.smoothingSpeed,
                v -> "Smoothing Speed: " + String.format("%.2f", v),
                v -> config.smoothingSpeed = (float) v);

        // Worked example: 18 rows end at y = 30 + 18*22 = 426, so the content is 396 tall. At a
        // height of 240 the band is 240-30-36 = 174, giving maxScroll 222.
        int contentHeight = y - CONTENT_TOP;
        int visibleHeight = this.height - CONTENT_TOP - CONTENT_BOTTOM_MARGIN;
        maxScroll = Math.max(0, contentHeight - visibleHeight);
        // Clamps an offset kept from before a resize so that a taller window cannot leave the list
        // scrolled past its new end.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        // Sits 28 pixels above the bottom, inside the reserved margin, and stays out of rows so
        // scrolling ignores it.
        this.addRenderableWidget(Button.builder(Component.literal("Done"), btn -> onClose())
                .bounds(centerX - 75, this.height - 28, 150, WIDGET_HEIGHT)
                .build());

        // The widgets were built at their base Y, so the clamped offset is applied to them here.
        repositionRows();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
        // The dark backdrop is drawn first so that all text and widgets sit on top of it.
        context.fill(0, 0, this.width, this.height, 0xC0101010);
        context.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);

        for (Row row : rows) {
            // Only color rows have a side label. It follows its widget's scrolled Y and visibility
            // and is drawn 5 pixels down within the row.
            if (row.sideLabel != null && row.widget.visible) {
                context.text(this.font, row.sideLabel, contentLeft, row.widget.getY() + 5, 0xFFFFFFFF, true);
            }
        }

        super.extractRenderState(context, mouseX, mouseY, partialTick);

        // The hint sits 8 pixels into the bottom margin and appears only when the list can scroll.
        if (maxScroll > 0) {
            context.centeredText(this.font, Component.literal("Scroll for more"),
                    this.width / 2, this.height - CONTENT_BOTTOM_MARGIN + 8, 0xFF808080);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (maxScroll > 0) {
            // One wheel notch moves one row. The amount is subtracted, so scrolling down (-1) adds
            // 22, and the result is clamped to 0..maxScroll. The int cast truncates, so -0.5 adds
            // 11.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (verticalAmount * ROW_HEIGHT)));
            repositionRows();
            return true;
        }
        // When everything fits, the default handling applies.
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private void repositionRows() {
        int top = CONTENT_TOP;
        int bottom = this.height - CONTENT_BOTTOM_MARGIN;
        for (Row row : rows) {
            int newY = row.baseY - scrollOffset;
            row.widget.setY(newY);
            // A row counts as inside if any part overlaps the band, so partly covered rows stay
            // shown. Hidden rows are also made inactive, so they take no input.
            boolean withinBand = newY + WIDGET_HEIGHT >= top && newY <= bottom;
            row.widget.visible = withinBand;
            row.widget.active = withinBand;
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    public void onClose() {
        // The guard skips the screen switch when minecraft is null.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(parent);
        }
    }

    private int addToggleRow(int y, String label, BooleanSupplier getter, Consumer<Boolean> setter) {
        // The getter is read on each click rather than cached, so the label and saved value follow
        // the config.
        Button button = Button.builder(toggleLabel(label, getter.getAsBoolean()), btn -> {
            boolean newValue = !getter.getAsBoolean();
            setter.accept(newValue);
            btn.setMessage(toggleLabel(label, newValue));
            ConfigManager.save(config);
        }).bounds(contentLeft, y, ROW_WIDTH, WIDGET_HEIGHT).build();
        this.addRenderableWidget(button);
        rows.add(new Row(y, button, null));
        return y + ROW_HEIGHT;
    }

    private static Component toggleLabel(String label, boolean value) {
        return Component.literal(label + ": " + (value ? "ON" : "OFF"));
    }

    private int addCycleRow(int y, String label, Supplier<DisplayStyle> getter, Consumer<DisplayStyle> setter) {
        DisplayStyle[] values = DisplayStyle.values();
        Button button = Button.builder(cycleLabel(label, getter.get()), btn -> {
            // Advances by ordinal and wraps: COMBINED is ordinal 4, and (4 + 1) % 5 = 0 gives
            // SIMPLE.
            DisplayStyle next = values[(getter.get().ordinal() + 1) % values.length];
            setter.accept(next);
            btn.setMessage(cycleLabel(label, next));
            ConfigManager.save(config);
        }).bounds(contentLeft, y, ROW_WIDTH, WIDGET_HEIGHT).build();
        this.addRenderableWidget(button);
        rows.add(new Row(y, button, null));
        return y + ROW_HEIGHT;
    }

    private static Component cycleLabel(String label, DisplayStyle value) {
        return Component.literal(label + ": " + value.name());
    }

    private int addSliderRow(int y, double min, double max, double initial,
                             DoubleFunction<String> labelFormatter, DoubleConsumer setter) {
        // Every applied value is stored and saved, so one drag can save many times.
        LabeledSlider slider = new LabeledSlider(contentLeft, y, ROW_WIDTH, WIDGET_HEIGHT,
                min, max, initial, labelFormatter, v -> {
            setter.accept(v);
            ConfigManager.save(config);
        });
        this.addRenderableWidget(slider);
        rows.add(new Row(y, slider, null));
        return y + ROW_HEIGHT;
    }

    private int addColorRow(int y, String label, IntSupplier getter, IntConsumer setter) {
        int boxX = contentLeft + COLOR_LABEL_WIDTH;
        EditBox box = new EditBox(this.font, boxX, y, ROW_WIDTH - COLOR_LABEL_WIDTH,
                WIDGET_HEIGHT - 2, Component.literal(label));
        // Six hex digits hold 0xRRGGBB. The start text keeps the low 24 bits and is zero-padded:
        // 0x00FF55 shows as "00FF55".
        box.setMaxLength(6);
        box.setValue(String.format("%06X", getter.getAsInt() & 0xFFFFFF));
        // Runs on each edit, so any text that parses, including a partial entry like "FF", is
        // stored and saved at once.
        box.setResponder(text -> {
            try {
                int parsed = Integer.parseInt(text.trim(), 16);
                setter.accept(parsed);
                ConfigManager.save(config);
            } catch (NumberFormatException ignored) {
                // Ignore input that is not valid hex, e.g. an empty box.
            }
        });
        this.addRenderableWidget(box);
        rows.add(new Row(y, box, Component.literal(label)));
        return y + ROW_HEIGHT;
    }

    /**
     * baseY is the unscrolled position; sideLabel is null except on color rows.
     */
    private record Row(int baseY, AbstractWidget widget, Component sideLabel) {
    }
}
