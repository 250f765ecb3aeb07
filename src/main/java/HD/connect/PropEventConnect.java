package HD.connect;

import HD.data.prop.Prop;

/** Told which item was chosen. */
public interface PropEventConnect {
	public void action(Prop prop);
}
