/*
 * Builds analytics events for level progress, purchases, weapon changes and menu presses. Each
 * event is a pair of parallel String arrays: index i of the name array labels index i of the value
 * array, and both go to Analytics.logEventWithData under a fixed event name. Every event opens
 * with the user id and launch count from the FlurryAnalyticsData singleton, so
 * FlurryAnalyticsData.loadRMS must run first. Before that, the id concatenates to the text "null"
 * and the launch count to "0". Numbers become decimal text by appending "", which also turns a
 * null String argument into "null".
 */
package com.garlevel.adssdk;

/**
 * Holds only static members. The constant values are the parameter keys as they are sent, so
 * changing a value changes the reported key, while renaming a constant does not.
 */
public abstract class CustomAnalytics {

    private static final String USERID = "UserId";
    private static final String GAME_START_DATE = "GameStartDate";
    private static final String PHYSICAL_DAYS = "PhysicalDays";
    private static final String PHYSICAL_GAPS_IN_DAYS = "DayGaps";
    private static final String LAUNCH_COUNT = "LaunchCount";
    private static final String COINS = "Coins";
    private static final String GEMS = "Gems";
    private static final String Session_Level = "SessionLevel";
    /**
     * Reused as the key for different kinds of value: the inGame text in buyAmmo, a level number
     * in repairArmor, weponUpgrade and weponEquip, and the previousLevel text in buyGrenade,
     * buyHealthPack, buyGems and buyCoins.
     */
    private static final String InGame = "InGame";
    private static final String Player_health = "PlayerHealth";
    private static final String Gun_used_with_level = "GunUsed";
    /**
     * Used as both the key and the value of the last slot in levelWonPart1 and levelWonPart2, so
     * both win events carry an identical entry.
     */
    private static final String level_won_connection_string = "level_won_connection_string";
    private static final String Grenade_used = "GrenadeUsed";
    private static final String Health_pack_used = "HealthPackUsed";
    /**
     * Used as both the key and the value of a slot in levelLostPart1 and levelLostPart2, so both
     * loss events carry an identical entry.
     */
    private static final String level_lost_connection_string = "level_lost_connection_string";
    private static final String WIN = "win";
    private static final String Is_previous_level_win = "Is_previous_level_win";
    private static final String WAVE_NO = "wave";
    private static final String Previous_level = "InGame";
    private static final String Gems_before_purchase = "Gems_before_purchase";
    private static final String Pack_id = "Pack_id";
    private static final String Coins_before_purchase = "Coins_before_purchase";
    private static final String Level = "Level";
    private static final String Total_purchases = "Total_purchases";
    private static final String RESOLUTION = "Res";
    private static final String armor_health_before_upgrade = "armor_health_before_upgrade";
    private static final String Max_Levels_played = "Max_Levels_played";
	private static final String Duration = "Duration";
	private static final String COUNTRY = "Country";

    
    /**
     * The resolution slot joins width and height with "x", so 1080 and 2340 give "1080x2340". The
     * physical day and day gap are the values checkForPhysicalDay computed during the last
     * loadRMS.
     */
    public static void GameStarted(int width, int height){

        String[] parameterName = new String[] {USERID, GAME_START_DATE, PHYSICAL_DAYS,
                PHYSICAL_GAPS_IN_DAYS, LAUNCH_COUNT, RESOLUTION};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getGameStartingDate() + "",  FlurryAnalyticsData.getInstance().getPhysicalDay() + "",
                FlurryAnalyticsData.getInstance().getPhysicalDayGap() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "", (width +"x"+height)};

