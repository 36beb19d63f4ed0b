package XTS.org.cn.game.camera;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.scene.GameScene;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * The camera that films the selected furniture when its upgrade is confirmed. showAt only places
 * it, so a cancelled upgrade leaves nothing on screen; prepare shows it from its first frame. The
 * animation does not loop: GameScene.updateCamera waits for its last frame to hand the upgrade on.
 */
public class CameraPanel {
	public MWSprite cameraSprite;

	public CameraPanel(GameScene scene) {
		Texture2D cameraTexture = Texture2D.makePNG(R.drawable.shexiangji1);
		cameraTexture.autoRelease();
		cameraSprite = MWSprite.make(R.drawable.shexiangji1_anu, 0, cameraTexture);
		cameraSprite.autoRelease();
		cameraSprite.setUnitInterval(0.1f);
		cameraSprite.setAnchorPercent(0, 0);
		scene.addChild(cameraSprite);
	}

	public void showAt(float x, float y) {
		cameraSprite.setPosition(x, y);
	}

	public void prepare() {
		cameraSprite.setFrameIndex(0);
		cameraSprite.setVisible(true);
	}

	public void tick(float dt) {
		cameraSprite.tick(dt);
	}

	public void hide() {
		cameraSprite.setVisible(false);
	}
}
