/*
 * Gives each test's Robolectric sandbox a class loader that also acquires javax.microedition.lcdui
 * classes. The configuration Robolectric builds is copied field by field, through reflection, into
 * a subclass. That subclass widens only shouldAcquire, so every other instrumentation rule stays
 * as Robolectric set it.
 */
package main;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, but the game's javax.microedition.lcdui
 * is its own port over android.graphics and must see the sandbox's Android classes: this runner
 * has the sandbox load that package too.
 */
public class GameTestRunner extends RobolectricTestRunner {

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new WithLcdui(super.createClassLoaderConfig(method));
	}

	static class WithLcdui extends InstrumentationConfiguration {
		WithLcdui(InstrumentationConfiguration c) {
			// The nine fields go back to the superclass constructor in its parameter order; a
			// field that is not found fails runner setup with IllegalStateException.
			super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
					(Collection<String>) get(c, "instrumentedPackages"), (Collection<String>) get(c, "instrumentedClasses"),
					(Collection<String>) get(c, "classesToNotAcquire"), (Collection<String>) get(c, "packagesToNotAcquire"),
					(Collection<String>) get(c, "classesToNotInstrument"), (Collection<String>) get(c, "packagesToNotInstrument"),
					(String) get(c, "classesToNotInstrumentRegex"));
		}

		@Override
		public boolean shouldAcquire(String name) {
			return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
		}

		private static Object get(InstrumentationConfiguration c, String field) {
			try {
				// Looked up on InstrumentationConfiguration, since WithLcdui declares none of
				// these fields.
				Field f = InstrumentationConfiguration.class.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(c);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
