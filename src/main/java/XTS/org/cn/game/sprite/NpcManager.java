/*
 * Removes an entity from GameScene and rebuilds the links that depend on list positions.
 * removeAndReward() raises HeartEffect's shared baseTime for npcIndex 8–10 and charges
 * upgradeCost. It then drops the sprites and textures, clears the targets bound to that npc and
 * spawns the next row. Finally it re-points customers and refreshes blocking. Order matters
 * because every step before removal reads the entity at index i, and the relink must see the
 * shortened list.
 */
package XTS.org.cn.game.sprite;

import XTS.org.cn.game.battle.HeartEffect;
import XTS.org.cn.game.scene.GameScene;

import com.wiyun.engine.opengl.TextureManager;

public class NpcManager {
    public GameScene scene;
    public boolean[] slotFree;
    public int[] slotInfo;
    public boolean occupied;
    int lastIndex;
    int lastSlot;
	public NpcManager(GameScene scene) {
        this.occupied = false;
        this.lastIndex = -1;
        this.lastSlot = -1;
		this.scene = scene;

		// Both arrays start at the values resetSlots() writes: every slot flag false and every
		// info entry -1.
		slotFree = new boolean[22];
		slotInfo = new int[132];
		resetSlots();
	}
	public void resetSlots() {
        for(int i=0;i<slotFree.length;i++){
            slotFree[i]=false;
        }
        for(int i=0;i<slotInfo.length;i++){
            slotInfo[i]=-1;
        }
	}
    /**
     * Subtracts the entity's upgradeCost from the money. direction is 1 when the money drops below
     * the shown value, otherwise 0, and the HUD then counts to the new amount.
     */
    public void deductCost(int i){
        scene.hudScore.target -= GameScene.entities.get(i).upgradeCost;
        if(scene.hudScore.target<scene.hudScore.value){
            scene.hudScore.direction=1;
        }else{
            scene.hudScore.direction=0;
        }
        scene.hudScore.counting=true;
    }
    public void removeSprite(int i,int npcIndex){
        // The sprites are removed with cleanup before the textures are freed. The list entry is
        // removed last, and entities after i then shift down by one.
        scene.removeChild(GameScene.entities.get(i).animSprite, true);
        scene.removeChild(GameScene.entities.get(i).upgradeMark.upgradeMarkSprite, true);
        scene.removeChild(GameScene.entities.get(i).upgradeMark.upgradeArrowSprite, true);
        TextureManager textureManager = TextureManager.getInstance();
        // npcIndex 1 and 5 are the kinds built with a second texture, so both ids are freed.
        if(npcIndex==1||npcIndex==5){
            textureManager.removeTexture(GameScene.entities.get(i).resId);
            textureManager.removeTexture(GameScene.entities.get(i).resId2);
        }else {
            textureManager.removeTexture(GameScene.entities.get(i).resId);
        }
        GameScene.entities.remove(i);
    }
    public void removeAndReward(int i,int npcIndex,int nextRow){
        if(npcIndex==8||npcIndex==9||npcIndex==10){
            HeartEffect.baseTime+=5;
        }
        // The cost must be read before removeSprite() drops entity i from the list.
        deductCost(i);
        removeSprite(i,npcIndex);
        hideNpcMarks(npcIndex);
    	scene.gameState.spawnSprite(nextRow);
        refreshAll();
    }
    /**
     * After a removal, entity indices shift. Each customer with a recorded lastNpcIndex is
     * re-pointed at the first entity with that npcIndex. If none matches, the old target is left
     * as it is.
     */
    public void relinkNpcs() {
        if(scene.customers.size() != 0){
        	for (int i = 0; i < scene.customers.size(); i++) {
        		if(scene.customers.get(i).lastNpcIndex!=-1){
        			// The scan stops at the first entity whose npcIndex matches. With duplicates,
        			// the lowest index wins.
        			for (int slot=0; slot<GameScene.entities.size(); slot++) {
                		if (scene.customers.get(i).lastNpcIndex == GameScene.entities.get(slot).npcIndex) {//最后一次被砍的NPC已经被清除，那就重新索引到一个NPC上
                			scene.customers.get(i).furnitureIndex = slot;
                			System.out.println("fGameScene.player.get(i).npcMWSpriteIndex:" + scene.customers.get(i).furnitureIndex);
                			break;
                		}
                	}
        		}
        	}
        }
    }
    public void hideNpcMarks(int index){
        // The inner scan runs once per target, and each pass clears at most one match. Cleared
        // targets get npcIndex -1, so they are not matched again. With 3 targets, up to 3 matching
        // ones are hidden.
        for(int i=0;i< GameScene.targets.size();i++){
            for(int j=0;j<GameScene.targets.size();j++){
                if(GameScene.targets.get(j).npcIndex==index){
                    GameScene.targets.get(j).npcIndex=-1;
                    GameScene.targets.get(j).staticSprite.setVisible(false);
                    break;
                }
            }
        }
    }
    public void refreshAll(){
        // Relinking runs after removal, so furnitureIndex values refer to positions in the
        // shortened list.
        relinkNpcs();
        scene.updateTargetBlocking();
        scene.noOverlap=true;
    }
}
