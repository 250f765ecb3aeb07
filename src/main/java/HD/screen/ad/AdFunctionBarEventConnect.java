/*
 * Listener for the ad point shop's bottom bar: one callback opens the shop, the other exits.
 */
package HD.screen.ad;

/**
 * 广告点商店标签栏
 */
public interface AdFunctionBarEventConnect {
	
	public void adShopEvent();
	public void exitEvent();
	
}
