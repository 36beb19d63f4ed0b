/*
 * Stand-in for the native engine's page control (the engine can't be had here): lays its pages
 * side by side, the current one centred in the window, and turns one page on a horizontal swipe
 * of 50 pixels or more, reporting the change to its callback.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends Layer {
    public interface IPageControlCallback {
        void onPageChanged(int fromPage, int toPage);

        void onPageClicked(int page, int fromPage);

        void onPagePositionChanged(int fromPage, int toPage, float fromPositionX);
    }

    private final List<Node> pages = new ArrayList<Node>();
    private float spacing;
    private int current;
    private float downX;
    private IPageControlCallback callback;

    public static PageControl make() {
        PageControl control = new PageControl();
        control.setTouchEnabled(true);
        return control;
    }

    public void setPageSpacing(float spacing) {
        this.spacing = spacing;
        layoutPages();
    }

    public void addPage(Node page) {
        pages.add(page);
        addChild(page);
        layoutPages();
    }

    public void setInitialPage(int page) {
        current = page;
        layoutPages();
    }

    public void setCallback(IPageControlCallback callback) {
        this.callback = callback;
    }

    public void removeAllPages() {
        for (Node page : pages) removeChild(page, true);
        pages.clear();
    }

    private void layoutPages() {
        float x = getWidth() / 2;
        for (int i = current; i < pages.size(); i++) {
            pages.get(i).setPosition(x, getHeight() / 2);
            x += pages.get(i).getWidth() + spacing;
        }
        x = getWidth() / 2;
        for (int i = current - 1; i >= 0; i--) {
            x -= pages.get(i).getWidth() + spacing;
            pages.get(i).setPosition(x, getHeight() / 2);
        }
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        downX = event.getX();
        return false;
    }

    @Override
    public boolean wyTouchesEnded(MotionEvent event) {
        float dx = event.getX() - downX;
        int from = current;
        if (dx <= -50 && current < pages.size() - 1) current++;
        if (dx >= 50 && current > 0) current--;
        if (current != from) {
            layoutPages();
            if (callback != null) callback.onPageChanged(from, current);
        }
        return false;
    }
}
