/*
 * A table of interface texts indexed by short keys. Each key takes the next value of nextIndex in
 * declaration order, and count, read after the last key, sizes the text arrays. getInstance
 * creates one shared instance on first use. Its constructor fills the Swedish table when the
 * microedition.locale property starts with "sv", and the English table otherwise or when anything
 * in the Swedish branch throws. Both help texts are assembled at run time from the device's own
 * names for the game keys.
 */
package skeleton;

import javax.microedition.lcdui.Canvas;

public final class Strings {
	
	/**
	 * Static initializers run in the order they appear, so this counter must stay above the keys
	 * and count below them; inserting or moving a key line renumbers every key after it.
	 */
	private static short nextIndex = 0;
	
	/**
	 * TITLE takes 0 and leaves nextIndex at 1; counting on in the same way, HELP_TEXT, the 37th
	 * key, gets 36.
	 */
	public final static short TITLE = nextIndex++;
	public final static short FULLSCREEN = nextIndex++;
	public final static short INFOBAR = nextIndex++;
	public final static short TWO_PLAYER = nextIndex++;
	public final static short PLAYER_STARTS = nextIndex++;
	public final static short SQUARE_BOARD = nextIndex++;
	public final static short COMPUTER_SKILL = nextIndex++;
	/**
	 * Private keys still take a slot and have texts in both tables, but no code outside this class
	 * can ask for them.
	 */
	private final static short DOUBLE_CLICK = nextIndex++;
	public final static short COMPUTER_TIME = nextIndex++;
	public final static short COLUMNS = nextIndex++;
	public final static short ROWS = nextIndex++;
	public final static short ABOUT = nextIndex++;
	public final static short BACK = nextIndex++;
	public final static short CONTINUE = nextIndex++;
	public final static short COMPUTER = nextIndex++;
	private final static short FULLSCREEN_OFF = nextIndex++;
	private final static short EDIT = nextIndex++;
	private final static short FULLSCREEN_ON = nextIndex++;
	public final static short EXIT = nextIndex++;
	private final static short HIGHSCORE = nextIndex++;
	public final static short INSTRUCTIONS = nextIndex++;
	public final static short MENU = nextIndex++;
	public final static short NEW_GAME = nextIndex++;
	public final static short FULLSCREEN_UNSUPPORTED = nextIndex++;
	public final static short DRAW = nextIndex++;
	public final static short ON_OFF = nextIndex++;
	private final static short PLAYER = nextIndex++;
	public final static short SAVE = nextIndex++;
	private final static short SAVE_RESTART = nextIndex++;
	public final static short SETTINGS = nextIndex++;
	public final static short THINKING = nextIndex++;
	private final static short USE = nextIndex++;
	public final static short VERSION = nextIndex++;
	public final static short PLAYER1_WON = nextIndex++;
	public final static short PLAYER2_WON = nextIndex++;
	public final static short YOUR_MOVE = nextIndex++;
	public final static short HELP_TEXT = nextIndex++;
	
	/**
	 * With the keys above, count is 37, one past HELP_TEXT, so every key is a valid index into a
	 * table of this size.
	 */
	private static short count = nextIndex;
	/**
	 * Created on the first getInstance call and reused afterwards; AppMIDlet and GameController
	 * both fetch it there, and SettingsForm receives the same object.
	 */
	private static Strings instance = null;

	/**
	 * Assigned only in the constructor, either from the Swedish branch or from loadDefaultStrings;
	 * getString indexes into it directly.
	 */
	private String[] strings;
	
