package HD.connect;

import HD.data.instance.Mercenary;

/** A rule a mercenary must pass to be offered for a choice. */
public interface MercenaryRuleConnect {
	public boolean rule(Mercenary m);
}
