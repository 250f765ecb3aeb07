package HD.screen.newtype;

import static main.GameRun.*;

import HD.screen.newtype.vipfunction.AutoSellFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The VIP function buttons, pressed the way their panel would: their action(). */
@RunWith(main.GameTestRunner.class)
public class VipFunctionTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void autoSellSendsItsOrder() {
		enterMap(getClass());
		new AutoSellFunction().action();
		sent(96, 5);
	}
}
