package skeleton;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitHandsTheHostBack() throws Exception {
		final AppMIDlet midlet = Host.start();
		Host.showing(midlet, midlet.getMenu());
		Host.choose(midlet, "Exit");
		// The host takes over once the MIDlet has notified it: its current MIDlet is then another.
		Host.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof AppMIDlet));
	}
}
