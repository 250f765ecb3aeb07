package define;

import HD.ui.fitting.price.AdPointPrice;
import HD.ui.fitting.price.CurrencyPrice;
import HD.ui.fitting.price.GemPrice;
import HD.ui.fitting.price.GoldPrice;
import HD.ui.fitting.price.HonorPrice;
import HD.ui.fitting.price.PrestigePrice;
import HD.ui.fitting.price.TournamentPrice;

/**
 * The currencies by the type code the server sends: 0 gold, 1 gem, 2 honor, 3 prestige,
 * 4 tournament points, 6 ad points.
 */
public class CURRENCY {

	public static CurrencyPrice getCurrency(byte type) {
		return getCurrency(0, type);
	}

	/** A new price of amount in that currency, or null for a code that is none. */
	public static CurrencyPrice getCurrency(int amount, byte type) {
		switch (type) {
		case 0:
			return new GoldPrice(amount);
		case 1:
			return new GemPrice(amount);
		case 2:
			return new HonorPrice(amount);
		case 3:
			return new PrestigePrice(amount);
		case 4:
			return new TournamentPrice(amount);
		case 6:
			return new AdPointPrice(amount);
		default:
			return null;
		}
	}
}
