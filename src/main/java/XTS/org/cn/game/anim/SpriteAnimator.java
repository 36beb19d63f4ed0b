package XTS.org.cn.game.anim;

import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.sprite.GameSprite;

/**
 * Reveals furniture that a level with requirements hid for its fitment intro (LevelData2.hiddenIds).
 * update runs once a loop tick while the owner is running; after the level's intro duration the
 * furniture and its seats show again. When the last hidden piece is shown the intro is over: the
 * fitment animation ends and the task bar comes down, as GameScene's constructor does at once on
 * levels without requirements.
 */
public class SpriteAnimator {
	public GameScene scene;
	public GameSprite owner;
	public int ticks;

	public SpriteAnimator(GameScene scene, GameSprite owner) {
		this.scene = scene;
		this.owner = owner;
	}

	public void update(float delta) {
		ticks++;
		if (ticks < scene.gameState.duration) return;
		owner.running = false;
		owner.animSprite.setVisible(true);
		for (GameSprite seat : GameScene.targets) {
			if (seat.npcIndex == owner.npcIndex) seat.staticSprite.setVisible(true);
		}
		for (GameSprite entity : GameScene.entities) {
			if (entity.running) return;
		}
		scene.tipView.active = false;
		scene.tipView.hideFitment();
		scene.checkLevelUnlock();
		if (!scene.levelUnlocked && !scene.stageUnlocked) {
			scene.taskBar.showBar();
			scene.taskBar.locked = true;
		}
	}
}
