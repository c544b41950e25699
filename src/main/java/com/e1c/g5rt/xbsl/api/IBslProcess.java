package com.e1c.g5rt.xbsl.api;

/**
 * The script process that a call runs in.
 */
public interface IBslProcess {
}
