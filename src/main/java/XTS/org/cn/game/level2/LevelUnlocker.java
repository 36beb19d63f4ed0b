/*
 * Unlocks the level after LevelScene.selectedLevel once the current game's hudScore.target reaches
 * its gameState.stageLimit, acting through the static state shared by LevelScene and GameScene.
 */
package XTS.org.cn.game.level2;

import XTS.org.cn.game.activity.yxjd.MainGameActivity;
import XTS.org.cn.game.scene.GameScene;

public class LevelUnlocker
{
    public GameScene gameScene;

    public LevelUnlocker(GameScene scene)
    {
        gameScene = scene;
    }

    public void unlockNext()
    {
        // Level 39 has no successor, and a level that is already unlocked is left alone.
        if (LevelScene.selectedLevel < 39)
        {
            if (LevelScene.unlocked[LevelScene.selectedLevel + 1] == false)
            {
                if (LevelScene.selectedLevel + 1 < 1)
                {
                    LevelScene.unlocked[LevelScene.selectedLevel + 1] = gameScene.hudScore.target >= gameScene.gameState.stageLimit;
                }
                else
                {
                    // For later levels, the unlock depends on GameScene.musicOn: when it is false,
                    // the buy dialog opens and the level stays locked; when it is true, the level
                    // unlocks.
                    if (gameScene.hudScore.target >= gameScene.gameState.stageLimit)
                    {
                    	if(!GameScene.musicOn)
                    	{
                    		GameScene.skipFlag = true;
                    		GameScene.stageIndex = 0;
                    		MainGameActivity.instance.showBuyDialog();
                    	}
                    	
                    	if(GameScene.musicOn)
                    	{
                    		LevelScene.unlocked[LevelScene.selectedLevel + 1] = true;
                    	}
                    }
                }
            }
        }
    }
}
