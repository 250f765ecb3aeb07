package HD.connect;

import JObject.JObject_2;

/** Told which object (a list entry, a rectangle) was chosen. */
public interface JObjectEventConnect {
	public void action(JObject_2 o);
}
