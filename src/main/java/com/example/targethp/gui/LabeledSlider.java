/*
 * Slider that maps its internal 0..1 position onto a caller-given min..max range. Its label is
 * built from the mapped value, and each applied value is passed to a callback.
 */
package com.example.targethp.gui;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class LabeledSlider extends AbstractSliderButton {

    private final double min;
    private final double max;
    private final DoubleFunction<String> labelFormatter;
    private final DoubleConsumer onChange;

    public LabeledSlider(int x, int y, int width, int height,
                         double min, double max, double initialValue,
                         DoubleFunction<String> labelFormatter,
                         DoubleConsumer onChange) {
        // The start position is normalized, so min and max must differ: min 0, max 100 and initial
        // 20 give 0.2.
        super(x, y, width, height,
                Component.literal(labelFormatter.apply(initialValue)),
                (initialValue - min) / (max - min));
        this.min = min;
        this.max = max;
        this.labelFormatter = labelFormatter;
        this.onChange = onChange;
    }

    /**
     * Inverse of the constructor's normalization, e.g. position 0.5 on 0.5..2.0 yields 1.25.
     */
    private double currentValue() {
        return min + (max - min) * this.value;
    }

    @Override
    protected void updateMessage() {
        this.setMessage(Component.literal(labelFormatter.apply(currentValue())));
    }

    @Override
    protected void applyValue() {
        onChange.accept(currentValue());
    }
}
