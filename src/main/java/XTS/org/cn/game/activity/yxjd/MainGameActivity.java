/*
 * Android activity that starts the game. A static block loads the engine's native libraries when
 * the class loads. onCreate then sets up a full-screen GL surface, stores the density and the
 * landscape-ordered screen size in ScreenScale, builds the GameScene and runs StartScene through
 * the engine Director. The gameLayer field is shared with PurchaseCallback, which sets the scene's
 * skip flag and stage lock from the purchase result. onPause and onResume pass the activity's
 * lifecycle on to the Director, and onDestroy ends the process.
 */
package XTS.org.cn.game.activity.yxjd;

import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.logic.SettingsStore;
import XTS.org.cn.game.splash.StartScene;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.a.a.e;
import com.wiyun.a.a_2;
import com.wiyun.a.j;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

public class MainGameActivity extends Activity {
    static String TAG = "MainGameActivity";
    protected WYGLSurfaceView surfaceView;

    GameScene gameLayer;
    public  static MainGameActivity instance=null;
    static {
        System.loadLibrary("wiskia");    //SKIA图型库
        System.loadLibrary("xml2");		      //XML解析库
        System.loadLibrary("wiengine");  //引擎核心库
        System.loadLibrary("wiengine_binding");  //引擎绑定库
        System.loadLibrary("wisound");   //声音库
    }
    public void showBuyDialog(){
    	
    	// Clears the skip flag before the dialog opens; in the code shown, only PurchaseCallback's
    	// success method sets it back to true.
    	gameLayer.setSkipFlag(false);
    	a_2.a("001",  
				"购买完整版", "请玩家购买完整版游戏",this.purchaseCallback);
    	
}
    
    j purchaseCallback=new PurchaseCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        a_2.a(this, "YOUR_APP_ID",
				"YOUR_APP_SECRET", "1.0");
        new SettingsStore(this);
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //得到无标题全屏的界面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        surfaceView = new WYGLSurfaceView(this);   // 引擎的界面
        // This follows requestWindowFeature, which Android requires to be called before
        // setContentView.
        setContentView(surfaceView);
        // 从Android系统中得到屏幕高度，宽度，及像素密度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Director.setDefaultInDensity(metrics.density);
        // Swaps so that width is the long side: a portrait reading of 480×800 becomes 800×480, the
        // form that ScreenScale's width checks expect.
        if (metrics.widthPixels<metrics.heightPixels)
        {// 保证宽为较长的一边
        	
        	int temp=metrics.widthPixels;
        	metrics.widthPixels=metrics.heightPixels;
        	metrics.heightPixels=temp;
        	
        }
        // 屏幕的 宽、高、像素密度，保存起来
        new ScreenScale(metrics.density, metrics.widthPixels, metrics.heightPixels);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        gameLayer = new GameScene(0);

        Director.getInstance().runWithScene(new StartScene(metrics.widthPixels));  // 运行游戏开始场景
    }

    @Override
    public void onDestroy() {  // 退出时终结进程
        super.onDestroy();
        // Ending the process also resets static state, such as ScreenScale's fields and instance,
        // for the next launch.
        System.exit(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        e.b(this);

        Director.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        e.a(this);
        Director.getInstance().resume();
    }
    
    	

}