	private Strings() {
		try {
			// Language initialization
			String locale = System.getProperty("microedition.locale");
		  	// If the property is null, startsWith throws NullPointerException and the catch below
		  	// falls back to English; a value such as "sv-SE" or "sv" selects Swedish.
		  	if (locale.startsWith("sv")) {
		  		// This local array shadows the field until it is assigned to this.strings at the
		  		// end of the branch.
		  		String[] strings = new String[count];
		  		strings[Strings.FULLSCREEN] = "Fullsk\u00e4rmsl\u00e4ge";
		  		strings[Strings.INFOBAR] = "Inforuta";
		  		strings[Strings.TWO_PLAYER] = "2 Spelare";
				strings[Strings.PLAYER_STARTS] = "Spelaren b\u00f6rjar";
				strings[Strings.SQUARE_BOARD] = "Fyrkantig br\u00e4da";
		  		strings[Strings.COMPUTER_SKILL] = "Sv\u00e5righetsgrad";
		  		strings[Strings.DOUBLE_CLICK] = "Dubbelklicka";
		  		strings[Strings.COMPUTER_TIME] = "Bet\u00e4nketid";
		  		strings[Strings.COLUMNS] = "Kolumner";
		  		strings[Strings.ROWS] = "Rader";
		  		strings[Strings.TITLE] = "Luffarschack";
		  		strings[Strings.ABOUT] = "Om";
		  		strings[Strings.BACK] = "Tillbaka";
		  		strings[Strings.CONTINUE] = "Forts\u00e4tt";
		  		strings[Strings.COMPUTER] = "Datorn";
		  		strings[Strings.FULLSCREEN_OFF] = " sl\u00e5 av fullsk\u00e4rmsl\u00e4ge";
		  		strings[Strings.FULLSCREEN_ON] = " sl\u00e5 p\u00e5 fullsk\u00e4rmsl\u00e4ge";
		  		strings[Strings.EDIT] = "\u00c4ndra";
		  		strings[Strings.EXIT] = "Avsluta";
		  		strings[Strings.HIGHSCORE] = "Highscore";
		  		strings[Strings.INSTRUCTIONS] = "Instruktioner";
		  		strings[Strings.MENU] = "Meny";
		  		strings[Strings.NEW_GAME] = "Ny spelomg\u00e5ng";
		  		strings[Strings.FULLSCREEN_UNSUPPORTED] = "Kan inte anv\u00e4nda fullsk\u00e4rmsl\u00e4ge";
		  		strings[Strings.DRAW] = "Oavgjort!";
		  		strings[Strings.ON_OFF] = "P\u00e5/Av";
		  		strings[Strings.PLAYER] = "Spelare";
		  		strings[Strings.SAVE] = "Spara";
		  		strings[Strings.SAVE_RESTART] = "Spara och starta om spelet f\u00f6r att ";
		  		strings[Strings.SETTINGS] = "Inst\u00e4llningar";
		  		strings[Strings.THINKING] = " t\u00e4nker...";
		  		strings[Strings.USE] = "Anv\u00e4nd";
		  		strings[Strings.VERSION] = "Version";
		  		strings[Strings.PLAYER1_WON] = "Spelare 1 vann!";
		  		strings[Strings.PLAYER2_WON] = "Spelare 2 vann!";
		  		strings[Strings.YOUR_MOVE] = "Ditt drag";
		  		{
			  		// A throwaway GameScreen is created only to ask the device for key codes and
			  		// key names: getKeyCode maps a game action such as FIRE to a device key, and
			  		// getKeyName gives that key's label.
			  		Canvas c = new GameScreen("", false);
			  		// The Swedish help lists the FIRE, UP, DOWN, LEFT, RIGHT and GAME_A keys,
			  		// followed by a description of each setting.
			  		strings[Strings.HELP_TEXT] = "F\u00e5 fyra i rad och vinn! Senast lagda har ljusare f\u00e4rg.\n"
			  				+ c.getKeyName(c.getKeyCode(Canvas.FIRE)) + ": Markera.\n"
			  				+ c.getKeyName(c.getKeyCode(Canvas.UP)) + ": Upp\u00e5t.\n"
			  				+ c.getKeyName(c.getKeyCode(Canvas.DOWN)) + ": Ned\u00e5t.\n"
			  				+ c.getKeyName(c.getKeyCode(Canvas.LEFT)) + ": V\u00e4nster.\n"
			  				+ c.getKeyName(c.getKeyCode(Canvas.RIGHT)) + ": H\u00f6ger.\n\n"
			  				+ "Specialkommandon\n"
			  				+ c.getKeyName(c.getKeyCode(Canvas.GAME_A)) + ": Byt sida med datorn.\n\n"
			  				+ "Inst\u00e4llningar\n"
			  				+ "Fullsk\u00e4rmsl\u00e4ge: Aktiverar fullsk\u00e4rmsl\u00e4ge p\u00e5 enheten om den klarar det.\n\n"
			  				+ "Inforuta: Sl\u00e5r p\u00e5/av inforuta i undre delen av sk\u00e4rmen. Kan vara bra att sl\u00e5 av p\u00e5 enheter med liten uppl\u00f6sning.\n\n"
			  				+ "2 Spelare: Sl\u00e5 p\u00e5 om du vill spela tv\u00e5 personer.\n\n"
			  				+ "Spelaren b\u00f6rjar: I p\u00e5l\u00e4get b\u00f6rjar spelaren. Sl\u00e5 av detta om du vill att datorn ska b\u00f6rja.\n\n"
			  				+ "Fyrkantig br\u00e4da: Tvingar rutorna att vara fyrkantiga. Sl\u00e5 av om du vill att br\u00e4dan ska str\u00e4ckas ut och bli s\u00e5 stor som m\u00f6jligt.\n\n"
							+ "Sv\u00e5righetsgrad: Sv\u00e5righetsgraden p\u00e5 datorspelaren. Ju h\u00f6gre desto b\u00e4ttre datordrag, "
			  				+ "men om bet\u00e4nketiden \u00e4r f\u00f6r l\u00e5g spelar det ingen roll.\n"
			  				+ "Bet\u00e4nketid: Max antal sekunder datorn f\u00e5r p\u00e5 sig att t\u00e4nka.";
		  		}
		  		// The field is set only here; if anything above throws, including the GameScreen
		  		// constructor or a key lookup, the field stays unset until the catch fills it with
		  		// English.
		  		this.strings = strings;
		  	} else {
		  		strings = loadDefaultStrings();
		  	}
		  } catch (Exception e) { // no locale available, use default language
			// Reached on any exception in the Swedish branch, not only when no locale is
			// available.
			strings = loadDefaultStrings();
		  }
	}
	
