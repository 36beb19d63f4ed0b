/*
 * Holds a GameScene reference and a point total that starts at zero.
 */
package XTS.org.cn.game.scene;

public class SceneSlot {
   public GameScene scene;
   public int points;

   public SceneSlot(GameScene scene) {
      this.scene = scene;
      this.points = 0;
   }
}