        Analytics.logEventWithData("GameStarted", parameterName, parameterValue);

    }
    
    /**
     * Session_Level is getSessionLevels(), which counts the incrementSessionLevels calls since the
     * last loadRMS.
     */
    public static void levelStarted(int level, int coins, int gems) {
        // Coins and gems are the balances the caller passes in, sent as decimal text next to the
        // level number.
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level,
                COINS, GEMS, Session_Level};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "", level + "", coins + "", gems + "",
                FlurryAnalyticsData.getInstance().getSessionLevels() + ""};

        Analytics.logEventWithData("LevelStarted", parameterName, parameterValue);

    }

    /**
     * Sends user id, launch count, level and wave; grenadeUsed builds the same four fields, so a
     * field change made here does not reach that event.
     */
    public static void healthPackUsed(int levelNumber, int wave){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, WAVE_NO};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "",
                        levelNumber + "", wave + ""};

        Analytics.logEventWithData("healthPackUsed", parameterName, parameterValue);
    }
    
    /**
     * Same four fields as healthPackUsed with a different event name.
     */
    public static void grenadeUsed(int level, int wave){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, WAVE_NO};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "", level + "", wave + ""};

        Analytics.logEventWithData("grenadeUsed", parameterName, parameterValue);
    	
    }
    
    /**
     * First of two events for one win, carrying balances, session level count, duration, remaining
     * health and gun id; levelWonPart2 carries the grenade and health-pack counts. The ten names
     * and ten values must stay in the same order, since one shifted entry files every later value
     * under the wrong key.
     */
    public static void levelWonPart1(int levelNumber, int timeTakenInSeconds, int playerHealth, int gunUsed, int coins, int gems) {
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, COINS,
                GEMS, Session_Level, Duration, Player_health, Gun_used_with_level,
                level_won_connection_string};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "",
                coins + "", gems + "", FlurryAnalyticsData.getInstance().getSessionLevels() + "",
                timeTakenInSeconds + "", playerHealth + "", gunUsed + "",
                level_won_connection_string};

        Analytics.logEventWithData("levelWonPart1", parameterName, parameterValue);
        
    }
    
    /**
     * Second win event: repeats user id, launch count and level next to the shared constant slot,
     * then adds the grenade and health-pack counts.
     */
    public static void levelWonPart2(int levelNumber, int grenadeUsed, int healthPackUsed) {
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level,
                level_won_connection_string, Grenade_used, Health_pack_used};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "",
                level_won_connection_string, grenadeUsed + "",
                healthPackUsed + ""};

        Analytics.logEventWithData("levelWonPart2", parameterName, parameterValue);
    }

    /**
     * Like levelWonPart1 but with the wave inserted after the level, giving eleven names matched
     * by eleven values.
     */
    public static void levelLostPart1(int level, int wave, int timeTakenInSeconds,
            int playerHealth, int gunUsed, int coins, int gems) {
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, WAVE_NO, COINS,
                GEMS, Session_Level, Duration, Player_health, Gun_used_with_level,
                level_lost_connection_string};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "", level + "", wave + "",
                coins + "", gems + "", FlurryAnalyticsData.getInstance().getSessionLevels() + "",
                timeTakenInSeconds + "", playerHealth + "", gunUsed + "",
                level_lost_connection_string};

        Analytics.logEventWithData("levelLostPart1", parameterName, parameterValue);
    }

    /**
     * Takes no level number, so unlike levelWonPart2 this event has no Level field. Only user id,
     * launch count and the shared constant slot repeat from levelLostPart1.
     */
    public static void levelLostPart2(int grenadeUsed, int healthPackUsed) {
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, level_lost_connection_string,
                Grenade_used, Health_pack_used};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "",
                level_lost_connection_string, grenadeUsed + "",
                healthPackUsed + ""};

        Analytics.logEventWithData("levelLostPart2", parameterName, parameterValue);
    }

    /**
     * win is put into the array as given, not through + "", so a null win stays a null element
     * here, while the number fields are always text.
     */
    public static void resultScreenNextPressed(int levelNumber, String win){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, WIN};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "", win};

        Analytics.logEventWithData("resultScreenNextPressed", parameterName, parameterValue);
    }

    /**
     * Same four fields as resultScreenNextPressed; only the event name differs.
     */
    public static void resultScreenHomePressed(int levelNumber, String win){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, WIN};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "", win};

        Analytics.logEventWithData("resultScreenHomePressed", parameterName, parameterValue);
    }

    /**
     * Same four fields as resultScreenNextPressed; only the event name differs.
     */
    public static void resultScreenRetryPressed(int levelNumber, String win){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Level, WIN};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "", win};

        Analytics.logEventWithData("resultScreenRetryPressed", parameterName, parameterValue);
    }

    /**
     * The gun id goes under GunUsed and the inGame text under InGame, before level and wave.
     */
    public static void buyAmmo(int level, int wave, int gunUsed, String inGame){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Gun_used_with_level, InGame,
                Level, WAVE_NO};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "", gunUsed + "",
                        inGame + "", level + "", wave + ""};

        Analytics.logEventWithData("buyAmmo", parameterName, parameterValue);
    }

    /**
     * The level number is reported under the InGame key, not Level, and no wave is sent.
     * beforeUpgrade is the armor health the caller passes in.
     */
    public static void repairArmor(int level, int beforeUpgrade){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, InGame,
                armor_health_before_upgrade};
        String[] parameterValue = new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                FlurryAnalyticsData.getInstance().getLaunchCounter() + "", level + "", beforeUpgrade + ""};

        Analytics.logEventWithData("repairArmor", parameterName, parameterValue);
    }

    /**
     * previousLevel goes under InGame and levelNumber under Level. buyHealthPack builds the same
     * five fields in the same order.
     */
    public static void buyGrenade(int levelNumber, int wave, String previousLevel){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, InGame,
                Level, WAVE_NO};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "",
                        previousLevel + "", levelNumber + "", wave + ""};

        Analytics.logEventWithData("buyGrenade", parameterName, parameterValue);
    }

    /**
     * Same five fields as buyGrenade with a different event name.
     */
    public static void buyHealthPack(int levelNumber, int wave, String previousLevel){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, InGame,
                Level, WAVE_NO};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "",
                        previousLevel + "", levelNumber + "", wave + ""};

        Analytics.logEventWithData("buyHealthPack", parameterName, parameterValue);
    }

    /**
     * Eight names matched by eight values; Total_purchases takes whatever count the caller passes,
     * and packId is sent as its decimal text.
     */
    public static void buyGems(int levelNumber, int wave, int gemsBeforePurchase,
            String previousLevel, int packId, int totalUserPurchaseCount){
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Gems_before_purchase,
                InGame, Level, WAVE_NO, Pack_id, Total_purchases};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "",
                        gemsBeforePurchase + "", previousLevel + "", levelNumber + "", wave + "",
                        packId + "", totalUserPurchaseCount + ""};

        Analytics.logEventWithData("buyGems", parameterName, parameterValue);
        
    }

    /**
     * Same layout as buyGems, with the coin balance in place of the gem balance and no
     * Total_purchases field.
     */
    public static void buyCoins(int levelNumber, int wave, int coinsBeforePurchase,
            String previousLevel, int packId) {
        String[] parameterName = new String[] {USERID, LAUNCH_COUNT, Coins_before_purchase,
                InGame, Level, WAVE_NO, Pack_id};
        String[] parameterValue =
                new String[] {FlurryAnalyticsData.getInstance().getUserID() + "",
                        FlurryAnalyticsData.getInstance().getLaunchCounter() + "",
                        coinsBeforePurchase + "", previousLevel + "", levelNumber + "", wave + "",
                        packId + ""};

        Analytics.logEventWithData("buyCoins", parameterName, parameterValue);
	}

	/**
	 * Adds the session level count after level and wave; pauseMenuHomePressed sends the same five
	 * fields.
	 */
	public static void pauseMenuRetryPressed(int levelNumber, int wave) {
		String[] parameterName = new String[] { USERID, LAUNCH_COUNT, Level, WAVE_NO, Session_Level };
		String[] parameterValue = new String[] { FlurryAnalyticsData.getInstance().getUserID() + "",
				FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "", wave + "",
				FlurryAnalyticsData.getInstance().getSessionLevels() + "" };

		Analytics.logEventWithData("pauseMenuRetryPressed", parameterName, parameterValue);

	}

	/**
	 * Same five fields as pauseMenuRetryPressed; only the event name differs.
	 */
	public static void pauseMenuHomePressed(int levelNumber, int wave) {
		String[] parameterName = new String[] { USERID, LAUNCH_COUNT, Level, WAVE_NO, Session_Level };
		String[] parameterValue = new String[] { FlurryAnalyticsData.getInstance().getUserID() + "",
				FlurryAnalyticsData.getInstance().getLaunchCounter() + "", levelNumber + "", wave + "",
				FlurryAnalyticsData.getInstance().getSessionLevels() + "" };

		Analytics.logEventWithData("pauseMenuHomePressed", parameterName, parameterValue);

	}

	/**
	 * The level argument is reported under Max_Levels_played and the gun type under GunUsed.
	 */
	public static void weponUnlocked(int level, int gunType) {
		String[] parameterName = new String[] { USERID, LAUNCH_COUNT, Max_Levels_played, Gun_used_with_level };
		String[] parameterValue = new String[] { FlurryAnalyticsData.getInstance().getUserID() + "",
				FlurryAnalyticsData.getInstance().getLaunchCounter() + "", level + "", gunType + "" };

		Analytics.logEventWithData("weponUnlocked", parameterName, parameterValue);

	}

	/**
	 * The level goes under InGame. previousLevelWin passes through + "", so a null argument is
	 * sent as the text "null".
	 */
	public static void weponUpgrade(int gunType, int level, String previousLevelWin, int coins, int gems ) {
		String[] parameterName = new String[] { USERID, LAUNCH_COUNT, Gun_used_with_level, InGame,
				COINS, GEMS, Is_previous_level_win };
		String[] parameterValue = new String[] { FlurryAnalyticsData.getInstance().getUserID() + "",
				FlurryAnalyticsData.getInstance().getLaunchCounter() + "", gunType + "", level + "",
				coins + "",  gems + "",
				previousLevelWin + ""};

		Analytics.logEventWithData("weponUpgrade", parameterName, parameterValue);

	}
    
	/**
	 * Sends the equipped gun type under GunUsed and the level under InGame.
	 */
	public static void weponEquip(int gunType, int level) {
		String[] parameterName = new String[] { USERID, LAUNCH_COUNT, Gun_used_with_level , InGame };
		String[] parameterValue = new String[] { FlurryAnalyticsData.getInstance().getUserID() + "",
				FlurryAnalyticsData.getInstance().getLaunchCounter() + "", gunType + "", level + ""};

		Analytics.logEventWithData("weponEquip", parameterName, parameterValue);

	}
}
