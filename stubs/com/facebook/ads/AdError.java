// Stands in for the Facebook Audience Network SDK's AdError; the stand-in always fills, so none is
// ever made.
package com.facebook.ads;

/**
 * Empty here, while the SDK's AdError carries an error code and message through getErrorCode and
 * getErrorMessage.
 */
public class AdError {
}
