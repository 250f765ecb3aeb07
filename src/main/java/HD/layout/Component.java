package HD.layout;

import JObject.JObject_2;

/** A JObject_2 that can be pressed: its holder sets and reads the pressed state. */
public class Component extends JObject_2 {
	private boolean push;

	public void push(boolean b) {
		push = b;
	}

	public boolean ispush() {
		return push;
	}
}
