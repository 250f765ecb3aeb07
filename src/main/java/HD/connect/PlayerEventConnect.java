/*
 * Callback that receives the Player tied to a UI event.
 */
package HD.connect;

import HD.data.instance.Player;

public interface PlayerEventConnect {
    public void action(Player player);
}
