/*
 * Stand-in for the native engine's node (the engine can't be had here). Nothing is drawn: a node
 * keeps its place in the tree, position, anchor (default centre), size, visibility, alpha, scale,
 * z-order and clip rect, and answers hit tests in GL coordinates (origin bottom-left, y up).
 */
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Node {
    Node parent;
    final List<Node> children = new ArrayList<Node>();
    float x, y, width, height;
    float anchorX = 0.5f, anchorY = 0.5f, scale = 1;
    int alpha = 255, zOrder;
    boolean visible = true, touchEnabled, keyEnabled;
    /** Layers and scenes put their origin, not their anchor, at their position. */
    boolean positionsOrigin;
    WYRect clipRect;

    public Node autoRelease() {
        return this;
    }

    public void autoRelease(boolean release) {
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    public void setAnchorPercent(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    protected void setContentSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZOrder(int z) {
        zOrder = z;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void scale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setClipRect(WYRect rect) {
        clipRect = rect;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setKeyEnabled(boolean enabled) {
        keyEnabled = enabled;
    }

    public void runAction(Action action) {
        ActionManager.getInstance().add(this, action);
    }

    public void addChild(Node child) {
        if (child.parent != null) child.parent.children.remove(child);
        child.parent = this;
        children.add(child);
    }

    /** Cleanup stops the actions of the child and its subtree; the child stays reusable. */
    public void removeChild(Node child, boolean cleanup) {
        if (!children.remove(child)) return;
        child.parent = null;
        if (cleanup) child.stopActions();
    }

    void stopActions() {
        ActionManager.getInstance().removeAll(this);
        for (Node child : children) child.stopActions();
    }

    public void reorderChild(Node child, int z) {
        child.zOrder = z;
    }

    /** Children in draw order: by z-order, equal z-orders in the order they were added. */
    public List<Node> getChildren() {
        List<Node> sorted = new ArrayList<Node>(children);
        sorted.sort(Comparator.comparingInt(Node::getZOrder));
        return sorted;
    }

    public Node getParent() {
        return parent;
    }

    boolean isIn(Node root) {
        Node n = this;
        while (n != null && n != root) n = n.parent;
        return n == root;
    }

    /** The point (lx, ly) of this node's own box, in window coordinates. */
    public float[] toWorld(float lx, float ly) {
        float wx = x + (positionsOrigin ? anchorX * width : 0) + (lx - anchorX * width) * scale;
        float wy = y + (positionsOrigin ? anchorY * height : 0) + (ly - anchorY * height) * scale;
        return parent == null ? new float[] { wx, wy } : parent.toWorld(wx, wy);
    }

    /** Tests the node's box on screen, whether the node is visible or not. */
    public boolean hitTest(float px, float py) {
        float[] a = toWorld(0, 0), b = toWorld(width, height);
        return px >= Math.min(a[0], b[0]) && px <= Math.max(a[0], b[0])
                && py >= Math.min(a[1], b[1]) && py <= Math.max(a[1], b[1]);
    }

    /** Returns true when the touch is consumed. */
    public boolean wyTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean wyTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean wyTouchesEnded(MotionEvent event) {
        return false;
    }

    /** Returns false when the key is handled. */
    public boolean wyKeyDown(KeyEvent event) {
        return true;
    }

    public boolean wyKeyUp(KeyEvent event) {
        return true;
    }
}
