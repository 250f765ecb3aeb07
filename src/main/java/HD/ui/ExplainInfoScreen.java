package HD.ui;

import HD.data.instance.Skill;

/** An explanation with its title (in gold) above it; a tap closes it. */
public class ExplainInfoScreen extends ExplainScreen {

	public ExplainInfoScreen(String title, String text) {
		super("\u00a4FFD700" + title + "$\u00a4FFFFFF" + text, 400, 160);
	}

	/** A skill's name and explanation. */
	public ExplainInfoScreen(Skill skill) {
		this(skill.getName(), skill.getExplain());
	}
}
