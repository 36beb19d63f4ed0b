/*
 * A countdown indicator owned by a HeroLayer. advance() counts ticks and moves the heart animation
 * through stages 0, 1 and 2 at thresholds that shift with the shared baseTime. Once the count
 * passes the last threshold, it lowers the owner's patience and switches itself off until reset().
 * tick() only advances sprite frames, and updateVisible() hides the heart while the owner is
 * serving or busy.
 */
package XTS.org.cn.game.battle;

import XTS.org.cn.game.activity.yxjd.R;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class HeartEffect {
	public Texture2D heartTexture;
	public MWSprite heartSprite;
	public HeroLayer owner;
	public int stage;
	public int lastStage;
	public int tickCount;
	public boolean active;
	/**
	 * Static, so one value delays every instance. NpcManager adds 5 to it for each removal of
	 * npcIndex 8, 9 or 10, and each new instance sets it back to 0.
	 */
	public static int baseTime;
	public HeartEffect(HeroLayer owner) {
        active = true;
        this.owner = owner;
        initAll();
        // Because baseTime is static, building any HeartEffect also resets the delay of every
        // existing one.
        baseTime = 0;
	}
	public void initAll() {
        loadSprite();
        setAnchors();
        addToOwner();
	}
	public void tick(float delta) {
        heartSprite.tick(delta);
	}
	public void setPosition(float x, float y){
        heartSprite.setPosition(x, y);
	}
    public void updateVisible(){
        // Visibility is only updated while active, so after the timeout the heart stays hidden
        // until reset().
        if(active){
            if (!owner.serving&&!owner.busy) {
                heartSprite.setVisible(true);
            }else{
                heartSprite.setVisible(false);
            }
        }
    }
	public void advance() {
		if (active) {
	        tickCount++;
			lastStage = stage;
			// With baseTime 0, ticks 1–250 give stage 0, ticks 251–500 give stage 1, and tick 501
			// onward gives stage 2. Tick 751 triggers the timeout below.
			if (tickCount > baseTime + 500) {
				stage = 2;
			}else if (tickCount > baseTime + 250) {
				stage = 1;
			}else if (tickCount > 0) {
				stage = 0;
			}
			// The animation is replayed only when the stage changes, so the looping clip is not
			// restarted every tick.
			if (lastStage != stage) {
				heartSprite.playAnimation(stage);
			}
	
			// This runs once per activation, because active becomes false. patience therefore
			// drops by exactly one until reset().
			if (tickCount > baseTime + 750) {
                owner.patience--;
                active = false;
                heartSprite.setVisible(false);
			}
			
		}
	}
	/**
	 * Restores patience to 3 along with the timer.
	 */
	public void reset() {
        active = true;
        tickCount = 0;
        stage = 0;
        lastStage = 0;
        owner.patience=3;
        // This is played explicitly because stage and lastStage are both 0 here, so advance()
        // would not see a change and would never restart it.
        heartSprite.playAnimation(stage);
	}
	public void loadSprite() {
        heartTexture = Texture2D.makePNG(R.drawable.naixinzhi);
        heartTexture.autoRelease();
        heartSprite = MWSprite.make(R.drawable.naixinzhi_anu, 0, heartTexture);
        heartSprite.autoRelease();
        heartSprite.setUnitInterval(0.1f);
        heartSprite.setShouldLoop(true);
        heartSprite.playAnimation(0);
	}
	public void setAnchors() {
        heartSprite.setAnchorPercent(0, 0);
	}
	public void addToOwner() {
        // Counters are zeroed here too, so a fresh heart starts at stage 0 even before any
        // reset().
        stage = 0;
        tickCount = 0;
        lastStage = 0;
        owner.addChild(heartSprite);
	}
}
