/*
 * Adds HeroLayer customers to the game scene at intervals, and each one walks to one of three
 * waiting slots. update is meant to run once per tick. tickSpawn counts to 300 while active, then
 * spawns into the lowest free slot if spawnedCount is still under gameState.totalLimit; otherwise
 * it goes inactive. update makes it active again whenever a slot is free. initPositions must run
 * before initSlots, because slotFree is sized from slotCount.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.battle.HeroLayer;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sound.SoundEffects;

public class ItemSpawner {

	public int timer;
    public boolean active = true;
    public int spawnedCount = 0;
    public int slotCount;
    public boolean[] slotFree;
    public float[] yPositions;
    public float[] xPositions;

    public GameScene gameLayer;
    
    public ItemSpawner(GameScene currentLayer2) {
        gameLayer = currentLayer2;
        // Starting at 290 makes the first spawn come after 10 active ticks rather than 300.
        timer = 290;
        initPositions();
        initSlots();
    }

    public void initPositions() { // 三个落点的坐标
        slotCount = 3;
        yPositions = new float[slotCount];
        xPositions = new float[slotCount];

        xPositions[2] = 630 * ScreenScale.scaleX + ScreenScale.offsetX;
        yPositions[2] = 10 * ScreenScale.scaleY + ScreenScale.offsetY;

        xPositions[1] = 570 * ScreenScale.scaleX + ScreenScale.offsetX;
        yPositions[1] = 10 * ScreenScale.scaleY + ScreenScale.offsetY;

        xPositions[0] = 510 * ScreenScale.scaleX + ScreenScale.offsetX;
        yPositions[0] = 10 * ScreenScale.scaleY + ScreenScale.offsetY;

    }

    public void spawnItem(int slot) {
        spawnedCount++;
        slotFree[slot] = false;

        // 剩余数量 -1
        gameLayer.populationPanel.baseCount--;
        gameLayer.populationPanel.active = true;

        SoundEffects.playSpawnSound();

        gameLayer.customers.add(new HeroLayer(gameLayer));
        // add appends, so the new customer is the last element.
        int idx = gameLayer.customers.size() - 1;

        gameLayer.customers.get(idx).waitSlot = slot;
        if ((slot == 2) || (slot == 3))
            gameLayer.reorderChild(gameLayer.customers.get(idx), 1);
        // Start and target are set before runMoveSequence is called; the walk begins at design
        // point (735, −10).
        gameLayer.customers.get(idx).startX = 735 * ScreenScale.scaleX + ScreenScale.offsetX;
        gameLayer.customers.get(idx).startY = -10 * ScreenScale.scaleY + ScreenScale.offsetY;
        gameLayer.customers.get(idx).targetX = xPositions[slot];
        gameLayer.customers.get(idx).targetY = yPositions[slot];
        gameLayer.customers.get(idx).runMoveSequence();
        gameLayer.customers.get(idx).busy = true;
        gameLayer.customers.get(idx).nextAction = 2;
        gameLayer.customers.get(idx).hero.setVisible(true);
        GameScene.entities.get(gameLayer.indexOfBoss()).animSprite
        		.playAnimation(1);
    }

    public void initSlots() {
        slotFree = new boolean[slotCount];
        for (int i = 0; i < slotCount; ++i) {
            slotFree[i] = true;
        }
    }

    public void update() {
        tickSpawn();

        // 有空位时重新开始计时
        if (!active) {
            // The timer was reset to 0 when spawning stopped, so the next attempt comes a full 300
            // ticks after reactivation. If the limit is reached while a slot is free, it
            // reactivates and stops again every 300 ticks.
            if (findFreeSlot() != -1) {
                active = true;
            }
        }
    }

    // 每 300 次调用尝试生成一个
    public void tickSpawn() {
        if (active)
            timer++;

        if (timer == 300) {
            timer = 0;
            int slot = findFreeSlot();
            if ((slot != -1) && (spawnedCount < gameLayer.gameState.totalLimit)) {
                spawnItem(slot);
            } else {
                active = false;
            }
        }
    }

    // 返回第一个空位，没有则返回 -1
    public int findFreeSlot() {
        // Lowest index wins: with slots {taken, free, free} this returns 1.
        for (int i = 0; i < slotCount; ++i) {
            if (slotFree[i])
                return i;
        }

        return -1;
    }
}
