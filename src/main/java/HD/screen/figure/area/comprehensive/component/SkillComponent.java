package HD.screen.figure.area.comprehensive.component;

/** A skill's row in the skill panel's list: its name and its MP cost. */
public class SkillComponent extends PassiveSkillComponent {

	public SkillComponent() {
		super(300, 32);
	}
}
