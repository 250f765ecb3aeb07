package ysj.sdk;

/** One payment: what is bought, its price in fen and the order that pays for it. */
public class PayInfo {
	public String cargoName;
	public String explain;
	public String payOrder;
	public int price;
	public int serviceCode;
	public String[] info;
}
