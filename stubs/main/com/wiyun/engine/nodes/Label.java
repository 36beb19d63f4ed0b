/*
 * Stand-in for the native engine's text label (the engine can't be had here): its size follows
 * its text, at a fixed 8x16 pixels a character.
 */
package com.wiyun.engine.nodes;

public class Label extends Node {
    private String text;

    public static Label make(String text) {
        Label label = new Label();
        label.setText(text);
        return label;
    }

    public void setText(String text) {
        this.text = text;
        setContentSize(8 * text.length(), 16);
    }

    public String getText() {
        return text;
    }
}
