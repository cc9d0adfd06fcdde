package com.orange.tui.menu.constants;

/**
 * This class defines all events names sent by the state machine and handled by
 * the menu.
 */
public class Events {

    // Common
	/** Pan/scroll out */
    public static final int OUT = -1;
	/** Pan/scroll in */
	public static final int IN = 1;
	/** Pan/scroll the menu to the left */
    public static final int PREVIOUS = 99;
	/** Pan/scroll the menu to the right */
    public static final int NEXT = 101;
	/** Select an entry into the menu */
    public static final int LEAF = 50;
	/** Requests a finishing of the current activity */
	public static final int FINISH = -100;
	/** Same as FINISH, but generates a result code for the parent activity */
	public static final int FINISH_WITH_RESULT_CODE = -101;
	/** Relaunch the application */
	public static final int RELAUNCH = -102;
	
	// Generic Other
	/** Generic event to save a profile */
    public static final int SAVE_PROFILE = -8;
	/** Generic event to save the theme size */
    public static final int SAVE_THEME_SIZE = -9;
	/** Generic event to save the theme look */
    public static final int SAVE_THEME_LOOK = -10;
	/** Generic event to save the timeout value */
    public static final int SAVE_TIMEOUT = -50;
	
	/** MenuMainActivityHandler : activate the profile described in the bundle */
    public static final int ACTIVATE_PROFILE = -200;
	
	// Specific Other
	/** DgilActivityHandler/DgilInAppActivityHandler : Reset Dgil value */
	public static final class DGIL {
		/**
		 * Shares the value -100 with FINISH, so a handler that checks both constants cannot tell
		 * these two events apart.
		 */
		public static final int RESET = -100;
		/**
		 * Shares the value -101 with FINISH_WITH_RESULT_CODE, so the two cannot be told apart by
		 * value alone.
		 */
		public static final int FILTER = -101;
	}
	/** HelpActivityHandler : Accept the EULA */
	public static final class HELP {
		public static final int EULA = -300;
		public static final int CONTACT_US = -301;
		public static final int LEGAL_NOTICE = -302;
	}
    /** SaveMenuLookActivityHandler : Save the menu look */
    public static final int SAVE_MENU_AS_GRID = -20;
    /** SaveSensitivityActivityHandler : Save the sensitivity scrolling */
    public static final int SAVE_INERTIA_SCROLLING = -21;

    // Phone
	public static final class PHONE {
        /**
         * Each feature group uses its own hundreds block: phone 800s, SMS 700s, contacts 600s,
         * calls 500s, vibration 400s and dial 900s.
         */
        public static final int LIST = 801;
        public static final int MENU = 802;
		public static final int DETAILS = 803;
	}
	
	// VIBRO
	public static final class VIBRO {
		/**
		 * Values 401 to 405 are consecutive, so TF_n always equals 400 + n.
		 */
		public static final int TF_1 = 401;
		public static final int TF_2 = 402;
		public static final int TF_3 = 403;
		public static final int TF_4 = 404;
		public static final int TF_5 = 405;
	}

    // Message
	public static final class SMS {
        public static final int LIST = 701;
        public static final int MENU = 702;
		public static final int DETAILS = 703;
		public static final int ZOOM = 704;
		public static final int DELETE = 705;
	}

    // Dial
	public static final class DIAL {
		public static final int DIGIT = 901;
		public static final int DELETE = 902;
	}

    // Call History
    public static final class CALL {
        public static final int LIST = 501;
        public static final int MENU = 502;
        public static final int DETAILS = 503;
        public static final int PLACE_CALL = 504;
        public static final int DELETE = 505;
    }

    // Contact
    public static final class CONTACT {
        public static final int LIST = 601;
        public static final int MENU = 602;
        public static final int DETAILS = 603;
        public static final int PHOTO = 604;
        public static final int PHOTO_LARGE = 605;
        public static final int BY_NAME = 606;
        /**
         * Jumps from 606 to 613, so the values 607 to 612 are free within the contact block.
         */
        public static final int ALPHABET = 613;
    }

}
