/*
 * A form for editing the game options, held in fields that the getters read and that are stored in
 * the record store "Settings". The constructor builds the widgets; loadSettings then replaces the
 * defaults with record 1 and copies the values into the widgets. Save copies the widgets back into
 * the fields, applies full-screen mode to the canvas, resets the game, hides Continue and writes
 * the record. Only the version byte, the five flags, skill and computer time are stored; columns
 * and rows last only for the current run.
 */
package skeleton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public final class SettingsForm extends Form implements CommandListener {

    private final AppMIDlet midlet;
	private Strings strings;
    private Command saveCommand;
    private ChoiceGroup optionGroup;
    private TextField timeField;
	private TextField skillField;
	private TextField columnsField;
	private TextField rowsField;
    /**
     * Indexes: 0 full screen, 1 infobar, 2 two players, 3 player starts, 4 square board. This
     * order matches the checkbox labels and the order in the stored record.
     */
    private boolean[] options = {true, true, false, true, true};
    /**
     * The record format tag, written first and read back first; loading replaces it with whatever
     * byte is stored.
     */
    private int version = 1;
    /**
     * In seconds, typed into a two-character numeric field and returned unchanged as a long by
     * getTimeLimit.
     */
    private int computerTime = 10;
    /**
     * Kept as typed; getSkill adds one, so the default 1 is reported as 2.
     */
    private int skill = 1;
    /**
     * Not in the saved record, so columns and rows return to 7 and 6 at each start; each field
     * takes one character.
     */
    private int columns = 7;
    private int rows = 6;

    SettingsForm(AppMIDlet midlet, Strings strings) {
        super(strings.getString(Strings.SETTINGS));
        this.midlet = midlet;
        this.strings = strings;
 
        String[] optionLabels = new String[options.length];
        optionLabels[0] = strings.getString(Strings.FULLSCREEN);
        optionLabels[1] = strings.getString(Strings.INFOBAR);
        optionLabels[2] = strings.getString(Strings.TWO_PLAYER);
        optionLabels[3] = strings.getString(Strings.PLAYER_STARTS);
        optionLabels[4] = strings.getString(Strings.SQUARE_BOARD);
        
		saveCommand = new Command(strings.getString(Strings.SAVE), Command.SCREEN, 1);
        optionGroup = new ChoiceGroup(strings.getString(Strings.ON_OFF),
            		Choice.MULTIPLE, optionLabels, null);
        skillField = new TextField(
            strings.getString(Strings.COMPUTER_SKILL), Integer.toString(skill),
            1, TextField.NUMERIC);		
        timeField = new TextField(
            strings.getString(Strings.COMPUTER_TIME), Integer.toString(computerTime),
            2, TextField.NUMERIC);
        columnsField = new TextField(
                strings.getString(Strings.COLUMNS), Integer.toString(columns),
                1, TextField.NUMERIC);
        rowsField = new TextField(
                strings.getString(Strings.ROWS), Integer.toString(rows),
                1, TextField.NUMERIC);

        this.append(optionGroup);
        this.append(skillField);
        this.append(timeField);
        this.append(columnsField);
        this.append(rowsField);
        this.addCommand(saveCommand);
        this.setCommandListener(this);

        // Must come after the widgets exist, since loadSettings writes the loaded values into
        // them.
        loadSettings();

        // Checked after loading, so a stored true cannot turn full screen on where GameCanvas is
        // missing, although the checkbox still shows the loaded value.
        if (!isGameCanvasSupported()) {
            options[0] = false;
        }
    }

    /**
     * Only saveCommand is registered on this form; the menu is shown afterwards in every case.
     */
    public final void commandAction(Command cmd, Displayable screen) {
        if (cmd == saveCommand) {
            for (int i = 0; i < options.length; ++i) {
                options[i] = optionGroup.isSelected(i);
            }
            // Each field falls back to its current value when it can't be parsed; for example, an
            // empty skill field keeps 1.
            skill = parse(skillField, skill);
            computerTime = parse(timeField, computerTime);
            columns = parse(columnsField, columns);
            rows = parse(rowsField, rows);
            // Full screen is applied to the canvas right away; without GameCanvas, a checked box
            // only brings up the notice, and options[0] stays true and is saved.
            if (options[0]) {
            	if (isGameCanvasSupported())
            		midlet.getCanvas().setFullScreenMode(true);
            	else
            	    midlet.showInfo(strings.getString(Strings.FULLSCREEN_UNSUPPORTED));
            } else
            	if (isGameCanvasSupported())
            		midlet.getCanvas().setFullScreenMode(false);
			// The running game is reset and Continue removed, so after saving the menu offers New
			// game rather than resuming.
			midlet.getController().newGame();
            midlet.getMenu().hideContinue();
            saveSettings();
        }
        midlet.showScreen(midlet.getMenu());
    }

    /**
     * A field left empty, or holding only a minus sign, keeps the value in force and shows it again.
     */
    private static int parse(TextField field, int value) {
        try {
            return Integer.parseInt(field.getString());
        } catch (NumberFormatException e) {
            field.setString(Integer.toString(value));
            return value;
        }
    }

    private static boolean isGameCanvasSupported() {
        try {
            // GameCanvas is looked up by name; if the class is absent, forName throws
            // ClassNotFoundException and the method returns false.
            Class.forName("javax.microedition.lcdui.game.GameCanvas");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private void loadSettings() {
        try {
            // On first run the store is created empty and getRecord(1) throws. The store is still
            // closed, the exception is swallowed and the defaults stay.
            final RecordStore rs = RecordStore.openRecordStore("Settings", true);
            try {
                final byte[] data = rs.getRecord(1);
                final ByteArrayInputStream bais = new ByteArrayInputStream(data);
                final DataInputStream dis = new DataInputStream(bais);

                // The first byte chooses the layout; only version 1 is read further, and for any
                // other value the flags, skill and time keep their defaults.
                version = dis.readByte();
                if (version == 1) {
                    for (int i = 0; i < options.length; ++i) {
                        options[i] = dis.readBoolean();
                    }
                    skill = dis.readInt();
                    computerTime = dis.readInt();
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception ex) {
        }

        // Runs whether or not loading succeeded, so the widgets always show the values in force.
        for (int i = 0; i < options.length; ++i) {
            optionGroup.setSelectedIndex(i, options[i]);
        }
        timeField.setString(Integer.toString(computerTime));
        skillField.setString(Integer.toString(skill));
        columnsField.setString(Integer.toString(columns));
        rowsField.setString(Integer.toString(rows));
    }

    /**
     * Writes a single record: one version byte, five booleans and two ints, which DataOutputStream
     * encodes as 1 + 5 + 8 = 14 bytes.
     */
    private void saveSettings() {
        try {
            final RecordStore rs = RecordStore.openRecordStore("Settings", true);
            {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream(baos);

                dos.writeByte(version);

                for (int i = 0; i < options.length; ++i) {
                    dos.writeBoolean(options[i]);
                }
                dos.writeInt(skill);
                dos.writeInt(computerTime);
                final byte[] data = baos.toByteArray();

                // Record stores number records from 1, so the first save adds record 1 and later
                // saves overwrite it.
                if (rs.getNumRecords() != 0) {
                    rs.setRecord(1, data, 0, data.length);
                } else {
                    rs.addRecord(data, 0, data.length);
                }
            }
            rs.closeRecordStore();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

	/**
	 * @return true if fullscreen is used
	 */
	public final boolean isFullScreen() {
		return options[0];
	}

	/**
	 * @return true if Infobar is used
	 */
	public final boolean isInfobar() {
		return options[1];
	}

	/**
	 * @return true if 2-Player should be used
	 */
	public final boolean isTwoPlayer() {
		return options[2];
	}
	
	/**
	 * @return true if player starts
	 */
	public final boolean isPlayerStarts() {
		return options[3];
	}
	
	/**
	 * @return true if board should be square
	 */
	public final boolean isSquareBoard() {
		return options[4];
	}

	public final int getSkill() {
		// One more than the typed value; for example, 0 typed gives 1.
		return skill + 1;
	}
	
	public final int getColumns() {
		return columns;
	}

	public final int getRows() {
		return rows;
	}
	
	public final long getTimeLimit() {
		// In seconds, as typed; no conversion happens here.
		return computerTime;
	}

}
