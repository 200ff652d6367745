/*
 * Holds the game's tuning tables and running state as static fields: zombie damage and health
 * values, weapon and armor upgrade tables, per-level rewards, timers and win thresholds, shop
 * prices and ammo counts. The final fields are fixed constants. The non-final ones (kill counts,
 * upgrade levels, ammo, prices, hero maxima) are shared mutable state that any class can read or
 * overwrite. The only method, resetMaxAromr, rebuilds the hero's armor cap from ARMOR_UPGRADE and
 * ARMOR_LEVEL and pushes it into the Hero singleton, so ARMOR_LEVEL must be set before it is
 * called.
 */
package com.garlevel.zombiekiller;

public class GameConstants {
    /**
     * Both hold twenty floats assigned by the static block below when the class first loads; they
     * are not final, so reassigning either changes what every reader sees.
     */
    public static float gray_star[];
    public static float gray_button[];

    public static final int FACEBOOK_SHARE_GEMS = 10;
    public static final int FACEBOOK_LIKE_GEMS = 50;

    /**
     * Static counters start from these values on every process start; nothing in this class saves
     * or restores them.
     */
    public static int TOTALT_ZOMBIES_KILLLED = 0;
    public static int ZOMBIES_KILLED_BEST_SCORE = 0;
    public static boolean SHOW_LEADERBOARD_SIGN_IN = false;

    public static final int ENDLESS_START_AT_STAR_COUNT = 8;

    /**
     * Prices are display strings rather than numbers, and they are non-final so other code can
     * replace the text at runtime.
     */
    public static String VALUE_PACK_COST = "$ 0.99";
    public static final int VALUE_PACK_GEMS = 750;

    public static String SUPER_PACK_COST = "$ 1.99";
    public static final int SUPER_PACK_GEMS = 1750;
    public static final int SUPER_PACK_EXTRA_GEMS = 250;

    public static String PREMIUM_PACK_COST = "$ 4.99";
    public static final int PREMIUM_PACK_GEMS = 4500;
    public static final int PREMIUM_PACK_EXTRA_GEMS = 750;

    public static String REMOVE_ADS_COST = "$ 0.99";

    static {
        gray_star = new float[] { 0.3F, 0, 0.1f, 0, 0, 0.3f, 0, 0.1f, 0, 0, 0.3f, 0, 0.1f, 0, 0, 1, 1, 1, 1, 1 };
        gray_button = new float[] { 0, 0, 0.6F, 0, 0, 0, 0, 0.6F, 0, 0, 0, 0, 0.6F, 0, 0, 1, 1, 1, 1, 1 };
    }

    /**
     * HERO_HEALTH seeds Hero's health at construction and on reset; HERO_ARMOR_MAX starts at 500,
     * which equals ARMOR_UPGRADE[0][0], and resetMaxAromr recomputes it.
     */
    public static int HERO_HEALTH = 1000;
    public static int HERO_ARMOR_MAX= 500;
    /**
     * The damage constants and the health constants below share suffixes: six male, six female and
     * eight boss variants, twenty in each group.
     */
    public static final int DAMAGE_TYPE_MALE = 100;
    public static final int DAMAGE_TYPE_SLANTING_MALE = 110;
    public static final int DAMAGE_TYPE_MALE_SPEED = 90;
    public static final int DAMAGE_TYPE_MALE_SPEED_SLANT = 80;
    public static final int DAMAGE_TYPE_MALE_BOX_WEPON = 150;
    public static final int DAMAGE_TYPE_MALE_BOMB_WEPON = 250;
    public static final int DAMAGE_TYPE_FEMALE = 90;
    public static final int DAMAGE_TYPE_SLANTING_FEMALE = 100;
    public static final int DAMAGE_TYPE_FEMALE_SPEED = 80;
    public static final int DAMAGE_TYPE_FEMALE_SPEED_SLANT = 70;
    public static final int DAMAGE_TYPE_FEMALE_BOX_WEPON = 150;
    public static final int DAMAGE_TYPE_FEMALE_BOMB_WEPON = 250;
    public static final int DAMAGE_TYPE_BOSS = 200;
    public static final int DAMAGE_TYPE_SLANTING_BOSS = 210;
    public static final int DAMAGE_TYPE_BOSS_SPEED = 180;
    public static final int DAMAGE_TYPE_BOSS_SPEED_SLANT = 160;
    public static final int DAMAGE_TYPE_BOSS_WEPON = 300;
    public static final int DAMAGE_TYPE_BOSS_WEPON_SLANT = 280;
    public static final int DAMAGE_TYPE_BOSS_WEPON_SPEED = 280;
    public static final int DAMAGE_TYPE_BOSS_WEPON_SPEED_SLANT = 260;

