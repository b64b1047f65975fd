package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * One room cell of a sales control table row. The table adapter keeps its rows as lists of these
 * (its items are built from ExternalProduct rows, so this type carries no data of its own).
 */
public class ControlTableUnitGroupProduct implements Serializable {
}
