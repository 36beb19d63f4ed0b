/*
 * Holds global screen metrics in static fields that the constructor fills: width and height, one
 * scale for both axes equal to density / 1.5, and an offset per resolution. For example, density
 * 2.0 gives a scale of 1.333, and width 480 gives offsetX −25. A width not listed, or 1280 with
 * another height, keeps the earlier offsets, which are 0 on first use.
 */
package XTS.org.cn.game.screen;

public class ScreenScale {
	public static float screenWidth;// 当前屏幕宽度
	public static float screenHeight;// 当前屏幕高度
	private float density;
	public static float scaleX;// 屏幕x轴的缩放系数
	public static float scaleY;// 屏幕y轴的缩放系数
	// 按分辨率的坐标偏移
	public static float offsetX;
	public static float offsetY;
	
	public ScreenScale(float density, float screenWidth, float screenHeight) {
		this.density = density;
		ScreenScale.screenWidth = screenWidth;
		ScreenScale.screenHeight = screenHeight;
		// 以像素密度 1.5 为基准缩放
		scaleX = this.density/1.5f;
		scaleY = this.density/1.5f;
		// 按屏幕宽（及高）选择偏移值
		if (screenWidth == 800) {
			offsetX = 0;
			offsetY = 0;
		}
		else if (screenWidth == 480) {
			offsetX = - 25;
			offsetY = 0;
		}
		
		else if (screenWidth == 854) {
			offsetX = 27;
			offsetY = 0;
		}
		
		else if (screenWidth == 960) {
			offsetX = 80;
			offsetY = 30;
		}
		else if (screenWidth == 1280 && screenHeight == 720) { // 分辨率 1280*720
			offsetX = 120;
			offsetY = 80;
		}
		else if (screenWidth == 1280 && screenHeight == 800) {// 分辨率 1280*800
			offsetX = 120;
			offsetY = 80;
		}
	}
	
}
