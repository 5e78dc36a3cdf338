/*
 * Raw, untyped ArrayList subclass that adds no members of its own.
 */
package com.erp.orders.misc;

import java.util.ArrayList;

public final class ItemArrayList extends ArrayList
{
}
