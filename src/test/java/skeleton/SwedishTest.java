/*
 * Starts a MIDlet under the Swedish locale and checks that the menu, a settings option and the
 * infobar after the computer's reply use Swedish texts.
 */
package skeleton;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class SwedishTest {

	@Test
	public void swedishLocaleGivesSwedishTexts() throws Exception {
		// Set before Host.start so the MIDlet reads the locale when it starts.
		System.setProperty("microedition.locale", "sv-SE");
		final AppMIDlet midlet = Host.start();
		Host.showing(midlet, midlet.getMenu());
		assertEquals("Luffarschack: Ny spelomg\u00e5ng Inst\u00e4llningar Instruktioner Om Avsluta",
				Host.entries(midlet));
		assertEquals("Fullsk\u00e4rmsl\u00e4ge", ((ChoiceGroup) midlet.getSettings().get(0)).getString(0));

		Host.choose(midlet, "Ny spelomg\u00e5ng");
		Host.key(midlet, Canvas.FIRE);
		Host.waitFor(() -> Host.paint(midlet).pieces('2') == 1);
		assertEquals("Ditt drag", Host.paint(midlet).text.toString());
	}
}
