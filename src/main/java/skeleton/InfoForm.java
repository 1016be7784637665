/*
 * A read-only form that shows one block of text with a labelled Back command. Any command returns
 * to the main menu. GameController builds a new instance each time help or about is opened, so
 * nothing is kept between visits.
 */
package skeleton;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class InfoForm extends Form implements CommandListener {

    private final AppMIDlet midlet;

    public InfoForm(AppMIDlet midlet, String title, String text, String backText) {
        super(title);
        this.midlet = midlet;
        this.append(text);
        this.addCommand(new Command(backText, Command.BACK, 1));
        this.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable screen) {
    	midlet.showScreen(midlet.getMenu());
    }
}
