package com.zalmetix.lib.http;

/**
 * Declares no fields or methods.
 */
public class Hosts {

}
