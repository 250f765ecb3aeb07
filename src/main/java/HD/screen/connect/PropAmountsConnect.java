package HD.screen.connect;

import HD.data.prop.Prop;

/** Told what the amount screen chose: the item's details, or an amount of it. */
public interface PropAmountsConnect {
	public void detailed(Prop prop);

	public void action(int amount);
}
