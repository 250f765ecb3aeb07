package Object;

/** Something standing on a map cell; type 2 blocks the way. */
public interface ShowConnect {
	int getObjRow();

	int getObjCol();

	int getType();
}
