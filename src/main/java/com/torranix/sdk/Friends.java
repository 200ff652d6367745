package com.torranix.sdk;

/**
 * The friends a notification is sent to; only a parameter type of the client's request methods.
 */
public class Friends {
}
