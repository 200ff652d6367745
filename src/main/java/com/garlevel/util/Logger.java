package com.garlevel.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * This class is responsible for logging
 *
 */
public class Logger {
    /**
     * Levels are bit flags combined with OR; LOGGINGLEVEL_ALL is 1|2|4 = 7, and a level of 3 keeps
     * info and error messages but drops alerts.
     */
    public static final int LOGGINGLEVEL_INFO   = 1;
    public static final int LOGGINGLEVEL_ERROR  = 2;
    public static final int LOGGINGLEVEL_ALERT  = 4;
    public static final int LOGGINGLEVEL_ALL    = 7;

    /**
     * Output modes are single choices, not flags; writeLog handles only these three values and
     * writes nothing for any other value.
     */
    public static final int OUTPUTMODE_FILE 	= 0;
    public static final int OUTPUTMODE_CONSOLE  = 1;
    public static final int OUTPUTMODE_DISABLED = 2;

    private static int loggingLevel = LOGGINGLEVEL_ALL;
    private static String loggingTag = "Default";

    private final static String FILE_PATH = "/data/log.txt";

    private static int outputMode = OUTPUTMODE_CONSOLE;

    /**
     * Sets the tag name;
     * @param tag
     */
    public static void setTag(String tag){
        Logger.loggingTag = tag;
    }

    /**
     * Returns the tag name
     * @return tag name
     */
    public static String getTag(){
        return Logger.loggingTag;
    }

    /**
     * Logs the information to the console or a file
     *
     * @param str Information string
     */
    public static void log(String str){
        // The one-argument forms use the shared tag set through setTag, which starts as "Default".
        Logger.log(loggingTag, str);
    }

    /**
     * Logs the error to the console or a file
     *
     * @param str Error string
     */
    public static void error(String str){
        Logger.error(loggingTag, str);
    }

    /**
     * Logs the alert to the console or a file
     *
     * @param str Alert string
     */
    public static void alert(String str){
        Logger.alert(loggingTag, str);
    }

    /**
     * Logs the information to the console or a file
     *
     * @param groupTag
     * @param str Information string
     */
    public static void log(String groupTag, String str){
        // The message is written only when the info bit is set in the current level; error and
        // alert test their own bits the same way.
        if((loggingLevel & LOGGINGLEVEL_INFO) != 0){
            writeLog(groupTag, "Log:: " + str);
        }
    }

    /**
     * Logs the error to the console or a file
     *
     * @param groupTag
     * @param str Error string
     */
    public static void error(String groupTag, String str){
        if((loggingLevel & LOGGINGLEVEL_ERROR) != 0){
            writeLog(groupTag, "Error:: " + str);
        }
    }

    /**
     * Logs the alert to the console or a file
     *
     * @param groupTag
     * @param str Alert string
     */
    public static void alert(String groupTag, String str){
        if((loggingLevel & LOGGINGLEVEL_ALERT) != 0){
        	writeLog(groupTag, "Alert:: " + str);
        }
    }

    /**
     * Set the level of logging lifter to be used. If a level is set other
     * logging levels will be ignored.<br><br>
     *
     * The levels are:
     * - Information logs
     * - Error logs
     * - Alert logs
     * 
     * @param loggingLevel Level of logging to be enabled
     */
    public static void setLoggingLevel(int loggingLevel){
        // Takes a bit mask of the LOGGINGLEVEL_ constants, not a threshold; 0 silences every kind
        // of message.
        Logger.loggingLevel = loggingLevel;
    }

    /**
     * Sets the output mode of the logger.<br><br>
     *  Output mode can be:
     * - To file
     * - To console
     * - Disabled
     *
     * @param outputMode
     */
    public static void setOutputMode(int outputMode){
        Logger.outputMode = outputMode;
    }

    /**
     * Writes the string to the output mode
     * @param str Log string to be written
     */
    private static void writeLog(String outputTag, String str){
        switch(outputMode){
        case OUTPUTMODE_CONSOLE:
            writeToConsole(outputTag, str);
            break;
        case OUTPUTMODE_FILE:
            // File output drops the tag, so only the prefixed message reaches the file.
            writeToFile(str);
            break;
        case OUTPUTMODE_DISABLED:
            // Logger is disabled.
            break;
        }

    }

    /**
     * Writes the string to the output file
     * @param str Log string to be written
     */
    private static void writeToFile(String str){
        // The file is opened in append mode, so earlier lines are kept, and it is created first
        // when missing. Any failure is reported to the console and never reaches the caller.
        try {
            FileOutputStream f_out = null;
            File file = new File(FILE_PATH);
            if (file.exists()) {
                f_out = new FileOutputStream(FILE_PATH, true);
                byte[] bytes = new byte[str.length()];
                str = str + "\n";
                f_out.write(str.getBytes());
            } else {
                file.createNewFile();
                f_out = new FileOutputStream(FILE_PATH, true);
                byte[] bytes = new byte[str.length()];
                str = str + "\n";
                f_out.write(str.getBytes());
            }
            f_out.close();
        } catch (Exception e) {
            writeToConsole("deafult", "Error while writing log to file: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void writeToConsole(String tag, String str){
        // Every kind of message, errors included, goes to the info priority of the Android log;
        // only the prefix added by log, error or alert tells them apart.
        Log.i(tag, str);
    }

    /**
     * Deletes the file
     */
    private static void clear() {
        try {
            File file = new File(FILE_PATH);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        	writeToConsole("default", "Error while clearing log: " + e.getMessage());
        }
    }
}
