package HD.screen.component;

/** A large glass button. */
public abstract class LagerGlassButton extends GlassButton {

	public LagerGlassButton() {
		super(176, 64);
	}
}
