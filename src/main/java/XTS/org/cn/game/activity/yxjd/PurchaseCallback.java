/*
 * Purchase-result listener bound to one activity: a unlocks a stage and sets the scene's skip
 * flag, while b only clears the flag; both reach the scene through activity.gameLayer.
 */
package XTS.org.cn.game.activity.yxjd;

import com.wiyun.a.j;

class PurchaseCallback implements j {
	
	 final MainGameActivity activity;
	
	 PurchaseCallback(final  MainGameActivity activity) {
	  this.activity = activity;
	 }
	  
	 @Override
	 public void a(String arg0) {//完成
		 
		 activity.gameLayer.setSkipFlag(true);
		 activity.gameLayer.unlockStage();
	   
	 }
	  
	 @Override
	 public void b(String arg0) {//失败
		 
		 activity.gameLayer.setSkipFlag(false);
	  
	 }
}