	/**
	 * Static, so the constructor can use it both in the else branch and in the catch; each call
	 * builds a new array of count entries.
	 */
	private static String[] loadDefaultStrings() {
		String[] strings = new String[count];
		strings[Strings.FULLSCREEN] = "FullScreen";
		strings[Strings.INFOBAR] = "Infobar";
		strings[Strings.TWO_PLAYER] = "2-Player";
		strings[Strings.PLAYER_STARTS] = "Player starts";
		strings[Strings.SQUARE_BOARD] = "Square board";
		strings[Strings.COMPUTER_SKILL] = "Computer skill";
		strings[Strings.DOUBLE_CLICK] = "Double click";
		strings[Strings.COMPUTER_TIME] = "Computer time";
		strings[Strings.COLUMNS] = "Columns";
		strings[Strings.ROWS] = "Rows";
		strings[Strings.TITLE] = "Connect4";
		strings[Strings.ABOUT] = "About";
		strings[Strings.BACK] = "Back";
		strings[Strings.CONTINUE] = "Continue";
		strings[Strings.COMPUTER] = "Computer";
		strings[Strings.FULLSCREEN_OFF] = " disable FullScreen";
		strings[Strings.FULLSCREEN_ON] = " enable FullScreen";
		strings[Strings.EDIT] = "Edit";
		strings[Strings.EXIT] = "Exit";
		strings[Strings.HIGHSCORE] = "Highscore";
		strings[Strings.INSTRUCTIONS] = "Instructions";
		strings[Strings.MENU] = "Menu";
		strings[Strings.NEW_GAME] = "New game";
		strings[Strings.FULLSCREEN_UNSUPPORTED] = "Device can't use FullScreen";
		strings[Strings.DRAW] = "It's a draw!";
		strings[Strings.ON_OFF] = "On/Off";
		strings[Strings.PLAYER] = "Player";
		strings[Strings.SAVE] = "Save";
		strings[Strings.SAVE_RESTART] = "Save and restart game to ";
		strings[Strings.SETTINGS] = "Settings";
		strings[Strings.THINKING] = " is thinking...";
		strings[Strings.USE] = "Use";
		strings[Strings.VERSION] = "Version";
		strings[Strings.PLAYER1_WON] = "Player 1 won!";
		strings[Strings.PLAYER2_WON] = "Player 2 won!";
		strings[Strings.YOUR_MOVE] = "Your move";
		{
	  		// Creating this canvas runs the GameScreen constructor, which adds a Back command; the
	  		// object is used only for key lookups and then dropped.
	  		Canvas c = new GameScreen("", false);
	  		// Key labels come from the device at run time, so the same help text shows different
	  		// key names on different handsets.
	  		strings[Strings.HELP_TEXT] = "Get 4 of your markers in a row. Last marker dropped has a lighter color.\n"
	  				+ c.getKeyName(c.getKeyCode(Canvas.FIRE)) + ": Drop .\n"
	  				+ c.getKeyName(c.getKeyCode(Canvas.LEFT)) + ": Move left.\n"
	  				+ c.getKeyName(c.getKeyCode(Canvas.RIGHT)) + ": Move right.\n\n"
	  				+ "Specials\n"
	  				+ c.getKeyName(c.getKeyCode(Canvas.GAME_A)) + ": Switch side with computer.\n\n"
	  				+ "Settings\n"
	  				+ "FullScreen: Activates FullScreen mode on device if it can.\n"
	  				+ "\nInfobar: Toggles bottom infobar on/off. On low resolution devices you might want it off to maximize board graphics.\n"
	  				+ "\n2-Player: If 2-Player mode is on, the computer won't move, so you can play with a friend.\n"
	  				+ "\nPlayer starts: Set this if you want yourself to start when playing against computer. Uncheck to let the computer make first move.\n"
	  				+ "\nSquare board: Uncheck this if you want the board to stretch all over the screen. Check if you prefer square sqaures.\n"
					+ "\nComputer skill: Actually is the depth of computer search tree. The higher the better, but if computer time is low, it won't matter.\n"
	  				+ "\nComputer time: Maximum time the computer may think, in seconds.";
		}
		return strings;
	}

	public final String getString(final int key) {		
		// key must be one of the constants above, 0..count-1; a value outside that range throws
		// ArrayIndexOutOfBoundsException.
		return strings[key];	
	}
	
	public final static Strings getInstance() {
		// The first call fixes the language for the whole run, since later calls return the same
		// table without checking the locale again.
		if (instance == null)
			instance = new Strings();
		return instance;
	}
}