    public static final int HEALTH_TYPE_MALE = 1000;
    public static final int HEALTH_TYPE_SLANTING_MALE = 2000;
    public static final int HEALTH_TYPE_MALE_SPEED = 1000;
    public static final int HEALTH_TYPE_MALE_SPEED_SLANT = 1800;
    public static final int HEALTH_TYPE_MALE_BOX_WEPON = 1800;
    public static final int HEALTH_TYPE_MALE_BOMB_WEPON = 2200;
    public static final int HEALTH_TYPE_FEMALE = 900;
    public static final int HEALTH_TYPE_SLANTING_FEMALE = 1800;
    public static final int HEALTH_TYPE_FEMALE_SPEED = 900;
    public static final int HEALTH_TYPE_FEMALE_SPEED_SLANT = 1500;
    public static final int HEALTH_TYPE_FEMALE_BOX_WEPON = 1500;
    public static final int HEALTH_TYPE_FEMALE_BOMB_WEPON = 2000;
    public static final int HEALTH_TYPE_BOSS = 2500;
    public static final int HEALTH_TYPE_SLANTING_BOSS = 7000;
    public static final int HEALTH_TYPE_BOSS_SPEED = 2500;
    public static final int HEALTH_TYPE_BOSS_SPEED_SLANT = 5500;
    public static final int HEALTH_TYPE_BOSS_WEPON = 4800;
    public static final int HEALTH_TYPE_BOSS_WEPON_SLANT = 9000;
    public static final int HEALTH_TYPE_BOSS_WEPON_SPEED = 6500;
    public static final int HEALTH_TYPE_BOSS_WEPON_SPEED_SLANT = 10000;
    /**
     * GEMS is the balance Gems writes into storage when its key is missing.
     */
    public static final int GEMS = 50;
    public static final int COINS = 750;

    public static int MAGZINE_STAR_COUNT = 20;
    public static int MMG_STAR_COUNT = 50;

    /**
     * wepon_upgrade has four rows per weapon, so any of these levels used as an index into it must
     * stay within 0 to 3.
     */
    public static int PISTOL_UPGRADE_LEVEL = 0;
    public static int UMP_UPGRADE_LEVEL = 0;
    public static int MMG_UPGRADE_LEVEL = 0;

    public static int[] TOTAL_AMMO_PER_WEPON ={120,300,360};//pistol,ump,mmg
    public static int[] CURRENT_AMMO_PER_WEPON ={12,25,30};//pistol,ump,mmg

    public static int MAX_ZOMBIES_SPEED=6;
    public static int MIN_ZOMBIES_SPEED=2;

    public static int WEPON_MAX_DAMAGE = 1000;

    /**
     * Each pair in the cost table below begins with 1, the value of CURRENCY_TYPE_GEMS. The second
     * number triples at each step: 50, 150, 450 in the first group and 350, 1050, 3150 in the
     * last.
     */
    public static int CURRENCY_TYPE_COINS = 0;
    public static int CURRENCY_TYPE_GEMS = 1;
    public static int[][][] PRODUCT_GUN_UPGRADE_COST = { { { 1, 50 }, { 1, 150 }, { 1, 450 } },
            { { 1, 250 }, { 1, 750 }, { 1, 2250 } }, { { 1, 350 }, { 1, 1050 }, { 1, 3150 } }
    };

    public static final int PRODUCT_HEALTH_COST = 100;
    public static final int PRODUCT_GRENADE_COST = 50;
    public static final int PRODUCT_COIN_PURCHASED = 100;
    public static final int PRODUCT_COIN_PURCHASE_COST = 10;

    /**
     * Shape is 3 weapons by 4 upgrade rows by 7 ints, with the weapon order given by the trailing
     * comments; each row must keep seven entries.
     */
    public static int[][][] wepon_upgrade ={{{250,23,500,1500,35,12,50},{500,17,475,1100,27,14,60},{750,12,450,800,23,16,70},{1000,5,425,500,18,18,80}} //pistol upgrades
                                       ,{{500,25,250,1400,50,25,150},{700,20,245,1150,40,28,200},{900,16,240,900,32,30,250},{1100,12,235,700,24,32,300}} //ump upgrades
                                       ,{{700,18,200,1200,50,30,250},{1000,15,185,1190,40,35,300},{1400,12,160,1180,32,40,350},{1800,9,150,600,24,50,400}}}; //mmg upgrades

