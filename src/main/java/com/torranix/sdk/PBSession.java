package com.torranix.sdk;

/**
 * A multiplayer session; only a parameter type of the client's request methods.
 */
public class PBSession {
}
