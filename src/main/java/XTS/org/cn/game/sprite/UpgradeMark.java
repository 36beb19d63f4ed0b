/*
 * Builds two overlay sprites for an entity, one from uparademark and one from unup. They are
 * created hidden, anchored bottom-left, moved together and drawn at z-order 299. Index 0 means the
 * mark and index 1 means the arrow in showSprite() and hideSprite(), and any other index is
 * ignored. toggle() shows one sprite and hides the other according to showFlag. NpcManager removes
 * both sprites when their entity goes.
 */
package XTS.org.cn.game.sprite;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.scene.GameScene;

import com.wiyun.engine.nodes.Sprite;

public class UpgradeMark {
    public GameScene scene;
    public Sprite upgradeMarkSprite;
    public Sprite upgradeArrowSprite;
    public boolean showFlag=false;
    public UpgradeMark(GameScene scene) {
    this.scene=scene;
    setup();
    }
    public void setPosition(float x, float y) {
        upgradeMarkSprite.setPosition(x, y);
        upgradeArrowSprite.setPosition(x, y);
    }
    /**
     * The sprites must exist before anything else touches them. reorderChild() comes after
     * addChild() because it only applies to existing children.
     */
    public void setup(){
        createSprites();
        hideBoth();
        setAnchors();
        addToScene();
        scene.reorderChild(upgradeMarkSprite, 299);
        scene.reorderChild(upgradeArrowSprite, 299);
    }
    public void showSprite(int index){
        switch(index){
            case 0:
                upgradeMarkSprite.setVisible(true);
                break;
            case 1:
                upgradeArrowSprite.setVisible(true);
                break;
        }
    }
    public void hideSprite(int index){
        switch(index){
            case 0:
                upgradeMarkSprite.setVisible(false);
                break;
            case 1:
                upgradeArrowSprite.setVisible(false);
                break;
        }
    }
    public void hideBoth(){
        upgradeMarkSprite.setVisible(false);
        upgradeArrowSprite.setVisible(false);
    }
    public void createSprites(){
        upgradeMarkSprite = Sprite.make(R.drawable.uparademark);
        upgradeMarkSprite.autoRelease();
        upgradeArrowSprite = Sprite.make(R.drawable.unup);
        upgradeArrowSprite.autoRelease();
    }
    public void setAnchors(){
        upgradeMarkSprite.setAnchorPercent(0, 0);
        upgradeArrowSprite.setAnchorPercent(0, 0);
    }
    public void addToScene(){
        scene.addChild(upgradeMarkSprite);
        scene.addChild(upgradeArrowSprite);
    }
    /**
     * After this call exactly one sprite is visible: the mark when showFlag is true, otherwise the
     * arrow.
     */
    public void toggle(){
        if(showFlag){
            showSprite(0);
            hideSprite(1);
        }else{
            showSprite(1);
            hideSprite(0);
        }
    }
}
