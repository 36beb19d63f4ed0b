package XTS.org.cn.game.scene;

public class SceneSlot {
   public GameScene scene;
   public int index;

   public SceneSlot(GameScene scene) {
      this.scene = scene;
      // Starts at slot 0.
      this.index = 0;
   }
}