    /**
     * Holds 36 entries. Only the odd indices 5 to 33 are nonzero, each being 60 + (index - 5) * 5:
     * index 5 gives 60, index 19 gives 130 and index 33 gives 200.
     */
    public static int[] LEVEL_TIME = { 0, 0, 0, 0, 0, 60, 0, 70, 0, 80,
    0, 90, 0, 100, 0, 110, 0, 120, 0, 130,
    0, 140, 0, 150, 0, 160, 0, 170, 0, 180,
    0, 190, 0, 200, 0, 0
    };

    /**
     * Holds 35 entries, one for each of levels 0 to 34; a level index above 34 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] GEMS_PER_LEVEL = { 10, 10, 15, 20, 20, 20, 25, 25, 25, 30, // level 0-9
            30, 30, 35, 35, 40, 40, 45, 45, 50, 50, // level 10-19
            50, 55, 55, 60, 60, 60, 60, 65, 65, 70, // level 20-29
            70, 70, 75, 75, 75 // level 30-34
    };

    /**
     * Holds 20 entries, indices 0 to 19, the same count as the DAMAGE_TYPE and HEALTH_TYPE
     * constants.
     */
    public static int[] COINS_PER_ZOMBIE = { 20, 20, 75, 30, 30, 125, 40, 50, 40, 50,
            40, 40, 125, 50, 50, 150, 150, 175, 175, 200
    };

    /**
     * For each of 35 levels there are three {low, high} pairs that run contiguously from 0 to 100.
     * The first bound rises by 5 every five levels, from 30 to 60. At levels 30 to 34 the middle
     * band stays capped at 85 and narrows to 60 to 85.
     */
    public static int[][][] HEALTH_REQUIRED_AT_WIN = { { { 0, 30 }, { 30, 60 }, { 60, 100 } }, // level 0
            { { 0, 30 }, { 30, 60 }, { 60, 100 } }, // level 1
            { { 0, 30 }, { 30, 60 }, { 60, 100 } },// level 2
            { { 0, 30 }, { 30, 60 }, { 60, 100 } },// level 3
            { { 0, 30 }, { 30, 60 }, { 60, 100 } },// level 4
            { { 0, 35 }, { 35, 65 }, { 65, 100 } },// level 5
            { { 0, 35 }, { 35, 65 }, { 65, 100 } },// level 6
            { { 0, 35 }, { 35, 65 }, { 65, 100 } },// level 7
            { { 0, 35 }, { 35, 65 }, { 65, 100 } },// level 8
            { { 0, 35 }, { 35, 65 }, { 65, 100 } },// level 9
            { { 0, 40 }, { 40, 70 }, { 70, 100 } },// level 10
            { { 0, 40 }, { 40, 70 }, { 70, 100 } },// level 11
            { { 0, 40 }, { 40, 70 }, { 70, 100 } },// level 12
            { { 0, 40 }, { 40, 70 }, { 70, 100 } },// level 13
            { { 0, 40 }, { 40, 70 }, { 70, 100 } },// level 14
            { { 0, 45 }, { 45, 75 }, { 75, 100 } },// level 15
            { { 0, 45 }, { 45, 75 }, { 75, 100 } },// level 16
            { { 0, 45 }, { 45, 75 }, { 75, 100 } },// level 17
            { { 0, 45 }, { 45, 75 }, { 75, 100 } },// level 18
            { { 0, 45 }, { 45, 75 }, { 75, 100 } },// level 19
            { { 0, 50 }, { 50, 80 }, { 80, 100 } },// level 20
            { { 0, 50 }, { 50, 80 }, { 80, 100 } },// level 21
            { { 0, 50 }, { 50, 80 }, { 80, 100 } },// level 22
            { { 0, 50 }, { 50, 80 }, { 80, 100 } },// level 23
            { { 0, 50 }, { 50, 80 }, { 80, 100 } },// level 24
            { { 0, 55 }, { 55, 85 }, { 85, 100 } },// level 25
            { { 0, 55 }, { 55, 85 }, { 85, 100 } },// level 26
            { { 0, 55 }, { 55, 85 }, { 85, 100 } },// level 27
            { { 0, 55 }, { 55, 85 }, { 85, 100 } },// level 28
            { { 0, 55 }, { 55, 85 }, { 85, 100 } },// level 29
            { { 0, 60 }, { 60, 85 }, { 85, 100 } },// level 30
            { { 0, 60 }, { 60, 85 }, { 85, 100 } },// level 31
            { { 0, 60 }, { 60, 85 }, { 85, 100 } },// level 32
            { { 0, 60 }, { 60, 85 }, { 85, 100 } },// level 33
            { { 0, 60 }, { 60, 85 }, { 85, 100 } }// level 34
    };

