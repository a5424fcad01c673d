package com.solrafen.solrafen.model;

/**
 * One entry of a strategy set's setData array (fastjson bean); only setName is read.
 */
public class setData extends SetName_celue {
}
