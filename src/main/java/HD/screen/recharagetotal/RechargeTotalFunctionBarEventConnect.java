package HD.screen.recharagetotal;

/**
 * @Description:活动狂欢条的监听器
 */
public interface RechargeTotalFunctionBarEventConnect {
	/**
	 * @Description:充值合计
	 */
	public void rechargeTotalEvent();
	
	/**
	 * @Description:消耗合计
	 */
	public void consumptionTotalEvent();
	
	/**
	 * @Description:退出
	 */
	public void exitEvent();
}