    /**
     * Holds 35 pairs, one per level. The first values run from 0 to 2 and the second from 0 to 3,
     * which match the outer and middle dimensions of wepon_upgrade.
     */
    public static int[][] RECOMMENDED_UPGRADE = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, // level 0-4
            { 0, 1 }, { 0, 1 }, { 0, 1 }, { 1, 0 }, // level 5-8
            { 1, 0 }, { 1, 0 }, // level 9-10
            { 0, 2 }, // level 11
            { 0, 2 }, { 0, 2 }, // level 12-13
            { 1, 1 }, // level 14
            { 1, 1 }, { 1, 1 }, // level 15-16
            { 0, 3 }, // level 17
            { 0, 3 }, { 0, 3 }, { 0, 3 }, // level 18-20
            { 1, 2 }, { 1, 2 }, // level 21-22
            { 1, 2 }, // level 23
            { 2, 0 }, // level 24
            { 2, 1 }, { 2, 1 }, // level 25-26
            { 2, 1 }, // level 27
            { 1, 3 }, { 1, 3 }, { 1, 3 }, // level 28-30
            { 2, 2 }, { 2, 2 }, { 2, 2 }, // level 31-33
            { 2, 3 } // level 34
    };

    /**
     * resetMaxAromr indexes ARMOR_UPGRADE up to this value inclusive, so it must stay between 0
     * and 24.
     */
    public static int ARMOR_LEVEL=0;

    /**
     * There are 25 rows of five ints. Column 0 feeds the armor cap: 500 at level 0 and 50 for each
     * later level, so level 24 gives 500 + 24 * 50 = 1700. Column 2 rises by 10 per level and
     * column 4 by 50 every five levels.
     */
    public static int[][] ARMOR_UPGRADE = { { 500, 1, 30, 0, 250 }, { 50, 1, 40, 0, 250 }, { 50, 1, 50, 0, 250 },
            { 50, 1, 60, 0, 250 }, { 50, 1, 70, 0, 250 }, // Level 0-4
            { 50, 1, 80, 0, 300 }, { 50, 1, 90, 0, 300 }, { 50, 1, 100, 0, 300 }, { 50, 1, 110, 0, 300 },
            { 50, 1, 120, 0, 300 },// Level 5-9
            { 50, 1, 130, 0, 350 }, { 50, 1, 140, 0, 350 }, { 50, 1, 150, 0, 350 }, { 50, 1, 160, 0, 350 },
            { 50, 1, 170, 0, 350 },// Level 10-14
            { 50, 1, 180, 0, 400 }, { 50, 1, 190, 0, 400 }, { 50, 1, 200, 0, 400 }, { 50, 1, 210, 0, 400 },
            { 50, 1, 220, 0, 400 }, // Level 15-19
            { 50, 1, 230, 0, 450 }, { 50, 1, 240, 0, 450 }, { 50, 1, 250, 0, 450 }, { 50, 1, 260, 0, 450 },
            { 50, 1, 270, 0, 450 } // Level 20-24

    };

    public static boolean OUT_BREAK_MODE_ON = false;
    public static final int OUTBREAK_START_AT_LEVEL = 6;
    public static final int OUTBREAK_MIN_LEVEL = 3;

    public static final int MAX_GAMES_PLAYED_COUNT = 3;
    /**
     * The counter starts at its maximum of 3 rather than at zero.
     */
    public static int GAMES_PLAYED_COUNT = MAX_GAMES_PLAYED_COUNT;

    // Max armor is the sum of the first column of every armor level reached so far
    public static void resetMaxAromr(){
        // Example: ARMOR_LEVEL 2 sums 500 + 50 + 50 = 600, and ARMOR_LEVEL 0 gives 500.
        int totalArmour = 0;
        // The bound is inclusive. A level above 24 throws ArrayIndexOutOfBoundsException, and a
        // negative level skips the loop and leaves the cap at 0.
        for (int i = 0; i <= ARMOR_LEVEL; i++) {
            totalArmour = totalArmour + ARMOR_UPGRADE[i][0];
        }
        HERO_ARMOR_MAX=totalArmour;
        // Fills the hero's current armor up to the new cap, creating the Hero singleton first if
        // it does not exist yet.
        Hero.getInstance().setArmor(HERO_ARMOR_MAX);
        System.out.println("armor max = " + HERO_ARMOR_MAX);
    }
}
