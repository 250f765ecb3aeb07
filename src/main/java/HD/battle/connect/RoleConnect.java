package HD.battle.connect;

/** A figure the player can choose: its code on the server and its name. */
public interface RoleConnect {
	int getCode();

	String getName();
}
