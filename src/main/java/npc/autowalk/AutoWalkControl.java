package npc.autowalk;

/** What AutoWalkStar moves: each call takes one step. */
public interface AutoWalkControl {
	boolean canAction();

	void setNpcDown();

	void setNpcLeft();

	void setNpcright();

	void setNpcUP();
}
